/*
 * Lists three serializable gender categories: male, female and both.
 */
package dk.tallazo.android.sportplatform.core.model.entities;

import java.io.Serializable;

/**
 * gender type
 */
public enum Gender implements Serializable {

	MALE,
	FEMALE,
	BOTH

}

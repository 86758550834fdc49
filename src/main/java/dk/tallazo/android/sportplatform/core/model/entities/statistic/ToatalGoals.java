/*
 * Empty class that declares no fields or methods, so instances hold no data.
 */
package dk.tallazo.android.sportplatform.core.model.entities.statistic;

public class ToatalGoals {
}

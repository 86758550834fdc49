/*
 * Holds a single deep-link address in a public, mutable field.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

public class DeepLinkUrl {
	public String url;
}

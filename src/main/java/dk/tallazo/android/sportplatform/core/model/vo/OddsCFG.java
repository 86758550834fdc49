/*
 * Read-only odds provider settings with no setters, so values arrive only by reflective filling,
 * such as the Gson parsing in ApplicationPreferences.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

public class OddsCFG {
	private int oddsProviderId;
	/**
	 * String fields start as empty, so a field missing from parsed JSON reads as "" rather than
	 * null.
	 */
	private String logoURL = "";
	private String oddsProviderURL = "";
	private String splashScreenURL = "";
	private String oddsBlockColor = "";
	private boolean liveTickerEnabled;

	public int getOddsProviderId() {
		return oddsProviderId;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public String getSplashScreenURL() {
		return splashScreenURL;
	}

	public String getOddsProviderUrl() {
		return oddsProviderURL;
	}
	
	public String getOddsBlockColor() {
		return oddsBlockColor;
	}

	public boolean isLiveTickerEnabled() {
		return liveTickerEnabled;
	}
}

package dk.tallazo.android.sportplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.tallazo.android.ekstraklasa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ekstraklasa";
  public static final int VERSION_CODE = 1015;
  public static final String VERSION_NAME = "1.0";
  public static final String LOCALE = "pl_PL";
  public static final boolean LOCK_DETAILS_SCREEN = false;
  public static final boolean SOCIAL_PROFILE = false;
  public static final boolean AD_ENABLED = false;
  public static final boolean CLUB_LOGO = true;
  public static final boolean ENABLE_ODDS_TAB = true;
  public static final boolean EXTENDED_LIVE_ENABLED = true;
  public static final boolean HANDBALL_ENABLED = false;
  public static final boolean SPONSOR_LOGO_ENABLED = true;
  public static final boolean SPORTSBOOK = false;
  public static final boolean MOPUB_AD_ENABLED = false;
}

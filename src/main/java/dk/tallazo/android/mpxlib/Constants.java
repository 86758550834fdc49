/*
 * Shared string keys, mostly camelCase field names, plus a dot delimiter. Fields of this
 * package-private interface are implicitly public static final, and the interface is visible only
 * inside this package.
 */
package dk.tallazo.android.mpxlib;

/**
 * Class to hold all constants.
 * 
 */
interface Constants {

	String DELIMITER = ".";

	String ID = "id";
	String USER_NAME = "userName";
	String USER_FAV_TEAM = "userFavTeam";
	String TEAM_NAME = "teamName";

	String MATCH_START = "matchStart";
	String MATCH_TIME = "matchTime";
	String LEAGUE_NAME = "leagueName";
	String AWAY_TEAM = "awayTeam";
	String HOME_TEAM = "homeTeam";
	String PLACE_NAME = "placeName";
	String CATEGORY_TYPE = "categoryType";

	String ITEM_STATUS = "itemStatus";

	String VIDEO_PATH = "videoPath";
	String IMAGE_PATH = "imagePath";

	String PARENT_ID = "parentId";
	String COMMENT = "comment";
	String TEXT = "text";

	String INCIDENT_ID = "incidentId";
	String START_DATE = "startDate";
	String END_DATE = "endDate";
	String PRICE = "price";

	String COMMENTS = "comments";
	String VIEWS = "views";
	String RATING = "rating";

	String SOCIAL_USER_IDS = "socialUserIds";

	String SRC_TYPE = "srcType";

}

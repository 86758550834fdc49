/*
 * Converts between the library's model objects and the flat string maps and response objects
 * exchanged with the server. The two toQueryMap methods flatten FileMeta or CommentInfo into query
 * parameters, while toFileMeta, toMoment, toComment and the toUser overloads build model objects
 * from parsed responses. Category-specific keys are prefixed with the category key given at
 * construction, so one adapter serves one category. Numeric "not set" values (EMPTY_VALUE, zero
 * coordinates) become null map values, and empty file paths and missing geo data become null
 * objects.
 */
package dk.tallazo.android.mpxlib;

import android.text.TextUtils;

import dk.tallazo.android.mpxlib.util.MimeHelper;

import java.util.HashMap;
import java.util.Map;

class MpxAdapter {

    /**
     * Sentinel for "not set" in numeric fields: toQueryMap sends null for it rather than "-1".
     */
    public static final int EMPTY_VALUE = -1;

    private static final String DELIMITER = ".";
    private static final String END_DATE = "endDate";
    private static final String START_DATE = "startDate";
    private static final String ITEM_STATUS = "itemStatus";
    private static final String MATCH_START = "matchStart";
    private static final String MATCH_TIME = "matchTime";
    private static final String PARENT_ID = "parentId";
    private static final String INCIDENT_ID = "incidentId";
    private static final String TEXT = "text";
    private static final String PRICE = "price";
    private static final String TEAM_NAME = "teamName";
    private static final String HOME_TEAM = "homeTeam";
    private static final String AWAY_TEAM = "awayTeam";
    private static final String USER_NAME = "userName";
    private static final String USER_ID = "userId";
    private static final String IMAGE_PATH = "imagePath";
    private static final String VIDEO_PATH = "videoPath";
    private static final String COMMENT = "comment";
    private static final String USER_FAV_TEAM = "userFavTeam";
    private static final String CATEGORY_TYPE = "categoryType";
    private static final String LEAGUE_NAME = "leagueName";
    /**
     * The geoData keys already carry their own dotted prefix and are put without the category
     * prefix.
     */
    private static final String LONGITUDE = "geoData.longitude";
    private static final String LATITUDE = "geoData.latitude";
    private static final String ADDRESS = "geoData.address";
    private static final String COUNTRY_CODE = "geoData.countryCode";
    private static final String POSTAL_CODE = "geoData.postalCode";
    private static final String CITY = "geoData.city";
    private static final String ADD_TYPE = "adType";

    /**
     * Prefix for every custom field key, fixed for the adapter's lifetime.
     */
    private final String categoryKey;

    MpxAdapter(String category) {
        categoryKey = category;
    }

    /**
     * Every key is always put, even when its value is null, so the map always has the same key
     * set; the caller decides what a null value means on the wire.
     */
    Map<String, String> toQueryMap(FileMeta meta) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("srcType", String.valueOf(4));
        map.put(TEXT, meta.getText());
        // Example: a price of -1 gives a null value, and a price of 250 gives "250".
        map.put(PRICE, meta.getPrice() != EMPTY_VALUE ? String.valueOf(meta.getPrice()) : null);
        // A null status falls back to the VISIBLE code, so this key never holds null.
        map.put(ITEM_STATUS, meta.getItemStatus() != null ? String.valueOf(meta.getItemStatus().getCode()) : String.valueOf(ItemStatus.VISIBLE.getCode()));
        // Zero is read as "no coordinate", so a coordinate of exactly 0.0 is also sent as null.
        map.put(LATITUDE, meta.getLatitude() != 0.0f ? String.valueOf(meta.getLatitude()) : null);
        map.put(LONGITUDE, meta.getLongitude() != 0.0f ? String.valueOf(meta.getLongitude()) : null);
        map.put(ADDRESS, meta.getAddress());
        map.put(CITY, meta.getCity());
        map.put(ADD_TYPE, meta.getAdType() != null ? String.valueOf(meta.getAdType().getCode()) : String.valueOf(AdType.NORMAL.getCode()));

        //custom fields
        map.put(category(PARENT_ID), meta.getParentId() != EMPTY_VALUE ? String.valueOf(meta.getParentId()) : null);
        // From here keys go through category(); with category key "moments" this one becomes
        // "moments.imagePath".
        map.put(category(IMAGE_PATH), meta.getImagePath());
        map.put(category(VIDEO_PATH), meta.getVideoPath());
        map.put(category(MATCH_START), meta.getMatchStart() != EMPTY_VALUE ? String.valueOf(meta.getMatchStart()) : null);
        map.put(category(TEAM_NAME), meta.getTeamName());
        map.put(category(HOME_TEAM), meta.getHomeTeam());
        map.put(category(AWAY_TEAM), meta.getAwayTeam());
        map.put(category(USER_NAME), meta.getUserName());
        map.put(category(USER_FAV_TEAM), meta.getUserFavTeam());
        map.put(category(LEAGUE_NAME), meta.getLeagueName());
        map.put(category(COMMENT), meta.getComment());
        map.put(category(CATEGORY_TYPE), meta.getCategoryType() != null ? String.valueOf(meta.getCategoryType().getCode()) : null);
        map.put(category(MATCH_TIME), meta.getMatchTimeInMinutes() != EMPTY_VALUE ? String.valueOf(meta.getMatchTimeInMinutes()) : null);
        map.put(category(INCIDENT_ID), meta.getIncidentId() != EMPTY_VALUE ? String.valueOf(meta.getIncidentId()) : null);

        return map;
    }

    /**
     * getMoment() and getType() are dereferenced without null checks, so both must be set before
     * calling. The key set is smaller than the FileMeta variant: only ad type, status, source type
     * and four category fields.
     */
    Map<String, String> toQueryMap(CommentInfo info) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(ADD_TYPE, info.getAdType() != null ? String.valueOf(info.getAdType().getCode()) : String.valueOf(AdType.NORMAL.getCode()));

        //custom fields
        map.put(category(PARENT_ID), String.valueOf(info.getMoment().getId()));
        map.put(category(COMMENT), info.getComment());
        map.put(category(USER_NAME), info.getUserName());
        map.put(category(CATEGORY_TYPE), String.valueOf(info.getType().getCode()));
        map.put(ITEM_STATUS, info.getItemStatus() != null ? String.valueOf(info.getItemStatus().getCode()) : String.valueOf(ItemStatus.VISIBLE.getCode()));
        map.put("srcType", String.valueOf(4));

        return map;
    }

    /**
     * Image path, user name and favourite team go through the constructor and the rest through
     * setters. Geo data, ad type and user id from the response are not copied into the FileMeta.
     */
    FileMeta toFileMeta(MpxResponses.Ugc response) {
        MpxResponses.UgcFields fields = response.getFields();
        FileMeta meta = new FileMeta(fields.getImagePath(), fields.getUserName(), fields.getUserFavTeam());
        meta.setText(response.getText());
        meta.setPrice(response.getPrice());
        meta.setItemStatus(response.getItemStatus());

        meta.setParentId(fields.getParentId());
        meta.setVideoPath(fields.getVideoPath());
        meta.setMatchStart(fields.getMatchStart());
        meta.setTeamName(fields.getTeamName());
        meta.setHomeTeam(fields.getHomeTeam());
        meta.setAwayTeam(fields.getAwayTeam());
        meta.setLeagueName(fields.getLeagueName());
        meta.setComment(fields.getComment());
        meta.setCategoryType(fields.getCategoryType());
        meta.setMatchTimeInMinutes(fields.getMatchTime());
        meta.setIncidentId(fields.getIncidentId());

        return meta;
    }

    /**
     * The image and video come from getFileInfoFromPath, so they are null when the path is empty.
     * The location is null when the item has no geo data.
     */
    Moment toMoment(MpxResponses.Ugc item) {
        Moment moment = new Moment();
        MpxResponses.UgcFields fields = item.getFields();

        //server params
        moment.setId(item.getId());
        moment.setLocation(toLocation(item.getGeoData()));
        moment.setTitle(item.getText());
        moment.setComment(fields.getComment());

        moment.setViews(fields.getViews());
        moment.setRating(fields.getRating());
        moment.setImage(getFileInfoFromPath(fields.getImagePath()));
        moment.setVideo(getFileInfoFromPath(fields.getVideoPath()));

        return moment;
    }

    Comment toComment(MpxResponses.Ugc item) {
        Comment comment = new Comment();
        comment.setComment(item.getFields().getComment());
        // The item's start date serves as the comment's date.
        comment.setDate(item.getStartDate());
        comment.setUserName(item.getFields().getUserName());

        return comment;
    }

    /**
     * The club is taken from the item's text. The user counts as featured only when the item's ad
     * type equals the FEATURED code, and is always marked registered.
     */
    User toUser(MpxResponses.Ugc item) {
        User user = new User();
        user.setSocialUserId(item.getSocialUserId());
        user.setCountry(item.getSocialUserCountry());
        user.setSocialUserId(item.getSocialUserId());
        user.setPicture(item.getSocialUserPicture());
        user.setClub(item.getText());
        user.setCountry(item.getSocialUserCountry());
        user.setName(item.getSocialUserName());
        user.setFeatured(item.getAdType() == AdType.FEATURED.getCode());
        user.setRegistered(true);
        user.setMpxUserId(item.getUserId());

        return user;
    }

    User toUser(MpxResponses.Friend friend) {
        User user = new User();
        user.setName(friend.getName());
        user.setSocialUserId(friend.getId());
        user.setPicture(friend.getPicture());
        // Registered only when both hold: a positive user id and a non-empty app id. A friend with
        // user id 0, or with no app id, stays unregistered.
        user.setRegistered(friend.getUserId() > 0 && !TextUtils.isEmpty(friend.getAppID()));
        user.setMpxUserId(friend.getUserId());

        return user;
    }

    User toUser(MpxResponses.Group group) {
        User user = new User();
        user.setName(group.getSocialUserName());
        user.setSocialUserId(group.getSocialUserId());
        user.setPicture(group.getSocialUserPicture());
        // Featured only when the raw value equals 2; any other value gives false.
        user.setFeatured(group.getSocialUserFeatured() == 2);
        user.setCountry(group.getSocialUserCountry());
        user.setMpxUserId(group.getUserId());

        return user;
    }

    User toUser(MpxResponses.EntityRating item) {
        User user = new User();
        user.setName(item.getSocialUserName());
        user.setSocialUserId(item.getSocialUserId());
        user.setPicture(item.getSocialUserPicture());
        user.setCountry(item.getSocialUserCountry());
        user.setRegistered(true);
        user.setFeatured(item.getSocialUserFeatured() == 2);
        user.setMpxUserId(item.getUserId());

        return user;
    }

    /**
     * Returns null for a null geoData, so callers must handle a Moment without a location.
     */
    private Location toLocation(MpxResponses.GeoData geoData) {
        Location location = geoData == null ? null : new Location();
        if (location != null) {
            location.setLatitude(geoData.getLatitude());
            location.setLongitude(geoData.getLongitude());
            location.setCity(geoData.getCity());
            location.setAddress(geoData.getAddress());
        }
        return location;
    }

    /**
     * Returns null for a null or empty path. Otherwise the last three "/" segments fill the ids
     * and file name. Example: "a/u42/app7/x.jpg" gives socialUserId "u42", appId "app7" and
     * fileName "x.jpg". A path with fewer than three segments, such as "x.jpg", keeps only the raw
     * path and MIME type.
     */
    static FileInfo getFileInfoFromPath(String path) {
        FileInfo file = TextUtils.isEmpty(path) ? null : new FileInfo();
        if (file != null) {
            file.setRawPath(path);
            file.setMimeType(MimeHelper.mimeTypeFromUrl(path));
            String[] pathParams = path.split("/");
            // path ends with .../socialUserId/appId/fileName
            if (pathParams.length >= 3) {
                file.setSocialUserId(pathParams[pathParams.length - 3]);
                file.setAppId(pathParams[pathParams.length - 2]);
                file.setFileName(pathParams[pathParams.length - 1]);
            }
        }

        return file;
    }

    /**
     * Example: category key "moments" and object "comment" give "moments.comment".
     */
    private String category(String object) {
        return categoryKey + DELIMITER + object;
    }

}

/*
 * Plain data holders for nested response payloads and for user-generated content records.
 * Response<T> wraps any payload with a validity flag and a status code. AdsResponse<T> and
 * AdResponse<T> wrap a list or a single item of a caller-chosen type, so the same wrapper serves
 * any item type. The larger shapes are built from nested records: InitDeviceApp holds profile,
 * state and token records, Ugc holds UgcFields, UgcCategory and GeoData, and the friends, groups
 * and rating responses hold lists of their item types. Most classes expose only getters; FileInfo
 * and UgcFields also have setters so code can fill them in.
 */
package dk.tallazo.android.mpxlib;

import java.util.Date;
import java.util.List;

/**
 * Serves only as a namespace for the nested classes. Because this outer class is package-private,
 * even the nested classes marked public cannot be named from outside dk.tallazo.android.mpxlib.
 */
class MpxResponses {

    /**
     * Generic envelope in which valid and statusCode describe the outcome and response holds the
     * payload of type T. An unfilled envelope reads valid as false, statusCode as 0 and the
     * payload as null, so it looks the same as an invalid reply.
     */
    static class Response<T> {
        private boolean valid;
        private int statusCode;
        /**
         * Typed by the caller's choice of T. No cast happens here, so a mismatched T only surfaces
         * where the payload is used.
         */
        private T response;

        public boolean isValid() {
            return valid;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public T getResponse() {
            return response;
        }
    }

    /**
     * Groups the numeric app, device, profile and user ids with the client attribute, profile,
     * state and token records. Unset ids read as 0 and unset nested records as null, so a getter
     * such as getClientState needs a null check before use.
     */
    static class InitDeviceApp {
        private int appId;
        private ClientAttr clientAttr;
        private ClientProfile clientProfile;
        private ClientState clientState;
        private ClientToken clientToken;
        private int deviceId;
        /**
         * Locale is carried as a raw String; nothing here validates or parses it.
         */
        private String locale;
        private int profileId;
        private int userId;

        public int getAppId() {
            return appId;
        }

        public ClientAttr getClientAttr() {
            return clientAttr;
        }

        public ClientProfile getClientProfile() {
            return clientProfile;
        }

        public ClientState getClientState() {
            return clientState;
        }

        public ClientToken getClientToken() {
            return clientToken;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getLocale() {
            return locale;
        }

        public int getProfileId() {
            return profileId;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * List form of AdResponse. ads stays null rather than empty when it was never set. resultSize
     * is a separate count, and nothing here ties it to ads.size().
     */
    static class AdsResponse<T> {
        private List<T> ads;
        private boolean clustered;
        private int resultSize;

        public List<T> getAds() {
            return ads;
        }

        public boolean isClustered() {
            return clustered;
        }

        public int getResultSize() {
            return resultSize;
        }
    }

    /**
     * Single-item counterpart of AdsResponse, with the same clustered flag and resultSize count
     * next to one item of type T.
     */
    static class AdResponse<T> {

        private T ad;
        private boolean clustered;
        private int resultSize;

        public T getAd() {
            return ad;
        }

        public boolean isClustered() {
            return clustered;
        }

        public int getResultSize() {
            return resultSize;
        }
    }

    /**
     * Mutable holder with paired getters and setters for a raw path, a social user id, an app id
     * and a file name. All four are Strings; appId here is a String, unlike the int appId in
     * InitDeviceApp.
     */
    static class FileInfo {
        private String rawPath;
        private String socialUserId;
        private String appId;
        private String fileName;

        public String getRawPath() {
            return rawPath;
        }

        public void setRawPath(String rawPath) {
            this.rawPath = rawPath;
        }

        public void setSocialUserId(String socialUserId) {
            this.socialUserId = socialUserId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getSocialUserId() {
            return socialUserId;
        }

        public String getAppId() {
            return appId;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * Carries only a path String, which stays null if it was never set.
     */
    public static class UgcUploadResponse {
        private String path;

        public String getPath() {
            return path;
        }
    }

    /**
     * Mutable field bag for one user-generated item, reached from Ugc through getFields. Numbers
     * are primitives, so an unset matchTime, incidentId, parentId or comments reads as 0 and
     * cannot be told apart from a real zero. rating and views are long, while comments is an int.
     */
    public static class UgcFields {
        private String comment;
        private String leagueName;
        private String userName;
        private String teamName;
        private int matchTime;
        /**
         * matchStart is a long, separate from the int matchTime; nothing in this class converts
         * between the two.
         */
        private long matchStart;
        private int incidentId;
        private String imagePath;
        private String videoPath;
        private int parentId;
        /**
         * Held as one String; any packing of several ids into it is left to the code that sets it.
         */
        private String socialUserIds;
        private String userFavTeam;
        private String homeTeam;
        private String awayTeam;
        /**
         * Stays null until setCategoryType is called.
         */
        private CategoryType categoryType;
        private long rating;
        private long views;
        private int comments;
        private String placeName;

        public int getParentId() {
            return parentId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public long getMatchStart() {
            return matchStart;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getAwayTeam() {
            return awayTeam;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserFavTeam() {
            return userFavTeam;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getComment() {
            return comment;
        }

        public CategoryType getCategoryType() {
            return categoryType;
        }

        public int getMatchTime() {
            return matchTime;
        }

        public int getIncidentId() {
            return incidentId;
        }

        public long getRating() {
            return rating;
        }

        public long getViews() {
            return views;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public void setMatchStart(long matchStart) {
            this.matchStart = matchStart;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public void setAwayTeam(String awayTeam) {
            this.awayTeam = awayTeam;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserFavTeam(String userFavTeam) {
            this.userFavTeam = userFavTeam;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCategoryType(CategoryType categoryType) {
            this.categoryType = categoryType;
        }

        public void setMatchTime(int matchTime) {
            this.matchTime = matchTime;
        }

        public void setIncidentId(int incidentId) {
            this.incidentId = incidentId;
        }

        public void setRating(long rating) {
            this.rating = rating;
        }

        public void setViews(long views) {
            this.views = views;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getSocialUserIds() {
            return socialUserIds;
        }

        public void setSocialUserIds(String socialUserIds) {
            this.socialUserIds = socialUserIds;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }
    }

    /**
     * One content item: its id and text, the posting social user's id, name, country and picture,
     * the price, adType and srcType codes, a start and end Date, an itemStatus, and the nested
     * fields, category and geoData records. Callers outside MpxResponses can only read it.
     */
    static class Ugc {
        private int id;
        private String text;
        private String socialUserCountry;
        private String socialUserId;
        private String socialUserName;
        private String socialUserPicture;
        private int price;
        private int adType;
        private int srcType;
        /**
         * Held as Date objects. Nothing here checks that startDate comes before endDate, and
         * either one may be null.
         */
        private Date startDate;
        private Date endDate;
        private ItemStatus itemStatus;
        private UgcFields fields;
        private UgcCategory category;
        private GeoData geoData;
        /**
         * A long here, whereas every other userId field in this file is an int.
         */
        private long userId;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getSocialUserCountry() {
            return socialUserCountry;
        }

        public String getSocialUserId() {
            return socialUserId;
        }

        public String getSocialUserName() {
            return socialUserName;
        }

        public String getSocialUserPicture() {
            return socialUserPicture;
        }

        public int getPrice() {
            return price;
        }

        public int getAdType() {
            return adType;
        }

        public int getSrcType() {
            return srcType;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }

        public ItemStatus getItemStatus() {
            return itemStatus;
        }

        public UgcFields getFields() {
            return fields;
        }

        public UgcCategory getCategory() {
            return category;
        }

        public GeoData getGeoData() {
            return geoData;
        }

        public long getUserId() {
            return userId;
        }
    }

    /**
     * Category of a content item, linked to its parent by both parentId and parentKey. An unset
     * parentId reads as 0 and an unset parentKey as null. Nothing here keeps the two parent fields
     * consistent with each other.
     */
    static class UgcCategory {
        private int id;
        private String key;
        private String name;
        private int parentId;
        private String parentKey;
        private boolean published;
        private Date startDate;
        private Date updated;

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentKey() {
            return parentKey;
        }

        public boolean isPublished() {
            return published;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getUpdated() {
            return updated;
        }
    }

    /**
     * Location record for a content item. The coordinates are float, so they keep only about seven
     * significant decimal digits, and unset coordinates read as 0 and 0.
     */
    static class GeoData {
        private float latitude;
        private float longitude;
        /**
         * The country code, postal code, address and city are free Strings; nothing here checks
         * their format.
         */
        private String countryCode;
        private String postalCode;
        private String address;
        private String city;

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }
    }

    /**
     * Unlike the classes around it, this is an inner class rather than a static one, so building
     * one with new requires an enclosing MpxResponses instance. Its itemStatus is an int code,
     * whereas Ugc uses the ItemStatus type for the same name.
     */
    class EntityRating {
        private int contentId;
        private Date datetime;
        private int entityId;
        private int groupId;
        private int id;
        private int itemStatus;
        private int rating;
        private int srcType;
        private int type;
        private int userId;
        private String socialUserCountry;
        private String socialUserId;
        private String socialUserName;
        private String socialUserPicture;
        /**
         * An int, not a boolean; no mapping of its values appears in this class.
         */
        private int socialUserFeatured;

        public int getContentId() {
            return contentId;
        }

        public Date getDatetime() {
            return datetime;
        }

        public int getEntityId() {
            return entityId;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public int getItemStatus() {
            return itemStatus;
        }

        public int getRating() {
            return rating;
        }

        public int getSrcType() {
            return srcType;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getSocialUserCountry() {
            return socialUserCountry;
        }

        public String getSocialUserId() {
            return socialUserId;
        }

        public String getSocialUserName() {
            return socialUserName;
        }

        public String getSocialUserPicture() {
            return socialUserPicture;
        }

        public int getSocialUserFeatured() {
            return socialUserFeatured;
        }
    }

    /**
     * One page of ratings for a single entity. currentPageNumber, hasNextPage and hasPreviousPage
     * describe the paging, resultSize and totalCount give counts, and rating is a single int kept
     * next to the list. Nothing here derives the page flags from totalCount, so they are read
     * exactly as set.
     */
    static class EntityRatingResponse {
        private int currentPageNumber;
        private long entityClassUid;
        private int entityId;
        /**
         * Holds the inner EntityRating type and stays null, not empty, when it was never set.
         */
        private List<EntityRating> entityRatings;
        private boolean hasNextPage;
        private boolean hasPreviousPage;
        private int rating;
        private int resultSize;
        private int totalCount;

        public int getCurrentPageNumber() {
            return currentPageNumber;
        }

        public long getEntityClassUid() {
            return entityClassUid;
        }

        public int getEntityId() {
            return entityId;
        }

        public List<EntityRating> getEntityRatings() {
            return entityRatings;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public int getRating() {
            return rating;
        }

        public int getResultSize() {
            return resultSize;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * One social friend entry: a String id and appID, a separate int userId, profile details, and
     * start and last-update Dates. silhouette reads as false when it was never set.
     */
    static class Friend {
        private String appID;
        private String gender;
        private String id;
        private Date lastUpdateDate;
        private String locale;
        private String name;
        private String picture;
        private boolean silhouette;
        private Date startDate;
        private int userId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getLocale() {
            return locale;
        }

        public String getPicture() {
            return picture;
        }

        public boolean isSilhouette() {
            return silhouette;
        }

        public String getAppID() {
            return appID;
        }

        public int getUserId() {
            return userId;
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getLastUpdateDate() {
            return lastUpdateDate;
        }
    }

    /**
     * friends stays null, not empty, when it was never set, so iterating needs a null check.
     */
    static class FriendsResponse {
        private List<Friend> friends;

        public List<Friend> getFriends() {
            return friends;
        }
    }

    /**
     * One group membership row that combines a group (groupId, groupName, groupEnabled) with one
     * member's social identity and their enabled and groupOwner flags. enabled and groupEnabled
     * are separate flags that are read independently. state is a free String.
     */
    static class Group {
        private String appID;
        private boolean enabled;
        private boolean groupEnabled;
        private int groupId;
        private String groupName;
        private boolean groupOwner;
        private String socialUserId;
        private String socialUserName;
        private String socialUserPicture;
        private Date startDate;
        private String state;
        private Date updateDate;
        private int userId;
        private int socialUserFeatured;
        private String socialUserCountry;

        public String getAppID() {
            return appID;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isGroupEnabled() {
            return groupEnabled;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public boolean isGroupOwner() {
            return groupOwner;
        }

        public String getSocialUserId() {
            return socialUserId;
        }

        public String getSocialUserName() {
            return socialUserName;
        }

        public String getSocialUserPicture() {
            return socialUserPicture;
        }

        public Date getStartDate() {
            return startDate;
        }

        public String getState() {
            return state;
        }

        public Date getUpdateDate() {
            return updateDate;
        }

        public int getUserId() {
            return userId;
        }

        public int getSocialUserFeatured() {
            return socialUserFeatured;
        }

        public String getSocialUserCountry() {
            return socialUserCountry;
        }
    }

    /**
     * Two lists of the same Group type, groups and groupsMembers. Each one may be null
     * independently of the other.
     */
    static class GroupsResponse {
        private List<Group> groups;
        private List<Group> groupsMembers;

        public List<Group> getGroups() {
            return groups;
        }

        public List<Group> getGroupsMembers() {
            return groupsMembers;
        }
    }

    /**
     * Social counterpart of InitDeviceApp: social app and profile ids, a userId, and the
     * ClientSocial record, which is null if it was never set.
     */
    static class InitDeviceAppSocial {
        private ClientSocial clientSocial;
        private int socialAppId;
        private int socialProfileId;
        private int userId;

        public ClientSocial getClientSocial() {
            return clientSocial;
        }

        public int getSocialAppId() {
            return socialAppId;
        }

        public int getSocialProfileId() {
            return socialProfileId;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Declares no members, so an instance carries no data; getClientAttr returns either such an
     * instance or null.
     */
    static class ClientAttr {
    }

    /**
     * startDate is a raw String here, not a Date, so no date parsing happens in this class.
     */
    static class ClientProfile {
        private String deviceToken;
        private boolean profileEnabled;
        private boolean registerForSubscription;
        private String startDate;

        public String getDeviceToken() {
            return deviceToken;
        }

        public boolean isProfileEnabled() {
            return profileEnabled;
        }

        public boolean isRegisterForSubscription() {
            return registerForSubscription;
        }

        public String getStartDate() {
            return startDate;
        }
    }

    /**
     * appID and socialUserId are Strings, while endType is an int code whose values are not mapped
     * here.
     */
    static class ClientSocial {
        private String appID;
        private int endType;
        private String socialUserId;

        public String getAppID() {
            return appID;
        }

        public int getEndType() {
            return endType;
        }

        public String getSocialUserId() {
            return socialUserId;
        }
    }

    /**
     * Two flags and a timestamp kept as a String. An unfilled instance reads both deviceBanned and
     * requestValid as false.
     */
    static class ClientState {
        private boolean deviceBanned;
        private String lastDatetime;
        private boolean requestValid;

        public boolean isDeviceBanned() {
            return deviceBanned;
        }

        public String getLastDatetime() {
            return lastDatetime;
        }

        public boolean isRequestValid() {
            return requestValid;
        }
    }

    /**
     * Every field is a String except srcType. Both versionNR and versionName are kept as text, so
     * nothing here compares versions numerically.
     */
    static class ClientToken {
        private String deviceID;
        private String path;
        private String requestValidator;
        private int srcType;
        private String versionNR;
        private String versionName;

        public String getDeviceID() {
            return deviceID;
        }

        public String getPath() {
            return path;
        }

        public String getRequestValidator() {
            return requestValidator;
        }

        public int getSrcType() {
            return srcType;
        }

        public String getVersionNR() {
            return versionNR;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}

/*
 * Wraps three Retrofit REST adapters behind one client that offers device setup, file upload, file
 * and comment metadata updates, moment and comment searches, likes and views, follows, friends and
 * image fetching, almost all with callback and some with blocking variants. Each callback method
 * passes its arguments to Should.beNotNull, sends one request, turns the response into model
 * objects through MpxAdapter, and hands any RetrofitError to callback.onError. The user id saved
 * by initDeviceSocial is read back by getLastUserId for update and rating calls, so until that
 * call has succeeded those calls send "0". Each adapter gets its own OkHttpClient with a 20 MiB
 * external disk cache and a cookie manager that clears that cache when a response carries the
 * X-Rlz-EvictCache header.
 */
package dk.tallazo.android.mpxlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dk.tallazo.android.mpxlib.util.MimeHelper;
import dk.tallazo.android.mpxlib.util.Should;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedFile;

public class MpxSocialClient {

    /**
     * Group actions for the manageSocialAppGroup list queries: "followers" lists who follows a
     * user, and "list" is the value sent when listing whom a user follows.
     */
    private static final String GROUP_ACTION_FOLLOWERS = "followers";
    private static final String GROUP_ACTION_FOLLOWING = "list";
    /**
     * Fragments of search queries put together by allCommentsQueryString,
     * allMomentsOrUsersQueryString and usersTypeQueryString.
     */
    private static final String QUERY_STRING_ALL_COMMENTS = ".parentId:";
    private static final String QUERY_STRING_USER_ALIAS = "+userToCustomer.userAlias:";
    private static final String QUERY_STRING_USER_TYPE = "+adType:";
    /**
     * State values sent with manageSocialAppGroup by follow and unfollow.
     */
    private static final String STATE_FOLLOW = "accepted";
    private static final String STATE_UNFOLLOW = "undefined";
    /**
     * Values of the adType search field; featuredUsers sends USER_TYPE_FEATURED, which makes the
     * query "+adType:2".
     */
    private static final int USER_TYPE_BANNED = 0;
    private static final int USER_TYPE_NORMAL = 1;
    private static final int USER_TYPE_FEATURED = 2;
    public static final String TAG = MpxSocialClient.class.getSimpleName();
    /**
     * Prefix of the preference key for the stored user id; socialMeta.hashCode() is appended, so a
     * hash of 42 gives the key "MpxSocialClient.KEY_USER_ID=42".
     */
    public static final String KEY_USER_ID = TAG + ".KEY_USER_ID=";
    private static final String LOG_TAG = MpxSocialClient.class.getSimpleName();

    /**
     * Main adapter for mpx calls, with the category-aware Gson converter and an
     * MpxSocialInterceptor wrapping the shared MpxInterceptor.
     */
    private final MpxApi mpxApi;
    private final UgcApi ugcApi;
    private final MpxAdapter mpxAdapter;
    /**
     * Same endpoint and converter as mpxApi, but its MpxSocialInterceptor is built with an extra
     * false argument; only the four followers/following listings use it.
     */
    private final MpxApi mpxFollowersAndFollowingApi;
    private final SocialMeta socialMeta;
    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final SocialConfig socialConfig;
    private final DeviceMeta deviceMeta;

    /**
     * Builds a converter whose Gson reads dates, item status and UgcFields with custom adapters;
     * the category key goes into UgcFieldsAdapter, so parsing of UGC fields depends on the
     * configured category. Each adapter gets its own converter instance.
     */
    private static GsonConverter buildGsonConverter(String categoryKey) {
        return new GsonConverter(new GsonBuilder()
                .registerTypeAdapter(Date.class, new MpxDateTypeAdapter())
                .registerTypeAdapter(MpxResponses.UgcFields.class, new UgcFieldsAdapter(categoryKey))
                .registerTypeAdapter(ItemStatus.class, new ItemStatusTypeAdapter())
                .create());
    }

    /**
     * Private; instances come only from with(). The constructor builds every adapter and HTTP
     * client at once, and nothing here closes them later.
     */
    private MpxSocialClient(Context context, Server server, SocialMeta socialMeta,
                            SocialConfig socialConfig) {
        this.context = context;
        this.socialMeta = socialMeta;
        this.socialConfig = socialConfig;

        // DeviceMeta is shared by the interceptors and by the upload calls, which pass its device
        // id and request validator explicitly.
        deviceMeta = new DeviceMeta(context);

        // One MpxInterceptor instance is shared by both mpx adapters, so both send the same device
        // data.
        MpxInterceptor mpxInterceptor = new MpxInterceptor(deviceMeta);

        // setupCache gives this adapter its own OkHttpClient, with a cache directory named after
        // the adapter, so evicting one cache does not clear the others.
        mpxApi = setupCache(new RestAdapter.Builder(), "mpxApi")
                .setEndpoint(server.getEndPoint())
                .setConverter(buildGsonConverter(socialConfig.getMpxCategoryKey()))
                .setRequestInterceptor(new MpxSocialInterceptor(mpxInterceptor, socialMeta))
                .setErrorHandler(new MpxErrorHandler())
                .build()
                .create(MpxApi.class);

        mpxFollowersAndFollowingApi = setupCache(new RestAdapter.Builder(), "mpxFollowersAndFollowingApi")
                .setEndpoint(server.getEndPoint())
                .setConverter(buildGsonConverter(socialConfig.getMpxCategoryKey()))
                .setRequestInterceptor(new MpxSocialInterceptor(mpxInterceptor, socialMeta, false))
                .setErrorHandler(new MpxErrorHandler())
                .build()
                .create(MpxApi.class);

        // The upload adapter has no request interceptor and no custom converter; everything the
        // upload needs is passed as call arguments.
        ugcApi = setupCache(new RestAdapter.Builder(), "ugcApi")
                .setEndpoint("https://uploads.example")
                .setErrorHandler(new MpxErrorHandler())
                .build()
                .create(UgcApi.class);

        mpxAdapter = new MpxAdapter(socialConfig.getMpxCategoryKey());

        // Preferences are opened on the application context, in private mode, under a file named
        // after the class; this is where initDeviceSocial stores the user id.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public SocialMeta getSocialMeta() {
        return socialMeta;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Static factory. Every call builds fresh adapters, HTTP clients and caches, and the id stored
     * by an earlier instance is still read back if the new SocialMeta has the same hashCode.
     */
    public static MpxSocialClient with(Context context, Server server, SocialMeta socialMeta,
                                       SocialConfig config) {
        return new MpxSocialClient(context, server, socialMeta, config);
    }

    // common api
    public void initDeviceSocial(String accessToken, final Callback<InitInfo> callback) {
        // Sends the access token, copies user id, social app id and social profile id into an
        // InitInfo, and stores the user id before calling onSuccess, so getLastUserId already
        // returns the new id inside the callback. apply() updates the in-memory preferences at
        // once and writes to disk in the background.
        mpxApi.initDeviceAppSocial(accessToken,
                new retrofit.Callback<MpxResponses.Response<MpxResponses.InitDeviceAppSocial>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.InitDeviceAppSocial> initDeviceAppSocialResponse,
                            Response ugcResponseResponse) {
                        MpxResponses.InitDeviceAppSocial initDeviceAppSocial
                                = initDeviceAppSocialResponse.getResponse();
                        InitInfo info = new InitInfo();
                        info.setUserId(initDeviceAppSocial.getUserId());
                        info.setSocialAppId(initDeviceAppSocial.getSocialAppId());
                        info.setSocialProfileId(initDeviceAppSocial.getSocialProfileId());

                        sharedPreferences.edit()
                                .putInt(KEY_USER_ID + socialMeta.hashCode(), initDeviceAppSocial.getUserId())
                                .apply();

                        callback.onSuccess(info);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    // ugc apis

    public void uploadFile(File file, final Callback<FileInfo> callback) {
        // Validates the arguments before any request is built.
        Should.beNotNull(file, callback);

        // The upload carries device id, request validator, the user's social id, the application
        // id and the file, with a MIME type that MimeHelper derives from the file.
        ugcApi.upload(deviceMeta.getDeviceID(), deviceMeta.getRequestValidator(),
                socialMeta.getUserSocialId(),
                socialMeta.getApplicationId(),
                new TypedFile(MimeHelper.mimeTypeFromFile(file), file),
                new retrofit.Callback<List<MpxResponses.UgcUploadResponse>>() {
                    @Override
                    public void success(List<MpxResponses.UgcUploadResponse> ugcResponse,
                                        Response ignoredResponse) {
                        // An empty result list is reported as success with null. Otherwise only
                        // the first entry's path is turned into a FileInfo and any further entries
                        // are ignored.
                        if (ugcResponse.isEmpty()) {
                            callback.onSuccess(null);
                        } else {
                            callback.onSuccess(MpxAdapter.getFileInfoFromPath(ugcResponse.get(0).getPath()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Blocking version of the upload: Retrofit runs a method declared without a callback on the
     * calling thread, so this must not run on the main thread. The empty-list and first-entry
     * rules are the same as for the callback version.
     */
    public FileInfo uploadFile(File file) throws RetrofitException {
        Should.beNotNull(file);

        List<MpxResponses.UgcUploadResponse> upload = ugcApi.upload(deviceMeta.getDeviceID(),
                deviceMeta.getRequestValidator(), socialMeta.getUserSocialId(),
                socialMeta.getApplicationId(),
                new TypedFile(MimeHelper.mimeTypeFromFile(file), file));

        return upload.isEmpty() ? null : MpxAdapter.getFileInfoFromPath(upload.get(0).getPath());
    }

    /**
     * Updates the ad for the configured category as the stored user id. The FileMeta is flattened
     * into query parameters by MpxAdapter, and the ad the server returns is converted back into a
     * FileMeta.
     */
    public void updateFileMeta(FileMeta fileMeta, final Callback<FileMeta> callback) {
        Should.beNotNull(fileMeta, callback);

        mpxApi.updateCategoryAd(socialConfig.getMpxCategoryKey(),
                String.valueOf(getLastUserId()), mpxAdapter.toQueryMap(fileMeta),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>> ugcResponseAdResponse,
                            Response ugcResponseResponse) {
                        callback.onSuccess(mpxAdapter.toFileMeta(ugcResponseAdResponse.getResponse().getAd()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Blocking version of updateFileMeta; it uses the same endpoint, user id and conversion and
     * returns the converted ad directly.
     */
    public FileMeta updateFileMeta(FileMeta fileMeta) throws RetrofitException {
        MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>> response = mpxApi.updateCategoryAd(
                socialConfig.getMpxCategoryKey(),
                String.valueOf(getLastUserId()), mpxAdapter.toQueryMap(fileMeta));
        return mpxAdapter.toFileMeta(response.getResponse().getAd());
    }

    // social
    public void moments(User user, Page page, final Callback<List<Moment>> callback) {
        // Searches the main category for ads whose user alias equals this user's social id, for
        // example "+userToCustomer.userAlias:abc". The page supplies start and count, and an empty
        // map is sent as the extra parameters.
        Should.beNotNull(user, page, callback);

        mpxApi.searchCampaigns(socialConfig.getMpxCategoryKey(),
                allMomentsOrUsersQueryString(user.getSocialUserId()), page.getStart(),
                page.getCount(), new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses .Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>> ugcResponseAdsResponse,
                            Response ugcResponseResponse) {
                        List<Moment> moments = new ArrayList<>();
                        for (MpxResponses.Ugc ugc : ugcResponseAdsResponse.getResponse().getAds()) {
                            moments.add(mpxAdapter.toMoment(ugc));
                        }
                        callback.onSuccess(moments);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Fetches moments for several users in one search and groups them by user. With a duplicate
     * social id the later User in the list replaces the earlier one in the lookup map. A
     * single-element list takes the unparenthesized query form.
     */
    public void moments(List<User> users, Page page,
                        final Callback<Map<User, List<Moment>>> callback) {
        Should.beNotNull(users, page, callback);

        // socialUserIds feeds the query and usersMap maps each id back to its User when results
        // come in; both are built in one pass.
        String[] socialUserIds = new String[users.size()];
        final Map<String, User> usersMap = new HashMap<>();
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            socialUserIds[i] = user.getSocialUserId();
            usersMap.put(user.getSocialUserId(), user);
        }

        mpxApi.searchCampaigns(socialConfig.getMpxCategoryKey(),
                allMomentsOrUsersQueryString(socialUserIds), page.getStart(), page.getCount(),
                new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>> adsResponseResponse,
                            Response ugcResponseResponse) {
                        // Results are first grouped by each ad's own social user id, keeping the
                        // server's order within each group.
                        Map<String, List<Moment>> temp = new HashMap<>();
                        for (MpxResponses.Ugc ugc : adsResponseResponse.getResponse().getAds()) {
                            List<Moment> moments = temp.get(ugc.getSocialUserId());
                            if (moments == null) {
                                moments = new ArrayList<>();
                                temp.put(ugc.getSocialUserId(), moments);
                            }
                            moments.add(mpxAdapter.toMoment(ugc));
                        }

                        // Ids that match no requested user are dropped. Requested users with no
                        // moments do not appear in the result map at all, rather than mapping to
                        // an empty list.
                        Map<User, List<Moment>> result = new HashMap<>();
                        for (Map.Entry<String, List<Moment>> entry : temp.entrySet()) {
                            User user = usersMap.get(entry.getKey());
                            if (user != null) {
                                result.put(user, entry.getValue());
                            }
                        }

                        callback.onSuccess(result);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Lists the comments of a moment by searching for ads whose parent id is the moment id. With
     * category key "ugc" and id 17 the query is "ugc.parentId:17".
     */
    public void comments(Moment moment, Page page, final Callback<List<Comment>> callback) {
        Should.beNotNull(moment, page, callback);

        mpxApi.searchCampaigns(socialConfig.getMpxCategoryKey(),
                allCommentsQueryString(socialConfig.getMpxCategoryKey(), moment.getId()),
                page.getStart(), page.getCount(), new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>> ugcResponseAdsResponse,
                            Response ugcResponseResponse) {
                        List<Comment> comments = new ArrayList<>();
                        for (MpxResponses.Ugc ugc : ugcResponseAdsResponse.getResponse().getAds()) {
                            comments.add(mpxAdapter.toComment(ugc));
                        }

                        callback.onSuccess(comments);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Posts a comment through the same update endpoint as updateFileMeta, but with the query map
     * built from the CommentInfo; the returned ad is converted into a Comment.
     */
    public void addComment(CommentInfo commentInfo, final Callback<Comment> callback) {
        Should.beNotNull(commentInfo, callback);

        mpxApi.updateCategoryAd(socialConfig.getMpxCategoryKey(), String.valueOf(getLastUserId()),
                mpxAdapter.toQueryMap(commentInfo),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>> adResponseResponse,
                            Response response) {
                        callback.onSuccess(mpxAdapter.toComment(adResponseResponse.getResponse().getAd()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Records a like as +1 and a dislike as -1 on the "rating" field (type 1) for the stored user
     * id. The response body is discarded and success is reported with a new placeholder Object.
     */
    public void updateRating(Moment moment, boolean isLiked, final Callback<Object> callback) {
        Should.beNotNull(moment, callback);

        mpxApi.setEntityRating(String.valueOf(getLastUserId()),
                String.valueOf(moment.getId()),
                EntityRating.RATING.getFieldKey(),
                String.valueOf(EntityRating.RATING.getType()),
                isLiked ? 1 : -1,
                new retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.EntityRatingResponse> entityRatingResponseResponse,
                            Response response) {
                        callback.onSuccess(new Object());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Lists the users who rated a moment. The user filter is null, so all raters in the page are
     * returned. A null rating list from the server becomes an empty list.
     */
    public void getMomentLikedUsers(Moment moment, Page page, final Callback<List<User>> callback) {
        Should.beNotNull(moment, page, callback);

        mpxApi.getEntityRatings(String.valueOf(moment.getId()),
                null, page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.EntityRatingResponse> entityRatingResponseResponse,
                            Response response) {
                        List<MpxResponses.EntityRating> list = entityRatingResponseResponse.getResponse()
                                .getEntityRatings();

                        List<User> users = new ArrayList<>();
                        if (list == null) {
                            callback.onSuccess(users);
                        } else {
                            for (MpxResponses.EntityRating entityRating : list) {
                                users.add(mpxAdapter.toUser(entityRating));
                            }
                            callback.onSuccess(users);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Asks for up to 256 rating entries by this user's mpx id on the moment and answers true if
     * the reported result size is above zero, whatever the rating values are.
     */
    public void isUserLikedMoment(Moment moment, User user, final Callback<Boolean> callback) {
        Should.beNotNull(moment, user, callback);

        mpxApi.getEntityRatings(String.valueOf(moment.getId()),
                String.valueOf(user.getMpxUserId()), 0, 256,
                new retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.EntityRatingResponse> entityRatingResponseResponse,
                            Response response) {
                        callback.onSuccess(entityRatingResponseResponse.getResponse().getResultSize() > 0);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Counts one view by sending the value 1 on the "views" field (type 2) as the stored user id;
     * success carries a placeholder Object.
     */
    public void updateViews(Moment moment, final Callback<Object> callback) {
        Should.beNotNull(moment, callback);

        mpxApi.setEntityRating(String.valueOf(getLastUserId()),
                String.valueOf(moment.getId()), EntityRating.VIEWS.getFieldKey(),
                String.valueOf(EntityRating.VIEWS.getType()), 1,
                new retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.EntityRatingResponse> entityRatingResponseResponse,
                            Response response) {
                        callback.onSuccess(new Object());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Loads the current user's profile from the social category key, not the main category key
     * used by the other searches, with a count of 1. With no matching ad the callback gets null;
     * otherwise the first ad becomes the User.
     */
    public void userProfile(final Callback<User> callback) {
        Should.beNotNull(callback);

        mpxApi.searchCampaigns(socialConfig.getMpxSocialCategoryKey(),
                allMomentsOrUsersQueryString(socialMeta.getUserSocialId()), 0, 1,
                new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses .Ugc>> ugcResponseAdsResponse,
                                        Response response) {
                        List<MpxResponses.Ugc> ugcResponses = ugcResponseAdsResponse.getResponse().getAds();
                        if (ugcResponses.isEmpty()) {
                            callback.onSuccess(null);
                        } else {
                            callback.onSuccess(mpxAdapter.toUser(ugcResponses.get(0)));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * A null friends list from the server yields an empty list rather than an error.
     */
    public void userFriends(Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, callback);

        mpxApi.getSocialFriends(page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.FriendsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.FriendsResponse> friendResponseFriendsResponse,
                            Response response) {
                        List<User> users = new ArrayList<>();
                        if (friendResponseFriendsResponse.getResponse().getFriends() != null) {
                            for (MpxResponses.Friend friend : friendResponseFriendsResponse.getResponse()
                                    .getFriends()) {
                                users.add(mpxAdapter.toUser(friend));
                            }
                        }

                        callback.onSuccess(users);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Followers of the current user, read from the groups list of the response, through the
     * followers/following adapter.
     */
    public void followers(Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, callback);

        mpxFollowersAndFollowingApi.manageSocialAppGroup(socialMeta.getUserSocialId(),
                GROUP_ACTION_FOLLOWERS, page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        List<User> followers = new ArrayList<>();
                        for (MpxResponses.Group group : groupsResponseResponse.getResponse().getGroups()) {
                            followers.add(mpxAdapter.toUser(group));
                        }

                        callback.onSuccess(followers);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Users the current user follows. Unlike followers, this reads the group members list of the
     * response.
     */
    public void following(Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, callback);

        mpxFollowersAndFollowingApi.manageSocialAppGroup(socialMeta.getUserSocialId(),
                GROUP_ACTION_FOLLOWING, page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        List<User> followings = new ArrayList<>();
                        for (MpxResponses.Group group : groupsResponseResponse.getResponse()
                                .getGroupsMembers()) {
                            followings.add(mpxAdapter.toUser(group));
                        }

                        callback.onSuccess(followings);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Same as followers(Page, Callback) but for the given user's social id.
     */
    public void followers(User user, Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, user, callback);

        mpxFollowersAndFollowingApi.manageSocialAppGroup(user.getSocialUserId(),
                GROUP_ACTION_FOLLOWERS, page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        List<User> followers = new ArrayList<>();
                        for (MpxResponses.Group group : groupsResponseResponse.getResponse().getGroups()) {
                            followers.add(mpxAdapter.toUser(group));
                        }

                        callback.onSuccess(followers);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Same as following(Page, Callback) but for the given user's social id.
     */
    public void following(User user, Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, user, callback);

        mpxFollowersAndFollowingApi.manageSocialAppGroup(user.getSocialUserId(),
                GROUP_ACTION_FOLLOWING, page.getStart(), page.getCount(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        List<User> followings = new ArrayList<>();
                        for (MpxResponses.Group group : groupsResponseResponse.getResponse()
                                .getGroupsMembers()) {
                            followings.add(mpxAdapter.toUser(group));
                        }

                        callback.onSuccess(followings);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Follows the user by sending the target's social id, the current user's social id and the
     * state "accepted" through the main adapter, not the followers/following adapter. Success
     * carries a placeholder Object.
     */
    public void follow(User user, final Callback<Object> callback) {
        Should.beNotNull(user, callback);

        mpxApi.manageSocialAppGroup(user.getSocialUserId(),
                socialMeta.getUserSocialId(),
                STATE_FOLLOW, new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        callback.onSuccess(new Object());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Same call as follow, but with the state "undefined", which unfollows.
     */
    public void unfollow(User user, final Callback<Object> callback) {
        Should.beNotNull(user, callback);

        mpxApi.manageSocialAppGroup(user.getSocialUserId(),
                socialMeta.getUserSocialId(), STATE_UNFOLLOW,
                new retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.GroupsResponse> groupsResponseResponse,
                            Response response) {
                        callback.onSuccess(new Object());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Requests the file's raw path scaled to the given width and height, sent as strings. The raw
     * Retrofit Response is kept, and its body is wrapped in an Image.
     */
    public void image(Size size, FileInfo fileInfo, final Callback<Image> callback) {
        Should.beNotNull(size, fileInfo, callback);

        ugcApi.image(String.valueOf(size.width), String.valueOf(size.height),
                fileInfo.getRawPath(),
                new retrofit.Callback<Response>() {
                    @Override
                    public void success(Response imageResponse, Response ignoredResponse) {
                        callback.onSuccess(new Image(imageResponse.getBody()));
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Searches the main category for ads of type 2 and turns each into a User.
     */
    public void featuredUsers(Page page, final Callback<List<User>> callback) {
        Should.beNotNull(page, callback);

        mpxApi.searchCampaigns(socialConfig.getMpxCategoryKey(),
                usersTypeQueryString(USER_TYPE_FEATURED), page.getStart(), page.getCount(), new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>> adsResponseResponse,
                            Response response) {
                        List<User> users = new ArrayList<>();
                        for (MpxResponses.Ugc ugc : adsResponseResponse.getResponse().getAds()) {
                            users.add(mpxAdapter.toUser(ugc));
                        }

                        callback.onSuccess(users);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Asks for zero items, so only the total result size comes back and is reported as the comment
     * count; it uses the same query as comments().
     */
    public void getCommentsCount(Moment moment, final Callback<Integer> callback) {
        Should.beNotNull(moment, callback);

        mpxApi.searchCampaigns(socialConfig.getMpxCategoryKey(),
                allCommentsQueryString(socialConfig.getMpxCategoryKey(), moment.getId()),
                0, 0, new HashMap<String, String>(),
                new retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>>() {
                    @Override
                    public void success(
                            MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>> adsResponseResponse,
                            Response ignoredResponse) {
                        callback.onSuccess(adsResponseResponse.getResponse().getResultSize());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * One id gives "+userToCustomer.userAlias:a". Several ids are joined with single spaces and
     * put in parentheses, so "a","b" gives "+userToCustomer.userAlias:(a b)". No ids gives
     * "+userToCustomer.userAlias:()".
     */
    private static String allMomentsOrUsersQueryString(String... userSocialId) {
        String s;
        if (userSocialId.length == 1) {
            s = QUERY_STRING_USER_ALIAS + userSocialId[0];
        } else {
            String users = "";
            for (int i = 0; i < userSocialId.length; i++) {
                users += userSocialId[i];
                if (i != userSocialId.length - 1) {
                    users += " ";
                }
            }
            s = QUERY_STRING_USER_ALIAS + "(" + users + ")";
        }

        return s;
    }

    /**
     * Builds the adType query; 2 gives "+adType:2".
     */
    private static String usersTypeQueryString(int userType) {
        return QUERY_STRING_USER_TYPE + userType;
    }

    /**
     * Puts the category key in front of the parent-id field, so only comments stored under that
     * category match.
     */
    private static String allCommentsQueryString(String mpxCategoryKey, int ugcId) {
        return mpxCategoryKey + QUERY_STRING_ALL_COMMENTS + ugcId;
    }

    /**
     * Pairs the numeric rating type with its field name, because setEntityRating needs both for
     * the same rating.
     */
    private enum EntityRating {
        RATING(1, "rating"),
        VIEWS(2, "views");

        private final int type;
        private final String fieldKey;

        EntityRating(int type, String fieldKey) {
            this.type = type;
            this.fieldKey = fieldKey;
        }

        public int getType() {
            return type;
        }

        public String getFieldKey() {
            return fieldKey;
        }
    }

    /**
     * Returns the id stored by initDeviceSocial, or 0 if none was stored under this SocialMeta's
     * hashCode. A SocialMeta with a different hash sees a different slot.
     */
    public int getLastUserId() {
        return sharedPreferences.getInt(KEY_USER_ID + socialMeta.hashCode(), 0);
    }

    /**
     * Builds <external storage>/Android/data/<package>/cache/<cacheDir> by hand. If the directory
     * cannot be created it logs a warning and returns null.
     */
    private static File getExternalCacheDir(Context context, String cacheDir) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(new File(dataDir, context.getPackageName()), "cache"), cacheDir);

        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w(LOG_TAG, "Unable to create external cache directory");
                appCacheDir = null;
            } else {
                try {
                    // An empty ".nomedia" file tells Android media scanners to skip this
                    // directory. It is only tried right after the directory is created, not when
                    // it already exists.
                    new File(appCacheDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    Log.w(LOG_TAG, "Can't create \".nomedia\" file in application external cache directory");
                }
            }
        }
        return appCacheDir;
    }

    /**
     * Gives the builder a new OkHttpClient with a disk cache of 1024 * 1024 * 20 = 20,971,520
     * bytes and a logging cookie manager. Any exception inside the try is logged and the client is
     * still attached, without whatever setup came after the failing step.
     */
    private RestAdapter.Builder setupCache(RestAdapter.Builder builder, String cacheDir) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        try {
            Cache cache = new Cache(getExternalCacheDir(getContext(), cacheDir), 1024L * 1024 * 20);
            okHttpClient.setCache(cache);
            // The subclass logs the header names of each cookie lookup and store, then hands the
            // work to the default CookieManager.
            CookieManager cookieManager = new CookieManager() {
                @Override
                public Map<String, List<String>> get(URI uri,
                                                     Map<String, List<String>> requestHeaders)
                        throws IOException {
                    Log.d(LOG_TAG, "\n---\nget: " + uri.toString() + "\n" + new Gson().toJson(requestHeaders.keySet()) + "\n---");
                    return super.get(uri, requestHeaders);
                }

                @Override
                public void put(URI uri, Map<String, List<String>> responseHeaders)
                        throws IOException {
                    Log.d(LOG_TAG, "\n---\nput: " + uri.toString() + "\n" + new Gson().toJson(responseHeaders.keySet()) + "\n---");
                    // A response with the X-Rlz-EvictCache header clears this client's whole
                    // cache, the one set just above, and its cookies are not stored; other
                    // responses store cookies as usual.
                    if (responseHeaders.containsKey("X-Rlz-EvictCache")) {
                        okHttpClient.getCache().evictAll();
                        Log.d(LOG_TAG, "On evict cache");
                    } else {
                        super.put(uri, responseHeaders);
                    }
                }
            };
            // All cookies are accepted, whatever their origin, and are shared by every request
            // made through this client.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            okHttpClient.setCookieHandler(cookieManager);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        // The OkHttpClient is wrapped in Retrofit's OkClient so that the adapter sends its
        // requests through it.
        return builder.setClient(new OkClient(okHttpClient));
    }
}

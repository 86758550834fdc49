/*
 * Retrofit declarations for the server calls, all GETs to one async path. The fixed svcId,
 * controllerId and methodId in each annotation select the server operation, and @Query or
 * @QueryMap arguments supply the variable parts. Most methods are asynchronous and report through
 * a retrofit.Callback. One updateCategoryAd overload is synchronous and returns the parsed
 * response directly. The clientToken parameters are not declared here, because the interceptor
 * appends them to every request.
 */
package dk.tallazo.android.mpxlib;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Methods that return void and take a Callback run off the calling thread and report success or
 * failure through it. The updateCategoryAd overload that returns a value blocks the calling thread
 * and declares RetrofitException, the type MpxErrorHandler wraps errors in. The three
 * manageSocialAppGroup overloads share one methodId and differ only in their query parameters:
 * paged listing for a user, managing a group from a list of friend ids (groupAction fixed to
 * manage), and a bare action.
 */
interface MpxApi {

    /**
     * Base URLs for the server; the annotation paths are resolved against whichever endpoint the
     * RestAdapter is built with.
     */
    static final String IPHONE_END_POINT = "http://iphone.mpxserver.example";
    static final String TJEK_END_POINT = "http://tjek.mpxserver.example";
    /**
     * Device application initialization
     */
    @GET("/mpxmob/async?" +
            "contentType=text/html" +
            "&controllerId=mobileApp" +
            "&methodId=initDeviceApp" +
            "&renderTpl=.js" +
            "&svcId=_mobileServicePortlet" +
            "&clientAttr.map[do.http.login]=0") void initDeviceApp(
            @Query("clientProfile.deviceToken") String token,
            retrofit.Callback<MpxResponses.Response<MpxResponses.InitDeviceApp>> cb
    );

    /**
     * Initialize device application with social user
     */
    @GET("/mpxmob/async?" +
            "contentType=text/html" +
            "&controllerId=mobileAppSocial" +
            "&methodId=initDeviceAppSocial" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&svcId=_mobileServicePortlet" +
            "&clientSocial.engType=1")
    void initDeviceAppSocial(
            @Query("clientSocial.accessToken") String accessToken,
            retrofit.Callback<MpxResponses.Response<MpxResponses.InitDeviceAppSocial>> cb
    );

    /**
     * Manage groups of social application
     */
    @GET("/mpxmob/async?" +
            "svcId=_mobileServicePortlet" +
            "&controllerId=mobileAppSocial" +
            "&methodId=manageSocialAppGroup" +
            "&renderTpl=.js" +
            "&contentType=application/json")
    void manageSocialAppGroup(
            @Query("clientSocial.socialUserId") String userId,
            @Query("groupAction") String action,
            @Query("firstResult") int startFrom,
            @Query("maxResults") int size,
            retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>> cb
    );

    /**
     * Manage group with the given friends
     */
    @GET("/mpxmob/async?" +
            "svcId=_mobileServicePortlet" +
            "&controllerId=mobileAppSocial" +
            "&methodId=manageSocialAppGroup" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&groupAction=manage")
    void manageSocialAppGroup(
            @Query("socialFriendsIds") String friends,
            @Query("groupName") String groupName,
            @Query("state") String type,
            retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>> cb
    );

    /**
     * Manage groups of social application with the given action
     */
    @GET("/mpxmob/async?" +
            "svcId=_mobileServicePortlet" +
            "&controllerId=mobileAppSocial" +
            "&methodId=manageSocialAppGroup" +
            "&renderTpl=.js" +
            "&contentType=application/json")
    void manageSocialAppGroup(
            @Query("groupAction") String action,
            retrofit.Callback<MpxResponses.Response<MpxResponses.GroupsResponse>> cb
    );

    /**
     * Create-update advertisement
     */

    @GET("/mpxmob/async?svcId=classifiedService" +
            "&controllerId=classifiedCategoryAdLite" +
            "&methodId=updateCategoryAd" +
            "&renderTpl=.js" +
            "&contentType=application/json") MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>> updateCategoryAd(
            @Query("categoryKey") String key,
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    ) throws RetrofitException;

    /**
     * Create-update advertisement (async call)
     */

    @GET("/mpxmob/async?svcId=classifiedService" +
            "&controllerId=classifiedCategoryAdLite" +
            "&methodId=updateCategoryAd" +
            "&renderTpl=.js" +
            "&contentType=application/json") void updateCategoryAd(
            @Query("categoryKey") String key,
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            retrofit.Callback<MpxResponses.Response<MpxResponses.AdResponse<MpxResponses.Ugc>>> cb
    );

    /**
     * Search campaigns within category
     */
    @GET("/mpxmob/async?" +
            "svcId=classifiedService" +
            "&controllerId=classifiedBannerCampaign" +
            "&methodId=searchCampaigns" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&exclude=categoryFields.*" +
            "&exclude=userToCustomer.*") void searchCampaigns(
            @Query("categoryKey") String categoryName,
            @Query("queryString") String searchKeyword,
            @Query("startFrom") int startFrom,
            @Query("count") int count,
            @QueryMap Map<String, String> params,
            retrofit.Callback<MpxResponses.Response<MpxResponses.AdsResponse<MpxResponses.Ugc>>> cb
    );

    /**
     * Rate entity
     */

    @GET("/mpxmob/async?" +
            "svcId=_commonServicePortlet" +
            "&controllerId=rating" +
            "&methodId=setEntityRating" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&entityClassUid=6057805871301159000" +
            "&ratingType=sum") void setEntityRating(
            @Query("userId") String userId,
            @Query("entityId") String entityId,
            @Query("adRatingFieldKey") String categoryKey,
            @Query("type") String type,
            @Query("rating") int rating,
            retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>> cb
    );

    /**
     * Uses the same fixed entityClassUid and ratingType as setEntityRating, with type fixed to 1.
     * Paging runs through firstResult and maxResults.
     */
    @GET("/mpxmob/async?" +
            "svcId=_commonServicePortlet" +
            "&controllerId=rating" +
            "&methodId=getEntityRatings" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&entityClassUid=6057805871301159000" +
            "&ratingType=sum" +
            "&type=1") void getEntityRatings(
            @Query("entityId") String entityId,
            @Query("userId") String userId,
            @Query("firstResult") int startFrom,
            @Query("maxResults") int count,
            retrofit.Callback<MpxResponses.Response<MpxResponses.EntityRatingResponse>> cb
    );

    /**
     * Takes no user argument. Apart from the paging values, the only per-client data sent are the
     * clientToken parameters the interceptor adds to every request.
     */
    @GET("/mpxmob/async?" +
            "svcId=_mobileServicePortlet" +
            "&controllerId=mobileAppSocial" +
            "&methodId=getSocialFriends" +
            "&renderTpl=.js" +
            "&contentType=application/json" +
            "&clientSocial.engType=1") void getSocialFriends(
            @Query("firstResult") int startFrom,
            @Query("maxResults") int count,
            retrofit.Callback<MpxResponses.Response<MpxResponses.FriendsResponse>> cb
    );

}

/*
 * Declares a Retrofit interface for the media service at UGC_END_POINT, covering image and file
 * downloads and multipart uploads. Each has a blocking form that returns its result and an
 * asynchronous form that returns void and takes a Callback as its last argument. Downloads are
 * marked @Streaming, so the body is read from the Response rather than buffered first. A resource
 * can be addressed either by separate user id, app id and file name segments or by one prebuilt
 * path.
 */
package dk.tallazo.android.mpxlib;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;

interface UgcApi {

    static final String UGC_END_POINT = "http://media-service.example";

    // Streaming

    @Streaming
    @GET("/image/{width}/{height}/{socialUserId}/{appId}/{fileName}")
    Response image(
            @Path("width") String width,
            @Path("height") String height,
            @Path("socialUserId") String socialUserId,
            @Path("appId") String appId,
            @Path("fileName") String fileName
    );

    /**
     * The path is inserted with encode = false, so a value like "user/app/pic.jpg" keeps its
     * slashes and fills several URL segments.
     */
    @Streaming
    @GET("/image/{width}/{height}/{path}")
    Response image(
            @Path("width") String width,
            @Path("height") String height,
            @Path(value = "path", encode = false) String path
    );

    @Streaming
    @GET("/public/{socialUserId}/{appId}/{fileName}")
    Response file(
            @Path("socialUserId") String socialUserId,
            @Path("appId") String appId,
            @Path("fileName") String fileName
    );

    /**
     * Uses the same unencoded path rule as the image variant, while the three-segment form escapes
     * each of its segments.
     */
    @Streaming
    @GET("/public/{path}")
    Response file(
            @Path(value = "path", encode = false) String path
    );

    // Async streaming

    @Streaming
    @GET("/image/{width}/{height}/{socialUserId}/{appId}/{fileName}")
    void image(
            @Path("width") String width,
            @Path("height") String height,
            @Path("socialUserId") String socialUserId,
            @Path("appId") String appId,
            @Path("fileName") String fileName,
            Callback<Response> callback
    );

    @Streaming
    @GET("/image/{width}/{height}/{path}")
    void image(
            @Path("width") String width,
            @Path("height") String height,
            @Path(value = "path", encode = false) String path,
            Callback<Response> callback
    );

    @Streaming
    @GET("/public/{socialUserId}/{appId}/{fileName}")
    void file(
            @Path("socialUserId") String socialUserId,
            @Path("appId") String appId,
            @Path("fileName") String fileName,
            Callback<Response> callback
    );

    @Streaming
    @GET("/public/{path}")
    void file(
            @Path(value = "path", encode = false) String path,
            Callback<Response> callback
    );

    // Upload

    @Multipart
    @POST("/multipart/upload")
    List<MpxResponses.UgcUploadResponse> upload(
            @QueryMap Map<String, String> query,
            @Part("file") TypedFile file
    ) throws RetrofitException;

    /**
     * Sends deviceId, validator, userId and appId as query parameters, with the file as the
     * multipart part named "file". The QueryMap form above lets the caller supply any query keys
     * instead.
     */
    @Multipart
    @POST("/multipart/upload")
    List<MpxResponses.UgcUploadResponse> upload(
            @Query("deviceId") String deviceId,
            @Query("validator") String validator,
            @Query("userId") String userId,
            @Query("appId") String appId,
            @Part("file") TypedFile file
    ) throws RetrofitException;

    // Async Upload

    @Multipart
    @POST("/multipart/upload")
    void upload(
            @QueryMap Map<String, String> query,
            @Part("file") TypedFile file,
            Callback<List<MpxResponses.UgcUploadResponse>> callback
    );

    /**
     * Asynchronous twin of the upload above; the callback receives the parsed list of upload
     * responses or the failure.
     */
    @Multipart
    @POST("/multipart/upload")
    void upload(
            @Query("deviceId") String deviceId,
            @Query("validator") String validator,
            @Query("userId") String userId,
            @Query("appId") String appId,
            @Part("file") TypedFile file,
            Callback<List<MpxResponses.UgcUploadResponse>> callback
    );
}

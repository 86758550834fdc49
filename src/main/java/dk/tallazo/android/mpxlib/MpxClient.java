/*
 * Public entry point of the library. It builds one DeviceMeta from the Android context and a
 * Retrofit REST adapter on the server's endpoint. The adapter's interceptor reads that same
 * DeviceMeta, so every request carries its client token parameters. initDevice turns the raw init
 * response into an InitInfo and passes it, or the Retrofit error, to the library's own Callback.
 */
package dk.tallazo.android.mpxlib;

import android.content.Context;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MpxClient {

    private final DeviceMeta deviceMeta;
    private final MpxApi mpxApi;

    public static MpxClient with(Context context, Server server) {
        return new MpxClient(context, server);
    }

    private MpxClient(Context context, Server server) {
        deviceMeta = new DeviceMeta(context);
        mpxApi = new RestAdapter.Builder()
                .setEndpoint(server.getEndPoint())
                .setRequestInterceptor(new MpxInterceptor(deviceMeta))
                .build()
                .create(MpxApi.class);
    }

    /**
     * The GCM registration id is sent as the deviceToken query parameter. The success path assumes
     * the response body is non-null and copies four fields into InitInfo.
     */
    public void initDevice(String gcmRegistrationId, final Callback<InitInfo> callback) {
        mpxApi.initDeviceApp(gcmRegistrationId, new retrofit.Callback<MpxResponses.Response<MpxResponses.InitDeviceApp>>() {
            @Override
            public void success(MpxResponses.Response<MpxResponses.InitDeviceApp> initDeviceAppResponse, Response response) {
                MpxResponses.InitDeviceApp initDeviceApp = initDeviceAppResponse.getResponse();
                InitInfo info = new InitInfo();
                info.setUserId(initDeviceApp.getUserId());
                info.setAppId(initDeviceApp.getAppId());
                info.setDeviceId(initDeviceApp.getDeviceId());
                info.setLocale(initDeviceApp.getLocale());
                callback.onSuccess(info);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.onError(retrofitError);
            }
        });
    }

    /**
     * This is the same instance the interceptor reads on every request.
     */
    public DeviceMeta getDeviceMeta() {
        return deviceMeta;
    }

}

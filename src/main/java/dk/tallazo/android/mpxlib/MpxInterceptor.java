/*
 * Appends five clientToken query parameters to every request. The values are read from the shared
 * DeviceMeta on each request rather than captured when the interceptor is built.
 */
package dk.tallazo.android.mpxlib;

import retrofit.RequestInterceptor;

class MpxInterceptor implements RequestInterceptor {

    private final DeviceMeta meta;

    MpxInterceptor(DeviceMeta data) {
        meta = data;
    }

    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addQueryParam("clientToken.deviceID", meta.getDeviceID());
        requestFacade.addQueryParam("clientToken.requestValidator", meta.getRequestValidator());
        requestFacade.addQueryParam("clientToken.srcType", meta.getSrcType());
        requestFacade.addQueryParam("clientToken.versionNR", meta.getVersionNR());
        requestFacade.addQueryParam("clientToken.versionName", meta.getVersionName());
    }

}

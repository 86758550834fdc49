/*
 * Adds the same set of headers to every outgoing REST request: auth, application name and version,
 * Accept-Language, and Application-Name set from the Context's package name. The header values
 * come from fixed strings, except the package name, which is read from the Context on each
 * request.
 */
package dk.tallazo.android.sportplatform.core.io;

import android.content.Context;

import java.util.Locale;

import retrofit.RequestInterceptor;

/**
 * REST RequestInterceptor
 */
public class RestRequestInteceptor implements RequestInterceptor {
    /**
     * Used only to read the package name for the Application-Name header.
     */
    Context context;

    public RestRequestInteceptor(Context context) {
        this.context = context;
    }
    @Override
    public void intercept(RequestFacade requestFacade) {
        requestFacade.addHeader("x-ss-auth", "basic auth");
        requestFacade.addHeader("x-ss-application", "app name");

        requestFacade.addHeader("x-ss-applicationVersion", "app version");
        String lang = "pl_PL";
        // lang is fixed, so the header sends pl_PL; Locale.getDefault() is used only when lang
        // equals "DEFAULT".
        String langHeader = "DEFAULT".equals(lang) ? Locale.getDefault().toString() : lang;
        requestFacade.addHeader("Accept-Language", langHeader);

        requestFacade.addHeader("Application-Name",
                context.getPackageName());
    }
}

/*
 * Adds social query parameters to each request after the wrapped MpxInterceptor has added its own.
 */
package dk.tallazo.android.mpxlib;

import retrofit.RequestInterceptor;

class MpxSocialInterceptor implements RequestInterceptor
{
    private static final String APP_ID = "clientSocial.appID";
    private static final String USER_ID = "clientSocial.socialUserId";

    private final MpxInterceptor mpxInterceptor;
    private final SocialMeta socialMeta;
    /**
     * Set only by the constructor. When it is false, the social user id parameter is skipped and
     * only the app id is added.
     */
    private final boolean isSocialUserIdShouldBeAdded;

    MpxSocialInterceptor(final MpxInterceptor mpxInterceptor, final SocialMeta socialMeta, final boolean addSocialUserId)
    {
        this.mpxInterceptor = mpxInterceptor;
        this.socialMeta = socialMeta;
        isSocialUserIdShouldBeAdded = addSocialUserId;
    }

    /**
     * Defaults addSocialUserId to true.
     */
    MpxSocialInterceptor(final MpxInterceptor mpxInterceptor, final SocialMeta socialMeta)
    {
        this(mpxInterceptor, socialMeta, true);
    }

    @Override
    public void intercept(final RequestFacade request)
    {
        // Runs the wrapped interceptor first, so every request carries its parameters as well as
        // the social ones.
        mpxInterceptor.intercept(request);
        request.addQueryParam(APP_ID, socialMeta.getApplicationId());

        if (isSocialUserIdShouldBeAdded)
        {
            request.addQueryParam(USER_ID, socialMeta.getUserSocialId());
        }
    }
}

/*
 * Declares one Retrofit GET that asks for a deep link URL from a provider id, a stake amount and a
 * bet pick code.
 */
package dk.tallazo.android.sportplatform.core.io.services;

import dk.tallazo.android.sportplatform.core.io.RetrofitException;
import dk.tallazo.android.sportplatform.core.model.vo.DeepLinkUrl;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Full DOI REST API description
 */
public interface DOIRestApi {

    @GET("/v2/deepLink")
    DeepLinkUrl deeplink(
        @Query("providerId") int providerId,
        @Query("stake") int stake,
        @Query("bet") String pickCode
    ) throws RetrofitException;

}

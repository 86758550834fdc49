/*
 * Holds one ProStatsRestApi instance in a public field set by the constructor.
 */
package dk.tallazo.android.sportplatform.core.io;

import dk.tallazo.android.sportplatform.core.io.services.ProStatsRestApi;

public class ApiHolder {
    public ProStatsRestApi api;

    public ApiHolder(ProStatsRestApi api) {
        this.api = api;
    }
}

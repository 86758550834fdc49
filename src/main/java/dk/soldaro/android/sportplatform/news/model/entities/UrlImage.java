/*
 * Gson fills systemscopedPath from the JSON member of the same name in each element of the
 * urlImage array in Fields.
 */
package dk.soldaro.android.sportplatform.news.model.entities;

import java.io.Serializable;

public class UrlImage implements Serializable {

    private String systemscopedPath;

    public String getSystemscopedPath() {
        return systemscopedPath;
    }

    public void setSystemscopedPath(String systemscopedPath) {
        this.systemscopedPath = systemscopedPath;
    }
}

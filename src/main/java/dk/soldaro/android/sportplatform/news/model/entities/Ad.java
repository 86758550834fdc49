/*
 * Gson-mapped news item whose display date prefers the article's update date.
 */
package dk.soldaro.android.sportplatform.news.model.entities;

import com.google.gson.annotations.SerializedName;

import dk.soldaro.android.sportplatform.news.io.services.NewsApi;

import java.io.Serializable;

/**
 * One news item of a getNews answer. The dates are strings in the format the query asks for
 * (".js.dateFormat", "millis" in this library).
 */
public class Ad implements Serializable {

    @SerializedName(NewsApi.Ad.TEXT)
    private String text;

    @SerializedName(NewsApi.Ad.START_DATE)
    private String startDate;

    /**
     * Null when the answer has no fields object, a case getDateToDisplay allows for.
     */
    @SerializedName(NewsApi.Keys.FIELDS)
    private Fields fields;

    public String getText() {
        return text;
    }

    public String getStartDate() {
        return startDate;
    }

    public Fields getFields() {
        return fields;
    }

    /**
     * The article's update date when it has one, otherwise the start date.
     */
    public String getDateToDisplay() {
        // For example, updated "1500" and start "1000" give "1500". With no fields or no update
        // date, the result is "1000".
        return fields != null && fields.getUpdated() != null ? fields.getUpdated() : startDate;
    }
}

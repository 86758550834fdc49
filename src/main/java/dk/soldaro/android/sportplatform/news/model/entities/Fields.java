/*
 * Maps the flat fields object of a news response onto one Java object with Gson. Gson matches each
 * SerializedName literally against a JSON member name, dots included, so the data arrives as a
 * single level of keys that only look nested; NewsApi.Ad.Fields.Article builds the same strings as
 * constants. Repeated values under related, images and videos arrive as arrays, while the
 * article's own values are single. Because the class is Serializable, its element type UrlImage
 * has to be Serializable as well.
 */
package dk.soldaro.android.sportplatform.news.model.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class Fields implements Serializable {

    /**
     * Stays 0 when the key is missing, because an int cannot be null; the other fields stay null
     * instead.
     */
    @SerializedName("media_content.article.id")
    private int id;

    /**
     * Read from its own member, like relatedHeader and relatedPublished. The three arrays are
     * filled independently, so each has whatever length the response gives it.
     */
    @SerializedName("media_content.article.related.id")
    private int[] relatedId;

    /**
     * Has no matching constant in NewsApi.Ad.Fields.Article, so its key exists only here.
     */
    @SerializedName("media_content.article.related.relatedPublished")
    private int[] relatedPublished;

    @SerializedName("media_content.article.summary")
    private String summary;

    /**
     * Kept as one string, not an array, so any list of categories arrives in whatever
     * single-string form the response uses.
     */
    @SerializedName("media_content.article.categories")
    private String categories;

    @SerializedName("media_content.article.bodytext")
    private String bodyText;

    @SerializedName("media_content.article.author")
    private String author;

    @SerializedName("media_content.article.urlWeb")
    private String urlWeb;

    @SerializedName("media_content.article.guid")
    private String guid;

    @SerializedName("media_content.article.updated")
    private String updated;

    /**
     * Each element is an object whose systemscopedPath Gson fills, not a plain URL string like the
     * entries of urlVideo.
     */
    @SerializedName("media_content.article.images.urlImage")
    private UrlImage[] urlImage;

    @SerializedName("media_content.article.related.header")
    private String[] relatedHeader;

    @SerializedName("media_content.article.images.title")
    private String[] imagesTitle;

    @SerializedName("media_content.article.videos.urlVideo")
    private String[] urlVideo;

    /**
     * Getters and setters hand out and store the arrays themselves, so changing a returned array
     * changes this object.
     */
    public int[] getRelatedPublished() {
        return relatedPublished;
    }

    public void setRelatedPublished(int[] relatedPublished) {
        this.relatedPublished = relatedPublished;
    }

    public String[] getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String[] urlVideo) {
        this.urlVideo = urlVideo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int[] getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(int[] relatedId) {
        this.relatedId = relatedId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public UrlImage[] getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(UrlImage[] urlImage) {
        this.urlImage = urlImage;
    }

    public String[] getRelatedHeader() {
        return relatedHeader;
    }

    public void setRelatedHeader(String[] relatedHeader) {
        this.relatedHeader = relatedHeader;
    }

    public String[] getImagesTitle() {
        return imagesTitle;
    }

    public void setImagesTitle(String[] imagesTitle) {
        this.imagesTitle = imagesTitle;
    }

    /**
     * Arrays.toString prints the contents of an array, or null for a missing one, instead of its
     * identity. relatedPublished is printed last here, although it is declared third.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Fields{");
        sb.append("id=").append(id);
        sb.append(", relatedId=").append(Arrays.toString(relatedId));
        sb.append(", summary='").append(summary).append('\'');
        sb.append(", categories='").append(categories).append('\'');
        sb.append(", bodyText='").append(bodyText).append('\'');
        sb.append(", author='").append(author).append('\'');
        sb.append(", urlWeb='").append(urlWeb).append('\'');
        sb.append(", guid='").append(guid).append('\'');
        sb.append(", updated='").append(updated).append('\'');
        sb.append(", urlImage=").append(Arrays.toString(urlImage));
        sb.append(", relatedHeader=").append(Arrays.toString(relatedHeader));
        sb.append(", imagesTitle=").append(Arrays.toString(imagesTitle));
        sb.append(", urlVideo=").append(Arrays.toString(urlVideo));
        sb.append(", relatedPublished=").append(Arrays.toString(relatedPublished));
        sb.append('}');
        return sb.toString();
    }

}

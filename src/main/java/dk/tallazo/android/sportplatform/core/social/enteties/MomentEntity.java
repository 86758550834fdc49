/*
 * Holds the data shown for one moment in the feed as package-private fields, which other classes
 * read through the getters. There are no setters or constructor arguments, so getStab builds a
 * sample instance by assigning the fields directly.
 */
package dk.tallazo.android.sportplatform.core.social.enteties;

public class MomentEntity {

    String authorName;
    String title;
    String imgUrl;
    String place;
    int likes;
    int views;
    String authorPic;

    /**
     * Each call builds a new object, so a caller that adds it several times gets separate items
     * with equal values; for example, likes is 100 and views is 100500 on every one.
     */
    public static MomentEntity getStab() {
        MomentEntity item = new MomentEntity();
        item.authorName = "Tom";
        item.title = "Fun game";
        item.imgUrl = "http://upload.wikimedia.org/wikipedia/commons/b/b9/Football_iu_1996.jpg";
        item.place = "Dynamo";
        item.likes = 100;
        item.views = 100500;
        item.authorPic = "http://upload.wikimedia.org/wikipedia/commons/thumb/2/27/Salvador_Dali_NYWTS.jpg/800px-Salvador_Dali_NYWTS.jpg";
        return item;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPlace() {
        return place;
    }

    public int getLikes() {
        return likes;
    }

    public int getViews() {
        return views;
    }

    public String getAuthorPic() {
        return authorPic;
    }
}

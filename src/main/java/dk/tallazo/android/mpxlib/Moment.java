/*
 * Plain holder of one moment: its id, place, title, comment, view and rating counts, and its image
 * and video files.
 */
package dk.tallazo.android.mpxlib;

public class Moment {
    private int id;
    private Location location;
    private String title;
    private String comment;
    /**
     * The counts are long and start at 0 when never set.
     */
    private long views;
    private long rating;
    /**
     * Either file may be null; toString checks both.
     */
    private FileInfo image;
    private FileInfo video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
    }

    public FileInfo getImage() {
        return image;
    }

    public void setImage(FileInfo image) {
        this.image = image;
    }

    public FileInfo getVideo() {
        return video;
    }

    public void setVideo(FileInfo video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Leaves out the location and prints only each file's raw path, or null when there is no
        // file, so each moment prints as one short line.
        return "Moment{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", comment='" + comment + '\'' +
                ", views=" + views +
                ", rating=" + rating +
                ", image=" + (image != null ? image.getRawPath() : null) +
                ", video=" + (video != null ? video.getRawPath() : null) +
                '}';
    }
}

/*
 * Holds everything that can be sent about one uploaded file. Only the image path and the user's
 * name and favourite team are set at construction; the rest are set through setters.
 */
package dk.tallazo.android.mpxlib;

/**
 * Meta data of an uploaded file, sent and read back by updateFileMeta. Unset int and long fields
 * are EMPTY_VALUE (-1) and are then left out of the request.
 */
public class FileMeta {

    private String text;
    /**
     * To unset the price again, set it back to MpxAdapter.EMPTY_VALUE.
     */
    private int price = MpxAdapter.EMPTY_VALUE;
    /**
     * Enum fields, like the string fields, stay null until set.
     */
    private ItemStatus itemStatus;
    /**
     * Latitude and longitude have no unset marker and start at 0.0, so an unset position reads as
     * 0, 0.
     */
    private float latitude;
    private float longitude;
    private String address;
    private String city;
    private AdType adType;
    private int parentId = MpxAdapter.EMPTY_VALUE;
    private String imagePath;
    private String videoPath;
    /**
     * A long field, but it starts at the int EMPTY_VALUE, widened to the same negative number.
     */
    private long matchStart = MpxAdapter.EMPTY_VALUE;
    private String teamName;
    private String homeTeam;
    private String awayTeam;
    private String userName;
    private String userFavTeam;
    private String leagueName;
    private String comment;
    private CategoryType categoryType;
    /**
     * Like price, these start at EMPTY_VALUE rather than 0, so 0 is a real value here.
     */
    private int matchTimeInMinutes = MpxAdapter.EMPTY_VALUE;
    private int incidentId = MpxAdapter.EMPTY_VALUE;

    /**
     * The constructor does not check its arguments, so any of the three may be null.
     */
    public FileMeta(String imagePath, String userName, String userFavTeam) {
        this.imagePath = imagePath;
        this.userName = userName;
        this.userFavTeam = userFavTeam;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Takes any int. Passing MpxAdapter.EMPTY_VALUE marks the price unset again.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public ItemStatus getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(ItemStatus itemStatus) {
        this.itemStatus = itemStatus;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Replaces the path given to the constructor.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getMatchStart() {
        return matchStart;
    }

    /**
     * Passing MpxAdapter.EMPTY_VALUE marks the match start unset again.
     */
    public void setMatchStart(long matchStart) {
        this.matchStart = matchStart;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFavTeam() {
        return userFavTeam;
    }

    public void setUserFavTeam(String userFavTeam) {
        this.userFavTeam = userFavTeam;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public CategoryType getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public int getMatchTimeInMinutes() {
        return matchTimeInMinutes;
    }

    public void setMatchTimeInMinutes(int matchTimeInMinutes) {
        this.matchTimeInMinutes = matchTimeInMinutes;
    }

    public int getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(int incidentId) {
        this.incidentId = incidentId;
    }
}

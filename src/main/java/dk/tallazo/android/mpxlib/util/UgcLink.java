package dk.tallazo.android.mpxlib.util;

import android.text.TextUtils;

/**
 * Class for gluing UGC URLs
 */
public class UgcLink {
  
  private static final String UGC = "http://ugc.example/";

  private static final String PUBLIC  = "public";
  
  private static final String DELIMITER = "/";
  
  /**
   * If you wanna take something like 1251235123/512341512/513214124.txt and glue it to the path maker
   * @param aInput should be in format $SOCIAL_USER_ID/$APP_ID/$FILE_NAME
   * @throws IllegalArgumentException if the input is invalid
   */
  public static File file(String aInput) {
    String[] arguments = checkAndGetArguments(aInput);
    return new File(arguments[0], arguments[1], arguments[2]);
  }

  public static File file(String aSocialUserId, String aAppId, String aFileName) {
    checkArguments(aSocialUserId, aAppId, aFileName);
    return new File(aSocialUserId, aAppId, aFileName);
  }
  
  /**
   * If you wanna take something like 1251235123/512341512/513214124.txt and glue it to the path image maker
   * @param aInput should be in format $SOCIAL_USER_ID/$APP_ID/$FILE_NAME
   * @throws IllegalArgumentException if the input is invalid
   */
  public static Image image(String aInput) {
    String[] arguments = checkAndGetArguments(aInput);
    return new Image(arguments[0], arguments[1], arguments[2]);
  }
  
  public static Image image(String aSocialUserId, String aAppId, String aFileName) {
    checkArguments(aSocialUserId, aAppId, aFileName);
    return new Image(aSocialUserId, aAppId, aFileName);
  }

  private static void checkArguments(String aSocialUserId, String aAppId, String aFileName) {
    if (TextUtils.isEmpty(aSocialUserId) || TextUtils.isEmpty(aAppId) || TextUtils.isEmpty(aFileName)) {
      throw new IllegalArgumentException("Parameters can't be null or empty");
    }
  }

  /**
   * A null path throws NullPointerException, while a wrong segment count throws
   * IllegalArgumentException; empty segments such as "a//b" still pass here, unlike the
   * three-argument overloads.
   */
  private static String[] checkAndGetArguments(String aInput) {
    if (aInput == null) {
      throw new NullPointerException();
    }
    // String.split drops trailing empty strings, so "a/b/c/" still yields three parts while
    // "/a/b/c" yields four and is rejected.
    String[] arguments = aInput.split(DELIMITER);
    if (arguments.length != 3) {
      throw new IllegalArgumentException("Path should be like 1251235123/512341512/513214124.txt");
    }
    return arguments;
  }
  
  /**
   * Built image path somehow.
   * <p/>Example of the output UGC image:
   * <br/>http://ugc.example/image/100/100/SOCIAL_USER_ID/APP_ID/FILE_NAME
   */
  public static class Image extends File {
    /**
     * A zero width or height is written as "-", meaning no scaling in that dimension.
     */
    private static final String NO_SIZE = "-";

    private static final String IMAGE = "image";

    private String width = NO_SIZE;

    private String height = NO_SIZE;

    private Image(String aSocialUserId, String aAppId, String aFileName) {
      super(aSocialUserId, aAppId, aFileName);
    }
    
    /**
     * Only zero maps to "-"; negative values are written as numbers.
     */
    public static String widthValue(int value){
      return ((value == 0) ? NO_SIZE : String.valueOf(value));
    }
    
    public static String heightValue(int value){
      return ((value == 0) ? NO_SIZE : String.valueOf(value));
    }
    
    /**
     * Returns this so calls chain, e.g. image(p).width(100).height(0) renders
     * ".../image/100/-/...".
     */
    public Image width(int value) {
      this.width = Image.widthValue(value);
      return this;
    }

    public Image height(int value) {
      this.height = Image.heightValue(value);
      return this;
    }
    
    @Override
    public String toString() {
      // Width comes before height, and both come before the three path segments.
      return UGC + IMAGE + DELIMITER + width + DELIMITER + height + DELIMITER + socialUserId + DELIMITER + appId
          + DELIMITER + fileName;
    }
  }

  /**
   * Built file path somehow.
   * <p/>Example of the output:
   * 
   * <br/>http://ugc.example/public/SOCIAL_USER_ID/APP_ID/FILE_NAME 
   * 
   * <br/>For image use {@link Image} instead
   */
  public static class File {

    protected final String socialUserId;

    protected final String appId;

    protected final String fileName;

    /**
     * Private, so instances come only from the checked factories in UgcLink.
     */
    private File(String aSocialUserId, String aAppId, String aFileName) {
      this.socialUserId = aSocialUserId;
      this.appId = aAppId;
      this.fileName = aFileName;
    }

    public String getSocialUserId() {
      return socialUserId;
    }

    public String getAppId() {
      return appId;
    }

    public String getFileName() {
      return fileName;
    }

    @Override
    public String toString() {
      return UGC + PUBLIC + DELIMITER + socialUserId + DELIMITER + appId + DELIMITER + fileName;
    }
  }
}

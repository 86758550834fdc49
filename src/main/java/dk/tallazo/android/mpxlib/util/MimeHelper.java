/*
 * Static helpers that look up a MIME type or a file extension for a file or URL through Android's
 * MimeTypeMap.
 */
package dk.tallazo.android.mpxlib.util;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeHelper {

  private MimeHelper() {}
  
  public static String mimeTypeFromFile(File aFile) {
    return aFile == null ? null : mimeTypeFromUrl(aFile.getPath());
  }
  
  public static String mimeTypeFromUrl(String aFilename) {
    // Each step passes null straight through without calling the platform, so a null at any stage
    // of file, path, extension, MIME type ends as null.
    return aFilename == null ? null : mimeTypeFromExtension(extensionFromUrl(aFilename));
  }

  public static String mimeTypeFromExtension(String aExtension) {
    return aExtension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(aExtension);
  }
  
  public static String extensionFromFile(File aFile) {
    return aFile == null ? null : extensionFromUrl(aFile.getPath());
  }
  
  public static String extensionFromUrl(String aFilename) {
    return aFilename == null ? null : MimeTypeMap.getFileExtensionFromUrl(aFilename);
  }
  
}

/*
 * Parses and formats dates in the compact yyyyMMdd'T'HHmmss pattern through one shared formatter,
 * which uses the device's default time zone.
 */
package dk.tallazo.android.mpxlib.util;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UgcDate {

  public static final DateFormat UGC_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
  
  private static final String TAG = UgcDate.class.getSimpleName();
  
  private UgcDate() {}
  
  public static Date parse(String aValue) {
    Date parsed = null;
    try {
      // A value that does not match the pattern is logged and null is returned instead of an
      // exception.
      parsed = UGC_DATE_FORMAT.parse(aValue);
    } catch (ParseException ex) {
      Log.e(TAG, "Parsing error", ex);
    }
    return parsed;
  }
  
  public static String format(Date aDate) {
    return UGC_DATE_FORMAT.format(aDate);
  }
  
}

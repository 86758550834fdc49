/*
 * Stand-in for the app's servers (not a published server): reads one part of a
 * multipart/form-data body (mpxlib UgcApi.upload sends the file as part "file").
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** {file name bytes, content} of the named part, or null. */
    static byte[][] part(String contentType, byte[] body, String wanted) {
        if (contentType == null) {
            return null;
        }
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return null;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) {
                return null;
            }
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher n = NAME.matcher(headers);
            if (n.find() && n.group(1).equals(wanted)) {
                Matcher f = FILENAME.matcher(headers);
                String fileName = f.find() ? f.group(1) : "";
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                return new byte[][]{fileName.getBytes(StandardCharsets.UTF_8), content};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

/*
 * Fetches image bytes over HTTP for the image loader library, following redirects by hand before
 * reading the body. When reading the body throws, the error body is read and closed, and the
 * bundled asset from getEmptyImage is returned as if it were the image. The original exception is
 * rethrown only when that asset cannot be read either. readAndCloseStream and closeSilently are
 * the static helpers for that error path.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Image downloader that returns the bundled "empty.png" asset instead of failing
 * when the server answers with an error.
 */
public class OneTimeImageDownloader extends BaseImageDownloader {

    public OneTimeImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }


    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {

        Log.e("test","imageUri " + imageUri);

        HttpURLConnection conn = createConnection(imageUri, extra);

        int redirectCount = 0;
        // Integer division maps any 3xx status to 3, e.g. 302 / 100 = 3. Each hop opens a new
        // connection to the Location header. After MAX_REDIRECT_COUNT hops the loop stops even if
        // the last answer is still a redirect, and the body read below is tried on that
        // connection.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            redirectCount++;
        }

        InputStream imageStream;
        try {
            // HttpURLConnection throws an IOException here for error statuses such as 404, which
            // sends control to the substitute-image branch.
            imageStream = conn.getInputStream();
        }catch (IOException e){
            Log.e("test","my image error loader");
            // Reading the error body to its end and closing it lets HttpURLConnection release the
            // connection. A null error stream is skipped.
            readAndCloseStream(conn.getErrorStream());
            ContentLengthInputStream res = getEmptyImage();
            if (res == null){
                Log.e("test","error load def image - skip hack");
                throw e;
            } else {
                Log.e("test","save default image instead of 404");
                return res;
            }
        }
        // The length comes from the response header and is -1 when the server does not send one.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
    }

    /**
     * The whole asset is read into memory first, so its exact byte count can be given as the
     * stream length. Returns null if the asset cannot be opened or read.
     */
    public ContentLengthInputStream getEmptyImage(){

        try {
            InputStream is = context.getAssets().open("empty.png");
            byte[] arr = ByteStreams.toByteArray(is);
            return new ContentLengthInputStream(new BufferedInputStream(new ByteArrayInputStream(arr), BUFFER_SIZE), arr.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void readAndCloseStream(InputStream is) {
        if (is == null) {
            return;
        }
        byte[] bytes = new byte[BUFFER_SIZE];
        try {
            // The loop has an empty body and only drains the stream into a scratch buffer until
            // end of stream. A read error ends the loop early, and the stream is closed either
            // way.
            do {
            } while (is.read(bytes, 0, BUFFER_SIZE) != -1);
        } catch (IOException ignored) {
        } finally {
            closeSilently(is);
        }
    }

    /**
     * Any exception from close is swallowed, including the NullPointerException a null argument
     * would cause.
     */
    public static void closeSilently(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {
            // ignore
        }
    }
}

/*
 * Sends an HTTP request with the default GET method for a URL string and hands the response body
 * stream to a pluggable processor, returning whatever that processor builds. URL and network
 * errors are logged and rethrown as NetworkExecuteException, carrying the HTTP status seen so far.
 * The stream and connection are closed afterwards on every path. JSONObjectResponseProcessor reads
 * the whole body as UTF-8 text and parses it into a JSONObject, reporting its own failures with
 * the code 600.
 */
package dk.tallazo.android.mpxlib.io;

import android.util.Log;

import com.google.common.io.CharStreams;
import com.google.common.io.Closer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Executor {

    public static final String LOG_TAG = Executor.class.getSimpleName();

    /**
     * With a null processor the request is still sent and its status read, and null is returned.
     */
    public <T> T execute(String urlStr, StreamResponseProcessor<T> responseProcessor) throws NetworkExecuteException {

        long start = System.currentTimeMillis();
        Log.i(LOG_TAG, "execute " + urlStr);

        HttpURLConnection urlConnection = null;
        InputStream in = null;
        int httpResponseCode = 0;
        try {
            URL url = new URL(urlStr);

            // This is a JVM-wide system property set on every call, so it applies to all later
            // HttpURLConnection use in the process.
            System.setProperty("http.keepAlive", "true");
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");

            // getResponseCode sends the request, and httpResponseCode stays 0 if that fails before
            // a status arrives. For a status of 400 or above, getInputStream throws IOException,
            // which is rethrown with that status.
            httpResponseCode = urlConnection.getResponseCode();
            in = urlConnection.getInputStream();
            if (responseProcessor != null) {
                // The processor must finish reading before it returns, because the finally block
                // closes the stream. Its own NetworkExecuteException passes straight to the
                // caller.
                T result = responseProcessor.processResponse(in);

                // Logs the status and the milliseconds elapsed since start.
                Log.i(LOG_TAG, "request " + httpResponseCode + " in " + (System.currentTimeMillis() - start));
                return result;
            } else {
                Log.i(LOG_TAG, "request " + httpResponseCode + " in " + (System.currentTimeMillis() - start));
                return null;
            }

        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            // new URL throws this before any connection is made, so the code passed here is always
            // 0.
            throw new NetworkExecuteException(e, httpResponseCode);
        } catch (IOException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new NetworkExecuteException(e, httpResponseCode);
        } finally {
            if (in != null) {
                // A failing close is caught and ignored, so it cannot replace the returned value
                // or an exception already being thrown.
                try {
                    in.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * Carries the wrapped exception and an HTTP status: the received status, 0 when none arrived,
     * or 600 from JSONObjectResponseProcessor.
     */
    public static class NetworkExecuteException extends Exception {
        private Exception parentException;
        private int httpResponseCode;

        NetworkExecuteException(Exception exception, int httpResponseCode) {
            parentException = exception;
            this.httpResponseCode = httpResponseCode;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

    }

    /**
     * Turns the open response body into a result. It reads the stream but does not own it, since
     * execute closes it.
     */
    public interface StreamResponseProcessor<T> {
        T processResponse(InputStream responseStream) throws NetworkExecuteException;
    }

    public static class JSONObjectResponseProcessor implements StreamResponseProcessor<JSONObject> {

        @Override
        public JSONObject processResponse(InputStream responseStream) throws NetworkExecuteException {

            Closer closer = Closer.create();
            try {
                // The entire body is read into memory as UTF-8 before parsing.
                String response = CharStreams.toString(new InputStreamReader(responseStream, "UTF-8"));
                return new JSONObject(response);
            } catch (Throwable t) {
                try {
                    // rethrow throws t unchanged when it is an IOException, a JSONException or an
                    // unchecked throwable. The two catches turn the first two into code 600, while
                    // runtime exceptions and errors propagate as they are.
                    throw closer.rethrow(t, JSONException.class);
                } catch (IOException e) {
                    throw new NetworkExecuteException(e, 600);
                } catch (JSONException e) {
                    throw new NetworkExecuteException(e, 600);
                }
            } finally {
                try {
                    // A failure while closing is also reported as NetworkExecuteException with
                    // code 600.
                    closer.close();
                } catch (IOException e) {
                    throw new NetworkExecuteException(e, 600);
                }
            }

        }
    }
}

/*
 * Runs in the background to ask a status service whether the app should show a message, then shows
 * a dialog on the UI thread with the answer. doInBackground builds a GET query from values given
 * through the setters, falling back to LifeCycleData for any value that is null or blank. It then
 * reads the body and parses it as JSON. onPostExecute passes the result to createLifeCycleDialog
 * unless the static showDialog flag is off. The context and that flag are shared by all instances,
 * and each constructor also sets the shared LifeCycleLogger debug flag.
 */
package dk.tv2.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeCycleRequest extends AsyncTask<Void, Void, JSONObject> {
	
	/**
	 * Static, so constructing any request replaces the context that isNetworkAvailable,
	 * LifeCycleData and the dialog use.
	 */
	private static Context mContext = null;
	private static boolean showDialog = true;
	/**
	 * In milliseconds: one second to connect and two seconds waiting for data before the request
	 * fails.
	 */
	private int connectionTimeout = 1000;
	private int socketTimeout = 2000;
	
	private String appId = null;
	private String appVersion = null;
	private String androidVersion = null;
	
	
	public LifeCycleRequest setAppId(String appId) {
		this.appId = appId;
		return this;
	} 
	
	public LifeCycleRequest setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		return this;
	}
	
	public LifeCycleRequest setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
		return this;
	}
	
	/**
	 * Applies to all instances, including one already running, because onPostExecute reads the
	 * flag only when it runs.
	 */
	public static void setShowDialog(boolean show) {
		showDialog = show;
	}

	public LifeCycleRequest(Context context) {
		mContext = context;
		LifeCycleLogger logger = new LifeCycleLogger(mContext);
		logger.setDebug(false);
	}

	public LifeCycleRequest(Context context, boolean isDebug) {
		mContext = context;
		LifeCycleLogger logger = new LifeCycleLogger(mContext);
		logger.setDebug(isDebug);
	}

	@Override
	protected JSONObject doInBackground(Void... v) {
		StringBuilder stringBuilder = new StringBuilder();

		String url = "https://appstatus-backend.example/api/lifecycle/v1/appstatus";
		
        // Makes the query start after a question mark; the constant has none, so one is appended.
        if(!url.endsWith("?"))
        	url += "?";

        LifeCycleData lifeCycle = new LifeCycleData(mContext);
        List<NameValuePair> params = new LinkedList<NameValuePair>();
        
		// A blank value such as "  " counts as missing and falls back to the package name; the
		// version and platform version below follow the same rule.
		if (appId != null && !appId.trim().equals("")) {
        	params.add(new BasicNameValuePair("appid", appId));
        } else {
            params.add(new BasicNameValuePair("appid", lifeCycle.getPackageName()));
        }
						
		if (appVersion != null && !appVersion.trim().equals("")) {
        	params.add(new BasicNameValuePair("appversion", appVersion));
        } else {
        	params.add(new BasicNameValuePair("appversion", lifeCycle.getAppVersion()));
        }
		
		if (androidVersion != null && !androidVersion.trim().equals("")) {
        	params.add(new BasicNameValuePair("platformversion", androidVersion));
        } else {
        	params.add(new BasicNameValuePair("platformversion", lifeCycle.getAndroidVersion()));
        }
		
        params.add(new BasicNameValuePair("platform", "android"));
        
        String paramString = URLEncodedUtils.format(params, "utf-8");
        url += paramString;
		        
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, this.connectionTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, this.socketTimeout);

			HttpClient client = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet(url);
			HttpResponse response = client.execute(httpGet);
			StatusLine searchStatus = response.getStatusLine();
			
			// Only status 200 reads the body, joining its lines without line breaks; any other
			// status, or an exception, leaves the builder empty.
			if (searchStatus.getStatusCode() == 200) {
				//We have an OK response
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				InputStreamReader contentReader = new InputStreamReader(content);
				BufferedReader reader = new BufferedReader(contentReader);
				String lineIn;
				while ((lineIn = reader.readLine()) != null) {
					stringBuilder.append(lineIn);
				}
			} else {
				Log.e(LifeCycleLogger.Tag, "Oops - the server responded, but did not return the data.");
			}
		} catch(Exception ex) {
			Log.e(LifeCycleLogger.Tag, "Oops - the data could not be fetched.",  ex);
		}

		//Create JSON object from stringBuilder
		JSONObject jsonObject = null;
		String data = stringBuilder.toString();
		
		// An empty body fails to parse here, so a failed fetch hands null to onPostExecute.
		try {
		    jsonObject = new JSONObject(data);
		  
		} catch (JSONException e) {
		    Log.e(LifeCycleLogger.Tag, "Could not create JSON object", e);
		}
		
		return jsonObject;
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		if(showDialog) {
			createLifeCycleDialog(result);
		}
	}

	public void createLifeCycleDialog(JSONObject result) {
		String jResultStatus = "";
		String jResultTitle = "";
		String jResultMessage = "";
		String jResultCancelBtnText = "";
		String jResultActionBtnText = "";
		String jResultActionUrl = "";

		try {
			jResultStatus = result.getString("status");
			/*
			 * A missing or unparsable response ends up in the catch below 
			 * and only gets logged; no dialog is shown.
			 */

			if (jResultStatus.equals("ok")) {
				// With the debug flag on, an "ok" status is reported by log and toast; otherwise
				// it passes silently.
				if (LifeCycleLogger.Debug) {
					Log.i(LifeCycleLogger.Tag, "No LifeCycle message for this device and application.");
					Toast.makeText(mContext, "No LifeCycle message for this device and application.", Toast.LENGTH_LONG).show();
				}
			} else {
				// Any status other than "ok" requires title and message; if either is missing, the
				// outer catch logs and no dialog appears.
				jResultTitle = result.getString("title");
				jResultMessage = result.getString("message");

				// Both keys are needed: if either is missing, the button text is reset to empty
				// and the URL stays empty.
				try {
					jResultActionBtnText = result.getString("actionText");
					jResultActionUrl = result.getString("actionUrl");
				} catch (Exception e) { 
					jResultActionBtnText = "";
				}

				try {
					jResultCancelBtnText = result.getString("cancelText");
				} catch (Exception e) {
					jResultCancelBtnText = "";
				}

				LifeCycleDialog dialog = new LifeCycleDialog(mContext);
				dialog.setDialogTitle(jResultTitle)
					  .setDialogMessage(jResultMessage)
					  .setDialogCancelButton(jResultCancelBtnText)
					  .setDialogActionButton(jResultActionBtnText)
					  .setDialogActionUrl(jResultActionUrl);
				
				dialog.createDialog();
			}
		} catch (Exception e) {
			Log.e(LifeCycleLogger.Tag, "Oops - could not parse data as JSON.", e);
			return;
		}
	}

	/**
	 * True only when an active network exists and reports itself connected; with no active network
	 * the result is false.
	 */
	public boolean isNetworkAvailable() {
		boolean networkAvailable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			if (networkInfo.isConnected()) {
				networkAvailable = true;
			}
		}

		return networkAvailable;
	}

}

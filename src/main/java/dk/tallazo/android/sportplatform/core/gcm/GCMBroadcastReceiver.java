/*
 * Forwards each incoming push broadcast to GCMDispatchService as a wakeful service start, holding
 * a wake lock until that service calls completeWakefulIntent.
 */
package dk.tallazo.android.sportplatform.core.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    public static String TAG = GCMBroadcastReceiver.class.getSimpleName();

    public GCMBroadcastReceiver() {

        Log.e(TAG, "onCreate");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ComponentName comp = new ComponentName(context.getPackageName(), GCMDispatchService.class.getName());
        // setComponent retargets the received intent itself, so its push extras reach the service.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}

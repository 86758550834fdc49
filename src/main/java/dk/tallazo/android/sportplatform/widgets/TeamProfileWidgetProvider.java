/*
 * A home-screen widget provider that shows a chosen team's name and shirt image and has a refresh
 * button. Every broadcast funnels into onUpdate, which for each widget id points a
 * WidgetPreferenceManager at that id and pushes the RemoteViews that getRemoteViews builds from
 * the stored preferences. The refresh button starts UpdateTeamProfileWidgetService, which stores
 * fresh team data and then broadcasts an update carrying the widget id back here. The shirt image
 * loads asynchronously and arrives as a partial update after the full one.
 */
package dk.tallazo.android.sportplatform.widgets;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import dk.tallazo.android.sportplatform.R;

import java.util.Arrays;

public class TeamProfileWidgetProvider extends AppWidgetProvider {

    private final String DEBUG_TAG = "TV2.WP.TeamProfile";

    @Override
    public void onReceive(@NonNull final Context context, @NonNull Intent intent) {
        // Every broadcast received, whatever its action, ends in the onUpdate call below (and only
        // there: super.onReceive would run onUpdate a second time for the host's updates).
        Log.d(DEBUG_TAG, "onReceive");

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds;

        // Get all ids
        if ((intent.getExtras() == null) || intent.getIntExtra("widgetId", -1) == -1) {
            ComponentName thisAppWidget = new ComponentName(context.getPackageName(), TeamProfileWidgetProvider.class.getName());
            appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        } else {
            int widgetId = intent.getIntExtra("widgetId", -1);
            appWidgetIds = new int[]{widgetId};
        }

        onUpdate(context, appWidgetManager, appWidgetIds);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Log.d(DEBUG_TAG, "onUpdate | ids = " + Arrays.toString(appWidgetIds));

        // One manager is reused across the loop. Its keys include the widget id, so setWidgetId
        // must rebind it before each widget's reads, and reading without an id throws.
        WidgetPreferenceManager preferenceManager = new WidgetPreferenceManager(context);

        for (final int appWidgetId : appWidgetIds) {

            preferenceManager.setWidgetId(appWidgetId);
            RemoteViews remoteViews = getRemoteViews(context, appWidgetManager, appWidgetId, preferenceManager);
            // An empty id array simply updates nothing.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }

    }

    @Override
    @TargetApi(16)
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Log.d(DEBUG_TAG, "onAppWidgetOptionsChanged");

        // A resize triggers a rebuild, because the views depend on the stored preferences for this
        // one widget id.
        WidgetPreferenceManager preferenceManager = new WidgetPreferenceManager(context);
        preferenceManager.setWidgetId(appWidgetId);
        RemoteViews remoteViews = getRemoteViews(context, appWidgetManager, appWidgetId, preferenceManager);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @TargetApi(16)
    private RemoteViews getRemoteViews(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, WidgetPreferenceManager prefs) {

        RemoteViews remoteViews;

        // Below API 16 there are no widget options to read, so the bare layout is returned with no
        // title, no shirt image and no refresh handler.
        if (Build.VERSION.SDK_INT < 16) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget__live_matches_init);

        } else {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            int columns = getCellsForSize(minHeight);
            int rows = getCellsForSize(minWidth);

            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget__live_matches_init);
            // The team name comes from the preferences and is "" until the update service has
            // stored one.
            remoteViews.setTextViewText(R.id.title, prefs.getTeamName());

            // loadImage returns at once. The caller pushes the full update first, and the bitmap
            // is applied later in onLoadingComplete. A failed or cancelled load leaves the shirt
            // unchanged.
            ImageLoader.getInstance().loadImage(prefs.getTeamShirtUrl(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // This fresh RemoteViews carries only the bitmap. partiallyUpdateAppWidget
                    // merges it into the widget's current views, so the title and the refresh
                    // click handler from the full update remain.
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget__live_matches_init);
                    remoteViews.setImageViewBitmap(R.id.shirt, loadedImage);
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

            Intent intent = new Intent(context, UpdateTeamProfileWidgetService.class);
            intent.putExtra("widgetId", appWidgetId);
            // Using the widget id as the request code gives each widget its own PendingIntent,
            // because extras are not compared when PendingIntents are matched. FLAG_CANCEL_CURRENT
            // replaces any earlier one, so the extra is current.
            PendingIntent pendingIntent = PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.refresh, pendingIntent);

        }

        return remoteViews;
    }

    // 70 is a cell width on android device, 30 is a padding outside widget
    private static int getCellsForSize(int size) {
        int n = 2;
        // Finds the smallest n of 2 or more with 70n−30 ≥ size and returns n−1. A size of 110
        // gives 1, because 140−30 is not below 110. A size of 180 gives 2, because the loop stops
        // at n=3. Any size of 110 or less, including 0, gives 1.
        while (70 * n - 30 < size) {
            n++;
        }
        return n - 1;
    }
}

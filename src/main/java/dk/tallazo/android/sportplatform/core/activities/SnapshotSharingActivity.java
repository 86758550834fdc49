/*
 * Shows a match snapshot read from a file, together with team names, icons, score and minute, all
 * taken from the intent through SharingManager. Pressing the button renders the content view into
 * a bitmap. The bitmap is written as a PNG to the external cache on the computation scheduler.
 * Back on the main thread the file is shared with the market URL from the app constants, and the
 * screen closes. If no bitmap or file comes out, nothing is shared and the screen stays open.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.sync.Storage;
import dk.tallazo.android.sportplatform.core.utils.SharingManager;
import dk.tallazo.android.sportplatform.core.utils.SharingUtils;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SnapshotSharingActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharingManager.Info info;
        Uri snapshotUri;
        TextView homeName;
        TextView awayName;
        TextView score;
        TextView time;
        ImageView homeIcon;
        ImageView awayIcon;
        Bitmap snapshot;
        ImageView snapshotView;
        View button;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshot_sharing);

        info = SharingManager.getInfo(getIntent());
        snapshotUri = SharingManager.getSnapshotUri(getIntent());

        homeName = (TextView) findViewById(R.id.homeName);
        awayName = (TextView) findViewById(R.id.awayName);
        score = (TextView) findViewById(R.id.score);
        time = (TextView) findViewById(R.id.time);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        awayIcon = (ImageView) findViewById(R.id.awayIcon);

        homeName.setText(info.getHomeName());
        awayName.setText(info.getAwayName());
        // The score format takes the home score first, then the away score.
        score.setText(getString(R.string.snapshot_sharing_score_format, info.getHomeScore(),
                info.getAwayScore()));
        time.setText(getString(R.string.snapshot_sharing_minute_format, info.getMinute()));

        // The flag is true for the home icon and false for the away icon.
        TeamIconProvider.loadTeamIconDefault(homeIcon, info.getHomeId(), true);
        TeamIconProvider.loadTeamIconDefault(awayIcon, info.getAwayId(), false);

        // BitmapFactory returns null for a file it cannot decode, and the snapshot view is then
        // left empty.
        snapshot = BitmapFactory.decodeFile(snapshotUri.getPath());
        snapshotView = (ImageView) findViewById(R.id.snapshot);
        snapshotView.setImageBitmap(snapshot);

        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view;
                Bitmap bitmap;
                Bitmap copy;

                // The view is looked up and drawn on the main thread at click time. Only the
                // encoding in map runs on the computation scheduler.
                view = findViewById(R.id.content);
                view.setDrawingCacheEnabled(true);
                bitmap = view.getDrawingCache();
                // The drawing cache bitmap belongs to the view and can be released when caching is
                // turned off, so an immutable copy is taken first.
                copy = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
                view.setDrawingCacheEnabled(false);
                Observable.just(copy)
                        .map(new Func1<Bitmap, File>() {
                            @Override
                            public File call(Bitmap copy) {
                                File file;

                                // Without a rendered bitmap, null is passed on and nothing is
                                // shared.
                                if (copy == null) {
                                    return null;
                                }
                                // A fixed name means each share overwrites the previous snapshot
                                // file.
                                file = new File(getExternalCacheDir(), "snapshot.png");
                                try {
                                    // PNG is lossless, so the quality value of 100 has no effect.
                                    copy.compress(Bitmap.CompressFormat.PNG, 100,
                                            new FileOutputStream(file));
                                } catch (FileNotFoundException e) {
                                    // If the file cannot be opened, null is passed on and
                                    // nothing is shared.
                                    file = null;
                                }

                                return file;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                // Without a snapshot file there is nothing to share, and the
                                // screen stays open.
                                if (file == null) {
                                    return;
                                }
                                // Shares the written file together with the market URL from the
                                // synced app constants.
                                SharingUtils.with(SnapshotSharingActivity.this)
                                        .shareImage(file, "", Storage.with(getApplicationContext())
                                                .getSyncAppConstants().getMarketUrl());
                                // The screen closes only after a share has been started.
                                finish();
                            }
                        });
            }
        });
    }

}

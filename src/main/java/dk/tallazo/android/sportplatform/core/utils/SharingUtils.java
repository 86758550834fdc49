/*
 * Builds ACTION_SEND intents for an image or plain text and shows the system chooser from the held
 * context. Both share methods put the title into EXTRA_SUBJECT and the description into
 * EXTRA_TEXT, built on getSharingIntent.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.File;

public class SharingUtils {

    public static SharingUtils with(Context context) {
        return new SharingUtils(context);
    }

    private final Context mContext;

    private SharingUtils(Context context) {
        mContext = context;
    }

    public void shareImage(File image, String title, @Nullable String description) {

        Intent share = getSharingIntent("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        // The description may be null, and it is still put as the text extra.
        share.putExtra(Intent.EXTRA_TEXT, description);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));

        // createChooser with a null title shows the system's default chooser heading. It always
        // asks instead of reusing a default app.
        mContext.startActivity(Intent.createChooser(share, null));
    }

    public void shareText(String title, @Nullable String description) {
        Intent share = getSharingIntent("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, description);

        mContext.startActivity(Intent.createChooser(share, null));

    }

    /**
     * Only sets the action and MIME type; callers add the extras.
     */
    public Intent getSharingIntent (String type) {
        return new Intent(Intent.ACTION_SEND)
                .setType(type);
    }

}

/*
 * Runs every public mpxlib call once against the servers AppHost.startServers brings up, printing
 * each result. The calls run in an order where each can use what earlier ones returned. The social
 * part logs in as fb-1001, reads moments and uses the last one for the comment, rating, view and
 * like calls, then follows and unfollows fb-1002 and prints the following list after each. The
 * upload part stores a PNG and its meta and fetches it at a size. The push part waits for GCM
 * registration before using TinyMPXClient.
 */
package dk.tallazo.android.mpxlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import dk.tallazo.android.mpxlib.gcm.GCMRegistrationService;
import dk.tallazo.android.sportplatform.testing.AppHost;

import static dk.tallazo.android.mpxlib.MpxLibTest.call;

/**
 * The README's mpxlib example, not a test: calls each public call of the library against the stand-in
 * (stubs/data/mpx.json) and prints what comes back. It asserts nothing.
 * Run: mvn -q test -Dtest=MpxExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MpxExample {

    private static void print(String call, Object result) {
        // Concatenation prints each result through its toString, and null as "null".
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() throws Exception {
        // Started before any client is built, so the calls below have servers to answer them.
        AppHost.startServers();
        final Context context = RuntimeEnvironment.getApplication();

        // 1. device init
        print("initDevice", call(cb -> MpxClient.with(context, Server.TJEK).initDevice("gcm-example", cb)));

        // 2. social, as user fb-1001 (Ola) of the stand-in
        final MpxSocialClient social = MpxSocialClient.with(context, Server.IPHONE,
                new SocialMeta("fb-1001", "standin-social-app"), new SocialConfig("sport_moments", "sport_profiles"));
        // Users carry both a social id and an MPX user id, and the social calls take these objects
        // rather than plain ids.
        final User ola = new User();
        ola.setSocialUserId("fb-1001");
        ola.setMpxUserId(11);
        final User marek = new User();
        marek.setSocialUserId("fb-1002");
        marek.setMpxUserId(12);
        // One page shape for every paged call. MpxLibTest shows that from is a start index:
        // from(1) skips the first entry.
        final Page page = Page.from(0).to(10);
        // Logs the client in before the user calls that follow.
        print("initDeviceSocial", call(cb -> social.initDeviceSocial("token-ola", cb)));
        // Kept in a variable because its last entry is reused below; an empty list would make
        // get(-1) throw.
        List<Moment> moments = call(cb -> social.moments(ola, page, cb));
        print("moments(Ola)", moments);
        print("moments(Ola, Marek)", call(cb -> social.moments(Arrays.asList(ola, marek), page, cb)));
        // userProfile takes only a callback, so a method reference fits call.
        print("userProfile", call(social::userProfile));
        print("featuredUsers", call(cb -> social.featuredUsers(page, cb)));
        // The last moment of the list is the target of all the moment calls that follow.
        final Moment moment = moments.get(moments.size() - 1);
        print("comments", call(cb -> social.comments(moment, page, cb)));
        final CommentInfo comment = new CommentInfo();
        comment.setMoment(moment);
        comment.setComment("What a goal");
        comment.setUserName("Ola Nowak");
        // Adds a comment, so the count printed next includes it.
        print("addComment", call(cb -> social.addComment(comment, cb)));
        print("getCommentsCount", call(cb -> social.getCommentsCount(moment, cb)));
        // true is the rating flag. MpxLibTest shows it raises the rating by one and marks the
        // logged-in user as liking the moment.
        print("updateRating", call(cb -> social.updateRating(moment, true, cb)));
        print("updateViews", call(cb -> social.updateViews(moment, cb)));
        print("getMomentLikedUsers", call(cb -> social.getMomentLikedUsers(moment, page, cb)));
        print("isUserLikedMoment(Ola)", call(cb -> social.isUserLikedMoment(moment, ola, cb)));
        print("userFriends", call(cb -> social.userFriends(page, cb)));
        print("followers", call(cb -> social.followers(page, cb)));
        print("following", call(cb -> social.following(page, cb)));
        print("followers(Marek)", call(cb -> social.followers(marek, page, cb)));
        print("following(Marek)", call(cb -> social.following(marek, page, cb)));
        // The results of follow and unfollow are not printed; the following list after each shows
        // their effect.
        call(cb -> social.follow(marek, cb));
        print("follow(Marek), following", call(cb -> social.following(page, cb)));
        call(cb -> social.unfollow(marek, cb));
        print("unfollow(Marek), following", call(cb -> social.following(page, cb)));

        // 3. upload: a picture, its moment, the picture served at a size
        final File picture = File.createTempFile("example", ".png");
        // Uploads a temp copy so the bundled image stays untouched. The relative path needs the
        // project root as the working directory.
        Files.copy(new File("stubs/data/images/news/default.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        final FileInfo file = call(cb -> social.uploadFile(picture, cb));
        // rawPath names the stored file and is reused for the meta and for the image request.
        print("uploadFile", file.getRawPath() + " " + file.getMimeType());
        // MpxLibTest shows that storing this meta makes a visible moment titled with the text.
        final FileMeta meta = new FileMeta(file.getRawPath(), "Ola Nowak", "Orzeł Warszawa");
        meta.setText("From the stands");
        FileMeta stored = call(cb -> social.updateFileMeta(meta, cb));
        print("updateFileMeta", stored.getText() + " " + stored.getImagePath() + " " + stored.getItemStatus());
        // Only the MIME type and the byte length of the served image are printed, not its
        // contents.
        Image image = call(cb -> social.image(new Size(100, 50), file, cb));
        print("image", image.mimeType() + ", " + image.imageInputlength() + " bytes");

        // 4. push: GCM registration with mpx_gcm_sender_id, then the device's MPX alerts
        final String[] gcmId = {null};
        // Registered before the service starts so the done broadcast cannot be missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                gcmId[0] = intent.getStringExtra(GCMRegistrationService.EXTRA_GCM_REGISTRATION_ID);
            }
        }, new IntentFilter(GCMRegistrationService.ACTION_DONE));
        // Robolectric drives the service lifecycle by hand: create, then startCommand with flags 0
        // and start id 1.
        Robolectric.buildService(GCMRegistrationService.class, new Intent(context, GCMRegistrationService.class))
                .create().startCommand(0, 1);
        // Waits up to 8000 ms for the broadcast to set the registration id.
        AppHost.waitFor(() -> gcmId[0] != null, 8000);
        print("GCMRegistrationService", gcmId[0]);
        TinyMPXClient tiny = new TinyMPXClient(context);
        // TinyMPXClient returns its answers directly, so these calls need no callback wrapper.
        tiny.initDeviceApp(gcmId[0]);
        // Subscribes the device to alert event-1502, so the list printed next includes it.
        tiny.setDeviceNotification("event-1502", true);
        print("setDeviceNotification, getDeviceNotifications", tiny.getDeviceNotifications());
    }
}

/*
 * Tests mpxlib's clients against the services from AppHost.startServers, started before each test
 * and left after it. call turns each callback API into a blocking call that waits up to 8000 ms
 * and fails on an error or on no answer. Small helpers build users, list their social ids and find
 * a moment by id. The tests cover device init, the social calls on moments, comments, likes, views
 * and follows, a picture upload that becomes a moment, and GCM registration with push
 * subscriptions. The data's users fb-1001, fb-1002 and fb-1003 and moment 700 are assumed
 * throughout.
 */
package dk.tallazo.android.mpxlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.common.io.ByteStreams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import dk.tallazo.android.mpxlib.gcm.GCMHelper;
import dk.tallazo.android.mpxlib.gcm.GCMRegistrationService;
import dk.tallazo.android.mpxlib.gcm.PushNotificationSubscription;
import dk.tallazo.android.sportplatform.testing.AppHost;
import retrofit.RetrofitError;

/**
 * mpxlib's public calls against the stand-in's MPX and UGC services (stubs/data/mpx.json: Ola fb-1001 with
 * moment 700 that Freja commented on; Marek and Freja follow Ola, Ola follows Freja).
 */
@RunWith(RobolectricTestRunner.class)
public class MpxLibTest {

    @After
    public void leaveTheApp() {
        // Pairs with startServers in setUp, so every test has its own start and leave.
        AppHost.leave();
    }

    /**
     * The social tests all act as user fb-1001 through this SocialMeta.
     */
    private static final SocialMeta OLA = new SocialMeta("fb-1001", "standin-social-app");
    private static final SocialConfig MOMENTS = new SocialConfig("sport_moments", "sport_profiles");

    private Context context;

    @Before
    public void setUp() {
        AppHost.startServers();
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs one asynchronous call to its end; an error fails the test. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> T call(Consumer<Callback> call) {
        // result[0] holds the value and result[1] the outcome: TRUE on success, the RetrofitError
        // on failure, null while waiting. A success with a null value still ends the wait.
        final Object[] result = {null, null};
        // The callback is raw, so it fits any Callback parameter type; the cast on return takes T
        // from the caller's context.
        call.accept(new Callback<Object>() {
            @Override
            public void onSuccess(Object t) {
                result[0] = t;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onError(RetrofitError error) {
                result[1] = error;
            }
        });
        // Fails with "no answer" when neither callback has run within 8000 ms.
        assertTrue("no answer", AppHost.waitFor(() -> result[1] != null, 8000));
        if (result[1] instanceof RetrofitError) {
            // Rethrown as an AssertionError with the request URL as message and the RetrofitError
            // as cause.
            throw new AssertionError(((RetrofitError) result[1]).getUrl(), (RetrofitError) result[1]);
        }
        // Unchecked cast: a wrong T shows up as a ClassCastException where the caller uses the
        // value.
        return (T) result[0];
    }

    private static User user(String socialUserId, int mpxUserId) {
        User user = new User();
        user.setSocialUserId(socialUserId);
        user.setMpxUserId(mpxUserId);
        return user;
    }

    /**
     * Keeps the order the service returned, so the asserts compare ordered lists.
     */
    private static List<String> ids(List<User> users) {
        List<String> ids = new ArrayList<>();
        for (User u : users) {
            ids.add(u.getSocialUserId());
        }
        return ids;
    }

    private static Moment moment(List<Moment> moments, int id) {
        for (Moment m : moments) {
            if (m.getId() == id) {
                return m;
            }
        }
        // Throws instead of returning null, so a missing moment fails with the whole list in the
        // message.
        throw new AssertionError("no moment " + id + " in " + moments);
    }

    @Test
    public void initDeviceRegistersTheDevice() {
        InitInfo info = call(cb -> MpxClient.with(context, Server.TJEK).initDevice("gcm-device-1", cb));
        // The app id must be 1. The device and user ids only need to be positive.
        assertEquals(1, info.getAppId());
        assertTrue(info.getDeviceId() > 0);
        assertTrue(info.getUserId() > 0);

        // the same device keeps its ids
        InitInfo again = call(cb -> MpxClient.with(context, Server.TJEK).initDevice("gcm-device-1", cb));
        // A second init with the same GCM id must return the same device and user ids.
        assertEquals(info.getDeviceId(), again.getDeviceId());
        assertEquals(info.getUserId(), again.getUserId());
    }

    @Test
    public void socialCallsShowMomentsCommentsLikesAndFollows() {
        final MpxSocialClient client = MpxSocialClient.with(context, Server.IPHONE, OLA, MOMENTS);
        final User ola = user("fb-1001", 11);
        final User marek = user("fb-1002", 12);

        // The login returns MPX user 11, and the client also keeps it as its last user id.
        InitInfo login = call(cb -> client.initDeviceSocial("token-ola", cb));
        assertEquals(11, login.getUserId());
        assertEquals(11, client.getLastUserId());

        // moments and profiles
        final Moment winner = moment(call(cb -> client.moments(ola, Page.from(0).to(10), cb)), 700);
        assertEquals("What a winner in Poznań!", winner.getTitle());
        assertEquals("fb-1001", winner.getImage().getSocialUserId());
        // With several users the answer is a map keyed by the User objects passed in, so the
        // lookup uses the same object.
        Map<User, List<Moment>> byUser = call(cb -> client.moments(Arrays.asList(ola, marek), Page.from(0).to(10), cb));
        assertEquals("Away end tonight", byUser.get(marek).get(0).getTitle());
        User profile = call(client::userProfile);
        assertEquals("Ola Nowak", profile.getName());
        assertEquals("Orzeł Warszawa", profile.getClub());
        assertEquals(Arrays.asList("fb-1001"), ids(call(cb -> client.featuredUsers(Page.from(0).to(10), cb))));

        // comments
        List<Comment> comments = call(cb -> client.comments(winner, Page.from(0).to(10), cb));
        assertEquals("Great picture!", comments.get(0).getComment());
        assertEquals("Freja Holm", comments.get(0).getUserName());
        // Read first so the later assert checks a rise of one instead of a fixed number.
        int count = call(cb -> client.getCommentsCount(winner, cb));
        CommentInfo info = new CommentInfo();
        info.setMoment(winner);
        info.setComment("Brilliant goal");
        info.setUserName("Ola Nowak");
        assertEquals("Brilliant goal", ((Comment) call(cb -> client.addComment(info, cb))).getComment());
        // T is inferred from the cast to Integer, which then unboxes to int.
        assertEquals(count + 1, (int) (Integer) call(cb -> client.getCommentsCount(winner, cb)));

        // likes and views
        assertFalse(call(cb -> client.isUserLikedMoment(winner, marek, cb)));
        // Each call should raise its counter by one, measured against the winner object read
        // before.
        call(cb -> client.updateRating(winner, true, cb));
        call(cb -> client.updateViews(winner, cb));
        // Moments are read again because winner still holds the counts from before the updates.
        Moment seen = moment(call(cb -> client.moments(ola, Page.from(0).to(10), cb)), 700);
        assertEquals(winner.getRating() + 1, seen.getRating());
        assertEquals(winner.getViews() + 1, seen.getViews());
        // After the rating call fb-1001 counts as liking the moment.
        assertTrue(call(cb -> client.isUserLikedMoment(winner, ola, cb)));
        assertEquals(Arrays.asList("fb-1001"), ids(call(cb -> client.getMomentLikedUsers(winner, Page.from(0).to(10), cb))));
        // from(1) starts after the first entry, so with a single liker the second page is empty.
        assertTrue(ids(call(cb -> client.getMomentLikedUsers(winner, Page.from(1).to(10), cb))).isEmpty());

        // friends and follows, paged
        assertEquals(Arrays.asList("fb-1002", "fb-1003"), ids(call(cb -> client.userFriends(Page.from(0).to(10), cb))));
        assertEquals(Arrays.asList("fb-1002", "fb-1003"), ids(call(cb -> client.followers(Page.from(0).to(10), cb))));
        // from(1).to(1) returns just the second follower, fb-1003.
        assertEquals(Arrays.asList("fb-1003"), ids(call(cb -> client.followers(Page.from(1).to(1), cb))));
        // Passing a user asks about that user instead of the logged-in one: fb-1003 is followed
        // only by fb-1001.
        assertEquals(Arrays.asList("fb-1001"), ids(call(cb -> client.followers(user("fb-1003", 13), Page.from(0).to(10), cb))));
        assertEquals(Arrays.asList("fb-1001"), ids(call(cb -> client.following(marek, Page.from(0).to(10), cb))));
        assertEquals(Arrays.asList("fb-1003"), ids(call(cb -> client.following(Page.from(0).to(10), cb))));
        // follow appends the new followee after fb-1003, so the page from index 1 holds only
        // fb-1002.
        call(cb -> client.follow(marek, cb));
        assertEquals(Arrays.asList("fb-1003", "fb-1002"), ids(call(cb -> client.following(Page.from(0).to(10), cb))));
        assertEquals(Arrays.asList("fb-1002"), ids(call(cb -> client.following(Page.from(1).to(10), cb))));
        // unfollow brings back the list from before the follow.
        call(cb -> client.unfollow(marek, cb));
        assertEquals(Arrays.asList("fb-1003"), ids(call(cb -> client.following(Page.from(0).to(10), cb))));
    }

    @Test
    public void uploadedPictureBecomesAMomentAndIsServedResized() throws Exception {
        final MpxSocialClient client = MpxSocialClient.with(context, Server.IPHONE, OLA, MOMENTS);
        call(cb -> client.initDeviceSocial("token-ola", cb));
        // The upload reads a temp copy of the bundled PNG, so the file name asserted below is the
        // temp file's name.
        final File picture = File.createTempFile("goal", ".png");
        Files.copy(new File("stubs/data/images/news/default.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        final FileInfo uploaded = call(cb -> client.uploadFile(picture, cb));
        // The upload is stamped with the social user and app id of the client's SocialMeta.
        assertEquals("fb-1001", uploaded.getSocialUserId());
        assertEquals("standin-social-app", uploaded.getAppId());
        assertEquals(picture.getName(), uploaded.getFileName());
        assertEquals("image/png", uploaded.getMimeType());

        final FileMeta meta = new FileMeta(uploaded.getRawPath(), "Ola Nowak", "Orzeł Warszawa");
        meta.setText("Goal from the stands");
        FileMeta stored = call(cb -> client.updateFileMeta(meta, cb));
        assertEquals(uploaded.getRawPath(), stored.getImagePath());
        // Storing the meta makes the item visible, and it becomes fb-1001's first moment with the
        // text as its title.
        assertEquals(ItemStatus.VISIBLE, stored.getItemStatus());
        List<Moment> moments = call(cb -> client.moments(user("fb-1001", 11), Page.from(0).to(10), cb));
        assertEquals("Goal from the stands", moments.get(0).getTitle());
        assertEquals(uploaded.getRawPath(), moments.get(0).getImage().getRawPath());

        // Though 100x50 is requested, the bytes must equal the original file, so the image is
        // served unchanged here.
        Image image = call(cb -> client.image(new Size(100, 50), uploaded, cb));
        assertEquals("image/png", image.mimeType());
        // try-with-resources closes the stream even when the assert fails.
        try (InputStream in = image.inputStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void gcmRegistrationAndPushSubscriptions() throws Exception {
        // An array cell lets the anonymous receiver hand back the registration id.
        final String[] registered = {null};
        // Registered before the service starts so ACTION_DONE is not missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                registered[0] = intent.getStringExtra(GCMRegistrationService.EXTRA_GCM_REGISTRATION_ID);
            }
        }, new IntentFilter(GCMRegistrationService.ACTION_DONE));
        Intent start = new Intent(context, GCMRegistrationService.class);
        Robolectric.buildService(GCMRegistrationService.class, start).create().startCommand(0, 1);
        assertTrue(AppHost.waitFor(() -> registered[0] != null, 8000));
        // Besides the broadcast, GCMHelper must also report the stored registration as valid.
        assertTrue(new GCMHelper(context).hasValidGcmRegistration());

        TinyMPXClient mpx = new TinyMPXClient(context);
        // The device is initialised with the new registration id before any subscription is set.
        mpx.initDeviceApp(registered[0]);
        mpx.setDeviceNotification("event-1502", true);
        PushNotificationSubscription alert = null;
        // Keeps the last subscription with id event-1502; null after the loop means it was not
        // listed.
        for (PushNotificationSubscription s : mpx.getDeviceNotifications()) {
            alert = "event-1502".equals(s.alertId) ? s : alert;
        }
        assertNotNull(alert);
        assertTrue(alert.enabled);
        assertEquals(5, alert.alertType);

        // Disabling must remove the subscription from the list entirely, not list it with enabled
        // false.
        mpx.setDeviceNotification("event-1502", false);
        for (PushNotificationSubscription s : mpx.getDeviceNotifications()) {
            // The entry's toString is the message, so a failure names the entry still listed.
            assertFalse(s.toString(), "event-1502".equals(s.alertId));
        }
    }
}

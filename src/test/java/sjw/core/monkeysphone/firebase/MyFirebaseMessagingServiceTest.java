/*
 * Drives the push service directly with data messages built the way Firebase delivers them, then
 * checks the effects through Robolectric's shadows: the notifications posted, the intents they
 * would open, and the preferences written through PrefStore. Each test gets a freshly created
 * service with member "1" already stored, and the receive helper turns its arguments into message
 * data in order.
 */
package sjw.core.monkeysphone.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.util.PrefStore;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** C4: the push service handed data messages as the Firebase host hands them. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before public void loggedIn() {
        // The member index is stored before the service is built, so every test starts logged in;
        // the logout test checks that this same index ends up empty.
        PrefStore.setMemberIdx(app, "1");
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private void receive(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Arguments are read as alternating key, value pairs, so callers must pass an even count;
        // an odd count would read past the end of the array and throw.
        for (int i = 0; i < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(message.build());
    }

    private List<Notification> notifications() {
        // Returns every notification posted so far in this test, so get(0) is always the first
        // push and the size counts all receive calls made.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aNormalPushWithAnImageOpensThePhotoPage() {
        receive("type", "", "title", "새 소식", "msg", "사진을 확인하세요", "img", "http://127.0.0.1:18080/files/img/news.png");
        Notification n = notifications().get(0);
        assertEquals("새 소식", n.extras.getString(Notification.EXTRA_TITLE));
        // The content intent is a PendingIntent; its shadow exposes the wrapped Intent, so the
        // test can see which activity a tap opens and which image extra it carries.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/img/news.png", opens.getStringExtra("img"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);                      // a later push keeps the first one's page
        receive("type", "", "title", "다음 소식", "msg", "", "img", "http://127.0.0.1:18080/files/img/next.png");
        assertEquals(2, notifications().size());
        // The first notification's PendingIntent is read again after the second push and must
        // still hold the first image, so the second push may not replace the first one's intent.
        assertEquals("http://127.0.0.1:18080/files/img/news.png", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("img"));
    }

    @Test
    public void expiryMarksTheMembershipExpiredAndAPaidPushClearsIt() {
        // An EXPIRE push with an empty title and message still posts a notification, with a fixed
        // title, and it opens ActExpire rather than the photo page.
        receive("type", "EXPIRE", "title", "", "msg", "");
        assertEquals("Y", PrefStore.getPref(app, "mPayExpire"));
        Notification n = notifications().get(0);
        assertEquals("사용기간 만료 안내", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ActExpire.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // An admin_paid push carries only its type; afterwards mPayExpire reads back as the empty
        // string.
        receive("type", "admin_paid");
        assertEquals("", PrefStore.getPref(app, "mPayExpire"));
    }

    @Test
    public void aLogoutPushInTheBackgroundLogsOut() {
        // An empty running-process list puts the app in the background, which is the case this
        // test names before it sends the logout push.
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of());
        receive("type", "logout");
        assertTrue(PrefStore.getMemberIdx(app).isEmpty());
    }
}

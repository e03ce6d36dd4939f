/*
 * Exercises the consultation recorder with Robolectric at a 360x640 phone size. The menu starts a
 * floating RecorderView through RecorderViewService; record and stop produce a file in the app's
 * storage folder, RecorderSaveActivity names it, and the list window shows it, renames it and
 * deletes it, with MediaStoreProvider registered under the MediaStore authority. Other tests check
 * that cancelling a save deletes the file once confirmed, that a blocked storage folder leaves the
 * recorder idle, that an emulator-style build fingerprint is reported as a virtual device, and the
 * menu's layout. Overlay windows are found through the shadowed WindowManager, and waitFor polls
 * conditions that depend on background IO.
 */
package sjw.core.monkeysphone.screen.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.core.monkeysphone.R;
import app.storage.RecordingManager;
import app.storage.StorageUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import stubs.mediastore.MediaStoreProvider;

/** J2: a consultation recorded from the recorder menu, then listed, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecorderTest {

    @Test
    public void recordingIsMadeListedRenamedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);   // the host's part
        // Both permissions are granted up front, so the record path runs without any permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);    // past the record button's debounce
        // Recording names begin with monkey_ and today's date as yyyyMMdd, so the expected row
        // name is built the same way.
        String today = "monkey_" + new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());

        // record: menu -> floating recorder -> record, stop -> save under a name
        Activity menu = Robolectric.buildActivity(RecorderMenuContainerActivity.class).setup().get();
        menu.findViewById(R.id.btn_recorder_record).performClick();
        // The menu finishes once it has started the recorder service, and the test builds that
        // service from the intent left on the application's queue.
        assertTrue(menu.isFinishing());
        ServiceController<RecorderViewService> service =
                Robolectric.buildService(RecorderViewService.class, shadowOf(app).getNextStartedService()).create();
        // The RecorderView is added as a window, not as part of an activity, so it is found among
        // the shadowed WindowManager's views.
        View recorder = overlay(app, RecorderView.class);
        recorder.findViewById(R.id.record_button).performClick();
        View reel = recorder.findViewById(R.id.iv_recorder_left_circle);
        // A reel animation is the sign that recording has begun and its file exists in the storage
        // folder.
        waitFor(() -> reel.getAnimation() != null);
        // The first file in the folder is taken as the recording, and 2048 bytes are written to it
        // so the listed size can be checked later.
        File[] recordings = new File(StorageUtils.getAppStoragePath(app)).listFiles();
        try (FileOutputStream mic = new FileOutputStream(recordings[0])) { mic.write(new byte[2048]); }   // what the microphone gave
        recorder.findViewById(R.id.stop_button).performClick();
        // Stopping makes the service stop itself, and the save screen is requested from the
        // application.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // getNextStartedActivity returns the intent the app asked for without running it, so the
        // test builds the save activity from that intent.
        Intent save = shadowOf(app).getNextStartedActivity();
        Activity saveScreen = Robolectric.buildActivity(RecorderSaveActivity.class, save).setup().get();
        ((EditText) saveScreen.findViewById(R.id.et_file_name)).setText("상담");
        saveScreen.findViewById(R.id.btn_recorder_save).performClick();
        waitFor(saveScreen::isFinishing);

        // list: the menu's list shows the saved recording
        menu = Robolectric.buildActivity(RecorderMenuContainerActivity.class).setup().get();
        menu.findViewById(R.id.btn_recorder_list).performClick();
        RecyclerView list = (RecyclerView) find(app, R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // The saved name is the date prefix, an underscore, the typed name and .mp3.
        assertEquals(today + "_상담.mp3", rowName(list));
        // The size uses decimal kilobytes with two decimals: 2048 bytes / 1000 = 2.048, shown as
        // 2.05 kB.
        assertEquals("2.05 kB", ((TextView) list.getChildAt(0).findViewById(R.id.tv_size)).getText().toString());

        // rename: the row's menu -> rename -> a new name
        list.getChildAt(0).findViewById(R.id.menu_area).performClick();
        // The row menu and the rename dialog open in their own windows, which find searches newest
        // first.
        find(app, R.id.tv_record_menu_change_file_name).performClick();
        ((EditText) find(app, R.id.et_file_name)).setText("고객");
        find(app, R.id.btn_recorder_save).performClick();
        waitFor(() -> rowName(list).equals(today + "_고객.mp3"));

        // delete: the row's menu -> delete -> confirm
        list.getChildAt(0).findViewById(R.id.menu_area).performClick();
        find(app, R.id.tv_record_menu_delete).performClick();
        find(app, R.id.tv_recorder_confirm_ok).performClick();
        // Deleting empties the list, and the query below checks that the MediaStore holds zero
        // audio rows afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("저장된 녹음 파일이 없습니다.", ((TextView) find(app, R.id.empty_text)).getText().toString());
        assertEquals(0, app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    /** J2: at phone width the menu's buttons read whole (녹음하기, 녹음 목록), each on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuButtonsReadWhole() {
        Activity menu = Robolectric.buildActivity(RecorderMenuContainerActivity.class).setup().get();
        for (int id : new int[] {R.id.btn_recorder_record, R.id.btn_recorder_list}) {
            // android.R.id.text1 inside each button holds its label, which must measure to one
            // line at the configured width under native graphics.
            assertEquals(1, ((TextView) menu.findViewById(id).findViewById(android.R.id.text1)).getLineCount());
        }
    }

    /** J2: the recordings list (its window see-through) stands on its own ground, not over the screen behind it. */
    @Test
    public void listHasItsOwnGround() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Robolectric.buildActivity(RecorderMenuContainerActivity.class).setup().get().findViewById(R.id.btn_recorder_list).performClick();
        // The background is expected on the list's parent view, not on the RecyclerView itself.
        assertNotNull(((View) find(app, R.id.recycler_view).getParent()).getBackground());
    }

    @Test
    public void cancellingTheSaveDiscardsTheRecordingAfterConfirming() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 16-byte file in filesDir is passed by path through createIntent, so the save screen is
        // tested without recording anything.
        File recording = new File(app.getFilesDir(), "monkey_1.mp3");
        try (FileOutputStream mic = new FileOutputStream(recording)) { mic.write(new byte[16]); }
        Activity saveScreen = Robolectric.buildActivity(RecorderSaveActivity.class,
                RecorderSaveActivity.Companion.createIntent(app, recording.getPath())).setup().get();

        saveScreen.findViewById(R.id.btn_recorder_cancel).performClick();
        // Cancel starts the confirm screen for a result; the test builds that screen and hands its
        // result code back with receiveResult, as Robolectric does not pass results between
        // activities by itself.
        Intent confirm = shadowOf(saveScreen).getNextStartedActivityForResult().intent;
        Activity confirmScreen = Robolectric.buildActivity(RecorderNoticeConfirmActivity.class, confirm).setup().get();
        assertEquals("녹음한 파일이 저장되지 않습니다. \n계속하시겠습니까?",
                ((TextView) confirmScreen.findViewById(R.id.tv_recorder_confirm_notice)).getText().toString());
        confirmScreen.findViewById(R.id.tv_recorder_confirm_ok).performClick();
        shadowOf(saveScreen).receiveResult(confirm, shadowOf(confirmScreen).getResultCode(), null);

        assertTrue(saveScreen.isFinishing());
        // Once confirmed, the save screen finishes and the file at the given path is deleted.
        assertTrue(!recording.exists());
    }

    /** J2: with no recordings folder to be had (a file stands in its way), record does nothing and nothing crashes. */
    @Test
    public void recordWithoutAStorageFolderLeavesTheRecorderReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(StorageUtils.getAppStoragePath(app));
        // Making the parent folders first lets an empty file be written at the storage folder's
        // own path, so the folder cannot be created there.
        folder.getParentFile().mkdirs();
        new FileOutputStream(folder).close();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecorderView recorder = new RecorderView(app, null, 0);
        recorder.findViewById(R.id.record_button).performClick();
        ShadowLooper.idleMainLooper();
        // No reel animation means recording never started, and the click threw nothing.
        assertEquals(null, recorder.findViewById(R.id.iv_recorder_left_circle).getAnimation());
    }

    @Test
    public void recorderIsRefusedOnAVirtualDeviceOnly() {
        Boolean[] virtual = new Boolean[1];
        // The callback has run by the time the call returns, as the value is asserted right after;
        // Robolectric's default fingerprint is not reported as virtual.
        RecordingManager.getInstance(RuntimeEnvironment.getApplication()).checkVirtualDevice(v -> virtual[0] = v);
        assertEquals(false, virtual[0]);
        // Setting an emulator-style fingerprint through ShadowBuild turns the result to true on
        // the next check from the same instance getter.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_arm64/emu64a:14/UE1A/123:user/release-keys");
        RecordingManager.getInstance(RuntimeEnvironment.getApplication()).checkVirtualDevice(v -> virtual[0] = v);
        assertEquals(true, virtual[0]);
    }

    private static String rowName(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Lets the app's IO work and the main looper run until the condition holds (at most ~5 s). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 20 ms to give background threads time, then idles the main looper to
        // run what they posted; after 250 rounds the final assert reports a condition that is
        // still false.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    private static ShadowWindowManagerImpl windows(Context context) {
        return (ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    private static View overlay(Context context, Class<?> type) {
        // Returns the first attached window view of the given class, or null if there is none.
        for (View v : windows(context).getViews()) if (type.isInstance(v)) return v;
        return null;
    }

    /** The view with this id in the newest window that has one (dialogs and popups included). */
    private static View find(Context context, int id) {
        // Idling first lets pending window additions happen before the view list is read.
        ShadowLooper.idleMainLooper();
        java.util.List<View> views = windows(context).getViews();
        // Searching from the end prefers the most recently added window, and isShown skips matches
        // that are hidden in it.
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = views.get(i).findViewById(id);
            if (found != null && found.isShown()) return found;
        }
        // The failure message names the missing id by its resource entry name.
        throw new AssertionError("no view " + context.getResources().getResourceEntryName(id));
    }
}

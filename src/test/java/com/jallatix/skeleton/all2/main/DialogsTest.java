/*
 * Exercises the more-apps screen, the options menu's info and about dialogs, the back-key exit
 * dialog and its rate dialog, and RemindService's reminder counting under Robolectric. Each test
 * starts from a MainActivity driven through setup() and ends with StartTest.close. Activity
 * starts, service starts, dialogs and wake locks are read back from Robolectric shadows. The
 * shared "Bones" preferences link the steps: ConfirmExitListener writes "closeTime" there, and the
 * service tests read and write "time" and "isStopActivity" in the same file.
 */
package com.jallatix.skeleton.all2.main;

import static com.jallatix.skeleton.all2.main.StartTest.close;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.jallatix.skeleton.all2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

/** Jobs 9 to 12: the more-apps screen, the menu dialogs, leaving the app and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume until it is visible, so
        // whatever MainActivity builds or acquires at start-up is in place before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        close(activity);
    }

    String nextStartedUri() {
        // Takes the oldest unread activity start off the shadow's queue, so each call consumes one
        // start; getData is called on the result, so this throws when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void moreAppsButtonsOpenStorePagesAndShare() throws Exception {
        DialogActivity more = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // buttons[i] pairs with apps[i], so both arrays must keep the same length and order; each
        // click must start exactly one view intent, which the next line consumes before the
        // following click.
        int[] buttons = {R.id.belle, R.id.stew, R.id.host, R.id.car, R.id.nurse};
        String[] apps = {"belle", "stewardess", "host", "car", "nurse"};
        for (int i = 0; i < buttons.length; i++) {
            more.findViewById(buttons[i]).performClick();
            Intent store = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.example.apps." + apps[i] + ".all", store.getData().toString());
        }
        more.findViewById(R.id.share).performClick();
        // The share button is expected to start a chooser that wraps the text intent in
        // EXTRA_INTENT, not to start the text intent directly.
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("The app of Talking Cross Bones "));
        assertTrue(text.contains("details?id=com.jallatix.skeleton.all2"));
        // no app handles market: links
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        more.findViewById(R.id.belle).performClick();
        assertNull(shadowOf(more).getNextStartedActivity());
        more.findViewById(R.id.close).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void menuItemsOpenInfoAndAboutDialogsThatTheirButtonsClose() {
        activity.openOptionsMenu();
        // Idling the main looper runs any work the menu opening posted before the items are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each row pairs a menu item with the id of the button inside the dialog it opens; that
        // button is expected to dismiss the dialog.
        int[][] items = {{R.id.info, R.id.infoBtn}, {R.id.about, R.id.aboutBtn}};
        for (int[] item : items) {
            shadowOf(activity).clickMenuItem(item[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(item[0] == R.id.info ? InfoDialog.class : AboutDialog.class, dialog.getClass());
            assertTrue(dialog.isShowing());
            dialog.findViewById(item[1]).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    AlertDialog pressBack() {
        // Only the key-down of back is sent; the exit dialog must appear on it alone, titled
        // "Exit" with dialog_message, and is returned so the caller can press one of its buttons.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(exit).getTitle().toString());
        assertEquals(activity.getString(R.string.dialog_message), shadowOf(exit).getMessage().toString());
        return exit;
    }

    static void click(AlertDialog dialog, int button) {
        // AlertDialog hands a button click to its listener through a message on the main handler,
        // so the looper is idled before the listener's effects (dismissal, stored preferences,
        // started service) are checked.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelKeepsTheApp() {
        AlertDialog exit = pressBack();
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        // CancelExitListener only cancels the dialog, so no RemindService start may be queued.
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void confirmStartsRemindersAndRateOpensTheStorePageAndLeaves() {
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        long closeTime = activity.getSharedPreferences("Bones", 0).getLong("closeTime", 0);
        // ConfirmExitListener stores System.currentTimeMillis(); the 60000 ms of slack covers the
        // time the test itself takes.
        assertTrue(System.currentTimeMillis() - closeTime < 60000);
        Intent remind = shadowOf(activity).getNextStartedService();
        assertEquals(RemindService.class.getName(), remind.getComponent().getClassName());
        // The extra was put as Boolean.TRUE, so it is compared by equals against that boxed value.
        assertEquals(Boolean.TRUE, remind.getExtras().get("isStartActivity"));

        // ConfirmExitListener shows the RateDialog as its last step, so it is the latest dialog
        // here.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog);
        rate.findViewById(R.id.rateBtn).performClick();
        // RateClickListener builds this URI from getPackageName(), so it follows the test
        // application's package.
        assertEquals("market://details?id=com.jallatix.skeleton.all2", nextStartedUri());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeOnTheRateDialogLeaves() {
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
        // CloseRateListener dismisses and finishes without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateWithoutAStoreAppLeavesAndTheWakeLockIsReleased() {
        // The wake lock taken during setup; the same object is tracked through the lifecycle
        // below.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // the screen goes off and on
        controller.pause().stop().restart().resume();
        // Turning the screen off and on must not take a new lock, and the original must still be
        // held.
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        assertTrue(lock.isHeld());
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No store app resolves the market link, so RateClickListener catches
        // ActivityNotFoundException and still finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.rateBtn).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity must release the lock it held since start-up.
        assertFalse(lock.isHeld());
    }

    @Test
    public void remindersNotifyAtPowersOfTwoAndRestartAt32() {
        click(pressBack(), DialogInterface.BUTTON_POSITIVE);
        Intent remind = shadowOf(activity).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1; because the intent carries
        // isStartActivity, the service must report startedFromActivity and a count of 1.
        RemindService service = Robolectric.buildService(RemindService.class, remind).create().startCommand(0, 1).get();
        assertTrue(service.startedFromActivity);
        assertEquals(1, service.reminderCount);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        RemindTask task = new RemindTask(service);
        // Each run must raise the count by one. Notification id 1 is expected only when the count
        // has a single set bit: of the 63 runs from 2 to 64, only 2, 4, 8, 16, 32 and 64 notify.
        for (int count = 2; count <= 64; count++) {
            task.run();
            assertEquals(count, service.reminderCount);
            Notification notification = shadowOf(manager).getNotification(1);
            assertEquals("count " + count, Integer.bitCount(count) == 1, notification != null);
            if (notification != null) {
                String text = shadowOf(notification).getContentText().toString();
                assertTrue(text, Arrays.asList(service.messageLongTime, service.messageAskPlay, service.messageBoring,
                        service.messageCompany, service.messageHappy, service.messageMissPet, service.messageMiss).contains(text));
                Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
                assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
                // Clearing after each post lets the next run's null check see only what that run
                // posted.
                manager.cancelAll();
            }
        }
        SharedPreferences prefs = service.getSharedPreferences("Bones", 0);
        // After count 64 the file must hold nothing but "time" = 32, so the "closeTime" stored by
        // the confirm click is gone by then.
        assertEquals(1, prefs.getAll().size());
        assertEquals(32, prefs.getInt("time", 0));
    }

    /** onDestroy keeps the count rounded down to a power of two, or 1 after a recent visit. */
    @Test
    public void destroyStoresTheBucketedCount() {
        SharedPreferences prefs = activity.getSharedPreferences("Bones", 0);
        // The expected "time" is the largest power of two strictly below the count: 2 gives 1, 8
        // gives 4, 9 gives 8, and 63 gives 32.
        int[][] countAndTime = {{2, 1}, {3, 2}, {8, 4}, {9, 8}, {17, 16}, {63, 32}};
        for (int[] pair : countAndTime) {
            // Clearing isStopActivity each round keeps the recent-visit rule out of these cases.
            prefs.edit().putBoolean("isStopActivity", false).commit();
            ServiceController<RemindService> controller = Robolectric.buildService(RemindService.class).create();
            // The count is set between create and destroy, because destroy is where it is stored.
            controller.get().reminderCount = pair[0];
            controller.destroy();
            assertEquals("count " + pair[0], pair[1], prefs.getInt("time", 0));
        }
        // opened since, and closed less than 16 days ago: counting starts again
        prefs.edit().putBoolean("isStopActivity", true).putLong("closeTime", System.currentTimeMillis() - 86400000L * 15).commit();
        ServiceController<RemindService> controller = Robolectric.buildService(RemindService.class).create();
        controller.get().reminderCount = 20;
        controller.destroy();
        // Closed 15 days ago: count 20 is stored as 1, and the flag is cleared.
        assertEquals(1, prefs.getInt("time", 0));
        assertFalse(prefs.getBoolean("isStopActivity", true));
        // closed 17 days ago: the count is kept
        prefs.edit().putBoolean("isStopActivity", true).putLong("closeTime", System.currentTimeMillis() - 86400000L * 17).commit();
        controller = Robolectric.buildService(RemindService.class).create();
        controller.get().reminderCount = 20;
        controller.destroy();
        // Closed 17 days ago: count 20 is stored as 16, the largest power of two below it.
        assertEquals(16, prefs.getInt("time", 0));
    }
}

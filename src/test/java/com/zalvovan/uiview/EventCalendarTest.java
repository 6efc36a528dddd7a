/*
 * End-to-end Robolectric tests of EventCalendar against an in-process EventServer on loopback.
 * Each test starts the server on a free port, seeds it with events whose dates are offsets from
 * now, builds MainActivity with the server URL put into its manifest meta-data, shows the calendar
 * and then waits for network results by pumping the main looper. Assertions read the list rows,
 * the detail pane, the intents the activity starts and the server's own record of read marks,
 * received rewards and impressions. tearDown closes the calendar singleton and stops the server,
 * so no dialog, listener or port outlives a test.
 */
package com.zalvovan.uiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevan.chrono.MainActivity;
import com.zalvovan.UIView;
import com.zalvovan.eventcalendar.R;
import com.zalvovan.eventserver.EventServer;
import com.zalvovan.uiview.eventcalendar.EventCalendarController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EventCalendarTest {

    private static final String PLAYER = "player-one"; // the manifest's com.zalvovan.playerId
    private static final long HOUR = 3600000L;
    /**
     * 24 hours of 3,600,000 ms is 86,400,000 ms; HOUR is a long, so the product is computed in
     * long.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * JUnit makes a new test instance per test, so each test gets its own empty server.
     */
    private final EventServer server = new EventServer();
    private Activity activity;
    /**
     * Listener callbacks are appended with a trailing space, so a single opened reads "opened ".
     */
    private final StringBuilder heard = new StringBuilder();

    private final UIView.UIViewListener listener = new UIView.UIViewListener() {
        public void onOpened() { heard.append("opened "); }
        public void onClosed() { heard.append("closed "); }
        public void onFailed() { heard.append("failed "); }
        public void onRewarded() { heard.append("rewarded "); }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; getUrl reads the port actually bound.
        server.start(0);
    }

    @After
    public void tearDown() {
        // The calendar is a singleton, so closing it here keeps its dialog and listener out of the
        // next test.
        EventCalendar.getInstance().close();
        server.stop();
    }

    /** Event JSON: dates are offsets from now, written in the server zone (the manifest's Asia/Seoul). */
    private static JSONObject event(int id, String type, String title, String badge, long startIn, long endIn) throws Exception {
        // The 'Z' is a literal character, not a zone: with the Seoul zone an instant at 00:00 UTC
        // is written "...T09:00:00.000Z", matching how the server writes its dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        // The clock is read once per event, so each event's dates are relative to its own creation
        // moment.
        long now = System.currentTimeMillis();
        // Every event gets text content and no button; tests overwrite these keys with later put
        // calls.
        return new JSONObject().put("eventId", String.valueOf(id)).put("type", type).put("title", title)
                .put("badge", badge).put("startDate", format.format(new Date(now + startIn)))
                .put("endDate", format.format(new Date(now + endIn)))
                .put("contentType", "TEXT").put("content", "Content of " + title).put("buttonType", "NONE");
    }

    private void addStandardEvents() throws Exception {
        // Both events run from one day ago to three days ahead, so both are current when the list
        // is shown.
        server.addEvent(event(1, "NOTICE", "Maintenance", "HOT", -DAY, 3 * DAY));
        // The only task is complete at 5 of 5, so reward Q1 can be claimed; org.json's lenient
        // parser accepts the unquoted keys and single quotes.
        server.addEvent(event(2, "QUEST", "Hunt", "NEW", -DAY, 3 * DAY).put("quest", new JSONObject(
                "{tasks:[{title:'Slay',currentCount:5,completeCount:5}],rewards:[{code:'Q1',title:'Gold'}]}")));
    }

    /** Builds the activity as the launcher starts it and points the event server URL at the stand-in. */
    private void startActivity() throws Exception {
        // setup takes the activity through create, start and resume, so it is the running activity
        // when show is called.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The package manager hands out copies, so the setting goes into its own package record.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.zalvovan.eventCalendarUrl", server.getUrl());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is five seconds of real time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // idleFor advances the main looper's clock by 20 ms and runs tasks that fall due,
            // while the short sleep gives the server and background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private Dialog showCalendar() throws Exception {
        startActivity();
        EventCalendar.getInstance().show(0, listener);
        // Waits for both the callback and the dialog, then checks that opened was the first and
        // only callback.
        waitFor(() -> heard.length() > 0 && ShadowDialog.getLatestDialog() != null);
        assertEquals("opened ", heard.toString());
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Loading is over once the list has rows or the empty placeholder is visible, whichever
        // the events give.
        waitFor(() -> ((ListView) dialog.findViewById(R.id.list)).getChildCount() > 0
                || dialog.findViewById(R.id.no_list_layout).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private static View row(Dialog dialog, int i) {
        // ListView children are only the rows on screen; the lists here are short enough to be all
        // on screen.
        return ((ListView) dialog.findViewById(R.id.list)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    @Test
    public void listsEventsWithBadgesAndRewardAlert() throws Exception {
        addStandardEvents();
        Dialog dialog = showCalendar();
        // Rows come in the server's order, so the notice is first and the quest second.
        assertEquals(2, ((ListView) dialog.findViewById(R.id.list)).getChildCount());
        assertEquals(View.GONE, dialog.findViewById(R.id.no_list_layout).getVisibility());
        assertEquals("Maintenance", text(row(dialog, 0), R.id.text1));
        assertEquals("Hunt", text(row(dialog, 1), R.id.text1));
        // The HOT badge shows the hot badge drawable in the first row.
        assertEquals(R.drawable.list_thumbnail_badge_hot, shadowOf(((android.widget.ImageView) row(dialog, 0)
                .findViewById(R.id.badge)).getDrawable()).getCreatedFromResId());
        // Index 2 of getCompoundDrawables is the right-hand drawable; only the quest row, with an
        // unclaimed complete reward, has one.
        assertNull(((TextView) row(dialog, 0).findViewById(R.id.text1)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) row(dialog, 1).findViewById(R.id.text1)).getCompoundDrawables()[2]);
        // Showing the list sends exactly one impression to the server.
        waitFor(() -> server.getImpressionCount() == 1);
    }

    @Test
    public void selectingRowShowsDetailAndMarksRead() throws Exception {
        addStandardEvents();
        final Dialog dialog = showCalendar();
        // In portrait a click on the row's main area expands its content inside the row.
        row(dialog, 0).findViewById(R.id.item_main).performClick();
        waitFor(() -> row(dialog, 0).findViewById(R.id.item_content).getVisibility() == View.VISIBLE);
        assertEquals("Content of Maintenance", text(row(dialog, 0), R.id.content_text));
        // Opening the detail marks that event read on the server; the other event stays unread.
        waitFor(() -> server.isRead(PLAYER, "1"));
        assertFalse(server.isRead(PLAYER, "2"));
    }

    @Test
    public void claimingRewardMakesServerHoldItReceived() throws Exception {
        addStandardEvents();
        final Dialog dialog = showCalendar();
        row(dialog, 1).findViewById(R.id.item_main).performClick();
        waitFor(() -> row(dialog, 1).findViewById(R.id.item_content).getVisibility() == View.VISIBLE);
        // The claim button of the first reward row is enabled because the quest's task is
        // complete.
        View claim = ((android.view.ViewGroup) row(dialog, 1).findViewById(R.id.reward_layout))
                .getChildAt(0).findViewById(R.id.btn_takeit);
        assertTrue(claim.isEnabled());
        assertFalse(server.isReceived(PLAYER, "2", "Q1"));
        claim.performClick();
        // The click sends the claim; the server then holds Q1 as received for this player and
        // event.
        waitFor(() -> server.isReceived(PLAYER, "2", "Q1"));
    }

    @Test
    public void thumbnailIsLoadedAndCached() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG, so the downloaded bytes decode into a bitmap.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.addImage("thumb1.png", png.toByteArray());
        server.addEvent(event(1, "NOTICE", "Maintenance", "", -DAY, DAY)
                .put("thumbnailImageUrl", server.getUrl() + "/images/thumb1.png"));
        final Dialog dialog = showCalendar();
        // The thumbnail is cached in the files directory under the last segment of its URL.
        final File cached = new File(activity.getFilesDir(), "thumb1.png");
        waitFor(() -> cached.exists());
        ImageView image = row(dialog, 0).findViewById(R.id.image);
        // The image no longer shows the notice placeholder resource, so the downloaded bitmap is
        // displayed.
        assertNotEquals(R.drawable.list_thumbnail_notice, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void contentButtonsOpenUrlDeepLinkAndStartGame() throws Exception {
        // Three events, one per button type: URL, GAME_START and DEEPLINK.
        server.addEvent(event(1, "NOTICE", "Web", "", -DAY, DAY)
                .put("buttonType", "URL").put("buttonText", "Open").put("buttonTargetLink", "http://127.0.0.1/page"));
        server.addEvent(event(2, "NOTICE", "Play", "", -DAY, DAY).put("buttonType", "GAME_START").put("buttonText", "Play"));
        server.addEvent(event(3, "NOTICE", "Link", "", -DAY, DAY)
                .put("buttonType", "DEEPLINK").put("buttonText", "Go").put("buttonTargetLink", "chrono://shop"));
        final Dialog dialog = showCalendar();

        // The deep link in row 2 is tried first.
        row(dialog, 2).findViewById(R.id.item_main).performClick();
        waitFor(() -> row(dialog, 2).findViewById(R.id.item_content).getVisibility() == View.VISIBLE);
        row(dialog, 2).findViewById(R.id.content_button).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The deep link intent carries the target link as its data.
        assertEquals("chrono://shop", link.getDataString());
        // started from the application context, so it needs a task of its own
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        row(dialog, 0).findViewById(R.id.item_main).performClick();
        waitFor(() -> row(dialog, 0).findViewById(R.id.item_content).getVisibility() == View.VISIBLE);
        row(dialog, 0).findViewById(R.id.content_button).performClick();
        // A URL button opens its link with ACTION_VIEW.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/page", web.getDataString());

        row(dialog, 1).findViewById(R.id.item_main).performClick();
        waitFor(() -> row(dialog, 1).findViewById(R.id.item_content).getVisibility() == View.VISIBLE);
        row(dialog, 1).findViewById(R.id.content_button).performClick();
        // The game-start button's prompt is only shown after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The game (this package) is installed, so the prompt offers to start it.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start the game now?", String.valueOf(shadowOf(prompt).getMessage()));
        // Confirming starts this package's launcher activity.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.sylevan.chrono.MainActivityLauncher",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsPlaceholder() throws Exception {
        // No events were added, so the placeholder shows and the adapter holds nothing.
        Dialog dialog = showCalendar();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.no_list_layout).getVisibility());
        assertEquals(0, ((ListView) dialog.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void serverDownTellsListenerFailed() throws Exception {
        startActivity();
        // The server is stopped before show, so the list request fails and the only callback is
        // failed, with no opened before it.
        server.stop();
        EventCalendar.getInstance().show(0, listener);
        waitFor(() -> heard.length() > 0);
        assertEquals("failed ", heard.toString());
    }

    @Test
    public void landscapeShowsFirstEventDetail() throws Exception {
        // The qualifier applies to activities created afterwards; in landscape the layout has a
        // content area beside the list that shows the first event's detail without any click.
        RuntimeEnvironment.setQualifiers("+land");
        addStandardEvents();
        final Dialog dialog = showCalendar();
        final View content = dialog.findViewById(R.id.content_area);
        assertNotNull(content);
        waitFor(() -> text(content, R.id.content_text).equals("Content of Maintenance"));
        assertEquals("Maintenance", text(content, R.id.content_title));
    }

    @Test
    public void badgeCountFallsAfterRead() throws Exception {
        addStandardEvents();
        startActivity();
        // -1 means no answer yet and -2 a failed request, so any real unread count ends the wait.
        final int[] count = {-1};
        EventCalendar.BadgeCountCallback callback = (result, unread) -> count[0] = result.isSuccess() ? unread : -2;
        EventCalendar.requestBadgeCount(callback);
        waitFor(() -> count[0] != -1);
        assertEquals(2, count[0]);
        // Marks event 2 read through the controller directly, without the UI.
        EventCalendarController.requestReadEvent(2);
        waitFor(() -> server.isRead(PLAYER, "2"));
        count[0] = -1;
        EventCalendar.requestBadgeCount(callback);
        waitFor(() -> count[0] != -1);
        // One of the two events is now read, so the count falls from 2 to 1.
        assertEquals(1, count[0]);
    }

    private String summary(Dialog dialog, int i) {
        ListView list = dialog.findViewById(R.id.list);
        // Builds a fresh row through the adapter with no view to reuse, so text2 can be read for
        // any position.
        return text(list.getAdapter().getView(i, null, list), R.id.text2);
    }

    @Test
    public void summaryBeforeStartAndWhileRunning() throws Exception {
        // Time passes between writing the dates and rendering; event 1 starts in 2 days 3 hours
        // plus 30 s, so a few seconds later the rest still floors to 2 days 3 hours, while without
        // the margin it would drop to 2 days 2 hours 59 minutes and show hour 2.
        long margin = 30000L; // the render happens within seconds; the margin keeps the floors
        server.addEvent(event(1, "EVENT", "Soon", "", 2 * DAY + 3 * HOUR + margin, 5 * DAY));
        // Starts in 5 h 30 min plus margin, so the summary shows hours 5 and minutes 30.
        server.addEvent(event(2, "EVENT", "Today", "", 5 * HOUR + 30 * 60000L + margin, 5 * DAY));
        // Began a day ago and ends in 1 day 2 hours plus margin, so it shows 1 day and 2 hours
        // remaining.
        server.addEvent(event(3, "EVENT", "Long", "", -DAY, DAY + 2 * HOUR + margin));
        // Ends in 3 h 10 min plus margin, so it shows 3 hours and 10 minutes remaining.
        server.addEvent(event(4, "EVENT", "Short", "", -DAY, 3 * HOUR + 10 * 60000L + margin));
        Dialog dialog = showCalendar();
        assertEquals(activity.getString(R.string.event_popup_start_day, 2, 3), summary(dialog, 0));
        assertEquals(activity.getString(R.string.event_popup_start_hour, 5, 30), summary(dialog, 1));
        assertEquals(activity.getString(R.string.event_popup_remain_day, 1, 2), summary(dialog, 2));
        assertEquals(activity.getString(R.string.event_popup_remain_hour, 3, 10), summary(dialog, 3));
    }

    @Test
    public void unreadableDateLeavesSummaryEmpty() throws Exception {
        // A start date without a time does not match the date pattern; the title still shows, but
        // the summary is left empty.
        server.addEvent(event(1, "EVENT", "Odd", "", -DAY, DAY).put("startDate", "2026-12-15"));
        Dialog dialog = showCalendar();
        assertEquals("Odd", text(row(dialog, 0), R.id.text1));
        assertEquals("", summary(dialog, 0));
    }

    @Test
    public void summaryAfterEnd() throws Exception {
        // An ended WINNERS event shows its closedTitle as summary, while the ended plain event
        // shows the generic ended text.
        server.addEvent(event(1, "WINNERS", "Cup", "END", -3 * DAY, -DAY).put("closedTitle", "Winners announced"));
        server.addEvent(event(2, "EVENT", "Sale", "", -3 * DAY, -HOUR));
        Dialog dialog = showCalendar();
        assertEquals("Winners announced", summary(dialog, 0));
        assertEquals(activity.getString(R.string.event_popup_ended), summary(dialog, 1));
    }
}

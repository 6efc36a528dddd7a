/*
 * Shows an event calendar as a full-screen dialog, acting as a singleton UI plug-in. A show
 * request goes through two steps: the first showEventCalendar overload checks the activity and
 * asks the controller for the event list, and when that succeeds the second overload builds the
 * dialog on the UI thread and sends an impression log. The controller is created once in the
 * constructor and reused. The static requestBadgeCount goes straight to the controller without
 * touching the instance. Lifecycle callbacks are forwarded to the one eventCalendarDialog field,
 * which refers to the last dialog shown.
 */
package com.zalvovan.uiview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.zalvovan.Log;
import com.zalvovan.Result;
import com.zalvovan.UIView;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.plugin.IUIView;
import com.zalvovan.uiview.eventcalendar.EventCalendarController;
import com.zalvovan.uiview.eventcalendar.EventCalendarDialog;
import com.zalvovan.uiview.eventcalendar.EventCalendarLogManager;
import com.zalvovan.uiview.eventcalendar.event.Event;

import java.util.List;

public class EventCalendar implements IUIView {

    private final static String TAG = EventCalendar.class.getName();

    private EventCalendarController eventCalendarController;
    /**
     * Null until the first successful event request, and then replaced on each later show.
     */
    private EventCalendarDialog eventCalendarDialog;

    /**
     * Set by setLocation to the view ID; the viewType argument is not kept.
     */
    public static int EVENT_CALENDAR;

    public interface EventCalendarCallback {
        /**
         * Delivers the event list together with its Result; showEventCalendar reads events only
         * when result.isSuccess() is true.
         */
        void onResponse(Result result, List<Event> events);
    }

    public interface BadgeCountCallback {
        /**
         * Delivers the unread count alongside a Result for requestBadgeCount callers.
         */
        void onResponse(Result result, int unreadCount);
    }

    @Override
    public void setLocation(int viewID, int viewType) {
        EVENT_CALENDAR = viewID;
    }

    @Override
    public void show(int viewType, @Nullable UIView.UIViewListener listener) {
        // The activity may be null here; showEventCalendar checks it and reports onFailed.
        Activity activity = ActivityManager.getInstance().getActivity();
        showEventCalendar(activity, viewType, listener);
    }

    @Override
    public void close() {
        if (eventCalendarDialog != null && eventCalendarDialog.isShowing()) {
            eventCalendarDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (eventCalendarDialog != null && eventCalendarDialog.isShowing()) {
            eventCalendarDialog.onResume();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Dismisses without checking isShowing, unlike close.
        if (eventCalendarDialog != null) {
            eventCalendarDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (eventCalendarDialog != null && eventCalendarDialog.isShowing()) {
            eventCalendarDialog.onConfigurationChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreatedSession() {

    }

    @Override
    public void onInitializedSession() {

    }

    @Override
    public void onSignedSession() {

    }

    @Override
    public void onUpdatedSession(int actionTyped) {

    }

    private static final String VERSION = "1.0.0";

    /**
     * Only starts the event request; the dialog opens later from the callback. Both a failed
     * request and a null activity end in onFailed, and onOpened is never called on those paths.
     */
    private void showEventCalendar(final Activity activity, int viewType, final UIView.UIViewListener uiViewListener) {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            if (uiViewListener != null) {
                uiViewListener.onFailed();
            }
        } else {
            eventCalendarController.requestEventCalendar(new EventCalendarCallback() {
                @Override
                public void onResponse(Result result, List<Event> events) {
                    // The callback must receive a non-null result, because it is dereferenced
                    // before any check.
                    if (result.isSuccess()) {
                        EventCalendar.this.showEventCalendar(activity, events, uiViewListener);
                    } else {
                        if (uiViewListener != null) {
                            uiViewListener.onFailed();
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs inside runOnUiThread so that the dialog is created on the UI thread whichever thread
     * delivers the event response. The listener also goes into the dialog itself as well as to the
     * dismiss listener.
     */
    private void showEventCalendar(final Activity activity, final List<Event> events, final UIView.UIViewListener uiViewListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
                eventCalendarDialog = new EventCalendarDialog(activity, theme, events, uiViewListener);
                eventCalendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (uiViewListener != null) {
                            uiViewListener.onClosed();
                        }
                    }
                });
                eventCalendarDialog.show();
                if (uiViewListener != null) {
                    uiViewListener.onOpened();
                }
                // Sent once for each dialog shown, after show and onOpened.
                EventCalendarLogManager.getInstance().sendEventCalendarImpressLog();
            }
        });
    }

    /**
     * Static, so it works without getInstance. The callback is passed to the controller unchanged.
     */
    public static void requestBadgeCount(final BadgeCountCallback callback) {
        Log.APICalled("void EventCalendar.requestBadgeCount()", null);
        EventCalendarController.requestBadgeCount(callback);
    }

    /**
     * The controller is built here, so every show call can use it without a null check.
     */
    private EventCalendar() {
        android.util.Log.i(TAG, "[Plug-in Version] " + "EventCalendar : " + VERSION);

        eventCalendarController = new EventCalendarController();
    }

    /**
     * Lazy, thread-safe singleton: instance is created on the first getInstance call.
     */
    private static class EventCalendarHolder {
        static final EventCalendar instance = new EventCalendar();
    }

    public static EventCalendar getInstance() {
        return EventCalendarHolder.instance;
    }
}

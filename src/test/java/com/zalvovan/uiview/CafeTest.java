/*
 * Drives Cafe.show on a MainActivity built by Robolectric and checks what the user would get: a
 * CafeDialog whose WebView loads the login page, cookies set for the cafe host and the manifest's
 * cookie domain, and orientation switched to sensor while open and put back on close. Another test
 * feeds a file chooser through the WebView's chrome client and returns a picked image via the
 * activity result, and the last shows that with no live activity the listener hears only a
 * failure. The listener records each callback together with whether it ran on the main looper, so
 * every assertion on heard also checks the callback thread.
 */
package com.zalvovan.uiview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sylevan.chrono.MainActivity;
import com.zalvovan.UIView;
import com.zalvovan.uiview.cafe.CafeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CafeTest {

    /**
     * Filled by the listener in call order; tests compare its toString, such as "[opened@main]".
     */
    private final List<String> heard = new ArrayList<>();

    private final UIView.UIViewListener listener = new UIView.UIViewListener() {
        private void hear(String what) {
            // Looper.myLooper gives null on a thread without a looper, so any callback off the
            // main thread is recorded as "@other".
            heard.add(what + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other"));
        }

        @Override
        public void onOpened() {
            hear("opened");
        }

        @Override
        public void onClosed() {
            hear("closed");
        }

        @Override
        public void onFailed() {
            hear("failed");
        }

        @Override
        public void onRewarded() {
            hear("rewarded");
        }
    };

    @Test
    public void showLoadsTheCafeWithItsCookiesAndCloseRestoresOrientation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Portrait is set first so the test can see show switch to sensor and close bring portrait
        // back.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Puts sdk.localhost into the package's manifest meta-data as the cookie domain; the
        // common cookies are read back under that host below.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.zalvovan.cookieDomain", "sdk.localhost");

        // Cafe.show is given no activity; it works with the running one, and the last test shows
        // it fails when none is alive.
        Cafe.show("cafe-7", listener);
        // The dialog and the opened callback are asserted only after idling the main looper, which
        // runs work posted there.
        shadowOf(Looper.getMainLooper()).idle();

        CafeDialog dialog = (CafeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebView is the first child of the dialog's content view.
        WebView webView = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18081/gateway/login", shadowOf(webView).getLastLoadedUrl());
        // While the cafe is open the requested orientation is sensor, replacing the portrait set
        // above.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals("[opened@main]", heard.toString());

        // The cafe cookies are set for the cafe's host and for the dotted host: twice under 127.0.0.1.
        String cafeCookies = CookieManager.getInstance().getCookie("http://127.0.0.1:18081");
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // is how often the pattern occurs: "a; cafeId=cafe-7; b; cafeId=cafe-7; c" splits into
        // three pieces, giving 2.
        assertEquals(cafeCookies, 2, cafeCookies.split("cafeId=cafe-7;", -1).length - 1);
        assertEquals(cafeCookies, 2, cafeCookies.split("gameCode=com.sylevan.chrono;", -1).length - 1);
        String commonCookies = CookieManager.getInstance().getCookie("http://sdk.localhost");
        // The common cookies under the cookie-domain host carry the manifest's player, player-one.
        assertTrue(commonCookies, commonCookies.contains("playerId=player-one"));

        // close is called on the singleton from getInstance, the same instance show used.
        Cafe.getInstance().close();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing reports exactly one closed callback, on the main thread, after the opened one.
        assertEquals("[opened@main, closed@main]", heard.toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void pickedFileReachesThePageThroughTheActivityResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Cafe.show("cafe-7", listener);
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);

        final List<Uri[]> picked = new ArrayList<>();
        // Calls the WebView's chrome client as the page's file input would; the callback records
        // what reaches the page.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        }, new WebChromeClient.FileChooserParams() {
            // The params describe a single image pick, and createIntent gives an
            // ACTION_GET_CONTENT intent for images.
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] { "image/*" }; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The chooser is started for a result from the activity, not from the dialog, which is why
        // the result must come back through the activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());

        // receiveResult delivers the result to the activity with the request it was started for;
        // the picked content URI must then reach the page's callback once, as a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(1, picked.size());
        assertEquals("content://media/1", picked.get(0)[0].toString());
    }

    @Test
    public void showWithoutActivityFails() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing, stopping and destroying leaves no live activity for show to use.
        controller.pause().stop().destroy();

        Cafe.show("cafe-7", listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[failed@main]", heard.toString());
        // No dialog is created at all when show fails.
        assertNull(ShadowDialog.getLatestDialog());
    }
}

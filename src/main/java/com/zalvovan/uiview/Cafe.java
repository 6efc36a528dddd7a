/*
 * Opens a full-screen web dialog for a game community page, acting as a singleton UI plug-in. The
 * public static show wraps the caller's listener so that each callback is logged and re-posted to
 * the main looper, then hands off to showCafe. On the UI thread, showCafe writes session cookies
 * for the page's host, opens the login gateway URL in a CafeDialog, and switches orientation until
 * the dialog is dismissed. The one cafeDialog field is shared by the lifecycle methods, which
 * forward resume, configuration and activity results to the most recently created dialog.
 */
package com.zalvovan.uiview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalvovan.Log;
import com.zalvovan.UIView;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.core.SessionImpl;
import com.zalvovan.plugin.IUIView;
import com.zalvovan.uiview.cafe.CafeDialog;
import com.zalvovan.util.CookieHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Cafe implements IUIView {

    private final static String TAG = Cafe.class.getName();

    /**
     * Replaced on every showCafe call, so close, onResume, onDestroy and onActivityResult only
     * reach the latest dialog.
     */
    private CafeDialog cafeDialog;

    /**
     * Holds the view ID passed to setLocation; it stays 0 until setLocation is called.
     */
    public static int CAFE;

    /**
     * A null listener is allowed; every use of it below is null-checked.
     */
    public static void show(final String cafeID, UIView.UIViewListener listener) {
        String params = "Parameters"
                + "\n" + "cafeID : " + cafeID
                + "\n" + "listener : " + listener;
        Log.APICalled("void Cafe.show()", params);
        Log.d(TAG, params);

        Activity activity = ActivityManager.getInstance().getActivity();
        // On this path onFailed runs directly on the caller's thread, not through the main-looper
        // post used by the wrapper below.
        if (activity == null) {
            String message = "Session is not created. call API\n"
                    + "boolean Session.createSession(Activity activity)";
            Log.e(TAG, message);

            Log.d(TAG, "Cafe.show_callback onFailed");
            Log.APICallback("void Cafe.show()", "Activity is null\nonFailed");
            if (listener != null) {
                listener.onFailed();
            }
        } else {
            // Each wrapper callback logs the event and then posts the real listener call to the
            // main looper, so callers get callbacks on the main thread whichever thread showCafe
            // or the dialog calls them from.
            UIView.UIViewListener uiViewListener = new UIView.UIViewListener() {
                @Override
                public void onOpened() {
                    Log.d(TAG, "Cafe.show_callback onOpened");
                    Log.APICallback("void Cafe.show()", "onOpened");
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onOpened();
                            }
                        }
                    });
                }

                @Override
                public void onClosed() {
                    Log.d(TAG, "Cafe.show_callback onClosed");
                    Log.APICallback("void Cafe.show()", "onClosed");
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onClosed();
                            }
                        }
                    });
                }

                @Override
                public void onFailed() {
                    Log.d(TAG, "Cafe.show_callback onFailed");
                    Log.APICallback("void Cafe.show()", "onFailed");
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    });
                }

                @Override
                public void onRewarded() {
                    Log.d(TAG, "Cafe.show_callback onRewarded");
                    Log.APICallback("void Cafe.show()", "onRewarded");
                    Handler mainThread = new Handler(Looper.getMainLooper());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRewarded();
                            }
                        }
                    });
                }
            };
            Cafe.getInstance().showCafe(cafeID, uiViewListener);
        }
    }

    /**
     * Gets the activity again rather than relying on show, because the IUIView show(int, listener)
     * entry point also reaches here with a null cafeID.
     */
    private void showCafe(final String cafeID, final UIView.UIViewListener uiViewListener) {
        final Activity activity = ActivityManager.getInstance().getActivity();

        if (activity == null) {
            Log.e(TAG, "Activity is null");
            if (uiViewListener != null) {
                uiViewListener.onFailed();
            }
        } else {
            // Reading the session, setting cookies and creating the dialog all happen inside this
            // runnable, so the dialog is built on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SessionImpl session = SessionImpl.getInstance();
                    String url = session.getUrl("cafeUrl");
                    Map<String, String> zalvovanCookies = session.getCommonCookies();

                    // Cookies are set before the gateway path is appended, so the cookie domain
                    // comes from the base cafeUrl and not from the login path.
                    setCafeCookie(activity.getApplicationContext(), cafeID, url);
                    CookieHelper.setZalvovanCookies(activity, zalvovanCookies);

                    url = String.format("%s/gateway/login", url);
                    int theme = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
                    // The current orientation request is saved so that the dismiss listener can
                    // restore it after the dialog forces sensor rotation.
                    final int requestedOrientation = activity.getRequestedOrientation();
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    cafeDialog = new CafeDialog(activity, theme, url);
                    cafeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            activity.setRequestedOrientation(requestedOrientation);

                            if (uiViewListener != null) {
                                uiViewListener.onClosed();
                            }
                        }
                    });
                    // onOpened fires right after show returns, not when the page finishes loading.
                    cafeDialog.show();
                    if (uiViewListener != null) {
                        uiViewListener.onOpened();
                    }
                }
            });
        }
    }

    @Override
    public void setLocation(int viewID, int viewType) {
        // The viewType argument is ignored; only the ID is kept.
        CAFE = viewID;
    }

    @Override
    public void show(int viewType, @Nullable UIView.UIViewListener listener) {
        // Passes a null cafeID, so setCafeCookie stores an empty cafeId cookie.
        showCafe(null, listener);
    }

    @Override
    public void close() {
        if(cafeDialog != null && cafeDialog.isShowing()) {
            cafeDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        if(cafeDialog != null && cafeDialog.isShowing()) {
            cafeDialog.onResume();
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
        // Unlike close, this does not check isShowing before dismissing.
        if(cafeDialog != null) {
            cafeDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if(cafeDialog != null && cafeDialog.isShowing()) {
            cafeDialog.onConfigurationChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(cafeDialog != null) {
            cafeDialog.onActivityResult(requestCode, resultCode, data);
        }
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
     * Builds one cookie map from session, configuration and locale values, then writes it for both
     * the bare host and its dot-prefixed form so that subdomains receive the same cookies.
     */
    private void setCafeCookie(Context context, String cafeID, String cafeUrl) {
        SessionImpl session = SessionImpl.getInstance();

        Map<String, String> cookies = new HashMap<>();
        cookies.put("gameToken", session.getGameToken());
        cookies.put("gameCode", com.zalvovan.Configuration.getGameCode());
        cookies.put("playerId", session.getPlayerID());
        cookies.put("NMSDKVersion", com.zalvovan.Configuration.getSDKVersion());
        cookies.put("NS_Lang", Locale.getDefault().toString());
        String region = session.getRegion();
        // A null or empty region is stored as an empty string, so the map never holds null for
        // NS_Region; cafeId below is handled the same way.
        if (TextUtils.isEmpty(region)) {
            cookies.put("NS_Region", "");
        } else {
            cookies.put("NS_Region", region);
        }
        cookies.put("channelingCode", "100");
        cookies.put("marketType", com.zalvovan.Configuration.getMarket());

        if (TextUtils.isEmpty(cafeID)) {
            cookies.put("cafeId", "");
        } else {
            cookies.put("cafeId", cafeID);
        }

        // If no host can be taken from cafeUrl, no cookies are written, but the caller still opens
        // the dialog.
        String domain = getUrlWithoutProtocol(cafeUrl);
        if (TextUtils.isEmpty(domain)) {
            Log.w(TAG, "domain is null or empty");
        } else {
            Log.v(TAG, "domain : " + domain);
            CookieHelper.setCookies(context, domain, cookies);
            CookieHelper.setCookies(context, "." + domain, cookies);
        }
    }

    private String getUrlWithoutProtocol(String url) {
        String result = null;
        if (url == null) {
            result = url;
        } else {
            result = url;
            int index = url.indexOf(':');
            if (-1 != index) {
                index += 3;
                // If the ':' is so near the end that index passes the string length, substring
                // throws, and result keeps the whole url.
                try {
                    result = url.substring(index);
                } catch (IndexOutOfBoundsException ie) {
                    ie.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Private so that the holder below can create the only instance.
     */
    private Cafe() {
        android.util.Log.i(TAG, "[Plug-in Version] " + "Cafe : " + VERSION);
    }

    /**
     * The nested holder class is only initialised on the first getInstance call, and the JVM makes
     * that creation lazy and thread-safe.
     */
    private static class CafeHolder {
        static final Cafe instance = new Cafe();
    }

    public static Cafe getInstance() {
        return CafeHolder.instance;
    }
}

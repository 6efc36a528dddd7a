/*
 * Acts as the Unity player activity for the SDK. It registers itself with ActivityManager on
 * create and clears that registration on destroy only if it is still the registered one. Every
 * lifecycle, configuration, activity-result and permission callback is passed to the Cafe and
 * EventCalendar views in array order.
 */
package net.zalvovan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;
import com.zalvovan.core.ActivityManager;
import com.zalvovan.plugin.IUIView;
import com.zalvovan.uiview.Cafe;
import com.zalvovan.uiview.EventCalendar;

/**
 * The SDK's Unity activity: registers itself as the activity the SDK's screens show on, and hands
 * its lifecycle on to the UI view plug-ins.
 */
public class NMUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Both views are shared singletons; the array order is the order in which every callback
     * reaches them.
     */
    private final IUIView[] uiViews = { Cafe.getInstance(), EventCalendar.getInstance() };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered after super.onCreate so the SDK screens only see an activity that is already
        // created.
        ActivityManager.getInstance().setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are called after the activity's own handling in every callback except
        // onDestroy.
        for (IUIView uiView : uiViews) {
            uiView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IUIView uiView : uiViews) {
            uiView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IUIView uiView : uiViews) {
            uiView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The views are torn down first, while this activity is still registered and not yet
        // destroyed, so they can still reach it.
        for (IUIView uiView : uiViews) {
            uiView.onDestroy();
        }
        // A newer activity may have registered already; only this one is taken out.
        if (ActivityManager.getInstance().getActivity() == this) {
            ActivityManager.getInstance().setActivity(null);
        }
        // The base class is destroyed last, after the views and the registry are done with this
        // activity.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        for (IUIView uiView : uiViews) {
            // The views get the new configuration only after Unity has handled it.
            uiView.onConfigurationChanged(configuration);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (IUIView uiView : uiViews) {
            // Every result goes to all views; each one has to ignore request codes that are not
            // its own.
            uiView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (IUIView uiView : uiViews) {
            // Permission results are passed on the same way, unfiltered, to each view.
            uiView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

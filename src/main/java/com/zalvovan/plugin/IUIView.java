/*
 * Declares what a UI view plug-in must answer. Showing and closing are driven by a view type and a
 * UIView listener. The activity callbacks (resume, pause, stop, destroy, configuration,
 * permissions, activity results) are relayed one for one, followed by four session notifications.
 * The interface holds no state; each implementer keeps its own.
 */
package com.zalvovan.plugin;

import android.content.Intent;
import android.content.res.Configuration;

import com.zalvovan.UIView;

/**
 * A UI view plug-in: shown on request, and told of the activity's lifecycle and of the session's
 * state by the SDK's Unity activity.
 */
public interface IUIView {

    void setLocation(int viewID, int viewType);

    void show(int viewType, UIView.UIViewListener listener);

    void close();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration configuration);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreatedSession();

    void onInitializedSession();

    void onSignedSession();

    void onUpdatedSession(int actionTyped);
}

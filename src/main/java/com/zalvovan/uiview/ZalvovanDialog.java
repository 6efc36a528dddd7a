/*
 * Base dialog with two hooks that plug-ins call when forwarding activity events. onResume does
 * nothing here and is overridden by CafeDialog to resume its web view. onConfigurationChanged
 * stretches the window back to full screen.
 */
package com.zalvovan.uiview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the SDK's full-screen dialogs. The plug-ins pass the activity's resume and
 * configuration changes on to their dialog.
 */
public class ZalvovanDialog extends Dialog {

    public ZalvovanDialog(Context context, int theme) {
        super(context, theme);
    }

    public void onResume() {
    }

    /**
     * Keeps the dialog filling the screen after a rotation.
     */
    public void onConfigurationChanged() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

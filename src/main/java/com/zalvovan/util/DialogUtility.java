/*
 * Shows a two-button dialog that either launches an installed game or opens its info page.
 * Installation is checked through the package manager's launch intent. The chosen intent gets the
 * caller's flag, and a missing target activity is logged instead of thrown. The caller's onClose
 * hook runs on every dismissal.
 */
package com.zalvovan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalvovan.Log;
import com.zalvovan.eventcalendar.R;

public class DialogUtility {

    /**
     * Log tag for the errors below, the fully qualified class name.
     */
    private final static String TAG = DialogUtility.class.getName();

    /**
     * Asks to start the game when packageName is installed, else to get it from gameInfoUrl. The
     * flag is added to the intent's flags. onClose runs when the dialog is dismissed, whichever
     * button closed it.
     */
    public static void showRunorInstallGame(final Activity activity, final String gameInfoUrl, final String packageName,
                                            final int flag, final Runnable onClose) {
        // Dialogs must be built on the UI thread, so the whole check-and-show is posted there;
        // callers may invoke this from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null package name counts as not installed, which leads straight to the
                // download variant.
                final Intent launchIntent = packageName == null
                        ? null
                        : activity.getPackageManager().getLaunchIntentForPackage(packageName);
                // Installed means the package has a launch intent; an app installed without a
                // launcher entry is treated as missing.
                final boolean installed = launchIntent != null;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The same installed flag picks the message and both button labels, so the dialog
                // texts always agree.
                builder.setMessage(installed ? R.string.nm_uiview_start_game_desc : R.string.nm_uiview_download_game_desc);
                builder.setPositiveButton(installed ? R.string.nm_uiview_start_game_confirm : R.string.nm_uiview_download_game_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent;
                                // The launch intent wins whenever installed; gameInfoUrl is only
                                // used for the download path.
                                if (installed) {
                                    intent = launchIntent;
                                } else if (gameInfoUrl != null) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gameInfoUrl));
                                } else {
                                    // With no URL the button does nothing beyond logging, though
                                    // the dialog still closes and onClose still runs.
                                    Log.e(TAG, "gameInfoUrl is null");
                                    return;
                                }
                                // The flag is OR-ed into the intent's existing flags rather than
                                // replacing them.
                                intent.addFlags(flag);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "No activity for " + intent + " : " + e.getMessage());
                                }
                            }
                        });
                // A null listener makes the negative button just dismiss the dialog.
                builder.setNegativeButton(installed ? R.string.nm_uiview_start_game_cancle : R.string.nm_uiview_download_game_cancle, null);
                // Dismissal covers both buttons, back press and touches outside, so onClose fires
                // exactly once however the dialog ends.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onClose != null) {
                            onClose.run();
                        }
                    }
                });
                builder.show();
            }
        });
    }
}

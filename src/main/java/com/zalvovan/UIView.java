/*
 * Only a holder for the listener interface that UI view plug-ins report through.
 */
package com.zalvovan;

public class UIView {

    /**
     * Tells the caller what became of a UI view it asked to show.
     */
    public interface UIViewListener {
        void onOpened();

        void onClosed();

        void onFailed();

        void onRewarded();
    }
}

/*
 * Wraps an AlertDialog.Builder whose content view is a WebView that loads a URL given at
 * construction. Titles and buttons pass straight through to the wrapped builder, and create builds
 * the dialog. Callers chain the setters, each returning the same Builder, and call create last.
 */
package com.talvenor.rotogui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Dialog that shows the HTML page at a URL under a title, with up to two buttons.
 */
public final class MessageBox {

    /**
     * Private, so MessageBox is never instantiated and serves only as the holder of its nested
     * Builder.
     */
    private MessageBox() {
    }

    public static final class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Activity activity, String url) {
            // The page load starts here, when the Builder is made, before any title or button is
            // set or the dialog is shown.
            final WebView webView = new WebView(activity);
            webView.loadUrl(url);
            builder = new AlertDialog.Builder(activity).setView(webView);
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * A null listener only closes the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}

package com.lordarex.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Builds and shows a Dialog: DialogBuilder.create(activity).setView(v).setCancelable(false).show().
 */
public class DialogBuilder {

    /**
     * A new builder for a dialog over the activity.
     */
    public static Builder create(FragmentActivity activity) {
        return new Builder(activity);
    }

    /**
     * The settings of a dialog. Unset, a dialog is cancelable, closes on an outside tap, dims what
     * is behind it and has the normal window background.
     */
    public static class Config {
        final FragmentActivity activity;
        CharSequence title;
        CharSequence message;
        View view;
        String[] items;
        int itemColorId;
        DialogInterface.OnClickListener itemListener;
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnCancelListener cancelListener;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean transparentBackground = false;
        boolean dimBackground = true;

        Config(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows the dialog and returns it, e.g. to dismiss it later.
         */
        public Dialog show() {
            Dialog dialog = new Dialog();
            dialog.config = this;
            dialog.setCancelable(cancelable);
            dialog.show(activity.getSupportFragmentManager(), "libmars_dialog");
            return dialog;
        }
    }

    public static class Builder extends Config {

        Builder(FragmentActivity activity) {
            super(activity);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            return setItems(items, 0, listener);
        }

        /**
         * A list of items whose text has the color resource colorId (0: the theme's).
         */
        public Builder setItems(String[] items, int colorId, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemColorId = colorId;
            this.itemListener = listener;
            return this;
        }

        /**
         * A "取消" button; it closes the dialog after calling the listener.
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * A "确定" button; it closes the dialog after calling the listener.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Whether back closes the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * No window background, for custom views that draw their own shape.
         */
        public Builder setTransparentBackground(boolean transparent) {
            this.transparentBackground = transparent;
            return this;
        }

        /**
         * Whether what is behind the dialog is dimmed.
         */
        public Builder setDimBackground(boolean dim) {
            this.dimBackground = dim;
            return this;
        }
    }
}

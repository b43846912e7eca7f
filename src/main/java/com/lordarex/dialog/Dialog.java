/*
 * Turns the DialogBuilder.Config in config into the shown dialog, so config must be set before the
 * fragment is created. onCreate closes a fragment without one. onCreateDialog picks a plain dialog
 * or an AlertDialog built from whichever parts are set, then applies the outside-touch, background
 * and dim options to either. onCancel forwards cancels to the config's cancel listener.
 */
package com.lordarex.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A dialog shown as a support DialogFragment, made from the settings of a DialogBuilder: a
 * title, a message, a custom view, a list of items and negative/positive buttons, any of which
 * may be absent. A dialog with only a custom view has no frame of its own.
 */
public class Dialog extends DialogFragment {

    /**
     * Read without a null check in onCreateDialog, which relies on the guard in onCreate.
     */
    DialogBuilder.Config config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its builder's settings and listeners, so it
        // is closed rather than shown again.
        if (config == null) {
            // With showsDialog off the fragment does not call onCreateDialog, so the missing
            // config is never read there.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogBuilder.Config c = config;
        android.app.Dialog dialog;
        // Example: a config holding only a view takes this branch; adding just a positive listener
        // sends it to the AlertDialog branch instead.
        if (c.title == null && c.message == null && c.items == null
                && c.negativeListener == null && c.positiveListener == null) {
            dialog = new android.app.Dialog(getActivity());
            // Must come before setContentView, since window features are fixed once content is
            // set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (c.view != null) {
                detach(c.view);
                dialog.setContentView(c.view);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (c.title != null) {
                builder.setTitle(c.title);
            }
            if (c.message != null) {
                builder.setMessage(c.message);
            }
            if (c.view != null) {
                detach(c.view);
                builder.setView(c.view);
            }
            if (c.items != null) {
                // A nonzero itemColorId is a color resource that tints every row's text through
                // this adapter; zero keeps the builder's default item list.
                if (c.itemColorId != 0) {
                    final int color = ContextCompat.getColor(getActivity(), c.itemColorId);
                    builder.setAdapter(new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_list_item_1, c.items) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // simple_list_item_1 is a single TextView, so this cast holds.
                            TextView view = (TextView) super.getView(position, convertView, parent);
                            view.setTextColor(color);
                            return view;
                        }
                    }, c.itemListener);
                } else {
                    builder.setItems(c.items, c.itemListener);
                }
            }
            if (c.negativeListener != null) {
                builder.setNegativeButton("取消", c.negativeListener);
            }
            if (c.positiveListener != null) {
                builder.setPositiveButton("确定", c.positiveListener);
            }
            dialog = builder.create();
        }
        // Set after either branch, so both kinds of dialog honour these options.
        dialog.setCanceledOnTouchOutside(c.canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            if (c.transparentBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (!c.dimBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return dialog;
    }

    /**
     * Adding a view that already has a parent throws, so a view still attached from an earlier
     * showing is first removed from its parent.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // config is null in a recreated fragment, so it is checked first.
        if (config != null && config.cancelListener != null) {
            config.cancelListener.onCancel(dialog);
        }
    }
}

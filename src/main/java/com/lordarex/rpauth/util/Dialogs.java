/*
 * Builds and shows full-screen modal popups over an activity: a success notice, a share hint, two
 * two-choice prompts, a one-button notice in plain and styled-text forms, and a withdrawal notice.
 * Each shower inflates its own layout into a focusable PopupWindow centred on the given parent
 * view. It then fills in the text views and wires the buttons to small listener classes, which
 * call back into the caller's interface and usually dismiss the window. The one-button variants
 * post a task to the parent view and build the popup later instead of inline. No state is shared
 * between calls, and each call that passes its guard creates a separate window.
 */
package com.lordarex.rpauth.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.R;
import com.ta.utdid2.android.utils.StringUtils;

public class Dialogs {

    /**
     * Shows a success popup with two hint lines and one action button. The action button calls
     * onConfirm, skipping a null listener, and then closes the popup; the close button only closes
     * it. If the activity or parent view is null, or the activity is finishing, nothing is shown
     * and no callback can fire.
     */
    public static void showSuccessDialog(MartianActivity activity, View parentView
            , String hint1, String hint2, String buttonText
            , final Dialogs.SuccessListener listener) {
        if (activity == null || parentView == null || activity.isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View successOperationView = inflater.inflate(R.layout.martian_success_operation_dialog, null);
        final PopupWindow window = new PopupWindow(successOperationView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events. The background is translucent black with
        // alpha 0x60 (96 of 255, about 38 percent), which dims the screen behind the content.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // The parent view is used only to reach its window, and CENTER with zero offsets places
        // the full-size popup over that window.
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        TextView buttonView = (TextView)successOperationView.findViewById(R.id.fr_success_known);
        TextView tvHintOne = (TextView)successOperationView.findViewById(R.id.fr_success_hint1);
        TextView tvHintTwo = (TextView)successOperationView.findViewById(R.id.fr_success_hint2);
        tvHintOne.setText(hint1);
        tvHintTwo.setText(hint2);

        buttonView.setText(buttonText);
        View closeButton = successOperationView.findViewById(R.id.fr_close);
        // The close button dismisses without calling the listener, so onConfirm fires only from
        // the action button.
        closeButton.setOnClickListener(new DismissOnClickListener(window));
        buttonView.setOnClickListener(
                new SuccessClickListener(listener, window));
        // The dismiss callback takes no action, so closing by any route reports nothing further to
        // the caller.
        window.setOnDismissListener(new SuccessDismissListener());
    }

    /**
     * Shows a titled hint popup with one action button, using the same guards and window setup as
     * the success popup. The button calls onConfirm when a listener is given and then dismisses.
     */
    public static void showShareHintDialog(MartianActivity activity, View parentView
            , String title, String hint, String buttonText, final Dialogs.ShareHintListener listener) {
        if (activity == null || parentView == null || activity.isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View hintView = inflater.inflate(R.layout.martian_share_hint_dialog, null);
        final PopupWindow window = new PopupWindow(hintView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        TextView buttonView = (TextView)hintView.findViewById(R.id.fr_known);
        TextView tvTitle = (TextView)hintView.findViewById(R.id.fr_hint_title);
        TextView tvHint = (TextView)hintView.findViewById(R.id.fr_hint_string);
        tvTitle.setText(title);
        tvHint.setText(hint);
        buttonView.setText(buttonText);
        View closeButton = hintView.findViewById(R.id.fr_close);
        closeButton.setOnClickListener(new ShareCloseListener(window));
        buttonView.setOnClickListener(
                new ShareClickListener(listener, window));
        window.setOnDismissListener(new ShareDismissListener());
    }

    /**
     * Shows a titled popup with two hint lines and two choice buttons. Each button reports its own
     * option and then dismisses, and the close button dismisses with no callback. The listener
     * must be non-null because the option handlers call it directly.
     */
    public static void showTwoOptionsDialog(MartianActivity activity, View parentView
            , String title, String hint1, String hint2
            , String button1, String button2
            , final Dialogs.TwoOptionsListener listener) {
        if (activity == null || parentView == null || activity.isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View twoOptionsView = inflater.inflate(R.layout.martian_two_options_dialog, null);
        final PopupWindow window = new PopupWindow(twoOptionsView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        TextView tvTitle = (TextView)twoOptionsView.findViewById(R.id.fr_title);
        TextView tvHintOne = (TextView)twoOptionsView.findViewById(R.id.fr_option_hint1);
        TextView tvHintTwo = (TextView)twoOptionsView.findViewById(R.id.fr_option_hint2);
        TextView tvButtonOne = (TextView)twoOptionsView.findViewById(R.id.fr_option_button1);
        TextView tvButtonTwo = (TextView)twoOptionsView.findViewById(R.id.fr_option_button2);

        // When StringUtils.isEmpty reports a value empty, that view is not hidden; it keeps
        // whatever text the layout defines.
        if (!StringUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!StringUtils.isEmpty(hint1))
            tvHintOne.setText(hint1);
        if (!StringUtils.isEmpty(hint2))
            tvHintTwo.setText(hint2);

        // Button labels are set unconditionally, so a null label shows as blank text.
        tvButtonOne.setText(button1);
        tvButtonTwo.setText(button2);

        View closeButton = twoOptionsView.findViewById(R.id.fr_close);
        closeButton.setOnClickListener(new TwoOptionsCloseListener(window));
        tvButtonOne.setOnClickListener(
                new FirstOptionClickListener(listener, window));
        tvButtonTwo.setOnClickListener(
                new SecondOptionClickListener(listener, window));
        window.setOnDismissListener(new TwoOptionsDismissListener());
    }

    /**
     * Variant with one hint line and no close-button wiring. Among the popup's own controls, only
     * the two option buttons close it, each reporting its option to the non-null listener first.
     */
    public static void showTwoOptionsSimpleDialog(MartianActivity activity, View parentView
            , String title, String hint1
            , String button1, String button2
            , final Dialogs.TwoOptionsListener listener) {
        if (activity == null || parentView == null || activity.isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View twoOptionsView = inflater.inflate(R.layout.martian_two_options_simple_dialog, null);
        final PopupWindow window = new PopupWindow(twoOptionsView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        TextView tvTitle = (TextView)twoOptionsView.findViewById(R.id.fr_title);
        TextView tvHintOne = (TextView)twoOptionsView.findViewById(R.id.fr_option_hint1);
        TextView tvButtonOne = (TextView)twoOptionsView.findViewById(R.id.fr_option_button1);
        TextView tvButtonTwo = (TextView)twoOptionsView.findViewById(R.id.fr_option_button2);

        if (!StringUtils.isEmpty(title))
            tvTitle.setText(title);
        if (!StringUtils.isEmpty(hint1))
            tvHintOne.setText(hint1);

        tvButtonOne.setText(button1);
        tvButtonTwo.setText(button2);

        tvButtonOne.setOnClickListener(
                new SimpleFirstOptionListener(listener, window));
        tvButtonTwo.setOnClickListener(
                new SimpleSecondOptionListener(listener, window));
        window.setOnDismissListener(new TwoOptionsSimpleDismissListener());
    }

    public interface SuccessListener {
        public void onConfirm();
        public void onCancel();
    }

    public interface ShareHintListener {
        public void onConfirm();
    }

    /**
     * Tells the caller which of the two buttons was pressed; both two-option popups use it.
     */
    public interface TwoOptionsListener {
        public void onFirstOption();
        public void onSecondOption();
    }

    /**
     * Single confirm callback shared by the one-button, styled-text and withdrawal popups.
     */
    public interface SimpleCallback {
        public void onConfirm();
    }

    /**
     * Checks the guards now, then posts a task to the parent view's queue, so the popup is built
     * and shown later on the UI thread rather than inside this call. A null listener is allowed.
     */
    public static void showOneOptionsDialog(MartianActivity activity, View parentView
            , String title, String hint1, String hint2
            , String buttonText, final SimpleCallback listener) {
        if (activity == null || activity.isFinishing() || parentView == null) {
            return;
        }

        parentView.post(new OneOptionsDialogTask(activity, parentView, title, hint1, hint2, buttonText, listener));
    }

    /**
     * Same deferred path as the one-button popup, but the second hint is a Spanned, so styled text
     * reaches the view as given.
     */
    public static void showSpannedOptionsDialog(MartianActivity activity, View parentView
            , String title, String hint1, Spanned hint2
            , String buttonText, final SimpleCallback listener) {
        if (activity == null || activity.isFinishing() || parentView == null) {
            return;
        }

        parentView.post(new SpannedOptionsDialogTask(activity, parentView, title, hint1, hint2, buttonText, listener));
    }

    /**
     * Shows a popup displaying the money text. A tap anywhere on the withdraw_view container calls
     * onConfirm when a listener exists but leaves the popup open; the close button dismisses it.
     */
    public static void showWithdrawHintDialog(MartianActivity activity, View parentView
            , String money, final Dialogs.SimpleCallback listener) {
        if (activity == null || parentView == null || activity.isFinishing())
            return;

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View withdrawView = inflater.inflate(R.layout.martian_withdraw_hint_dialog, null);
        final PopupWindow window = new PopupWindow(withdrawView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        window.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        RelativeLayout withdrawView2 = (RelativeLayout)withdrawView.findViewById(R.id.withdraw_view);
        TextView tvMoney = (TextView)withdrawView.findViewById(R.id.fr_money);
        tvMoney.setText(money);

        View closeButton = withdrawView.findViewById(R.id.fr_close);
        closeButton.setOnClickListener(new WithdrawCloseListener(window));
        withdrawView2.setOnClickListener(new WithdrawClickListener(listener));
        window.setOnDismissListener(new WithdrawDismissListener());
    }
}

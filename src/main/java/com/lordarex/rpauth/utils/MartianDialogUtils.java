/*
 * Shows prompts as full-screen PopupWindows built from layout resources: success, hint,
 * two-option, simple two-option and one-option variants. Each method returns early when the
 * activity is null or finishing or the anchor view is null. Otherwise it inflates its layout,
 * shows it centred over a dimmed backdrop, fills in the texts, and wires the buttons. An action
 * button first calls the matching listener method and then dismisses. Only showOneOptionDialog
 * posts its work through runOnUiThread; the other methods touch views directly, so they must be
 * called on the UI thread.
 */
package com.lordarex.rpauth.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.R;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.ta.utdid2.android.utils.StringUtils;

/**
 * Only static methods and the listener interfaces they call back. Nothing is kept between calls;
 * each popup stays reachable only through the click listeners that capture it.
 */
public class MartianDialogUtils {


    /**
     * Success prompt with two hint lines and one action button. hint1, hint2 and op1 are written
     * even when empty, replacing the layout's text. The action calls
     * successDialogListener.onOperateClick with no null check, so the caller must pass a listener.
     */
    public static void showSuccessDialog(
            final MartianActivity activity,
            View parentview,
            String hint1,
            String hint2,
            String op1,
            final SuccessDialogListener successDialogListener
            ) {
        // A null anchor has no window to attach to, and a finishing activity is skipped, so
        // callers need no check of their own late in the activity's life.
        if (activity == null || parentview == null || (activity.isFinishing())) {
            return;
        }
        // Inflated with a null root, so the layout root's own LayoutParams are dropped and the
        // PopupWindow's MATCH_PARENT size in both directions applies instead.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.martian_success_operation_dialog, null);
        final PopupWindow shareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input such as Back ahead of the activity.
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        // ARGB 0x60000000 is black at alpha 0x60, which is 96 of 255 or about 38 percent, so the
        // content below stays visible but dimmed.
        ColorDrawable dw = new ColorDrawable(0x60000000);
        shareWindow.setBackgroundDrawable(dw);
        // Gravity.CENTER with offsets 0 and 0 centres the popup in the anchor's window; the anchor
        // supplies the window, not the position.
        shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

        // The ids are looked up in the inflated popup view, not in the activity; each cast expects
        // a TextView under that id in this layout.
        TextView fr_success_known = (TextView) view.findViewById(R.id.fr_success_known);
        final TextView  hint_1 = (TextView) view.findViewById(R.id.fr_success_hint1);
        final TextView  hint_2 = (TextView) view.findViewById(R.id.fr_success_hint2);

        hint_1.setText(hint1);
        hint_2.setText(hint2);
        fr_success_known.setText(op1);

        View fr_close = view.findViewById(R.id.fr_close);

        // Close only dismisses and calls no listener, so the caller gets no callback for it.
        fr_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        // The listener runs before dismiss, so its callback sees the popup still showing.
        fr_success_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialogListener.onOperateClick();
                shareWindow.dismiss();
            }
        });


        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }


    /**
     * Same flow as showSuccessDialog with the hint layout. title, desc and op1 are written as
     * given. The action button accepts a null listener, in which case it only dismisses.
     */
    public static void showHintDialog(
            final MartianActivity activity,
            View parentview,
            String title,
            String desc,
            String op1,
            final HintDialogListener hintDialogListener
    ) {
        if (activity == null || parentview == null || (activity.isFinishing())) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The hint layout uses its own ids, fr_known, fr_hint_title and fr_hint_string, which
        // differ from the success layout's.
        View view = inflater.inflate(R.layout.martian_share_hint_dialog, null);
        final PopupWindow shareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x60000000);
        shareWindow.setBackgroundDrawable(dw);
        shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);

        TextView fr_success_known = (TextView) view.findViewById(R.id.fr_known);
        final TextView  hint_1 = (TextView) view.findViewById(R.id.fr_hint_title);
        final TextView  hint_2 = (TextView) view.findViewById(R.id.fr_hint_string);

        hint_1.setText(title);
        hint_2.setText(desc);
        fr_success_known.setText(op1);

        View fr_close = view.findViewById(R.id.fr_close);

        fr_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        fr_success_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so a pure notice can be shown with no callback.
                if (hintDialogListener != null) {
                    hintDialogListener.onOperateClick();
                }

                shareWindow.dismiss();
            }
        });


        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Two-option prompt with a title, two hint lines and two buttons. The title and hints are
     * written only when StringUtils.isEmpty says they are non-empty, so null or empty text keeps
     * the layout's default. The button labels op1 and op2 are always written. Both buttons call
     * optionDialogListener with no null check, so the caller must supply one.
     */
    public static void showTwoOptionDialog(
            final MartianActivity activity,
            View parentview,
            String hintTitle,
            String hint1,
            String hint2,
            String op1,
            String op2,
            final TwoOptionsDialogListener optionDialogListener
    ) {
        if (activity == null || parentview == null || (activity.isFinishing())) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.martian_two_options_dialog, null);
        final PopupWindow shareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x60000000);
        shareWindow.setBackgroundDrawable(dw);
        shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);


        TextView fr_title = (TextView) view.findViewById(R.id.fr_title);
        final TextView  hint_1 = (TextView) view.findViewById(R.id.fr_option_hint1);
        final TextView  hint_2 = (TextView) view.findViewById(R.id.fr_option_hint2);

        TextView  fr_option_button1 = (TextView) view.findViewById(R.id.fr_option_button1);
        TextView  fr_option_button2 = (TextView) view.findViewById(R.id.fr_option_button2);

        // Example: hintTitle "" leaves fr_title with its layout text, while hintTitle "Notice"
        // replaces it.
        if (!StringUtils.isEmpty(hintTitle)) {
            fr_title.setText(hintTitle);
        }
        if (!StringUtils.isEmpty(hint1)) {
            hint_1.setText(hint1);
        }
        if (!StringUtils.isEmpty(hint2)) {
            hint_2.setText(hint2);
        }
        fr_option_button1.setText(op1);
        fr_option_button2.setText(op2);

        View fr_close = view.findViewById(R.id.fr_close);

        fr_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWindow.dismiss();
            }
        });

        // The first button maps to onOperateFirstClick, then dismisses.
        fr_option_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialogListener.onOperateFirstClick();
                shareWindow.dismiss();
            }
        });

        // The second button maps to onOperateSecondClick, then dismisses.
        fr_option_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialogListener.onOperateSecondClick();

                shareWindow.dismiss();
            }
        });


        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Like showTwoOptionDialog but with one hint line and no close control wired; the two buttons
     * are the only views given click handlers here. Both buttons call the listener without a null
     * check.
     */
    public static void showTwoOptionSimpleDialog(
            final MartianActivity activity,
            View parentview,
            String hintTitle,
            String hint1,
            String op1,
            String op2,
            final TwoOptionsDialogListener optionDialogListener
    ) {
        if (activity == null || parentview == null || (activity.isFinishing())) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.martian_two_options_simple_dialog, null);
        final PopupWindow shareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shareWindow.setFocusable(true);
        shareWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x60000000);
        shareWindow.setBackgroundDrawable(dw);
        shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);


        TextView fr_title = (TextView) view.findViewById(R.id.fr_title);
        TextView  hint_1 = (TextView) view.findViewById(R.id.fr_option_hint1);

        TextView  fr_option_button1 = (TextView) view.findViewById(R.id.fr_option_button1);
        TextView  fr_option_button2 = (TextView) view.findViewById(R.id.fr_option_button2);

        // The same empty-text rule as the full two-option prompt: an empty title or hint keeps the
        // layout's text.
        if (!StringUtils.isEmpty(hintTitle)) {
            fr_title.setText(hintTitle);
        }
        if (!StringUtils.isEmpty(hint1)) {
            hint_1.setText(hint1);
        }

        fr_option_button1.setText(op1);
        fr_option_button2.setText(op2);

        fr_option_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialogListener.onOperateFirstClick();
                shareWindow.dismiss();
            }
        });

        fr_option_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialogListener.onOperateSecondClick();

                shareWindow.dismiss();
            }
        });


        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * One-option prompt. The parameters are final because the posted Runnable captures them.
     */
    public static void showOneOptionDialog(
            final MartianActivity activity,
            final View parentview,
            final String hintTitle,
            final String hint1,
            final String hint2,
            final String op1,
            final OneOptionsDialogListener optionDialogListener
    ) {
        // The guard runs on the calling thread, before anything is posted.
        if (activity == null || parentview == null || (activity.isFinishing())) {
            return;
        }

        // Inflation and display are posted with runOnUiThread, so this method may be called from a
        // background thread; on the UI thread the runnable runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.martian_one_options_dialog, null);
                final PopupWindow shareWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                shareWindow.setFocusable(true);
                shareWindow.setOutsideTouchable(true);
                ColorDrawable dw = new ColorDrawable(0x60000000);
                shareWindow.setBackgroundDrawable(dw);
                shareWindow.showAtLocation(parentview, Gravity.CENTER, 0, 0);


                TextView fr_title = (TextView) view.findViewById(R.id.fr_title);
                final TextView  hint_1 = (TextView) view.findViewById(R.id.fr_option_hint1);
                final TextView  hint_2 = (TextView) view.findViewById(R.id.fr_option_hint2);

                // This layout's single button id is fr_option_button, without a number.
                TextView  fr_option_button1 = (TextView) view.findViewById(R.id.fr_option_button);

                if (!StringUtils.isEmpty(hintTitle)) {
                    fr_title.setText(hintTitle);
                }
                if (!StringUtils.isEmpty(hint1)) {
                    hint_1.setText(hint1);
                }
                if (!StringUtils.isEmpty(hint2)) {
                    // hint2 goes through MoneyFormatter.format with 40 and 18 only when it
                    // contains both 元 and 金 somewhere, in any order. A text with only one of the
                    // two is set unchanged.
                    int index1st = hint2.indexOf("元");

                    int index2nd = hint2.indexOf("金");
                    if (index1st != -1 && index2nd != -1) {
                        hint_2.setText(MoneyFormatter.format(hint2,40,18));
                    } else {
                        hint_2.setText(hint2);
                    }

                }


                // op1 is written unconditionally, unlike the title and hints.
                fr_option_button1.setText(op1);

                View fr_close = view.findViewById(R.id.fr_close);

                fr_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareWindow.dismiss();
                    }
                });

                fr_option_button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed here; the button then only dismisses.
                        if (optionDialogListener != null) {
                            optionDialogListener.onOperateFirstClick();
                        }

                        shareWindow.dismiss();
                    }
                });

                shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });

    }


    /**
     * Callbacks for both two-option prompts: first matches fr_option_button1 and second matches
     * fr_option_button2.
     */
    public interface TwoOptionsDialogListener {
        void onOperateFirstClick();
        void onOperateSecondClick();
    }

    /**
     * Callback for the single button of showOneOptionDialog; it may be null.
     */
    public interface OneOptionsDialogListener {
        void onOperateFirstClick();
    }


    /**
     * Callback for the action button of showHintDialog; it may be null.
     */
    public interface  HintDialogListener {
        void onOperateClick();
    }


    /**
     * Callbacks for showSuccessDialog, whose action button calls onOperateClick.
     */
    public interface  SuccessDialogListener {
        void onOperateSecondClick();

        void onOperateClick();
    }


}

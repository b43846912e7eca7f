/*
 * Deferred builder for the one-button popup, run from the parent view's message queue. Its fields
 * capture everything the popup needs, and the button listener reads the callback back through the
 * task. Empty texts hide their views instead of leaving blank space.
 */
package com.lordarex.rpauth.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.R;
import com.ta.utdid2.android.utils.StringUtils;

final class OneOptionsDialogTask implements Runnable {
    final MartianActivity activity;
    final View view;
    final String title;
    final String hint1;
    final String hint2;
    final String buttonText;
    final Dialogs.SimpleCallback listener;

    OneOptionsDialogTask(MartianActivity activity, View view, String title, String hint1, String hint2, String buttonText, Dialogs.SimpleCallback listener) {
        this.activity = activity;
        this.view = view;
        this.title = title;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    public void run() {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View oneOptionView = inflater.inflate(R.layout.martian_one_options_dialog, null);
        final PopupWindow window = new PopupWindow(oneOptionView,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0x60000000));
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView tvTitle = (TextView)oneOptionView.findViewById(R.id.fr_title);
        TextView tvHintOne = (TextView)oneOptionView.findViewById(R.id.fr_option_hint1);
        TextView tvHintTwo = (TextView)oneOptionView.findViewById(R.id.fr_option_hint2);
        TextView tvButton = (TextView)oneOptionView.findViewById(R.id.fr_option_button);

        // An empty title or first hint is set to GONE, so the layout collapses that row instead of
        // showing a gap.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(hint1))
            tvHintOne.setText(hint1);
        else
            tvHintOne.setVisibility(View.GONE);

        // The second hint goes through MoneyFormatter.format with the arguments 40 and 18 only
        // when it contains both 元 and 金, at any positions. For example, text holding only 元 is
        // shown unchanged.
        if (!StringUtils.isEmpty(hint2)) {
            int index1 = hint2.indexOf("元");
            int index2 = hint2.indexOf("金");
            if (index1 != -1 && index2 != -1) {
                tvHintTwo.setText(MoneyFormatter.format(hint2, 40, 18));
            } else {
                tvHintTwo.setText(hint2);
            }
        } else {
            tvHintTwo.setVisibility(View.GONE);
        }

        tvButton.setText(buttonText);

        View closeButton = oneOptionView.findViewById(R.id.fr_close);
        closeButton.setOnClickListener(new OneOptionsCloseListener(this, window));
        tvButton.setOnClickListener(new OneOptionsButtonListener(this, window));
        // The dismiss listener holds the task but takes no action on close.
        window.setOnDismissListener(new OneOptionsDismissListener(this));
    }
}

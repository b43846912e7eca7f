package com.lordarex.rpcard.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * A one-line ticker: it shows one of its tips at a time and slides the next one up on each
 * showNextTip (TipsSwitchTimer calls it). A tap reports the index of the tip on show.
 */
public class TipsTextSwitcher extends TextSwitcher {

    public interface OnTipClickListener {
        void onTipClick(int position);
    }

    private String[] texts;
    private int index = 0;
    private OnTipClickListener callback;

    public TipsTextSwitcher(Context context) {
        this(context, null);
    }

    public TipsTextSwitcher(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(context);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                return textView;
            }
        });
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTipClick(index);
                }
            }
        });
    }

    public void setCallback(OnTipClickListener callback) {
        this.callback = callback;
    }

    /**
     * Shows the first tip at once, without animation.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        this.index = 0;
        if (texts != null && texts.length > 0) {
            setCurrentText(texts[0]);
        }
    }

    /**
     * Slides in the next tip, going back to the first after the last.
     */
    public void showNextTip() {
        if (texts == null || texts.length == 0) {
            return;
        }
        index = (index + 1) % texts.length;
        setText(texts[index]);
    }
}

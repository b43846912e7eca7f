package com.lordarex.rpcard.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts a number up or down to a new value, each frame shown after a prefix.
 */
public class MartianNumberAnimTextView extends TextView {

    private String prefixString = "";

    public MartianNumberAnimTextView(Context context) {
        super(context);
    }

    public MartianNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefixString(String prefixString) {
        this.prefixString = prefixString;
    }

    /**
     * Counts from one number to the other in one second, keeping the decimals of the target. A
     * missing or unreadable start counts from 0; an unreadable target is shown as it is.
     */
    public void animateNumber(String from, String to) {
        final BigDecimal end;
        try {
            end = new BigDecimal(to);
        } catch (NumberFormatException e) {
            setText(prefixString + to);
            return;
        }
        BigDecimal parsedStart;
        try {
            parsedStart = new BigDecimal(from);
        } catch (Exception e) {
            parsedStart = BigDecimal.ZERO;
        }
        final BigDecimal start = parsedStart;
        final String target = to;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction >= 1f) {
                    setText(prefixString + target);
                    return;
                }
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)))
                        .setScale(end.scale(), RoundingMode.HALF_UP);
                setText(prefixString + value.toPlainString());
            }
        });
        animator.start();
    }
}

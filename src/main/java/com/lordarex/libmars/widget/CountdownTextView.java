package com.lordarex.libmars.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lordarex.libmars.utils.TimeFormatUtils;

/**
 * A TextView that counts down to an end time once a second as "HH:mm:ss" and tells its listener
 * when the time is up.
 */
public class CountdownTextView extends TextView {

    public interface OnCountDownFinishListener {
        void onCountDownFinished(CountdownTextView view);
    }

    private long endTime;

    private OnCountDownFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            setText(TimeFormatUtils.formatCountdown(left));
            if (left <= 0) {
                if (listener != null) {
                    listener.onCountDownFinished(CountdownTextView.this);
                }
                return;
            }
            postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down to endTime, a System.currentTimeMillis() time.
     */
    public void startCountdown(long endTime) {
        startCountdown(endTime, false);
    }

    /**
     * With isLeftTime set, time is the remaining ms rather than the end time.
     */
    public void startCountdown(long time, boolean isLeftTime) {
        removeCallbacks(tick);
        endTime = isLeftTime ? System.currentTimeMillis() + time : time;
        tick.run();
    }

    public void stopCountdown() {
        removeCallbacks(tick);
    }
}

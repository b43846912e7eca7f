/*
 * Builds the bar once, hidden and centered over the activity's content frame. show fills the texts
 * and icon, makes the bar visible and restarts a single hide timer, so the latest call always gets
 * the full delay. dismiss, run by that timer or called directly, hides the bar and clears the
 * saved fields. saveState records those fields only while a message is set, and restoreState
 * replays them through show, which also restarts the timer.
 */
package com.lordarex.rpauth.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reward bar ("    阅读奖励    " "+20") shown over the activity's content for a few seconds,
 * with an optional icon. Its message survives an activity restart through saveState and
 * restoreState.
 */
public class MartianMessageBar {
  /**
   * Delay before hideRunnable dismisses the bar; each show restarts it from zero.
   */
  private static final long SHOW_MILLIS = 2500;
  private static final String STATE_TITLE = "message_bar_title";
  private static final String STATE_MESSAGE = "message_bar_message";
  private static final String STATE_ICON = "message_bar_icon";

  private final LinearLayout barView;
  private final ImageView iconView;
  private final TextView titleView;
  private final TextView messageView;
  /**
   * One shared instance, so removeCallbacks in show and dismiss can cancel a pending hide.
   */
  private final Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      dismiss();
    }
  };

  /**
   * Mirror of what is on screen, kept for saveState; a null message means nothing is shown.
   */
  private String title;
  private String message;
  private int iconRes;

  public MartianMessageBar(Activity activity) {
    float density = activity.getResources().getDisplayMetrics().density;
    // Sizes are in dp and converted to pixels by hand, e.g. at density 2 the padding is 24 px and
    // the icon 48 px square.
    int padding = (int) (12 * density);

    barView = new LinearLayout(activity);
    barView.setOrientation(LinearLayout.HORIZONTAL);
    barView.setGravity(Gravity.CENTER_VERTICAL);
    barView.setPadding(padding, padding, padding, padding);
    GradientDrawable background = new GradientDrawable();
    background.setColor(0xCC000000);
    background.setCornerRadius(8 * density);
    barView.setBackgroundDrawable(background);
    // Stays hidden until show is called.
    barView.setVisibility(View.GONE);

    iconView = new ImageView(activity);
    barView.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density),
        (int) (24 * density)));
    titleView = new TextView(activity);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    barView.addView(titleView);
    messageView = new TextView(activity);
    messageView.setTextColor(0xFFFFD700);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    barView.addView(messageView);

    ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER);
    // CENTER gravity in the content frame places the bar in the middle of the screen, over the
    // layout's own views.
    content.addView(barView, lp);
  }

  public void show(String title, String message) {
    show(title, message, 0);
  }

  /**
   * Shows the texts with an icon (0 for none), replacing any message still on screen.
   */
  public void show(String title, String message, int iconRes) {
    this.title = title;
    this.message = message;
    this.iconRes = iconRes;
    titleView.setText(title);
    messageView.setText(message);
    if (iconRes != 0) {
      iconView.setImageResource(iconRes);
      iconView.setVisibility(View.VISIBLE);
    } else {
      iconView.setVisibility(View.GONE);
    }
    barView.setVisibility(View.VISIBLE);
    // Raises the bar above views added to the content frame after it was created.
    barView.bringToFront();
    // Cancels the earlier hide first, so a quick second show is not cut short by the first timer.
    barView.removeCallbacks(hideRunnable);
    barView.postDelayed(hideRunnable, SHOW_MILLIS);
  }

  /**
   * Hides the bar and forgets its message.
   */
  public void dismiss() {
    barView.removeCallbacks(hideRunnable);
    barView.setVisibility(View.GONE);
    // With message cleared, a later saveState returns an empty bundle.
    title = null;
    message = null;
    iconRes = 0;
  }

  /**
   * The message on screen, or an empty bundle when none is.
   */
  public Bundle saveState() {
    Bundle state = new Bundle();
    // Only message is checked; a null title is still saved and restored.
    if (message != null) {
      state.putString(STATE_TITLE, title);
      state.putString(STATE_MESSAGE, message);
      state.putInt(STATE_ICON, iconRes);
    }
    return state;
  }

  /**
   * Shows again a message saved by saveState; null or an empty bundle shows nothing.
   */
  public void restoreState(Bundle state) {
    // The message key decides, as in saveState; a missing icon reads as 0, so no icon is shown.
    if (state != null && state.getString(STATE_MESSAGE) != null) {
      show(state.getString(STATE_TITLE), state.getString(STATE_MESSAGE),
          state.getInt(STATE_ICON));
    }
  }
}

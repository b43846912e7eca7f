/*
 * Binds a list of daily check-in rewards to cells, one per day. Each item is a coin amount, or -1
 * for a larger money reward. todayIndex and signed decide each cell's label: earlier days get
 * success images, today's cell is highlighted and pulses, and later days get plain images. A
 * running pulse is kept in a view tag so rebinding a recycled cell can cancel it first.
 */
package com.lordarex.hbnews.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordarex.hbnews.R;

import java.util.List;

public class CheckinAdapter extends BaseAdapter {
  private Context context;

  private List<Integer> items;

  private boolean signed;

  private int todayIndex;

  /**
   * When signed is true, todayIndex points at the next day to claim. With signed=true and
   * todayIndex=3, cell 2 reads "今天", cell 3 reads "明天" and cell 0 reads "1天".
   */
  public CheckinAdapter(Context context, List<Integer> items, int todayIndex, boolean signed) {
    this.context = context;
    this.items = items;
    this.signed = signed;
    this.todayIndex = todayIndex;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int location) {
    return items.get(location);
  }

  @Override
  public long getItemId(int location) {
    return location;
  }

  @Override
  public View getView(int position, View view, ViewGroup arg2) {

    ViewHolder holder = null;

    // Recycled views carry their holder in the default tag, so findViewById runs only when a cell
    // is first inflated.
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.checkin_item, null);
      holder = new ViewHolder();

      holder.logo = (RelativeLayout)view.findViewById(R.id.checkin_logo);
      holder.coins = (TextView)view.findViewById(R.id.checkin_coins);
      holder.desc = (TextView)view.findViewById(R.id.checkin_desc);
      view.setTag(holder);
    } else {
      holder = (ViewHolder)view.getTag();
    }

    Integer item = (Integer)getItem(position);
    // A recycled cell may still be pulsing from an earlier position, so animation and scale are
    // reset before rebinding.
    stopPulse(holder.desc);
    stopPulse(holder.logo);
    // The default label is the 1-based day number; later branches overwrite it for today and
    // tomorrow.
    holder.desc.setText((position +1) + "天");
    holder.desc.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
    if(signed && position == todayIndex - 1){
      holder.desc.setText("今天");
    }
    if (position == todayIndex) {
      if(signed){
        holder.desc.setText("明天");
      }else{
        holder.desc.setText("今天");
      }

      holder.desc.setTextColor(ContextCompat.getColor(context,R.color.checkin_yellow));

      pulse(holder.desc);

    }

    // -1 marks the money reward, which shows an image only and hides the coin count.
    if (item == -1) {
      holder.coins.setVisibility(View.GONE);
      if (position < todayIndex) {
        //生成的签到大钱钱
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_money_success);
      } else if (position == todayIndex) {
        //可签到大钱钱
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_money_today);
        pulse(holder.logo);
      } else {
        //未签到大钱钱
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_money);
      }
    } else {
      // For an item of 5 this shows "+5".
      holder.coins.setText("+" + item);
      holder.coins.setVisibility(View.VISIBLE);
      if (position < todayIndex) {
        //生成的金币
        holder.coins.setTextColor(ContextCompat.getColor(context,R.color.heavy_grey));
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_coins_success);
      } else if (position == todayIndex) {
        //可签到金币
        holder.coins.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_coins_today);
        pulse(holder.logo);
      } else {
        //未签到金币
        holder.coins.setTextColor(ContextCompat.getColor(context,R.color.white));
        holder.logo.setBackgroundResource(R.drawable.martian_ic_checkin_coins);
      }

    }
    return view;
  }

  public class ViewHolder {
    RelativeLayout logo;

    TextView coins;

    TextView desc;
  }
  
  /**
   * Scales the view 1.0→1.1→1.0 on both axes over 2500 ms, repeating forever (repeat count -1).
   * The set is stored under a keyed tag, so it does not clash with the holder kept in the default
   * tag.
   */
  public void pulse(View view) {
    stopPulse(view);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, 
        "scaleX", new float[]{1.0f, 1.1f, 1.0f});
    scaleXAnimator.setRepeatCount(-1);
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, 
        "scaleY", new float[]{1.0f, 1.1f, 1.0f});
    scaleYAnimator.setRepeatCount(-1);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(scaleXAnimator).with(scaleYAnimator);
    animatorSet.setDuration(2500);
    animatorSet.start();
    view.setTag(R.id.checkin_logo, animatorSet);
  }

  /**
   * Cancelling leaves the view at whatever scale it had reached, so scale is forced back to 1.0
   * even when no animation was stored.
   */
  private void stopPulse(View view) {
    Object running = view.getTag(R.id.checkin_logo);
    if (running instanceof AnimatorSet) {
      ((AnimatorSet) running).cancel();
      view.setTag(R.id.checkin_logo, null);
    }
    view.setScaleX(1.0f);
    view.setScaleY(1.0f);
  }

}

/*
 * Backs a horizontal strip of cards built from appended slots, starting empty. getView treats two
 * positions specially: position 10 gets a fixed tile with a fixed label, and the last position a
 * tile showing only its background image; every other position draws its card's avatar, nickname
 * and either a live activation countdown or an expired state. A countdown that ends redraws the
 * whole strip through the finish listener.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.widget.CountdownTextView;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.RedpaperCard;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RedpaperHorizontalAdapter extends BaseAdapter {

  private Context context;

  public int slotCount = 10;

  List<HorizontalSlot> slots;

  static class HorizontalSlot {

    RedpaperCard card;

    public HorizontalSlot() {
    }

    public HorizontalSlot(RedpaperCard c) {
      card = c;
    }

  }

  public RedpaperHorizontalAdapter(Context context) {
    this.context = context;
    // Starts with no slots; addAll and addCard append one slot per card.
    slots = new ArrayList<HorizontalSlot>();
  }

  @Override
  public int getCount() {
    return slots.size();
  }

  @Override
  public Object getItem(int arg0) {
    // Positions at or past the end yield null instead of an index exception.
    return arg0 >= slots.size() ? null : slots.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return arg0;
  }

  public RedpaperCard getCard(int position) {
    HorizontalSlot item = (HorizontalSlot) getItem(position);
    return item.card;
  }

  public class HorizontalViewHolder {
    ImageView background;
    CircleImageView header;
    CountdownTextView countdown;
    ImageView activeIcon;
    TextView nickname;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup arg2) {
    HorizontalViewHolder holder = null;
    if (contentView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      contentView = inflater.inflate(R.layout.martian_friend_redpaper_horizontal_item, null);
      holder = new HorizontalViewHolder();
      holder.background = (ImageView) contentView.findViewById(R.id.martian_rc_bg);
      holder.header = (CircleImageView) contentView.findViewById(R.id.rc_header);
      holder.countdown = (CountdownTextView) contentView.findViewById(R.id.rc_countdown_text);
      holder.activeIcon = (ImageView) contentView.findViewById(R.id.rc_active);
      holder.nickname = (TextView) contentView.findViewById(R.id.martian_hor_nickname);
      contentView.setTag(holder);
    } else {
      holder = (HorizontalViewHolder) contentView.getTag();
    }

    // Example: with 12 slots, position 10 is the fixed tile, 11 is the last-position tile and 0 to
    // 9 draw cards; with 11 slots, position 10 matches both tests and the first one wins.
    int totalPosition = 10;
    int addPosition = getCount() - 1;

    if (position == totalPosition) {
      holder.background.setImageResource(R.drawable.martian_rc_active_total);
      holder.activeIcon.setImageResource(R.drawable.martian_rc_more_button);
      holder.header.setImageResource(R.drawable.martian_rc_active_logo);
      holder.countdown.setText("待激活");
      // The color is resolved through ContextCompat, which works across platform versions.
      holder.countdown.setTextColor(ContextCompat.getColor(context, R.color.material_orange_600));
    } else if (position == addPosition) {
      holder.background.setImageResource(R.drawable.martian_rc_active_add);
      holder.activeIcon.setVisibility(View.GONE);
      holder.header.setVisibility(View.GONE);
      holder.countdown.setVisibility(View.GONE);
      holder.nickname.setVisibility(View.GONE);
    } else {
      RedpaperCard c = ((HorizontalSlot) getItem(position)).card;
      // A slot without a card is returned without rebinding.
      if (c == null) {
        return contentView;
      }
      ConfigSingleton.displayImage(c.getHeader(), holder.header,
          new int[]{R.drawable.martian_rc_active_logo, R.drawable.martian_rc_active_logo,
              R.drawable.martian_rc_active_logo});
      // An empty nickname clears the recycled view's text.
      if (!StringUtils.isEmpty(c.getNickname())) {
        holder.nickname.setText(c.getNickname());
      } else {
        holder.nickname.setText("");
      }
      // Past the deadline the tile shows the re-invite icon and a static label; otherwise a
      // countdown runs until the deadline.
      if (TimeUtil.hasPassed(c.getActiveDeadline())) {
        holder.background.setImageResource(R.drawable.martian_rc_active_total);
        holder.activeIcon.setImageResource(R.drawable.martian_rc_reinvite_button);
        holder.countdown.setTextColor(ContextCompat.getColor(context, R.color.material_blue_600));
        holder.countdown.setText("已截止");
      } else {
        holder.background.setImageResource(R.drawable.martian_rc_active);
        holder.activeIcon.setImageResource(R.drawable.martian_rc_active_button);
        // The countdown restarts on every bind; its finish listener redraws the strip, which moves
        // this card into the expired branch.
        holder.countdown.startCountdown(TimeUtil.toCountdown(c.getActiveDeadline()));
        holder.countdown.setTextColor(ContextCompat.getColor(context, R.color.martian_theme_alihb));
        holder.countdown.setOnCountDownFinishListener(new HorizontalCountdownListener(this));
      }
    }

    return contentView;
  }

  /**
   * Appends one slot per card in order without notifying; null entries are kept as empty slots.
   */
  public void addAll(List<RedpaperCard> cs) {
    for (RedpaperCard c : cs) {
      slots.add(new HorizontalSlot(c));
    }
  }

  /**
   * Ignores null, unlike addAll, and appends a single slot; the caller must redraw.
   */
  public void addCard(RedpaperCard card) {
    if (card != null) {
      slots.add(new HorizontalSlot(card));
    }
  }
}

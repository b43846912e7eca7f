/*
 * Backs a grid of ten fixed slots, possibly extended, each holding one card or none. fillSlots
 * places incoming cards in a scattered slot order, skipping cards whose invitee is -3 unless built
 * with isSimpleCard; getView draws an empty slot as blank, a card whose next grab time has passed
 * as a pulsing ready cell, and any other card with a countdown that redraws the grid when it ends.
 * clearSlot empties one slot in place, and allExpired reports true when no slot holds a card that
 * can be grabbed now.
 */
package com.lordarex.rpcard.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RedpaperGridAdapter extends BaseAdapter {

  private Context context;

  List<GridSlot> slots;

  /**
   * Set from isSimpleCard; when true, fillSlots keeps cards whose invitee is -3.
   */
  private boolean includeHidden = false;

  public RedpaperGridAdapter(Context context, boolean isSimpleCard) {
    this.context = context;

    // Field initializers run before the constructor body, so slotCount is already 10 when this
    // loop runs.
    slots = new ArrayList<GridSlot>(10);
    for (int i = 0; i < slotCount; i++) {
      slots.add(new GridSlot());
    }
    includeHidden = isSimpleCard;
  }

  /**
   * Read by the constructor to size the initial slot list; changing it afterwards does not resize
   * slots.
   */
  public int slotCount = 10;

  static class GridSlot {

    RedpaperCard card;

    public GridSlot() {
    }

    public GridSlot(RedpaperCard c) {
      card = c;
    }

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

  /**
   * Returns the slot's card, null when the slot is empty.
   */
  public RedpaperCard getCard(int position) {
    GridSlot item = (GridSlot) getItem(position);
    return item.card;
  }

  public class GridViewHolder {
    View readyContainer;
    View readyView;
    ImageView readyBg;
    CircleImageView header;
    TextView nickname;
    View unreadyView;
    CircleImageView unreadyHeader;
    TextView unreadyNickname;
    CountdownTextView countdown;
    AnimatorSet pulse;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup arg2) {
    GridViewHolder holder = null;
    if (contentView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      contentView = inflater.inflate(R.layout.martian_friend_redpaper_item, null);
      holder = new GridViewHolder();
      holder.readyContainer = contentView.findViewById(R.id.ready);
      holder.readyView = contentView.findViewById(R.id.fr_ready_view);
      holder.readyBg = (ImageView) contentView.findViewById(R.id.fr_bg_ready);
      holder.header = (CircleImageView) contentView.findViewById(R.id.fr_header);
      holder.nickname = (TextView) contentView.findViewById(R.id.fr_nickname);
      holder.unreadyView = contentView.findViewById(R.id.unready);
      holder.unreadyHeader = (CircleImageView) contentView.findViewById(R.id.fr_header_unready);
      holder.unreadyNickname = (TextView) contentView.findViewById(R.id.fr_nickname_unready);
      holder.countdown = (CountdownTextView) contentView.findViewById(R.id.fr_countdown_text);
      contentView.setTag(holder);
    } else {
      holder = (GridViewHolder) contentView.getTag();
    }
    GridSlot item = (GridSlot) getItem(position);
    RedpaperCard c = item.card;
    // Both halves are hidden but keep their space, so an empty slot still occupies its grid
    // position.
    if (c == null) {
      holder.readyContainer.setVisibility(View.INVISIBLE);
      holder.unreadyView.setVisibility(View.INVISIBLE);
      return contentView;
    }

    // Ready once the next grab time has passed; otherwise the unready half shows a countdown to
    // it.
    if (TimeUtil.hasPassed(c.getNextGrabTime())) {
      holder.readyContainer.setVisibility(View.VISIBLE);
      holder.unreadyView.setVisibility(View.INVISIBLE);
      if (c.getActive() > 0) {
        holder.readyBg.setImageResource(R.drawable.martian_cando_hb);
      } else {
        holder.readyBg.setImageResource(R.drawable.martian_cando_hb_unactived);
      }
      ConfigSingleton.displayImage(c.getHeader(), holder.header,
          new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
      // Pulse 1.0 → 1.1 → 1.0 on both axes, 2500 ms per cycle, repeating until the cell shows a
      // countdown. A recycled cell keeps the pulse it already runs.
      if (holder.pulse == null) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(holder.readyView, "scaleX", 1.0f,
            1.1f, 1.0f);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animY = ObjectAnimator.ofFloat(holder.readyView, "scaleY", 1.0f,
            1.1f, 1.0f);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        set.play(animX).with(animY);
        set.setDuration(2500);
        set.start();
        holder.pulse = set;
      }
      holder.nickname.setText(c.getNickname());
    } else {
      // Cancelling and clearing the pulse lets the cell start a fresh one if it becomes ready
      // again.
      if (holder.pulse != null) {
        holder.pulse.cancel();
        holder.pulse = null;
      }
      holder.readyContainer.setVisibility(View.INVISIBLE);
      holder.unreadyView.setVisibility(View.VISIBLE);
      ConfigSingleton.displayImage(c.getHeader(), holder.unreadyHeader,
          new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
      holder.unreadyNickname.setText(c.getNickname());
      // The countdown is restarted on every bind from the card's next grab time; its finish
      // listener redraws the whole grid.
      holder.countdown.startCountdown(TimeUtil.toCountdown(c.getNextGrabTime()));
      holder.countdown.setOnCountDownFinishListener(new GridCountdownListener(this));
    }
    return contentView;
  }

  // The first ten cards go into the fixed slots in a scattered order; further cards are appended.
  public void fillSlots(List<RedpaperCard> cards) {
    // Null or empty input leaves every slot unchanged.
    if (cards == null || cards.size() == 0) {
      return;
    }

    // Counts only accepted cards, so skipped cards leave no gaps in the slot order.
    int position = 0;
    for (RedpaperCard card : cards) {
      if (card.getInvitee() == -3 && !includeHidden) {
        continue;
      }

      // Example: with no skipped cards the first card lands in slot 7, the fifth in slot 9 and the
      // tenth in slot 0; the eleventh is appended as slot 10.
      if (position == 0) {
        slots.get(7).card = card;
      } else if (position == 1) {
        slots.get(1).card = card;
      } else if (position == 2) {
        slots.get(3).card = card;
      } else if (position == 3) {
        slots.get(5).card = card;
      } else if (position == 4) {
        slots.get(9).card = card;
      } else if (position == 5) {
        slots.get(2).card = card;
      } else if (position == 6) {
        slots.get(8).card = card;
      } else if (position == 7) {
        slots.get(4).card = card;
      } else if (position == 8) {
        slots.get(6).card = card;
      } else if (position == 9) {
        slots.get(0).card = card;
      } else if (position > 9) {
        // Cards past the tenth get new slots at the end, so getCount grows beyond ten.
        slots.add(new GridSlot(card));
      }
      position++;
    }
  }

  /**
   * Empties the slot without removing it, so the positions of other slots stay fixed; the caller
   * must redraw.
   */
  public void clearSlot(int position) {
    if (slots.get(position) != null) {
      slots.get(position).card = null;
    }
  }

  // Returns false as soon as one slot holds a card that can be grabbed now.
  public boolean allExpired() {
    // No slots means nothing is grabbable, so this reports true.
    if (slots == null || slots.size() == 0) {
      return true;
    }
    for (GridSlot s : slots) {
      if (s.card != null && TimeUtil.hasPassed(s.card.getNextGrabTime())) {
        return false;
      }
    }
    return true;
  }

}

/*
 * Lists cards awaiting activation, each row showing the card's avatar and nickname with either a
 * live countdown to the activation deadline or an expired state offering a re-invite. Every holder
 * it inflates is kept in a shared list; a Timer started in the constructor posts a refresh through
 * the handler each second, which redraws each holder against the card last bound to it. start and
 * stop only toggle the flag that lets that refresh proceed.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.TimeFormatUtils;
import com.lordarex.libmars.widget.CountdownTextView;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.RedpaperCard;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RedpaperActiveAdapter extends BaseAdapter {

  public interface InviteListener {
    void onInviteClick(int position);
  }

  private Context context;
  List<RedpaperCard> cards;
  /**
   * Every holder this adapter inflates, appended under its own lock; the refresh task iterates it
   * under the same lock.
   */
  List<ActiveCardHolder> holders;
  InviteListener listener;

  public RedpaperActiveAdapter(Context context, InviteListener inviteListener) {
    this.context = context;
    this.listener = inviteListener;
    cards = new ArrayList<RedpaperCard>();
    holders = new ArrayList<ActiveCardHolder>();
    startTimer();
  }

  /**
   * Field initializers run before the constructor body, so handler and refreshTask exist before
   * startTimer schedules the first tick; the Handler binds to the constructing thread's looper,
   * where posted refreshes then run.
   */
  Handler handler = new Handler();
  Runnable refreshTask = new ActiveRefreshTask(this);
  boolean running = true;

  public void start() {
    running = true;
  }

  public void stop() {
    running = false;
  }

  // Posts a countdown refresh of all holders to the main thread once a second.
  private void startTimer() {
    Timer periodTimer = new Timer();
    // The Timer thread itself never touches views; it only posts, so every view update happens on
    // the handler's thread.
    periodTimer.schedule(new RefreshTimerTask(this), 1000, 1000);
  }

  public class ActiveCardHolder {
    TextView deadlineText;
    ImageView readyBg;
    CircleImageView header;
    TextView nickname;
    Button inviteButton;
    CountdownTextView countdown;
    RedpaperCard card;

    /**
     * The card is kept so later ticks refresh against it. An empty nickname clears the text the
     * view already held.
     */
    public void bind(RedpaperCard c) {
      card = c;
      ConfigSingleton.displayImage(c.getHeader(), header, new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher,
                                                                 R.drawable.ic_launcher});
      if (!StringUtils.isEmpty(c.getNickname())) {
        nickname.setText(c.getNickname());
      } else {
        nickname.setText("");
      }

      refreshCountdown();
    }
    
    public void refreshCountdown() {
      if (TimeUtil.hasPassed(TimeUtil.toCountdown(card.getActiveDeadline()))) {
        readyBg.setImageResource(R.drawable.martian_waite_hb);
        deadlineText.setText("红包激活期限已截止");
        countdown.setVisibility(View.GONE);
        inviteButton.setText("再次邀请");
        inviteButton.setBackgroundResource(R.drawable.border_button_blue);
      } else {
        readyBg.setImageResource(R.drawable.martian_cando_hb);
        deadlineText.setText(" 后截止激活");
        countdown.setVisibility(View.VISIBLE);
        // Example: with no server offset, a deadline 90000 ms after the current time passes 90000
        // to the formatter.
        countdown.setText(TimeFormatUtils.formatCountdown(card.getActiveDeadline() - System.currentTimeMillis() - MTHttpGetParams.diffServerTime));
        inviteButton.setText("激活红包");
        inviteButton.setBackgroundResource(R.drawable.border_button_red);
      }
    }
  }

  @Override
  public int getCount() {
    return cards.size();
  }

  @Override
  public Object getItem(int arg0) {
    return cards.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return arg0;
  }

  @Override
  public View getView(final int position, View contentView, ViewGroup arg2) {
    ActiveCardHolder holder = null;
    // Only newly inflated holders are registered, so each holder appears in the list once and
    // recycled rows reuse theirs.
    if (contentView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      contentView = inflater.inflate(R.layout.martian_friend_redpaper_active_item, null);
      holder = new ActiveCardHolder();
      holder.deadlineText = (TextView) contentView.findViewById(R.id.fr_countdown_deadline);
      holder.readyBg = (ImageView) contentView.findViewById(R.id.fr_bg_ready);
      holder.header = (CircleImageView) contentView.findViewById(R.id.fr_header);
      holder.nickname = (TextView) contentView.findViewById(R.id.fr_nickname);
      holder.inviteButton = (Button) contentView.findViewById(R.id.fr_invite_active);
      holder.countdown = (CountdownTextView) contentView.findViewById(R.id.fr_countdown_text);
      contentView.setTag(holder);
      synchronized (holders) {
        holders.add(holder);
      }
    } else {
      holder = (ActiveCardHolder) contentView.getTag();
    }
    // A new listener is set on every bind so a recycled button reports its current position, not
    // the one it was first created for.
    holder.inviteButton.setOnClickListener(new InviteClickListener(this, position));
    RedpaperCard c = (RedpaperCard) getItem(position);
    if (c != null) {
      // Rebinding also points the holder's card at this row's card, so the next tick refreshes
      // against it.
      holder.bind(c);
    }
    return contentView;
  }

  /**
   * Appends without notifying, so the caller must call notifyDataSetChanged; a null list is
   * ignored.
   */
  public void addCards(List<RedpaperCard> cs) {
    if (cs != null && cards != null) {
      cards.addAll(cs);
    }
  }

}

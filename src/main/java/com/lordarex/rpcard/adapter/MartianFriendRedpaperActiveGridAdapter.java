/*
 * Binds red-packet cards to grid rows that show an avatar, a nickname, an activation countdown and
 * a button whose text and color follow whether the activation deadline has passed. addAll appends
 * cards as given. getView inflates or reuses a row, sets the button to report the row's position,
 * and has the ViewHolder bind the card. Each new holder joins lstHolders, and a Timer posts to the
 * Handler every second so every holder recomputes its state on the Handler's thread, unless
 * stopUpdate has cleared canUpdate.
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
import java.util.TimerTask;

public class MartianFriendRedpaperActiveGridAdapter extends BaseAdapter {


    /**
     * Called for the row button in both the expired and the active state; only the button's text
     * and background tell the two apart.
     */
    public interface onActiveClickListener{
        void onActiveClick(int position);
    }

    private Context context;
    private onActiveClickListener onActiveClickListener;
    List<RedpaperCard> pageList;

    /**
     * Built with no Looper argument, so the tick runnable runs on the looper of the thread that
     * created the adapter.
     */
    private Handler mHandler = new Handler();
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lstHolders) {
                for (ViewHolder holder : lstHolders) {
                    // With canUpdate false the pass ends before the first holder, so countdowns
                    // freeze while the timer keeps posting.
                    if (!canUpdate) {
                        break;
                    }
                    holder.updateTimeRemaining();
                }
            }
        }
    };
    /**
     * Grows by one per inflated row view; recycled views reuse their holder and are not added
     * again.
     */
    private List<ViewHolder> lstHolders;
    private boolean canUpdate = true;

    public MartianFriendRedpaperActiveGridAdapter(Context context, onActiveClickListener onActiveClickListener) {
        this.context = context;
        this.onActiveClickListener = onActiveClickListener;
        this.pageList = new ArrayList<>();
        this.lstHolders = new ArrayList<>();
        startUpdateTimer();
    }

    public void startUpdate() {
        canUpdate = true;
    }

    public void stopUpdate() {
        canUpdate = false;
    }

    private void startUpdateTimer() {
        Timer tmr = new Timer();
        // Fires after 1000 ms and then every 1000 ms on the Timer's thread, which only posts the
        // runnable to the Handler.
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(updateRemainingTimeRunnable);
            }
        }, 1000, 1000);
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public Object getItem(int position) {
        return pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.martian_friend_redpaper_active_item, null);
            holder = new ViewHolder();
            holder.fr_countdown_view = (TextView) convertView.findViewById(R.id.fr_countdown_deadline);
            holder.fr_bg_ready= (ImageView)convertView.findViewById(R.id.fr_bg_ready);
            holder.header= (CircleImageView)convertView.findViewById(R.id.fr_header);
            holder.nickname= (TextView)convertView.findViewById(R.id.fr_nickname);
            holder.fr_invite_active= (Button) convertView.findViewById(R.id.fr_invite_active);
            holder.countdownText_unready= (CountdownTextView)convertView.findViewById(R.id.fr_countdown_text);
            convertView.setTag(holder);
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final int clickPosition = position;
        // Setting the listener on every getView makes a recycled row report its current position
        // rather than the one it was first built for.
        holder.fr_invite_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onActiveClickListener != null) {
                    onActiveClickListener.onActiveClick(clickPosition);
                }
            }
        });
        RedpaperCard p = (RedpaperCard)getItem(position);
        if (p != null) {
            holder.setData(p);
        }
        return convertView;
    }

    public void addAll(List<RedpaperCard> pages) {
        if (pages == null || this.pageList == null) {
            return;
        }
        // Appends every card after the existing ones, with no filtering.
        this.pageList.addAll(pages);
    }


    public class ViewHolder {
        CircleImageView header;
        TextView nickname;
        CountdownTextView countdownText_unready;
        TextView fr_countdown_view;
        ImageView fr_bg_ready;
        Button fr_invite_active;
        RedpaperCard mRedpaperCard;
        /**
         * Stores the card for the per-second updates, loads the avatar with ic_launcher in each of
         * the three image slots, and runs one update at once so the row is right before the next
         * tick.
         */
        public void setData(RedpaperCard redpaperCard) {
            mRedpaperCard = redpaperCard;
            ConfigSingleton.displayImage(redpaperCard.getHeader(),header, new int[] {R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher});
            if (!StringUtils.isEmpty(redpaperCard.getNickname())) {
                nickname.setText(redpaperCard.getNickname());
            }
            updateTimeRemaining();
        }
        public void updateTimeRemaining() {
            // The expiry test passes the deadline through TimeUtil.toCountdown. The countdown text below
            // subtracts from the raw getActiveDeadline value.
            if(TimeUtil.hasPassed(TimeUtil.toCountdown(mRedpaperCard.getActiveDeadline()))){
                // Expired state: the waiting image is shown, the countdown is hidden, and the
                // button takes the blue background with its invite-again label.
                fr_bg_ready.setImageResource((R.drawable.martian_waite_hb));
                fr_countdown_view.setText("红包激活期限已截止");
                countdownText_unready.setVisibility(View.GONE);
                fr_invite_active.setText("再次邀请");
                fr_invite_active.setBackgroundResource(R.drawable.border_button_blue);
            }else{
                // Active state: the ready image and the visible countdown replace the expired
                // look, and the button turns red.
                fr_bg_ready.setImageResource((R.drawable.martian_cando_hb));
                fr_countdown_view.setText(" 后截止激活");

                countdownText_unready .setVisibility(View.VISIBLE);
                // Remaining time is the raw deadline minus local now minus the server offset: a
                // deadline 30000 ms after local now with diffServerTime -2000 gives 32000 ms.
                countdownText_unready.setText(TimeFormatUtils.formatCountdown(mRedpaperCard.getActiveDeadline() - System.currentTimeMillis() - MTHttpGetParams.diffServerTime));
                fr_invite_active.setText("激活红包");
                fr_invite_active.setBackgroundResource(R.drawable.border_button_red);
            }
        }
    }

}

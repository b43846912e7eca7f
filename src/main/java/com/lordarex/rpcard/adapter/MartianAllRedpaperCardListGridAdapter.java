/*
 * Binds a list of red-packet cards to grid rows, each showing an avatar, a nickname, and either a
 * countdown or a pulsing grab button. Cards come in through addAll, wrapped so the adapter can
 * keep a grabbed flag for each card. getView inflates or reuses a row and hands its ViewHolder the
 * card. Every holder ever created is kept in lstHolders, and a Timer posts to the Handler each
 * second so all holders recompute their state on the Handler's thread. stopUpdate and startUpdate
 * only gate that pass; the timer itself keeps firing.
 */
package com.lordarex.rpcard.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MartianAllRedpaperCardListGridAdapter extends BaseAdapter {

    /**
     * Callback for a tap on a row's grab button, given the row's position; it is called on every
     * tap, whether or not the grab time has passed.
     */
    public interface onGrabClickListener{
        void onGrabClick(int position);
    }

    private Context context;
    private onGrabClickListener onGrabClickListener;
    /**
     * When false, addAll drops cards whose getInvitee() is -3.
     */
    private boolean isRated = false;
    List<RedpaperCardWrapper> pageList;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that created the
     * adapter, where all view updates then run.
     */
    private Handler mHandler = new Handler();
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lstHolders) {
                for (ViewHolder holder : lstHolders) {
                    // Checked inside the loop, so after stopUpdate a tick ends before the first
                    // holder and every countdown keeps its last text.
                    if (!canUpdate) {
                        break;
                    }
                    holder.updateTimeRemaining();
                }
            }
        }
    };
    /**
     * Grows by one per inflated row view and is never shrunk here, so its size follows the number
     * of views, not the number of cards.
     */
    private List<ViewHolder> lstHolders;
    private boolean canUpdate = true;

    public MartianAllRedpaperCardListGridAdapter(Context context, com.lordarex.rpcard.adapter.MartianAllRedpaperCardListGridAdapter.onGrabClickListener onGrabClickListener, boolean isRated) {
        this.context = context;
        this.onGrabClickListener = onGrabClickListener;
        this.pageList = new ArrayList<>();
        this.isRated = isRated;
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
        // First run after 1000 ms, then every 1000 ms; the TimerTask runs on the Timer's thread,
        // so it only posts the runnable instead of touching views.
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
        return pageList.get(position).redpaperCard;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean getHasGrabed(int position){
        if(pageList!=null&&pageList.get(position)!=null){
          return pageList.get(position).hasGrabed;
        }
        return false;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view gets a fresh holder registered for the ticks; a recycled view keeps its
        // holder, and setData rebinds it to this position's card.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.martian_all_redpaper_card_list_item, null);
            holder = new ViewHolder();
            holder.martian_rc_header = (ImageView)convertView.findViewById(R.id.martian_rc_header);
            holder.martian_rc_nickname = (TextView)convertView.findViewById(R.id.martian_rc_nickname);
            holder.martian_rc_countdown_text = (CountdownTextView)convertView.findViewById(R.id.martian_rc_countdown_text);
            holder.martian_rc_countdown_deadline= (TextView)convertView.findViewById(R.id.martian_rc_countdown_deadline);
            holder.martian_rc_grab= (ImageView)convertView.findViewById(R.id.martian_rc_grab);
            convertView.setTag(holder);
            synchronized (lstHolders) {
                lstHolders.add(holder);
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        RedpaperCard p = (RedpaperCard)getItem(position);
        if (p != null) {
            holder.setData(p,position);
        }
        return convertView;
    }

    public void addAll(List<RedpaperCard> pages) {
        if (pages == null || this.pageList == null) {
            return;
        }
        for (RedpaperCard p : pages) {
            if(p==null){
                continue;
            }
            // A card is kept unless its invitee is -3 and isRated is false; null cards are
            // skipped, so positions count only kept cards.
            if(p.getInvitee()!=-3||isRated){
                pageList.add(new RedpaperCardWrapper(p));
            }
        }
    }

    public class ViewHolder {
        ImageView martian_rc_header;
        TextView martian_rc_nickname;
        CountdownTextView martian_rc_countdown_text;
        TextView martian_rc_countdown_deadline;
        ImageView martian_rc_grab;
        RedpaperCard mRedpaperCard;
        AnimatorSet pulse;
        public void setData(final RedpaperCard redpaperCard,final int position) {
            mRedpaperCard = redpaperCard;
            martian_rc_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is hidden and the wrapper marked grabbed only once the grab time
                    // has passed. position is the one captured at bind time; a later setData on
                    // this row replaces the listener.
                    if(TimeUtil.hasPassed(redpaperCard.getNextGrabTime())){
                        martian_rc_grab.setVisibility(View.GONE);
                        pageList.get(position).hasGrabed=true;
                    }
                    if (onGrabClickListener != null) {
                        onGrabClickListener.onGrabClick(position);
                    }
                }
            });
            ConfigSingleton.displayImage(redpaperCard.getHeader(),martian_rc_header, new int[] {R.drawable.ic_avatar,R.drawable.ic_avatar,R.drawable.ic_avatar});
            if (!StringUtils.isEmpty(redpaperCard.getNickname())) {
                martian_rc_nickname.setText(redpaperCard.getNickname());
            } else {
                martian_rc_nickname.setText("");
            }
            if(getHasGrabed(position)){
                martian_rc_grab.setVisibility(View.GONE);
                martian_rc_countdown_deadline.setText("已领取");
            }else{
                martian_rc_grab.setVisibility(View.VISIBLE);
                martian_rc_countdown_deadline.setText("红包已生成，点击速抢");
            }
            // Running one update at once makes a freshly bound row correct before the next tick.
            updateTimeRemaining();
        }
        public void updateTimeRemaining() {
            // The first call in the ready state starts a pulse, scaling 1 to 1.1 to 1 over 2500 ms
            // and repeating until the countdown state cancels it.
            if(TimeUtil.hasPassed(mRedpaperCard.getNextGrabTime())){
                if (pulse == null) {
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(martian_rc_grab, "scaleX", 1f, 1.1f, 1f);
                    scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(martian_rc_grab, "scaleY", 1f, 1.1f, 1f);
                    scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    AnimatorSet scaleBtn = new AnimatorSet();
                    scaleBtn.play(scaleXAnimator).with(scaleYAnimator);
                    scaleBtn.setDuration(2500);
                    scaleBtn.start();
                    pulse = scaleBtn;
                }
                // The ready branch leaves the grab button's visibility as setData or the click set
                // it.
                martian_rc_countdown_text.setVisibility(View.GONE);
                martian_rc_countdown_text.stopCountdown();
            }else{
                // Cancelling and clearing pulse lets the next ready tick build a new one.
                if (pulse != null) {
                    pulse.cancel();
                    pulse = null;
                }
                martian_rc_grab.setVisibility(View.GONE);
                martian_rc_countdown_text.setVisibility(View.VISIBLE);
                // Remaining time is next grab time minus local now minus the server offset: with
                // the grab time 65000 ms after local now and diffServerTime 5000, formatCountdown
                // gets 60000 ms.
                martian_rc_countdown_text.setText(TimeFormatUtils.formatCountdown(mRedpaperCard.getNextGrabTime() - System.currentTimeMillis() - MTHttpGetParams.diffServerTime));
                martian_rc_countdown_deadline.setText(" 后产生红包");
            }
        }
    }

    /**
     * The grabbed flag lives here rather than in a row, so it survives view recycling; it starts
     * false and only the grab click sets it.
     */
    static class RedpaperCardWrapper {
        RedpaperCard redpaperCard;
        boolean hasGrabed = false;
        public RedpaperCardWrapper() {}
        public RedpaperCardWrapper(RedpaperCard redpaperCard) {
            this.redpaperCard = redpaperCard;
        }
    }
}

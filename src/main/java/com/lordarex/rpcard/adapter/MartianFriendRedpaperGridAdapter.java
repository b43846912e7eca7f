/*
 * Backs a grid of red-paper cards held in a fixed set of slots, ten by default. The constructor
 * fills every slot with an empty wrapper. addAll drops incoming cards into the slots in a fixed
 * scattered order and appends any past the tenth. getView draws each slot as blank, as a pulsing
 * ready card, or as a card with a countdown. removeItem empties a slot without shifting the
 * others, and needRefresh reports whether no card is ready yet. Neither addAll nor removeItem
 * calls notifyDataSetChanged, so the caller must do it.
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

public class MartianFriendRedpaperGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds one wrapper per grid cell. A null card inside a wrapper marks an empty cell, so the
     * other cards keep their positions when one is removed.
     */
    List<RedpaperCardWrapper> pageList;
    /**
     * When false, addAll skips every card whose getInvitee() is -3.
     */
    private boolean isRated = false;
    /**
     * Only the constructor reads this, to size the first list. addAll writes slots 0 to 9 by
     * index, so the list must start with at least ten wrappers.
     */
    public int redpaperCardSize = 10;

    public MartianFriendRedpaperGridAdapter(Context c, boolean withRated) {
        this.context = c;
        pageList = new ArrayList<RedpaperCardWrapper>(redpaperCardSize);
        // Filling the slots up front lets addAll and removeItem set cards by index without growing
        // the list first.
        for(int i = 0;i < redpaperCardSize;i++){
            pageList.add(new RedpaperCardWrapper());
        }
        this.isRated = withRated;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position >= pageList.size() ? null : pageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Wraps a card so that a slot can exist while empty. getView and needRefresh treat a null card
     * as an empty slot.
     */
    static class RedpaperCardWrapper {
        RedpaperCard redpaperCard;

        public RedpaperCardWrapper() {
        }

        public RedpaperCardWrapper(RedpaperCard redpaperCard) {
            this.redpaperCard = redpaperCard;
        }
    }

    public class ViewHolder {
        View readyView;
        View unReadyView;
        View fr_ready_view;
        CircleImageView header;
        TextView nickname;
        CircleImageView header_unready;
        TextView nickname_unready;
        ImageView fr_bg_ready;
        CountdownTextView countdownText_unready;
        /**
         * Holds the running pulse for this cell. It lives on the holder so that a recycled view
         * can cancel it when the cell switches to a countdown.
         */
        AnimatorSet pulse;
    }

    /**
     * Returns the card in the given slot, or null when the slot is empty.
     */
    public RedpaperCard getItemRedpaperCard(int rplace){

        RedpaperCardWrapper redpaperCardWrapper = (RedpaperCardWrapper) getItem(rplace);
        return redpaperCardWrapper.redpaperCard;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and has its child views looked up. A recycled cell reuses
        // the ViewHolder stored in its tag.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(R.layout.martian_friend_redpaper_item, null);
            holder = new ViewHolder();
            holder.readyView = convertView.findViewById(R.id.ready);
            holder.fr_ready_view = convertView.findViewById(R.id.fr_ready_view);
            holder.fr_bg_ready = (ImageView) convertView.findViewById(R.id.fr_bg_ready);
            holder.header = (CircleImageView) convertView.findViewById(R.id.fr_header);
            holder.nickname = (TextView) convertView.findViewById(R.id.fr_nickname);
            holder.unReadyView = convertView.findViewById(R.id.unready);
            holder.header_unready = (CircleImageView) convertView.findViewById(R.id.fr_header_unready);
            holder.nickname_unready = (TextView) convertView.findViewById(R.id.fr_nickname_unready);
            holder.countdownText_unready = (CountdownTextView)convertView.findViewById(R.id.fr_countdown_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RedpaperCardWrapper redpaperCardWrapper = (RedpaperCardWrapper) getItem(position);
        RedpaperCard redpaperCard = redpaperCardWrapper.redpaperCard;
        // An empty slot hides both layouts but still takes its grid cell, so the cards around it
        // do not move.
        if (redpaperCard == null) {
            holder.readyView.setVisibility(View.INVISIBLE);
            holder.unReadyView.setVisibility(View.INVISIBLE);
        } else {
            // A card counts as ready once its next grab time has passed. The ready layout then
            // picks the active or the inactive background, depending on whether getActive() is
            // above 0.
            if (TimeUtil.hasPassed(redpaperCard.getNextGrabTime())) {
                holder.readyView.setVisibility(View.VISIBLE);
                holder.unReadyView.setVisibility(View.INVISIBLE);
                if(redpaperCard.getActive() >0)
                    holder.fr_bg_ready.setImageResource(R.drawable.martian_cando_hb);
                else
                    holder.fr_bg_ready.setImageResource(R.drawable.martian_cando_hb_unactived);
                ConfigSingleton.displayImage(redpaperCard.getHeader(), holder.header, new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
                // This pulses the ready view from 1 to 1.1 and back on both axes together. Each
                // cycle lasts 2500 ms and repeats until the cell shows a countdown; a recycled
                // cell keeps the pulse it already runs.
                if (holder.pulse == null) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.fr_ready_view, "scaleX", 1f, 1.1f, 1f);
                    scaleX.setRepeatCount(ValueAnimator.INFINITE);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.fr_ready_view, "scaleY", 1f, 1.1f, 1f);
                    scaleY.setRepeatCount(ValueAnimator.INFINITE);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.play(scaleX).with(scaleY);
                    scaleSet.setDuration(2500);
                    scaleSet.start();
                    holder.pulse = scaleSet;
                }
                holder.nickname.setText(redpaperCard.getNickname());
            } else {
                // Setting the field to null lets the next ready bind on this holder start a fresh
                // pulse.
                if (holder.pulse != null) {
                    holder.pulse.cancel();
                    holder.pulse = null;
                }
                holder.readyView.setVisibility(View.INVISIBLE);
                holder.unReadyView.setVisibility(View.VISIBLE);
                ConfigSingleton.displayImage(redpaperCard.getHeader(), holder.header_unready, new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
                holder.nickname_unready.setText(redpaperCard.getNickname());
                // The countdown length comes from TimeUtil.toCountdown, applied to the same next
                // grab time that decided readiness above.
                holder.countdownText_unready.startCountdown(TimeUtil.toCountdown(redpaperCard.getNextGrabTime()));
                // When the countdown ends, redrawing reruns getView. That checks TimeUtil.hasPassed again
                // and can switch the cell to its ready layout.
                holder.countdownText_unready.setOnCountDownFinishListener(new CountdownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onCountDownFinished(CountdownTextView view) {
                        notifyDataSetChanged();
                    }
                });
            }
        }
        return convertView;
    }

    public void addAll(List<RedpaperCard> rps){
        // Null or empty input leaves every slot as it was.
        if(rps == null || rps.size() == 0){
            return;
        }
        // count goes up only for accepted cards, so a skipped card leaves no gap in the slot
        // order.
        int count = 0;
        for(RedpaperCard rp : rps){
            if(rp.getInvitee() == -3 && !this.isRated)
                continue;
            // The first ten accepted cards fill slots 7, 1, 3, 5, 9, 2, 8, 4, 6 and 0, in that
            // order. For example, twelve accepted cards put the first in slot 7 and the tenth in
            // slot 0, then append the last two as positions 10 and 11, so getCount becomes 12. A
            // later call overwrites those ten slots, while wrappers appended by earlier calls
            // stay.
            if(count == 0)
                pageList.get(7).redpaperCard = rp;
            else if(count == 1)
                pageList.get(1).redpaperCard = rp;
            else if(count == 2)
                pageList.get(3).redpaperCard = rp;
            else if(count == 3)
                pageList.get(5).redpaperCard = rp;
            else if(count == 4)
                pageList.get(9).redpaperCard = rp;
            else if(count == 5)
                pageList.get(2).redpaperCard = rp;
            else if(count == 6)
                pageList.get(8).redpaperCard = rp;
            else if(count == 7)
                pageList.get(4).redpaperCard = rp;
            else if(count == 8)
                pageList.get(6).redpaperCard = rp;
            else if(count == 9)
                pageList.get(0).redpaperCard = rp;
            else if(count > 9)
                pageList.add(new RedpaperCardWrapper(rp));
            count++;
        }
    }

    /**
     * Clears the card but keeps its wrapper, so later slots do not shift. An index outside the
     * list throws from List.get.
     */
    public void removeItem(int index){
        if(pageList.get(index) != null)
            pageList.get(index).redpaperCard = null;
    }

    /**
     * Returns true when the list is empty or no slot holds a card whose grab time has passed. It
     * returns false as soon as it finds one ready card.
     */
    public boolean needRefresh(){
        boolean refresh = true;
        if(pageList == null || pageList.size() == 0)
            return refresh;

        for(RedpaperCardWrapper redpaperCardWrapper : pageList){
            if(redpaperCardWrapper.redpaperCard != null &&
                    TimeUtil.hasPassed(redpaperCardWrapper.redpaperCard.getNextGrabTime())){
                refresh = false;
                break;
            }
        }
        return refresh;
    }
}

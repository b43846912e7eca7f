/*
 * Shows a list of invitees, one RCInvitee per row, each with an avatar, a nickname and a coin
 * count. The constructor keeps the caller's list by reference. addAll appends to it, and the
 * caller must then call notifyDataSetChanged so the ListView reads getCount again. Rows reuse
 * recycled views through a ViewHolder stored in each view's tag.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.RCInvitee;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MartianInviteeCoinsRankAdapter extends BaseAdapter {

    private Context context;
    List<RCInvitee> rcInvitees;

    public MartianInviteeCoinsRankAdapter(Context context, List<RCInvitee> rcInvitees) {
        this.context = context;
        this.rcInvitees = rcInvitees;
    }

    @Override
    public int getCount() {
        return rcInvitees == null ? 0 : rcInvitees.size();
    }

    @Override
    public Object getItem(int position) {
        return rcInvitees == null ? null: this.rcInvitees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public class ViewHolder{
        CircleImageView rd_invitee_header;
        TextView rd_invitee_nickname;
        TextView rd_invitee_coins;
    }

    public void addAll(List<RCInvitee> rcInviteeList){
        // A null list is ignored and the existing rows stay as they are.
        if(rcInviteeList == null){
            return;
        }
        this.rcInvitees.addAll(rcInviteeList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that carries no ViewHolder tag is handled like a missing one, so a new
        // row is inflated and tagged.
        if (convertView == null || holder == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.martian_invitee_coins_rank_item, null);
            holder = new ViewHolder();
            holder.rd_invitee_header = (CircleImageView) convertView.findViewById(R.id.rd_invitee_header);
            holder.rd_invitee_nickname = (TextView) convertView.findViewById(R.id.rd_invitee_nickname);
            holder.rd_invitee_coins = (TextView) convertView.findViewById(R.id.rd_invitee_coins);
            convertView.setTag(holder);
        }

        RCInvitee rcInvitee = (RCInvitee) this.getItem(position);
        if (rcInvitee == null) {
            convertView = null;
            return convertView;
        }
        ConfigSingleton.displayImage(rcInvitee.getHeader(), holder.rd_invitee_header, new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
        // An empty nickname clears the text the recycled view showed.
        if(!StringUtils.isEmpty(rcInvitee.getNickname()))
            holder.rd_invitee_nickname.setText(rcInvitee.getNickname());
        else
            holder.rd_invitee_nickname.setText("");

        // Coins are shown as the plain value turned into text, with no MoneyFormatter call and no
        // suffix, unlike in the rank adapters.
        holder.rd_invitee_coins.setText(rcInvitee.getCoins() + "");
        return convertView;
    }

}

/*
 * Feeds a ranked list of money entries to a ListView, one MoneyDetail per row. Each row shows an
 * avatar, a nickname, the formatted amount, the invitee count and a rank number. The constructor
 * keeps the given list by reference, so addAll appends into the caller's list, and the caller must
 * then call notifyDataSetChanged. Rows reuse recycled views through a ViewHolder kept in each
 * view's tag.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.MoneyDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MartianGrabMoneyRankListAdapter extends BaseAdapter {

    private Context context;
    List<MoneyDetail> moneyDetails;
    /**
     * When true, rank numbers start at 4 instead of 1.
     */
    private boolean withTop;

    public MartianGrabMoneyRankListAdapter(Context context, List<MoneyDetail> moneyList, boolean withTop) {
        this.context = context;
        this.moneyDetails = moneyList;
        this.withTop = withTop;
    }

    @Override
    public int getCount() {
        return this.moneyDetails == null ? 0 : this.moneyDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return this.moneyDetails == null ? null: this.moneyDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public class ViewHolder{
        CircleImageView gb_header;
        TextView gb_money;
        TextView gb_nickname;
        TextView gb_rank;
        TextView invitee_num;
    }

    public void addAll(List<MoneyDetail> grabUsers){
        // A null list is ignored. New items go after the existing ones, so the ranks of earlier
        // rows stay the same.
        if(grabUsers == null){
            return;
        }
        this.moneyDetails.addAll(grabUsers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that carries no ViewHolder tag is handled like a missing one and
        // replaced by a newly inflated row.
        if (convertView == null || holder == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.martian_grab_rank_item, null);
            holder = new ViewHolder();
            holder.gb_header = (CircleImageView) convertView.findViewById(R.id.gb_header);
            holder.gb_nickname = (TextView) convertView.findViewById(R.id.gb_nickname);
            holder.gb_money = (TextView) convertView.findViewById(R.id.gb_money);
            holder.gb_rank = (TextView) convertView.findViewById(R.id.gb_rank);
            holder.invitee_num = (TextView) convertView.findViewById(R.id.invitee_num);
            convertView.setTag(holder);
        }

        MoneyDetail moneyDetail = (MoneyDetail) this.getItem(position);
        if (moneyDetail == null) {
            convertView = null;
            return convertView;
        }
        ConfigSingleton.displayImage(moneyDetail.getHeader(), holder.gb_header, new int[]{R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
        // When StringUtil.isNull reports the nickname as null, the text is cleared, so a recycled
        // row does not keep the previous user's name.
        if(!StringUtil.isNull(moneyDetail.getNickname()))
            holder.gb_nickname.setText(moneyDetail.getNickname());
        else
            holder.gb_nickname.setText("");

        // The amount is formatted by MoneyFormatter.formatMoney with a fixed suffix. The invitee count goes
        // next to it as a plain number.
        holder.gb_money.setText(MoneyFormatter.formatMoney(moneyDetail.getMoney()) + "元");
        holder.invitee_num.setText("徒弟数：" + moneyDetail.getNumInvitees());
        // The rank is the position plus an offset. Position 0 shows 4 when withTop is set and 1
        // otherwise, so with withTop ranks 1 to 3 never appear among these rows.
        if(withTop)
            holder.gb_rank.setText((position + 4 ) + "");
        else
            holder.gb_rank.setText((position + 1 ) + "");
        return convertView;
    }

}

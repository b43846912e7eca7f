/*
 * Feeds a ranked list of coin entries to a ListView. It uses the same row layout as the money rank
 * list but fills it from CoinsDetail. Each row shows an avatar, a nickname, the formatted coin
 * total, the coins earned from invitees and a rank number. The constructor keeps the given list by
 * reference, so addAll appends into it, and the caller must then call notifyDataSetChanged.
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
import com.lordarex.rpcard.response.CoinsDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MartianGrabRankListAdapter extends BaseAdapter {

    private Context context;
    List<CoinsDetail> coinsDetails;
    /**
     * When true, rank numbers start at 4 instead of 1.
     */
    private boolean withTop;

    public MartianGrabRankListAdapter(Context context, List<CoinsDetail> grabUserList, boolean withTop) {
        this.context = context;
        this.coinsDetails = grabUserList;
        this.withTop = withTop;
    }

    @Override
    public int getCount() {
        return this.coinsDetails == null ? 0 : this.coinsDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return this.coinsDetails == null ? null: this.coinsDetails.get(position);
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

    public void addAll(List<CoinsDetail> grabUsers){
        // A null list is ignored. New entries go after the existing ones, so the ranks already
        // shown do not change.
        if(grabUsers == null){
            return;
        }
        this.coinsDetails.addAll(grabUsers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that carries no ViewHolder tag is replaced by a newly inflated row with
        // a new holder.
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

        CoinsDetail coinsDetail = (CoinsDetail) this.getItem(position);
        if (coinsDetail == null) {
            convertView = null;
            return convertView;
        }
        ConfigSingleton.displayImage(coinsDetail.getHeader(), holder.gb_header, new int[]{R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
        // When StringUtil.isNull reports the nickname as null, the text is cleared, so the
        // recycled row drops the previous name.
        if(!StringUtil.isNull(coinsDetail.getNickname()))
            holder.gb_nickname.setText(coinsDetail.getNickname());
        else
            holder.gb_nickname.setText("");

        // The coin total and the invitee bonus both go through MoneyFormatter.formatCoins with a
        // fixed suffix. In this adapter the invitee_num view shows that bonus, not a headcount.
        holder.gb_money.setText(MoneyFormatter.formatCoins(coinsDetail.getCoins()) + "金币");
        holder.invitee_num.setText("徒弟收益" + MoneyFormatter.formatCoins(coinsDetail.getInviteeBonusCoins()) + "金币");
        // Position 0 shows rank 4 when withTop is set and rank 1 otherwise. For example, position
        // 2 shows 6 or 3.
        if(withTop)
            holder.gb_rank.setText((position + 4 ) + "");
        else
            holder.gb_rank.setText((position + 1 ) + "");
        return convertView;
    }

}

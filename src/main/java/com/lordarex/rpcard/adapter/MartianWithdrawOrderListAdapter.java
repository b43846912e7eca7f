/*
 * Lists withdrawal orders, one RPWithdrawOrder per row. Each row shows a fixed payment icon and
 * label, a status text, the amount, the creation time and, for rejected orders, the reason.
 * getWoStatus turns the numeric order status into the label shown. successToRate checks whether
 * the first order in the list has reached status 2. The constructor keeps the caller's list by
 * reference, so addAll appends into it, and the caller must then call notifyDataSetChanged.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.RPWithdrawOrder;

import java.util.List;

public class MartianWithdrawOrderListAdapter extends BaseAdapter {

    private Context context;
    List<RPWithdrawOrder> rpWithdrawOrders;

    public MartianWithdrawOrderListAdapter(Context context, List<RPWithdrawOrder> rpWithdrawOrderList) {
        this.context = context;
        this.rpWithdrawOrders = rpWithdrawOrderList;
    }

    @Override
    public int getCount() {
        return rpWithdrawOrders == null ? 0 : rpWithdrawOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return rpWithdrawOrders == null ? null: this.rpWithdrawOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    public class ViewHolder{
        ImageView rd_withdraw_type;
        TextView rd_withdraw_name;
        TextView rd_withdraw_status;
        TextView rd_withdraw_time;
        TextView rd_withdraw_money;
        TextView rd_withdraw_msg;
    }

    public void addAll(List<RPWithdrawOrder> grabUsers){
        // A null list is ignored. New orders are added after the existing ones.
        if(grabUsers == null){
            return;
        }
        this.rpWithdrawOrders.addAll(grabUsers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that carries no ViewHolder tag is replaced by a newly inflated row.
        if (convertView == null || holder == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.martian_withdraw_order_item, null);
            holder = new ViewHolder();
            holder.rd_withdraw_type = (ImageView) convertView.findViewById(R.id.rd_withdraw_type);
            holder.rd_withdraw_name = (TextView) convertView.findViewById(R.id.rd_withdraw_name);
            holder.rd_withdraw_status = (TextView) convertView.findViewById(R.id.rd_withdraw_status);
            holder.rd_withdraw_time = (TextView) convertView.findViewById(R.id.rd_withdraw_time);
            holder.rd_withdraw_money = (TextView) convertView.findViewById(R.id.rd_withdraw_money);
            holder.rd_withdraw_msg = (TextView) convertView.findViewById(R.id.rd_withdraw_msg);
            convertView.setTag(holder);
        }

        RPWithdrawOrder rpWithdrawOrder = (RPWithdrawOrder) this.getItem(position);
        if (rpWithdrawOrder == null) {
            convertView = null;
            return convertView;
        }

        // Every row gets the same icon and label, whatever the order holds.
        holder.rd_withdraw_type.setImageResource(R.drawable.martian_withdraw_alipay_icon);
        holder.rd_withdraw_name.setText("支付宝提现");
        holder.rd_withdraw_status.setText(getWoStatus(rpWithdrawOrder.getWostatus()));
        // Only status -1 makes the message view visible and fills it with the order's getWomsg()
        // text after a fixed prefix.
        if(rpWithdrawOrder.getWostatus() == -1){
            holder.rd_withdraw_msg.setVisibility(View.VISIBLE);
            holder.rd_withdraw_msg.setText("提现失败原因: " + rpWithdrawOrder.getWomsg());
        }

        // A zero amount skips setting the money text. Any other amount goes through
        // MoneyFormatter.formatMoney.
        if(rpWithdrawOrder.getMoney() != 0)
            holder.rd_withdraw_money.setText(MoneyFormatter.formatMoney(rpWithdrawOrder.getMoney()));
        holder.rd_withdraw_time.setText(MoneyFormatter.formatTime(rpWithdrawOrder.getCreatedOn()));
        return convertView;
    }

    /**
     * Maps -1, 0, 1 and 2 to their own labels. Any other value falls back to the same label as 0.
     */
    public String getWoStatus(int wostatus) {
        String status;
        switch(wostatus){
            case -1:
                status = "审核不通过";
                break;
            case 0:
                status = "审核中";
                break;
            case 1:
                status = "审核通过";
                break;
            case 2:
                status = "已付款";
                break;
            default:
                status = "审核中";
                break;
        }
        return status;
    }

    /**
     * Returns true only when the list has a non-null first order with status 2. A null or empty
     * list, or a null first entry, gives false. Only index 0 is checked, so the result depends on
     * the order of the list the caller supplied.
     */
    public boolean successToRate() {
        return this.rpWithdrawOrders == null || this.rpWithdrawOrders.isEmpty() || this.rpWithdrawOrders.get(0) == null ?
                false : (this.rpWithdrawOrders.get(0).getWostatus() == 2 ? true : false);
    }
}

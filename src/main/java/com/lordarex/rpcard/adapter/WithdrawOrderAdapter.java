/*
 * Shows withdrawal orders in a list view, rendering each RPWithdrawOrder as a row with payment
 * icon and name, status text, optional failure message, amount and time. The list passed to the
 * constructor is held directly and addOrders appends to it, so the caller and the adapter share
 * one list. getStatusText maps status codes to labels, and hasPaidFirstOrder reports whether the
 * first entry has the paid status.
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

public class WithdrawOrderAdapter extends BaseAdapter {

	public class WithdrawOrderViewHolder {
		ImageView logo;
		TextView name;
		TextView status;
		TextView time;
		TextView money;
		TextView msg;
	}
	
	private Context context;
	List<RPWithdrawOrder> orders;

	public WithdrawOrderAdapter(Context context, List<RPWithdrawOrder> orders) {
		this.context = context;
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addOrders(List<RPWithdrawOrder> datas) {
		if (datas != null) {
			orders.addAll(datas);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		WithdrawOrderViewHolder viewHolder = null;
		RPWithdrawOrder rpWithdrawOrder ;

		if (convertView != null) {
			viewHolder = (WithdrawOrderViewHolder) convertView.getTag();
		}

		// A recycled view is reused only when its tag already holds a holder; otherwise a fresh
		// row is inflated.
		if (convertView != null && viewHolder != null) {
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.martian_withdraw_order_item, null);
			viewHolder = new WithdrawOrderViewHolder();

			viewHolder.logo = (ImageView) convertView
					.findViewById(R.id.rd_withdraw_type);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.rd_withdraw_name);
			viewHolder.status = (TextView) convertView
					.findViewById(R.id.rd_withdraw_status);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.rd_withdraw_time);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.rd_withdraw_money);
			viewHolder.msg = (TextView) convertView
					.findViewById(R.id.rd_withdraw_msg);
			
			convertView.setTag(viewHolder);
		}

		rpWithdrawOrder =  (RPWithdrawOrder) getItem(position);
		
		if (rpWithdrawOrder == null) {
			return null;
		}

		// Type 0 is the Alipay row and type 4 the Weixin row; any other type leaves the icon and
		// name as they were.
		if (rpWithdrawOrder.getPaymentType() == 0) {
			viewHolder.logo.setImageResource(R.drawable.martian_withdraw_alipay_icon);
			viewHolder.name.setText("支付宝提现");
		} else if (rpWithdrawOrder.getPaymentType() == 4) {
			viewHolder.logo.setImageResource(R.drawable.martian_withdraw_weixin_icon);
			viewHolder.name.setText("微信提现");
		}

		viewHolder.status.setText(getStatusText(rpWithdrawOrder.getWostatus()));
		// Status -1 is the only one that shows the failure message, prefixed to the order's
		// message text.
		if(rpWithdrawOrder.getWostatus() == -1){
			viewHolder.msg.setVisibility(View.VISIBLE);
			viewHolder.msg.setText("失败原因: "+ rpWithdrawOrder.getWomsg());
		}
		if (rpWithdrawOrder.getMoney() != 0) {
			viewHolder.money.setText(MoneyFormatter.formatMoney(rpWithdrawOrder.getMoney()));
		}
		viewHolder.time.setText(MoneyFormatter.formatTime(rpWithdrawOrder.getCreatedOn()));
		
		return convertView;
	}

	/**
	 * Unknown codes fall back to the same label as 0, e.g. 5 gives the pending-review label.
	 */
	public String getStatusText(int state) {

		String text;

		switch (state) {
		case -1:
			text = "付款失败";
			break;
		case 0:
			text = "审核中";
			break;
		case 1:
			text = "审核通过";
			break;
		case 2:
			text = "已付款";
			break;
		default:
			text = "审核中";
			break;
		}

		return text;
	}
	
	/**
	 * True only when the first entry is non-null with status 2, the code getStatusText labels as
	 * paid; a null or empty list gives false.
	 */
	public boolean hasPaidFirstOrder(){
		if(orders == null
				|| orders.isEmpty()
				|| orders.get(0) == null){
			return false;
		}
		return (orders.get(0).getWostatus() == 2);
	}
}

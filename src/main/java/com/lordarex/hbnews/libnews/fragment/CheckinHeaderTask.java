/*
 * Builds one header view for the news list and installs it, run on the UI thread by showHeaderTip.
 * The type code chooses the description, which is HTML from the fragment's text methods, and the
 * button label; the button and close icon get listeners that read this task's type and fragment.
 * Existing headers are removed before the new one is added, so after a run this is the list's only
 * header, and the adapter is notified so the list redraws.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.utils.TimeFormatUtils;
import com.lordarex.rpauth.TimeUtil;

class CheckinHeaderTask implements Runnable {
    final NewsListFragment fragment;
    final int type;

    CheckinHeaderTask(NewsListFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        View header = fragment.inflater.inflate(R.layout.checkin_header_view, null);
        TextView checinDesc = (TextView) header.findViewById(R.id.checin_desc);
        TextView checkinGrab = (TextView) header.findViewById(R.id.checin_grab);
        // countdownView is kept on the fragment so later code can change its text and visibility
        // after this run ends.
        fragment.countdownView = (TextView) header.findViewById(R.id.checkin_countdown);
        ImageView checinClose = (ImageView) header.findViewById(R.id.checin_close);
        switch (type) {
            case 100:
                // With no coin list the total defaults to 7 days; for example 3 check-in days and
                // a 7-entry coin list give the strings 3 and 7.
                int totalDays = fragment.checkinInfo.getCoinsList() == null ? 7 : fragment.checkinInfo.getCoinsList().size();
                checinDesc.setText(Html.fromHtml(fragment.getCheckinText(fragment.checkinInfo.getCheckinDays() + "", totalDays + "")));
                checkinGrab.setText("立即签到");
                break;
            case 101:
                checinDesc.setText(Html.fromHtml(fragment.getGrabWithdrawText()));
                checkinGrab.setText("立即领取");
                break;
            case 102:
                checinDesc.setText(Html.fromHtml(fragment.getReadMissionText()));
                checkinGrab.setText("立即领取");
                break;
            case 103:
                checinDesc.setText(Html.fromHtml(fragment.getVideoMissionText()));
                checkinGrab.setText("立即领取");
                break;
            case 105:
                checinDesc.setText(Html.fromHtml(fragment.getGameMissionText()));
                checkinGrab.setText("立即前往");
                break;
            case 106:
                // Type 106 shows the pending amount to a logged-in user and a login prompt
                // otherwise; both texts are built from cashAmount.
                if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
                    checinDesc.setText(Html.fromHtml(fragment.getPendingWithdrawText()));
                    checkinGrab.setText("去秒提");
                } else {
                    checinDesc.setText(Html.fromHtml(fragment.getLoginPromptText()));
                    checkinGrab.setText("立即登录");
                }
                break;
            case 107:
                checinDesc.setText(Html.fromHtml(fragment.getPendingWithdrawText()));
                checkinGrab.setText("快速提现");
                break;
            case 109:
                // Type 109 needs promoActivity to be non-null; showHeaderTip only posts this type
                // while the promo's end time is still ahead.
                checinDesc.setText(fragment.promoActivity.getTitle() + "  剩:");
                checkinGrab.setText("点击查看");
                fragment.countdownView.setVisibility(View.VISIBLE);
                // Remaining time is the end time minus now, formatted once here; startCountdown
                // then schedules the next countdown run one second later.
                fragment.countdownView.setText(TimeFormatUtils.formatCountdown(fragment.promoActivity.getEndTime() - TimeUtil.getCurrentTime()));
                fragment.startCountdown();
                break;
            default:
                break;
        }
        checkinGrab.setOnClickListener(new CheckinActionListener(this));
        checinClose.setOnClickListener(new CheckinCloseListener(this));
        fragment.recyclerView.removeAllHeaderView();

        fragment.recyclerView.addHeaderView(header);
        fragment.adapter.notifyDataSetChanged();
    }
}

/*
 * Runnable that draws a withdraw mission on the init mission screen: the description text, the
 * mission rows, and the withdraw button's background and label, chosen by the mission status.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.hbnews.R;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.response.WithdrawMission;

class WithdrawMissionUiUpdater implements Runnable {
  final MartianInitMissionActivity activity;
  final WithdrawMission mission;

  WithdrawMissionUiUpdater(MartianInitMissionActivity activity, WithdrawMission mission) {
    this.activity = activity;
    this.mission = mission;
  }

  @Override
  public void run() {
    // The description keeps its old text when the amount is not positive. An empty or null mission
    // list leaves the rows unchanged.
    if (mission.getMoney() > 0) {
      activity.missionDesc
          .setText("完成任务秒提"
              + MoneyFormatter.formatMoney(Integer.valueOf(mission
                  .getMoney())) + "元到微信");
    }
    if (mission.getBehaviorMissions() != null
        && mission.getBehaviorMissions().size() > 0) {
      activity.showMissions(mission.getBehaviorMissions());
    }
    // Status -1 gives a grey expired button and 2 a red already-withdrawn share button. Any other
    // value, for example 0, gives a red button showing the amount.
    switch (mission.getStatus()) {
      case -1:
        activity.withdrawButton.setBackgroundResource(R.drawable.border_background_grey);
        activity.withdrawButton.setText("任务已失效");
        break;
      case 2:
        activity.withdrawButton.setBackgroundResource(R.drawable.border_button_red);
        activity.withdrawButton.setText("已提现,分享给好友");
        break;
      default:
        activity.withdrawButton.setBackgroundResource(R.drawable.border_button_red);
        activity.withdrawButton.setText("秒提"
            + MoneyFormatter.formatMoney(Integer.valueOf(mission.getMoney()))
            + "元到微信");
        break;
    }
  }
}

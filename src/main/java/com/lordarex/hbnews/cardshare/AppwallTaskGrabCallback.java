/*
 * Handles the server's reply to claiming the appwall task for a card. For a claimed task that is
 * not a web page, it stores the task, reveals the appwall entrance, marks "APPWALL_TASK" once,
 * confirms with a toast and opens the task list screen. A web-page task is only stored. A failure
 * shows a toast only for non-web tasks and then opens the card detail.
 */
package com.lordarex.hbnews.cardshare;

import android.view.View;

import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.appwall.activity.MartianAppwallTaskListActivity;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.appwall.task.auth.ClaimAppwallTask;

/**
 * Claims the appwall task. Every outcome that is not a claimed task falls back to the card detail;
 * a web-page task was already opened from the popup.
 */
class AppwallTaskGrabCallback extends ClaimAppwallTask {

	AppwallTaskGrabCallback(FriendRedpaperFragment controller,
			MartianActivity activity, RedpaperCard card) {
		super(activity);
		this.controller = controller;
		this.card = card;
	}

	final FriendRedpaperFragment controller;

	final RedpaperCard card;

	@Override
	public void onDataReceived(Object result) {
		handleWebTask((MartianAppwallTask) result);
	}

	@Override
	protected void onErrorResult(ErrorResult error) {
		// Reads the task stored by the fetch step, so controller.appwallTask must be non-null
		// before a claim is started.
		if (!controller.appwallTask.getIsWebPage()) {
			controller.showToast("任务领取失败：" + error.getErrorMsg());
		}
		controller.openCardDetail(card);
	}

	public void handleWebTask(MartianAppwallTask appwallTask) {
		if (appwallTask == null) {
			controller.openCardDetail(card);
			return;
		}
		// Replaces the fetched task with the claimed one, and the claimed task's web-page flag
		// decides the branch below.
		controller.appwallTask = appwallTask;
		if (!controller.appwallTask.getIsWebPage()) {
			controller.appwallEntrance.setVisibility(View.VISIBLE);
			MartianConfigSingleton.getInstance().markOnce("APPWALL_TASK");
			controller.showToast("任务领取成功");

			MartianAppwallTaskListActivity
					.launch(controller.getMartianActivity(),
							controller
									.appwallTask);
		}
	}

	@Override
	protected void showLoading(boolean loading) {
	}

}

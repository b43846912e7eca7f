/*
 * Loads the invitee count and shows it on the invite page when it is nonzero. The result is cast
 * to RCInviteeList, checked, formatted and handed to ShowInviteeCount on the UI thread. Errors and
 * loading states produce no visible change.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.InviteeCoinsRankLoader;
import com.lordarex.rpcard.response.RCInviteeList;

class InviteeCountCallback extends InviteeCoinsRankLoader {

  final InviteFriendFragment page;

  InviteeCountCallback(InviteFriendFragment page, MartianActivity activity) {
    super(activity);
    this.page = page;
  }

  @Override
  public void onDataReceived(Object result) {
    RCInviteeList thisWeekInviteeCount = (RCInviteeList) result;
    showInviteeCount(thisWeekInviteeCount);
  }

  @Override
  protected void onErrorResult(ErrorResult error) {

  }

  @Override
  protected void showLoading(boolean isLoading) {

  }

  public void showInviteeCount(RCInviteeList thisWeekList) {

    // Returns early when the page has no live activity, or when there is no list or its count is
    // zero, so the friends view keeps its prior state.
    if (page.getMartianActivity() == null || page.getMartianActivity().isFinishing()
        || thisWeekList == null || thisWeekList.getCount() == 0) {
      return;
    }
    final String countText = thisWeekList.getCount() + "人";
    // The view change is posted through runOnUiThread because Android views must be touched on the
    // main thread; a count of 3 gives "3人".
    page.getMartianActivity().runOnUiThread(new ShowInviteeCount(this, countText));
  }
}

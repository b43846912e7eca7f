/*
 * Loads the invitee coins list for an InviteeCoinsRankFragment and writes the outcome straight
 * into that fragment's fields. It sets the fragment's loading flag, fills or extends its adapter,
 * advances its page counter and refreshes its footer. Results arrive through onDataReceived as an
 * untyped Object that is cast to RCInviteeList. Errors show a toast and refresh the footer
 * instead.
 */
package com.lordarex.rpcard.fragment;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.adapter.InviteeCoinsAdapter;
import com.lordarex.rpcard.response.RCInviteeList;
import com.lordarex.rpcard.authtask.InviteeCoinsRankLoader;

class InviteeListCallback extends InviteeCoinsRankLoader {

  final InviteeCoinsRankFragment fragment;

  InviteeListCallback(InviteeCoinsRankFragment fragment,
      MartianActivity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  protected void onErrorResult(ErrorResult error) {
    fragment.showToast(error + "");
    fragment.updateFooter();
  }

  public void handleInviteeList(RCInviteeList result) {
    // Skips all UI work when the host activity is gone or closing, since the response can come
    // back after the screen has ended.
    if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
      return;
    }
    // Both branches set reachedEnd, so after any response that reaches here the fragment expects
    // no further page.
    if (result == null || result.getRcInviteeList().size() == 0) {
      fragment.reachedEnd = true;
      fragment.updateFooter();
    } else {
      // The invitee list is loaded in a single page
      fragment.reachedEnd = true;

      if (fragment.adapter == null) {
        fragment.adapter = new InviteeCoinsAdapter(fragment.getContext(), result.getRcInviteeList());
        fragment.getListView().setAdapter(fragment.adapter);
      } else {
        fragment.adapter.addItems(result.getRcInviteeList());
      }
      fragment.adapter.notifyDataSetChanged();
      fragment.page++;
      fragment.updateFooter();
    }
  }

  @Override
  protected void showLoading(boolean loading) {
    // Only the flag changes here; the footer is refreshed by handleInviteeList or onErrorResult,
    // not when loading stops.
    fragment.isLoading = loading;

  }

  @Override
  public void onDataReceived(Object result) {
    handleInviteeList((RCInviteeList) result);

  }
}

/*
 * Receives the Long result of a begin-search-mission request made for the init mission activity
 * and passes it to onLongReceived. Errors and the loading state produce no visible change.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.BeginSearchMissionTask;

class MissionLongCallback extends BeginSearchMissionTask {
  final MartianInitMissionActivity activity;
  
  MissionLongCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Long result) {
    onLongReceived(result);
  };
  
  @Override
  protected void onErrorResult(ErrorResult authError) {
  }

  @Override
  protected void showLoading(boolean showLoading) {    
  }
  
  public void onLongReceived(Long result) {
  }
}

/*
 * Receives the Integer result of the begin-URL-mission request and stores it on the init mission
 * activity as waitSeconds, adding five. A null result or an error leaves waitSeconds unchanged.
 */
package com.lordarex.hbnews.activity;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.authtask.BeginUrlMissionTask;

class MissionIntegerCallback extends BeginUrlMissionTask {
  final MartianInitMissionActivity activity;
  
  MissionIntegerCallback(MartianInitMissionActivity activity, MartianActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onDataReceived(Integer result) {
    handleIntegerResult(result);
  };
  
  @Override
  protected void onErrorResult(ErrorResult authError) {
  }

  @Override
  protected void showLoading(boolean showLoading) {    
  }
  
  public void handleIntegerResult(Integer result) {
    if (result != null) {
      // For example, a result of 10 sets waitSeconds to 15.
      activity.waitSeconds = result+5;
    }
  }
}

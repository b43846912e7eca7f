/*
 * Declares the initial mission money request by passing its params class and the
 * WithdrawMissionMoney response type to ParallelRequest; subclasses supply the callbacks.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.request.ParallelRequest;
import com.lordarex.rpauth.request.TypeWrapper;
import com.lordarex.rpcard.request.MartianGetInitMissionMoneyParams;
import com.lordarex.rpcard.response.WithdrawMissionMoney;

public abstract class MissionMoneyRequest extends
    ParallelRequest<MartianGetInitMissionMoneyParams, WithdrawMissionMoney> {

  public MissionMoneyRequest() {
    super(MartianGetInitMissionMoneyParams.class, new TypeWrapper<>(WithdrawMissionMoney.class));
  }

  @Override
  public boolean onPreDataRecieved(WithdrawMissionMoney result) {
    return isValidMissionMoney(result);
  }

  public boolean isValidMissionMoney(WithdrawMissionMoney result) {
    // Only a null response is rejected here; any non-null response is handed to the base check
    // without looking at its fields.
    if (result == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }


}

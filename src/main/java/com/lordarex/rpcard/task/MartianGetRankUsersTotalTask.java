/*
 * An HTTP task for MartianGetRankUsersTotalParams requests whose reply a MartianJsonParser turns
 * into a MoneyDetailList; each parsed reply is screened here before the superclass handles it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianGetRankUsersTotalParams;
import com.lordarex.rpcard.response.MoneyDetailList;

public abstract class MartianGetRankUsersTotalTask
    extends
    MartianHttpTask<MartianGetRankUsersTotalParams, MoneyDetailList> {

  public MartianGetRankUsersTotalTask() {
    super(
        MartianGetRankUsersTotalParams.class,
        new MartianJsonParser<>(
            MoneyDetailList.class));
  }

  @Override
  public boolean onPreDataRecieved(MoneyDetailList result) {
    // Both a null reply and a reply whose inner list is null return false, while an empty but
    // non-null list still goes on to the superclass.
    if (result == null
        || result.getMoneyDetailList() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}

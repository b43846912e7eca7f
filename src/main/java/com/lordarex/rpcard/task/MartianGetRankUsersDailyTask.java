/*
 * An HTTP task for MartianGetRankUsersDailyParams requests whose reply a MartianJsonParser turns
 * into a CoinsDetailList; each parsed reply is screened here before the superclass handles it.
 */
package com.lordarex.rpcard.task;

import com.lordarex.rpauth.task.MartianHttpTask;
import com.lordarex.rpauth.task.MartianJsonParser;
import com.lordarex.rpcard.request.MartianGetRankUsersDailyParams;
import com.lordarex.rpcard.response.CoinsDetailList;

public abstract class MartianGetRankUsersDailyTask
    extends
    MartianHttpTask<MartianGetRankUsersDailyParams, CoinsDetailList> {

  public MartianGetRankUsersDailyTask() {
    super(
        MartianGetRankUsersDailyParams.class,
        new MartianJsonParser<>(
            CoinsDetailList.class));
  }

  @Override
  public boolean onPreDataRecieved(CoinsDetailList result) {
    // Both a null reply and a reply whose inner list is null return false, while an empty but
    // non-null list still goes on to the superclass.
    if (result == null
        || result.getCoinsDetailList() == null) {
      return false;
    }
    return super.onPreDataRecieved(result);
  }
}

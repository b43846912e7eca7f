package com.sdk.searchsdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

  private static Toast toast = null;

  private static long lastShowTime = 0;
  private static long currentTime = 0;
  private static String lastMessage;

  //自己的show函数
  public static void show(Context context, String message) {
    // One Toast is created on the first call and reused afterwards, with only its text replaced.
    if (toast == null) {
      // 判断toast是否已经实例过了
      toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      toast.show();
      // 上次显示Toast的时间
      lastShowTime = System.currentTimeMillis();
    } else {
      //当前时间
      currentTime = System.currentTimeMillis();
      // message must not be null. A repeated message is shown again only when currentTime is past
      // lastShowTime.
      if (message.equals(lastMessage)) {
        //两次显示的时间对比
        if (currentTime - lastShowTime > 0) {//时间范围可以根据自己需求修改
          toast.show();
        }
      } else {
        lastMessage = message;
        toast.setText(message);
        toast.show();
      }
    }
    lastShowTime = currentTime;
  }
}

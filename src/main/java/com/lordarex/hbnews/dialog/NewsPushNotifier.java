/*
 * Turns a pushed channel news item into either a status-bar notification or a direct launch of the
 * push news screen. Both entry points do nothing unless the item and its inner news item are
 * non-null and ConfigSingleton's isPushNewsValid accepts the inner item's ukey. A tap on the
 * notification opens MartianAppStart's intent, while openNewsPushActivity copies the news fields
 * into extras for MartianNewsPushActivity.
 */
package com.lordarex.hbnews.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MartianAppStart;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.hbnews.libnews.activity.MartianNewsPushActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

public class NewsPushNotifier {
    public static void showNewsNotification(Context context, RPChannelNewsItem newsItem) {
        if(newsItem!=null && newsItem.getNewsItem()!=null && ConfigSingleton.getInstance().isPushNewsValid(newsItem.getNewsItem().getUkey())) {
            // The numeric news id serves as both the PendingIntent request code and the
            // notification id. A missing or non-numeric id such as "abc" leaves it at 0, so all
            // such items share one slot and replace each other.
            int id = 0;
            try {
                id = Integer.parseInt(newsItem.getNewsItem().getNewsId());
            } catch (Exception e) {

            }
            String title = newsItem.getNewsItem().getTitle();
            //取得NotificationManager的实例
            NotificationManager notificationManager = (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建一个通知, 使用Builder 设置信息
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher);
            //创建通知的点击事件
            Intent intent = MartianAppStart.createIntent(context, newsItem);
            // NEW_TASK lets the launch work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // request code, and FLAG_ONE_SHOT lets it fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(contentIntent);
            String noticePage = "推送资讯";
            // When the channel item has a title, it heads the notification and the ticker; the
            // news title is always the body text.
            if(!StringUtils.isEmpty(newsItem.getTitle())) {
                noticePage = newsItem.getTitle();
            }
            builder.setContentTitle(noticePage);
            builder.setContentText(title);
            Notification notification = builder.build();
            notification.when = System.currentTimeMillis();//通知的发送时间
            notification.tickerText = noticePage;//通知首次出现在通知栏，带上升动画效果的
            notification.defaults |= Notification.DEFAULT_SOUND;//设置声音(使用默认声音)
            notification.defaults |= Notification.DEFAULT_VIBRATE ;//设置震动 (需要加上<uses-permission android:name="android.permission.VIBRATE"></uses-permission>权限)
            // Plain assignment replaces any flags the builder set, so only auto-cancel remains.
            notification.flags = Notification.FLAG_AUTO_CANCEL;//点击后自动清除

            notificationManager.notify(id, notification);
        }
    }

    public static void openNewsPushActivity(Context context, RPChannelNewsItem newsItem) {
        if(newsItem!=null && newsItem.getNewsItem()!=null && ConfigSingleton.getInstance().isPushNewsValid(newsItem.getNewsItem().getUkey())) {
            RPNewsItem rpNewsItem = newsItem.getNewsItem();
            Intent intent = new Intent(context, MartianNewsPushActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("NEWS_TITLE", rpNewsItem.getTitle());
            intent.putExtra("CONTENT_URL", rpNewsItem.getContentUrl());
            intent.putExtra("UKEY", rpNewsItem.getUkey());
            intent.putExtra("TKEY", rpNewsItem.getTkey());
            intent.putExtra("NEWS_ID", rpNewsItem.getNewsId());
            intent.putExtra("CHANNEL_ID", newsItem.getChannelId());
            context.startActivity(intent);
        }
    }
}

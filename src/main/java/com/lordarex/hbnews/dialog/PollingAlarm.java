/*
 * Schedules and cancels a one-shot alarm that starts a given service with a given action. Both
 * methods build the same Intent with request code 0, so the PendingIntent made in stopPolling
 * matches the one from startPolling and cancel removes it. Each startPolling call schedules a
 * single run and replaces any pending one for the same service and action.
 */
package com.lordarex.hbnews.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class PollingAlarm {

    public static void startPolling(Context context, int seconds, Class<?> service, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //service是被启动的service，用于执行轮询动作
        //Service类型的PendingIntent，闹钟触发时系统会启动相应的服务
        Intent intent = new Intent(context, service);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // seconds * 1000 is computed in int, so seconds must stay below about 2,147,483; for 60
        // the alarm fires 60,000 ms after the current uptime.
        long triggerAtTime = SystemClock.elapsedRealtime() + seconds * 1000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, set() is inexact, so setExact keeps the requested time;
            // ELAPSED_REALTIME does not wake a sleeping device.
            manager.setExact(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendingIntent);
            //ELAPSED_REALTIME的方式，表示系统启动开始到警报触发的时间间隔，系统休眠时不会唤醒设备
            //延迟的时间一到，系统会发出该Intent
        }
    }

    public static void stopPolling(Context context, Class<?> service, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, service);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        System.out.println("stop Pollingservice...");
        manager.cancel(pendingIntent);
    }

}

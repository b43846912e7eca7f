package com.lordarex.libmars.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain system dialogs.
 */
public class DialogHelper {

    /**
     * A "确定"/"取消" dialog with the message; confirm calls the listener, cancel only closes.
     * The caller shows it.
     */
    public static Dialog createConfirmDialog(Context context, String message,
                                             DialogInterface.OnClickListener confirmListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", confirmListener)
                .setNegativeButton("取消", null)
                .create();
    }
}

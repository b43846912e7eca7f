/*
 * Static helpers that build dialogs through DialogBuilder: an edit dialog whose confirm button
 * hands the typed text to a callback, a list dialog, a grab popup, and a red-packet popup and
 * page. Button behaviour lives in the package's small listener classes, each of which gets the
 * views, dialog and callback it needs at construction. showRedPacket passes work to PushPopupTask
 * on the UI thread. openRedPacketPage reads the logged-in user from MartianConfigSingleton and
 * passes it to a web view.
 */
package com.lordarex.hbnews.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.ActivityWebViewActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpcard.response.RPActivity;

public class DialogHelper {

  public interface OnTextInputListener {
    void onTextEntered(String text);
  }

  public static void showEditDialog(FragmentActivity activity, String title, String originText, final OnTextInputListener listener) {
    View view = LayoutInflater.from(activity).inflate(R.layout.martian_dialog_edittext, null);
    final EditText editText = (EditText) view.findViewById(R.id.et_dialog_content);
    editText.setText(originText);
    // Puts the cursor after the preset text; originText must be non-null for length() to work.
    editText.setSelection(originText.length());
    DialogBuilder.Builder builder = DialogBuilder.create(activity).setTitle(title);
    builder.setView(view)
        .setNegativeButton(new EmptyDialogClickListener())
        .setPositiveButton(new EditConfirmClickListener(listener, editText))
        .show();
    // Focus is requested only after show(), once the dialog holding this view is displayed.
    editText.requestFocus();
  }

  public static void showListDialog(FragmentActivity activity, String title, String[] items, int colorId, DialogInterface.OnClickListener listener) {
    DialogBuilder.Builder builder = DialogBuilder.create(activity).setTitle(title);
    builder.setItems(items, colorId, listener).show();
  }

  public interface OnGrabClickListener {
    void onGrabClick();
  }

  public static void showGrabPopup(MartianActivity activity, final OnGrabClickListener listener) {
    // Nothing is shown for a null or finishing activity.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    LayoutInflater inflater = activity.getLayoutInflater();
    View view = inflater.inflate(R.layout.martian_popupwindow_wxbackground, null);
    ImageView close = (ImageView) view.findViewById(R.id.rd_close);
    ImageView rd_grab_open = (ImageView) view.findViewById(R.id.rd_grab_open);
    DialogBuilder.Builder builder = DialogBuilder.create(activity)
        .setView(view)
        .setCancelable(true);
    // Both click listeners are attached after show() because they need the Dialog it returns in
    // order to dismiss it.
    Dialog dialog = builder.show();
    close.setOnClickListener(new DismissDialogClickListener(dialog));
    rd_grab_open.setOnClickListener(new GrabClickListener(rd_grab_open, dialog, listener));
  }

  public static void showRedPacket(MartianActivity activity, RPActivity rpActivity) {
    if (activity == null || activity.isFinishing() || rpActivity == null) {
      return;
    }
    // runOnUiThread runs the task at once if already on the UI thread, otherwise posts it there,
    // so callers may be on any thread.
    activity.runOnUiThread(new PushPopupTask(activity, rpActivity));
  }

  public static void openRedPacketPage(MartianActivity activity, RPActivity rpActivity) {
    TimeUtil rpManager = MartianConfigSingleton.getInstance().rpAuthManager;
    String uid = "";
    String token = "";
    // With no manager or no user, empty uid and token are passed and the page still opens.
    if (rpManager != null && rpManager.getUser() != null) {
      uid = rpManager.getUser().getUid().toString();
      token = rpManager.getUser().getToken();
    }
    // The share image URL goes in twice, as the third and last arguments.
    ActivityWebViewActivity.openWithShare(activity, rpActivity.getActivityUrl(),
        rpActivity.getShareImageUrl(), false, uid, token,
        MartianConfigSingleton.getInstance().getAppChannel(),
        rpActivity.getShareable(), rpActivity.getShareImageUrl());
  }
}

/*
 * Shows the logged-in user's account details (avatar, nickname, gender label, prefixed uid and an
 * invite QR code) and lets the user edit nickname and gender before saving them with an update
 * task. The user object is read once in onCreate and rendered by showAccountInfo. saveUserInfo
 * later reads the values back from the text views, not from that object, so whatever the views
 * display is what gets sent. The infoChanged flag controls two things: whether the save menu item
 * sends an update or just closes, and whether finish asks for confirmation first. The QR bitmap is
 * built in onCreate and recycled in onDestroy.
 */
package com.lordarex.hbnews.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.DialogHelper;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libzxing.QrcodeActivity;
import com.lordarex.libzxing.ZxingHelper;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpcard.authtask.UpdateUserInfoTask;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianAccountDetailActivity extends com.lordarex.libmars.activity.MartianActivity{

	private LinearLayout headAccountLayout;
	private ImageView headImage;
	private ImageView qrcodeImage;
    private TextView uidText;
    TextView sexText;
    TextView nicknameText;
	/**
	 * Fetched once in onCreate; while it is null, showAccountInfo leaves every view as the layout
	 * defines it.
	 */
	private MartianRPUser user = null;
    private Bitmap qrcodeBitmap;
    private ProgressDialog progressDialog;

    /**
     * Index of the current gender: 0 for 'M', 1 for 'F', 2 for anything else.
     */
    int gender;

    /**
     * When true, the save item calls saveUserInfo and finish shows a confirm dialog instead of
     * closing; cancelEdit resets it to false.
     */
    boolean infoChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.martian_activity_account_detail);

        setBackable(true);
		setBackable(true);

		headAccountLayout = (LinearLayout)findViewById(R.id.headaccountId);
		headImage = (ImageView)findViewById(R.id.headaccount);
		qrcodeImage = (ImageView)findViewById(R.id.qrcode);

		sexText = (TextView)findViewById(R.id.sex_account);
		nicknameText = (TextView)findViewById(R.id.nickname_account);
        uidText = (TextView)findViewById(R.id.uid);

		// finish() does not return from onCreate, so the lines below still run after the toast.
		if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            showToast("未获取到登录信息");
		    finish();
        }

		user = MartianConfigSingleton.getInstance().rpAuthManager.getUser();

		refreshAccount();

        // The bitmap is built from the remote config's invite link and kept in a field so
        // onDestroy can recycle it; a null or recycled result leaves the ImageView as laid out.
        qrcodeBitmap = ZxingHelper.decode(MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink());
        if (qrcodeBitmap != null && !qrcodeBitmap.isRecycled()) {
            qrcodeImage.setImageBitmap(qrcodeBitmap);
        }
	}

	public void OnQrcodeClick(View v) {
        // This uses the phone invite link, which is a different config value from the link drawn
        // into the inline QR image.
        QrcodeActivity.start(this, "微信扫一扫邀请", MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink());
    }

    private void refreshAccount() {

		showAccountInfo();
	}

	public void showAccountInfo() {
		if(user != null) {
			if(!TextUtils.isEmpty(user.getHeader())){
				// The same default header drawable is passed in all three slots, so every fallback
				// case shows it.
				ConfigSingleton.displayImage(user.getHeader(), headImage, new int[]{R.drawable.default_header, R.drawable.default_header, R.drawable.default_header});
			}else{
				headImage.setImageResource(R.drawable.default_header);
			}
			if(!TextUtils.isEmpty(user.getNickname())){
				nicknameText.setText(user.getNickname());
			}
			// A null gender leaves both the label and the gender field untouched. For example, 'M'
			// sets the label to 男 and gender to 0, and any letter other than M or F sets 其他 and 2.
			if (user.getGender() != null) {
			    if (user.getGender().equals('M')) {
			        sexText.setText("男");
			        gender = 0;
                } else if (user.getGender().equals('F')){
			        sexText.setText("女");
			        gender = 1;
                } else {
			        sexText.setText("其他");
			        gender = 2;
                }
            }

			// The uid is shown with an "A" prefix, so uid 123 appears as A123; calling toString
			// here requires getUid() to be non-null.
			if (!StringUtils.isEmpty(user.getUid().toString())){
			    uidText.setText("A" + user.getUid().toString());
            }
		}
	}

	public void onNicknameClick(View v) {
        // The edit dialog is pre-filled with the nickname currently shown, not the one stored on
        // the user object.
        DialogHelper.showEditDialog(this, "修改昵称", nicknameText.getText().toString(), new NicknameEditListener(this));
    }

    public void onGenderClick(View v) {
        String[] gender;
        // A null or non-M/F gender selects R.array.gender, otherwise R.array.sex_gender. The list
        // always opens at index 0, and GenderListener receives the same array that was shown.
        if (user.getGender() == null || (!user.getGender().equals('M') && !user.getGender().equals('F'))) {
            gender = getResources().getStringArray(R.array.gender);
        } else {
            gender = getResources().getStringArray(R.array.sex_gender);
        }

        DialogHelper.showListDialog(this, "请选择", gender, 0, new GenderListener(this, gender));
    }

    public void saveUserInfo() {
        Character gender;

        // Maps the displayed label back to a code: 男 gives 'M', 女 gives 'F', and anything else,
        // including an empty label, gives 'O'.
        if (!TextUtils.isEmpty(sexText.getText().toString()) && sexText.getText().toString().equals("男")) {
            gender = 'M';
        } else if (!TextUtils.isEmpty(sexText.getText().toString()) && sexText.getText().toString().equals("女")) {
            gender = 'F';
        } else {
            gender = 'O';
        }

        // The callback object is itself the task; both params must be set before executeParallel
        // runs it.
        UpdateUserInfoTask updateUserInfoTask = new AccountInfoUpdateCallback(this, this);
        updateUserInfoTask.getParams().setNickname(nicknameText.getText().toString());
        updateUserInfoTask.getParams().setGender(gender);
        updateUserInfoTask.executeParallel();
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.martian_save, menu);
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_save) {
            // With no edits the screen just closes; with edits it stays open while the update task
            // runs.
            if (infoChanged == true){
                saveUserInfo();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Every close path, including cancelEdit and the login check in onCreate, passes through
        // here, so pending edits always bring up this dialog first.
        if (infoChanged == true){
            DialogBuilder.Builder builder = DialogBuilder.create(this)
                    .setTitle("修改个人信息通知");
            builder.setMessage("您已更改个人信息，是否保存修改?")
                    .setNegativeButton(new CancelDialogListener(this))
                    .setPositiveButton(new LogoutDialogListener(this))
                    .show();
        } else {
            super.finish();
        }
    }

    /**
     * Drops the edits and closes the screen.
     */
    void cancelEdit() {
        // The flag is cleared first so the overridden finish takes the super.finish branch instead
        // of showing the dialog again.
        infoChanged = false;
        finish();
    }

    public void onAccountSettingClick(View v) {
        showLogoutPopup(v);
    }


    private void showLogoutPopup(View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, and the popup is then sized to full width and
        // wrap-content height.
        final View popupView = layoutInflater.inflate(R.layout.martian_popupwindow_account_logout, null);
        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable lets taps outside the popup dismiss it, and a
        // background drawable is set alongside these flags.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        popupView.setOnTouchListener(new OutsideTouchDismissListener(this, popupView, popupWindow));

        View acpLogout = popupView.findViewById(R.id.acp_logout);
        acpLogout.setOnClickListener(new LogoutClickListener(this, popupWindow));

        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    void showProgress(boolean show, String message) {
        // A single dialog is created lazily and reused; its message is updated even when the call
        // only hides it.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        if(show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive its window; the bitmap is recycled
        // afterwards, so the QR ImageView must not draw it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (qrcodeBitmap != null) {
            qrcodeBitmap.recycle();
        }
    }
}

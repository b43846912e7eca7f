/*
 * Runs the Alipay mission payout. The phone number is first validated locally, then
 * CheckAlipayMissionUserTask is sent with the phone and whether Alipay is installed. The callbacks
 * and dialog listeners decide what comes next: the real-name check dialog leads to
 * withdrawMission, and the fail, install-prompt and success dialogs are built here for them to
 * show. loadingView is made visible before each task starts, and nothing in this class hides it
 * again.
 */
package com.lordarex.hbnews.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpauth.util.PhoneValidator;
import com.lordarex.rpcard.authtask.CheckAlipayMissionUserTask;
import com.lordarex.rpcard.authtask.WithdrawAlipayMissionMoneyTask;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianAlipayMissionActivity extends MartianActivity{

    private TextView moneyText ;
    EditText phoneEdit;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_alipay_mission);
        setBackable(true);
        setBackable(true);
        moneyText = (TextView)findViewById(R.id.alipay_money);
        phoneEdit = (EditText) findViewById(R.id.alipay_phonenum);
        loadingView = findViewById(R.id.alipay_loading_hint);

        // The saved phone number only pre-fills the field; the value actually sent is whatever the
        // field holds when a task starts.
        String savedPhone = MartianConfigSingleton.getInstance().getPhone();
        if (!StringUtils.isEmpty(savedPhone)) {
            phoneEdit.setText(savedPhone);
        }

        // A mission value of zero or less ends the screen, but finish does not leave onCreate, so
        // the amount text below is still set.
        if(MartianConfigSingleton.getInstance().getDefaultAlipayValue() <= 0) {
            showToast("任务已失效");
            finish();
        }

        moneyText.setText(MoneyFormatter.format(MartianConfigSingleton.getInstance().getDefaultAlipayValue()));
    }

    public void onWithdrawClick(View v){
        // Checks run in order: a missing or empty field shows one toast, a bad format shows
        // another, and only a number that passes both reaches checkMissionUser.
        if(phoneEdit == null || StringUtils.isEmpty(phoneEdit.getText().toString())) {
            showToast("手机号不能为空");
            return;
        }
        if(!PhoneValidator.isValidPhone(phoneEdit.getText().toString())){
            showToast("错误的手机号格式");
            return;
        }

        checkMissionUser();
    }

    public void checkMissionUser() {
        loadingView.setVisibility(View.VISIBLE);
        CheckAlipayMissionUserTask checkAlipayMissionUserTask = new MissionWithdrawCallback(this, this);
        checkAlipayMissionUserTask.getParams().setPhone(phoneEdit.getText().toString());
        // Sends 1 when the Alipay package is installed on the device and 0 otherwise.
        if (ShareHelper.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            checkAlipayMissionUserTask.getParams().setIsInstalled(1);
        } else {
            checkAlipayMissionUserTask.getParams().setIsInstalled(0);
        }
        checkAlipayMissionUserTask.executeParallel();
    }

    /**
     * The field is pre-filled with the saved real name. The cancel button's listener does nothing,
     * and the confirm listener reads realnameEdit.
     */
    final void showCheckInfoDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View checkView = inflater.inflate(R.layout.dialog_check_info, null);
        final EditText realnameEdit = (EditText)checkView.findViewById(R.id.realname);

        String savedNickname = MartianConfigSingleton.getInstance().getRealname();
        if(!StringUtils.isEmpty(savedNickname)) {
            realnameEdit.setText(savedNickname);
        }

        new AlertDialog.Builder(this).setTitle("信息校验")
                .setView(checkView)
                .setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
                .setPositiveButton(R.string.confirm, new AlipayNameDialogListener(this, realnameEdit))
                .show();
    }

    public void withdrawMission(String realname) {
        loadingView.setVisibility(View.VISIBLE);
        WithdrawAlipayMissionMoneyTask withdrawAlipayMissionMoneyTask = new AlipayWithdrawCallback(this, this);
        // The phone is read from the field again here, so an edit made after the check would be
        // the one sent.
        withdrawAlipayMissionMoneyTask.getParams().setPhone(phoneEdit.getText().toString());
        withdrawAlipayMissionMoneyTask.getParams().setRealname(realname);
        withdrawAlipayMissionMoneyTask.executeParallel();
    }

    public void showFailDialog() {
        View extraFailView = getLayoutInflater().inflate(R.layout.martian_popupwindow_alipay_fail, null);
        final com.lordarex.dialog.Dialog dialog;
        ImageView closeExtraFailDialog = (ImageView) extraFailView.findViewById(R.id.rd_close);
        TextView forwardAlipay = (TextView) extraFailView.findViewById(R.id.alipay_forward);
        TextView alipayFailHint = (TextView) extraFailView.findViewById(R.id.alipay_hint);
        // Only when no Alipay password is saved are the hint and button texts replaced; otherwise
        // the layout's own texts stay.
        if (StringUtils.isEmpty(MartianConfigSingleton.getInstance().getAlipayPassword()) ) {
            alipayFailHint.setText("该手机号已使用过支付宝");
            forwardAlipay.setText("知道了");
        }

        // The dialog cannot be cancelled, so only the two click listeners close it; they are
        // attached after show because they need the dialog that show returns.
        DialogBuilder.Builder builder = com.lordarex.dialog.DialogBuilder.create(this)
                .setView(extraFailView)
                .setCancelable(false);
        builder.setTransparentBackground(true);
        dialog = builder.show();
        forwardAlipay.setOnClickListener(new CopyAlipayAccountListener(this, dialog));
        closeExtraFailDialog.setOnClickListener(new CloseAlipayDialogListener(this, dialog));
    }

    public void showAlipayDialog(String msg) {
        LayoutInflater alipayLayout = this.getLayoutInflater();
        View extraView = alipayLayout.inflate(R.layout.martian_popupwindow_alipay, null);

        final com.lordarex.dialog.Dialog dialog;
        ImageView closeDialog = (ImageView) extraView.findViewById(R.id.rd_close);
        TextView alipayInstallLayout = (TextView) extraView.findViewById(R.id.alipay_install);
        TextView alipayDescription = (TextView) extraView.findViewById(R.id.alipay_desc);
        // There are three cases. Installed and marked installed in the config offers a jump to
        // Alipay with the phone in the text; installed but not marked asks the user to reinstall;
        // not installed offers a download and registration with the phone.
        if (ShareHelper.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            if (MartianConfigSingleton.getInstance().isAlipayInstalled()) {
                alipayInstallLayout.setText("跳转到支付宝");
                alipayDescription.setText("用手机号" + msg + "注册支付宝提现");
            } else {
                alipayInstallLayout.setText("下载支付宝");
                alipayDescription.setText("需卸载现有支付宝并重新回这里点击下载安装");
            }
        } else {
            alipayInstallLayout.setText("下载支付宝");
            alipayDescription.setText("点击下载并用手机号" + msg + "注册支付宝");
        }

        DialogBuilder.Builder builder = com.lordarex.dialog.DialogBuilder.create(this)
                .setView(extraView)
                .setCancelable(false);
        builder.setTransparentBackground(true);
        dialog = builder.show();
        alipayInstallLayout.setOnClickListener(new AlipayInstallListener(this, dialog));
        closeDialog.setOnClickListener(new CloseAlipayPromptListener(this, dialog));
    }

    public void showWithdrawSuccessDialog(){
        LayoutInflater alipayLayout = this.getLayoutInflater();
        View extraView = alipayLayout.inflate(R.layout.martian_popupwindow_alipay, null);

        final com.lordarex.dialog.Dialog dialog;
        ImageView closeDialog = (ImageView) extraView.findViewById(R.id.rd_close);
        TextView alipayInstallLayout = (TextView) extraView.findViewById(R.id.alipay_install);
        TextView alipayDescription = (TextView) extraView.findViewById(R.id.alipay_desc);

        // Reuses the install-prompt layout; the dialog appears only when Alipay is installed, and
        // otherwise a toast reports the success.
        if (ShareHelper.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            alipayInstallLayout.setText("跳转到支付宝");
            alipayDescription.setText("提现成功！\n点击进入支付宝查看详情");
            DialogBuilder.Builder builder = com.lordarex.dialog.DialogBuilder.create(this)
                    .setView(extraView)
                    .setCancelable(false);
            builder.setTransparentBackground(true);
            dialog = builder.show();
            alipayInstallLayout.setOnClickListener(new AlipayNotInstalledListener(this, dialog));
            closeDialog.setOnClickListener(new ClosePopupClickListener(this, dialog));
        } else {
            showToast("提现成功");
        }
    }
}

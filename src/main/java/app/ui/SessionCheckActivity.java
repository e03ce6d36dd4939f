/*
 * Binding activity that checks the stored session each time its window gains focus. With no stored
 * member index, it shows a logout confirmation through LoginHelper. Otherwise, if the mPayExpire
 * preference equals "Y", it shows a warning that cannot be cancelled or dismissed by an outside
 * touch. That warning's OK button starts the main activity in a cleared task and finishes this
 * one. The warning is skipped when the context is the main activity itself.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.dialog.WarningDialog;

import kotlin.jvm.functions.Function3;

import app.core.monkeysphone.ActMain;

import app.util.LoginHelper;
import app.util.PrefStore;
import app.util.StringUtils;

public abstract class SessionCheckActivity<VB extends ViewBinding> extends BindingActivity<VB> {

    public SessionCheckActivity(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate) {
        super(inflate);
    }

    private void showExpiredDialog(Context context){
        if (!(context instanceof ActMain)) {
            WarningDialog.Builder builder = new WarningDialog.Builder();
            builder.setMessage("사용기간이 만료되었습니다.\nVIP인증이 필요합니다.");
            builder.setOk("확인", () -> returnToMain(context));
            WarningDialog warningDialog = builder.build();
            warningDialog.setCancelable(false);
            warningDialog.setCancelOnOutsideTouch(false);
            warningDialog.show(getSupportFragmentManager(), WarningDialog.class.getSimpleName());
        }
    }

    private static void returnToMain(Context context) {
        Intent goMain = new Intent(context, ActMain.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task, so the main activity ends
        // up alone and back navigation cannot return here.
        goMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(goMain);
        // Only an Activity context can be finished; other contexts just launch the main screen.
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, so closing a dialog or returning from another screen
        // repeats the check.
        if (hasFocus) {
            if (StringUtils.isNullOrEmpty(PrefStore.getMemberIdx(this))) {
                LoginHelper.showConfirmDialog(this, "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.");
            } else if (PrefStore.getPref(this, "mPayExpire").equals("Y")) {
                showExpiredDialog(this);
            }
        }
    }
}

/*
 * A transparent activity opened for a push message, reading the "message" and "type" extras from
 * its intent. For the two logout push types it either logs out and finishes, when
 * StringUtils.isOnlyActivity reports true, or shows a confirm dialog carrying the message. Any
 * other type does nothing here.
 */
package app.core.monkeysphone;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sjw.core.monkeysphone.firebase.MyFirebaseMessagingService;
import app.util.LoginHelper;
import app.util.StringUtils;

public class ActPushDialog extends AppCompatActivity {

    String pushMessage;

    private void handleLogoutPush(AppCompatActivity activity) {
        if (StringUtils.isOnlyActivity(activity)) {
            LoginHelper.logoutAndNavigate(activity, false, false);
            finish();
        } else {
            LoginHelper.showConfirmDialog(activity, pushMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 창 꾸미기
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The launching intent must carry extras, because getExtras() is used without a null
        // check.
        pushMessage = getIntent().getExtras().getString("message");

        MyFirebaseMessagingService.PushType type = StringUtils.getSerializable(getIntent().getExtras(), "type", MyFirebaseMessagingService.PushType.class);

        // 타입 로그아웃
        if (type == MyFirebaseMessagingService.PushType.LOGOUT_CHANGE || type == MyFirebaseMessagingService.PushType.LOGOUT_DELETED) {
            // 강제 로그아웃 되었음

            handleLogoutPush(this);
        }
    }
}

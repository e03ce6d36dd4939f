/*
 * Handles the login button by reading the mail and password from the form. If either is empty it
 * shows a centered toast and stops, with mail checked first. Otherwise it passes both, together
 * with the auto-login selection, to LoginActivity.requestLogin.
 */
package sjw.core.monkeysphone.screen.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.LoginBinding;

import app.util.StringUtils;
import app.util.ToastHelper;

final class LoginClickListener extends Lambda implements Function1 {
    final LoginBinding binding;
    final LoginActivity activity;

    LoginClickListener(LoginBinding loginBinding, LoginActivity loginActivity) {
        super(1);
        this.binding = loginBinding;
        this.activity = loginActivity;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        String mail = binding.mailInput.getText().toString();
        String password = binding.passwordInput.getText().toString();
        // When both fields are empty, only the mail prompt appears.
        if (StringUtils.isEmpty(mail)) {
            ToastHelper.showCentered(activity.getApplicationContext(), "이메일을 입력해주세요.");
            return Unit.INSTANCE;
        } else if (StringUtils.isEmpty(password)) {
            ToastHelper.showCentered(activity.getApplicationContext(), "비밀번호를 입력해주세요.");
            return Unit.INSTANCE;
        } else {
            LoginActivity.requestLogin(activity, mail, password, binding.autoLoginText.isSelected());
            return Unit.INSTANCE;
        }
    }
}

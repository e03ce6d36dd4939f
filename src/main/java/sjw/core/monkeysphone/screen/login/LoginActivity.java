/*
 * Shows the login screen, wiring each view to a small Function1 listener class declared here, and
 * sends the credentials through LoginHelper. A sign-up that ends with RESULT_OK in JoinActivity
 * comes back through joinLauncher and logs in at once with the returned mail and password, with
 * auto-login on. On success the PrefStore flags are updated and ActMain replaces this screen; on
 * failure the server message is shown in a dialog.
 */
package sjw.core.monkeysphone.screen.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.imageload.ViewExtensions;
import app.preview.PreviewFragment;
import app.ui.SimpleBindingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.util.BasicDialog;
import app.util.LoginHelper;
import app.util.PasswordHasher;
import app.util.PrefStore;

import app.core.monkeysphone.ActFind;
import app.core.monkeysphone.ActMain;
import app.ui.binding.LoginBinding;
import sjw.core.monkeysphone.screen.join.JoinActivity;

/**
 * Opens ActFind when the find-password button is tapped.
 */
final class FindPassClickListener extends Lambda implements Function1 {
    final LoginActivity activity;

    FindPassClickListener(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        activity.startActivity(new Intent(activity, ActFind.class));
        return Unit.INSTANCE;
    }
}

final class JoinClickListener extends Lambda implements Function1 {
    final LoginActivity activity;

    JoinClickListener(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        LoginActivity.openJoin(activity);
        return Unit.INSTANCE;
    }
}

/**
 * Opens the preview sheet with agent mode off; its checker sends the user on to sign-up.
 */
final class PreviewClickListener extends Lambda implements Function1 {
    final LoginActivity activity;

    PreviewClickListener(LoginActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        PreviewFragment preview = new PreviewFragment();
        preview.setAgent(false);
        preview.setChecker(new PreviewConfirmListener(this.activity));
        preview.show(this.activity.getSupportFragmentManager(), PreviewFragment.class.getName());
        return Unit.INSTANCE;
    }
}

public final class LoginActivity extends SimpleBindingActivity {
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> joinLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onJoinResult(this, result));

    public LoginActivity() {
        super(LoginBindingInflater.INSTANCE);
    }

    // 다른 클래스의 클릭 리스너에서 호출하는 진입점
    public static final void openJoin(LoginActivity activity) {
        activity.launchJoin();
    }

    public static final void requestLogin(LoginActivity activity, String mail, String password, boolean autoLogin) {
        activity.login(mail, password, autoLogin);
    }

    /**
     * Any result other than RESULT_OK is ignored; if an extra is missing, login receives null for
     * that mail or password.
     */
    private static final void onJoinResult(LoginActivity activity, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String mail = data != null ? data.getStringExtra(JoinActivity.JOIN_MAIL_EXTRA) : null;
            data = result.getData();
            activity.login(mail, data != null ? data.getStringExtra(JoinActivity.JOIN_PASSWORD_EXTRA) : null, true);
        }
    }

    @Override
    public void initContent() {
        LoginBinding binding = (LoginBinding)getBinding();
        TextView autoLoginView = binding.autoLoginText;
        ViewExtensions.setOnSingleClick(autoLoginView, PreviewToggleListener.INSTANCE);
        TextView findPassView = binding.findPassButton;
        ViewExtensions.setOnSingleClick(findPassView, new FindPassClickListener(this));
        TextView joinView = binding.joinButton;
        ViewExtensions.setOnSingleClick(joinView, new JoinClickListener(this));
        TextView loginView = binding.loginButton;
        ViewExtensions.setOnSingleClick(loginView, new LoginClickListener(binding, this));
        ImageView previewView = binding.previewButton;
        ViewExtensions.setOnSingleClick(previewView, new PreviewClickListener(this));
    }

    @Override
    public void initViews() {
        LoginBinding binding = (LoginBinding)getBinding();
        // Auto-login starts selected; PreviewToggleListener flips this state, and
        // LoginClickListener passes it as the autoLogin flag.
        binding.autoLoginText.setSelected(true);
        ImageView previewView = binding.previewButton;
        ViewExtensions.show(previewView, true);
    }

    private final void launchJoin() {
        Intent intent = new Intent(this, JoinActivity.class);
        this.joinLauncher.launch(intent);
    }

    /**
     * The password is hashed with PasswordHasher before LoginHelper sees it, the same way
     * JoinActivity hashes it at sign-up.
     */
    private final void login(String mail, String password, boolean autoLogin) {
        LoginActivity activity = this;
        LoginHelper.checkLogin(
                false, activity, mail, PasswordHasher.hash(password), new LoginHelper.LoginCallback(){

            @Override
            public void onSuccess(String key) {
                // Sets the "encrypted" flag to "Y" once, and only while hashing is enabled and the
                // flag is not already "Y".
                if (PasswordHasher.encryptionEnabled && !Intrinsics.areEqual(PrefStore.getPref(activity.getApplicationContext(), "encrypted"), "Y")) {
                    PrefStore.setPref(activity.getApplicationContext(), "encrypted", "Y");
                }
                // mLogin stores the auto-login choice as "Y" or "N".
                if (autoLogin) {
                    PrefStore.setPref(activity.getApplicationContext(), "mLogin", "Y");
                } else {
                    PrefStore.setPref(activity.getApplicationContext(), "mLogin", "N");
                }
                Intent intent = new Intent(activity, ActMain.class);
                // CLEAR_TOP plus finish means the login screen does not stay under ActMain; the
                // key from the callback is passed on as the passwordTempKey extra.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(LoginHelper.passwordTempKey, key);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onFailure(String errorCode, String _message) {
                BasicDialog dialog = new BasicDialog(activity);
                String content = _message;
                // Server messages may contain a backslash followed by n as two literal characters;
                // these are turned into real line breaks, so "a\\nb" shows on two lines.
                if (StringsKt.contains(content, "\\n", false)) {
                    content = StringsKt.replace(content, "\\n", "\n", false);
                }
                dialog.setContent(content);
                dialog.setOkButton(null);
                dialog.show();
            }
        });
    }

    @Override
    protected void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PrefStore.getPref(this, "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.initViews();
        this.initContent();
    }
}

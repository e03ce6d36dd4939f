/*
 * Runs the launch screen and decides where the user goes next. Two tracks start together from
 * onPrepared: a chain of four text animations that ends with bouncing dots, and a network check
 * followed by a version check and push-token setup. Each track sets its own flag, animationDone or
 * pushStarted, and then calls autoLogin. autoLogin acts only when both flags are set, so whichever
 * track finishes second starts the login. autoLogin fetches a push token, then either logs in with
 * stored credentials and opens ActMain or opens LoginActivity, finishing this activity either way.
 */
package app.core.monkeysphone;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.util.BasicDialog;
import app.util.LoginHelper;
import app.util.PasswordHasher;
import app.util.PrefStore;
import app.util.StringUtils;

import app.push.PushTokenManager;

import app.api2.VersionCheckRequest;

import sjw.core.monkeysphone.screen.login.LoginActivity;

import app.ui.binding.SplashBinding;

import base.BaseActivity;

import splash.SplashScreenInstaller;

public class ActSplash extends BaseActivity {

    /**
     * Completion flags for the two startup tracks; autoLogin reads both and does nothing until
     * each is true.
     */
    boolean animationDone = false;
    boolean pushStarted = false;
    /**
     * Passed to VersionCheckRequest.showVersionCheck together with finishAction.
     */
    String serverErrorMessage = "서버에 접속할 수 없습니다.";

    SplashBinding binding;

    /**
     * Closes the splash; handed to the version check as one of its arguments.
     */
    Runnable finishAction = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Lets the anonymous listeners and callbacks below refer to the activity without writing
     * ActSplash.this.
     */
    private ActSplash getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreenInstaller.install(this);
        setScreenMode(1);
        super.onCreate(savedInstanceState);

        // binding must be assigned before setStatus runs, because setStatus writes to
        // binding.tvSplashMessage.
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 로더 메시지
        setStatus("당신의 비즈니스 파트너 , 예시상사");

        // The remaining startup work is in onPrepared.
        prepare(true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pauses in milliseconds between the text animations: 600 after the first ends, 500 after the
     * second and 100 after the third.
     */
    final long firstDelay = 600;
    final long secondDelay = 500;
    final long thirdDelay = 100;

    /**
     * The animations run asynchronously, so the network and version checks proceed while the text
     * is still moving.
     */
    @Override
    public void onPrepared() {

        // Runs before either track, so the StringUtils calls in the login callbacks come after it.
        StringUtils.init(getActivity());

        // 스플래시 애니메이션을 실행한다.
        startTextAnimations();

        // 네트워크 체크
        checkNetworkAndVersion();
    }

    private void startTextAnimations() {

        playTextAnimations();
    }

    /**
     * Each step starts only from the previous step's success callback: network, then version, then
     * push-token start and autoLogin. A failed network check stops the chain at its dialog.
     */
    private void checkNetworkAndVersion() {
        setStatus("네트워크 연결을 확인 중입니다.");
        checkNetwork(new Runnable() {
            @Override
            public void run() {
                setStatus("버전을 확인 중입니다.");
                checkVersion(new Runnable() {
                    @Override
                    public void run() {
                        new PushTokenManager().start(getActivity());
                        // Set after the push manager starts; autoLogin still waits if the
                        // animation track has not finished.
                        pushStarted = true;
                        autoLogin();
                    }
                });
            }
        });
    }

    private void setStatus(String message) {
        binding.tvSplashMessage.setText(message);
    }

    private void animateLogos() {

        // The three dots bounce with staggered starts: dot 1 at 0 ms, dot 2 at 200 ms and dot 3 at
        // 400 ms.
        ImageView[] dots = new ImageView[]{binding.ivSplashDot1
                , binding.ivSplashDot2
                , binding.ivSplashDot3};
        // Negated so that the TRANSLATION_Y target moves each dot upward.
        int distanceInPixels = getResources().getDimensionPixelSize(R.dimen.detail_margin_5) * -1;

        for(int i=0; i<dots.length; i++) {
            // Makes the dot group visible before the first bounce is posted; repeating the call on
            // later passes changes nothing.
            binding.groupSplashDot.setVisibility(View.VISIBLE);
            // A final copy of the loop index is needed because the lambda cannot capture the
            // changing i.
            final int idx = i;
            new Handler(Looper.getMainLooper()).postDelayed(() -> animateBounce(dots, idx, distanceInPixels), i * 200); // 0.2초 간격으로 애니메이션 시작
        }
    }
    /**
     * Moves the image from 0 to the offset over 1000 ms and back again in REVERSE mode, forever,
     * so each full up-and-down cycle takes 2 seconds.
     */
    private static void animateBounce(ImageView[] images, int i, int distanceInPixels) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(images[i], View.TRANSLATION_Y, 0f, distanceInPixels);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    /**
     * The sequence is text1 on llSplashText1, then after 600 ms text1_2 on ivSplashText12, after
     * 500 ms text1_4 on ivSplashText14, after 100 ms text2 on ivSplashText2, and 500 ms after that
     * the dots start and autoLogin is called. A single listener drives the chain by checking which
     * animation just ended.
     */
    private void playTextAnimations() {

        Animation animText1 = AnimationUtils.loadAnimation(this, R.anim.ani_splash_text1);
        Animation animText12 = AnimationUtils.loadAnimation(this, R.anim.ani_splash_text1_2);
        // fillBefore applies the first frame before the animation starts; fillAfter keeps the last
        // frame after it ends, so text1_4 and text2 leave their views in their final pose.
        animText12.setFillBefore(true);
        Animation animText14 = AnimationUtils.loadAnimation(this, R.anim.ani_splash_text1_4);
        animText14.setFillAfter(true);
        Animation animText2 = AnimationUtils.loadAnimation(this, R.anim.ani_splash_text2);
        animText2.setFillBefore(true);
        animText2.setFillAfter(true);

        Animation.AnimationListener l = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // These two views are made visible only at the moment their own animation begins.
                if(animation.equals(animText14)) {
                    binding.ivSplashText14.setVisibility(View.VISIBLE);
                } else if(animation.equals(animText2)) {
                    binding.ivSplashText2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View nextView = null;
                Animation nextAnim = null;
                long delay = 0;
                if(animation.equals(animText1)) {
                    nextView = binding.ivSplashText12;
                    nextAnim = animText12;
                    delay = firstDelay;
                } else if(animation.equals(animText12)) {
                    nextView = binding.ivSplashText14;
                    nextAnim = animText14;
                    delay = secondDelay;
                } else if(animation.equals(animText14)) {
                    nextView = binding.ivSplashText2;
                    nextAnim = animText2;
                    delay = thirdDelay;
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(()-> {
                        animationDone = true;
                        animateLogos();
                        autoLogin();
                    }, 500);
                }
                // nextAnim stays null only in the final branch, so the chain stops after text2.
                if(nextAnim != null) {
                    // Effectively final copies are required for capture by the delayed lambda.
                    View finalNextView = nextView;
                    Animation finalNextAnim = nextAnim;
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> startAnimationOn(finalNextView, finalNextAnim)
                            , delay);
                }
            }
            private static void startAnimationOn(View v, Animation a) {
                v.setAnimation(a);
                v.startAnimation(a);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };


        // The shared listener is attached to all four animations, but only text1 is started here;
        // each later one is started from onAnimationEnd.
        animText1.setAnimationListener(l);
        animText12.setAnimationListener(l);
        animText14.setAnimationListener(l);
        animText2.setAnimationListener(l);
        binding.llSplashText1.setAnimation(animText1);
        binding.llSplashText1.startAnimation(animText1);

    }

    /**
     * Called once from each track; the first call returns without effect, and the call that finds
     * both flags set does the work.
     */
    private void autoLogin() {

        if(animationDone && pushStarted) {
            setStatus("로딩이 완료되었습니다! 로그인 중입니다.");

            PushTokenManager pushTokenManager = new PushTokenManager();
            pushTokenManager.fetchToken(getActivity(), new PushTokenManager.TokenCallback() {
                @Override
                public void onToken(String token) {

                    // 로그인 체크
                    if(PrefStore.getPref(getActivity(), "mLogin").equals("Y")) {

                        // 설치 유저가 로그인 상태인 경우, 자동로그인한다.
                        String mPass = PrefStore.getPref(getActivity(), "mPass");
                        // While hashing is enabled and the "encrypted" flag is not "Y", the stored
                        // password is hashed before it is sent; the flag is set only after a
                        // successful login.
                        if(PasswordHasher.encryptionEnabled
                                && !PrefStore.getPref(getActivity(), "encrypted").equals("Y")) {
                            mPass = PasswordHasher.hash(mPass);
                        }

                        LoginHelper.checkLoginWithRetry(
                                true
                                , getActivity()
                                , PrefStore.getPref(getActivity(), "mMail")
                                , mPass
                                , false
                                , new LoginHelper.LoginCallback() {
                                    @Override
                                    public void onSuccess(String pass) {
                                        setStatus("자동 로그인 성공. 메인으로 이동합니다.");

                                        // 비밀번호가 해시되었음을 기록한다.
                                        if(PasswordHasher.encryptionEnabled
                                                && !PrefStore.getPref(getActivity(), "encrypted").equals("Y")) {
                                            PrefStore.setPref(getActivity(), "encrypted", "Y");
                                        }

                                        // The pass returned by the login callback, not the stored
                                        // one, is forwarded to the main screen.
                                        navigateToMain(pass);

                                    }

                                    @Override
                                    public void onFailure(String errorCode, String message) {
                                        // An empty message goes straight to the login screen.
                                        // Otherwise the message is shown in a dialog whose OK
                                        // button also leads to the login screen.
                                        if(StringUtils.isEmpty(message)) {
                                            navigateToLogin();
                                        } else {
                                            BasicDialog dialog = new BasicDialog(getActivity());
                                            dialog.setContent(message);
                                            dialog.setOkButton(v -> retry(v));
                                            dialog.show();
                                        }
                                    }

                                    private void retry(View v) {
                                        navigateToLogin();
                                    }
                                }
                        );

                    } else {
                        navigateToLogin();
                    }
                }
            });

        }
    }
    /**
     * Passes the password under LoginHelper.passwordTempKey; finish() removes the splash from the
     * back stack.
     */
    private void navigateToMain(String pass) {
        Intent intent = new Intent(this, ActMain.class);
        intent.putExtra(LoginHelper.passwordTempKey, pass);
        startActivity(intent);
        finish();
    }
    private void navigateToLogin() {
        // 로그인 창으로 이동합니다.
        setStatus("로딩이 완료되었습니다! 로그인 창으로 이동합니다.");
        Intent intent = new Intent(ActSplash.this, LoginActivity.class);
        // If LoginActivity is already in the task, CLEAR_TOP removes the activities above it
        // rather than stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * On Android Q and later, the active network's capabilities are read; earlier versions query
     * the deprecated NetworkInfo for each transport type. If no connection is found, a dialog lets
     * the user retry with the same action. If no ConnectivityManager is available, the dialog's OK
     * button closes the activity instead.
     */
    protected void checkNetwork(Runnable action) {
        // 네트워크 연결 상태를 확인한다.
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {

            // The Wi-Fi and WiMAX flags are set only on the pre-Q path; on Q and later they stay
            // false.
            boolean isWifiAvailable = false;
            boolean isWimaxAvailable = false;
            boolean isMobileAvailable = false;
            boolean isEthernetAvailable = false;
            boolean isNetworkAvailable = false;
            boolean hasCapabilities = false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
                // hasCapabilities becomes true whenever capabilities exist, even without
                // NET_CAPABILITY_INTERNET, and that alone lets the check at the end pass and run
                // the action.
                if (nc != null) {
                    hasCapabilities = true;
                    isNetworkAvailable = nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    isMobileAvailable = nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    isEthernetAvailable = nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    isNetworkAvailable = false;
                    isMobileAvailable = false;
                    isEthernetAvailable = false;
                }
            } else {

                //noinspection deprecation
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                //noinspection deprecation
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                //noinspection deprecation
                NetworkInfo wimax = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

                //noinspection deprecation
                NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                //noinspection deprecation
                NetworkInfo ethernet = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);


                // isConnectedOrConnecting also counts a connection that is still being set up, so
                // a network that is connecting passes the check.
                isNetworkAvailable = (activeNetwork != null) && (activeNetwork.isConnected() || activeNetwork.isConnectedOrConnecting());
                isWifiAvailable = (wifi != null) && (wifi.isConnected() || wifi.isConnectedOrConnecting());
                isWimaxAvailable = (wimax != null) && (wimax.isConnected() || wimax.isConnectedOrConnecting());
                isMobileAvailable = (mobile != null) && (mobile.isConnected() || mobile.isConnectedOrConnecting());
                isEthernetAvailable = (ethernet != null) && (ethernet.isConnected() || ethernet.isConnectedOrConnecting());
            }

            // The error dialog appears only when every flag is false; any single true value runs
            // the action.
            if (!hasCapabilities && !isNetworkAvailable && !isWifiAvailable && !isWimaxAvailable && !isMobileAvailable && !isEthernetAvailable) {

                BasicDialog errorDialog = new BasicDialog(getActivity());
                errorDialog.setContent("서버에 연결할 수 없습니다.\n네트워크 상태를 확인해주세요.");
                errorDialog.setOkButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing OK repeats the whole check with the same action, so the user
                        // stays on this dialog until a connection appears.
                        checkNetwork(action);
                    }
                });
                // Not cancelable, so the dialog can be left only through its OK button.
                errorDialog.setCancelable(false);
                errorDialog.show();

            } else {
                action.run();
            }

        } else {
            BasicDialog errorDialog = new BasicDialog(getActivity());
            errorDialog.setContent("연결 상태를 확인할 수 없습니다.\n잠시 후 다시 시도해주세요.");
            errorDialog.setOkButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }

    protected void checkVersion(Runnable action) {
        // The trailing arguments are serverErrorMessage, finishAction and false.
        VersionCheckRequest.showVersionCheck(this
                , new VersionCheckRequest.VersionResultListener() {
            @Override
            public void onVersionResult(float currentVersion, float latestVersion, String code) {
                String current = "" + currentVersion;
                // A latestVersion of -1 is shown as "연결 실패" instead of a number. Because any
                // current version of at least -1 passes the comparison below, 1.2 against -1 still
                // runs the action.
                String latest = latestVersion == -1 ? "연결 실패" : "" + latestVersion;
                setStatus("현재버전 : " + current + "\n최신버전 : " + latest);
                // Float comparison: current 1.3 against latest 1.2 continues, while 1.1 against
                // 1.2 shows the update recommendation, which receives the same action.
                if(currentVersion >= latestVersion) {
                    if(action!=null) {
                        action.run();
                    }
                } else {
                    // 최신버전 업데이트 권장한다.
                    VersionCheckRequest.showRecommendUpdate(ActSplash.this, true, action);
                }
            }
        }, serverErrorMessage, finishAction, false);
    }
}

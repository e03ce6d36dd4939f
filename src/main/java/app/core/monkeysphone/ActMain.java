/*
 * Drives the app's main screen: it inflates the layout, wires the navigation drawer and menu
 * buttons, and on each resume reloads notices, the seasonal theme, member data, payment status and
 * a top-three ranking from the server. Server calls are anonymous subclasses of request classes
 * whose onResult updates views through the shared binding field, so binding must exist before any
 * of them run. Two timed rotations live here, banner image cycling and ranking text cycling, each
 * driven by a main-looper Handler that reschedules itself and is stopped in onStop. Menu taps are
 * routed to MainClickHandler, which gates most of them behind a payment check.
 */
package app.core.monkeysphone;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.AddressSearchParser;
import app.api2.BaseServerClient;
import app.api2.CouponResponseParser;
import app.api2.MediaRequest;
import app.api2.MemberRequest;
import app.api2.NoticeParser;
import app.api2.PayCheckParser;
import app.api2.RequestResponseParser;
import app.api2.ServerResult;
import app.api2.SimpleRequest;
import app.api2.SubUrlRequest;
import app.api2.VersionCheckRequest;

import sjw.core.monkeysphone.screen.appsetting.SettingActivity;
import sjw.core.monkeysphone.screen.contact.ContactActivity;
import sjw.core.monkeysphone.screen.recorder.RecorderMenuContainerActivity;

import app.dialog.InputDialog;
import app.dialog.LoginCodeDialog;
import app.dialog.NoticeDialogFragment;
import app.dialog.ImageDialogFragment;

import app.plan2.BannerSlot;
import app.plan2.DeviceOrder;
import app.plan2.PlanDetail;
import app.plan2.ServiceInfo2;
import app.plan2.SelectableOption;
import app.plan2.ServiceInfo;

import app.push.ContentSelectLogger;

import app.ui.binding.ActMainBinding;
import app.ui.binding.DrawerLayoutBinding;
import app.ui.binding.MainScreenBinding;

import app.util.BasicDialog;
import base.BaseActivity;
import app.util.LoginHelper;
import app.util.PasswordHasher;
import app.util.PermissionResultCallback;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.weather.flakes.FlakeType;

import calendar.PublicHolidayFragment;

import app.player.ConfirmFragment;

import guidebook.GuideFragment;

import permission.DetailTask;
import permission.PermissionType;

import app.preview.PreviewFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class ActMain extends BaseActivity {
    ActMainBinding binding;

    // 배너
    BannerSlot[] banners;
    /**
     * Current image position per banner slot, advanced and wrapped to zero by the rotation
     * handler; its four entries line up with the four slots and the four switchers.
     */
    int[] bannerIndexes = { 0, 0, 0, 0 }; // 각각 0번 이미지부터 시작

    /**
     * Parallel to banners: switcher i shows slot i, and handler i, created only when slot i is
     * active and rotating, drives its cycle.
     */
    ImageSwitcher[] bannerSwitchers;
    Handler[] bannerHandlers;

    // 랭킹
    int[] medalImages = { R.drawable.img_medal_gold, R.drawable.img_medal_silver, R.drawable.img_medal_bronze };
    /**
     * Holds up to three ranking descriptions from the last successful load, or null when the load
     * failed or returned nothing; medalImages is indexed by the same position, so the cap of three
     * keeps medal lookups in range.
     */
    String[] rankNames;
    int rankIndex = 0;
    TextSwitcher rankSwitcher;
    ImageSwitcher rankImageSwitcher;
    Handler rankHandler;
    /**
     * rankInterval is the number of milliseconds between ranking changes; the two durations are
     * applied to the in and out animations of both rank switchers.
     */
    final int rankInterval = 3000, rankInDuration = 500, rankOutDuration = 500;

    /**
     * Writes both version numbers into the drawer and opens the update recommendation dialog when
     * the first reported float is lower than the second. A second value of -1 is displayed as a
     * connection-failure label on the latest-version line instead of a number.
     */
    private void checkAppVersion() {
        VersionCheckRequest.checkVersion(getActivityContext(), new VersionCheckRequest.VersionResultListener() {
            @Override
            public void onVersionResult(float serverVersionInt, float clientVersionInt, String versionUrl) {
                String clientVersionName = "" + serverVersionInt;
                String serverVersionName = "" + (clientVersionInt == -1 ? "연결 실패" : clientVersionInt);

                binding.drawerContent.tvDrawerVersionRecent.setText("최신버전 : " + serverVersionName);
                binding.drawerContent.tvDrawerVersionCurrent.setText("현재버전 : " + clientVersionName);

                if (serverVersionInt < clientVersionInt) {
                    VersionCheckRequest.showUpdateDialog(getActivityContext(), "※ 이전버전 이용 시 자동기입위치 및 오류가 있을 수 있으니 최신버전설치를 권장합니다.",
                            true, false, true, null);
                }
            }
        });
    }

    /**
     * Builds the four banner slots fresh on each call. Only the first slot is filled, with a
     * single image picked by whether today is before a fixed cutoff date; the other three stay
     * null, which isBannerActive treats as inactive, so their switchers are hidden.
     */
    private BannerSlot[] createBanners() {
        BannerSlot[] banners = new BannerSlot[4];

        int resId;
        if (StringUtils.isBeforeDate(2024, 2, 1))
            resId = R.drawable.img_main_banner_mintit;
        else
            resId = R.drawable.img_main_banner_mintit2;

        banners[0] = new BannerSlot(
            new BannerSlot.Source(resId, 3500)
        );
        banners[1] = null;
        banners[2] = null;
        banners[3] = null;
        return banners;
    }

    /**
     * Fetches the main header notice and theme. A status of Y supplies a list whose entries are,
     * in order, the header text, a FlakeType name, the notice word and a FontType name; any other
     * status keeps the built-in header text, no effect and the default font.
     */
    private void loadNotice() {
        new NoticeParser(getActivityContext(), NoticeParser.NoticeKind.MAIN)
        {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                String content = "당신의 비즈니스 파트너 예시솔루션";
                FlakeType effectKey = FlakeType.NONE;
                String effectWord = "";
                FontType fontKey = FontType.NONE;

                if (result.getStatus().equals("Y")) {
                    ArrayList items = result.getItems();
                    // Only the text entry is read without a guard. Each later entry is optional: a
                    // missing index or a name that matches no enum constant throws, the exception
                    // is swallowed, and that setting keeps its default, so a list holding just the
                    // text and an unknown effect name ends with effect NONE and font NONE.
                    content = (String)items.get(0);
                    try {
                        effectKey = FlakeType.valueOf((String) items.get(1));
                    } catch (Exception e) { }
                    try {
                        effectWord = (String)items.get(2);
                    } catch (Exception e) { }
                    try {
                        fontKey = FontType.valueOf((String) items.get(3));
                    } catch (Exception e) { }
                }

                // Concatenating with an empty string turns a null text entry into the word null
                // instead of throwing; setSelected(true) is what lets a marquee-ellipsized
                // TextView start scrolling.
                binding.headerTitle.setText(content + "");
                binding.headerTitle.setSelected(true);

                applyTheme(effectKey, effectWord, fontKey);
            }
        }.setBusy(true, false);
    }

    /**
     * The effect is allowed unless the mMainEffect preference is exactly N, so an empty or Y value
     * enables it. The particle animation starts only when effects are allowed and a real type is
     * given, and it is queued with post so it runs on a later main-thread pass instead of inside
     * this callback.
     */
    private void applyTheme(FlakeType flakeType, String word, FontType fontType) {
        boolean isContentEffect = PrefStore.getPref(getActivityContext(), "mMainEffect").equals("N") == false;
        boolean isSettingEffect = isContentEffect && flakeType != FlakeType.NONE;
        applyEffect(flakeType, isSettingEffect);
        updateNoticeText(flakeType, word, fontType, isContentEffect);
        if(isSettingEffect)
            binding.effect.post(() -> binding.effect.startEffect(flakeType, true));
    }

    /**
     * The scrolling notice word is shown only for the NOTICE effect with effects allowed; every
     * other combination hides it with GONE. A FontType other than NONE loads its typeface from the
     * app's assets by that type's file name.
     */
    private void updateNoticeText(FlakeType flakeType, String word, FontType fontType, boolean visible) {
        if(flakeType == FlakeType.NOTICE && visible) {
            binding.effectWord.setVisibility(View.VISIBLE);
            binding.effectWord.setText(word);
            if(fontType == FontType.NONE) {
                binding.effectWord.setTypeface(android.graphics.Typeface.DEFAULT);
            } else {
                binding.effectWord.setTypeface(Typeface.createFromAsset(getAssets(), fontType.getFileName()));
            }
            binding.effectWord.setHorizontallyScrolling(true);
            binding.effectWord.setSelected(true);

            // The vertical bias is 0.68 for NGOTHIC and 0.69 for every other font.
            if(fontType == FontType.NONE) {
                ((ConstraintLayout.LayoutParams) binding.effectWord.getLayoutParams()).verticalBias = 0.69f;
                binding.effectWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_main_button_medium));
            } else if(fontType == FontType.NGOTHIC) {
                ((ConstraintLayout.LayoutParams) binding.effectWord.getLayoutParams()).verticalBias = 0.68f;
                binding.effectWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_main_button_medium));
            } else {
                ((ConstraintLayout.LayoutParams) binding.effectWord.getLayoutParams()).verticalBias = 0.69f;
                // Fonts other than the default and NGOTHIC get one and a half times the base
                // dimension, e.g. a 40 px base becomes 60 px; sizes are given in pixels because
                // getDimensionPixelSize has already converted the dimension.
                binding.effectWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_main_button_medium) * 1.50f);
            }
        } else {
            binding.effectWord.setVisibility(View.GONE);
        }
    }

    /**
     * Picks images for the frame, two side objects and a bottom object from the effect type, while
     * flags record which of the five effect views to show; the block after the switch applies
     * those flags and so overrides any visibility set inside a case. effect starts true, so SNOW,
     * the rain types, the blossom types, FALLEN_LEAVES and CHRISTMAS keep the falling-particle
     * view, while the others clear it.
     */
    private void applyEffect(FlakeType flakeType, boolean visible) {
        if (visible && flakeType != FlakeType.NONE) {
            boolean effect = true; // 비, 눈 같이 내리는 이펙트
            boolean frame = false; // 테마에 따라 변경하게 될 프레임
            boolean object1 = false, object2 = false, object3 = false;
            switch(flakeType) {
                case SNOW:
                case WINTER:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_snow);
                    binding.effectObject1.setImageResource(R.drawable.img_object_snow);
                    binding.effectObject2.setImageResource(R.drawable.img_object_snow);
                    binding.effectObjectBottom.setImageResource(R.drawable.img_object_b_snow);
                    // WINTER reuses the snow frame and objects; only SNOW keeps the
                    // falling-particle view.
                    effect = flakeType == FlakeType.SNOW;
                    frame = object1 = object2 = object3 = true;
                    break;
                case RAIN:
                case RAIN2:
                case RAIN3:
                    // RAIN and RAIN2 share a frame and differ only in the bottom animation; RAIN3
                    // has its own frame and clears the bottom image to resource 0.
                    if(flakeType == FlakeType.RAIN) {
                        binding.effectObjectBottom.setVisibility(View.VISIBLE);
                        binding.effectObjectBottom.setImageResource(R.drawable.img_object_b_rain_final);
                        binding.effectFrame.setImageResource(R.drawable.img_frame_rain);
                    } else if(flakeType == FlakeType.RAIN2) {
                        binding.effectObjectBottom.setVisibility(View.VISIBLE);
                        binding.effectObjectBottom.setImageResource(R.drawable.img_object_b_rain2_final);
                        binding.effectFrame.setImageResource(R.drawable.img_frame_rain);
                    } else {
                        binding.effectObjectBottom.setVisibility(View.GONE);
                        binding.effectFrame.setImageResource(R.drawable.img_frame_rain3);
                        binding.effectObjectBottom.setImageResource(0);
                    }
                    // Frame-by-frame AnimationDrawable resources do not play until start is
                    // called; the instanceof check skips this when the bottom image is empty or a
                    // static drawable.
                    if(binding.effectObjectBottom.getDrawable() instanceof AnimationDrawable)
                        ((AnimationDrawable)binding.effectObjectBottom.getDrawable()).start();
                    // object3 is set for all three rain types, so the closing visibility step
                    // makes the bottom view visible for each of them, whatever was set in the
                    // branches above.
                    frame = object3 = true;
                    break;
                case BLOSSOM:
                case BLOSSOM2:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_blossom);
                    binding.effectObject1.setImageResource(R.drawable.img_object_blossom);
                    binding.effectObject2.setImageResource(R.drawable.img_object_blossom);
                    frame = object1 = object2 = true;
                    break;
                case FALLEN_LEAVES:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_leaves);
                    binding.effectObject1.setImageResource(R.drawable.img_object_leaves);
                    binding.effectObject2.setImageResource(R.drawable.img_object_leaves);
                    frame = object1 = object2 = true;
                    break;
                case BEACH:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_beach_final);
                    if(binding.effectFrame.getDrawable() instanceof AnimationDrawable)
                        ((AnimationDrawable)binding.effectFrame.getDrawable()).start();
                    effect = false;
                    frame = true;
                    break;
                case CHRISTMAS:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_christmas_final);
                    if(binding.effectFrame.getDrawable() instanceof AnimationDrawable)
                        ((AnimationDrawable)binding.effectFrame.getDrawable()).start();
                    binding.effectObject1.setImageResource(R.drawable.img_object_christmas);
                    frame = object1 = true;
                    break;
                case NEWYEAR:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_newyear);
                    binding.effectObject1.setImageResource(R.drawable.img_object_right_newyear);
                    binding.effectObject2.setImageResource(R.drawable.img_object_left_newyear);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case SOLDIER:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_soldier);
                    binding.effectObject1.setImageResource(R.drawable.img_object_soldier);
                    binding.effectObject2.setImageResource(R.drawable.img_object_soldier);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case BUDDHA:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_buddha);
                    // BUDDHA reuses the new-year side objects with its own frame.
                    binding.effectObject1.setImageResource(R.drawable.img_object_right_newyear);
                    binding.effectObject2.setImageResource(R.drawable.img_object_left_newyear);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case CHUSEOK:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_chuseok);
                    binding.effectObject1.setImageResource(R.drawable.img_object_right_chuseok);
                    binding.effectObject2.setImageResource(R.drawable.img_object_left_chuseok);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case CHILDREN:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_children);
                    binding.effectObject1.setImageResource(R.drawable.img_object_children);
                    binding.effectObject2.setImageResource(R.drawable.img_object_children);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case FLAG:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_flag);
                    binding.effectObject1.setImageResource(R.drawable.img_object_flag);
                    binding.effectObject2.setImageResource(R.drawable.img_object_flag);
                    effect = false;
                    frame = object1 = object2 = true;
                    break;
                case NOTICE:
                    binding.effectFrame.setImageResource(R.drawable.img_frame_notice);
                    effect = false;
                    frame = true;
                    break;
                // A type with no case here ends with only the particle view visible, since effect
                // is still true and every other flag is still false.
                default:
                    break;
            }

            binding.effect.setVisibility(effect ? View.VISIBLE : View.GONE);
            binding.effectFrame.setVisibility(frame ? View.VISIBLE : View.GONE);
            binding.effectObject1.setVisibility(object1 ? View.VISIBLE : View.GONE);
            binding.effectObject2.setVisibility(object2 ? View.VISIBLE : View.GONE);
            binding.effectObjectBottom.setVisibility(object3 ? View.VISIBLE : View.GONE);
        } else {
            // 메인 이펙트가 비활성화인 경우 모두 끔
            binding.effectFrame.setVisibility(View.GONE);
            binding.effect.setVisibility(View.GONE);
            binding.effectObject1.setVisibility(View.GONE);
            binding.effectObject2.setVisibility(View.GONE);
            binding.effectObjectBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Installs view factories for the filled slots, applies the initial visibility, and gives all
     * four switchers one shared click listener. Each click first runs a payment check; users who
     * fail it get a VIP-only toast. For verified users only the first banner has an action, and
     * taps on the other three do nothing.
     */
    private void initBanners() {
        for(int i = 0; i < bannerSwitchers.length; i++) {
            final int currentIndex = i;
            setupSwitcher(bannerSwitchers[currentIndex], banners[currentIndex], R.anim.anim_banner_fade_in, R.anim.anim_banner_fade_out);
        }
        updateBannerVisibility();

        View.OnClickListener bannerAction = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                PayCheckParser.requestPayCheck(getActivityContext(), new PayCheckParser.PayCheckCallback() {
                    @Override
                    public void onResult(boolean isVipMember, String expire, String message) {
                        if(isVipMember == false) {
                            ToastHelper.showCentered(getActivityContext(), "VIP 종사자 인증 후 사용가능합니다.");
                        } else {
                            // 이하 VIP 회원 전용 배너 작업
                            if (clicked == binding.contentMain.isMainBanner1) {
                                MediaRequest.MediaMode mode = MediaRequest.MediaMode.IMAGE;
                                MediaRequest.MediaSource source = MediaRequest.MediaSource.BANNER;
                                // The server is asked for an image URL for the banner source; on
                                // status Y the first item is opened in a zoomable image dialog,
                                // and any other status shows nothing.
                                BaseServerClient request = new MediaRequest(getActivityContext(), mode, source) {
                                    @Override
                                    public void onResult(int resultCode, ServerResult result) {
                                        if (result.getStatus().equals ("Y")) {
                                            String imgUrl = (String) result.getItems().get(0);
                                            new ImageDialogFragment.PhotoZoomBuilder ("민팃중고보상", imgUrl).build ()
                                                    .show(getSupportFragmentManager(), ImageDialogFragment.class.getSimpleName ());
                                        }
                                    }
                                };
                                // The parameter key comes from the media mode and its value is the
                                // source enum's name, so renaming either enum constant changes
                                // what the server receives.
                                request.setParameter(mode.getJsonKey(), source.name());
                                request.setBusy(true, false);

                                // A separate SimpleRequest for the MAIN view type is fired right
                                // after, without waiting for the image request; its result is not
                                // handled in this class.
                                new SimpleRequest (getActivityContext (), SimpleRequest.ViewType.MAIN).setBusy(true, false);
                            } else if (clicked == binding.contentMain.isMainBanner2) {
                            } else if (clicked == binding.contentMain.isMainBanner3) {
                            } else if (clicked == binding.contentMain.isMainBanner4) {
                            }
                        }
                    }
                });
            }
        };

        binding.contentMain.isMainBanner1.setOnClickListener(bannerAction);
        binding.contentMain.isMainBanner2.setOnClickListener(bannerAction);
        binding.contentMain.isMainBanner3.setOnClickListener(bannerAction);
        binding.contentMain.isMainBanner4.setOnClickListener(bannerAction);
    }

    /**
     * Puts the first image of each filled slot into its switcher, then shows only active slots and
     * hides the whole banner area when none is active. Null slots are skipped in the first loop
     * because setupSwitcher gave them no view factory, and an ImageSwitcher needs one before
     * setImageResource can create its child views.
     */
    private void updateBannerVisibility() {
        for(int i = 0; i < bannerSwitchers.length; i++) {
            if(banners[i] != null)
                bannerSwitchers[i].setImageResource(banners[i].getImageResource(0));
        }
        for(int i = 0; i < banners.length; i++) {
            bannerSwitchers[i].setVisibility(isBannerActive(i) ? View.VISIBLE : View.GONE);
        }

        binding.contentMain.clMainBanner.setVisibility(noBannersActive() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only a filled slot gets a factory, which produces ImageViews that fill the switcher; null
     * slots are left without one.
     */
    private void setupSwitcher(ImageSwitcher imageSwitcher, BannerSlot bannerSlot, int d, int o) {
        if(bannerSlot != null) {
            imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    ImageView imageView = new ImageView(getActivityContext());
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return imageView;
                }
            });
        }
    }

    /**
     * Starting creates one self-rescheduling main-looper Handler per slot that is active and
     * rotating; stopping removes pending messages from each existing handler but keeps the
     * objects, which the next start replaces. The first message is sent with no delay, so the
     * first tick advances at once: a two-image slot at index 0 shows image 1 immediately, waits
     * image 1's delay, then returns to image 0 and waits image 0's delay.
     */
    private void setBannerRotation(boolean selected) {
        if (selected) {
            for (int i = 0; i < bannerSwitchers.length; i++) {
                final int currentIndex = i;

                if (isBannerActive(currentIndex) && banners[currentIndex].isRotating()) {
                    bannerHandlers[currentIndex] = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);

                            // Wraps the position to zero at the slot's image count, e.g. with
                            // three images index 2 becomes 0; bannerIndexes is never reset, so
                            // after a stop and restart the cycle continues from the last position.
                            bannerIndexes[currentIndex] = (bannerIndexes[currentIndex] + 1 >= banners[currentIndex].getCount()) ? 0 : bannerIndexes[currentIndex] + 1;
                            int next = bannerIndexes[currentIndex];
                            // The image change is posted as its own main-thread task, and the next
                            // tick is scheduled with the delay of the image just chosen, so each
                            // image can stay up for a different time.
                            new Handler(Looper.getMainLooper()).post(() -> bannerSwitchers[currentIndex].setImageResource(banners[currentIndex].getImageResource(next)));
                            sendEmptyMessageDelayed(0, banners[currentIndex].getDelay(next));
                        }
                    };

                    bannerHandlers[currentIndex].sendEmptyMessage(0);
                }
            }
        } else {
            for(int i = 0; i < bannerHandlers.length; i++) {
                if (bannerHandlers[i] != null) bannerHandlers[i].removeMessages(0);
            }
        }
    }

    private void onExitConfirmed(View view) {
        finish();
    }

    /**
     * Sizes the drawer to three quarters of the screen width and binds each drawer button through
     * a method reference. The width divides before multiplying in integer arithmetic, e.g. 1080 px
     * gives 270 * 3 = 810 px, and 1082 px also gives 810 px.
     */
    private void bindDrawerListeners() {
        DrawerLayoutBinding b = binding.drawerContent;
        int width = getResources().getDisplayMetrics().widthPixels / 4 * 3;
        DrawerLayout.LayoutParams p = (DrawerLayout.LayoutParams)b.getRoot().getLayoutParams();
        p.width = width;
        b.getRoot().setLayoutParams(p);
        b.btnDrawerPay.setOnClickListener(this::openUpdate);
        b.inDrawerContact.btnCall.setOnClickListener(this::callCenter);
        b.inDrawerContact.btnMessage.setOnClickListener(this::openContact);
        b.btnDrawerCouponList.setOnClickListener(this::openCoupon);
        b.btnDrawerCouponUse.setOnClickListener(this::onCouponClick);
        // The preview entry receives the drawer binding so the preview dialog's checker can
        // trigger the pay button.
        b.btnDrawerPreview.setOnClickListener(v -> showDrawerDialog(b, v));
        b.btnDrawerLogincode.setOnClickListener(this::showAppMoveDialog);
        b.btnDrawerHomepage.setOnClickListener(this::openHomepage);
        b.btnDrawerTerms.setOnClickListener(this::openTerms);
        b.btnDrawerProfile.setOnClickListener(this::onProfileClick);
        b.btnDrawerSetting.setOnClickListener(this::openSettings);
        b.btnDrawerLogout.setOnClickListener(this::confirmLogout);
    }

    private void openTerms(View view) {
        startActivity(new Intent(getActivityContext(), ActTerms.class));
    }

    private void onProfileClick(View view) {
        verifyPassword();
    }

    /**
     * CLEAR_TOP makes an existing settings activity in the task come forward, closing the
     * activities above it, instead of stacking a second copy.
     */
    private void openSettings(View view) {
        Intent i = new Intent(getActivityContext(), SettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void confirmLogout(View view) {
        BasicDialog dialog = new BasicDialog(getActivityContext());
        dialog.setContent("로그아웃하시겠습니까?");
        dialog.setOkButton(new LogoutClickListener(this));
        dialog.setCancelButton(null);
        dialog.show();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; if
     * no app can handle the intent, startActivity throws and a toast says this device cannot make
     * calls.
     */
    private void callCenter(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:07000000000"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showCentered(getActivityContext(), "해당 단말기로는 전화 연결을 할 수 없습니다.");
        }
    }

    private void openContact(View view) {
        ContactActivity.Companion.launch(getActivityContext());
    }

    private void openCoupon(View view) {
        startActivity(new Intent(getActivityContext(), ActCoupon.class));
    }

    private void onCouponClick(View view) {
        registerCoupon();
    }

    private void showDrawerDialog(DrawerLayoutBinding b, View view) {
        PreviewFragment fragment = new PreviewFragment();
        fragment.setAgent(true);
        fragment.setChecker(() -> clickDrawerButton(b));
        fragment.show(getSupportFragmentManager(), PreviewFragment.class.getSimpleName());
    }

    /**
     * Simulates a tap on the pay button, which runs openUpdate, and returns false in every case.
     */
    private static boolean clickDrawerButton(DrawerLayoutBinding b) {
        b.btnDrawerPay.performClick();
        return false;
    }

    /**
     * The login-code dialog's result goes to LogoutCallback, which announces a logout when the
     * result is true.
     */
    private void showAppMoveDialog(View view) {
        ContentSelectLogger.logSelectContent(getActivityContext(), "메인화면 단말기이동 클릭");
        LoginCodeDialog loginCodeDialog = new LoginCodeDialog.LoginCodeBuilder().build();
        loginCodeDialog.setResultListener(new LogoutCallback(this));
        loginCodeDialog.show(getSupportFragmentManager(), LoginCodeDialog.class.getSimpleName());
    }

    private void openHomepage(View view) {
        startActivity(StringUtils.createViewIntent("http://www.sample-corp.example"));
    }

    /**
     * Entry point for a full refresh, called from onResume and from the header refresh button. It
     * rebuilds the banner slots, then either logs out and navigates away when no member index is
     * stored, or hands all server loads to StringUtils.runWhenReady. The version check and server
     * notice are skipped while a fragment tagged with GuideFragment's simple name is attached.
     */
    void loadContent() {
        banners = createBanners();
        updateBannerVisibility();

        // 회원 정보가 없으면 로그아웃 처리
        if(StringUtils.isEmpty(PrefStore.getMemberIdx(getActivityContext()))) {
            LoginHelper.logoutAndNavigate(getActivityContext(), true, true);
        } else {
            StringUtils.runWhenReady(getActivityContext(), new Runnable() {
                @Override
                public void run() {
                    loadNoticeLists();
                    loadNotice();
                    loadMemberInfo();
                    loadPayStatus();
                    loadRank();
                    if(getSupportFragmentManager().findFragmentByTag(GuideFragment.class.getSimpleName()) == null) {
                        checkAppVersion();
                        showServerNotice();
                    }
                }
            });
        }
    }

    /**
     * Loads two notice lists with one request each: index 0 is the short release-notice list and
     * index 1 the regular list. On the first successful result the layout manager and adapter are
     * created; later loads reuse the adapter and replace its items.
     */
    private void loadNoticeLists() {
        MainScreenBinding content = binding.contentMain;
        RecyclerView[] lists = { content.rcvMainNoticeSimple, content.rcvMainNoticeNormal };
        TextView[] emptyTexts = { content.tvMainNoticeSimpleEmpty, content.tvMainNoticeNormalEmpty };
        for(int index = 0; index < 2; index++) {
            RecyclerView list = lists[index];
            TextView emptyText = emptyTexts[index];
            int listIndex = index;
            new NoticeParser(getActivityContext(), index == 0 ? NoticeParser.NoticeKind.SIMPLE_NOTICE : NoticeParser.NoticeKind.LIST) {
                @Override
                public void onResult(int resultCode, ServerResult result) {
                    if(result.getStatus().equals("Y")) {
                        if(list.getAdapter() == null) {
                            list.setLayoutManager(new LinearLayoutManager(getActivityContext()));
                            list.setAdapter(new NoticeTextAdapter(getActivityContext()));
                        }
                        ((NoticeTextAdapter) list.getAdapter()).setItems(result.getItems());
                        list.getHeight();
                        for(int i = 0; i < banners.length; i++) {
                            if(!isBannerActive(i)) {
                                isBannerActive(i);
                            }
                        }
                        list.getAdapter().notifyDataSetChanged();
                    }
                    // Emptiness is judged from the items whatever the status. When empty, the
                    // list-specific message shows and the list becomes INVISIBLE, which keeps its
                    // layout space; when not empty, the server's message is still written to the
                    // label, but the label is hidden.
                    boolean empty = result.getItems() == null || result.getItems().size() == 0;
                    String message = empty
                            ? (listIndex == 0 ? "출시 정보 공지사항이 없습니다." : "공지사항이 없습니다.")
                            : result.getMessage();
                    emptyText.setText(message);
                    emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                    list.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                }
            }.setBusy(true, false);
        }
    }

    /**
     * A slot counts only when it exists and is enabled, so null slots from createBanners are
     * reported inactive instead of being dereferenced.
     */
    private boolean isBannerActive(int i) {
        return banners[i] != null && banners[i].isEnabled();
    }

    private boolean noBannersActive() {
        for(int i = 0; i < banners.length; i++) {
            if(isBannerActive(i)) return false;
        }
        return true;
    }

    /**
     * Builds the microphone permission task on the first call and reuses it afterwards, then asks
     * it to request RECORD_AUDIO. A grant opens the recorder menu; a denial shows ConfirmFragment
     * unless one with that tag is already attached, so repeated denials do not stack dialogs.
     * Platform permission results are passed back into the same task.
     */
    void startRecording() {
        if(voiceTask == null) {
            voiceTask = new DetailTask(this);
            voiceTask.setAutoFinish(false);
            voiceTask.setLauncher(voiceTarget);
            voiceTask.setListener(new DetailTask.VoiceInputListener() {
                @Override
                public void onDenied() {
                    if(getSupportFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName()) == null)
                        new ConfirmFragment().show(getSupportFragmentManager(), ConfirmFragment.class.getSimpleName());
                }
                @Override
                public void onRequestPermissions(String[] permissions, int[] grantResults) {
                    voiceTask.onPermissionResult(permissions, grantResults);
                }
                @Override
                public void onGranted() { startActivity(RecorderMenuContainerActivity.Companion.createIntent(ActMain.this)); }
            });
            voiceTask.setShowGuide(false);
            voiceTask.setForceRequest(false);
            voiceTask.setPermission(PermissionType.RECORD_AUDIO);
        }
        voiceTask.request();
    }

    /**
     * Also reached by the preview checker and by the expiry dialog's shortcut, both of which
     * simulate a tap on the pay button.
     */
    private void openUpdate(View view) {
        SubUrlRequest.openServiceLink(getActivityContext(), -1, false);
    }

    /**
     * Asks for a coupon code in a one-field text dialog, confirms, then sends it as a one-element
     * JSON array. Dashes and spaces are removed first, so AB12-CD34 EF is sent as ["AB12CD34EF"].
     * On success the pay status is reloaded and the input dialog closes; on failure the server
     * message appears in a dialog and the input dialog stays open for another try.
     */
    private void registerCoupon() {
        SelectableOption option = new SelectableOption(InputType.TYPE_CLASS_TEXT, true);
        option.setSubtitle("쿠폰 번호를 입력해주세요");
        InputDialog.Builder b = new InputDialog.Builder("쿠폰 등록", option);
        b.setHint("쿠폰 번호를 입력해주세요.");
        InputDialog dialog = b.build();
        dialog.setCallback(new PermissionResultCallback() {
            private String toJsonArrayString(String s) {
                JSONArray a = new JSONArray();
                a.put(s);
                return a.toString();
            }
            @Override
            public void onPermissionsResult(DialogFragment agent, String[] permissions) {
                String value = toJsonArrayString(permissions[0].replace("-", "").replace(" ", ""));
                BasicDialog confirm = new BasicDialog(getActivityContext());
                confirm.setContent("입력하신 쿠폰을 사용하시겠습니까?");
                confirm.setOkButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseServerClient request = new CouponResponseParser(getActivityContext(), CouponResponseParser.CouponRequestType.COUPON_ARR_USE) {
                            @Override
                            public void onResult(int resultCode, ServerResult result) {
                                if(result.getStatus().equals("Y")) {
                                    ToastHelper.showCentered(getContext(), "쿠폰 사용이 완료되었습니다.");
                                    loadPayStatus();
                                    agent.dismiss();
                                } else {
                                    new BasicDialog(getContext()).setContent(result.getMessage())
                                            .setOkButton(null).show();
                                }
                            }
                        };
                        request.setParameter("m_idx", PrefStore.getMemberIdx(getActivityContext()));
                        request.setParameter("c_num_arr", value);
                        request.setParameter("IS_USE_COUPON_DIRECTLY", "Y");
                        request.setBusy(true, true);
                    }
                });
                confirm.setCancelButton(null);
                confirm.show();
            }
        });
        dialog.show(getSupportFragmentManager(), InputDialog.class.getSimpleName());
    }

    // 설정값이 비어 있으면 기본값 "Y"로 초기화
    private void initPreferences() {
        String[] pref = { "mPush", "mAlwaysOn", "mMainEffect" };
        for(int i = 0; i < 3; i++) {
            String key = pref[i];
            if(StringUtils.isEmpty(PrefStore.getPref(getActivityContext(), key))) {
                PrefStore.setPref(getActivityContext(), key, "Y");
            }
        }
    }

    /**
     * Re-checks the password before opening the profile editor. The typed value is hashed with
     * PasswordHasher and checked by the server for the stored member, and the mMail preference is
     * shown as the dialog's main warning line. On success the profile screen opens and the dialog
     * closes; otherwise the server message is toasted and the dialog stays for another attempt.
     */
    private void verifyPassword() {
        SelectableOption option = new SelectableOption(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
        option.setSubtitle("비밀번호를 입력해주세요");
        InputDialog.Builder b = new InputDialog.Builder("비밀번호 입력", option);
        b.setHint("본인 확인을 위해 비밀번호를 입력해주세요");
        b.setMainWarning(PrefStore.getPref(getActivityContext(), "mMail"));
        InputDialog dialog = b.build();
        dialog.setCallback(new PermissionResultCallback() {
            @Override
            public void onPermissionsResult(DialogFragment fragment, String[] result) {
                String pw = PasswordHasher.hash(result[0]);
                BaseServerClient request = new MemberRequest(getActivityContext(), MemberRequest.MemberAction.PASSWORD_CHECK) {
                    @Override
                    public void onResult(int resultCode, ServerResult result) {
                        if(result.getStatus().equals("Y")) {
                            Intent i = new Intent(getContext(), ActProfileNew.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            fragment.dismiss();
                        } else {
                            ToastHelper.showCentered(getContext(), result.getMessage());
                        }
                    }
                };
                request.setParameter("m_idx", PrefStore.getMemberIdx(getActivityContext()));
                request.setParameter("m_pass", pw);
                request.setBusy(true, true);
            }
        });
        dialog.show(getSupportFragmentManager(), InputDialog.class.getSimpleName());
    }

    /**
     * Shows placeholder text, then loads the member record. On success the mName, mTelephone and
     * mAddress preferences are rewritten from the record's getters, and the drawer shows the name
     * and the mMail preference. When an address exists but the record's price or detail is empty,
     * a trimmed address is searched and the resulting region names are sent back to the server,
     * ignoring that update's result. Any other status leaves the placeholders.
     */
    private void loadMemberInfo() {
        binding.drawerContent.tvDrawerInfoName.setText("계정 정보 로딩중");
        binding.drawerContent.tvDrawerInfoId.setText("");
        BaseServerClient request = new MemberRequest(getActivityContext(), MemberRequest.MemberAction.MEMBER_VIEW) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    ServiceInfo2 customerData = (ServiceInfo2)result.getItems().get(0);
                    PrefStore.setPref(getContext(), "mName", customerData.getSubtitle());
                    PrefStore.setPref(getContext(), "mTelephone", customerData.getUrl());
                    PrefStore.setPref(getContext(), "mAddress", customerData.getSecondaryPhone());
                    binding.drawerContent.tvDrawerInfoName.setText(customerData.getSubtitle());
                    binding.drawerContent.tvDrawerInfoId.setText(PrefStore.getPref(getContext(), "mMail"));
                    try {
                        String address = customerData.getSecondaryPhone();

                        if (!StringUtils.isEmpty(address) && (StringUtils.isEmpty(customerData.getPrice()) || StringUtils.isEmpty(customerData.getDetail())))
                        {
                            // Cuts the address at the first '(' or ',', whichever comes first, and
                            // drops one space before the cut; an address with neither keeps its
                            // full length. For A St 12 (Dong), B the cut is at index 8, the space
                            // at 7 is dropped, and A St 12 is searched. An address starting with
                            // either character makes charAt(-1) throw, which the catch below
                            // prints, so no search is made.
                            int index = address.length();
                            int commaIndex = address.length();

                            if (address.contains("(")) {
                                index = address.indexOf("(");
                            }

                            if (address.contains(","))
                            {
                                commaIndex = address.indexOf(",");
                            }

                            index = Math.min(index, commaIndex);

                            if (address.charAt(index-1)==(' '))
                            {
                                index = index - 1;
                            }

                            address = address.substring(0, index);

                            new AddressSearchParser(getContext(), address, 0) {
                                @Override
                                public void onResult(int resultCode, ServerResult result) {
                                    if (result.getStatus().equals("Y")) {

                                        // Only the first search hit is used; its subtitle and plan
                                        // name become m_city2 and m_city3, with null or empty
                                        // values sent as empty strings.
                                        String city2 = ((ServiceInfo)result.getItems().get(0)).getSubtitle();
                                        String city3 = ((ServiceInfo)result.getItems().get(0)).getPlanName();

                                        BaseServerClient update = new MemberRequest(getContext(), MemberRequest.MemberAction.CITY2_UPDATE) {
                                            @Override
                                            public void onResult(int resultCode, ServerResult result) {

                                            }
                                        };
                                        update.setParameter("m_idx", PrefStore.getMemberIdx(getContext()));
                                        update.setParameter("m_city2", StringUtils.isEmpty(city2) ? "" : city2);
                                        update.setParameter("m_city3", StringUtils.isEmpty(city3) ? "" : city3);
                                        update.setBusy(true, false);
                                    }
                                }
                            }.setBusy (true, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        request.setParameter("m_idx", PrefStore.getMemberIdx(getActivityContext()));
        request.setBusy(true, false);
    }

    /**
     * Sets up the rank text and medal switchers with the same 500 ms in and out animations, each
     * switcher getting its own Animation objects from the shared resources. The text factory makes
     * single-line, end-ellipsized bold black labels, and the placeholder text stays until loadRank
     * replaces it.
     */
    private void initRankSwitchers() {
        rankSwitcher = binding.contentMain.tsMainAnalysisList;
        Animation i = AnimationUtils.loadAnimation(getActivityContext(), R.anim.anim_rank_in);
        i.setDuration(rankInDuration);
        Animation o = AnimationUtils.loadAnimation(getActivityContext(), R.anim.anim_rank_out);
        o.setDuration(rankOutDuration);
        rankSwitcher.setInAnimation(i);
        rankSwitcher.setOutAnimation(o);
        rankSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(getActivityContext());
                t.setGravity(Gravity.CENTER_VERTICAL);
                t.setMaxLines(1);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_main_medium));
                t.setTypeface(Typeface.DEFAULT_BOLD);
                t.setTextColor(Color.BLACK);
                t.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return t;
            }
        });
        rankSwitcher.setText("준비중");

        rankImageSwitcher = binding.contentMain.isMainAnalysisRank;
        Animation ii = AnimationUtils.loadAnimation(getActivityContext(), R.anim.anim_rank_in);
        ii.setDuration(rankInDuration);
        Animation io = AnimationUtils.loadAnimation(getActivityContext(), R.anim.anim_rank_out);
        io.setDuration(rankOutDuration);
        rankImageSwitcher.setInAnimation(ii);
        rankImageSwitcher.setOutAnimation(io);
        rankImageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView image = new ImageView(getActivityContext());
                int m = getResources().getDimensionPixelSize(R.dimen.detail_margin_3);
                image.setPadding(0, m, 0, m);
                image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }
        });
    }

    /**
     * Resets both switchers, stops any running rotation, then requests the daily ranking. Up to
     * three item descriptions are kept, e.g. five items give three names and two items give two,
     * and the first is shown with the gold medal. A failed or empty result sets rankNames to null,
     * so setRankRotation(true) shows the placeholder instead of starting the timer.
     */
    public void loadRank() {
        rankImageSwitcher.setImageResource(0);
        rankIndex = 0;
        // setCurrentText swaps the label without playing the switch animation.
        rankSwitcher.setCurrentText("로딩중입니다");
        setRankRotation(false);
        BaseServerClient request = new RequestResponseParser (getActivityContext (), RequestResponseParser.RequestType.ALL_TELECOM) {
            @Override
            public void onResult(int resultCode, ServerResult result) {
                if(result.getStatus ().equals ("Y") && result.getItems().size() > 0) {
                    rankNames = new String[Math.min(3, result.getItems().size())];
                    for(int i = 0; i < rankNames.length; i++) {
                        if(i < result.getItems().size()) {
                            PlanDetail data = (PlanDetail)result.getItems().get(i);
                            rankNames[i] = data.getDescription();
                        }
                    }

                    rankSwitcher.setText(rankNames[0]);
                    rankImageSwitcher.setImageResource(medalImages[0]);
                } else {
                    rankNames = null;
                }
                setRankRotation(true);
            }
        };
        request.setParameter("DAY_TYPE", RequestResponseParser.PeriodType.DAY.name ());
        request.setBusy(true, false);
    }

    /**
     * Starting builds a new main-looper Handler whose first tick comes one interval later, after
     * the first name is already on screen. Each tick wraps rankIndex at the array length, e.g.
     * with three names it goes 0, 1, 2, 0 every 3000 ms, and posts the matching name and medal
     * together. Stopping only removes pending ticks.
     */
    private void setRankRotation(boolean selected) {
        if(selected) {
            if(rankNames == null) {
                rankSwitcher.setText("준비중");
            } else {
                rankHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        rankIndex = rankIndex + 1 >= rankNames.length ? 0 : rankIndex + 1;
                        int next = rankIndex;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            rankSwitcher.setText(rankNames[next]);
                            rankImageSwitcher.setImageResource(medalImages[next]);
                        });
                        sendEmptyMessageDelayed(0, rankInterval);
                    }
                };
                rankHandler.sendEmptyMessageDelayed(0, rankInterval);
            }
        } else {
            if(rankHandler != null) {
                rankHandler.removeMessages(0);
            }
        }
    }

    /**
     * Any stored value other than N, including none, shows the holiday calendar fragment each time
     * this activity is created, first storing Y under the key, which keeps it showing on later
     * launches too.
     */
    private void showMainPopup() {
        String key = "mainPopup";
        String value = PrefStore.getPopupShown(getActivityContext(), key);
        boolean shown = StringUtils.isEmpty(value) == false && value.equals("N"); // N일 경우 다시 보지 않기

        if(shown == false) {
            PrefStore.setPopupShown(getActivityContext(), key, "Y");
            PublicHolidayFragment publicHolidayFragment = new PublicHolidayFragment(true);
            publicHolidayFragment.show(getSupportFragmentManager(), PublicHolidayFragment.class.getSimpleName());
        }
    }

    /**
     * Shows the server-side notice at most once at a time: it is skipped when the stored popup
     * value is N or a fragment tagged SERVER_NOTICE is already attached, and on success only the
     * first item is shown.
     */
    private void showServerNotice() {
        String key = "serverNoticePopup";
        String value = PrefStore.getPopupShown(this, key);
        boolean shown = value.equals("N");

        if(shown == false && getSupportFragmentManager().findFragmentByTag("SERVER_NOTICE") == null) {
            new NoticeParser(this, NoticeParser.NoticeKind.SERVER_NOTICE) {
                @Override
                public void onResult(int resultCode, ServerResult result) {
                    if(result.getStatus().equals("Y") && result.getItems().size() > 0) {
                        DeviceOrder data = (DeviceOrder)result.getItems().get(0);
                        new NoticeDialogFragment.NoticeDialogBuilder(data).build()
                                .show(getSupportFragmentManager(), "SERVER_NOTICE");
                    }
                }
            }.setBusy(true, false);
        }
    }

    /**
     * Queries the member's paid period and updates the drawer's expiry line and the stored
     * pay-check flag. On success the date is shown after a tilde with dashes turned into dots, so
     * yyyy-MM-dd reads ~yyyy.MM.dd, and a warning may follow. A failure whose message is exactly
     * the network-failure text hands a rerun of this method to StringUtils.checkNetworkAndRun and
     * leaves the flag unchanged; any other failure clears the flag and marks the user unverified.
     */
    void loadPayStatus() {
        binding.drawerContent.tvDrawerInfoExpire.setText("조회중입니다");
        BaseServerClient parser = new PayCheckParser(getActivityContext(), PayCheckParser.PayCheckType.PAY_CHECK) {

            // Counts whole days from midnight today to the last second of the expiry date, using
            // integer division that truncates toward zero. An expiry three days ahead leaves 3
            // days 23:59:59, which gives 3 and is shown as 4 days left; the warning appears only
            // for results 0 through 4. It is skipped when the requirePay popup value is N, and the
            // same key is passed to setTodayCheck.
            private void showExpireDialog(String data) {
                boolean shown = PrefStore.getPopupShown(getContext(), "requirePay").equals("N");

                if(shown) return;

                Calendar expire = Calendar.getInstance();
                Calendar today = Calendar.getInstance();

                // If the date cannot be parsed, the trace is printed and expire keeps the current
                // date, so the count treats today as the expiry date.
                try {
                    expire.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(data));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                expire.set(Calendar.HOUR_OF_DAY, 23);
                expire.set(Calendar.MINUTE, 59);
                expire.set(Calendar.SECOND, 59);

                long left = expire.getTimeInMillis() - today.getTimeInMillis();

                left = left / 1000 / 86400;

                if(left >= 0 && left < 5) {
                    BasicDialog dialog = new BasicDialog(getContext());
                    // Widens the dialog to 75 percent of the screen width before its content is
                    // set and it is shown.
                    dialog.getWindow().getAttributes().width = (int) (StringUtils.getScreenWidth(dialog.getWindow().getWindowManager()) * 0.75f);
                    dialog.setContent("사용기간이 " + (left + 1) + "일 남았습니다.\nVIP 종사자인증 후 불편함 없이 사용하시길 바랍니다.\n(미리 결제하셔도 종료날짜기준으로 추가날짜가 부여됩니다.)")
                            .setCancelButton("VIP 종사자인증 바로가기", view -> clickPayButton(view))
                            .setOkButton("닫기", null).setTodayCheck(true, "requirePay").show();
                }
            }

            // Reuses the drawer pay button's handler, openUpdate, through a simulated click.
            private void clickPayButton(View view) {
                binding.drawerContent.btnDrawerPay.performClick();
            }

            @Override
            public void onResult(int resultCode, ServerResult result) {
                if(result.getStatus().equals("Y")) {
                    String data = result.getItems().get(0).toString();
                    PrefStore.setPaycheckFlag(getContext(), true);
                    binding.drawerContent.tvDrawerInfoExpire.setText("~" + data.replace("-", "."));
                    showExpireDialog(data);
                } else {
                    if(result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")){
                        StringUtils.checkNetworkAndRun(getContext(), new Runnable() {
                            @Override
                            public void run() {
                                loadPayStatus();
                            }
                        });
                        return;
                    }
                    PrefStore.setPaycheckFlag(getContext(), false);
                    binding.drawerContent.tvDrawerInfoExpire.setText("미인증 사용자입니다");
                }
            }
        };
        parser.setParameter("m_idx", PrefStore.getMemberIdx(getActivityContext()));
        parser.setBusy(true, false);
    }

    /**
     * One MainClickHandler instance serves the header buttons and every main menu button, telling
     * them apart by view id.
     */
    private void bindMenuListeners() {
        View.OnClickListener clickListener = new MainClickHandler(this);

        binding.btnHeaderMenu.setOnClickListener(clickListener);
        binding.btnHeaderRefresh.setOnClickListener(clickListener);
        binding.contentMain.btnMainAnalysis.setOnClickListener(clickListener);
        binding.contentMain.outlineMainNoticeTitle.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingMobile.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingCable.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingPreset.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingSearch.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingCompare.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuPrint.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuRecorder.setOnClickListener(clickListener);
        binding.contentMain.btnMainConsultingGongsi.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuEletrdcmnt.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuGuide.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuCalculator.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuCafe.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuLoad.setOnClickListener(clickListener);
        binding.contentMain.btnMainExmenuGuidebook.setOnClickListener(clickListener);
    }

    /**
     * Back first closes an open drawer; only when the drawer is closed does it ask whether to
     * exit, and OK finishes the activity.
     */
    @Override
    protected void onBackPressedHandled() {
        if(binding.drawer.isDrawerOpen(Gravity.LEFT)) {
            binding.drawer.closeDrawer(Gravity.LEFT);
        } else {
            BasicDialog dialog = new BasicDialog(getActivityContext());
            dialog.setContent("종료하시겠습니까?");
            dialog.setOkButton(this::onExitConfirmed);
            dialog.setCancelButton(null);
            dialog.show();
        }
    }

    /**
     * The binding is inflated before anything else because the helpers called next read it. Banner
     * slots must exist before the switcher and handler arrays are built and initBanners runs,
     * since initBanners and updateBannerVisibility index into banners by switcher position. Server
     * loads are not started here; onResume calls loadContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the screen on while this window is visible, but only when the mAlwaysOn preference
        // is Y.
        if(PrefStore.getPref(getActivityContext(), "mAlwaysOn").equals("Y"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindDrawerListeners();
        initPreferences();
        initRankSwitchers();

        bindMenuListeners();

        showMainPopup();

        checkPasswordChange();

        banners = createBanners();

        bannerSwitchers = new ImageSwitcher[] { binding.contentMain.isMainBanner1, binding.contentMain.isMainBanner2, binding.contentMain.isMainBanner3, binding.contentMain.isMainBanner4 };
        bannerHandlers = new Handler[bannerSwitchers.length];
        initBanners();
    }

    /**
     * Runs only when the launching intent carries the temporary-password marker. The new password
     * is entered twice; fewer than four characters, such as abc, or a mismatch is rejected with a
     * toast and the dialog stays open. Otherwise the hash is sent, and it is stored under mPass
     * only after the server confirms.
     */
    private void checkPasswordChange() {
        String value = getIntent().getStringExtra(LoginHelper.passwordTempKey);
        if(LoginHelper.yesValue.equals(value)) {
            SelectableOption modify1 = new SelectableOption(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
            modify1.setSubtitle("새 비밀번호를 입력해주세요");
            SelectableOption modify2 = new SelectableOption(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
            modify2.setSubtitle("새 비밀번호를 한번 더 입력해주세요");
            InputDialog.Builder b = new InputDialog.Builder("비밀번호 변경", modify1, modify2);
            b.setMainWarning("임시 비밀번호로 로그인하셨습니다.\n개인정보 보호를 위해 새로운 비밀번호를 설정해주세요.");
            b.setSubWarning("(회원 정보 수정 메뉴에서도 비밀번호를 변경하실 수 있습니다.)");
            b.setOkText("변경하기");
            b.setCancelText("다음에 변경하기");
            InputDialog dialog = b.build();
            dialog.setCallback(new PermissionResultCallback() {
                @Override
                public void onPermissionsResult(DialogFragment agent, String[] permissions) {
                    if(permissions[0].length() < 4) {
                        ToastHelper.showCentered(getActivityContext(), "비밀번호는 4자리 이상으로 설정해주세요.");
                        return;
                    }
                    if(permissions[0].equals(permissions[1]) == false) {
                        ToastHelper.showCentered(getActivityContext(), "입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.");
                        return;
                    }
                    String pw = PasswordHasher.hash(permissions[0]);
                    BaseServerClient request = new MemberRequest(getActivityContext(), MemberRequest.MemberAction.PASSWORD_UPDATE) {
                        @Override
                        public void onResult(int resultCode, ServerResult result) {
                            if(result.getStatus().equals("Y")) {
                                ToastHelper.showCentered(getContext(), "변경되었습니다.");
                                PrefStore.setPref(getContext(), "mPass", pw);
                                agent.dismiss();
                            } else {
                                ToastHelper.showCentered(getContext(), result.getMessage());
                            }
                        }
                    };
                    request.setParameter("m_idx", PrefStore.getMemberIdx(getActivityContext()));
                    request.setParameter("m_pass", pw);
                    request.setBusy(true, true);
                }
            });
            dialog.show(getSupportFragmentManager(), InputDialog.class.getSimpleName());
        }
    }

    /**
     * When the recording permission task reports it is still waiting, the request is repeated on
     * return to this screen, with retry and forced request turned off.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(voiceTask != null && voiceTask.isWaiting()) {
            voiceTask.setRetry(false);
            voiceTask.setForceRequest(false);
            voiceTask.request();
        }
    }

    /**
     * Each return to the foreground reloads all content and restarts banner rotation; onStop stops
     * both rotations again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadContent();
        setBannerRotation(true);
    }

    /**
     * Clears the mPayExpire preference each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PrefStore.setPref(getActivityContext(), "mPayExpire", "");
    }

    /**
     * Closes the drawer and stops both timers so no ticks fire while the screen is hidden; ranking
     * rotation starts again when the next loadRank result arrives.
     */
    @Override
    protected void onStop() {
        super.onStop();
        binding.drawer.closeDrawer(Gravity.LEFT);
        setBannerRotation(false);
        setRankRotation(false);
    }

    boolean focusGained = false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus && !focusGained) {
            focusGained = true;
        }
    }
}

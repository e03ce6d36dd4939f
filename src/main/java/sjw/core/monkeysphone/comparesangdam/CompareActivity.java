/*
 * Runs a three-column comparison screen that concrete subclasses specialise with their own item
 * layout, per-column dialog, redraw and Intent loading. onCreate inflates three equal-width
 * columns, wires their reset, detail and more buttons, then binds the floating menu, the
 * screen-switch buttons and the header. After 200 ms it asks the subclass to fill each slot from
 * the launching Intent and redraw it. Slot data lives in itemSlots, which the reset buttons clear
 * and back navigation inspects, while the floating menu's open state sits in a FlagViewModel so
 * onResume can restore it. loadCompareItems chains a plan request and a promotion request and
 * reports the finished plan, or null, to a PhoneSelectCallback.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;
import app.api2.PromotionListParser;
import app.api2.ServerResult;
import app.api2.TelecomAppRequest;
import app.benefit.MobileCarrier;
import callback.PhoneSelectCallback;
import app.dialog.BaseDialogFragment;
import app.dialog.PrintFragment;
import app.dialog.WarningDialog;
import permission.DetailTask;
import permission.PermissionType;
import app.player.ConfirmFragment;
import app.plan2.PlanDetail2;
import app.push.ContentSelectLogger;
import model.DiscountInfoCallback;
import app.state.FlagViewModel;
import app.storage.RecordingManager;
import app.cyvovik.ConsultationType;
import app.cyvovik.CyvoVikDialog;
import app.util.BasicDialog;
import app.util.DebouncedClickListener;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import choice.TelecomChoiceFragment;
import item.PromotionItem;
import item.PromotionSelect;
import app.core.monkeysphone.ActCableDetail;
import app.core.monkeysphone.AuthActivity;
import app.core.monkeysphone.CalculatorSerivce;
import app.core.monkeysphone.PrintableScreen;
import app.core.monkeysphone.R;
import sjw.core.monkeysphone.screen.contact.ContactDialog;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;

import sjw.core.monkeysphone.screen.recorder.RecorderMenuContainerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class CompareActivity extends AuthActivity implements PrintableScreen, PlanPageHost {
    protected static int MODE_NONE = 0;
    protected static int MODE_SINGLE = 1;
    protected static int MODE_PAIR = 2;
    /**
     * Set to this in onCreate and used as the Context for intents, dialogs, prefs and server
     * clients, so it is null before onCreate runs.
     */
    private AppCompatActivity activity;
    /**
     * Holds three views in the same order as the labels and target classes in setupSwitches, so
     * index i here means labels[i] and classes[i] there.
     */
    View[] switchButtons;
    View floatMenuLayout;
    View floatMenuButton;
    View floatCalculatorButton;
    View floatSyncButton;
    View floatElectrdcmntButton;
    View floatGongsiHistoryButton;
    View floatRecorderButton;
    View floatContactButton;
    AppCompatImageView cyvoVikImage;
    LinearLayout containerLayout;
    /**
     * Built on the first tap of the header sub-button and then reused by every later tap.
     */
    private PrintFragment menuFragment;
    /**
     * Keeps whether the floating menu is open; both the toggle handler and onResume read it to
     * pick the translations.
     */
    private FlagViewModel viewModel;
    /**
     * Starts at -1 and changes only through setCurrentIndex.
     */
    private int currentIndex = -1;
    /**
     * Becomes true after the first focus gain so that resizeContainer runs at most once per
     * instance.
     */
    private boolean layoutDone = false;
    final int groupCount = 3;
    /**
     * One entry per column, indices 0 to 2; a null entry counts as an empty column in
     * onBackPressedHandled.
     */
    private final Object[] itemSlots = new Object[3];
    /**
     * Filled in onCreate before setupItemView is called for each column, so the subclass can reach
     * its own column through getGroupViews.
     */
    private final ViewGroup[] groupViews = new ViewGroup[3];
    /**
     * Written only through setGroupFlag, one flag per column.
     */
    private final boolean[] groupFlags = new boolean[3];

    /**
     * Opens the notice dialog for the COMPARE consultation type, tagged with the dialog's simple
     * class name.
     */
    private void showFragment(List consultations) {
        BaseDialogFragment urgentDialog = CyvoVikDialog.Companion.newInstance(ConsultationType.COMPARE, consultations);
        urgentDialog.show(getSupportFragmentManager(), urgentDialog.getClass().getSimpleName());
    }

    /**
     * Builds the DetailTask only on the first call, set for RECORD_AUDIO with no guide and no
     * forced request; later calls reuse it and just call request again.
     */
    private void startRecording() {
        if (permissionHelper == null) {
            this.permissionHelper = new DetailTask(this);
            this.permissionHelper.setAutoFinish(false);
            this.permissionHelper.setLauncher(permissionLauncher);
            this.permissionHelper.setListener(new DetailTask.VoiceInputListener() {
                @Override
                public void onGranted() {
                    // Opens the recorder menu screen only after the audio permission has been
                    // granted.
                    CompareActivity.this.startActivity(RecorderMenuContainerActivity.Companion.createIntent(CompareActivity.this));
                }

                @Override
                public void onRequestPermissions(String[] permissions, int[] grantResults) {
                    // Hands the raw permission results back to the helper, which then decides
                    // whether onGranted or onDenied fires.
                    CompareActivity.this.permissionHelper.onPermissionResult(permissions, grantResults);
                }

                @Override
                public void onDenied() {
                    CompareActivity compareActivity = CompareActivity.this;
                    // Shows the ConfirmFragment only when none with that tag is already attached,
                    // so repeated denials do not stack dialogs.
                    if (compareActivity.getSupportFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName()) == null) {
                        new ConfirmFragment().show(compareActivity.getSupportFragmentManager(), ConfirmFragment.class.getSimpleName());
                    }
                }
            });
            this.permissionHelper.setShowGuide(false);
            this.permissionHelper.setForceRequest(false);
            this.permissionHelper.setPermission(PermissionType.RECORD_AUDIO);
        }
        this.permissionHelper.request();
    }

    private void loadCompareData(final boolean showPopup) {
        // Fetches notices for the COMPARE label and passes the result and showPopup on; onCreate
        // passes false, and a tap on the notice icon passes true.
        CyvoVikDialog.Companion.showNoticesForLocation(getSelf(), ConsultationType.COMPARE.getLabel(), result -> onCompareDataLoaded(showPopup, result));
    }

    /**
     * Picks one of three outcomes. On success with a null or empty list the icon is hidden. On
     * success with items the icon is shown, and the dialog opens when allDisabled is false or the
     * user tapped. On failure a centred toast appears only for a user tap, and the icon is hidden.
     * For example, a tap with two notices opens the dialog even when allDisabled returns true.
     */
    private void onCompareDataLoaded(boolean showPopup, DiscountInfoCallback result) {
        if (result.isSuccess()) {
            List consultations = result.getList();
            if (consultations == null || consultations.size() == 0) {
                cyvoVikImage.setVisibility(View.GONE);
                return;
            }
            // the notice pops up by itself only while it has not been shown yet
            if (!CyvoVikDialog.Companion.allDisabled(result.getList()) || showPopup) {
                showFragment(consultations);
            }
            cyvoVikImage.setVisibility(View.VISIBLE);
            return;
        }
        if (showPopup) {
            ToastHelper.showCentered(getSelf().getApplicationContext(), result.getMessage());
        }
        cyvoVikImage.setVisibility(View.GONE);
    }

    private void onDetailClicked(int index, View v) {
        // The clicked view is not used; only the column index reaches the subclass.
        onDetailItem(index);
    }

    private void onMoreClicked(int index, View v) {
        // The subclass may return null for a column, and then nothing opens.
        BaseDialogFragment fragment = getItemFragment(index);
        if (fragment != null) {
            fragment.show(getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    private void onSubButtonClicked(View v) {
        if (this.menuFragment == null) {
            // The fragment receives this activity as its receipt, since the activity implements
            // PrintableScreen and provides the container that gets printed.
            this.menuFragment = (PrintFragment) new PrintFragment.Factory(true).build();
            this.menuFragment.setReceipt(this);
        }
        this.menuFragment.show(getSupportFragmentManager(), PrintFragment.class.getSimpleName());
    }

    private void bindFloatButtons() {
        // One debounced listener serves all eight floating views and dispatches on the view id.
        DebouncedClickListener listener = new DebouncedClickListener() {
            private void postRecordingResult(final boolean isVirtual) {
                // Posts to the main looper so that the Toast and the permission flow run on the UI
                // thread, whatever thread the virtual-device check answers on.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (isVirtual) {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(CompareActivity.this.getSelf(), "가상기기에서는 녹음 기능을 이용할 수 없습니다.", 0).show();
                        } else {
                            CompareActivity.this.startRecording();
                        }
                    }
                });
            }

            @Override
            public void onSingleClick(final View v) {
                float layoutStart;
                float layoutEnd;
                float buttonEnd;
                float buttonStart;
                // Flips the ViewModel flag and the button's selected state, then slides the menu
                // and the button together. With all40 at 120 px, detail_margin_3 at 9 and
                // detail_margin_5 at 15, layoutWidth is 153; opening moves the layout from -153 to
                // 0 and the button from 0 to 138, and closing runs the same values in reverse.
                if (v.getId() == R.id.btn_detail_float_menu) {
                    boolean selected = !CompareActivity.this.viewModel.getFlag();
                    v.setSelected(selected);
                    CompareActivity.this.viewModel.setFlag(selected);
                    // Uses the same formula as onResume, so a change to one must be copied to the
                    // other or the restored positions will not match the animated ones.
                    final float layoutWidth = CompareActivity.this.getResources().getDimensionPixelSize(R.dimen.all40) + (CompareActivity.this.getResources().getDimensionPixelSize(R.dimen.detail_margin_3) * 2) + CompareActivity.this.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                    if (CompareActivity.this.viewModel.getFlag()) {
                        CompareActivity.this.floatMenuLayout.setVisibility(View.VISIBLE);
                        layoutStart = -layoutWidth;
                        layoutEnd = 0.0f;
                        buttonStart = 0.0f;
                        buttonEnd = layoutWidth - CompareActivity.this.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                    } else {
                        // When closing, the layout keeps its VISIBLE state and only slides left
                        // out of view.
                        layoutStart = 0.0f;
                        layoutEnd = -layoutWidth;
                        buttonStart = layoutWidth - CompareActivity.this.getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
                        buttonEnd = 0.0f;
                    }
                    // Both animations run for 300 ms and start together, so the button tracks the
                    // edge of the menu.
                    ObjectAnimator fadeLayout = ObjectAnimator.ofFloat(CompareActivity.this.floatMenuLayout, View.TRANSLATION_X, layoutStart, layoutEnd);
                    fadeLayout.setDuration(300L);
                    fadeLayout.start();
                    ObjectAnimator fadeButton = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, buttonStart, buttonEnd);
                    fadeButton.setDuration(300L);
                    fadeButton.start();
                    return;
                }
                if (v.getId() == R.id.btn_detail_float_calculator) {
                    CalculatorSerivce.start(CompareActivity.this.activity);
                    return;
                } else {
                    if (v.getId() == R.id.btn_detail_float_sync) {
                        // Opens the carrier chooser in non-mobile mode; the chosen carrier and
                        // sub-carrier go to ActCableDetail as the "telecom" and "subTelecom"
                        // extras.
                        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
                        builder.setMobileMode(false);
                        TelecomChoiceFragment fragment = builder.build();
                        fragment.setOnChoiceListener(new TelecomChoiceFragment.OnChoiceListener() {
                            @Override
                            public void onChoice(DialogFragment choiceFragment, MobileCarrier telecom, MobileCarrier subTelecom) {
                                Intent intent = new Intent(CompareActivity.this.activity, ActCableDetail.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // Finishes any ActCableDetail instance that is already running
                                // before the new start, then the chooser is dismissed.
                                if (ActCableDetail.getActivity() != null) {
                                    ActCableDetail.getActivity().finish();
                                }
                                intent.putExtra("telecom", telecom);
                                intent.putExtra("subTelecom", subTelecom);
                                CompareActivity.this.startActivity(intent);
                                choiceFragment.dismiss();
                            }
                        });
                        fragment.show(CompareActivity.this.getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
                        return;
                    }
                    if (v.getId() == R.id.btn_detail_float_electrdcmnt) {
                        // Passes null as the third argument and shows the carrier dialog on this
                        // activity's fragment manager.
                        TelecomAppRequest.showCarrierDialog(CompareActivity.this.activity, CompareActivity.this.getSupportFragmentManager(), null);
                        return;
                    }
                    if (v.getId() == R.id.btn_detail_float_gongsi_history) {
                        ContentSelectLogger.logSelectContent(CompareActivity.this.activity, "비교상담 공시변동 클릭");
                        CompareActivity.this.startActivity(new Intent(CompareActivity.this.activity, ActGongsiHistory.class));
                        return;
                    } else if (v.getId() == R.id.btn_detail_float_recorder) {
                        // Checks for a virtual device first; postRecordingResult then either shows
                        // the emulator toast or starts the permission flow. The click is logged
                        // straight away, before the check answers.
                        RecordingManager manager = RecordingManager.getInstance(CompareActivity.this.getSelf());
                        manager.checkVirtualDevice(isVirtual -> postRecordingResult(isVirtual));
                        ContentSelectLogger.logSelectContent(CompareActivity.this.activity, "비교상담 녹음기 클릭");
                        return;
                    } else if (v.getId() == R.id.btn_detail_float_contact) {
                        ContentSelectLogger.logSelectContent(CompareActivity.this.activity, "비교상담 문의하기 클릭");
                        ContactDialog dialog = new ContactDialog();
                        dialog.show(CompareActivity.this.getSupportFragmentManager(), ContactDialog.class.getSimpleName());
                        return;
                    } else {
                        // The notice icon reloads the notices with showPopup set to true, so the
                        // dialog opens or the failure message is shown.
                        if (v.getId() == R.id.btn_compare_float_urgent_notice) {
                            CompareActivity.this.loadCompareData(true);
                            return;
                        }
                        // Any other id is ignored.
                        return;
                    }
                }
            }
        };
        this.floatMenuButton.setOnClickListener(listener);
        this.floatCalculatorButton.setOnClickListener(listener);
        this.floatSyncButton.setOnClickListener(listener);
        this.floatElectrdcmntButton.setOnClickListener(listener);
        this.floatGongsiHistoryButton.setOnClickListener(listener);
        this.floatRecorderButton.setOnClickListener(listener);
        this.floatContactButton.setOnClickListener(listener);
        this.cyvoVikImage.setOnClickListener(listener);
    }

    /**
     * Receives the column index, 0 to 2, of the detail button that was tapped.
     */
    protected abstract void onDetailItem(int i);

    /**
     * Its value travels as the "previousActivity" extra when the user switches to another
     * comparison screen.
     */
    protected abstract String getPreviousActivity();

    private void setupHeader() {
        // Builds the title from today's date in Korean format, the "mName" preference and the
        // "mTelephone" preference formatted for the default country, in the pattern date, a space,
        // name, then the phone number in parentheses.
        SimpleDateFormat df = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA);
        Date now = new Date(System.currentTimeMillis());
        String formatted = df.format(now);
        String phoneNumber = PhoneNumberUtils.formatNumber(PrefStore.getPref(this.activity, "mTelephone"), Locale.getDefault().getCountry());
        // A null result from formatNumber becomes an empty string, so the title then ends in empty
        // parentheses.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        ((TextView) findViewById(R.id.tv_header_title)).setText(formatted + " " + PrefStore.getPref(this.activity, "mName") + " (" + phoneNumber + ")");
        findViewById(R.id.btn_header_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningDialog.Builder builder = new WarningDialog.Builder();
                builder.setMessage("입력했던 내용을 초기화하시겠습니까?");
                builder.setOk("확인", new Runnable() {
                    @Override
                    public void run() {
                        // Once the user confirms, every slot is cleared and redrawn; cancelling
                        // changes nothing.
                        for (int i = 0; i < CompareActivity.this.itemSlots.length; i++) {
                            CompareActivity.this.clearItem(i);
                            CompareActivity.this.resetItemView(i);
                        }
                    }
                });
                builder.setCancel("취소", null);
                builder.build().show(CompareActivity.this.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
            }
        });
        // Gives the header sub-button the print icon and makes it open the print menu fragment.
        ImageView subBtn = (ImageView) findViewById(R.id.btn_header_sub_button);
        subBtn.setImageResource(R.drawable.btn_spec_print);
        subBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_header_sub_button).setOnClickListener(view -> onSubButtonClicked(view));
    }

    /**
     * The switch at getActiveIndex stays GONE whatever visibility is passed, so a screen never
     * offers a switch to itself. For example, with active index 1 and VISIBLE, switches 0 and 2
     * show and switch 1 stays hidden.
     */
    private void setSwitchesVisibility(int visibility) {
        for (int i = 0; i < this.switchButtons.length; i++) {
            if (i == getActiveIndex()) {
                this.switchButtons[i].setVisibility(View.GONE);
            } else {
                this.switchButtons[i].setVisibility(visibility);
            }
        }
    }

    private void setupSwitches() {
        final String[] labels = {"요금", "스펙", "요금제"};
        setSwitchesVisibility(View.VISIBLE);
        for (int i = 0; i < this.switchButtons.length; i++) {
            final int index = i;
            this.switchButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicDialog dialog = new BasicDialog(CompareActivity.this.activity);
                    // The confirm text is the chosen label followed by a fixed suffix.
                    dialog.setContent(labels[index] + "상담으로 변경됩니다.");
                    dialog.setOkButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            // Index 0 opens ActCompareTotal, 1 opens ActCompareSpec and 2 opens
                            // ActCompareYogum, matching the order of the labels.
                            Class<?>[] classes = {ActCompareTotal.class, ActCompareSpec.class, ActCompareYogum.class};
                            Intent intent = new Intent(CompareActivity.this.activity, classes[index]);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            // The extras for the target class go in first and saveState goes in
                            // second, so for any key present in both bundles the value from
                            // saveState wins.
                            Bundle theirState = CompareActivity.this.buildResultExtras(classes[index].getName());
                            if (theirState != null) {
                                intent.putExtras(theirState);
                            }
                            intent.putExtras(CompareActivity.this.saveState());
                            // Finishes the running instance of the target class, if there is one,
                            // before the start, and only the branch that matches index runs.
                            if (index == 0 && ActCompareTotal.getCurrentActivity() != null) {
                                ActCompareTotal.getCurrentActivity().finish();
                            } else if (index == 1 && ActCompareSpec.getCurrentActivity() != null) {
                                ActCompareSpec.getCurrentActivity().finish();
                            } else if (index == 2 && ActCompareYogum.getCurrentActivity() != null) {
                                ActCompareYogum.getCurrentActivity().finish();
                            }
                            intent.putExtra("previousActivity", CompareActivity.this.getPreviousActivity());
                            CompareActivity.this.startActivity(intent);
                        }
                    });
                    dialog.setCancelButton(null);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Sets the container height to screen height minus actbar_height minus all07, with all07 as
     * the top margin. For example, 2000 − 150 − 20 gives 1830 px below a 20 px margin.
     */
    private void resizeContainer() {
        int screenHeight = StringUtils.getScreenHeight(this.activity.getWindowManager());
        Resources resources = getResources();
        int totalHeight = screenHeight - resources.getDimensionPixelSize(R.dimen.actbar_height);
        int heightReduction = resources.getDimensionPixelSize(R.dimen.all07);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, totalHeight - heightReduction);
        ((FrameLayout.LayoutParams) layoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.all07);
        findViewById(R.id.ll_compare_container).setLayoutParams(layoutParams);
    }

    /**
     * A zero amount returns "0원" with no sign even when addSign is true. Otherwise the result is
     * an optional "-" followed by formatComma(amount) and "원", so 12000 with addSign gives "-",
     * then formatComma(12000), then "원".
     */
    protected String formatPrice(int amount, boolean addSign) {
        String str = "";
        if (amount == 0) {
            return str + "0원";
        }
        String digits = StringUtils.formatComma(amount);
        if (addSign) {
            str = str + "-";
        }
        return str + digits + "원";
    }

    protected String formatPriceNoSign(int amount) {
        return formatPrice(amount, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must already be set here, because every findViewById below and the inflation
        // of the columns depend on it.
        setContentView(R.layout.act_compare_new);
        this.activity = this;
        this.viewModel = new ViewModelProvider(this).get(FlagViewModel.class);
        // FLAG_KEEP_SCREEN_ON is set only when the "mAlwaysOn" preference equals "Y".
        if (PrefStore.getPref(this.activity.getApplicationContext(), "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Clears the header's background drawable by passing resource id 0.
        findViewById(R.id.header).setBackgroundResource(0);
        this.switchButtons = new View[]{findViewById(R.id.btn_compare_switch01), findViewById(R.id.btn_compare_switch02), findViewById(R.id.btn_compare_switch03)};
        this.floatMenuLayout = findViewById(R.id.ll_detail_float_menu);
        this.floatMenuButton = findViewById(R.id.btn_detail_float_menu);
        this.floatCalculatorButton = findViewById(R.id.btn_detail_float_calculator);
        this.floatSyncButton = findViewById(R.id.btn_detail_float_sync);
        this.floatElectrdcmntButton = findViewById(R.id.btn_detail_float_electrdcmnt);
        this.floatGongsiHistoryButton = findViewById(R.id.btn_detail_float_gongsi_history);
        this.floatRecorderButton = findViewById(R.id.btn_detail_float_recorder);
        this.floatContactButton = findViewById(R.id.btn_detail_float_contact);
        this.containerLayout = (LinearLayout) findViewById(R.id.ll_compare_container);
        this.cyvoVikImage = (AppCompatImageView) findViewById(R.id.btn_compare_float_urgent_notice);
        // Builds three columns with width 0 and weight 1 so they share the width equally; only
        // columns 1 and 2 get a left margin of all07, which leaves a gap between columns and none
        // at the outer edge.
        for (int i = 0; i < 3; i++) {
            final int index = i;
            View inflatedItem = View.inflate(this.activity, getItemLayoutId(), null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
            if (index > 0) {
                layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.all07), 0, 0, 0);
            }
            inflatedItem.setLayoutParams(layoutParams);
            // Stores the column in groupViews before setupItemView runs, so subclass code can look
            // the column up by index.
            ViewGroup group = getGroupViews()[index] = (ViewGroup) inflatedItem;
            // The per-column reset clears and redraws only its own index, and only after the user
            // confirms.
            inflatedItem.findViewById(R.id.btn_compare_reset_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WarningDialog.Builder builder = new WarningDialog.Builder();
                    builder.setMessage("해당 내용을 초기화하시겠습니까?");
                    builder.setOk("확인", new Runnable() {
                        @Override
                        public void run() {
                            CompareActivity.this.clearItem(index);
                            CompareActivity.this.resetItemView(index);
                        }
                    });
                    builder.setCancel("취소", null);
                    builder.build().show(CompareActivity.this.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
                }
            });
            inflatedItem.findViewById(R.id.btn_compare_detail).setOnClickListener(view -> onDetailClicked(index, view));
            inflatedItem.findViewById(R.id.btn_compare_more).setOnClickListener(view -> onMoreClicked(index, view));
            // The subclass sets up each column before it is attached to the container.
            setupItemView(group, index);
            this.containerLayout.addView(inflatedItem);
        }
        // Runs after every view field above has been assigned, since these setup methods attach
        // listeners to those views.
        bindFloatButtons();
        setupSwitches();
        setupHeader();
        // Loads the slots after a 200 ms delay. An exception from loadFromIntent for one slot is
        // printed and skipped, so the other slots still load, and resetItemView runs for every
        // slot either way.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int slot = 0; slot < 3; slot++) {
                    try {
                        CompareActivity.this.loadFromIntent(CompareActivity.this.getIntent(), slot);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CompareActivity.this.resetItemView(slot);
                }
            }
        }, 200L);
        // The first notice load passes false, so a failure stays silent.
        loadCompareData(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats a permission request that is still waiting, once, when the activity comes back,
        // with a fresh launcher and no forced request.
        if (this.permissionHelper != null && this.permissionHelper.isWaiting()) {
            this.permissionHelper.setWaiting(false);
            this.permissionHelper.setLauncher(this.permissionLauncher);
            this.permissionHelper.setForceRequest(false);
            this.permissionHelper.request();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the menu and button positions straight from the ViewModel flag without animation,
        // using the same widths as the toggle handler.
        this.floatMenuButton.setSelected(this.viewModel.getFlag());
        float layoutWidth = getResources().getDimensionPixelSize(R.dimen.all40) + (getResources().getDimensionPixelSize(R.dimen.detail_margin_3) * 2) + getResources().getDimensionPixelSize(R.dimen.detail_margin_5);
        boolean flag = this.viewModel.getFlag();
        float buttonTranslation = flag ? layoutWidth - getResources().getDimensionPixelSize(R.dimen.detail_margin_5) : 0.0f;
        float layoutTranslation = flag ? 0.0f : -layoutWidth;
        this.floatMenuButton.setTranslationX(buttonTranslation);
        this.floatMenuLayout.setTranslationX(layoutTranslation);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Resizes on the first focus gain only; later focus changes leave the container alone.
        if (hasFocus && !this.layoutDone) {
            resizeContainer();
            this.layoutDone = true;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The index must be 0 to 2, or the array write throws.
     */
    protected void setGroupFlag(boolean flag, int index) {
        this.groupFlags[index] = flag;
    }

    @Override
    public View getView() {
        // This container is the view that is captured when the screen is printed.
        return findViewById(R.id.ll_compare_container);
    }

    /**
     * Passing true hides the header sub-button, the floating menu, its toggle button and each
     * column's reset, detail and more buttons, gives the container a solid background and resizes
     * it for print; passing false reverses each step. 8 and 0 are View.GONE and View.VISIBLE.
     */
    @Override
    public void setCaptureMode(boolean selected) {
        View containerView = getView();
        resizeLayout(selected);
        int visibility = 8;
        findViewById(R.id.btn_header_sub_button).setVisibility(selected ? View.GONE : View.VISIBLE);
        this.floatMenuLayout.setVisibility(selected ? View.GONE : View.VISIBLE);
        this.floatMenuButton.setVisibility(selected ? View.GONE : View.VISIBLE);
        containerView.setBackgroundColor(selected ? -723724 : 0);
        for (ViewGroup groupView : getGroupViews()) {
            groupView.findViewById(R.id.btn_compare_reset_item).setVisibility(selected ? View.GONE : View.VISIBLE);
            groupView.findViewById(R.id.btn_compare_detail).setVisibility(selected ? View.GONE : View.VISIBLE);
            groupView.findViewById(R.id.btn_compare_more).setVisibility(selected ? View.GONE : View.VISIBLE);
        }
        if (!selected) {
            visibility = 0;
        }
        // The switch for the active index stays hidden in both modes.
        setSwitchesVisibility(visibility);
    }

    @Override
    protected void onBackPressedHandled() {
        // leave at once when no slot holds data, otherwise ask first
        int emptyCount = 0;
        // Counts the null slots; only when all three are null does the activity finish without
        // asking.
        for (int i = 0; i < this.itemSlots.length; i++) {
            try {
                if (this.itemSlots[i] == null) {
                    emptyCount++;
                }
            } catch (Exception e) {
                emptyCount++;
            }
        }
        if (emptyCount == this.itemSlots.length) {
            Intent intent = new Intent();
            // Both exit paths return RESULT_CANCELED with the boolean extra "BP" set to true.
            intent.putExtra("BP", true);
            setResult(RESULT_CANCELED, intent);
            finish();
            return;
        }
        new BasicDialog(this.activity).setContent("이전 페이지로 돌아가시겠습니까?").setOkButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("BP", true);
                CompareActivity.this.setResult(RESULT_CANCELED, intent);
                CompareActivity.this.finish();
            }
        }).setCancelButton(null).show();
    }

    /**
     * The index must be 0 to 2; the slot holds whatever object the subclass stored, or null.
     */
    protected Object getItem(int index) {
        return this.itemSlots[index];
    }

    protected void setItem(Object item, int index) {
        this.itemSlots[index] = item;
    }

    /**
     * Only nulls the slot; callers also call resetItemView so the column's views match the data.
     */
    protected void clearItem(int index) {
        this.itemSlots[index] = null;
    }

    /**
     * Chains two requests. The plan request always sends p_idx, and sends tk_idx with md_model
     * only when model is non-empty. On status "Y" the first item is taken as the plan; otherwise a
     * centred toast appears only for one fixed network-failure message, and the callback gets
     * null. A plan then triggers the promotion request, and the callback receives the plan with
     * its promotion list attached. The callback may be null.
     */
    protected final void loadCompareItems(final MobileCarrier telecom, final MobileCarrier subTelecom, String model, String productIdx, final boolean withSubsidy, final String limitText, final PhoneSelectCallback callback) {
        boolean isEmpty = StringUtils.isEmpty(model);
        BaseServerClient planClient = new PlanResponseParser(this.activity, PlanResponseParser.ListType.YOGUM_VIEW, isEmpty) {
            @Override
            public void onResult(int statusCode, ServerResult result) {
                PlanDetail2 plan;
                if (result.getStatus().equals("Y")) {
                    plan = (PlanDetail2) result.getItems().get(0);
                    // Rewrites the count only when withSubsidy is true and the carrier is not KT.
                    // If limitText contains "무제한" the count becomes that word; otherwise the count
                    // is parsed, comma-formatted and given a " 건" suffix, so "1500" becomes
                    // formatCommaText("1500") + " 건".
                    if (withSubsidy && telecom != MobileCarrier.KT) {
                        if (limitText.contains("무제한")) {
                            plan.setCount("무제한");
                        } else {
                            plan.setCount(StringUtils.formatCommaText("" + StringUtils.parseIntSafe(plan.getCount())) + " 건");
                        }
                    }
                    // Marks the plan selected when its summary contains either of two fixed
                    // keywords.
                    plan.setSelected(plan.getSummary().contains("맞춤형") || plan.getSummary().contains("선택형"));
                } else {
                    if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                        ToastHelper.showCentered(CompareActivity.this.activity, result.getMessage());
                    }
                    plan = null;
                }
                if (plan != null) {
                    final PlanDetail2 finalPlan = plan;
                    BaseServerClient promoClient = new PromotionListParser(CompareActivity.this.activity, PromotionListParser.Mode.MOB_PROMOTION_LIST) {
                        @Override
                        public void onResult(int promoStatusCode, ServerResult promoResult) {
                            ArrayList<PromotionItem> items = promoResult.getItems();
                            ArrayList<PromotionItem> validItems = new ArrayList<>();
                            for (PromotionItem item : items) {
                                if (item.getType() == PromotionSelect.DISCOUNT) {
                                    // For DISCOUNT items the first value must be a decimal integer
                                    // string, since Integer.parseInt throws on anything else; the
                                    // first title becomes the item's title. All items are kept,
                                    // whatever their type.
                                    item.setAmount(Integer.parseInt(item.getValues().get(0)));
                                    item.setTitle(item.getTitles().get(0));
                                }
                                validItems.add(item);
                            }
                            finalPlan.setInfo(validItems);
                            PhoneSelectCallback phoneSelectCallback = callback;
                            if (phoneSelectCallback != null) {
                                phoneSelectCallback.onSelected(finalPlan);
                            }
                        }
                    };
                    // The promotion request sends the carrier-pair code and the plan's getName()
                    // value as p_idx.
                    promoClient.addParam("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
                    promoClient.addParam("p_idx", plan.getName());
                    promoClient.request(true, false);
                    return;
                }
                PhoneSelectCallback phoneSelectCallback = callback;
                if (phoneSelectCallback != null) {
                    phoneSelectCallback.onSelected(null);
                }
            }
        };
        if (!isEmpty) {
            planClient.addParam("tk_idx", MobileCarrier.toCodeForPair(telecom, subTelecom));
            planClient.addParam("md_model", model);
        }
        planClient.addParam("p_idx", productIdx);
        planClient.request(true, true);
    }

    /**
     * Passes null as the model, and loadCompareItems then decides through StringUtils.isEmpty
     * whether the carrier and model parameters are sent.
     */
    protected final void loadCompareItemsNoMd(MobileCarrier telecom, MobileCarrier subTelecom, String productIdx, boolean withSubsidy, String limitText, PhoneSelectCallback callback) {
        loadCompareItems(telecom, subTelecom, null, productIdx, withSubsidy, limitText, callback);
    }

    /**
     * Returns the fixed count of 3, matching the three slot arrays and the onCreate loop.
     */
    protected int getItemCount() {
        return 3;
    }

    /**
     * Returns the field's own array rather than a copy, so writes to it change the columns this
     * class uses; its entries stay null until onCreate fills them.
     */
    public ViewGroup[] getGroupViews() {
        return this.groupViews;
    }

    protected int getCurrentIndex() {
        return this.currentIndex;
    }

    protected void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * In normal mode the height is screen height minus all07 minus actbar_height. In print mode it
     * starts from screenWidth × 0.7070707…, so a 1000 px width gives 707 before actbar_height is
     * subtracted. The top margin is all07 in both modes.
     */
    protected void resizeLayout(boolean selected) {
        int screenWidth = StringUtils.getScreenWidth(this.activity.getWindowManager());
        int screenHeight = StringUtils.getScreenHeight(this.activity.getWindowManager());
        Resources resources = getResources();
        int totalHeight = screenHeight - resources.getDimensionPixelSize(R.dimen.all07);
        if (selected) {
            // in print mode the height is derived from the screen width
            totalHeight = (int) (screenWidth * 0.7070707070707071);
        }
        int newHeight = totalHeight - resources.getDimensionPixelSize(R.dimen.actbar_height);
        int newTopMargin = resources.getDimensionPixelSize(R.dimen.all07);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, newHeight);
        ((FrameLayout.LayoutParams) layoutParams).topMargin = newTopMargin;
        findViewById(R.id.ll_compare_container).setLayoutParams(layoutParams);
    }

    /**
     * The layout is inflated three times in onCreate; its root must be a ViewGroup containing
     * btn_compare_reset_item, btn_compare_detail and btn_compare_more, because their listeners are
     * attached without null checks.
     */
    public abstract int getItemLayoutId();

    /**
     * May return null for a column, in which case the more button does nothing.
     */
    protected abstract BaseDialogFragment getItemFragment(int i);

    /**
     * Called after every clear and once per slot after the delayed Intent load.
     */
    public abstract void resetItemView(int i);

    /**
     * Called once per column during onCreate, before the column is added to the container.
     */
    protected abstract void setupItemView(ViewGroup viewGroup, int i);

    /**
     * Gives the index of the switch button to keep hidden, 0 to 2 in the order Total, Spec, Yogum.
     */
    public abstract int getActiveIndex();

    /**
     * Called once for each slot 0 to 2 after the 200 ms delay; any exception it throws is caught
     * and printed.
     */
    public abstract void loadFromIntent(Intent intent, int i);
}

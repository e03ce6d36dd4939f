/*
 * Shows a ranking of phone models fetched from the server, filtered by carrier (or all carriers)
 * and by period (recent hours, day, week, month), with the instalment length chosen from a picker.
 * Each filter control updates shared activity state (selectedTelecom, period, the halbu button's
 * tag) and then calls loadRanking, which builds a fresh RankingAdapter from the response. The
 * adapter renders medals, images and, when a carrier is selected, a price comparison between two
 * subsidy types. Row buttons open a spec dialog or chain server lookups before starting
 * ActMobileDetail. setCaptureMode resizes the page and switches rows into a fixed-size print
 * layout.
 */
package app.core.monkeysphone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.RequestResponseParser;
import app.api2.RequestResponseParser.PeriodType;
import app.api2.RequestResponseParser.RequestType;
import app.api2.ServerResult;

import app.benefit.MobileCarrier;

import app.dialog.PrintFragment;
import app.dialog.SpinnerDialog;

import app.plan2.DeviceType;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail;
import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;
import app.plan2.ProductItem;
import app.plan2.SubsidyType;

import app.util.PlanPageHost;
import app.util.PriceCalculator;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

import choice.TelecomChoiceFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.core.monkeysphone.ActMobileDetail.IntentBuilder;

import spec.ui.SpecPrintFragment;

import static app.plan2.SubsidyType.CHOICE;
import static app.plan2.SubsidyType.GONGSI;

public class ActRanking extends AppCompatActivity implements PlanPageHost {


    /**
     * The carrier whose ranking is shown; null means the all-carriers view, and every filter
     * handler passes selectedTelecom == null to loadRanking to choose the request type.
     */
    MobileCarrier selectedTelecom;
    /**
     * The period sent as DAY_TYPE by name; REAR_TIME is the default, restored by initDefaults and
     * chosen by the first period button.
     */
    PeriodType period = PeriodType.REAR_TIME;
    TextView halbuButton;
    /**
     * Index 0 is the all-carriers TextView; each later index i is an ImageView for telecoms[i -
     * 1], as set up in setupTelecomButtons.
     */
    View[] telecomLogoViews;
    View allTelecomButton;
    View[] periodButtons;
    TextView priceColumn;
    TextView halbuPriceColumn;
    TextView monthPriceColumn;
    TextView emptyListText;
    TextView discountColumn;
    RecyclerView rankingList;
    ImageView printButton;
    TextView yogumText;
    private PrintFragment printDialog;

    private AppCompatActivity getSelfActivity() {
        return this;
    }

    /**
     * Returns the carrier's brand logo resource, used to fill the carrier buttons.
     */
    public static int getTelecomLogoRes(MobileCarrier telecom) {
        return telecom.getBrandLogo();
    }

    /**
     * 요금제 기준 메시지
     */
    private String buildPlanBasisText(MobileCarrier telecom) {
        // Maps each listed carrier to a fixed plan-name text; any other carrier (or null) falls
        // through with text still null and yields an empty string instead of a prefixed label.
        String text = null;
        if (telecom == MobileCarrier.SKT) {

            text = "5GX 프라임플러스 / T플랜 에센스";

        } else if (telecom == MobileCarrier.KT) {

            text = "초이스 스페셜 / 데이터 On 비디오";

        } else if (telecom == MobileCarrier.LG) {

            text = "5G 프리미어 레귤러 / 추가 용량 걱정 없는 데이터 69";

        } else if (telecom == MobileCarrier.Telink) {

            text = "LTE 음성 V5";

        } else if (telecom == MobileCarrier.MMobile) {

            text = "LTE 데이터 충분 2GB/60분";

        } else if (telecom == MobileCarrier.UMobi) {

            text = "알뜰한 (2GB/200분)";

        } else if (telecom == MobileCarrier.Hello) {

            text = "슬림 1GB / The 착한 데이터 1.3GB";

        } else if (telecom == MobileCarrier.Skylife) {

            text = "모두 충분 2.5GB+";

        }

        if (text == null) {
            return "";
        } else {
            return "요금제 기준 : " + text;
        }
    }

    /**
     * Selected buttons get white text, unselected ones dark grey (0xFF333333).
     */
    private void setTextColorByState(TextView button, boolean select) {
        if (select) {
            button.setTextColor(0xFFFFFFFF);
        } else {
            button.setTextColor(0xFF333333);
        }
    }

    /**
     * Sends one ranking request and replaces the list adapter on every successful response, so
     * earlier rows and their image cache are dropped each time a filter changes.
     */
    private void loadRanking(boolean allTelecom) {
        RequestType requestType = allTelecom ? RequestType.ALL_TELECOM : RequestType.TELECOM;
        BaseServerClient client = new RequestResponseParser(getSelfActivity(), requestType) {
            @Override
            public void onResult(int code, ServerResult result) {
                // The adapter takes selectedTelecom and the halbu tag as they are when the
                // response arrives, not when the request was sent; detail mode always starts off.
                if (result.getStatus().equals("Y")) {
                    ArrayList planDetailList = result.getItems();
                    // The halbu tag becomes the adapter's rankKey and is later parsed with
                    // Integer.parseInt, so it must always hold only digits (initDefaults sets
                    // "24").
                    RankingAdapter adapter = new
                            RankingAdapter
                                    (selectedTelecom,
                                            planDetailList,
                                            halbuButton.getTag().toString(),
                                            false);
                    rankingList.setAdapter(adapter);
                    emptyListText.setVisibility(View.GONE);
                    emptyListText.setText("");
                    rankingList.setVisibility(View.VISIBLE);
                } else {
                    // On a non-Y status the list is hidden and the server's message is shown in
                    // its place.
                    rankingList.setVisibility(View.GONE);
                    emptyListText.setVisibility(View.VISIBLE);
                    emptyListText.setText(result.getMessage());
                }
            }
        };
        // Only a single-carrier request carries the carrier code; the all-carriers request type
        // needs no carrier parameter.
        if (!allTelecom) {
            client.setParameter("etong", selectedTelecom.getCode());
        }
        client.setParameter("DAY_TYPE", period.name());
        // Called only after every parameter is set, so the request includes both the carrier code
        // and DAY_TYPE.
        client.setBusy(true, false);
    }

    private void setupPeriodButtons() {
        for (int i = 0; i < periodButtons.length; i++) {
            // Copied into an effectively final local so each listener keeps its own button index.
            int index = i;
            periodButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the button that is already selected does nothing, so the same
                    // ranking is not reloaded.
                    if (!v.isSelected()) {
                        for (int j = 0; j < periodButtons.length; j++) {
                            periodButtons[j].setSelected(j == index);
                        }

                        // Indexes follow the order of periodButtons in onCreate: 0 recent time, 1
                        // day, 2 week, 3 month; anything else falls back to REAR_TIME.
                        switch (index) {
                            case 1:
                                period = PeriodType.DAY;
                                break;
                            case 2:
                                period = PeriodType.WEEK;
                                break;
                            case 3:
                                period = PeriodType.MONTH;
                                break;
                            default:
                                period = PeriodType.REAR_TIME;
                                break;
                        }
                        // A fresh Calendar is passed because updatePeriodLabel moves the calendar
                        // it receives.
                        updatePeriodLabel(period, Calendar.getInstance());
                        loadRanking(selectedTelecom == null);
                    }
                }
            });
        }
    }

    /**
     * Builds the date-range label; REAR_TIME gets a fixed label and returns before any date math.
     */
    private void updatePeriodLabel(PeriodType period, Calendar calendar) {
        String periodString = "";
        if (period == PeriodType.REAR_TIME) {
            ((TextView) findViewById(R.id.tv_analysis_date)).setText("(최근 3시간 기준)");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Every range ends on the day before today; with that day written as D, DAY shows D alone,
        // WEEK shows D-6 through D (seven days) and MONTH shows D-29 through D (thirty days).
        calendar.add(Calendar.DATE, -1);
        // Formatted before the further subtraction, because the same calendar is then moved back
        // to the range start.
        String endDate = sdf.format(calendar.getTime());
        if (period == PeriodType.DAY) {
            periodString = sdf.format(calendar.getTime());
        } else if (period == PeriodType.WEEK) {
            calendar.add(Calendar.DATE, -6);
            periodString = sdf.format(calendar.getTime()) + " ~ " + endDate;
        } else if (period == PeriodType.MONTH) {
            calendar.add(Calendar.DATE, -29);
            periodString = sdf.format(calendar.getTime()) + " ~ " + endDate;
        }
        // An empty string, from a period none of the branches match, is left unwrapped so the
        // label is cleared.
        if (periodString.length() > 0) {
            periodString = "(" + periodString + " 기준)";
        }
        ((TextView) findViewById(R.id.tv_analysis_date)).setText(periodString);
    }

    /**
     * Called from onCreate after every view field is assigned and before the listeners are
     * attached; sets the 24-month default tag, selects the first period and the all-carriers
     * button, and loads the all-carriers ranking.
     */
    private void initDefaults() {
        halbuButton.setTag("24");
        periodButtons[0].setSelected(true);
        telecomLogoViews[0].setSelected(true);
        period = PeriodType.REAR_TIME;
        updatePeriodLabel(period, Calendar.getInstance());
        loadRanking(true);
    }

    private void setupHalbuPicker() {
        halbuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker entries are read again on every tap, and the same array supplies the
                // chosen button text.
                String[] months = getResources().getStringArray(R.array.month_halbu_mvno);

                SpinnerDialog dialog = new SpinnerDialog.Builder(ProductItem.fromStrings(months)).build();
                dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        halbuButton.setText(months[position]);
                        // The month suffix is stripped so the tag holds only the number, which the
                        // adapter parses for the instalment length.
                        halbuButton.setTag(months[position].replace("개월", ""));
                        // Reloads for the current carrier filter so the rows are recalculated with
                        // the new instalment length.
                        loadRanking(selectedTelecom == null);
                    }
                });
                dialog.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
            }
        });
    }


    /**
     * SRC_IN with white recolors the whole logo white for the selected state; a null filter
     * restores the original logo colors.
     */
    private void setImageTint(ImageView imageView, boolean select) {
        if (select) {
            imageView.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        } else {
            imageView.setColorFilter(null);
        }
    }

    private void setupTelecomButtons() {
        for (int i = 0; i < telecomLogoViews.length; i++) {
            final int index = i;
            View telecomButton = telecomLogoViews[i];
            // Button 0 keeps its own text; every other button gets the logo of telecoms[i - 1], so
            // telecoms needs at least as many entries as there are logo buttons minus one.
            if (i != 0) {
                ((ImageView) telecomButton).setImageResource(getTelecomLogoRes(telecoms[i - 1]));
            }
            telecomButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch feedback only for buttons that are neither selected nor already
                    // pressed; ACTION_DOWN turns the white highlight on and any other action
                    // passed here turns it off.
                    if (!v.isPressed() && !v.isSelected()) {
                        if (v instanceof TextView) {
                            setTextColorByState(((TextView) v), (event.getAction() == MotionEvent.ACTION_DOWN));
                        } else {
                            setImageTint(((ImageView) v), (event.getAction() == MotionEvent.ACTION_DOWN));
                        }

                    }
                    // Returning false lets the view's own touch handling run, so the click
                    // listener below still fires.
                    return false;
                }
            });
            telecomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-clicking the selected carrier is ignored.
                    if (!v.isSelected()) {

                        // Exactly one button ends up selected; button 0 is treated as a TextView
                        // and all others as ImageViews, matching how collectTelecomViews and
                        // setupTelecomButtons fill the array.
                        for (int j = 0; j < telecomLogoViews.length; j++) {
                            telecomLogoViews[j].setSelected(j == index);
                            if (j == 0) {
                                setTextColorByState(((TextView) telecomLogoViews[j]), telecomLogoViews[j].isSelected());
                            } else {
                                setImageTint(((ImageView) telecomLogoViews[j]), telecomLogoViews[j].isSelected());
                            }
                            selectedTelecom = index == 0 ? null : telecoms[index - 1];
                        }
                        // The plan-basis text changes only for a specific carrier; for the
                        // all-carriers button it is hidden below, so its old value does not
                        // matter.
                        if (index != 0) {
                            yogumText.setText(buildPlanBasisText(telecoms[index-1]));
                        }

                        // True when the all-carriers button was chosen; that loads the
                        // all-carriers ranking and hides the plan-basis text, the price columns
                        // and the halbu picker.
                        boolean showTelecomDetail = selectedTelecom == null;
                        loadRanking(showTelecomDetail);
                        findViewById(R.id.iv_analysis_yogum_icon).setVisibility(showTelecomDetail ? View.INVISIBLE : View.VISIBLE);
                        yogumText.setVisibility(showTelecomDetail ? View.INVISIBLE : View.VISIBLE);
                        priceColumn.setVisibility(showTelecomDetail ? View.GONE : View.VISIBLE);
                        discountColumn.setVisibility(showTelecomDetail ? View.GONE : View.VISIBLE);
                        halbuPriceColumn.setVisibility(showTelecomDetail ? View.GONE : View.VISIBLE);
                        monthPriceColumn.setVisibility(showTelecomDetail ? View.GONE : View.VISIBLE);
                        halbuButton.setVisibility(showTelecomDetail ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Collects the carrier buttons from the top row, leaving out its last two children.
     */
    private View[] collectTelecomViews() {
        ArrayList views = new ArrayList();
        LinearLayout topRow = (LinearLayout) findViewById(R.id.ll_analysis_telecom_container);
        for (int i = 0; i < topRow.getChildCount(); i++) {
            // 마지막 두 항목은 숨김
            if (i >= topRow.getChildCount() - 2) {
                topRow.getChildAt(i).setVisibility(View.GONE);
            } else {
                views.add(topRow.getChildAt(i));
            }
        }
        // The raw list holds only Views, so copying into a View array cannot fail.
        return (View[]) views.toArray(new View[views.size()]);
    }

    /**
     * Carriers for the logo buttons, in button order offset by one for the all-carriers button.
     */
    public static MobileCarrier[] telecoms = MobileCarrier.getMainCarriers();

    /**
     * Switches the page between its on-screen layout and a fixed-size capture layout; the
     * adapter's detail mode is switched along with it.
     */
    @Override
    public void setCaptureMode(boolean selected) {
        printButton.setVisibility(selected ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_analysis_column_detail).setVisibility(selected ? View.GONE : View.VISIBLE);
        if (selected) {
            // The capture height adds the title, date and column header heights, several fixed
            // margins and ten times the all85 dimension.
            int totalHeight = findViewById(R.id.tv_analysis_title).getHeight()
                    + findViewById(R.id.rl_analysis_date_container).getHeight()
                    + findViewById(R.id.ll_analysis_column_container).getHeight()
                    + getResources().getDimensionPixelSize(R.dimen.detail_margin_10) * 2
                    + getResources().getDimensionPixelSize(R.dimen.detail_margin_7)
                    + getResources().getDimensionPixelSize(R.dimen.detail_margin_5)
                    + getResources().getDimensionPixelSize(R.dimen.detail_margin_3)
                    + getResources().getDimensionPixelSize(R.dimen.all40)
                    + getResources().getDimensionPixelSize(R.dimen.all85) * 10;
            // Width is derived from the height by a fixed ratio; a total height of 1000 px gives a
            // width of 707 px.
            findViewById(R.id.cl_analysis_container).setLayoutParams(new FrameLayout.LayoutParams((int) (totalHeight * 0.7070707f), totalHeight));
        } else {
            // Leaving capture mode restores the container to the full screen size.
            findViewById(R.id.cl_analysis_container).setLayoutParams(new FrameLayout.LayoutParams(StringUtils.getScreenWidth(getWindowManager()), StringUtils.getScreenHeight(getWindowManager())));
        }
        // Rows are rebound so bindItem applies the new detail mode; before the first response
        // there is no adapter and only the layout changes.
        if (rankingList.getAdapter() != null) {
            ((RankingAdapter) rankingList.getAdapter()).setShowDetail(selected);
            rankingList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns the same container whose size setCaptureMode sets.
     */
    @Override
    public View getView() {
        return findViewById(R.id.cl_analysis_container);
    }

    /**
     * Shows one ranking row per PlanDetail; the row layout and holder type depend only on whether
     * a carrier is set, and bindItem relies on that pairing when it casts to PriceItemHolder.
     */
    class RankingAdapter extends RecyclerView.Adapter {

        private final int viewTypeAll = 1;
        private final int viewTypeItem = 2;

        /**
         * The ranked plans in display order; position 0 is rank 1.
         */
        private PlanDetail[] items;
        MobileCarrier telecom;
        /**
         * Instalment months as digits, copied from the halbu button tag.
         */
        String rankKey;
        boolean detailMode;
        /**
         * Row bitmaps keyed by plan category, so rows with the same category reuse one downloaded
         * image for the life of this adapter.
         */
        HashMap bitmapCache = new HashMap();

        /**
         * Both layouts must contain the spec and synchronize buttons, since their listeners are
         * attached here for every holder.
         */
        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RankingAdapter adapter = this;
            ItemHolder holder = null;
            if (viewType == viewTypeAll) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_analysis_list_all, parent, false);
                holder = new ItemHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_analysis_list, parent, false);
                holder = new PriceItemHolder(v);

            }
            // The lambdas read the holder's current binding position at click time, so a recycled
            // holder always acts on the row it now shows.
            final ItemHolder holder2 = holder;
            holder.itemView.findViewById(R.id.btn_analysis_spec).setOnClickListener(v -> adapter.onSpecClick(holder2, v));
            holder.itemView.findViewById(R.id.btn_analysis_synchronize).setOnClickListener(v -> adapter.onSynchronizeClick(holder2, v));

            return holder;
        }

        /**
         * Opens the spec dialog for the clicked row's plan; a null entry in items makes the tap do
         * nothing.
         */
        private void onSpecClick(ItemHolder holder, View v) {
            PlanDetail plan = items[holder.getBindingAdapterPosition()];
            if (plan != null) {
                SpecPrintFragment.Companion.newInstance(
                        telecom,
                        plan.getDetailImage(),
                        plan.getCategory(),
                        plan.getDescription(),
                        false
                ).show(getDialogActivity(ActRanking.this).getSupportFragmentManager(), SpecPrintFragment.class.getSimpleName());
            }
        }

        /**
         * With no carrier selected, asks the user to pick a carrier pair and then runs two lookups
         * before opening the detail screen; with a carrier selected, it opens the detail screen
         * right away.
         */
        private void onSynchronizeClick(ItemHolder holder, View v) {
            PlanDetail plan = items[holder.getBindingAdapterPosition()];

            if (telecom == null) {


                TelecomChoiceFragment fragment =
                        new TelecomChoiceFragment.Companion.Builder().build();
                fragment.setOnChoiceListener(new TelecomChoiceFragment.OnChoiceListener() {
                    @Override
                    public void onChoice(DialogFragment fragment, MobileCarrier mainCode, MobileCarrier subCode) {

                        // The chosen main and sub carrier are combined into one code, sent as
                        // tk_idx to both lookups.
                        final String specKey = MobileCarrier.toCodeForPair(mainCode, subCode);

                        // Shown before the first request and dismissed on every result path: a
                        // failed model lookup, and both outcomes of the plan lookup.
                        WaitDialog waitDialog = new WaitDialog(getDialogActivity(ActRanking.this));
                        waitDialog.show();
                        BaseServerClient client =
                                new PhoneListLoader(getDialogActivity(ActRanking.this),
                                        PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false) {
                                    @Override
                                    public void onResult(int code, ServerResult result) {
                                        if (result.getStatus().equals("Y")) {
                                            // Only the first model in the result is used.
                                            final PlanOption2 device = (PlanOption2) result.getItems().get(0);
                                            BaseServerClient client =
                                                    new PlanResponseParser(
                                                            getContext(),
                                                            PlanResponseParser.ListType.YOGUM_VIEW,
                                                            false) {
                                                        @Override
                                                        public void onResult(int code, ServerResult result) {
                                                            // The outcome is posted to the main looper so the UI
                                                            // work in showDetailAndDismiss runs on the main
                                                            // thread.
                                                            Handler ht = new Handler(Looper.getMainLooper());
                                                            ht.post(() -> showDetailAndDismiss(result, device, mainCode, subCode, fragment, waitDialog));
                                                        }

                                                        private void showDetailAndDismiss(ServerResult result, PlanOption2 device, MobileCarrier mainCode, MobileCarrier subCode, DialogFragment fragment, WaitDialog waitDialog) {
                                                            if (result.getStatus().equals("Y")) {
                                                                PhonePlan plan = new PhonePlan();
                                                                plan.setDevice(device);
                                                                PlanDetail2 planDetail2 = (PlanDetail2) result.getItems().get(0);
                                                                plan.setPlanInfo(planDetail2);

                                                                // Any ActMobileDetail already open is finished
                                                                // before a new one is started.
                                                                if (ActMobileDetail.getCurrentActivity() != null) {
                                                                    ActMobileDetail.getCurrentActivity().finish();
                                                                }

                                                                IntentBuilder builder = new IntentBuilder(mainCode, subCode);
                                                                builder.setPhoneModelIdx(plan.getDeviceCode());
                                                                builder.setYogumIdx(plan.getPlanDisplayCode());
                                                                builder.setCustomizeYogum(plan.hasPremium());
                                                                builder.setFreeSms(plan.getCountText());
                                                                builder.setPhoneColorIndex(0);
                                                                builder.setActivity(ActRanking.class.getSimpleName());
                                                                getContext().startActivity(builder.toIntent(getContext()));
                                                                // The carrier-choice dialog is dismissed only on
                                                                // success; on failure it stays open after the toast.
                                                                fragment.dismiss();
                                                            } else {
                                                                ToastHelper.showCentered(getContext(), "\uc120\ud0dd\ud558\uc2e0 \ud1b5\uc2e0\uc0ac\uc5d0\ub294 \ud574\ub2f9 \ub2e8\ub9d0\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                                                            }
                                                            waitDialog.dismiss();
                                                        }
                                                    };
                                            // The plan lookup is keyed by the carrier-pair code
                                            // and the model name returned by the first lookup.
                                            client.setParameter("tk_idx", specKey);
                                            client.setParameter("md_model", device.getModelName());
                                            client.setBusy(true, true);
                                        } else {
                                            ToastHelper.showCentered(getContext(), "\uc120\ud0dd\ud558\uc2e0 \ud1b5\uc2e0\uc0ac\uc5d0\ub294 \ud574\ub2f9 \ub2e8\ub9d0\uae30\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                                            waitDialog.dismiss();
                                        }
                                    }
                                };
                        // The first lookup finds the model by carrier-pair code and by the ranked
                        // plan's category.
                        client.setParameter("tk_idx", specKey);
                        client.setParameter("ps_idx", plan.getCategory());
                        client.setBusy(true, true);
                    }
                });

                fragment.show(getDialogActivity(ActRanking.this).getSupportFragmentManager(), ActRanking.class.getSimpleName());
            } else {
                // For a single-carrier ranking the intent carries the row's chosen subsidy type,
                // the instalment months parsed from rankKey and a fixed 24-month contract.
                IntentBuilder builder = new IntentBuilder(plan.getThumbnail(), plan.getDetailImage());
                builder.setPhoneModelIdx(plan.getName());
                builder.setYogumIdx(plan.getBrand());
                builder.setDiscountModeType(holder.selectedPlan);
                // rankKey must be digits only, or parseInt throws; the halbu tag handling keeps it
                // that way.
                builder.setHalbuMonth(Integer.parseInt(rankKey));
                builder.setYakjungMonth(24);
                builder.setActivity(ActRanking.class.getSimpleName());
                Intent intent = builder.toIntent(getDialogActivity(ActRanking.this));
                getDialogActivity(ActRanking.this).startActivity(intent);
            }
        }

        /**
         * Every holder comes from onCreateViewHolder, so the cast to ItemHolder always holds.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((ItemHolder) holder), position);
        }

        public void bindItem(ItemHolder holder, int position) {
            PlanDetail plan = items[position];

            // The rank text is set on every row, but for the first three rows it is hidden and a
            // gold, silver or bronze medal is shown in its place.
            holder.rankingText.setText((position + 1) + "위");
            if (position < 3) {
                holder.rankingText.setVisibility(View.INVISIBLE);
                holder.medalImage.setVisibility(View.VISIBLE);
                int resId;
                if (position == 0) {
                    resId = R.drawable.img_medal_gold;
                } else if (position == 1) {
                    resId = R.drawable.img_medal_silver;
                } else {
                    resId = R.drawable.img_medal_bronze;
                }
                holder.medalImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), resId, null));
            } else {
                holder.medalImage.setVisibility(View.GONE);
                holder.rankingText.setVisibility(View.VISIBLE);
            }


            // The device-type label is shown only for the three phone network types; other types
            // keep its space but hide it.
            if (plan.getDeviceType() == DeviceType.PHONE5G ||
                    plan.getDeviceType() == DeviceType.PHONE4G ||
                    plan.getDeviceType() == DeviceType.PHONE3G) {

                ((TextView) holder.itemView.findViewById(R.id.tv_analysis_logo_danmal_type))
                        .setText(plan.getDeviceType().getCode());

                ((TextView) holder.itemView.findViewById(R.id.tv_analysis_logo_danmal_type))
                        .setVisibility(View.VISIBLE);
            } else {
                ((TextView) holder.itemView.findViewById(R.id.tv_analysis_logo_danmal_type))
                        .setVisibility(View.INVISIBLE);
            }

            // A download still pending for this row's previous item must not reach the reused view.
            if (holder.modelImage.getTag() instanceof Target) {
                Picasso.get().cancelRequest((Target) holder.modelImage.getTag());
            }

            // A cached bitmap is shown at once; otherwise a new Target is created and stored in
            // the view tag, which keeps a strong reference to it because Picasso holds targets
            // only weakly.
            if (bitmapCache.containsKey(plan.getCategory())) {
                holder.modelImage.setImageBitmap((Bitmap) bitmapCache.get(plan.getCategory()));
            } else {
                holder.modelImage.setTag(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        holder.modelImage.setImageBitmap(bitmap);
                        // Cached only on success, so a failed download is tried again the next
                        // time the row binds.
                        bitmapCache.put(plan.getCategory(), bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed download shows a fixed drawable instead of leaving the previous
                        // row's image.
                        holder.modelImage.setImageResource(R.drawable.btn_clear);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                // An empty image URL clears the image instead of starting a request.
                if (StringUtils.isEmptyText(plan.getImageUrl())) {
                    holder.modelImage.setImageBitmap(null);
                } else {
                    Picasso.get()
                            .load(plan.getImageUrl())
                            .resizeDimen(R.dimen.all150, R.dimen.all150)
                            .centerInside()
                            .into(((Target) holder.modelImage.getTag()));
                }
            }

            holder.carrierName.setText(plan.getDescription());
            holder.modelName.setText("(" + plan.getNotice() + ")");

            // Price columns exist only in the single-carrier layout, so this block and the
            // PriceItemHolder cast below run only when a carrier is set.
            if (telecom != null) {
                int price = plan.getDiscount();
                int discount = plan.getContractMonths(true);
                int basFee = plan.getMonthlyFee();
                int halbuPrice = price - discount;
                int priceTotal = plan.getPrice();
                int halbuMonth = Integer.parseInt(rankKey);
                // Adds a tenth with integer division and rounds to the nearest 10: a fee of 33333
                // gives 33333 + 3333 = 36666, then 3666.6 rounds to 3667, so 36670.
                int gongsiBas = Math.round(((basFee + (basFee / 10)) / 10f)) * 10;
                // The same tenth-and-round rule applied to plan.getPrice().
                int choiceBas = Math.round((priceTotal + (priceTotal / 10)) / 10f) * 10;
                // For one carrier, sub-carrier and model-name combination, and only if that
                // carrier's plan-basis label passes isEligibleModel, a tenth of the price plus a
                // tenth of that, floored to 10, is added: a price of 1,000,000 adds 100,000 +
                // 10,000 = 110,000.
                if (telecom == MobileCarrier.Hello && plan.getDetailImage() == MobileCarrier.LG &&
                        plan.getDescription().contains("모토로라") && isEligibleModel(getPlanLabel(ActRanking.this, telecom))) {
                    int add = (int) Math.floor((0.1f * plan.getPrice() + (0.1f * plan.getPrice() / 10)) / 10f) * 10;
                    gongsiBas += add;
                }

                PriceCalculator gongsiCalc =
                        new PriceCalculator(telecom, null, GONGSI, halbuMonth, price, discount, 0, 0, 0, 0, 0, 0, false, 0, 0, false, 0, false);
                PriceCalculator choiceCalc =
                        new PriceCalculator(telecom, null, CHOICE, halbuMonth, price, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, false, 0, false);
                // Each calculator total is cut down to a multiple of 10 (for non-negative totals)
                // before the monthly amounts are added.
                int gongsiBoolip =
                        (int) (Math.floor(gongsiCalc.calcTotal() / 10) * 10) + choiceBas;
                int choiceBoolip =
                        (int) (Math.floor(choiceCalc.calcTotal() / 10) * 10 + choiceBas - gongsiBas);

                PriceItemHolder holder3 = ((PriceItemHolder) holder);
                holder3.factoryPrice.setText(StringUtils.formatPrice(price) + "원");
                // A contract length of 18 shows a fixed label in place of the discount amount.
                String discountText = plan.getContractMonths(false) == 18 ? "확인불가" : StringUtils.formatPrice(discount) + "원";
                holder3.gongsiDiscount.setText(discountText);
                // The choice discount column shows 24 months of gongsiBas: 36670 gives 880,080.
                holder3.choiceDiscount.setText(StringUtils.formatPrice(gongsiBas * 24) + "원");
                holder3.gongsiHalbuPrice.setText(StringUtils.formatPrice(halbuPrice) + "원");
                holder3.choiceHalbuPrice.setText(StringUtils.formatPrice(price) + "원");
                holder3.gongsiMonthPrice.setText(StringUtils.formatPrice(gongsiBoolip) + "원");
                holder3.choiceMonthPrice.setText(StringUtils.formatPrice(choiceBoolip) + "원");
                // The row keeps the subsidy type whose computed monthly amount is not the larger
                // one; a tie keeps GONGSI. onSynchronizeClick passes this choice to the detail
                // screen.
                if (gongsiBoolip > choiceBoolip) {
                    holder.selectedPlan = CHOICE;
                } else {
                    holder.selectedPlan = GONGSI;
                }

                // The sub-carrier logo is shown only when the plan has one.
                if (plan.getDetailImage() != null) {
                    ((ImageView) holder.itemView.findViewById(R.id.iv_analysis_logo_subtelecom))
                            .setImageResource(getLogoRes(plan.getDetailImage()));
                    ((ImageView) holder.itemView.findViewById(R.id.iv_analysis_logo_subtelecom))
                            .setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) holder.itemView.findViewById(R.id.iv_analysis_logo_subtelecom))
                            .setVisibility(View.GONE);
                }
            }


            // The row action buttons are hidden in detail (capture) mode.
            holder.itemView.findViewById(R.id.btn_analysis_synchronize).setVisibility(detailMode ? View.GONE : View.VISIBLE);
            holder.itemView.findViewById(R.id.btn_analysis_spec).setVisibility(detailMode ? View.GONE : View.VISIBLE);
            View guide6 = holder.itemView.findViewById(R.id.guide_analysis_6);
            ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) guide6.getLayoutParams());
            float percent;
            // guide_analysis_6 sits at 80% when the all-carriers button is selected and at 90%
            // otherwise; in detail mode it moves to 100%, since the action buttons are hidden.
            if (allTelecomButton.isSelected()) {
                percent = 0.8f;
            } else {
                percent = 0.9f;
            }
            if (detailMode) {
                params.guidePercent = 1.0f;
            } else {
                params.guidePercent = percent;
            }
            guide6.setLayoutParams(params);
            // In the single-carrier layout five more guides get fixed positions; in detail mode
            // each grows by its own share of the freed width, so with percent 0.9 the guide at 0.4
            // becomes 0.4 + 0.4 × 0.1 = 0.44.
            if (!allTelecomButton.isSelected()) {
                Guideline[] guides = new Guideline[]{
                        holder.itemView.findViewById(R.id.guide_analysis_1),
                        holder.itemView.findViewById(R.id.guide_analysis_2),
                        holder.itemView.findViewById(R.id.guide_analysis_3),
                        holder.itemView.findViewById(R.id.guide_analysis_4),
                        holder.itemView.findViewById(R.id.guide_analysis_5),
                };
                float[] percents = new float[]{0.07f, 0.4f, 0.5f, 0.7f, 0.8f};
                for (int i = 0; i < guides.length; i++) {
                    ConstraintLayout.LayoutParams params2 = ((ConstraintLayout.LayoutParams) guides[i].getLayoutParams());

                    params2.guidePercent = percents[i];
                    if (detailMode) {
                        params2.guidePercent += percents[i] * (1.0f - percent);
                    }
                }
            }
        }

        /**
         * Returns a right-aligned sub-logo for the three listed carriers and 0 for any other
         * carrier.
         */
        private int getLogoRes(MobileCarrier carrier) {
            switch (carrier) {
                case SKT:
                    return R.drawable.img_sublogo_skt_right;
                case KT:
                    return R.drawable.img_sublogo_kt_right;
                case LG:
                    return R.drawable.img_sublogo_lg_right;
            }
            return 0;
        }

        /**
         * Rejects labels containing one of two excluded words, or LTE together with a third one,
         * or 5G; the one caller passes Hello's plan-basis label, which contains none of these, so
         * the check passes.
         */
        private boolean isEligibleModel(String planName) {
            return !planName.contains("알뜰")
                    && !(planName.contains("LTE") && planName.contains("표준"))
                    && !planName.contains("5G");
        }

        /**
         * Takes effect on the next bind; setCaptureMode calls notifyDataSetChanged right after it.
         */
        public void setShowDetail(boolean selected) {
            detailMode = selected;
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        /**
         * The view type depends only on the adapter's carrier, so all rows in one adapter share a
         * single layout.
         */
        @Override
        public int getItemViewType(int position) {
            if (telecom == null) {
                return viewTypeAll;
            } else {
                return viewTypeItem;
            }
        }

        public RankingAdapter(MobileCarrier telecom, PlanDetail[] items, String rankKey, boolean detail) {
            this.items = items;
            this.telecom = telecom;
            this.rankKey = rankKey;
            this.detailMode = detail;
        }

        /**
         * Copies the list into an array; every element must be a PlanDetail, or the copy throws
         * ArrayStoreException.
         */
        public RankingAdapter(MobileCarrier telecom, List items, String rankKey, boolean detail) {
            this(telecom, (PlanDetail[]) items.toArray(new PlanDetail[items.size()]), rankKey, detail);
        }

        class ItemHolder extends RecyclerView.ViewHolder {

            TextView carrierName;
            TextView modelName;
            TextView rankingText;
            ImageView modelImage;
            ImageView medalImage;
            /**
             * Starts as GONGSI and is replaced for each single-carrier row in bindItem; rows in
             * the all-carriers layout keep the default.
             */
            SubsidyType selectedPlan = GONGSI;

            public ItemHolder(View v) {
                super(v);

                carrierName = v.findViewById(R.id.tv_analysis_danmal_name);
                modelName = v.findViewById(R.id.tv_analysis_model_name);
                rankingText = v.findViewById(R.id.tv_analysis_ranking);
                modelImage = v.findViewById(R.id.iv_analysis_model_image);
                medalImage = v.findViewById(R.id.iv_analysis_medal);
            }
        }

        /**
         * Price columns that exist only in the single-carrier row layout.
         */
        private class PriceItemHolder extends ItemHolder {
            TextView factoryPrice;
            TextView gongsiTitle;
            TextView gongsiDiscount;
            TextView choiceTitle;
            TextView choiceDiscount;
            TextView gongsiHalbuPrice;
            TextView choiceHalbuPrice;
            TextView gongsiMonthPrice;
            TextView choiceMonthPrice;

            public PriceItemHolder(View v) {
                super(v);
                factoryPrice = v.findViewById(R.id.tv_analysis_factory_price);
                gongsiTitle = v.findViewById(R.id.tv_analysis_gongsi_title);
                gongsiDiscount = v.findViewById(R.id.tv_analysis_gongsi_discount);
                choiceTitle = v.findViewById(R.id.tv_analysis_choice_title);
                choiceDiscount = v.findViewById(R.id.tv_analysis_choice_discount);
                gongsiHalbuPrice = v.findViewById(R.id.tv_analysis_gongsi_halbu_price);
                choiceHalbuPrice = v.findViewById(R.id.tv_analysis_choice_halbu_price);
                gongsiMonthPrice = v.findViewById(R.id.tv_analysis_gongsi_month_price);
                choiceMonthPrice = v.findViewById(R.id.tv_analysis_choice_month_price);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      //초기화

        setContentView(R.layout.act_ranking);   //화면 연결
        // Carrier buttons are collected before initDefaults, which selects the first of them.
        telecomLogoViews = collectTelecomViews();
        allTelecomButton = findViewById(R.id.btn_analysis_all_telecom);
        // The array order fixes the index-to-period mapping used in setupPeriodButtons.
        periodButtons = new View[]{findViewById(R.id.btn_analysis_time),
                findViewById(R.id.btn_analysis_day),
                findViewById(R.id.btn_analysis_week),
                findViewById(R.id.btn_analysis_month)};
        halbuButton = findViewById(R.id.btn_analysis_halbu);
        printButton = findViewById(R.id.btn_analysis_print);
        rankingList = findViewById(R.id.rv_analysis_list);
        yogumText = findViewById(R.id.tv_analysis_yogum);
        priceColumn = findViewById(R.id.tv_analysis_column_price);
        discountColumn = findViewById(R.id.tv_analysis_column_discount);
        halbuPriceColumn = findViewById(R.id.tv_analysis_column_halbu_price);
        monthPriceColumn = findViewById(R.id.tv_analysis_column_month_price);
        emptyListText = findViewById(R.id.tv_analysis_list_empty);

        // Must run after all view fields are assigned, since it touches the halbu button, period
        // and carrier buttons and the list.
        initDefaults();
        setupPeriodButtons();
        setupHalbuPicker();
        setupTelecomButtons();
        // The layout manager is set after initDefaults has issued its request; the response sets
        // the adapter later.
        rankingList.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print dialog is created once and reused on later taps; only its title
                // changes.
                if (printDialog == null) {
                    printDialog = (PrintFragment) new PrintFragment.Factory(true).build();
                }
                // The title names the selected carrier by code or uses a fixed all-carriers label,
                // followed by a label for the current period.
                String tname = selectedTelecom == null ? "전체" : selectedTelecom.getCode();
                String speriod;
                switch (period) {
                    case WEEK:
                        speriod = "주간";
                        break;
                    case MONTH:
                        speriod = "월간";
                        break;
                    case REAR_TIME:
                        speriod = "실시간";
                        break;
                    case DAY:
                        speriod = "일간";
                        break;
                    default:
                        speriod = "";
                        break;
                }
                printDialog.setGuideTitleAndReceipt("랭킹 / " + tname + " / " + speriod, getSelfActivity());
                printDialog.show(getSelfActivity().getSupportFragmentManager(), PrintFragment.class.getSimpleName());
            }
        });
        // Price columns and the halbu picker start hidden to match the all-carriers view selected
        // by initDefaults.
        priceColumn.setVisibility(View.GONE);
        discountColumn.setVisibility(View.GONE);
        halbuPriceColumn.setVisibility(View.GONE);
        monthPriceColumn.setVisibility(View.GONE);
        halbuButton.setVisibility(View.GONE);
    }

    /**
     * Returns the activity itself, used as the context for dialogs and intents started from the
     * adapter.
     */
    static AppCompatActivity getDialogActivity(ActRanking act) {
        return act.getSelfActivity();
    }

    /**
     * Exposes the plan-basis label, used by the adapter for its eligibility check.
     */
    static String getPlanLabel(ActRanking act, MobileCarrier telecom) {
        return act.buildPlanBasisText(telecom);

    }

    /**
     * Static wrappers around the private helpers, taking the activity explicitly.
     */
    static void applyTextSelection(ActRanking act, TextView button, boolean select) {
        act.setTextColorByState(button, select);
    }

    static void refreshRankingState(ActRanking act, boolean showTelecomDetail) {
        act.loadRanking(showTelecomDetail);
    }

    static void applyPeriod(ActRanking act, PeriodType period, Calendar calendar) {
        act.updatePeriodLabel(period, calendar);
    }

    static void applyImageSelection(ActRanking act, ImageView imageView, boolean select) {
        act.setImageTint(imageView, select);
    }

    /**
     * Accessors for the lazily created print dialog that the print button reuses.
     */
    static PrintFragment getPrintDialog(ActRanking act) {
        return act.printDialog;
    }

    static void setPrintDialog(ActRanking act, PrintFragment dialog) {
        act.printDialog = dialog;
    }

}

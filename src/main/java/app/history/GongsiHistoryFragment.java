/*
 * Shows one device from a HistoryData argument as a spec panel and as a paged list of price-change
 * records for a chosen date and carrier pair. onViewCreated wires the clicks, copies the bundle's
 * date and history data into fields, fills the header, requests the device spec (loadDanmal, then
 * refreshDetail) and builds the RecyclerView, whose first loadHistory call fills it.
 * selectedCarrier, selectedModel and psIdx feed the tk_idx and ps_idx parameters of every server
 * request, while items, loadedPages and totalPages track the ten-row pages shown. Any change of
 * date, carrier or device calls resetPagingState before loadHistory, so the first-page branch runs
 * again. Server callbacks that touch the view return early once onDestroyView has set binding to
 * null.
 */
package app.history;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.ProductListRequest;
import app.api2.ServerResult;
import calendar.CalendarDialogFragment;
import calendar.DatePickerCallback;
import choice.TelecomChoiceFragment;
import com.squareup.picasso.Picasso;
import app.ui.binding.FrgGongsiDetailBinding;
import app.ui.binding.GongsiHistoryDetailBinding;
import app.dialog.BaseDialogFragment;
import app.dialog.ImageDialogFragment;
import app.dialog.WarningDialog;
import app.model.HistoryData;
import app.model.PriceRecord;
import app.list2.PhoneListFragment;
import app.plan2.PlanOption2;
import app.plan2.ListType;
import app.plan2.PhonePlan;
import app.plan2.ExtraInfo;
import app.plan2.SubscriptionItem;
import app.plan2.PlanDetail2;
import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;
import sjw.core.monkeysphone.comparesangdam.ActCompareSpec;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;
import spec.ui.SpecPrintFragment;
import app.benefit.MobileCarrier;
import app.util.DebouncedClickListener;
import app.util.EndlessScrollListener;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The year, month and day used below are read and written through getYear/setYear and the like,
 * which come from HistoryBaseFragment, as do formatDate, formatDateWithWeekday and
 * isNetworkConnected.
 */
public class GongsiHistoryFragment extends HistoryBaseFragment {
    /**
     * Null from onDestroyView until the next onCreateView; the server callbacks test it before
     * touching any view.
     */
    private FrgGongsiDetailBinding binding;

    /**
     * Comes from the fragment arguments in readArguments and keeps the device index, carrier pair
     * and release prices the screen was opened with; reloadAll and updateHeader restore state from
     * it.
     */
    private HistoryData historyData;

    /**
     * Together with selectedModel, turned into the tk_idx request parameter by
     * MobileCarrier.toCodeForPair; selectedModel may be null when historyData has no sub carrier.
     */
    private MobileCarrier selectedCarrier;
    private MobileCarrier selectedModel;
    /**
     * Device index sent as ps_idx by loadHistory(false) and openDatePicker; resetSelection sets it
     * to "-1", and a successful pick in onCompareSpecSelected replaces it.
     */
    private String psIdx;

    /**
     * Position in the spec's addon array of the image and thumbnail now shown; it goes into the
     * detail intent as the colour index.
     */
    private int selectedImageIndex = 0;
    /**
     * Starts as an empty ExtraInfo, so the null checks below pass before loadDanmal answers;
     * resetSelection and onDestroyView set it to null, which every reader treats as no device
     * selected.
     */
    private ExtraInfo selectedSpec = new ExtraInfo();

    /**
     * Computed by countPages from the first record of a result, and only while it is 0, so it is
     * recomputed only after resetPagingState.
     */
    private int totalPages = 0;
    /**
     * Number of ten-row pages already in the adapter; 0 makes loadHistory fill the first page, and
     * loadNextPage reads from index loadedPages * 10.
     */
    private int loadedPages = 0;
    /**
     * Full record list from the last successful loadHistory; the adapter holds only the pages
     * copied from it so far.
     */
    private List items;
    private HistoryAdapter adapter;
    /**
     * Guards the one-time release-price comparison in applyPriceState; resetPagingState does not
     * reset it.
     */
    private boolean firstLoad = true;

    private EndlessScrollListener pagingListener;
    /**
     * Non-null only while the calendar dialog is open; both of its callbacks clear it.
     */
    private CalendarDialogFragment datePicker = null;

    /**
     * Keeps its own list of PriceRecord apart from the fragment's items: loadHistory replaces it
     * with the first page through addItems, and loadNextPage inserts later pages into it directly.
     * Being an inner class, it binds rows with the fragment's apply methods.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
        private final List<PriceRecord> items;

        public HistoryAdapter() {
            this.items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(HistoryAdapter.HistoryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public HistoryAdapter.HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GongsiHistoryDetailBinding binding = GongsiHistoryDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GongsiHistoryFragment.HistoryAdapter.HistoryViewHolder(binding);
        }

        /**
         * Each row gets a title, a gongsi change badge and a current/previous gongsi value pair,
         * from applyTitle, applyNewState and applyUnitPriceRow.
         */
        public void bindItem(HistoryAdapter.HistoryViewHolder holder, int position) {
            PriceRecord item = items.get(position);
            applyTitle(item, holder.binding.yogum);
            applyNewState(item, holder.binding.change);
            applyUnitPriceRow(item, holder.binding.originalPrice, holder.binding.changePrice, holder.binding.arrow);
        }

        /**
         * Called by resetPagingState, so a new query starts from an empty list.
         */
        public void clear2() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces the whole list rather than appending, so a repeated first-page load cannot
         * duplicate rows.
         */
        public void addItems(List<PriceRecord> result) {
            items.clear();
            items.addAll(result);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the row binding so bindItem can reach its text views without lookups.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            GongsiHistoryDetailBinding binding;

            public HistoryViewHolder(GongsiHistoryDetailBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Four spec-form buttons get plain method references, while the calendar, device name and two
     * carrier logos share one DebouncedClickListener that dispatches on view identity. It must run
     * after onCreateView has set binding.
     */
    private void setupClickListeners() {
        binding.inSpecForm.compareDetailButton.setOnClickListener(this::onSpecDetailClicked);
        binding.inSpecForm.compareResetItemButton.setOnClickListener(this::onReloadClicked);
        binding.inSpecForm.compareMoreButton.setOnClickListener(this::onChangeDialogClicked);
        binding.inSpecForm.compareImage.setOnClickListener(this::onImageListClicked);
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Compared by reference, so only these four views reach the branches; any other
                // view passed in does nothing.
                if (v == binding.clDetailCalendarContainer) {
                    openDatePicker();
                } else if (v == binding.inSpecForm.nameText) {
                    openCompareDialog();
                } else if (v == binding.ivGongsiDetailTel) {
                    openOptionDialog();
                } else if (v == binding.ivGongsiDetailSubtel) {
                    openCarrierPicker();
                }
            }
        };
        binding.clDetailCalendarContainer.setOnClickListener(clickListener);
        binding.inSpecForm.nameText.setOnClickListener(clickListener);
        binding.ivGongsiDetailTel.setOnClickListener(clickListener);
        binding.ivGongsiDetailSubtel.setOnClickListener(clickListener);
    }

    /**
     * Builds the adapter and paging listener that resetPagingState later dereferences, so no reset
     * may run before this method. It ends with the first history request, which reads the carrier
     * pair and psIdx that onViewCreated has already loaded.
     */
    private void setupRecycler() {
        adapter = new HistoryAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.rvHistoryDetail.setLayoutManager(layoutManager);
        binding.rvHistoryDetail.addItemDecoration(new DividerDecoration(requireContext()));
        binding.rvHistoryDetail.setAdapter(adapter);
        // With no item animator, the range inserts from loadNextPage and the full refresh from
        // addItems show without animation.
        binding.rvHistoryDetail.setItemAnimator(null);

        // Each further page the listener asks for is copied from the items already loaded; no new
        // request is sent.
        pagingListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadNextPage(page);
            }
        };
        binding.rvHistoryDetail.addOnScrollListener(pagingListener);

        // false means the request uses the psIdx field, which loadFromHistoryData has just set
        // from historyData.
        loadHistory(false);

    }

    /**
     * Adds ten thumbnail views to thumbLayout; thumbnail i stands for addon i of the spec.
     * refreshDetail and updateImage cast each child to a FrameLayout and use its children 0 and 1,
     * so item_colorset must inflate that shape.
     */
    private void setupColorItems() {
        for (int i = 0; i < 10; i++) {
            View button = View.inflate(requireContext(), R.layout.item_colorset, null);
            // Height 0 with weight 1 lets the ten thumbnails share the layout equally along its
            // height.
            button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            // A lambda may only capture an effectively final local, so the loop index is copied
            // first.
            int finalI = i;
            button.setOnClickListener(v -> onColorSelected(finalI, v));
            binding.inSpecForm.thumbLayout.addView(button);
        }
    }

    /**
     * Must run before loadFromHistoryData, which reads historyData; without arguments historyData
     * stays null.
     */
    private void readArguments() {
        if (getArguments() != null) {
            historyData = StringUtils.readFromBundle(getArguments(), "DETAIL_SELECTED_HISTORY_DATA", HistoryData.class);
        }

        applySelectedDate();
    }

    /**
     * Also called by reloadAll to go back to the date the screen was opened with.
     */
    private void applySelectedDate() {
        if (getArguments() != null) {
            Calendar calendar = Calendar.getInstance();
            // Holds year, month and day, with a 1-based month, as setMonth and getMonth() - 1
            // elsewhere show.
            int[] selectedDate = getArguments().getIntArray("DETAIL_SELECTED_DATE");

            setYear(selectedDate[0]);
            setMonth(selectedDate[1]);
            setDay(selectedDate[2]);

            calendar.set(Calendar.YEAR, selectedDate[0]);
            // Calendar months are 0-based, so a stored month 3 becomes Calendar.MONTH 2 here; the
            // time-of-day fields keep the current time.
            calendar.set(Calendar.MONTH, selectedDate[1] - 1);
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate[2]);

            binding.tvGongsiDetailCalendarDate.setText(formatDateWithWeekday(calendar));
        }
    }

    /**
     * Copies the carrier pair and device index out of historyData into the fields that requests
     * and pickers change later.
     */
    private void loadFromHistoryData() {
        selectedCarrier = historyData.getCarrier();
        selectedModel = historyData.getSubCarrier();
        psIdx = String.valueOf(historyData.getPsIdx());
    }

    /**
     * Requests the spec of the original device by historyData's index, not by psIdx, so reloadAll
     * always returns to the device the screen opened with. On success the first result item
     * becomes the selected spec and the image index goes back to 0 before redraw.
     */
    private void loadDanmal() {
        BaseServerClient loader = new PhoneListLoader(getActivity(), PhoneListLoader.RequestMode.DANMAL_VIEW, true) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                if (binding == null) return;
                // Status "Y" is the success marker in every callback of this class.
                if (result.getStatus().equals("Y")) {
                    selectedImageIndex = 0;
                    setSelectedSpec((ExtraInfo) result.getItems().get(0));
                    refreshDetail();
                } else {
                    // The connection-failure message is shown as is; any other failure message is
                    // replaced by a fixed spec-not-registered text.
                    String message = result.getMessage();
                    if (message.equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                        ToastHelper.showCentered(getContext(),message);
                    } else {
                        ToastHelper.showCentered(getContext(),"해당 기기의 스펙이 등록되지 않았습니다.");
                    }
                }
            }
        };

        // Parameters are set before setBusy, which is the last call on every request built in this
        // class.
        loader.setParameter("ps_idx", String.valueOf(historyData.getPsIdx()));
        loader.setBusy(true, true);
    }

    /**
     * Read through this getter everywhere, so a null spec means no device and clears the panel.
     */
    protected ExtraInfo getSelectedSpec() {
        return selectedSpec;
    }

    protected void setSelectedSpec(ExtraInfo spec) {
        this.selectedSpec = spec;
    }

    /**
     * Draws the whole spec panel from getSelectedSpec(): main image, colour thumbnails, name,
     * short info block and spec table; a null spec blanks every part. Callers change the spec or
     * selectedImageIndex first and call this afterwards.
     */
    public void refreshDetail () {
        ExtraInfo planSpec = getSelectedSpec();

        // No addons: a null spec gives an empty URL, so a blank image with the empty marker, while
        // a spec with no addons gives the not-registered marker string, which updateImage turns
        // into a placeholder drawable.
        if (planSpec == null || planSpec.getAddons() == null || planSpec.getAddons().length == 0) {
            updateImage(0, (planSpec == null ? "" : "_spec_img_not_registered"), "");
        } else {
            // A new spec may have fewer colours; index 4 against a three-addon spec falls back to
            // 0 instead of indexing past the array.
            if (selectedImageIndex >= planSpec.getAddons().length) {
                selectedImageIndex = 0;
            }
            updateImage(selectedImageIndex, planSpec.getAddons()[selectedImageIndex].getIconUrl(), planSpec.getAddons()[selectedImageIndex].getText());
        }

        if (planSpec != null) {
            // Each thumbnail takes the colour of its addon. An index past the array, a null addon
            // array or an unparsable colour falls into the catch block. With three addons,
            // thumbnails 0 to 2 are shown, 3 to 5 stay INVISIBLE and keep their space, and 6 to 9
            // are GONE.
            for (int i = 0; i < binding.inSpecForm.thumbLayout.getChildCount(); ++i) {
                FrameLayout layout = (FrameLayout) binding.inSpecForm.thumbLayout.getChildAt(i);
                try {
                    ((ImageView) layout.getChildAt(0)).setImageDrawable(new ColorDrawable(Color.parseColor(planSpec.getAddons()[i].getColor())));
                    layout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    layout.getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
                    // INVISIBLE and GONE views take no clicks, so onColorSelected only receives
                    // indexes that exist in the addon array drawn here.
                    layout.setVisibility(i > 5 ? View.GONE : View.INVISIBLE);
                }
            }
        }

        // The thumbnail strip shows only when the spec has a series name; the same name is the
        // device label.
        binding.inSpecForm.thumbLayout.setVisibility((planSpec == null || StringUtils.isEmpty(planSpec.getSeriesName())) ? View.GONE : View.VISIBLE);
        binding.inSpecForm.nameText.setText(planSpec == null ? "" : planSpec.getSeriesName());

        // Three lines: the model name, a release-date line from getDate(true), and an OS line
        // filled from getUrl().
        StringBuilder builder = new StringBuilder("");
        builder.append(planSpec == null ? "" : planSpec.getModelName());
        builder.append("\n출시일 : ").append(planSpec == null ? "-" : planSpec.getDate(true));
        builder.append("\nOS : ").append(planSpec == null ? "" : planSpec.getUrl());
        binding.inSpecForm.shortInfoText.setText(builder.toString());

        TextView cpuText = binding.inSpecForm.infoBinding.specCpu;
        TextView displayText = binding.inSpecForm.infoBinding.specDisplay;
        TextView hwaText = binding.inSpecForm.infoBinding.specHwa;
        TextView cameraText = binding.inSpecForm.infoBinding.specCamera;
        TextView ramText = binding.inSpecForm.infoBinding.specRam;
        TextView inMemText = binding.inSpecForm.infoBinding.specInMemory;
        TextView exMemText = binding.inSpecForm.infoBinding.specExMemory;
        TextView batteryText = binding.inSpecForm.infoBinding.specBattery;
        TextView resistanceText = binding.inSpecForm.additionalText;
        TextView premiumText = binding.inSpecForm.additionalInfo2Text;

        // All ten fields are cleared, so values from an earlier device never remain beside an
        // empty panel.
        if (planSpec == null) {
            cpuText.setText("");
            displayText.setText("");
            hwaText.setText("");
            cameraText.setText("");
            ramText.setText("");
            inMemText.setText("");
            exMemText.setText("");
            batteryText.setText("");
            resistanceText.setText("");
            premiumText.setText("");
        } else {
            cpuText.setText(planSpec.getTitle());
            displayText.setText(planSpec.getDescription());
            hwaText.setText(planSpec.getBasePrice());
            cameraText.setText("전면 " + planSpec.getFrontText() + "\n" + "후면 " + planSpec.getBackText());
            ramText.setText(planSpec.getAltText());
            inMemText.setText(planSpec.getMonthlyFee());
            exMemText.setText(planSpec.getDiscount());
            batteryText.setText(planSpec.getBenefit());
            resistanceText.setText(planSpec.getExtraFee());
            premiumText.setText(planSpec.getInsuranceFee());
        }

        // Only the eight spec-table views shrink to fit, between 55% of the dimension and the full
        // value in 1-pixel steps; unit 0 is TypedValue.COMPLEX_UNIT_PX. A 40 px dimension gives a
        // 22 to 40 px range.
        TextView [] textViews = {cpuText, displayText, hwaText, cameraText, ramText, inMemText, exMemText, batteryText};
        int size = getResources().getDimensionPixelSize(R.dimen.text_spec_content);
        for (int i = 0; i < textViews.length; i++) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViews[i], (int)(size * 0.55), size, 1, 0);
        }

        binding.inSpecForm.additionalText.setText((planSpec != null) ? planSpec.getExtraFee() : "");

        // The guideline at 0 and the hidden action button are set again on every refresh.
        binding.inSpecForm.infoBinding.specGuide.setGuidelinePercent(0f);
        binding.inSpecForm.infoBinding.specActionButton.setVisibility(View.GONE);
    }

    private void onImageListClicked(View v) {
        showImageList();
    }

    /**
     * Collects the spec's image URLs, dropping empty ones and the not-registered marker, and opens
     * the zoom dialog at the first image. No dialog opens when none remain, so planSpec is
     * non-null inside the if.
     */
    private void showImageList() {
        ExtraInfo planSpec = getSelectedSpec();
        ArrayList<String> result = new ArrayList<>();
        if (planSpec != null) {
            for (String url : planSpec.getImageUrls()) {
                if (!StringUtils.isEmpty(url) && !url.equals("_spec_img_not_registered")) {
                    result.add(url);
                }
            }
        }

        if (result.size() > 0) {
            ImageDialogFragment.PhotoZoomBuilder builder = new ImageDialogFragment.PhotoZoomBuilder(planSpec.getSeriesName() + " 이미지 보기", result);
            builder.setVerticalFit(true);
            builder.setIndex(0);

            ImageDialogFragment dialog = builder.build();
            dialog.show(getParentFragmentManager(), ImageDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Three cases by URL. An empty URL clears the bitmap and shows emptyImage. The not-registered
     * marker shows the placeholder drawable. Any other URL is loaded by Picasso. The tag holds the
     * URL shown and is null for the two non-loaded cases. index only decides which thumbnail is
     * marked as selected.
     */
    protected void updateImage(int index, String imageUrl, String description) {
        ImageView imageView = binding.inSpecForm.compareImage;

        if (StringUtils.isEmpty(imageUrl) || imageUrl.equals("_spec_img_not_registered")) {
            if (StringUtils.isEmpty(imageUrl)) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(R.drawable.img_not_registered);
            }
            imageView.setTag(null);
        } else {
            // Square target of at least 700 px: before layout the width is 0, so 700 is used; a
            // 1080 px wide view gives 1080 × 1080, and centerInside keeps the aspect ratio within
            // it.
            int size = Math.max(imageView.getWidth(), 700);
            Picasso.get()
                    .load(imageUrl)
                    .resize(size, size)
                    .centerInside()
                    .into(imageView);

            imageView.setTag(imageUrl);
        }

        binding.inSpecForm.colorNameText.setText(description);
        binding.inSpecForm.colorNameText.setVisibility(StringUtils.isEmpty(description) ? View.INVISIBLE : View.VISIBLE);

        // Exactly one thumbnail, the one at index, is marked selected and shows its child 1 as the
        // selection mark; an index of 10 or more marks none.
        for (int i = 0; i < binding.inSpecForm.thumbLayout.getChildCount(); ++i) {
            binding.inSpecForm.thumbLayout.getChildAt(i).setSelected(i == index);
            ((ViewGroup)binding.inSpecForm.thumbLayout.getChildAt(i)).getChildAt(1).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }

        // emptyImage depends only on an empty URL, so the placeholder case keeps it hidden.
        binding.inSpecForm.emptyImage.setVisibility(StringUtils.isEmpty(imageUrl) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Lists phones for the current carrier pair; the picked item, or null, goes to
     * onCompareSpecSelected.
     */
    private void openCompareDialog() {
        PhoneListFragment dialog = (PhoneListFragment) new PhoneListFragment.PhoneListFactory(selectedCarrier, selectedModel, ListType.LIST_PHONE).create();
        dialog.setResultCallback(this::onCompareSpecSelected);
        dialog.show(getParentFragmentManager(), PhoneListFragment.class.getSimpleName());
    }

    /**
     * Lets the user change the sub carrier of the current carrier; the choice goes to
     * onModelSelected.
     */
    private void openCarrierPicker() {
        MobileCarrier.showCarrierPicker(requireActivity(), selectedCarrier, this::onModelSelected);
    }

    /**
     * Opens the carrier choice in mobile mode; the choice goes to onCarrierSelected.
     */
    private void openOptionDialog() {
        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
        builder.setMobileMode(true);
        TelecomChoiceFragment dialog = builder.build();
        dialog.setOnChoiceListener(this::onCarrierSelected);
        dialog.show(getParentFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
    }

    /**
     * Opens the calendar only while a network is reported, passing it the current date, device and
     * carrier pair. The container stays unclickable while the dialog is open, so a second tap
     * cannot open another; both callbacks make it clickable again.
     */
    private void openDatePicker() {
        if (isNetworkConnected(requireActivity().getApplicationContext())) {
            binding.clDetailCalendarContainer.setClickable(false);
            datePicker = new CalendarDialogFragment(new DatePickerCallback() {
                @Override
                public void onDateSelected(int selectedYear, int selectedMonth, int selectedDay) {
                    // The paging reset comes first so the coming loadHistory result fills the list
                    // as a fresh first page.
                    resetPagingState();
                    setYear(selectedYear);
                    setMonth(selectedMonth);
                    setDay(selectedDay);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(selectedYear, selectedMonth -1, selectedDay);
                    binding.tvGongsiDetailCalendarDate.setText(HistoryBaseFragment.formatDateWithWeekday(calendar));
                    loadHistory(false);

                    binding.clDetailCalendarContainer.setClickable(true);
                    datePicker.dismiss();
                    datePicker = null;
                }

                @Override
                public void onDismiss() {
                    datePicker = null;
                    binding.clDetailCalendarContainer.setClickable(true);
                }
            });
            // The dialog takes a 0-based month, while onDateSelected gets a 1-based one, as
            // setMonth(selectedMonth) and the - 1 above show.
            datePicker.setArguments(CalendarDialogFragment.Companion.createArgs(getYear(), getMonth() - 1, getDay(), psIdx, MobileCarrier.toCodeForPair(selectedCarrier, selectedModel), true));
            datePicker.show(getParentFragmentManager(), CalendarDialogFragment.class.getSimpleName());
        } else {
            // Without a network no dialog opens; only the toast is shown.
            ToastHelper.showCentered(requireContext() ,"내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
        }
    }

    private void onSpecDetailClicked(View v) {
        openSpecDetail();
    }

    private void onReloadClicked(View v) {
        reloadAll();
    }

    private void onChangeDialogClicked(View v) {
        showChangeHistoryDialog();
    }

    /**
     * null means the user cleared the device: paging, selection and panel are reset with no
     * request. Otherwise two requests run in a chain: the first checks that the picked product
     * exists for the current carrier pair, and only on "Y" the second loads its spec. psIdx
     * changes only when both succeed, so a failure leaves ps_idx unchanged or, after
     * resetSelection, at "-1". A non-null selection must be a SubscriptionItem.
     */
    private void onCompareSpecSelected(Object selected) {
        if (selected == null) {
            resetPagingState();
            resetSelection();
            refreshDetail();
        } else {
            // The pair code is taken once, at pick time, and both requests use that code.
            String tkIdx = MobileCarrier.toCodeForPair(selectedCarrier, selectedModel);
            BaseServerClient loader = new PhoneListLoader(getActivity(), PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false) {
                @Override
                public void onResult(int requestId, ServerResult serverResult) {
                    if (binding == null) return;
                    if (serverResult.getStatus().equals("Y")) {
                        // Second step: the same DANMAL_VIEW request as loadDanmal, but for the
                        // picked product code.
                        BaseServerClient loader = new PhoneListLoader(getContext(), PhoneListLoader.RequestMode.DANMAL_VIEW, true) {
                            @Override
                            public void onResult(int requestId, ServerResult result) {
                                if (binding == null) return;
                                if (result.getStatus().equals("Y")) {
                                    selectedImageIndex = 0;
                                    setSelectedSpec((ExtraInfo) result.getItems().get(0));

                                    // psIdx must change before loadHistory below, which sends it
                                    // as ps_idx.
                                    psIdx = ((SubscriptionItem) selected).getProductCode();

                                    refreshDetail();
                                    // The panel is redrawn first, then the list is cleared and
                                    // reloaded for the new device.
                                    resetPagingState();
                                    loadHistory(false);
                                } else {
                                    String message = result.getMessage();
                                    if (message.equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                                        ToastHelper.showCentered(getContext(),message);
                                    } else {
                                        ToastHelper.showCentered(getContext(),"해당 기기의 스펙이 등록되지 않았습니다.");
                                    }
                                }
                            }
                        };

                        loader.setParameter("ps_idx", ((SubscriptionItem) selected).getProductCode());
                        loader.setBusy(true, true);
                    } else {
                        // The device is not offered for this carrier pair, so the selection is
                        // dropped and both panel and list are cleared.
                        ToastHelper.showCentered(getContext(),"선택하신 통신사에는 해당 단말기가 없습니다.");
                        resetPagingState();
                        resetSelection();
                        refreshDetail();
                    }
                }
            };

            loader.setParameter("tk_idx", tkIdx);
            loader.setParameter("ps_idx", ((SubscriptionItem) selected).getProductCode());
            loader.setBusy(true, true);
        }
    }

    /**
     * Shows the image of addon index and remembers the index for refreshDetail and the detail
     * intent. A null spec or an addon without an icon URL gives an empty URL, which updateImage
     * draws as blank with the empty marker.
     */
    private void onColorSelected(int index, View view) {
        ExtraInfo planSpec = getSelectedSpec();
        String imageUrl;
        String description;

        // Index comes from a visible thumbnail; refreshDetail hides the thumbnails beyond the
        // addon array.
        if (planSpec == null || StringUtils.isEmpty((planSpec.getAddons()[index].getIconUrl()))) {
            imageUrl = "";
            description = "";
        } else {
            imageUrl = planSpec.getAddons()[index].getIconUrl();
            description = planSpec.getAddons()[index].getText();
        }

        updateImage(index, imageUrl, description);
        // Set after drawing, so it also records an index whose addon has no image.
        selectedImageIndex = index;
    }

    /**
     * Handles the sub-carrier picker. The tk_idx sent is built from the picker's carrier argument,
     * not selectedCarrier. The picker dialog is not dismissed here. When a device is selected its
     * availability is checked: status "N" clears the selection and shows the empty-state text,
     * while any other status reloads the history.
     */
    private void onModelSelected(androidx.fragment.app.DialogFragment dialogFragment, MobileCarrier carrier, MobileCarrier system) {
        if (carrier == null) return;
        String tkIdx = MobileCarrier.toCodeForPair(carrier, system);

        // A null sub carrier leaves selectedModel and the logo as they were and skips the paging
        // reset.
        if (system != null) {
            binding.ivGongsiDetailSubtel.setImageDrawable(ContextCompat.getDrawable(requireContext(), system.getSubLogo()));
            selectedModel = system;
            resetPagingState();
        }

        // With no selected spec there is nothing to check, so no request is made and the list
        // stays as is.
        if (getSelectedSpec() != null) {
            BaseServerClient loader = new PhoneListLoader(getActivity(), PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false) {
                @Override
                public void onResult(int requestId, ServerResult serverResult) {
                    if (binding == null) return;
                    // Only status "N" counts as not available; the empty-state text depends on
                    // whether the message is the connection-failure message.
                    if (serverResult.getStatus().equals("N")) {
                        ToastHelper.showCentered(getContext(), "선택하신 통신사에는 해당 단말기가 없습니다.");
                        resetPagingState();
                        resetSelection();
                        refreshDetail();
                        if (serverResult.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                            binding.tvDetailGongsiNothing.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                        } else {
                            binding.tvDetailGongsiNothing.setText("공시지원 및 변동사항 없습니다.");
                        }

                        binding.rvHistoryDetail.setVisibility(View.INVISIBLE);
                        binding.tvDetailGongsiNothing.setVisibility(View.VISIBLE);
                        binding.inHistoryDetailChulgo.getRoot().setVisibility(View.INVISIBLE);
                    } else {
                        // Clears the pages before reloading so the result lands in the first-page
                        // branch of loadHistory.
                        resetPagingState();
                        loadHistory(false);
                    }
                }
            };

            loader.setParameter("tk_idx", tkIdx);
            loader.setParameter("ps_idx", getSelectedSpec().getProductCode());
            loader.setBusy(true, true);
        }
    }

    /**
     * Handles the carrier choice: updates selectedCarrier and the logos, then, as in
     * onModelSelected, checks that the selected device exists for the new pair before reloading
     * the history. The choice dialog is dismissed at the end.
     */
    private void onCarrierSelected(androidx.fragment.app.DialogFragment dialogFragment, MobileCarrier carrier, MobileCarrier system) {
        if (carrier == null) return;
        String tkIdx = MobileCarrier.toCodeForPair(carrier, system);

        // The sub-carrier logo is hidden first and shown again only when a sub carrier comes with
        // the choice; selectedModel keeps its previous value when system is null.
        binding.ivGongsiDetailSubtel.setVisibility(View.INVISIBLE);
        binding.ivGongsiDetailTel.setImageDrawable(ContextCompat.getDrawable(requireContext(), carrier.getBrandLogo()));
        selectedCarrier = carrier;

        if (system != null) {
            binding.ivGongsiDetailSubtel.setImageDrawable(ContextCompat.getDrawable(requireContext(), system.getSubLogo()));
            selectedModel = system;
            binding.ivGongsiDetailSubtel.setVisibility(View.VISIBLE);
        }

        if (getSelectedSpec() != null) {
            BaseServerClient loader = new PhoneListLoader(getActivity(), PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false) {
                @Override
                public void onResult(int requestId, ServerResult serverResult) {
                    if (binding == null) return;
                    if (serverResult.getStatus().equals("N")) {
                        ToastHelper.showCentered(getContext(), "선택하신 통신사에는 해당 단말기가 없습니다.");
                        resetSelection();
                        refreshDetail();
                        if (serverResult.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                            binding.tvDetailGongsiNothing.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                        } else {
                            binding.tvDetailGongsiNothing.setText("공시지원 및 변동사항 없습니다.");
                        }
                        binding.rvHistoryDetail.setVisibility(View.INVISIBLE);
                        binding.tvDetailGongsiNothing.setVisibility(View.VISIBLE);
                        binding.inHistoryDetailChulgo.getRoot().setVisibility(View.INVISIBLE);
                    } else {
                        resetPagingState();
                        loadHistory(false);
                    }
                }
            };

            loader.setParameter("tk_idx", tkIdx);
            loader.setParameter("ps_idx", getSelectedSpec().getProductCode());
            loader.setBusy(true, true);
        }

        // Dismissed right after the request is started, without waiting for its result.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Sends a report request with the carrier pair and the original device index and launch date
     * from historyData; the empty onResult ignores the answer. Called from applyPriceState when
     * the release price check fails or a record cannot be read.
     */
    private void showChulgoError() {
        BaseServerClient loader = new ProductListRequest(requireContext(), null, ProductListRequest.ViewType.DETAIL_CHULGO_ERROR) {
            @Override
            public void onResult(int requestId, ServerResult result) {

            }
        };

        String tkIdx = MobileCarrier.toCodeForPair(selectedCarrier, selectedModel);

        loader.setParameter("tk_idx", tkIdx);
        loader.setParameter("ps_idx", historyData.getPsIdx() + "");
        loader.setParameter("LCH_date", historyData.getLaunchDate());
        // The second argument is false here while every other request in this class passes true.
        loader.setBusy(true, false);
    }

    private void showChangeHistoryDialog() {
        BaseDialogFragment dialog = buildChangeDialog();
        if (dialog != null) {
            dialog.show(getParentFragmentManager(), getClass().getSimpleName());
        }
    }

    /**
     * Returns null after a toast when no device with a series name is selected;
     * showChangeHistoryDialog shows nothing then.
     */
    private BaseDialogFragment buildChangeDialog() {
        ExtraInfo planSpec = getSelectedSpec();
        if (planSpec == null || StringUtils.isEmpty(planSpec.getSeriesName())) {
            ToastHelper.showCentered(getActivity(), "단말기를 선택해주세요");
            return null;
        } else {
            return SpecPrintFragment.Companion.newInstance(null, null, planSpec.getProductCode(), planSpec.getSeriesName(), false);
        }
    }

    /**
     * Opens the device detail screen in three steps: look up the device for the carrier pair, load
     * its plan view by model name, then build a PhonePlan and start ActMobileDetail. The wait
     * dialog shown first is dismissed on each path that ends a step with a result.
     */
    private void openSpecDetail() {
        ExtraInfo planSpec = getSelectedSpec();
        if (planSpec == null || StringUtils.isEmpty(planSpec.getSeriesName())) {
            ToastHelper.showCentered(getActivity(), "단말기를 선택해주세요");
        } else {
            String tkIdx = MobileCarrier.toCodeForPair(selectedCarrier, selectedModel);

            // Shown before the first request and passed down the chain, so a later step can
            // dismiss it.
            WaitDialog waitDialog = new WaitDialog(getActivity());
            waitDialog.show();

            PhoneListLoader loader = new PhoneListLoader(getActivity(), PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false) {
                @Override
                public void onResult(int requestId, ServerResult serverResult) {
                    // The first result item is the device record whose model name feeds the second
                    // request.
                    if (serverResult.getStatus().equals("Y")) {
                        PlanOption2 device = (PlanOption2) serverResult.getItems().get(0);
                        // The request named loader here shadows the outer one; the helper below
                        // receives the device, spec and wait dialog as captured values.
                        PlanResponseParser loader = new PlanResponseParser(getContext(), PlanResponseParser.ListType.YOGUM_VIEW, false) {
                            private void showCompareResult(ServerResult result, PlanOption2 device, ExtraInfo spec, WaitDialog dialog) {
                                if (result.getStatus().equals("Y")) {
                                    PhonePlan plan = new PhonePlan();
                                    plan.setDevice(device);
                                    plan.setExtraInfo(spec);
                                    plan.setPlanInfo((PlanDetail2) result.getItems().get(0));

                                    // Any ActMobileDetail instance reported by getCurrentActivity
                                    // is finished before the new one starts.
                                    if (ActMobileDetail.getCurrentActivity() != null) {
                                        ActMobileDetail.getCurrentActivity().finish();
                                    }

                                    ActMobileDetail.IntentBuilder builder = new ActMobileDetail.IntentBuilder(selectedCarrier, selectedModel);
                                    builder.setPhoneModelIdx(plan.getDeviceCode());
                                    builder.setYogumIdx(plan.getPlanDisplayCode());
                                    builder.setCustomizeYogum(plan.hasPremium());
                                    builder.setFreeSms(plan.getMessageText());
                                    builder.setPhoneColorIndex(selectedImageIndex);
                                    builder.setActivity(ActCompareSpec.class.getSimpleName());
                                    GongsiHistoryFragment.this.startActivity(builder.toIntent(getContext()));
                                } else {
                                    ToastHelper.showCentered(getContext(), "선택하신 통신사에는 해당 단말기가 없습니다.");
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onResult(int requestId, ServerResult serverResult) {
                                // Posts to the main looper so the dialog and activity work runs on
                                // the main thread, whatever thread delivers onResult.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.post(() -> showCompareResult(serverResult, device, planSpec, waitDialog));
                            }
                        };
                        loader.setParameter("tk_idx", tkIdx);
                        loader.setParameter("md_model", device.getModelName());
                        loader.setBusy(true, true);
                    } else {
                        ToastHelper.showCentered(getContext(), "선택하신 통신사에는 해당 단말기가 없습니다.");
                        waitDialog.dismiss();
                    }
                }
            };

            loader.setParameter("tk_idx", tkIdx);
            loader.setParameter("ps_idx", planSpec.getProductCode());
            loader.setBusy(true, true);
        }
    }

    /**
     * Puts the screen back to the opening state: original device index, original date, original
     * carrier pair and logos, the original spec and a history request by historyData's index.
     * resetPagingState runs first so the result fills the first page, and updateHeader must run
     * before loadHistory, which reads the pair for tk_idx.
     */
    private void reloadAll() {
        resetPagingState();
        psIdx = String.valueOf(historyData.getPsIdx());
        applySelectedDate();
        updateHeader();
        loadDanmal();
        loadHistory(true);
    }

    /**
     * Formats the selected year, month and day, not the current clock date, as yyyy-MM-dd with the
     * time at midnight; month 3 and day 5 give a string ending in -03-05. It is compared with
     * record dates to choose the new-release badge.
     */
    private String todayString() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(), getMonth() - 1, getDay(), 0, 0, 0);
        return df.format(calendar.getTime());
    }

    /**
     * Requests the records for the selected date, device and carrier pair. With usingHistoryIdx
     * the original index from historyData is sent instead of psIdx. On success the first record
     * also fills the summary row above the list, while the list shows at most its first ten
     * records until scrolling asks for more.
     */
    private void loadHistory(boolean usingHistoryIdx) {
        String chGhDate = formatDate(getYear(), getMonth() -1, getDay());
        String tkIdx = MobileCarrier.toCodeForPair(selectedCarrier, selectedModel);

        BaseServerClient loader = new ProductListRequest(requireContext(), null, ProductListRequest.ViewType.DETAIL) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                if (binding == null) return;
                // On failure the list and summary row are hidden and the empty-state text depends
                // on the message.
                if(result.getStatus().equals("Y")) {
                    items = result.getItems();
                    PriceRecord item = (PriceRecord)result.getItems().get(0);

                    // A total count of 23 gives 3 pages; the value is kept until resetPagingState
                    // sets it back to 0.
                    if (totalPages == 0) {
                        totalPages = countPages(item);
                    }

                    // Runs only for a fresh list, so a reply after later pages are loaded does not
                    // replace them.
                    if (adapter != null && loadedPages == 0) {
                        List<PriceRecord> re = new ArrayList<>();
                        // With totalCount 23 the first ten records are copied; with 4, only four.
                        // The result must hold at least that many items.
                        int end = Math.min(((PriceRecord)items.get(0)).getTotalCount(), 10);
                        for (int i = 0; i < end; ++i) {
                            re.add((PriceRecord)items.get(i));
                        }
                        adapter.addItems(re);
                        binding.rvHistoryDetail.scrollToPosition(0);
                        loadedPages++;
                    }

                    // Success shows the list and the summary row and hides the empty-state text.
                    binding.tvDetailGongsiNothing.setVisibility(View.INVISIBLE);
                    binding.inHistoryDetailChulgo.getRoot().setVisibility(View.VISIBLE);
                    binding.rvHistoryDetail.setVisibility(View.VISIBLE);

                    TextView change = binding.inHistoryDetailChulgo.change;
                    TextView originalPrice = binding.inHistoryDetailChulgo.originalPrice;
                    TextView changePrice = binding.inHistoryDetailChulgo.changePrice;
                    TextView arrow = binding.inHistoryDetailChulgo.arrow;

                    // The summary row uses the first record's release-price values; list rows use
                    // the gongsi values.
                    applyPriceState(item, change);
                    applyPriceRow(item, originalPrice, changePrice, arrow);
                } else {
                    if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                        binding.tvDetailGongsiNothing.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                    } else {
                        binding.tvDetailGongsiNothing.setText("공시지원 및 변동사항 없습니다.");
                    }
                    binding.tvDetailGongsiNothing.setVisibility(View.VISIBLE);
                    binding.inHistoryDetailChulgo.getRoot().setVisibility(View.INVISIBLE);
                    binding.rvHistoryDetail.setVisibility(View.INVISIBLE);
                }
            }
        };

        loader.setParameter("chGhDate", chGhDate);
        loader.setParameter("ps_idx", usingHistoryIdx ? String.valueOf(historyData.getPsIdx()) : psIdx);
        loader.setParameter("tk_idx", tkIdx);
        loader.setBusy(true, true);
    }

    /**
     * Copies the next page of up to ten records from items into the adapter, stopping at the total
     * count. Example with 23 records: after page one (loadedPages 1) it copies items 10 to 19,
     * then on the next call items 20 to 22 with k = 3. items must hold a successful result.
     */
    private void loadNextPage(int count) {
        final int end = 10;
        int k = 0;
        // Start index of the page to copy: loadedPages 2 gives 20.
        int i = loadedPages * end;

        int max = ((PriceRecord)items.get(0)).getTotalCount();

        // Nothing is copied and loadedPages is left as is when the requested page number equals
        // totalPages.
        if (count != totalPages) {
            LinearLayoutManager manager = (LinearLayoutManager) binding.rvHistoryDetail.getLayoutManager();

            if (manager != null) {
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // Stops early at the total count, so the last page can hold fewer than ten rows.
                for (; i < loadedPages * end + end; ++i, ++k) {
                    if (i == max) break;

                    PriceRecord newItem = (PriceRecord)items.get(i);
                    // Rows go in after the last visible position; with rows 0 to 9 shown and 9
                    // visible, the new rows take positions 10 to 19.
                    adapter.items.add(lastVisibleItem + k + 1, newItem);
                }
                // One range notification with k rows, matching the inserts made by the loop.
                adapter.notifyItemRangeInserted(lastVisibleItem + 1, k);
            }

            loadedPages++;
        }
    }


    /**
     * Asks before leaving the detail view; only the confirm button acts, through goBackToCompany.
     */
    public void showReturnDialog() {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage("변동내역으로 돌아가시겠습니까?");
        builder.setOk("확인", this::goBackToCompany);
        builder.setCancel("취소", null);

        WarningDialog dialog = builder.build();
        dialog.show(getParentFragmentManager(), WarningDialog.class.getSimpleName());
    }

    /**
     * The host activity must be ActGongsiHistory; its hideDetailFragment closes this view.
     */
    private void goBackToCompany() {
        ((ActGongsiHistory) requireActivity()).hideDetailFragment();
    }

    /**
     * Sends "-1" as ps_idx on the next history request and sets the spec to null, which blanks
     * refreshDetail and skips the availability checks in the carrier handlers.
     */
    protected void resetSelection() {
        psIdx = "-1";
        selectedImageIndex = 0;
        selectedSpec = null;
    }

    /**
     * Ceiling division by ten: 23 gives 2 + 1 = 3, 20 gives 2, and 0 gives 0, which makes
     * loadHistory compute it again on the next result.
     */
    private int countPages(PriceRecord current) {
        return (current.getTotalCount() / 10) + (((current.getTotalCount() % 10) == 0) ? 0 : 1);
    }

    /**
     * Dereferences adapter and pagingListener, so it may only run between setupRecycler and
     * onDestroyView. Resetting the listener makes scrolling ask for pages from the start again.
     */
    private void resetPagingState() {
        totalPages = 0;
        loadedPages = 0;
        adapter.clear2();
        pagingListener.resetState();
    }

    /**
     * Made visible on every bind, since a recycled row may come from another state.
     */
    private void applyTitle(PriceRecord item, TextView view) {
        view.setText(item.getTitle());
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fills a list row's gongsi pair: leftLeft gets the current value (getGongsi) and leftRight
     * the previous value (getPrevGongsi). Both empty, or both equal to "18", show one black
     * placeholder text; equal formatted values show one black value; different values show the
     * previous value in gray, the arrow, and the current value. A current "18" with a previous
     * real value shows the placeholder beside the formatted previous value, with the arrow.
     */
    private void applyUnitPriceRow(PriceRecord item, TextView leftRight, TextView leftLeft, TextView arrow) {
        if (StringUtils.isEmpty(item.getGongsi()) && StringUtils.isEmpty(item.getPrevGongsi())) {
            leftRight.setText("확인불가");
            leftRight.setVisibility(View.VISIBLE);
            leftLeft.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);

            leftRight.setTextColor(getResources().getColor(R.color.black));
        } else {
            // The value "18" gets the same placeholder text as a missing value; any other value is
            // formatted with a won suffix.
            String leftText = item.getGongsi().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getGongsi()) + "원";
            String rightText = item.getPrevGongsi().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getPrevGongsi()) + "원";

            if (leftText.equals("확인불가") && rightText.equals("확인불가")) {
                leftRight.setText("확인불가");
                leftRight.setVisibility(View.VISIBLE);
                leftLeft.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);

                leftRight.setTextColor(getResources().getColor(R.color.black));
            } else if (leftText.equals(rightText)) {
                // Equal texts collapse to one black value with no arrow.
                leftRight.setText(leftText);
                leftRight.setVisibility(View.VISIBLE);
                leftLeft.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);

                leftRight.setTextColor(getResources().getColor(R.color.black));
            } else {
                // Only this case colours leftRight gray, and the other cases set it back to black,
                // so recycled rows do not keep the gray.
                leftRight.setText(rightText);
                leftRight.setVisibility(View.VISIBLE);
                leftRight.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
                leftLeft.setText(leftText);
                leftLeft.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same layout rules as applyUnitPriceRow, but for the release-price pair getChulgo and
     * getPrevChulgo, used for the summary row above the list.
     */
    private void applyPriceRow(PriceRecord item, TextView leftRight, TextView leftLeft, TextView arrow) {
        leftRight.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(item.getChulgo()) && StringUtils.isEmpty(item.getPrevChulgo())) {
            leftRight.setText("확인불가");
            leftRight.setVisibility(View.VISIBLE);
            leftLeft.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);

            leftRight.setTextColor(getResources().getColor(R.color.black));
        } else {
            // a price of "18" is shown as not confirmable
            String leftText = item.getChulgo().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getChulgo()) + "원";
            String rightText = item.getPrevChulgo().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getPrevChulgo()) + "원";

            // Both sides "18" give one placeholder; only one side "18" falls through to the change
            // layout with the placeholder on that side.
            if (leftText.equals("확인불가") && rightText.equals("확인불가")) {
                leftRight.setText("확인불가");
                leftRight.setVisibility(View.VISIBLE);
                leftLeft.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);

                leftRight.setTextColor(getResources().getColor(R.color.black));
            } else if (leftText.equals(rightText)) {
                leftRight.setText(leftText);
                leftRight.setVisibility(View.VISIBLE);
                leftLeft.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);

                leftRight.setTextColor(getResources().getColor(R.color.black));
            } else {
                leftRight.setText(rightText);
                leftRight.setVisibility(View.VISIBLE);
                leftRight.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
                leftLeft.setText(leftText);
                leftLeft.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the summary row's badge from the release prices. Any parse failure or other exception
     * falls into the catch block, which sends the report, shows the error view and leaves the
     * badge's visibility unchanged.
     */
    private void applyPriceState(PriceRecord item, TextView view) {
        try {
            // Once per fragment instance, the first record's release prices are compared with
            // those in historyData; a difference in either value sends the report. A parse failure
            // here throws before firstLoad is cleared, so the check runs again on the next call.
            if (firstLoad) {
                if (Integer.parseInt(historyData.getReleasePrice()) != Integer.parseInt(item.getChulgo()) || Integer.parseInt(historyData.getPrevReleasePrice()) != Integer.parseInt(item.getPrevChulgo())) {
                    showChulgoError();
                }
                firstLoad = false;
            }

            // A record without a date is reported and gets the placeholder badge.
            if (StringUtils.isEmpty(item.getDate())) {
                showChulgoError();
                view.setText("확인불가");
                view.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
                view.setBackgroundResource(0);
            } else if (item.getChulgo().equals("18") || item.getPrevChulgo().equals("18") || (StringUtils.isEmpty(item.getChulgo()) && StringUtils.isEmpty(item.getPrevChulgo()))) {
                // "18" on either side, or both values empty, gives the gray placeholder with no
                // background.
                view.setText("확인불가");
                view.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
                view.setBackgroundResource(0);
            } else {
                // old holds getChulgo and current holds getPrevChulgo; the badge compares them in
                // that order.
                int old = Integer.parseInt(item.getChulgo());
                int current = Integer.parseInt(item.getPrevChulgo());

                // Equal values on the selected date give the new-release badge; on any other date
                // they give the no-change badge.
                if (item.getDate().equals(todayString()) && old == current) {
                    view.setText("NEW 출시");
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_gongsi_change));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.daily_history_chulgo_new), PorterDuff.Mode.SRC_ATOP);
                } else if (!item.getDate().equals(todayString()) && old == current) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.setText("변경없음");
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.grayAAA));

                } else if (old < current) {
                    // Example: getChulgo 900000 against getPrevChulgo 1000000 gives old < current
                    // and the decrease badge, tinted green.
                    view.setText("출고가 인하");
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_gongsi_change));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                } else if (old > current) {
                    view.setText("출고가 인상");
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                    view.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_gongsi_change));
                    view.getBackground().setColorFilter(getResources().getColor(R.color.daily_history_gongsi_up), PorterDuff.Mode.SRC_ATOP);
                }
            }
            binding.inHistoryDetailChulgo.yogum.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // The report is sent again here, whatever step threw.
            showChulgoError();
            e.printStackTrace();
            binding.inHistoryDetailChulgo.error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a list row's gongsi badge with the same date and comparison rules as applyPriceState,
     * but sends no report and catches nothing. Example: getGongsi 500000 against getPrevGongsi
     * 450000 gives old > current and the rise badge.
     */
    private void applyNewState(PriceRecord item, TextView view) {
        if (StringUtils.isEmpty(item.getGongsi()) && StringUtils.isEmpty(item.getPrevGongsi())) {
            view.setText("확인불가");
            view.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
            view.setBackgroundResource(0);
        } else if (item.getGongsi().equals("18") || item.getPrevGongsi().equals("18") || (item.getGongsi().equals("18") && item.getPrevGongsi().equals("18"))) {
            view.setText("확인불가");
            view.setTextColor(getResources().getColor(R.color.daily_history_gongsi_gray));
            view.setBackgroundResource(0);
        } else {
            // Comparison order matches applyPriceState: the current field first, then the previous
            // one.
            int old = Integer.parseInt(item.getGongsi());
            int current = Integer.parseInt(item.getPrevGongsi());

            // The selected date from todayString decides between the new-release and no-change
            // badges when the values are equal.
            if (item.getDate().equals(todayString()) && old == current) {
                view.setText("NEW 출시");
                view.setBackgroundResource(R.drawable.bg_gongsi_change);
                view.setTextColor(getResources().getColor(R.color.white));
                view.getBackground().setColorFilter(getResources().getColor(R.color.daily_history_chulgo_new), PorterDuff.Mode.SRC_ATOP);
            } else if (!item.getDate().equals(todayString()) && old == current) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.setText("변경없음");
                view.setTextColor(ContextCompat.getColor(requireContext(), R.color.grayAAA));
            } else if (old < current && old != 18) {
                view.setText("공시 하락");
                view.setBackgroundResource(R.drawable.bg_gongsi_change);
                view.setTextColor(getResources().getColor(R.color.white));
                view.getBackground().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
            } else if (old > current && current != 18) {
                view.setText("공시 상승");
                view.setBackgroundResource(R.drawable.bg_gongsi_change);
                view.setTextColor(getResources().getColor(R.color.white));
                view.getBackground().setColorFilter(getResources().getColor(R.color.daily_history_gongsi_up), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Made visible whatever branch ran, since rows are recycled.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the carrier pair back to the one in historyData, dropping any picker choice, and draws
     * its logos. One carrier constant uses a dedicated header drawable instead of its brand logo.
     */
    private void updateHeader() {
        selectedCarrier = historyData.getCarrier();
        selectedModel = historyData.getSubCarrier();

        int headerDrawableId = selectedCarrier.getBrandLogo();

        if (selectedCarrier == MobileCarrier.KT) {
            headerDrawableId = R.drawable.ic_logo_kt_header;
        }

        binding.ivGongsiDetailTel.setImageDrawable(ContextCompat.getDrawable(requireContext(), headerDrawableId));

        // The sub-carrier logo is shown only when historyData has a sub carrier; otherwise it is
        // INVISIBLE and keeps its space.
        if (historyData.getSubCarrier() != null) {
            binding.ivGongsiDetailSubtel.setImageDrawable(ContextCompat.getDrawable(requireContext(), selectedModel.getSubLogo()));
            binding.ivGongsiDetailSubtel.setVisibility(View.VISIBLE);
        } else {
            binding.ivGongsiDetailSubtel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the layout and clears the image of the iv_compare_empty view inside the phone
     * layout, since a resource id of 0 sets no drawable.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FrgGongsiDetailBinding.inflate(inflater, container, false);
        ImageView emptyImage = binding.inSpecForm.phoneLayout.findViewById(R.id.iv_compare_empty);
        emptyImage.setImageResource(0);

        return binding.getRoot();
    }

    /**
     * The order matters: listeners need binding, readArguments sets historyData and the date
     * before loadFromHistoryData and updateHeader read them, and setupRecycler goes last because
     * its first history request reads the carrier pair and psIdx set before it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any data is loaded, so every click handler is in place when the first
        // results arrive.
        setupClickListeners();
        readArguments();
        loadFromHistoryData();
        updateHeader();
        loadDanmal();
        setupColorItems();
        setupRecycler();
    }

    @Override
    public void onDestroyView() {
        // Drops every reference the fragment holds. The bundle from getArguments() is kept. Only
        // onCreateView and onViewCreated set them again.
        super.onDestroyView();
        // A null binding is what makes the server callbacks drop results that come back after the
        // view is gone; totalPages, loadedPages, items and firstLoad keep their values.
        binding = null;
        adapter = null;
        selectedCarrier = null;
        selectedModel = null;
        historyData = null;
        selectedSpec = null;
        pagingListener = null;
        datePicker = null;
    }
}

/*
 * Shows a full-screen dialog with today's date header, a notice block with title, texts and image,
 * and a list of today's change history. onViewCreated first restores the hide-today flag and
 * builds the bottom control, header and list. It then starts two server requests whose callbacks
 * fill the notice block and the list. A status of "Y" counts as success; otherwise the history
 * area shows a Sunday notice, a connectivity message or an empty notice. Depending on
 * hideTodayOption, the bottom control either stores a hide-for-today choice and closes, or is only
 * a dated label.
 */
package calendar;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.api2.BaseServerClient;
import app.api2.ProductListRequest;
import app.api2.ServerResult;

import app.dialog.BaseDialogFragment;

import app.model.PopupItem;

import app.core.monkeysphone.R;

import app.util.PrefStore;
import app.util.StringUtils;

import databinding.FragmentPublicHolidayBinding;

public class PublicHolidayFragment extends BaseDialogFragment {
    private FragmentPublicHolidayBinding binding;
    private ItemListAdapter adapter;
    /**
     * Boxed so that null means unset: the no-argument constructor leaves it null and onViewCreated
     * then fills it from saved state. setupCheckbox unboxes it, so it must be non-null by then.
     */
    private Boolean hideTodayOption;

    public PublicHolidayFragment() {
    }

    public PublicHolidayFragment(boolean hideTodayOption) {
        this.hideTodayOption = hideTodayOption;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when known, so an instance recreated through the no-argument constructor can
        // recover it.
        if (hideTodayOption != null) {
            outState.putBoolean("hideTodayOption", hideTodayOption);
        }
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPublicHolidayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The history callback and the posted header task check binding for null, so they do
        // nothing once the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hideTodayOption == null && savedInstanceState != null) {
            // getBoolean returns false when the key is absent, so a missing value shows the dated
            // label rather than the checkbox.
            hideTodayOption = savedInstanceState.getBoolean("hideTodayOption");
        }
        // The flag is restored before setupCheckbox reads it, and setupList runs before
        // loadHistory because the history callback writes to the adapter.
        setupCheckbox();
        setupDateHeader();
        setupClickListeners();
        setupList();
        loadPopup();
        loadHistory();
    }

    private void loadPopup() {
        BaseServerClient request = new ProductListRequest(requireContext(), "", ProductListRequest.ViewType.POPUP) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                String status = result.getStatus();
                // Only status "Y" shows anything: the first item is taken as the notice data, and
                // views are filled only while the fragment still has a context.
                if (status.equals("Y")) {
                    PopupItem popupDate = (PopupItem) result.getItems().get(0);

                    if (PublicHolidayFragment.this.getContext() != null) {
                        showHolidayInfo(popupDate);
                        if (!StringUtils.isEmpty(popupDate.getImageUrl())) {
                            com.bumptech.glide.Glide.with(PublicHolidayFragment.this.requireContext())
                                    .load(popupDate.getImageUrl())
                                    .into(binding.popupImage);
                            binding.popupImage.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the image's space in the layout.
                            binding.popupImage.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        };
        request.setBusy(true, true);
    }

    private void loadHistory() {
        BaseServerClient request = new ProductListRequest(requireContext(), "", ProductListRequest.ViewType.HISTORY) {
            @Override
            public void onResult(int requestId, ServerResult result) {
                if (binding == null) {
                    return;
                }
                String status = result.getStatus();
                if (status.equals("Y")) {
                    // The notice is hidden first, then either the list is filled and the notice
                    // made invisible, or the empty notice is shown.
                    binding.noticeText.setVisibility(View.GONE);

                    ArrayList items = result.getItems();
                    if (items.size() > 0) {
                        adapter.setItems(items);
                        binding.noticeText.setVisibility(View.INVISIBLE);
                    } else {
                        displayEmptyNotice();
                    }
                } else {
                    // On failure the Sunday notice takes priority over any error message.
                    // Otherwise only the exact connection-failure message produces the network
                    // hint, and any other failure reads as no changes.
                    if (isSundayToday()) {
                        displaySundayNotice();
                    } else {
                        String message = result.getMessage();
                        if (message.equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                            binding.noticeText.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                            binding.noticeText.setVisibility(View.VISIBLE);
                        } else {
                            displayEmptyNotice();
                        }
                    }
                }
            }
        };
        // Today's date, as a four-digit year with two-digit month and day, is sent as the query
        // date.
        request.setParameter("chGhDate", new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(Calendar.getInstance().getTime()));
        request.setBusy(true, false);
    }

    private void setupList() {
        adapter = new ItemListAdapter();
        binding.historyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.historyList.setAdapter(adapter);
        binding.historyList.setNestedScrollingEnabled(false);
    }

    private void setupClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
    }

    private void setupDateHeader() {
        Calendar now = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA).format(now.getTime()) + "\n공시지원금 및 변동사항";
        binding.dateHeader.setText(date);

        // Text after the formatted date (13 chars) is drawn smaller and in blue
        Spannable spannable = (Spannable) binding.dateHeader.getText();
        // The pattern yields 4 year digits, a marker, a space, 2 month digits, a marker, a space,
        // 2 day digits and a marker. That is 13 characters, so index 13 is the newline and the
        // spans cover it and all text after.
        int startIndex = 13;
        float relativeSize = 0.86f;
        spannable.setSpan(new RelativeSizeSpan(relativeSize), startIndex, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.gongsi_popup_date_blue)), startIndex, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Posted so it runs after layout, when the checkbox has a measured height.
        binding.hideTodayCheckbox.post(() -> {
            if (binding == null) {
                return;
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.dateHeader.getLayoutParams();
            // A quarter of the screen height left after the checkbox: a 2000 px screen and a 120
            // px checkbox give (2000 - 120) * 0.25 = 470 px.
            params.height = (int)((StringUtils.getScreenHeight(requireActivity().getWindowManager()) - binding.hideTodayCheckbox.getHeight()) * 0.25);
            binding.dateHeader.setLayoutParams(params);
        });
    }

    private void setupCheckbox() {
        // With the flag set, the control becomes a checkbox that saves the choice and closes;
        // otherwise it only shows today's date and gets no click handler.
        if (hideTodayOption) {
            binding.hideTodayCheckbox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.scheckbox, 0, 0, 0);
            binding.hideTodayCheckbox.setCompoundDrawablePadding(requireContext().getResources().getDimensionPixelSize(R.dimen.all10));
            binding.hideTodayCheckbox.setText("오늘 하루 보지 않기");
            binding.hideTodayCheckbox.setTypeface(binding.hideTodayCheckbox.getTypeface(), Typeface.NORMAL);
            binding.hideTodayCheckbox.setOnClickListener(this::onHideTodayClick);
        } else {
            String date = new SimpleDateFormat("yyyy년 MM월 dd일 공시지원금 변동 내역", Locale.KOREA).format(Calendar.getInstance().getTime());
            binding.hideTodayCheckbox.setText(date);
        }

        // In both cases the footer icon is hidden and its background removed.
        binding.footerArea.footerIcon.setVisibility(View.GONE);
        binding.footerArea.footerBackground.setBackgroundResource(0);
    }

    private boolean isSundayToday() {
        Calendar calendar = Calendar.getInstance();
        // Uses the device's default time zone and locale to find today's weekday.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Flips the selected state and stores "N" under "mainPopup" when selected, "Y" when not. It
     * then calls dismiss, as the close button does.
     */
    private void onHideTodayClick(View view) {
        view.setSelected(!view.isSelected());
        PrefStore.setPopupShown(getContext(), "mainPopup", view.isSelected() ? "N" : "Y");
        dismiss();
    }

    private void showHolidayInfo(PopupItem popupData) {
        // Each text view is hidden when its value is empty and shown with the text otherwise.
        if (StringUtils.isEmpty(popupData.getTitle())) {
            binding.popupTitle.setVisibility(View.GONE);
        } else {
            binding.popupTitle.setText(popupData.getTitle());
            binding.popupTitle.setVisibility(View.VISIBLE);
        }

        // The group holding subtitle and description is hidden only when both are empty.
        if (StringUtils.isEmpty(popupData.getSubtitle()) && StringUtils.isEmpty(popupData.getDescription())) {
            binding.popupInfoGroup.setVisibility(View.GONE);
        } else {
            binding.popupInfoGroup.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(popupData.getSubtitle())) {
            binding.popupSubtitle.setVisibility(View.GONE);
            // Without a subtitle, the description's top margin is set to zero so it starts at the
            // top of the group; the margin is not restored when a subtitle is present.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.popupDescription.getLayoutParams();
            params.topMargin = 0;
            binding.popupDescription.setLayoutParams(params);
        } else {
            binding.popupSubtitle.setText(popupData.getSubtitle());
            binding.popupSubtitle.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(popupData.getDescription())) {
            binding.popupDescription.setVisibility(View.GONE);
        } else {
            binding.popupDescription.setText(popupData.getDescription());
            binding.popupDescription.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(popupData.getFooter())) {
            binding.popupFooter.setVisibility(View.GONE);
        } else {
            binding.popupFooter.setText(popupData.getFooter());
            binding.popupFooter.setVisibility(View.VISIBLE);
        }
    }

    private void displaySundayNotice() {
        binding.noticeText.setGravity(Gravity.CENTER);
        binding.noticeText.setText("[※ 중 요 ※]\n일요일은 공시지원금 확인 및 반영이 되지 않습니다.\n월요일 오전 10시에 정상반영 되오니 상담 시 주의바랍니다.");
        binding.noticeText.setTypeface(binding.noticeText.getTypeface(), Typeface.BOLD);
        binding.noticeText.setTextColor(getResources().getColor(R.color.daily_history_gongsi_up));
        // The text size comes from a pixel dimension passed through getScaledTextSize and is then
        // applied in dip units.
        int homeContentCategorySize = getResources().getDimensionPixelSize(R.dimen.detail_txt_category);
        binding.noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, StringUtils.getScaledTextSize(requireContext(), requireActivity().getWindowManager(), homeContentCategorySize));
        binding.noticeText.setVisibility(View.VISIBLE);
    }

    private void displayEmptyNotice() {
        // Sets only text and visibility, so any styling applied earlier by the Sunday notice
        // stays.
        binding.noticeText.setText("공시지원금 및 출고가 변동 사항이 없습니다.");
        binding.noticeText.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTheme() {
        return R.style.AppBaseTheme;
    }
}

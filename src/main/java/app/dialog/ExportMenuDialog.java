/*
 * Provides the shared base for export dialogs that offer preview, print, PC and share actions over
 * a list of selectable target rows. A subclass builder's build() calls createDialog and attaches
 * the bundle from toBundle, and onViewCreated reads those carrier and mode values back, then wires
 * the four action buttons, the title, close and help. The subclass fills llPrintTarget with rows
 * that it styles through setItemContent and toggles through updateSelection. Each action listener
 * forwards its output mode to onItemSelected only while some row is selected. buildGroupedText and
 * buildSummary turn offer lists into text for setDescription.
 */
package app.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.benefit.MobileCarrier;

import app.ui.binding.DlgPrintBinding;
import app.ui.binding.ItemPrintTargetBinding;

import guidebook.GuidebookUtils;

import java.util.ArrayList;
import java.util.List;

import app.plan2.AgeType;
import app.plan2.Offer;
import app.plan2.Subscription;

import app.pdf.PdfExportTask;

import app.core.monkeysphone.R;

import app.util.DebouncedClickListener;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 각 모듈에서 사용할 공유, 미리보기, 출력 다이얼로그 클래스
 */

public abstract class ExportMenuDialog extends BaseDialogFragment {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so updateSelection, setDescription
     * and the action listeners only work while the view exists.
     */
    protected DlgPrintBinding binding;

    public boolean isMobileMode;
    public MobileCarrier telecom;
    public MobileCarrier subTelecom;
    boolean isOnlyMobileMainMode = false;
    /**
     * Cleared in onStop each time the dialog stops.
     */
    boolean isReady = false;

    /**
     * Replaced only through setDataSource, which moves the previous source's contract onto the new
     * one.
     */
    protected Subscription dataSource;

    /**
     * Receives the mode bound to the pressed button, and is called only once at least one target
     * row is selected.
     */
    protected abstract void onItemSelected(PdfExportTask.OutputMode mode);

    /**
     * 제목 텍스트 세팅
     */
    protected abstract String getTitle();

    /**
     * 선택 목록 설명 텍스트 세팅
     */
    protected abstract String getDescription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DlgPrintBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Selects or deselects a row, shows its check image only when it is selected, then rebuilds
     * the description from getDescription so the summary follows the new selection; the row must
     * contain the ItemPrintTargetBinding views.
     */
    protected void updateSelection(View item, boolean isSelected) {
        item.setSelected(isSelected);
        ItemPrintTargetBinding bind = ItemPrintTargetBinding.bind(item);
        bind.checkImage.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        setDescription(getDescription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    protected void setItemContent(View item, int resId, String text) {
        ItemPrintTargetBinding bind = ItemPrintTargetBinding.bind(item);
        bind.iconImage.setImageResource(resId);
        bind.nameText.setText(text);
    }

    /**
     * Builds the handler for one action button. Any single selected child of llPrintTarget is
     * enough to forward the mode. Otherwise the toast word comes from comparing the clicked view
     * with the preview and share buttons, and every other button, print or PC, gets the print
     * wording.
     */
    protected DebouncedClickListener createActionListener(PdfExportTask.OutputMode mode) {

        return new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                for (int i = 0; i < binding.llPrintTarget.getChildCount(); i++) {
                    if (binding.llPrintTarget.getChildAt(i).isSelected()) {
                        onItemSelected(mode);
                        return;
                    }
                }

                String targetText = "";
                if (v == binding.btnPrintPreview) {
                    targetText = "미리보기";
                } else if (v == binding.btnPrintShare) {
                    targetText = "공유";
                } else {
                    targetText = "출력";
                }

                ToastHelper.showCentered(ExportMenuDialog.this.getContext(), targetText + "하실 항목을 선택해주세요");
            }
        };
    }

    /**
     * Joins normalized offers into caption groups: only neighbouring entries with equal captions
     * merge, so the order from normalizeFormData decides the grouping. Ranks other than 1 get the
     * count and 장. Example: captions A, A, B with bodies x rank 1, y rank 2, z rank 1 give "A(x, y
     * 2장), B(z)". Null input gives an empty string.
     */
    protected String buildGroupedText(ArrayList data) {
        if (data == null) return "";

        StringBuilder builder = new StringBuilder();

        List<Offer> normalizedData = GuidebookUtils.normalizeFormData(data);

        for (int i = 0; i < normalizedData.size(); i++) {
            // A group opens at the first entry or when the caption changes; every group after the
            // first is preceded by a comma.
            if (i == 0 || !normalizedData.get(i).getCaption().equals(normalizedData.get(i - 1).getCaption())) {
                if (i > 0) {
                    builder.append(", ");
                }
                builder.append(normalizedData.get(i).getCaption());
                builder.append("(");
            }

            if (normalizedData.get(i).getRank() == 1) {
                builder.append(normalizedData.get(i).getBody());
            } else {
                builder.append(normalizedData.get(i).getBody());
                builder.append(" ");
                builder.append(normalizedData.get(i).getRank());
                builder.append("장");
            }

            // The group closes at the last entry or before a different caption.
            if (i == normalizedData.size() - 1 || !normalizedData.get(i).getCaption().equals(normalizedData.get(i + 1).getCaption())) {
                builder.append(")");
            }

            // A comma separates bodies only while the next entry stays in the same group.
            if (i < normalizedData.size() - 1 && normalizedData.get(i).getCaption().equals(normalizedData.get(i + 1).getCaption())) {
                builder.append(", ");
            }
        }

        return builder.toString();
    }

    /**
     * Lists the bodies of offers whose rank is positive, and adds the rank with 장 when it is above
     * 1 unless isOnlyBody is set. The separator also checks the builder length, so skipped leading
     * entries leave no leading comma. Example: ranks 0, 1, 3 with bodies a, b, c give "b, c 3장".
     * Each element is cast to Offer.
     */
    protected String buildSummary(ArrayList data, boolean isOnlyBody) {
        StringBuilder builder = new StringBuilder();

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (((Offer) data.get(i)).getRank() > 0) {
                    if (i > 0 && builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(((Offer) data.get(i)).getBody());
                    if (((Offer) data.get(i)).getRank() > 1 && !isOnlyBody) {
                        builder.append(" ");
                        builder.append(((Offer) data.get(i)).getRank());
                        builder.append("장");
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * The old contract is read before the field is replaced and is then set on the new source, so
     * the first call gives the new source a null contract.
     */
    public void setDataSource(Subscription dataSource) {
        AgeType contract = null;
        if (this.dataSource != null) {
            contract = this.dataSource.getContract();
        }

        this.dataSource = dataSource;

        if (dataSource != null) {
            this.dataSource.setContract(contract);
        }
    }

    protected void setDescription(String description) {

        // The description is parsed as HTML; empty rendered text is centered, and any other text
        // is start-aligned.
        binding.tvPrintSelectList.setText(Html.fromHtml(description));
        if (binding.tvPrintSelectList.length() == 0) {
            binding.tvPrintSelectList.setGravity(Gravity.CENTER);
        } else {
            binding.tvPrintSelectList.setGravity(Gravity.START);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isReady = false;
    }

    /**
     * Values come from savedInstanceState when it holds the keys, otherwise from the bundle returned by getArguments().
     * The keys must match ExportMenuBuilder.toBundle, and a missing boolean reads as false.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setCancelOnOutsideTouch(false);
        Bundle bundle = savedInstanceState;
        if (bundle == null || !bundle.containsKey("isMobileMode")) {
            bundle = getArguments();
        }

        if (bundle != null) {
            telecom = StringUtils.getSerializable(bundle, "telecom", MobileCarrier.class);
            subTelecom = StringUtils.getSerializable(bundle, "subTelecom", MobileCarrier.class);
            isMobileMode = bundle.getBoolean("isMobileMode");
            isOnlyMobileMainMode = bundle.getBoolean("_P_IS_ONLY_MOBILE_MAIN_MODE");
        }

        // Each button gets its own listener bound to one mode; the print button maps to FRAMEWORK.
        binding.btnPrintPreview.setOnClickListener(createActionListener(PdfExportTask.OutputMode.PREVIEW));
        binding.btnPrintPrint.setOnClickListener(createActionListener(PdfExportTask.OutputMode.FRAMEWORK));
        binding.btnPrintPc.setOnClickListener(createActionListener(PdfExportTask.OutputMode.PC));
        binding.btnPrintShare.setOnClickListener(createActionListener(PdfExportTask.OutputMode.SHARE));
        binding.title.setText(getTitle());

        binding.btnDlgClose.setOnClickListener(this::onCancelClicked);

        binding.btnPrintHelp.setOnClickListener(this::onOutputMenuClicked);

    }

    private void onCancelClicked(View v) {
        StringUtils.hideKeyboard(getActivity());
        dismiss();
    }

    private void onOutputMenuClicked(View v) {
        // Shown through the child fragment manager, so the manual dialog belongs to this dialog.
        PrintDialog dlg = (PrintDialog) new PrintDialog.PrintOption("출력 매뉴얼").create();
        dlg.show(getChildFragmentManager(), PrintDialog.class.getSimpleName());
    }


    @Override
    protected int getDialogWidth() {
        // The margin is the larger of the all24 dimension and twice the status bar height; with
        // 48px and a 30px status bar, max(48, 60) = 60 is taken from the screen width.
        int margin = Math.max(getResources().getDimensionPixelSize(R.dimen.all24), 2 * StringUtils.getStatusBarHeight(context));
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    protected int getDialogHeight() {
        int margin = Math.max(getResources().getDimensionPixelSize(R.dimen.all24), 2 * StringUtils.getStatusBarHeight(context));
        // Applies the same margin rule to the screen height.
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - margin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.hideKeyboard(getActivity());
    }

    /**
     * Gathers carrier and mode values for the arguments bundle; subclasses provide the concrete
     * dialog through createDialog.
     */
    public static abstract class ExportMenuBuilder {

        boolean isMobileMode;
        MobileCarrier telecom;
        MobileCarrier subTelecom;
        boolean isOnlyMobileMainMode;

        public ExportMenuBuilder(boolean isMobileMode) {
            this.isMobileMode = isMobileMode;
        }

        protected abstract ExportMenuDialog createDialog();

        /**
         * Arguments are taken from toBundle at this point, so setters must be called before build
         * to take effect.
         */
        public ExportMenuDialog build() {
            ExportMenuDialog dlg = createDialog();
            dlg.setArguments(toBundle());
            return dlg;
        }

        /**
         * Writes every field under the keys that onViewCreated reads back; carriers that were
         * never set are stored as null.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("telecom", this.telecom);
            bundle.putSerializable("subTelecom", this.subTelecom);
            bundle.putBoolean("isMobileMode", this.isMobileMode);
            bundle.putBoolean("_P_IS_ONLY_MOBILE_MAIN_MODE", this.isOnlyMobileMainMode);

            return bundle;
        }

        public void setOnlyMobileMainMode(boolean onlyMobileMainMode) {
            this.isOnlyMobileMainMode = onlyMobileMainMode;
        }

        public void setSubTelecom(MobileCarrier subTelecom) {
            this.subTelecom = subTelecom;
        }

        public void setTelecom(MobileCarrier telecom) {
            this.telecom = telecom;
        }
    }

}

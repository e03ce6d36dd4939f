/*
 * Shows a confirmation dialog that can offer a carrier choice and a line choice, then reports the
 * result through SyncConfirmListener. SyncBuilder.build writes the message, the preset selections,
 * the carrier list and the line details into an arguments bundle. onCreate copies them into
 * fields, and onViewCreated builds carrier and line rows from those fields. Row taps update
 * selectedTelecom, sohoType and selectedLineIndex, and the OK button hands them to onConfirm
 * before dismissing. When the first listed carrier is LG, a normal/soho choice replaces the
 * per-carrier tiles.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.benefit.MobileCarrier;

import app.plan2.PlanDetail2;
import app.plan2.ServiceType;

import app.core.monkeysphone.R;

import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * 통신사 및 회선유형 동기화 다이얼로그
 */

public class SyncDialog extends BaseDialogFragment {
    /**
     * These keys are shared by SyncBuilder.build and onCreate. The static getters below expose them to
     * the builder.
     */
    private static String MESSAGE_KEY = "_P_MESSAGE";
    private static String SELECTED_POSITION_KEY = "_P_SELECTED_POSITION";
    private static String IS_SELECT_TELECOM_KEY = "_P_IS_SELECT_TELECOM";
    private static String IS_SELECT_YOGUM_KEY = "_P_IS_SELECT_YOGUM";
    private static String SELECTED_TELECOM_KEY = "_P_SELECTED_TELECOM";
    private static String SELECTED_SUBTELECOM_KEY = "_P_SELECTED_SUBTELECOM";
    private static String LIST_SIZE_KEY = "_P_LIST_SIZE";
    /**
     * The index is appended to this prefix both when a carrier is written and when it is read, so
     * the two sides must use the same string.
     */
    private static String LIST_PREFIX_KEY = "_P_LIST_ ";
    private static String YOGUM_LIST_KEY = "_P_YOGUM_LIST";

    /**
     * 다이얼로그에서 선택된 통신사, 회선 정보 제공
     */
    public interface SyncConfirmListener {
        /**
         * @param telecom      선택된 통신사
         * @param subTelecom   선택된 부통신사
         * @param selectedLine 선택된 회선 인덱스
         * @param type         선택된 소호 유형
         */
        void onConfirm(MobileCarrier telecom, MobileCarrier subTelecom, int selectedLine, ServiceType type);
    }

    /**
     * Found in onViewCreated; populateTelecoms and populateLines append their rows to these
     * containers.
     */
    LinearLayout telecomContainer;
    LinearLayout lineContainer;

    /**
     * Sized and filled in onCreate from the stored count; populateTelecoms reads index 0 to choose
     * its layout.
     */
    MobileCarrier[] telecomList;
    /**
     * onCreate replaces this array with one sized from the bundle, when the bundle has one. populateLines makes exactly one row
     * per entry.
     */
    PlanDetail2[] lines = new PlanDetail2[5];
    /**
     * Index into lines; starts at the bundle value and changes when a row that has text is tapped.
     */
    int selectedLineIndex = 0;
    /**
     * Changed between NORMAL and SOHO only by taps in the soho view, then passed to onConfirm.
     */
    ServiceType sohoType = ServiceType.NORMAL;

    View.OnClickListener cancelListener2;
    SyncConfirmListener confirmListener;

    /**
     * Starts at the bundle value and is overwritten by any carrier tile or soho option tap.
     */
    MobileCarrier selectedTelecom;
    MobileCarrier selectedSubTelecom;
    /**
     * Read from the bundle in onCreate; onViewCreated uses them to fill or hide each container.
     */
    boolean showTelecomList;
    boolean showLineList;
    /**
     * onCreate overwrites this value with the bundle string only when SyncBuilder.setMessage
     * supplied one.
     */
    String message = "결합정보가 확인됩니다. 연동하시겠습니까?";

    static String getListSizeKey() {
        return LIST_SIZE_KEY;
    }

    static String getMessageKey() {
        return MESSAGE_KEY;
    }

    static String getSelectedPositionKey() {
        return SELECTED_POSITION_KEY;
    }

    static String getSelectedSubTelecomKey() {
        return SELECTED_SUBTELECOM_KEY;
    }

    static String getSelectedTelecomKey() {
        return SELECTED_TELECOM_KEY;
    }

    static String getYogumListKey() {
        return YOGUM_LIST_KEY;
    }

    /**
     * Inflates the normal/soho layout and treats its two options as a single choice. Tapping an
     * unselected option selects it alone, sets sohoType from whether the second option is now
     * selected, and records the given carrier; tapping the selected option changes nothing.
     */
    private View createSohoView(MobileCarrier telecom) {

        View root = View.inflate(getContext(), R.layout.in_synchronize_soho, null);
        View[] views = new View[]{ root.findViewById(R.id.cl_synchronize_normal),
                root.findViewById(R.id.cl_synchronize_soho)};


        for (int i = 0; i < views.length; i++) {


            // Copied to a local so that each handler keeps its own row index.
            int index = i;
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!v.isSelected()) {
                        for(int j = 0; j < views.length; j++) {
                            views[j].setSelected(j == index);
                        }

                        sohoType = views[1].isSelected() ? ServiceType.SOHO : ServiceType.NORMAL;
                        selectedTelecom = telecom;
                    }
                }
            });

        }

        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }

    /**
     * Builds one carrier tile with zero width and weight 1, so the tiles share the row evenly;
     * tiles after the first get a left margin equal to the padding. A tap selects this tile,
     * deselects its siblings through the parent, and records its carrier.
     */
    private View createTelecomItem(MobileCarrier telecom, boolean isMarginLeft) {
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.all10);

        LinearLayout root = new LinearLayout(getContext());
        root.setLayoutParams(new LinearLayout.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.all70), 1));
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.drawable.sbg_print_print);
        root.setPadding(padding, padding, padding, padding);

        if (isMarginLeft) {
            ((LinearLayout.LayoutParams) root.getLayoutParams()).setMargins(padding, 0, 0, 0);
        }

        ImageView logoImage = new ImageView(getContext());
        logoImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        logoImage.setImageResource(telecom.getLogoRes());

        root.addView(logoImage);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    ViewGroup parent = (ViewGroup) v.getParent();
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        parent.getChildAt(i).setSelected(v.equals(parent.getChildAt(i)));
                    }
                    selectedTelecom = telecom;
                }
            }
        });

        return root;
    }

    /**
     * The layout depends only on the first carrier: LG shows the normal/soho choice for that
     * carrier and ignores the rest of the list, while any other first carrier gets one tile per
     * entry. The list must be non-empty, which onViewCreated checks.
     */
    private void populateTelecoms() {

        MobileCarrier targetTelecom = telecomList[0];
        if (targetTelecom == MobileCarrier.LG) {
            View sohoView = createSohoView(targetTelecom);
            telecomContainer.addView(sohoView);
        } else {
            for (int i = 0; i < telecomList.length; i++) {

                boolean isLeftMargin = i != 0;

                View item = createTelecomItem(telecomList[i], isLeftMargin);

                telecomContainer.addView(item);
            }
        }

    }

    /**
     * Adds one row per lines entry, numbered from 1. A row whose summary is not empty shows "N회선
     * (summary)" on the check background; the rest keep only the hint on white. Example: three
     * entries where only the second has summary X give hint 1회선, text "2회선 (X)", hint 3회선.
     */
    private void populateLines() {
        for (int i = 0; i < lines.length; i++) {
            TextView item = new TextView(getContext());
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.all40)));
            item.setGravity(Gravity.CENTER);
            item.setMaxLines(1);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text14));
            item.setTextColor(ContextCompat.getColor(getContext(), R.color.stxt_detail_check));
            item.setHint((i + 1) + "회선");
            item.setHintTextColor(0xffaaaaaa);

            if (lines[i] != null && !StringUtils.isEmpty(lines[i].getSummary())) {
                item.setBackgroundResource(R.drawable.sbg_detail_check);
                item.setText((i + 1) + "회선 (" + lines[i].getSummary() + ")");
            } else {
                item.setBackgroundColor(0xffffffff);
            }

            final int position = i;
            // The starting selection follows selectedLineIndex, even when that row is empty.
            item.setSelected(i == selectedLineIndex);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        // Empty rows show only a hint, so their text length is 0 and taps on them
                        // are ignored.
                        if (((TextView) v).getText().length() > 0) {
                            v.setSelected(true);
                            ViewGroup parent = (ViewGroup) v.getParent();
                            for (int i = 0; i < parent.getChildCount(); i++) {
                                parent.getChildAt(i).setSelected(v.equals(parent.getChildAt(i)));
                            }
                            selectedLineIndex = position;
                        }
                    }
                }
            });

            lineContainer.addView(item);
        }
    }

    static String getIsSelectTelecomKey() {
        return IS_SELECT_TELECOM_KEY;
    }

    static String getIsSelectYogumKey() {
        return IS_SELECT_YOGUM_KEY;
    }

    static String getListPrefixKey() {
        return LIST_PREFIX_KEY;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_synchronize_mobile, container, false);
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener2 = listener;
    }

    /**
     * Without a confirm listener, OK only dismisses the dialog.
     */
    public void setConfirmListener(SyncConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        telecomContainer = requireView().findViewById(R.id.ll_dlg_sync_telecom);
        lineContainer = requireView().findViewById(R.id.ll_dlg_sync_line);
        TextView tvTitle = requireView().findViewById(R.id.tv_dlg_title);

        // Carrier rows are built only when requested and the list has entries, because
        // populateTelecoms reads index 0.
        if (showTelecomList && telecomList.length > 0) {
            populateTelecoms();
        } else {
            telecomContainer.setVisibility(View.GONE);
        }

        if (showLineList) {
            lineContainer.setVisibility(View.VISIBLE);
            populateLines();
        } else {
            lineContainer.setVisibility(View.GONE);
        }

        tvTitle.setText(message);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only the OK button's id enters the confirm branch.
                if (v.getId() == R.id.btn_dlg_ok) {
                    if (confirmListener != null) {

                        // setTelecomList presets selectedTelecom to the first carrier, so this
                        // toast only appears when no list was set or its first entry is null.
                        // After the toast, the flow still reaches dismiss() below.
                        if (selectedTelecom == null) {
                            ToastHelper.showCentered(getContext(), "통신사를 선택해주세요.");
                        } else {
                            // The tap check runs only when the carrier container has a child; when
                            // it is empty, the preset carrier is confirmed directly.
                            if (telecomContainer.getChildAt(0) != null) {

                                String message = "";
                                boolean isSelected = false;
                                // For LG the first child is the inflated soho layout, so its
                                // children are scanned for a selection; for an SK group carrier
                                // the tiles themselves are scanned. Any other carrier leaves
                                // message empty and skips the check.
                                if (selectedTelecom == MobileCarrier.LG) {
                                    message = "연동할 상담을 선택해주세요";
                                    for (int i = 0; i < ((ConstraintLayout) telecomContainer.getChildAt(0)).getChildCount(); i++) {
                                        isSelected = ((ConstraintLayout) telecomContainer.getChildAt(0)).getChildAt(i).isSelected();
                                        if (isSelected) break;
                                    }
                                }
                                else if(MobileCarrier.isSkGroup(selectedTelecom)){
                                    message = "연동할 통신사를 선택해주세요";
                                    for (int i = 0; i < telecomContainer.getChildCount(); i++) {
                                        isSelected = telecomContainer.getChildAt(i).isSelected();
                                        if (isSelected) break;
                                    }
                                }

                                // This is the only path that returns before dismiss(), which keeps the
                                // dialog open until a choice is made.
                                if(!isSelected && !StringUtils.isEmpty(message)) {
                                    ToastHelper.showCentered(context, message);
                                    return;
                                }
                            }

                            // Passes the current choices; sohoType keeps its onCreate value unless
                            // a soho option was tapped.
                            confirmListener.onConfirm(selectedTelecom, selectedSubTelecom, selectedLineIndex, sohoType);
                        }
                    }
                }

                // The close button shares this listener but has a different id, so it skips the
                // confirm branch and reaches only dismiss().
                dismiss();
            }
        };

        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(listener);
        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(listener);
        // The cancel listener runs before dismiss(), and only for the cancel button.
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener2 != null) {
                    cancelListener2.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        // Takes 60% of the screen height, so a 2000px screen gives 1200px.
        return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.6f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All state is read from getArguments() on every call, so the bundle must carry every key written by
        // SyncBuilder.build.
        Bundle bundle = getArguments();
        message = bundle.getString(MESSAGE_KEY, message);
        // A missing int or boolean key reads as 0 or false, which selects the first line and hides
        // both lists.
        selectedLineIndex = bundle.getInt(SELECTED_POSITION_KEY);
        showTelecomList = bundle.getBoolean(IS_SELECT_TELECOM_KEY);
        showLineList = bundle.getBoolean(IS_SELECT_YOGUM_KEY);
        selectedTelecom = StringUtils.getSerializable(bundle, SELECTED_TELECOM_KEY, MobileCarrier.class);
        selectedSubTelecom = StringUtils.getSerializable(bundle, SELECTED_SUBTELECOM_KEY, MobileCarrier.class);

        int listSize = bundle.getInt(LIST_SIZE_KEY);
        // The carrier array is sized from the stored count and then filled index by index from the
        // prefixed keys.
        telecomList = new MobileCarrier[listSize];
        this.sohoType = StringUtils.getSerializable(bundle, "_P_SOHO_TYPE", ServiceType.class);


        for (int i = 0; i < telecomList.length; i++) {
            telecomList[i] = StringUtils.getSerializable(bundle, LIST_PREFIX_KEY + i, MobileCarrier.class);
        }

        // The stored array comes back as Parcelable[], so each element is cast into a new
        // PlanDetail2 array; when none is found, the default five-slot array stays.
        Parcelable[] lines = StringUtils.getParcelableArray(bundle, YOGUM_LIST_KEY, PlanDetail2.class);
        if (lines != null) {
            this.lines = new PlanDetail2[lines.length];
            for (int i = 0; i < lines.length; i++) {
                this.lines[i] = (PlanDetail2) lines[i];
            }
        }


    }

    /**
     * Instances are created through SyncBuilder. The framework also uses this constructor when it
     * re-creates the fragment.
     */
    public SyncDialog() {
    }

    /**
     * Gathers the values that build writes into the arguments bundle. setTelecomList must be
     * called first, since build reads the list length.
     */
    public static class SyncBuilder {

        int selectedPosition = 0;
        MobileCarrier selectedTelecom;
        MobileCarrier selectedSubTelecom;
        MobileCarrier[] telecomList;
        /**
         * Holds the text from setMessage, which build writes under the message key.
         */
        String telecom;
        boolean showLine;
        boolean showTelecom;
        PlanDetail2[] lines;

        public SyncDialog build() {
            Bundle data = new Bundle();
            data.putString(SyncDialog.getMessageKey(), telecom);
            data.putInt(SyncDialog.getSelectedPositionKey(), selectedPosition);
            data.putBoolean(SyncDialog.getIsSelectTelecomKey(), showTelecom);
            data.putBoolean(SyncDialog.getIsSelectYogumKey(), showLine);
            data.putSerializable(SyncDialog.getSelectedTelecomKey(), selectedTelecom);
            data.putSerializable(SyncDialog.getSelectedSubTelecomKey(), selectedSubTelecom);

            data.putInt(SyncDialog.getListSizeKey(), telecomList.length);
            for (int i = 0; i < telecomList.length; i++) {
                data.putSerializable(SyncDialog.getListPrefixKey() + i, telecomList[i]);
            }

            // lines is written as given; onCreate replaces its default array only when it reads
            // one back.
            data.putParcelableArray(SyncDialog.getYogumListKey(), lines);

            SyncDialog dlg = new SyncDialog();
            dlg.setArguments(data);

            return dlg;
        }

        public void setMessage(String message) {
            this.telecom = message;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        /**
         * Also presets selectedTelecom to the first entry, so OK has a carrier without any tap;
         * the array needs at least one entry.
         */
        public void setTelecomList(MobileCarrier[] telecomList) {
            this.selectedTelecom = telecomList[0];
            this.telecomList = telecomList;
        }

        public void setShowTelecom(boolean showTelecom){
            this.showTelecom = showTelecom;
        }

        public void setShowLine(boolean showLine){
            this.showLine = showLine;
        }

        public void setLines(PlanDetail2[] lines) {
            this.lines = lines;
        }
    }
}

/*
 * Shows one plan's details in a dialog. newInstance flattens a PlanDetail2 into string arguments
 * plus two serialized carriers, and onCreateView reads them back, shortens the name, fills the
 * text views and wires the buttons. The print button opens a PrintFragment that is built once,
 * reused, and handed this dialog as its receipt source. setCaptureMode switches the container
 * between its on-screen size and a fixed-ratio print size.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail2;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * Shows one plan's voice, SMS, data and info. It also serves as a printable view through
 * setCaptureMode and getPrintView.
 */
public class YogumDetailDialog extends DiscountType2 {
    /**
     * These keys are written by newInstance and read back in onCreateView.
     */
    private static String KEY_NAME = "yName";
    private static String KEY_VOICE = "yVoice";
    private static String KEY_SMS = "ySms";
    private static String KEY_DATA = "yData";
    private static String KEY_INFO = "yInfo";
    private static String KEY_TELECOM = "yTelecom";
    private static String KEY_SUB_TELECOM = "ySubTelecom";

    String name;
    String voice;
    String sms;
    String data;
    String info;
    MobileCarrier telecom;
    MobileCarrier subTelecom;

    View closeButton;
    FrameLayout printButton;
    ConstraintLayout container;

    /**
     * The print dialog is created on the first print tap and reused after that, keeping the
     * telecom values from that first build.
     */
    private PrintFragment compareDialog;

    public static YogumDetailDialog newInstance(PlanDetail2 yogum, MobileCarrier telecom, MobileCarrier subTelecom) {
        YogumDetailDialog d = new YogumDetailDialog();

        Bundle args = new Bundle();
        args.putString(KEY_NAME, yogum.getSummary());
        args.putString(KEY_VOICE, yogum.getFormattedMinutes());
        args.putString(KEY_SMS, yogum.getFormattedCount());
        args.putString(KEY_DATA, yogum.getFormattedData());
        args.putString(KEY_INFO, yogum.getTitle());
        args.putSerializable(KEY_TELECOM, telecom);
        args.putSerializable(KEY_SUB_TELECOM, subTelecom);

        d.setArguments(args);

        return d;
    }

    public YogumDetailDialog() {}

    private void showCompare(View anchor) {
        // The dialog is built only once; it is then handed this dialog again on every call before
        // being shown.
        if (compareDialog == null) {
            ExportMenuDialog.ExportMenuBuilder compareBuilder = new PrintFragment.Factory(true);
            compareBuilder.setTelecom(telecom);
            compareBuilder.setSubTelecom(subTelecom);
            compareDialog = (PrintFragment) compareBuilder.build();
        }

        compareDialog.setFeeDetailReceipt(this);
        compareDialog.show(getFragmentManager(), PrintFragment.class.getSimpleName());
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dlg_yogum_detail, container);

        // With no arguments or no name, the view is returned without data or button listeners, and
        // all fields stay null.
        if (getArguments() == null || getArguments().getString(KEY_NAME) == null) {
            ToastHelper.showCentered(getContext(), "요금제 정보를 찾을 수 없습니다");
            dismiss();
            return v;
        }

        name = getArguments().getString(KEY_NAME);

        // The name is cut after the first "형", so "5G 맞춤형 요금제 A" becomes "5G 맞춤형".
        if (name.contains("맞춤형") || name.contains("선택형")) {
            name = name.substring(0, name.indexOf("형") + 1);
        }

        voice = getArguments().getString(KEY_VOICE);
        sms = getArguments().getString(KEY_SMS);
        data = getArguments().getString(KEY_DATA);
        info = getArguments().getString(KEY_INFO);
        // The carriers are read here rather than in newInstance's caller, so showCompare depends
        // on onCreateView having run first.
        telecom = StringUtils.getSerializable(getArguments(), KEY_TELECOM, MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(getArguments(), KEY_SUB_TELECOM, MobileCarrier.class);

        printButton = v.findViewById(R.id.btn_compare_print);
        closeButton = v.findViewById(R.id.btn_dlg_close);
        this.container = v.findViewById(R.id.cl_container);

        YogumDetailDialog dialog = this;

        printButton.setOnClickListener(view -> dialog.showCompare(view));

        closeButton.setOnClickListener(view -> dialog.onCloseClicked(view));

        ((TextView) v.findViewById(R.id.tv_yogum_name)).setText(name);
        ((TextView) v.findViewById(R.id.tv_yogum_voice)).setText(voice);
        ((TextView) v.findViewById(R.id.tv_yogum_sms)).setText(sms);
        ((TextView) v.findViewById(R.id.tv_yogum_data)).setText(data);
        ((TextView) v.findViewById(R.id.tv_yogum_info)).setText(StringUtils.formatMessage(info));

        return v;
    }

    @Override
    protected int getDialogWidth() {
        // Example: a screen width of 1080 with all24 at 48 and a status bar of 63 gives padding
        // max(48, 126) = 126 and a width of 954.
        int padding = Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all24), StringUtils.getStatusBarHeight(getContext()) * 2);

        return StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) - padding;
    }

    @Override
    protected int getDialogHeight() {
        int padding = Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all24), StringUtils.getStatusBarHeight(getContext()) * 2);

        // The same padding is taken from the screen height, so both sides keep an equal margin.
        return StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) - padding;
    }

    @Override
    public void setCaptureMode(boolean value) {
        // INVISIBLE keeps the close button's space in the layout, while GONE removes the print
        // button completely.
        closeButton.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
        printButton.setVisibility(value ? View.GONE : View.VISIBLE);

        if (value) {
            // The capture size uses the dialog height as its width and 1.418 times that as its
            // height, so 1000 gives 1000 × 1418.
            container.setLayoutParams(
                    new FrameLayout.LayoutParams(getDialogHeight(), (int) (getDialogHeight() * 1.418)));
        } else {
            // Leaving capture mode restores the normal on-screen width and height.
            container.setLayoutParams(new FrameLayout.LayoutParams(getDialogWidth(), getDialogHeight()));
        }
    }

    @Override
    public View getPrintView() {
        // The returned container is the same view whose size setCaptureMode switches.
        return container;
    }
}

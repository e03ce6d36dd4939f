/*
 * Lets the user choose a point amount and a list of coupon codes for a mobile carrier, then
 * reports them to a PointSelectedListener. PointDialogBuilder packs the carrier, starting coupons,
 * starting point and maximum into the argument bundle. onCreateView looks up the views, loads
 * those arguments into fields, sets carrier-specific labels and wires the buttons. The point and
 * coupon child dialogs write back into defaultPoint and couponList, which OK reports. Back
 * compares those fields with the untouched arguments to decide whether to ask before closing.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;

import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.api2.UrlListLoader;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.util.BasicDialog;
import app.util.PermissionResultCallback;
import app.util.StringUtils;
import app.util.ToastHelper;

public class PointDialog extends BaseDialogFragment {
    MobileCarrier telecom;
    /**
     * Coupon codes currently chosen; null or empty hides the coupon label. The coupon input dialog
     * replaces the whole list when it returns.
     */
    ArrayList couponList;
    /**
     * Holds the current point value, not just the starting one: it is loaded from the arguments,
     * setPoint overwrites it, and OK reports it.
     */
    int defaultPoint;
    /**
     * Upper bound passed to the number input; Integer.MAX_VALUE when the builder was never given
     * one.
     */
    int maxPoint;
    ConstraintLayout urlButton;
    ConstraintLayout captureButton;
    ConstraintLayout couponButton;
    ImageView closeButton;
    ImageView resetButton;
    TextView pointNumText;
    TextView cancelText;
    TextView okText;
    TextView couponNumberText;
    /**
     * The server result fills this list and captureUrl. Until a result with status Y arrives, the
     * capture button only shows a toast and the link button uses the initial captureUrl.
     */
    ArrayList captureList = null;
    String captureUrl = "";


    PointSelectedListener selectedListener;
    public interface PointSelectedListener {
        void onSelected(int point, ArrayList coupon);
    }

    /**
     * Shows the codes joined by commas: ArrayList.toString gives "[A, B]" and the substring drops
     * the brackets, leaving "A, B".
     */
    private void refreshCouponLabel() {
        if (couponList == null || couponList.isEmpty()) {
            couponNumberText.setVisibility(View.GONE);
            couponNumberText.setText("");
        } else {
            couponNumberText.setVisibility(View.VISIBLE);
            String strList = couponList.toString();
            strList = strList.substring(1, strList.length() - 1);
            couponNumberText.setText(strList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_pointpark, container, false);

        urlButton = view.findViewById(R.id.btn_point_target_url);
        captureButton= view.findViewById(R.id.btn_point_target_capture);
        couponButton = view.findViewById(R.id.btn_point_target_coupon);
        closeButton = view.findViewById(R.id.btn_dlg_close);
        pointNumText = view.findViewById(R.id.tv_dlg_pointNum);
        resetButton =view.findViewById(R.id.iv_dlg_point_reset);
        cancelText = view.findViewById(R.id.tv_dlg_point_cancel);
        okText = view.findViewById(R.id.tv_dlg_point_ok);
        couponNumberText = view.findViewById(R.id.tv_point_target_coupon_number);

        // Must follow the findViewById calls, since it writes into pointNumText and
        // couponNumberText. It must also come before bindTelecomViews, which needs the telecom it
        // reads.
        loadArguments();

        bindTelecomViews(view, telecom);


        BaseServerClient couponListRequest = new UrlListLoader(getContext()) {
            @Override
            public void onResult(int code, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    captureList = new ArrayList();
                    captureList = result.getItems();
                    captureUrl = result.getMessage();
                }
            }
        };
        // The carrier code is the only parameter set on the request.
        couponListRequest.setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, null));
        couponListRequest.setBusy(true, false);

        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_dlg_pointNum) {
                    // Tapping the amount opens a number input capped at maxPoint. The chosen value
                    // comes back through applyPoint into setPoint, which updates both defaultPoint
                    // and the shown text.
                    NumberInputDialog.Builder builder = new NumberInputDialog.Builder();
                    builder.setUnit("원");
                    builder.setMaxValue(PointDialog.this.maxPoint);
                    builder.setOverMessage("최대 적용가능금액을 초과하였습니다");
                    builder.setInfoMessage("최대 적용 가능 금액은 " + StringUtils.formatNumber(maxPoint + "") + "원 입니다");
                    NumberInputDialog dlg = builder.build();
                    dlg.setListener(this::applyPoint);
                    dlg.show(PointDialog.this.getChildFragmentManager(), NumberInputDialog.class.getSimpleName());
                } else if (v.getId() == R.id.btn_point_target_url) {
                    try {
                        Intent i = StringUtils.createViewIntent(captureUrl);
                        PointDialog.this.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        ToastHelper.showCentered(getContext(), "페이지를 찾을 수 없습니다.");
                    }
                } else if (v.getId() == R.id.btn_point_target_capture) {
                    if  ( (captureList == null) ||  (captureList.isEmpty()) ) {
                        ToastHelper.showCentered(getContext(),  "등록된 이미지가 없습니다.");
                        return;
                    }
                    // The image sheet title depends on whether the carrier is SKT.
                    ImageDialogFragment.PhotoZoomBuilder builder = new ImageDialogFragment.PhotoZoomBuilder((telecom == MobileCarrier.SKT ? "T모아 쿠폰이란 ?" : "포인트 파크란 ?"), captureList);
                    builder.setVerticalFit(false);
                    ImageDialogFragment pzd = builder.build();
                    pzd.show(getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
                } else if (v.getId() == R.id.btn_point_target_coupon) {
                    boolean isSKT = telecom == MobileCarrier.SKT;
                    String inputLabel = (isSKT ? "쿠폰" : "할인권") + "입력";
                    // The input dialog starts from the current coupons. For carriers other than
                    // SKT, an extra hint line about the five-item limit is added.
                    PointInputDialog.Builder builder = new PointInputDialog.Builder(telecom, inputLabel, couponList);
                    if (!isSKT) {
                        builder.setHint2("※ 최대 5장까지 사용가능");
                    }
                    PointInputDialog dlg = builder.create();
                    dlg.setListener(new PermissionResultCallback() {
                        @Override
                        public void onPermissionsResult(DialogFragment dialog, String[] result) {
                            // A null result clears the coupons. Otherwise the array is copied into
                            // a new ArrayList, because the list from Arrays.asList alone is
                            // fixed-size.
                            if (result == null) {
                                couponList = null;
                            } else {
                                couponList = new ArrayList(Arrays.asList(result));
                            }
                            refreshCouponLabel();
                            dialog.dismiss();
                        }
                    });
                    dlg.show(PointDialog.this.getChildFragmentManager(), PointInputDialog.class.getSimpleName());
                } else if (v.getId() == R.id.iv_dlg_point_reset) {
                    // Reset only zeroes the point; the coupons stay as they are.
                    setPoint(0);
                }
            }

            private void applyPoint(int point) {
                PointDialog.this.setPoint(point);
            }
        };
        resetButton.setOnClickListener(buttonClickListener);
        couponButton.setOnClickListener(buttonClickListener);
        captureButton.setOnClickListener(buttonClickListener);
        urlButton.setOnClickListener(buttonClickListener);
        pointNumText.setOnClickListener(buttonClickListener);


        // Close, cancel and OK share one handler, which tells them apart by view id.
        View.OnClickListener onOkClick = v -> onButtonClick(v);
        closeButton.setOnClickListener(onOkClick);
        cancelText.setOnClickListener(onOkClick);
        okText.setOnClickListener(onOkClick);
        return view;
    }



    private void onCancelConfirmClick(View s) {
        dismiss();
    }

    /**
     * Cancel reports 0 and no coupons. OK reports the current point and coupons. The close icon
     * reports nothing before dismiss() runs.
     */
    private void onButtonClick(View v) {
        if(v.getId() == R.id.tv_dlg_point_cancel || v.getId() == R.id.tv_dlg_point_ok ) {
            boolean cancel = v.getId() == R.id.tv_dlg_point_cancel;
            if (selectedListener != null) {
                // OK sends defaultPoint, which by now holds the latest setPoint value rather than
                // the value the dialog opened with.
                selectedListener.onSelected(cancel ? 0 : defaultPoint, cancel ? null : couponList);
            }
        }
        dismiss();
    }

    /**
     * Returning true consumes every key event on the dialog, so Back never closes it directly.
     * Releasing Back runs confirmDiscardChanges, and the press half is swallowed, so the check
     * runs once per press.
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                confirmDiscardChanges();
            }
        }
        return true;
    }

    /**
     * Compares the current values with the ones the dialog was opened with, and asks before
     * discarding. With no change, dismiss() runs at once.
     */
    public void confirmDiscardChanges() {

        ArrayList<String> orginCouponList = getArguments().getStringArrayList("pList");
        int originPoint = getArguments().getInt("pDefaultPoint");

        // 한쪽만 null 이거나 크기 또는 항목이 다르면 변경된 것으로 본다
        boolean couponChanged = false;
        if(orginCouponList != null || couponList != null) {
            if((orginCouponList == null) ^ (couponList == null)) {
                couponChanged = true;
            } else if(orginCouponList.size() != couponList.size()) {
                couponChanged = true;
            } else {
                for (int i = 0; i < orginCouponList.size(); i++) {
                    if (!orginCouponList.get(i).equals(couponList.get(i))) {
                        couponChanged = true;
                        break;
                    }
                }
            }
        }

        // Example: a dialog opened with 3000 and then reset to 0 gives pointChanged true, so the
        // confirmation appears even when the coupons match.
        boolean pointChanged = !(originPoint == defaultPoint);
        if( (!couponChanged) && (!pointChanged) ) {
            dismiss();
            return;
        }
        BasicDialog confrimDialog=new BasicDialog(getContext());
        confrimDialog.setContent((telecom == MobileCarrier.SKT ? "T모아 쿠폰" : "포인트파크") + " 적용을 취소하겠습니까?");
        // Only the confirmation's OK button closes this dialog; its cancel button is given no
        // action.
        confrimDialog.setOkButton(this::onCancelConfirmClick);
        confrimDialog.setCancelButton(null);
        confrimDialog.show();
    }

    private void loadArguments() {
        // pDefaultPoint falls back to 0 and pMax to Integer.MAX_VALUE when they are absent.
        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        couponList = getArguments().getStringArrayList("pList");
        defaultPoint = getArguments().getInt("pDefaultPoint", 0);
        maxPoint = getArguments().getInt("pMax", Integer.MAX_VALUE);
        pointNumText.setText(StringUtils.formatNumber(defaultPoint + ""));

        couponNumberText.setVisibility(couponList == null || couponList.isEmpty() ? View.GONE: View.VISIBLE);
        refreshCouponLabel();
    }

    /**
     * Has only two branches: SKT gets coupon wording and images, and every other carrier,
     * including null, gets the point park set.
     */
    public void bindTelecomViews(View v, MobileCarrier telecom) {
        TextView tv_cap = v.findViewById(R.id.tv_point_target_capture);
        TextView header = v.findViewById(R.id.title);
        ImageView ivCapture = v.findViewById(R.id.iv_point_target_capture);
        ImageView ivUrl =  v.findViewById(R.id.iv_point_target_url);
        TextView tv = v.findViewById(R.id.tvPointTargetUrl);
        TextView coupon = v.findViewById(R.id.tv_point_target_coupon2);

        if (telecom == MobileCarrier.SKT) {
            tv_cap.setText("T모아 쿠폰이란?");
            header.setText("T모아 쿠폰");
            coupon.setText("쿠폰 번호 입력");
            tv.setText("쿠폰 조회\n및 발급");
            ivCapture.setImageResource(R.drawable.t_coupon_img);
            ivUrl.setImageResource(R.drawable.t_coupon_img2);
        } else {
            tv_cap.setText("포인트 파크란?");
            header.setText("포인트 파크");
            coupon.setText("할인권 입력");
            tv.setText("할인권 조회\n및 발급");
            ivCapture.setImageResource(R.drawable.point_coupon_img2);
            ivUrl.setImageResource(R.drawable.point_coupon_img);
        }
    }

    public static class PointDialogBuilder {
        MobileCarrier telecom;
        ArrayList couponList;
        int defaultPoint = 0;
        int maxPoint = Integer.MAX_VALUE;

        public PointDialogBuilder setTelecom(MobileCarrier telecom) {
            this.telecom = telecom;
            return this;
        }

        public PointDialogBuilder setCouponList(ArrayList couponList) {
            this.couponList = couponList;
            return this;
        }

        public PointDialogBuilder setDefaultPoint(int defaultPoint) {
            this.defaultPoint = defaultPoint;
            return this;
        }

        public PointDialogBuilder setMaxPoint(int maxPoint) {
            // Negative maxima are clamped, so -500 becomes 0 and 0 is then passed as the input
            // cap.
            this.maxPoint =  Math.max(0, maxPoint);
            return this;
        }

        /**
         * All values travel in the argument bundle. That keeps them with the fragment when the
         * framework recreates it, and it lets confirmDiscardChanges reread the starting state.
         */
        public PointDialog build() {
            PointDialog dlg = new PointDialog();
            Bundle b = new Bundle();
            b.putSerializable("telecom", telecom);
            b.putStringArrayList("pList", couponList);
            b.putInt("pDefaultPoint" , defaultPoint);
            b.putInt("pMax", maxPoint);
            dlg.setArguments(b);
            return dlg;
        }
    }

    public void setSelectedListener(PointSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Needs the view to exist already, since it writes pointNumText.
     */
    public void setPoint(int point) {
        defaultPoint = point;
        pointNumText.setText(StringUtils.formatNumber(point + ""));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        // Keeps the keyboard hidden on open and pans the window, rather than resizing it, when the
        // keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The key listener is reattached each time the dialog starts.
        requireDialog().setOnKeyListener(this::onBackKey);
    }

    @Override
    protected int getDialogWidth() {
        // Removes whichever is larger, the all40 dimension or twice the screen margin: with a 24
        // px margin and a 40 px dimension, 48 px comes off the screen width.
        int minPadding = Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all40), StringUtils.getScreenMargin(getContext()) * 2);
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - minPadding;
    }

    @Override
    protected int getDialogHeight() {
        // Uses the same padding rule as the width, applied to the screen height.
        int minPadding = Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all40), StringUtils.getScreenMargin(getContext()) * 2);
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - minPadding;
    }

}

/*
 * Shows a centred warning: a main message, optional grey extra lines, an optional clickable guide
 * line, and OK/Cancel buttons. The Builder stores all texts and the guide link in the argument
 * Bundle; `onCreate` reads the texts back into fields, and `openGuideLink` reads the link from the
 * arguments when tapped. Button actions go only onto the instance through
 * `setOkButton`/`setCancelButton`. `onViewCreated` builds the rows and buttons. The custom Dialog
 * from `onCreateDialog` checks the height once when the window first gets focus and caps the
 * scroll area if the dialog is taller than the screen.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.StringUtils;
import app.util.ToastHelper;
import app.core.monkeysphone.R;

public class WarningDialog extends BaseDialogFragment {

    /**
     * Set after the first focus gain whether or not a resize happened, so later focus changes
     * never resize again.
     */
    private boolean resized = false;

    private String message;
    private String guideMessage;
    /**
     * Each entry becomes one grey centred row under the main message, in array order.
     */
    private String[] messageList;

    /**
     * Builds the tappable guide line: blue, centred, on an underline background. The pixel size of
     * `text12` is passed through `getScaledTextSize` and applied as DIP. It reads `getDialog()`,
     * so it can only run once the dialog exists, as in `onViewCreated`.
     */
    private View createLinkView(String message) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff3d5ec9);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, StringUtils.getScaledTextSize(requireContext(), getDialog().getWindow().getWindowManager(), getContext().getResources().getDimensionPixelSize(R.dimen.text12)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all03);
        tv.setLayoutParams(params);
        tv.setText(message);
        tv.setBackgroundResource(R.drawable.bg_underline);

        tv.setOnClickListener(v -> openGuideLink(v));

        return tv;
    }

    /**
     * Same sizing and margin as the link view, but grey, with no background and no click handler.
     */
    private View createMessageRow(String message) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff999999);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, StringUtils.getScaledTextSize(requireContext(), getDialog().getWindow().getWindowManager(), getContext().getResources().getDimensionPixelSize(R.dimen.text12)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.all03);
        tv.setLayoutParams(params);
        tv.setText(message);

        return tv;
    }

    private void openGuideLink(View v) {
        // The link is read from the arguments because no field holds it. A null or empty link
        // shows a toast instead of the image.
        if(!StringUtils.isEmpty(getArguments().getString("_P_GUIDE_LINK"))) {
            // the timestamp keeps a cached image from being shown
            new ImageDialogFragment.PhotoZoomBuilder("예시앱 업데이트 시 안내사항", (getArguments().getString("_P_GUIDE_LINK") + "?" + System.currentTimeMillis())).build().show(getChildFragmentManager(), "DlgWarning");
        } else {
            ToastHelper.showCentered(context,"등록된 이미지가 없습니다.");
        }
    }

    /**
     * The texts are set twice: by the Builder through the setters, then again from the arguments
     * in `onCreate`. The actions come only from the setters.
     */
    private String okText;
    private Runnable okAction;
    private String cancelText;
    private Runnable cancelAction;

    private void setOkButton(String text, Runnable action) {
        this.okText = text;
        this.okAction = action;
    }

    private void setCancelButton(String text, Runnable action) {
        this.cancelText = text;
        this.cancelAction = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_warning, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Centres the window; the change is made in place on the window's attribute object.
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView btnOk = getView().findViewById(R.id.btn_dlg_ok);
        TextView btnCancel = getView().findViewById(R.id.btn_dlg_cancel);
        TextView tvMessage = getView().findViewById(R.id.tv_dlg_content);

        ViewGroup small = getView().findViewById(R.id.ll_dlg_small_container);

        // 텍스트 설정
        if (!StringUtils.isEmpty(this.message))
            tvMessage.setText(this.message);

        // A null list adds no rows, and neither does an empty array.
        if (this.messageList != null) {
            for (int i = 0; i < this.messageList.length; i++) {
                small.addView(createMessageRow(this.messageList[i]));
            }
        }

        if (!StringUtils.isEmpty(this.guideMessage)) {
            small.addView(createLinkView(this.guideMessage));
        }

        // Unless `setOk` replaced it, the Builder's default label shows here.
        btnOk.setText(this.okText);
        // The action runs first, then dismiss. A null action is allowed.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okAction != null)
                    okAction.run();
                dismiss();
            }
        });

        btnCancel.setText(this.cancelText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelAction != null)
                    cancelAction.run();
                dismiss();
            }
        });

        // The Builder's cancel text defaults to null, so the dialog shows a single OK button
        // unless `setCancel` was called. An empty string still shows the button.
        if (this.cancelText == null)
            btnCancel.setVisibility(View.GONE);
        else
            btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A Dialog subclass is used so the height check runs in `onWindowFocusChanged`, after the
        // window has been laid out and the decor view has a real height.
        return new Dialog(this.getContext(), this.getTheme()) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // once, limit the scroll area to half the screen when the dialog is taller than the screen
                if (hasFocus && !resized) {
                    // With a 2000 px tall screen and a 2200 px decor view, the scroll view is set
                    // to MATCH_PARENT width and (int)(2000 × 0.5) = 1000 px height.
                    if(this.getWindow().getDecorView().getHeight() > StringUtils.getScreenHeight(this.getWindow().getWindowManager())) {
                        // This assumes the inflated layout has a `sv_warning` ScrollView whose
                        // parent is a LinearLayout, since LinearLayout params are set on it.
                        ScrollView containerScroll = findViewById(R.id.sv_warning);
                        containerScroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (StringUtils.getScreenHeight(this.getWindow().getWindowManager()) * 0.5f)));
                    }
                    resized = true;
                }
            }
        };
    }

    @Override
    protected int getDialogHeight() {
        // Derived from the screen width: 1080 px gives (int)(1080 × 0.6) = 648 px.
        return (int) (StringUtils.getScreenWidth(this.getDialog().getWindow().getWindowManager()) * 0.6f);
    }

    /**
     * 메시지 설정
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys match those written in `Builder.build`; a missing key yields null, and the null
        // checks in `onViewCreated` handle that.
        this.message = getArguments().getString("_P_MESSAGE");
        this.guideMessage = getArguments().getString("_P_GUIDE_MESSAGE");
        this.messageList = getArguments().getStringArray("_P_MESSAGE_LIST");
        this.okText = getArguments().getString("_P_OK_TEXT");
        this.cancelText = getArguments().getString("_P_CANCEL_TEXT");
    }

    public static class Builder {
        private String message;
        private String guideMessage;
        private String guideLink;
        private String[] messageList;

        /**
         * Defaults give an OK-only dialog with the "확인" label and no action.
         */
        private String okText = "확인";
        private Runnable okAction;
        private String cancelText = null;
        private Runnable cancelAction;

        /**
         * 다이얼로그 생성
         */
        public WarningDialog build() {
            // Only the texts and the link go into the Bundle. The button actions are set directly
            // on the instance.
            Bundle bundle = new Bundle();
            bundle.putString("_P_MESSAGE", this.message);
            bundle.putString("_P_GUIDE_MESSAGE", this.guideMessage);
            // The link is stored only in the Bundle; `openGuideLink` appends a timestamp query to
            // it and opens it in an image dialog.
            bundle.putString("_P_GUIDE_LINK", this.guideLink);
            bundle.putStringArray("_P_MESSAGE_LIST", this.messageList);
            bundle.putString("_P_OK_TEXT", this.okText);
            bundle.putString("_P_CANCEL_TEXT", this.cancelText);

            WarningDialog dialog = new WarningDialog();
            dialog.setArguments(bundle);
            dialog.setOkButton(okText, okAction);
            dialog.setCancelButton(cancelText, cancelAction);
            return dialog;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Varargs: `setMessageList("a", "b")` gives two extra rows, and calling it with no
         * arguments gives an empty array.
         */
        public void setMessageList(String... message) {
            this.messageList = message;
        }

        /**
         * The guide line appears only when `message` is non-empty; `link` is checked separately
         * when the line is tapped.
         */
        public void setGuide(String message, String link) {
            this.guideMessage = message;
            this.guideLink = link;
        }

        public void setOk(String text, Runnable action) {
            this.okText = text;
            this.okAction = action;
        }

        public void setCancel(String text, Runnable action) {
            this.cancelText = text;
            this.cancelAction = action;
        }
    }

    public WarningDialog() {
    }

}

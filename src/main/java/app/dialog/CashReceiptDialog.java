/*
 * Shows a cash-receipt guide dialog for a main and a sub carrier, which come from the builder's
 * arguments or from a saved state and are passed on to the image viewer it opens. Once the view
 * exists, onViewCreated restyles the Hometax button label and reflows a notice line after layout.
 * It then sends three clicks through one listener: fetching a guide image from the server,
 * launching an app or its store page, or closing. The carriers are written on every state save, so
 * a recreated dialog reads them back in place of its arguments.
 */
package app.dialog;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.api2.BaseRequest;
import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.ui.binding.DlgCashReceiptBinding;
import app.util.StringUtils;
import app.util.ToastHelper;

public class CashReceiptDialog extends BaseDialogFragment {

    private DlgCashReceiptBinding binding;
    /**
     * Main and sub carrier; either may be null when the builder left it unset, and both go to the
     * image dialog unchanged.
     */
    MobileCarrier telecom;
    MobileCarrier subTelecom;

    /**
     * Packs the two carriers into the argument Bundle under the same keys that onViewCreated and
     * onSaveInstanceState use, so the setters must run before build().
     */
    public static class ReceiptArgsBuilder {
        MobileCarrier telecom;
        MobileCarrier subTelecom;

        public void setSubTelecom(MobileCarrier subTelecom) {
            this.subTelecom = subTelecom;
        }

        public void setTelecom(MobileCarrier telecom) {
            this.telecom = telecom;
        }

        public CashReceiptDialog build() {
            Bundle args = new Bundle();
            args.putSerializable("telecom", telecom);
            args.putSerializable("subTelecom", subTelecom);
            CashReceiptDialog fragment = new CashReceiptDialog();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DlgCashReceiptBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null saved state wins over the arguments, since onSaveInstanceState stores the
        // current carriers under the same keys.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        telecom = StringUtils.getSerializable(args, "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(args, "subTelecom", MobileCarrier.class);

        // {} 로 감싼 부분을 강조하고 괄호는 제거
        SpannableStringBuilder s = new SpannableStringBuilder(binding.btnCashReceiptHometax.getText().toString());
        // Two copies of the label: s keeps the spans, while s1 has no spans and is only used to
        // find brace positions. Both lose the same characters each round, so their indices stay
        // aligned.
        StringBuilder s1 = new StringBuilder(binding.btnCashReceiptHometax.getText().toString());
        try {
            // Each round styles the first brace pair and removes it, and the break ends the loop
            // once no pair is left. Example: "A{BC}D" gives start 1 and last 4, so the spans cover
            // "{BC". Deleting index 1 shrinks them to "BC", and deleting index 3 removes the
            // shifted "}", leaving "ABCD" with "BC" blue and enlarged.
            for (int i = 0; i <= s1.length(); i++) {
                if (s1.indexOf("{") != -1 && s1.indexOf("}") != -1) {
                    int startIndex = s1.indexOf("{");
                    int lastIndex = s1.indexOf("}");
                    ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue));
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.detail_txt_total_title));
                    s.setSpan(fcs, startIndex, lastIndex, 0);
                    s.setSpan(ass, startIndex, lastIndex, 0);
                    s1.deleteCharAt(startIndex);
                    // The closing brace moved one place left when the opening brace was deleted,
                    // hence lastIndex - 1.
                    s1.deleteCharAt(lastIndex - 1);
                    s.delete(startIndex, startIndex + 1);
                    s.delete(lastIndex - 1, lastIndex);
                } else {
                    break;
                }
            }
            // Reached only if the loop finishes without an exception; otherwise the catch skips it
            // and the button keeps its plain text.
            binding.btnCashReceiptHometax.setText(s);
        } catch (Exception ex) {
        }

        // 폭을 넘는 위치에서 줄을 바꾸고 둘째 줄을 들여쓰기
        binding.tvCashReceiptNotice2.post(new Runnable() {
            @Override
            public void run() {
                AppCompatTextView tv = getBinding(CashReceiptDialog.this).tvCashReceiptNotice2;
                // Grows a prefix one character at a time until its drawn width exceeds the view
                // width minus twice the margin. The break after the first overflow means at most
                // one line break is inserted.
                for (int i = 0; i < tv.getText().length(); i++) {
                    Paint tpp = tv.getPaint();
                    float tw = tpp.measureText(tv.getText().toString().substring(0, i + 1));
                    if (tw > (tv.getWidth() - getResources().getDimensionPixelSize(R.dimen.detail_margin_10) * 2)) {
                        String oneStr = tv.getText().toString().substring(i);
                        String twoStr;
                        // A single leading space of the remainder is dropped so the second line
                        // does not start with a blank.
                        if (oneStr.indexOf(" ") == 0) {
                            twoStr = oneStr.substring(1);
                        } else {
                            twoStr = oneStr;
                        }

                        tv.setText(tv.getText().toString().substring(0, i) + "\n" + twoStr);
                        SpannableStringBuilder s = new SpannableStringBuilder(tv.getText().toString());
                        // Indents the text from the last occurrence of "소비자가" to the end by the
                        // measured width of "· ".
                        LeadingMarginSpan.Standard ms = new LeadingMarginSpan.Standard((int) tv.getPaint().measureText("· "));
                        s.setSpan(ms, tv.getText().toString().lastIndexOf("소비자가"), tv.getText().length(), 0);
                        getBinding(CashReceiptDialog.this).tvCashReceiptNotice2.setText(s);
                        break;
                    }
                }
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == getBinding(CashReceiptDialog.this).btnCashReceiptWay) {
                    // The request's onResult decides what happens: status "Y" opens the image
                    // viewer in print mode, with the result message as its content and both
                    // carriers attached; any other status shows a toast.
                    BaseServerClient client = new BaseRequest(getContext(), BaseRequest.Mode.CASH_RECEIPT) {
                        @Override
                        public void onResult(int code, ServerResult result) {
                            if (result.getStatus().equals("Y")) {
                                ImageDialogFragment.PhotoZoomBuilder builder = new ImageDialogFragment.PhotoZoomBuilder("현금영수증 발급방법", result.getMessage());
                                builder.setPrintMode(true);
                                builder.setPrintModeType(0);
                                builder.setTelecom(telecom);
                                builder.setSubTelecom(subTelecom);
                                ImageDialogFragment dialog = builder.build();
                                dialog.show(getFragmentManager(), ImageDialogFragment.class.getSimpleName());
                            } else {
                                ToastHelper.showCentered(CashReceiptDialog.this.context, "등록된 이미지가 없습니다.");
                            }
                        }
                    };
                    client.setParameter("VI_type", "CASH_RECEIPT");
                    client.setBusy(true, false);
                } else if (v == getBinding(CashReceiptDialog.this).btnCashReceiptHometax) {
                    try {
                        // getLaunchIntentForPackage returns null when the app is not installed, so
                        // addFlags throws and the catch opens the store listing for the same
                        // package instead.
                        Intent i = getContext().getPackageManager().getLaunchIntentForPackage("kr.go.nts.android");
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Exception ex) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.go.nts.android"));
                        startActivity(intent);
                    }
                } else {
                    // Only the close icon reaches this branch, as it is the third view given this
                    // listener.
                    dismiss();
                }
            }
        };
        binding.btnCashReceiptWay.setOnClickListener(clickListener);
        binding.btnCashReceiptHometax.setOnClickListener(clickListener);
        binding.ivCashReceiptClose.setOnClickListener(clickListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as the builder, so onViewCreated reads either source the same way.
        outState.putSerializable("telecom", telecom);
        outState.putSerializable("subTelecom", subTelecom);
    }

    /**
     * Lets the anonymous listener and the Runnable reach the binding through the dialog instance.
     */
    static DlgCashReceiptBinding getBinding(CashReceiptDialog dlg) {
        return dlg.binding;
    }

    @Override
    protected int getDialogWidth() {
        // As wide as the app's other dialogs: wrapped to its text, the window left each button's label broken mid-word at phone width.
        return getResources().getDimensionPixelSize(R.dimen.uibase_dialog_width);
    }

    @Override
    protected int getDialogHeight() {
        // Seventy percent of the screen height, truncated: a 2000 px screen gives 1400 px.
        return (int) (StringUtils.getScreenHeight(getDialog().getWindow().getWindowManager()) * 0.7f);
    }
}

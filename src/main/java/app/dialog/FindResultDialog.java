package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.StringUtils;
import app.util.ToastHelper;
import app.core.monkeysphone.R;
import app.ui.binding.FindResultBinding;

/**
 * Lists found email addresses, each with a copy button, and sizes the window to the number of
 * rows.
 */
public class FindResultDialog extends BaseDialogFragment {

    FindResultBinding binding;

    ArrayList<String> emails;
    String keyword;

    // 목록 외 고정 높이 계산 헬퍼
    private int headerHeight() {

        int h = 0;
        h += getResources().getDimensionPixelSize(R.dimen.all40);
        h += getResources().getDimensionPixelSize(R.dimen.all30);
        h += getResources().getDimensionPixelSize(R.dimen.detail_margin_5) * 3;
        return h;
    }

    // 이메일 개수만큼 동적 크기 계산
    private void resizeWindow() {

        // Posted so tvMessage height is read later on the UI thread, after the keyword text set in
        // onStart.
        binding.tvMessage.post(new Runnable() {

            @Override
            public void run() {

                // E.g. header 200 px + 3 rows × 84 px + message 60 px = 512 px, capped at 80% of
                // screen height; width is 40% of screen width, but no less than 300 dp (at most 80% of it):
                // 40% of a 360 dp phone broke an address mid-word and cut its end.
                int h = headerHeight() + getResources().getDimensionPixelSize(R.dimen.all28) * emails.size() + binding.tvMessage.getHeight();
                int mh = (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.8f);
                int max = h > mh ? mh : h;
                int screenWidth = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager());
                int w = (int) Math.max(screenWidth * 0.4f, Math.min(screenWidth * 0.8f, 300 * getResources().getDisplayMetrics().density));
                requireDialog().getWindow().setLayout(w, max);
            }
        });
    }

    private void copyEmail(final int index, View view) {

        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the address at index, under the clip label find_id.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("find_id", emails.get(index)));

        ToastHelper.showCentered(getContext(), "클립보드에 복사되었습니다");
    }

    private void onCloseClicked(View view) {

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Read back from the arguments, which also reach a dialog the framework recreates.
        emails = getArguments().getStringArrayList("_P_EMAILS");
        keyword = getArguments().getString("_P_KEYWORD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FindResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStart() {

        super.onStart();

        // The resize is queued first but runs after this method, so it sees the keyword and the
        // rows added below.
        resizeWindow();

        if (!StringUtils.isEmpty(keyword)) {

            binding.tvMessage.setText(keyword);
        }

        // emails must be non-null; every entry becomes one row whose copy button is bound to its
        // index.
        // onStart runs again when the dialog returns to the foreground: the earlier rows go first.
        binding.layoutEmails.removeAllViews();
        for (int i = 0; i < emails.size(); i++) {

            View v = View.inflate(getContext(), R.layout.item_find_email, null);
            v.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            ((TextView) v.findViewById(R.id.tv_dlg_content)).setText(emails.get(i));

            // The lambda needs an effectively final copy of the loop index.
            final int finalIndex = i;
            v.findViewById(R.id.btn_clipboard).setOnClickListener(view -> copyEmail(finalIndex, view));
            binding.layoutEmails.addView(v);
        }

        binding.btnClose.setOnClickListener(view -> onCloseClicked(view));
    }

    public FindResultDialog(ArrayList<String> emails) {

        this.emails = emails;
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("_P_EMAILS", emails);
        setArguments(arguments);
    }

    /**
     * Used by the framework when it recreates the dialog; the rows come from the arguments.
     */
    public FindResultDialog() {
    }

    /**
     * Read only in onStart and applied only when non-empty, so set it before onStart runs.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        getArguments().putString("_P_KEYWORD", keyword);
    }
}

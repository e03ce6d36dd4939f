/*
 * Shows notices in two category tabs and lists the chosen kind in a RecyclerView. Tapping a tab
 * selects it alone and starts a NoticeParser request for that kind. The parser's result callback
 * either fills the adapter and shows the list, or hides the list and shows an empty-state message
 * that depends on the kind. onCreate must assign categoryLayout, recyclerView and adapter before
 * addCategories, because that call clicks the first tab and so starts the first load at once.
 */
package app.core.monkeysphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.NoticeParser;
import app.api2.ServerResult;
import app.ui.binding.ActNoticeBinding;
import app.util.NoOpItemAnimator;
import app.util.PrefStore;

public class ActNotice extends Activity {

    ActNoticeBinding binding;

    LinearLayout categoryLayout;
    RecyclerView recyclerView;
    NoticeAdapter adapter;

    /**
     * Deselects every tab so that onCategoryClicked leaves exactly one tab selected.
     */
    private void clearCategorySelection() {
        for (int i = 0; i < categoryLayout.getChildCount(); i++) {
            categoryLayout.getChildAt(i).setSelected(false);
        }
    }

    private void addCategories() {
        categoryLayout.addView(createCategoryView("주요 공지사항", NoticeParser.NoticeKind.LIST));
        categoryLayout.addView(createCategoryView("출시 정보", NoticeParser.NoticeKind.SIMPLE_NOTICE));

        // The programmatic click goes through onCategoryClicked, so the first category, the
        // general notice list, loads at startup without a tap.
        categoryLayout.getChildAt(0).performClick();
    }

    private ActNotice getThisActivity() {
        return this;
    }

    private void loadNotices(NoticeParser.NoticeKind kind) {
        // The anonymous subclass captures kind, so a failed or empty result can choose the
        // matching empty-state text.
        NoticeParser parser = new NoticeParser(getThisActivity(), kind) {
            @Override
            public void onResult(int tag, ServerResult output) {
                // Only the status "Y" counts as a result with items; any other status shows the
                // empty view.
                if (output.getStatus().equals("Y")) {
                    adapter.setNotices(output.getItems());
                    findViewById(R.id.empty).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    String txt = (kind == NoticeParser.NoticeKind.LIST) ? "공지사항이 없습니다." : "출시 정보 공지사항이 없습니다.";
                    ((TextView) findViewById(R.id.empty)).setText(txt);
                    findViewById(R.id.empty).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        };

        parser.setBusy(true, true);
    }

    private void onCategoryClicked(NoticeParser.NoticeKind kind, View view) {
        // Tapping the tab that is already selected does nothing, so the same kind is not requested
        // twice in a row.
        if (!view.isSelected()) {
            clearCategorySelection();
            view.setSelected(true);
            loadNotices(kind);
        }
    }

    protected View createCategoryView(String title, NoticeParser.NoticeKind kind) {
        TextView layout = (TextView) getLayoutInflater().inflate(R.layout.item_category, null);
        // Each tab spans the full width, and its height comes from the all40 dimension resource.
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getThisActivity().getResources().getDimensionPixelSize(R.dimen.all40)));
        layout.setText(title);
        layout.setOnClickListener(view -> onCategoryClicked(kind, view));
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActNoticeBinding.inflate(getThisActivity().getLayoutInflater());
        setContentView(binding.getRoot());

        if (PrefStore.getPref(getThisActivity(), "mAlwaysOn").equals("Y")) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        categoryLayout = binding.categoryLayout;
        recyclerView = binding.noticeList;

        adapter = new NoticeAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new NoOpItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        addCategories();
    }
}

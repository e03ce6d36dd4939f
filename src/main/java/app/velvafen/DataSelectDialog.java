/*
 * Shows saved records in a dialog as two lists, mobile and cable, each loaded through
 * RenewalRepository into its own HistoryAdapter, and lets the user open, pick or delete them.
 * onViewCreated sets labels, starts both loads, then wires the buttons. Each load result builds a
 * fresh adapter in createListView, which in normal mode also installs a scroll listener that
 * appends later pages. Per-list offsets and has-more flags are shared by first loads, paging,
 * deletes and search, and each delete lowers the matching offset. Pick mode turns off paging,
 * search and delete, and a tapped row goes to the PickListener.
 */
package app.velvafen;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.core.monkeysphone.ActCableDetail;
import app.core.monkeysphone.ActMain;
import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;
import app.data.RenewalRepository;
import app.dialog.BaseDialogFragment;
import app.dialog.SelectDialog;
import app.list.HistoryAdapter;
import app.plan2.RentalOrder;
import app.ui.binding.DlgLoadListBinding;
import app.util.BasicDialog;
import app.util.EndlessScrollListener;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class DataSelectDialog extends BaseDialogFragment {
    /**
     * selectMode mirrors the selection mode of both adapters and switches the two action buttons
     * between delete-all/select and confirm/cancel; pickMode is set before the view is created and
     * turns the dialog into a chooser.
     */
    private boolean selectMode, pickMode;
    private String pickKeyword;
    private DlgLoadListBinding binding;
    private PickListener pickListener;

    private final RenewalRepository dataRepository = RenewalRepository.getInstance();
    private String searchText = "";
    private final String defaultText = "";

    /**
     * Offsets count rows already loaded per list and are sent with each request: loads raise them,
     * deletes lower them, and a new search resets both to 0.
     */
    private int mobileOffset = 0, cableOffset = 0, initialPage = 0;
    /**
     * Cleared by a short page in appendPage; while false the matching scroll listener requests
     * nothing until a search sets it back to true.
     */
    private boolean cableHasMore = true, mobileHasMore = true;
    /**
     * Step added to an offset after each first load; appendPage compares and adds the literal 10,
     * the same size.
     */
    private final int PAGE_SIZE = 10;

    /**
     * Kept so the previous listener can be removed before a new one is added, since every load
     * rebuilds the list.
     */
    private EndlessScrollListener mobileScrollListener, cableScrollListener;

    /* ----------------------- public API ----------------------- */
    public void setPickListener(PickListener l) { pickListener = l; }
    public void setPickMode(boolean pick, String keyword) { pickMode = pick; pickKeyword = keyword; }

    /**
     * Chooses which list sections are visible; both lists are still loaded whatever the tab type.
     */
    public static int TAB_ALL = 0, TAB_MOBILE = 1, TAB_CABLE = 2;
    int tabType;

    /**
     * Given to each adapter as its delete listener, so a removal inside the adapter updates that
     * list's empty state and count label.
     */
    private final RefreshListener refreshListener = (isEmpty, isMobile) -> refreshTab(isEmpty, isMobile);
    public DataSelectDialog() { this(TAB_ALL); }
    public DataSelectDialog(int type) { tabType = type; }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DlgLoadListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Labels and pickMode visibility are set first, then the loads, whose callbacks use
        // binding, then the button listeners.
        bindStaticLabels();
        refreshAll();
        bindActionListeners();
    }

    /** ===== Bindings: static text/labels ===== */
    private void bindStaticLabels() {
        /* titlebar */
        binding.btnRenewalLoadDeleteAll.setVisibility(pickMode ? GONE : VISIBLE);
        binding.btnRenewalLoadDeleteSelect.setVisibility(pickMode ? GONE : VISIBLE);
        // Pick mode hides search as well as both delete buttons, so a row can only be tapped to
        // choose it.
        if (pickMode) {
            binding.tvRenewalLoadTitlebar.setText("덮어쓰기 할 데이터를 선택해주세요.");
            binding.rlListSearch.setVisibility(GONE);
        } else {
            binding.tvRenewalLoadTitlebar.setText("상담 데이터 불러오기");
        }
        /* section labels */
        binding.layoutRenewalLoadMobile.tvTitle.setText("무선 리스트");
        binding.layoutRenewalLoadCable.tvTitle.setText("유선 리스트");
        binding.layoutRenewalLoadMobile.optionView.setVisibility(GONE);
        binding.layoutRenewalLoadCable.optionView.setVisibility(GONE);
        binding.layoutRenewalLoadMobile.tvEmpty.setText("저장된 데이터가 없습니다.");
        binding.layoutRenewalLoadCable.tvEmpty.setText("저장된 데이터가 없습니다.");
    }

    /* ----------------------- data ----------------------- */
   private void refreshAll() {
       // tabType only decides which sections are visible below; the loads run for both lists in
       // every tab.
       boolean showMobile = tabType == TAB_ALL || tabType == TAB_MOBILE;
       boolean showCable  = tabType == TAB_ALL || tabType == TAB_CABLE;

       // Normal mode loads a paged list with the current search text; pick mode loads the pick
       // list filtered by pickKeyword and gets no scroll paging.
       if (!pickMode) {
           loadTab(/*isMobile*/ true, searchText);
           loadTab(/*isMobile*/ false, searchText);
       } else {
           loadRemoteData(/*isMobile*/ true,  true, pickKeyword);
           loadRemoteData(/*isMobile*/ false, pickMode, pickKeyword);
       }

        final CountDownLatch latch = new CountDownLatch(1);

       binding.renewalLoadLine.setVisibility(tabType == TAB_ALL ? View.VISIBLE : View.GONE);
       binding.layoutRenewalLoadMobile.getRoot().setVisibility(showMobile ? View.VISIBLE : View.GONE);
       binding.layoutRenewalLoadCable.getRoot().setVisibility(showCable ? View.VISIBLE : View.GONE);
    }

    private void loadTab(boolean isMobile, String keyword) {
        // Passes both current offsets and true for a first load; the scroll listener passes false
        // for follow-up pages. The result arrives in onRemoteLoaded.
        dataRepository.loadList(requireContext(), isMobile, keyword, mobileOffset, cableOffset, true, (resultList, err) -> onRemoteLoaded(isMobile, resultList, err));
    }

    /**
     * Each result builds a new adapter for its list, so a reload or search replaces earlier rows
     * instead of adding to them.
     */
    private void onRemoteLoaded(boolean isMobile, ArrayList<RentalOrder> resultList, String err) {
        HistoryAdapter adapter = createListView(isMobile);
        adapter.addItems(resultList);
        adapter.setCountText(err);

        if (isMobile) {
            binding.layoutRenewalLoadMobile.rvList.scrollToPosition(0);
            // Raised by one page whatever the result size, so the first load moves the offset from
            // 0 to 10 and the first scroll asks from row 10.
            mobileOffset = mobileOffset + PAGE_SIZE;
        } else {
            binding.layoutRenewalLoadCable.rvList.scrollToPosition(0);
            cableOffset = cableOffset + PAGE_SIZE;
        }

        // An empty result swaps the list for the empty text, and the count label is recomputed
        // from the new adapter.
        updateEmptyState(resultList.isEmpty(), isMobile);
        updateCountLabel(isMobile, false);
    }

    /**
     * The pick list result goes to onRemoteRefreshed, which fills the list without touching
     * offsets, the empty text or the count label.
     */
    private void loadRemoteData(boolean isMobile, boolean forPick, String keyword) {
        dataRepository.loadPickList(requireContext(), isMobile, keyword, forPick, (resultList, err) -> onRemoteRefreshed(isMobile, resultList, err));
    }

    private void onRemoteRefreshed(boolean isMobile, ArrayList<RentalOrder> resultList, String err) {
        HistoryAdapter adapter = createListView(isMobile);
        adapter.addItems(resultList);
        if (isMobile) {
            binding.layoutRenewalLoadMobile.rvList.scrollToPosition(0);
        } else {
            binding.layoutRenewalLoadCable.rvList.scrollToPosition(0);
        }
    }

    /** ===== Adapter creation & list UI ===== */
    private HistoryAdapter createListView(boolean isMobile) {
        // Builds a fresh adapter and layout manager for one list; fwdBean is a separate repository
        // instance captured by the scroll listener for follow-up page loads.
        RenewalRepository fwdBean = new RenewalRepository();
        RecyclerView listView = recyclerFor(isMobile);
        HistoryAdapter adapter = new HistoryAdapter(isMobile);
        attachAdapterCallbacks(adapter, isMobile);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());

        // With change animations off, a row does not cross-fade when the adapter notifies an item
        // change.
        if (listView.getItemAnimator() != null && listView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        listView.setLayoutManager(layoutManager);
        // This method runs on every load, so the check keeps reloads from stacking another divider
        // on the same list.
        if (listView.getItemDecorationCount() == 0) listView.addItemDecoration(new ItemDividerDecoration(0, 0));
        listView.setAdapter(adapter);
        listView.setNestedScrollingEnabled(false);

        if (!pickMode) {
            if (isMobile) {
                // Without removing the old listener, listeners from earlier loads would stay
                // attached and one scroll could fire several page requests.
                if (mobileScrollListener != null) binding.layoutRenewalLoadMobile.rvList.removeOnScrollListener(mobileScrollListener);
                mobileScrollListener = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // 무선: 더 가져올 게 없으면 조용히 리턴
                        if (!mobileHasMore) return;
                        // Sends the current offsets and false for a follow-up page; appendPage
                        // then adds the rows, moves the offset and sets mobileHasMore, and
                        // notifyAt gets the updated offsets.
                        fwdBean.loadList(
                                requireContext(), true, searchText, mobileOffset, cableOffset, false,
                                (resultList, err) -> {
                                    appendPage(resultList, true, adapter);       // paging/hasMore/offset 처리
                                    adapter.notifyAt(true, mobileOffset, cableOffset);
                                }
                        );
                    }
                };
                binding.layoutRenewalLoadMobile.rvList.addOnScrollListener(mobileScrollListener);
            } else {
                if (cableScrollListener != null) binding.layoutRenewalLoadCable.rvList.removeOnScrollListener(cableScrollListener);
                cableScrollListener = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // 유선: 더 가져올 게 없으면 조용히 리턴
                        if (!cableHasMore) return;
                        // Same as the mobile branch, with appendPage moving cableOffset and
                        // setting cableHasMore.
                        fwdBean.loadList(
                                requireContext(), false, searchText, mobileOffset, cableOffset, false,
                                (resultList, err) -> {
                                    appendPage(resultList, false, adapter);
                                    adapter.notifyAt(false, mobileOffset, cableOffset);
                                }
                        );
                    }
                };
                binding.layoutRenewalLoadCable.rvList.addOnScrollListener(cableScrollListener);
            }
        }
        // Pick mode hides the adapter's row controls; row taps go to onItemPicked and adapter-side
        // deletes report back through refreshListener.
        adapter.setHideControls(pickMode);
        adapter.setFragment(this);
        adapter.setClickListener(this::onItemPicked);
        adapter.setDeleteListener(refreshListener);
        return adapter;
    }

    private void bindActionListeners() {
        binding.btnRenewalLoadClose.setOnClickListener(this::dismissDialog);
        binding.btnRenewalLoadDeleteAll.setOnClickListener(v -> onDeleteClick(v));
        binding.btnRenewalLoadDeleteSelect.setOnClickListener(this::toggleSelectMode);
        bindSearchListeners();
    }

    private void bindSearchListeners() {
        binding.btnListReset.setOnClickListener(this::clearSearch);
        binding.btnListSearch.setOnClickListener(this::onSearchSubmit);
    }

    /* ----------------------- UI helpers ----------------------- */
    private RecyclerView recyclerFor(boolean mobile) { return mobile ? binding.layoutRenewalLoadMobile.rvList : binding.layoutRenewalLoadCable.rvList; }
    /**
     * Map a list flag to its views; adapterFor returns null until the first load result for that
     * list has installed an adapter.
     */
    private TextView   emptyTextFor(boolean mobile) { return mobile ? binding.layoutRenewalLoadMobile.tvEmpty : binding.layoutRenewalLoadCable.tvEmpty; }
    private HistoryAdapter adapterFor(boolean mobile) { return (HistoryAdapter) recyclerFor(mobile).getAdapter(); }

    /**
     * Shows either the list or the empty text for one list, using INVISIBLE rather than GONE so
     * the section keeps its space.
     */
    private void updateEmptyState(boolean isEmpty, boolean isMobile) {
        recyclerFor(isMobile).setVisibility(isEmpty ? INVISIBLE : VISIBLE);
        emptyTextFor(isMobile).setVisibility(isEmpty ? VISIBLE : INVISIBLE);

        // Once both lists show the empty text nothing is left to select, so selection mode is
        // ended on both adapters and the buttons are relabelled.
        if (emptyTextFor(true).getVisibility() == VISIBLE && emptyTextFor(false).getVisibility() == VISIBLE) {
            adapterFor(true).setSelectionMode(false);
            adapterFor(false).setSelectionMode(false);
            selectMode = false;
            updateActionButtons();
        }
    }

    /**
     * Reached through refreshListener when an adapter reports a change to its rows.
     */
    private void refreshTab(boolean isEmpty, boolean isMobile) {
        updateEmptyState(isEmpty, isMobile);
        updateCountLabel(isMobile, false);
    }

    /**
     * Restores the normal button labels without touching the count labels; used when a search ends
     * selection mode.
     */
    private void resetActionLabels() {
        binding.btnRenewalLoadDeleteAll.setText("전체 삭제");
        binding.btnRenewalLoadDeleteSelect.setText("선택 삭제");
    }

    /**
     * In selection mode the buttons become confirm and cancel and both counts hide; otherwise each
     * count shows only if its adapter exists and has rows.
     */
    private void updateActionButtons() {
        if (selectMode) {
            binding.btnRenewalLoadDeleteAll.setText("삭제하기");
            binding.btnRenewalLoadDeleteSelect.setText("취소");
            binding.layoutRenewalLoadMobile.tvCount.setVisibility(INVISIBLE);
            binding.layoutRenewalLoadCable.tvCount.setVisibility(INVISIBLE);
        } else {
            binding.btnRenewalLoadDeleteAll.setText("전체 삭제");
            binding.btnRenewalLoadDeleteSelect.setText("선택 삭제");
            binding.layoutRenewalLoadMobile.tvCount.setVisibility((adapterFor(true) == null || adapterFor(true).getItemCount() == 0) ? INVISIBLE : VISIBLE);
            binding.layoutRenewalLoadCable.tvCount.setVisibility((adapterFor(false) == null || adapterFor(false).getItemCount() == 0) ? INVISIBLE : VISIBLE);
        }
    }

    /**
     * Takes the count text from the adapter, passing isDelete through as updateCount's flag, and
     * appends the unit suffix; with no adapter yet the count is 0.
     */
    public void updateCountLabel(boolean isMobile, boolean isDelete) {
        TextView countText = isMobile ? binding.layoutRenewalLoadMobile.tvCount : binding.layoutRenewalLoadCable.tvCount;
        String countStr;

        if (adapterFor(isMobile) == null) countStr = "0";
        else countStr = isDelete ? adapterFor(isMobile).updateCount(true) : adapterFor(isMobile).updateCount(false);

        countText.setText(countStr + "건");
        // Hidden during selection and at zero, so an empty list shows no count at all.
        countText.setVisibility((selectMode || countStr.equals("0")) ? GONE : VISIBLE);
    }

    /* ----------------------- actions ----------------------- */
    private void appendPage(ArrayList<RentalOrder> resultList, boolean isMobile, HistoryAdapter adapter) {
        // Adds one scroll page to adapter; a page of exactly 10 rows means more may follow, so for
        // example an offset of 10 becomes 20 and paging stays on.
        List<RentalOrder> chunk = new ArrayList<>();
        for (RentalOrder item : resultList) chunk.add(item);

        if (resultList.size() == 10) {
            adapter.addItems(chunk);
            if (isMobile) {
                mobileOffset = mobileOffset + 10;
                mobileHasMore = true;
           } else {
                cableOffset = cableOffset + 10;
                cableHasMore = true;
            }
        } else {
            // A shorter page, say 4 rows, is still added, then the offset returns to 0 and hasMore
            // turns off, so the listener stops until a search turns it back on.
            adapter.addItems(chunk);
            if (isMobile) {
                mobileOffset = 0;
                mobileHasMore = false;
            } else {
                cableOffset = 0;
                cableHasMore = false;
            }
        }
        updateCountLabel(isMobile, false);
    }

    /**
     * In selection mode the delete-all button acts as the confirm button; only the mobile
     * adapter's mode is checked, as both adapters are switched together.
     */
    private void onDeleteClick(View view) {
        if (adapterFor(true) != null && adapterFor(true).isSelectionMode()) {
            showDeleteConfirm();
        } else if ((adapterFor(true) != null && adapterFor(true).getItemCount() != 0) || (adapterFor(false) != null && adapterFor(false).getItemCount() != 0)) {
            showDataTypeChooser();
        } else {
            ToastHelper.showCentered(requireContext(), "저장된 데이터가 없습니다.");
        }
    }

    private void toggleSelectMode(View view) {
        // Entering selection needs rows in at least one list; leaving it is always allowed.
        if ((adapterFor(true) == null || adapterFor(true).getItemCount() == 0) && (adapterFor(false) == null || adapterFor(false).getItemCount() == 0) && !selectMode) {
            ToastHelper.showCentered(requireContext(), "저장된 데이터가 없습니다.");
            return;
        }
        selectMode = !selectMode;
        if (adapterFor(true) != null) adapterFor(true).setSelectionMode(selectMode);
        if (adapterFor(false) != null) adapterFor(false).setSelectionMode(selectMode);
        updateActionButtons();
    }

    /**
     * Index 0 is the mobile choice and index 1 cable; each click captures its own isMobile and
     * opens the delete-all confirmation for that list.
     */
    private void showDataTypeChooser() {
        int[] icons = { R.drawable.img_main_mobile, R.drawable.img_main_cable };
        String[] labels = { "무선", "유선" };
        View.OnClickListener[] clicks = new View.OnClickListener[2];
        for (int i = 0; i < clicks.length; i++) {
            final boolean isMobile = (i == 0);
            clicks[i] = v -> confirmDeleteAll(isMobile, v);
        }
        SelectDialog.Builder builder = new SelectDialog.Builder(icons, labels, clicks);
        builder.setTitle("전체삭제할 데이터를 선택하세요");
        builder.create().show(getChildFragmentManager(), SelectDialog.class.getSimpleName());
    }

    private void showDeleteConfirm() {
        BasicDialog d = new BasicDialog(requireContext());
        d.setContent("선택한 데이터를 모두 삭제하시겠습니까?");
        d.setOkButton(this::deleteSelected);
        d.setCancelButton(null);
        d.show();
    }

    private void deleteSelected(View view) {
        // Stops with a toast when neither list has any selected row.
        if (adapterFor(true).getSelectedUrls().size() == 0 && adapterFor(false).getSelectedUrls().size() == 0) {
            ToastHelper.showCentered(requireContext(), "삭제할 데이터를 선택해주세요.");
            return;
        }

        // Each list with a selection is deleted in its own request; joinSelected hands over the
        // joined request text and the values later passed to removeByUrls.
        if (adapterFor(true) != null && adapterFor(true).getSelectedUrls().size() != 0) {
            // The offset drops by the selection size once the server confirms the deletion, so
            // later pages start where rows shift up. Offset 20 with 3 selected becomes 17.
            adapterFor(true).joinSelected(this::deleteMobileSelection);
            updateCountLabel(true, false);
        }
        if (adapterFor(false) != null && adapterFor(false).getSelectedUrls().size() != 0) {
            adapterFor(false).joinSelected(this::deleteCableSelection);
            updateCountLabel(false, false);
        }
    }

    private void deleteMobileSelection(StringBuilder url, String[] displayed) {
        // The selection size is read when the request is made and captured for the callback, which
        // lowers mobileOffset only on a Y reply.
        int count = adapterFor(true).getSelectedUrls().size();
        dataRepository.deleteItems(requireContext(), true, url, (errorCode) -> {
            if (errorCode.equals("Y")) mobileOffset -= count;
            onMobileDeleted(displayed, errorCode);
        });
    }

    /**
     * A Y reply removes the rows of the deleted selection from the list; any other reply text is
     * shown as the toast message.
     */
    private void onMobileDeleted(String[] displayed, String resultCode) {
        if (resultCode.equals("Y")) {
            ToastHelper.showCentered(requireContext(), "삭제되었습니다.");
            adapterFor(true).removeByUrls(displayed);
        } else {
            ToastHelper.showCentered(requireContext(), resultCode);
        }
    }

    /**
     * Cable counterpart of deleteMobileSelection, lowering cableOffset by the selection size on a
     * Y reply.
     */
    private void deleteCableSelection(StringBuilder url, String[] displayed) {
        int count = adapterFor(false).getSelectedUrls().size();
        dataRepository.deleteItems(requireContext(), false, url, (errorCode) -> {
            if (errorCode.equals("Y")) cableOffset -= count;
            onCableDeleted(displayed, errorCode);
        });
    }

    private void onCableDeleted(String[] displayed, String resultCode) {
        if (resultCode.equals("Y")) {
            ToastHelper.showCentered(requireContext(), "삭제되었습니다.");
            adapterFor(false).removeByUrls(displayed);
        } else {
            ToastHelper.showCentered(requireContext(), resultCode);
        }
    }

    /**
     * OK goes to onDeleteAllConfirmed for the list chosen in showDataTypeChooser.
     */
    private void confirmDeleteAll(boolean isMobile, View view) {
        BasicDialog d = new BasicDialog(requireContext());
        d.setContent("저장된 데이터를 모두 삭제하시겠습니까?");
        d.setOkButton(v -> onDeleteAllConfirmed(isMobile, v));
        d.setCancelButton(null);
        d.show();
    }

    private void onDeleteAllConfirmed(boolean isMobile, View view) {
        // Checked again when the user confirms, so an empty list gets a toast instead of a
        // request.
        if (adapterFor(isMobile) == null || adapterFor(isMobile).getItemCount() == 0) {
            ToastHelper.showCentered(requireContext(), "저장된 데이터가 없습니다.");
            return;
        }
           if (adapterFor(isMobile) != null) {
            dataRepository.deleteAll(requireContext(), isMobile, value -> onDeleteDone(isMobile, value));
            updateCountLabel(isMobile, false);
        }

    }

    /**
     * On a Y reply the whole adapter is emptied; any other reply is shown as the toast text.
     */
    private void onDeleteDone(boolean isMobile, String value) {
        if (value.equals("Y")) {
            ToastHelper.showCentered(requireContext(), "삭제되었습니다.");
            adapterFor(isMobile).clearAll();
        } else {
            ToastHelper.showCentered(requireContext(), value);
        }
    }

    /**
     * Clears only the field; the lists keep their rows until a search is submitted.
     */
    private void clearSearch(View view) {
        binding.etListSearch.setText(defaultText);
    }

    /**
     * The field text becomes the shared searchText, which follow-up scroll pages also send.
     */
    private void onSearchSubmit(View view) {
        searchText = binding.etListSearch.getText().toString();

        // A new search ends selection mode first, so both adapters and the button labels are back
        // to normal before the lists reload.
        if (selectMode) {
            selectMode = false;
            if (adapterFor(true) != null) adapterFor(true).setSelectionMode(selectMode);
            if (adapterFor(false) != null) adapterFor(false).setSelectionMode(selectMode);
            resetActionLabels();
        }

        // Empty text reloads through refreshAll, which in pick mode uses pickKeyword; other text
        // loads both paged lists directly. Both paths restart paging from offset 0.
        if (StringUtils.isEmpty(searchText)) {
            searchText = "";
            mobileOffset = 0;
            cableOffset = 0;
            mobileHasMore = true;
            cableHasMore = true;

            refreshAll();
        } else {
            mobileOffset = 0;
            mobileHasMore = true;
            cableOffset = 0;
            cableHasMore = true;

            loadTab(true, searchText);
            loadTab(false, searchText);
            // Counts are refreshed right after the loads are requested; onRemoteLoaded refreshes
            // them again when each result arrives.
            updateCountLabel(false, false);
            updateCountLabel(true, false);
        }
    }

    private void dismissDialog(View v) {
        dismiss();
    }

    /**
     * The adapter's appender delivers one row's delete request text and displayed values, which go
     * through a confirmation dialog first.
     */
    private void attachAdapterCallbacks(HistoryAdapter adapter, boolean isMobile) {
        adapter.setAppender((resultStr, displayedData) -> showDeleteDialog(isMobile, adapter, resultStr, displayedData));
    }

    private void showDeleteDialog(boolean isMobile, HistoryAdapter adapter, StringBuilder resultStr, String[] displayedData) {
        BasicDialog dialog = new BasicDialog(requireContext());
        dialog.setContent("해당 데이터를 삭제하시겠습니까?").setOkButton(v -> confirmItemDelete(isMobile, resultStr, adapter, displayedData, v)).setCancelButton(null).show();
    }

    private void confirmItemDelete(boolean isMobile, StringBuilder resultStr, HistoryAdapter adapter, String[] displayedData, View v) {
        dataRepository.deleteItems(requireContext(), isMobile, resultStr, (errorCode) -> onItemDeleted(isMobile, adapter, displayedData, errorCode));
    }

    /**
     * Success lowers the matching offset by one so the next page does not skip a row, for example
     * 10 becomes 9, then removes the row and recounts with updateCount's delete flag set.
     */
    private void onItemDeleted(boolean isMobile, HistoryAdapter adapter, String[] displayedData, String resultCode) {
        if (resultCode.equals("Y")) {
            ToastHelper.showCentered(requireContext(), "삭제되었습니다.");
            if (isMobile) {
                mobileOffset--;
            } else {
                cableOffset--;
            }
            adapter.removeByUrls(displayedData);
            updateCountLabel(isMobile, true);
        } else {
            ToastHelper.showCentered(requireContext(), resultCode);
        }
    }

    @Override
    protected int getDialogWidth() {
        // Padding is the larger of the all40 dimension and twice the system bar height; with 100px
        // and 63px the padding is 126, so a 1080px-wide screen gives 954.
        int padding = Math.max(requireContext().getResources().getDimensionPixelSize(R.dimen.all40), StringUtils.getSystemBarHeight(requireContext()) * 2);
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - padding;
    }

    @Override
    protected int getDialogHeight() {
        // Pick mode takes half the screen height; otherwise the dialog is the screen height minus
        // the all40 dimension.
        if (pickMode) return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / 2;
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) - requireContext().getResources().getDimensionPixelSize(R.dimen.all40);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding and both scroll listeners are dropped with the view so the fragment no
        // longer holds the old views.
        binding = null;
        cableScrollListener = null;
        mobileScrollListener = null;
    }

    /**
     * In pick mode the row goes to pickListener if one is set; otherwise its detail screen opens.
     * The dialog is dismissed in both cases.
     */
    private void onItemPicked(Object item, boolean isMobile) {
        if (pickMode) {
            if (pickListener != null) pickListener.onPicked(item, isMobile);
        } else {
            Intent intent;
            // Mobile rows open ActMobileDetail and cable rows ActCableDetail; the item is cast to
            // RentalOrder for its extras.
            if (isMobile) intent = new Intent(getContext(), ActMobileDetail.class);
            else intent = new Intent(getContext(), ActCableDetail.class);

            Bundle bundle = new Bundle();
            // The order number goes in under lIdx, and the carrier and target carrier under
            // telecom and subTelecom.
            bundle.putString("lIdx", ((RentalOrder) item).getOrderNumber());
            intent.putExtra("telecom", ((RentalOrder) item).getCarrier());
            intent.putExtra("subTelecom", ((RentalOrder) item).getTargetCarrier());
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // The hosting activity is finished unless it is ActMain, which stays underneath the
            // new screen.
            if (!(requireActivity() instanceof ActMain)) requireActivity().finish();
        }
        dismiss();
    }

    /**
     * Receives the tapped row and whether it came from the mobile list.
     */
    public interface PickListener { void onPicked(Object item, boolean mobile); }
    /**
     * Lets an adapter report whether its list is now empty.
     */
    public interface RefreshListener { void onRefresh(boolean isEmpty, boolean isMobile); }
}

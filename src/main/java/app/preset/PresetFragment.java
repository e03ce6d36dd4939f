/*
 * Shows two saved-preset lists in one dialog: mobile (isMob true) and cable. Each list is fetched
 * through PlanResponseParser2 and bound to a newly built PresetAdapter in its own RecyclerView.
 * Each adapter gets the four callback fields, so it can dismiss the dialog, start an activity,
 * refresh a list's empty view and count, or toggle its sort button. The selectionMode field
 * follows the mobile adapter's selection state as refreshButtons last applied it. The delete-all
 * button either confirms deletion of the selected items or opens a chooser that clears one whole
 * list.
 */
package app.preset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.core.monkeysphone.R;
import app.dialog.BaseDialogFragment;
import app.dialog.PresetSortFragment;
import app.dialog.SelectDialog;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;
import app.ui.binding.DlgLoadListBinding;
import app.util.BasicDialog;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;

public class PresetFragment extends BaseDialogFragment {

    /**
     * Valid only between onCreateView and onDestroyView; the server result callback in loadPresets
     * checks it for null.
     */
    private DlgLoadListBinding binding;
    /**
     * Copied from the mobile adapter in refreshButtons; while true, setLoadingVisible does nothing
     * and updateCountLabel hides the count labels.
     */
    private boolean selectionMode;

    /**
     * These four callbacks are handed to every adapter in populateList, so the adapter can reach
     * back into the fragment without holding its views.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    public interface IntentCallback {
        void handle(Intent intent);
    }

    public interface ReloadCallback {
        void onChanged(boolean hide, boolean isMob);
    }

    public interface ProgressCallback {
        void onProgress(boolean hide, boolean isMob);
    }

    /**
     * Index 0 is mobile and index 1 is cable in all three arrays, so the entry order must stay the
     * same; the i == 0 test makes the first listener target the mobile list.
     */
    private void showDeleteTypeDialog() {

        int[] resIds = new int[] {R.drawable.img_preset_enrollment_mobile, R.drawable.img_preset_enrollment_cable};
        String[] menuItems = new String[] {"무선", "유선"};
        View.OnClickListener[] listeners = new View.OnClickListener[2];
        for(int i = 0; i < 2; i++) {
            listeners[i] = new SavedDeleteListener(this, i == 0);
        }
        SelectDialog.Builder selDlgBd = new SelectDialog.Builder(resIds, menuItems, listeners );
        selDlgBd.setTitle("전체삭제할 데이터를 선택하세요");
        SelectDialog selectDialog = selDlgBd.create();
        selectDialog.show(getChildFragmentManager(), SelectDialog.class.getSimpleName());
    }

    /**
     * The OK button goes to onDeleteConfirmed, which removes the checked items from both lists; a
     * null cancel listener gives cancel no extra action here.
     */
    private void showDeleteConfirmDialog() {

        final View.OnClickListener deleteConfirmDialogCB = this::onDeleteConfirmed;
        BasicDialog deleteDlgBd = new BasicDialog(requireContext());
        deleteDlgBd.setContent("선택한 데이터를 모두 삭제하시겠습니까?");
        deleteDlgBd.setOkButton(deleteConfirmDialogCB);
        deleteDlgBd.setCancelButton(null);
        deleteDlgBd.show();
    }

    /**
     * With this constructor hostActivity stays null, so onFinishRequested only starts the new
     * activity and does not finish a host.
     */
    public PresetFragment() {
    }

    public PresetFragment(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Cleared in onDestroyView, after which onFinishRequested skips finishing.
     */
    private Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept in fields so every adapter built by populateList receives the same callback instances.
     */
    private final DismissCallback dismissCallback = this::dismiss;

    private final IntentCallback finishCallback = this::onFinishRequested;

    private final ReloadCallback reloadCallback = this::onReloadRequested;

    private final ProgressCallback progressCallback = this::onProgressChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DlgLoadListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling binding is what lets a server response that arrives after the view is gone
        // return early in loadPresets.
        binding = null;
        hostActivity = null;
    }

    /**
     * Returns null until populateList has set an adapter on that list's RecyclerView, which can be
     * before the first server response arrives.
     */
    PresetAdapter getAdapter2(boolean isMob) {
        return (PresetAdapter) getRecyclerView(isMob).getAdapter();
    }

    private TextView getEmptyView(boolean isMob) {
        return isMob
                ? binding.layoutRenewalLoadMobile.emptyView
                : binding.layoutRenewalLoadCable.emptyView;
    }

    private RecyclerView getRecyclerView(boolean isMob) {
        return isMob ? binding.layoutRenewalLoadMobile.recyclerView : binding.layoutRenewalLoadCable.recyclerView;
    }

    /**
     * Sends one list request per call and rebuilds that list from the response. Items are copied
     * only when the status is "Y"; any other status leaves the list empty, so the empty view is
     * shown and the sort button hidden. Example: a "Y" response with 3 items shows the
     * RecyclerView, shows the sort button unless selection mode is on, and sets the count label to
     * "3".
     */
    public void loadPresets(boolean isMob) {

        // Captured by the anonymous parser, so the result callback can fill it.
        final ArrayList items = new ArrayList<>();

        new PlanResponseParser2 (requireContext(), isMob, PlanResponseParser2.RequestType.PRESET_LIST) {
            @Override
            public void onResult(int requestType, ServerResult serverResult) {
                ArrayList list = new ArrayList<>();

                if (serverResult.getStatus().equals("Y")) {
                    list = serverResult.getItems();
                    items.addAll(list);
                }
                // Stops if the view was destroyed while the request was pending, before any
                // binding view is touched.
                if (binding == null) return;
                populateList(isMob, items);

                // The same emptiness check drives the empty view and the sort button.
                updateVisibility(list.size() == 0, isMob);
                setLoadingVisible(list.size() == 0, isMob);
                updateCountLabel(isMob);
            }
        }.setBusy(true, true);
    }

    /**
     * Only changes the sort button of one list. It is skipped in selection mode, so a late load or
     * progress callback cannot show a button that refreshButtons hid.
     */
    private void setLoadingVisible(boolean hide, boolean isMob) {
        if (!selectionMode) {
            if (isMob) {
               binding.layoutRenewalLoadMobile.sortButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            } else {
               binding.layoutRenewalLoadCable.sortButton.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * Both requests run on their own and can finish in either order; the two list containers are
     * made visible before any data arrives.
     */
    private void setupInitialViews() {
        loadPresets(true);
        loadPresets(false);

        binding.renewalLoadLine.setVisibility(View.VISIBLE);
        binding.layoutRenewalLoadMobile.getRoot().setVisibility(View.VISIBLE);
        binding.layoutRenewalLoadCable.getRoot().setVisibility(View.VISIBLE);
    }

    private void setTitles() {
        binding.layoutRenewalLoadMobile.titleView.setText("무선 리스트");
        binding.layoutRenewalLoadCable.titleView.setText("유선 리스트");
        binding.rlListSearch.setVisibility(View.GONE);
    }

    /**
     * Finishes the host, when one is still known, before starting the given intent.
     */
    private void onFinishRequested(Intent intent) {
        if (hostActivity != null) {
            hostActivity.finish();
        }
        startActivity(intent);
    }

    private void onReloadRequested(boolean hide, boolean isMob) {
        updateVisibility(hide, isMob);
        updateCountLabel(isMob);
    }

    private void onProgressChanged(boolean hide, boolean isMob) {
        setLoadingVisible(hide, isMob);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * The same button has two roles. In selection mode (read from the mobile adapter) it asks to
     * delete the checked items. Otherwise it shows a toast when both lists are empty, or opens the
     * mobile/cable chooser. It does nothing until both adapters exist.
     */
    private void onDeleteButtonClicked(View view) {
        if (getAdapter2(true) == null || getAdapter2(false) == null) return;
        if (getAdapter2(true).isSelectionMode()) {
            showDeleteConfirmDialog();
            return;
        }
        if (getAdapter2(true).getItemCount() == 0 && getAdapter2(false).getItemCount() == 0) {
            ToastHelper.showCentered(requireContext(), "저장된 데이터가 없습니다.");
            return;
        }
        showDeleteTypeDialog();
    }

    /**
     * Deletes only in the lists that have something selected and refreshes those counts. Example:
     * 2 checked in mobile and 0 in cable calls deleteSelected(true) and updateCountLabel(true)
     * only. With nothing checked in either list it shows a toast instead.
     */
    private void onDeleteConfirmed(View view) {
        if (getAdapter2(true).getSelectedKeys().size() == 0
                && getAdapter2(false).getSelectedKeys().size() == 0) {
            ToastHelper.showCentered(requireContext(), "삭제할 데이터를 선택해주세요.");
            return;
        }
        if (getAdapter2(true) != null && getAdapter2(true).getSelectedKeys().size() != 0) {
            getAdapter2(true).deleteSelected(true);
            updateCountLabel(true);
        }
        if (getAdapter2(false) != null && getAdapter2(false).getSelectedKeys().size() != 0) {
            getAdapter2(false).deleteSelected(false);
            updateCountLabel(false);
        }
    }

    /**
     * Entering selection mode is refused when both lists are empty, but leaving it is always
     * allowed because selectionMode is then true. Each adapter's flag is inverted on its own, and
     * refreshButtons then follows the mobile adapter.
     */
    private void onSelectModeToggled(View view) {
        if (getAdapter2(true) == null || getAdapter2(false) == null) return;
        boolean noData = getAdapter2(true).getItemCount() == 0 && getAdapter2(false).getItemCount() == 0;
        if (noData && !selectionMode) {
            ToastHelper.showCentered(requireContext(), "저장된 데이터가 없습니다.");
            return;
        }
        if (getAdapter2(true) != null) {
            getAdapter2(true).setSelectionMode(!getAdapter2(true).isSelectionMode());
        }
        if (getAdapter2(false) != null) {
            getAdapter2(false).setSelectionMode(!getAdapter2(false).isSelectionMode());
        }
        refreshButtons();
    }

    private void bindClickListeners() {
        binding.btnRenewalLoadClose.setOnClickListener(this::onCloseClicked);

        final View.OnClickListener sortClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves four views, and the list is chosen by which view was
                // clicked: the mobile sort button or count label means mobile, anything else means
                // cable.
                boolean isMob = view == binding.layoutRenewalLoadMobile.sortButton
                        || view == binding.layoutRenewalLoadMobile.countView;
                // Sorting an empty list is skipped.
                if (getAdapter2(isMob).getItemCount() == 0) return;

                PresetSortFragment sortFragment = new PresetSortFragment();
                sortFragment.setBmcMode(isMob);
                final boolean mob = isMob;
                sortFragment.setSortListener(new PresetSortFragment.SortListener() {
                    @Override
                    public void onSorted() {
                        // After a sort, the same list is fetched again, and populateList builds a
                        // new adapter for it.
                        loadPresets(mob);
                    }
                });
                sortFragment.show(getChildFragmentManager(), PresetSortFragment.class.getSimpleName());
            }
        };
        binding.layoutRenewalLoadMobile.sortButton.setOnClickListener(sortClickListener);
        binding.layoutRenewalLoadMobile.countView.setOnClickListener(sortClickListener);
        binding.layoutRenewalLoadCable.sortButton.setOnClickListener(sortClickListener);
        binding.layoutRenewalLoadCable.countView.setOnClickListener(sortClickListener);

        binding.btnRenewalLoadDeleteAll.setOnClickListener(this::onDeleteButtonClicked);
        binding.btnRenewalLoadDeleteSelect.setOnClickListener(this::onSelectModeToggled);
    }

    /**
     * Shows 0 when the list has no adapter yet. The label is hidden in selection mode or when the
     * list is empty. Example: 5 items outside selection mode shows "5"; 0 items sets it to GONE.
     */
    void updateCountLabel(boolean isMob) {
        TextView countView = isMob
                ? binding.layoutRenewalLoadMobile.countView
                : binding.layoutRenewalLoadCable.countView;
        int size = getAdapter2(isMob) == null ? 0 : getAdapter2(isMob).getItemCount();
        countView.setText("" + size);
        countView.setVisibility(isSelectionMode() || size == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets a new PresetAdapter on the RecyclerView each time it runs, so each reload replaces the
     * previous adapter instance.
     */
    private void populateList(boolean isMob, ArrayList items) {

        final RecyclerView rv = getRecyclerView(isMob);
        // turn off change animations
        if (rv.getItemAnimator() != null && rv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        PresetAdapter adapter = new PresetAdapter(isMob, items);

        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        // populateList runs on every reload, so this check stops the divider from being added
        // again and again.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new ItemDividerDecoration(0, 0));
        }
        rv.setAdapter(adapter);
        rv.setNestedScrollingEnabled(false);

        // Connects the new adapter to this fragment and its callbacks right after it is attached.
        adapter.setFragment(PresetFragment.this);
        adapter.setListeners(dismissCallback, finishCallback, reloadCallback, progressCallback);
    }

    /**
     * Switches one list between its RecyclerView and its empty view. When both empty views are
     * visible, both adapters leave selection mode and the buttons are refreshed, so selection mode
     * cannot stay on with nothing to select.
     */
    private void updateVisibility(boolean hide, boolean isMob) {
        getRecyclerView(isMob).setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        getEmptyView(isMob).setVisibility(hide ? View.VISIBLE : View.INVISIBLE);

        if (getEmptyView(true).getVisibility() == View.VISIBLE && getEmptyView(false).getVisibility() == View.VISIBLE) {
            getAdapter2(true).setSelectionMode(false);
            getAdapter2(false).setSelectionMode(false);
            refreshButtons();
        }
    }

    /**
     * Uses the mobile adapter's mode for the whole dialog. In selection mode it renames the two
     * buttons and hides every sort button and count label. Otherwise each list shows its sort
     * button and count label only when it has items. selectionMode is set to match at the end.
     */
    public void refreshButtons() {
        boolean selMode = getAdapter2(true).isSelectionMode();
        if (selMode) {
            binding.btnRenewalLoadDeleteAll.setText("삭제하기");
            binding.btnRenewalLoadDeleteSelect.setText("취소");
            binding.layoutRenewalLoadMobile.sortButton.setVisibility(View.INVISIBLE);
            binding.layoutRenewalLoadCable.sortButton.setVisibility(View.INVISIBLE);
            binding.layoutRenewalLoadMobile.countView.setVisibility(View.INVISIBLE);
            binding.layoutRenewalLoadCable.countView.setVisibility(View.INVISIBLE);
            selectionMode  = true;
        } else {
            binding.btnRenewalLoadDeleteAll.setText("전체 삭제");
            binding.btnRenewalLoadDeleteSelect.setText("선택 삭제");
            boolean noBmcData = getAdapter2(true).getItemCount() == 0;
            boolean noCableData = getAdapter2(false).getItemCount() == 0;
            binding.layoutRenewalLoadMobile.sortButton.setVisibility(noBmcData ? View.INVISIBLE : View.VISIBLE);
            binding.layoutRenewalLoadCable.sortButton.setVisibility(noCableData ? View.INVISIBLE : View.VISIBLE);
            binding.layoutRenewalLoadMobile.countView.setVisibility(noBmcData ? View.INVISIBLE : View.VISIBLE);
            binding.layoutRenewalLoadCable.countView.setVisibility(noCableData ? View.INVISIBLE : View.VISIBLE);
            selectionMode  = false;
        }
    }

    /**
     * Read by updateCountLabel; being public, it is also available to other classes that hold this
     * fragment.
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Titles are set first, then both loads start, then listeners are bound; list contents arrive
     * later through the load callbacks.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitles();
        setupInitialViews();
        bindClickListeners();
    }

    /**
     * Screen width minus the larger of the all40 dimension and twice the default margin. Example:
     * 1080 px wide, all40 at 120 and a margin of 48 gives max(120, 96) = 120, so the width is 960.
     */
    @Override
    protected int getDialogWidth() {
        int minSpace = Math.max(requireContext().getResources().getDimensionPixelSize(R.dimen.all40),
                StringUtils.getDefaultMargin(requireContext()) * 2);
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) - minSpace;
    }

    /**
     * Screen height minus the all40 dimension, with no margin check as the width has.
     */
    @Override
    protected int getDialogHeight() {
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager())
                - requireContext().getResources().getDimensionPixelSize(R.dimen.all40);
    }
}

/*
 * Shows a dialog that lists IoT terminal plans loaded for one carrier and lets the user pick items
 * with per-item counts. Builder writes earlier picks into the arguments, and onViewCreated
 * restores them into selectedItems, keyed by plan code. buildIotList then adds rows in two passes:
 * enabled items first, with optional auto-selection, then the remaining available items. Row taps,
 * ItemCountListener and CountPickListener all change picks through updateSelection, which refuses
 * any change that would push countTotalWith past getLimitFor. Subclasses supply texts, limits,
 * item filters and check hooks.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.Plan2;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.core.monkeysphone.R;

public abstract class IotCustomizeDialog extends BaseDialogFragment {

    /**
     * Carrier read from the arguments; its code is sent with the plan request.
     */
    MobileCarrier telecomManager;

    LinearLayout listLayout;

    TextView titleView, infoView;

    String packageName;

    /**
     * Current picks keyed by plan code, where each CableItem carries its chosen count.
     * onViewCreated replaces this map with the restored one, and getSelectedItems returns it as it
     * is.
     */
    HashMap selectedItems = new HashMap();
    /**
     * Names collected while rows are built. enabledNames comes from the first pass. availableNames
     * gets every item isAvailableItem accepts, including ones already listed as enabled.
     */
    protected ArrayList enabledNames = new ArrayList(),
            availableNames = new ArrayList();

    /**
     * Runs only when OK passes every check, just before the dialog dismisses.
     */
    private Runnable okCallback;

    /**
     * Gate for tapping an unselected enabled row; returning false shows getSelectDeniedMessage and
     * leaves the row unchanged.
     */
    protected boolean isSelectAllowed(Plan2 plan){
        return true;
    };

    /**
     * Same gate for an unselected row that isEnabledItem rejects; returning false shows
     * getDeselectDeniedMessage.
     */
    protected boolean isDeselectAllowed(Plan2 plan){
        return true;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_cablechoice_iot_customize, container, false);
    }

    protected abstract String getTitle();

    protected abstract String getInfoText();

    protected String getSelectDeniedMessage() {
        return "";
    }

    protected String getDeselectDeniedMessage() {
        return "";
    }

    protected abstract String getLimitExceededMessage();

    /**
     * Serves as the exact total OK requires, and by default as the cap from getLimitFor and the
     * per-item spinner size from countUnits.
     */
    protected abstract int getDefaultLimit();
    protected abstract boolean isAvailableItem(BorrowPlan plan);

    /**
     * Largest count the spinner offers for one item: 1 for names that match the keyword checks
     * below, otherwise getDefaultLimit.
     */
    protected int countUnits(Plan2 plan) {
        // The checks use the formatted name, and the CLOCK test upper-cases it so any letter case
        // matches.
        String name = plan.getNameFormatted(true);

        boolean is1Mu = name.contains("맘카") && name.contains("미니");
        boolean is1Com = name.contains("전기료") && name.contains("미터");
        boolean is1Pl = name.equals("플러그");
        boolean is1Stethos = name.contains("수면") || name.contains("무드");
        boolean is1Clock = name.toUpperCase().contains("CLOCK");

        // These products can be picked at most once
        if (is1Mu || is1Com || is1Pl || is1Stethos || is1Clock)
            return 1;

        return getDefaultLimit();
    }

    protected String getPrimaryErrorMessage() {
        return "";
    }

    protected String getSecondaryErrorMessage() {
        return "";
    }

    public HashMap getSelectedItems() {
        return selectedItems;
    }

    /**
     * Sum of all picked counts with no entry overridden.
     */
    protected int getTotalSelectedCount() {
        return countTotalWith(null, 0);
    }

    /**
     * Gives the total the picks would have if the entry keyed by label had the given count;
     * callers pass a plan code as label. Existing counts below 1 count as 1, and a null or empty
     * label overrides nothing. Example: with picks A=2 and B=0, countTotalWith("B", 3) = 2 + 3 =
     * 5, and countTotalWith("C", 1) = 2 + 1 + 1 = 4.
     */
    protected int countTotalWith(String label, int count) {
        // Works on a copy, so the real picks stay untouched while a change is tested.
        HashMap updated = new HashMap();

        Iterator keys = selectedItems.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            updated.put(key, Math.max(1, ((CableItem)selectedItems.get(key)).getCount()));
        }

        if (!StringUtils.isEmpty(label))
            updated.put(label, count);

        int total = 0;
        for (Object v : updated.keySet())
            total += (Integer)updated.get(v);

        return total;
    }

    /**
     * Cap on the overall total when an item with this name is added; by default it is the same for
     * every name.
     */
    protected int getLimitFor(String label) {
        return getDefaultLimit();
    }

    /**
     * Only rows for which this holds can be deselected by a tap. Since isEnabledItem defaults to
     * false, every row counts as unavailable unless a subclass enables it.
     */
    protected boolean isUnavailable(Plan2 plan) {
        return !isEnabledItem((BorrowPlan)plan);
    }

    protected boolean isEnabledItem(BorrowPlan plan) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        telecomManager = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        packageName = getArguments().getString("_P_PACKAGE");

        // Restores picks from the key and value arrays written by Builder.create, matched by
        // index. If the key array is missing, the map stays empty. If the value array is shorter,
        // the entries read before the failure are kept.
        selectedItems = new HashMap();
        try {
            String[] keys = getArguments().getStringArray("_P_DATA_LIST_KEY");
            Parcelable[] values = StringUtils.getParcelableArray(getArguments(), "_P_DATA_LIST_VALUE", CableItem.class);

            for (int i = 0; i < keys.length; i++)
                selectedItems.put(keys[i], (CableItem) values[i]);
        } catch (Exception e) { }

        listLayout = requireView().findViewById(R.id.ll_iotlist_list);
        titleView = requireView().findViewById(R.id.tv_iotlist_customize_title);
        infoView = requireView().findViewById(R.id.tv_iotlist_customize_info);

        titleView.setText(getTitle());
        buildIotList();

        // Shared by the OK and close buttons. Close skips every check and just dismisses. OK stops
        // at the first failed check, shows its message and keeps the dialog open.
        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_iotlist_customize_ok) {
                    // The total must equal the default limit exactly, so too few picks also fail
                    // here with the limit message. Example: limit 3 with A=1 and B=1 gives 2,
                    // which is refused.
                    if (getTotalSelectedCount() != getDefaultLimit()) {
                        ToastHelper.showCentered(getContext(), getLimitExceededMessage());
                        return;
                    } else if (!isCountValid()) {
                        ToastHelper.showCentered(getContext(), getPrimaryErrorMessage());
                        return;
                    } else if (!isConditionValid()) {
                        ToastHelper.showCentered(getContext(), getSecondaryErrorMessage());
                        return;
                    } else {
                        if (okCallback != null)
                            okCallback.run();
                    }
                }

                dismiss();
            }
        };

        requireView().findViewById(R.id.btn_iotlist_customize_ok).setOnClickListener(okListener);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(okListener);
    }

    protected boolean isCountValid() {
        return true;
    }

    protected boolean isConditionValid() {
        return true;
    }

    public void setOkCallback(Runnable callback) {
        okCallback = callback;
    }

    /**
     * When false, the enabled-first pass is skipped and available items are listed in server order
     * with no auto-selection.
     */
    protected boolean hasPriorityList() {
        return true;
    }

    /**
     * When false, enabled items are not picked automatically on load, but earlier picks are still
     * restored.
     */
    protected boolean canAutoSelect() {
        return true;
    }

    /**
     * Clears the list, then requests IoT terminal plans for the carrier; rows are built only when
     * the result arrives.
     */
    private void buildIotList() {
        listLayout.removeAllViews();

        final ServiceType2 type = ServiceType2.IOT_TER;

        BaseServerClient loader = new DevicePlanLoader(getContext(), DevicePlanLoader.ListMode.LIST, type) {
            @Override
            public void onResult(int request, ServerResult result) {
                // On any other status no rows are added, so only the info text and the empty label
                // change.
                if (result.getStatus().equals("Y")) {
                    HashSet selectedNames = new HashSet();

                    // Counted once from the restored picks and not updated while auto-selecting,
                    // so the check inside updateSelection is what keeps the total within the
                    // limit.
                    int selectedCount = 0;
                    for (Object obj : selectedItems.values())
                        selectedCount += ((CableItem) obj).getCount();

                    // First pass lists enabled items and records their codes, so the second pass
                    // does not list them again.
                    if (hasPriorityList())
                        for (int i = 0; i < result.getItems().size(); i++) {
                            BorrowPlan plan = new BorrowPlan((Plan2) result.getItems().get(i));
                            if (isEnabledItem(plan)) {
                                enabledNames.add(plan.getName());
                                selectedNames.add(plan.getCode());

                                View addition = createItemView(plan);

                                // Auto-selection sets the item to count 1 even if a larger count
                                // was restored. Example: restored A=2 with limit 3 gives 2 < 3, so
                                // A is re-added with count 1.
                                if (selectedCount < getLimitFor(plan.getName()) && canAutoSelect()) {
                                    if (updateSelection(true, plan, 1))
                                        applyCount(addition, 1);
                                } else if (selectedItems.containsKey(plan.getCode())){
                                    updateSelection(true, plan, ((CableItem)selectedItems.get(plan.getCode())).getCount());
                                    applyCount(addition, ((CableItem)selectedItems.get(plan.getCode())).getCount());
                                }
                                listLayout.addView(addition);
                            }
                        }

                    // Second pass lists available items not already shown and restores their
                    // earlier counts, but never auto-selects.
                    for (int i = 0; i < result.getItems().size(); i++) {
                        BorrowPlan plan = new BorrowPlan((Plan2) result.getItems().get(i));
                        if (isAvailableItem(plan)) {
                            availableNames.add(plan.getName());
                            if (!selectedNames.contains(plan.getCode())) {
                                View addition = createItemView(plan);

                                if (selectedItems.containsKey(plan.getCode())){
                                    updateSelection(true, plan, ((CableItem)selectedItems.get(plan.getCode())).getCount());
                                    applyCount(addition, ((CableItem)selectedItems.get(plan.getCode())).getCount());
                                }
                                listLayout.addView(addition);
                            }
                        }
                    }
                }

                // Set after both passes, whatever the status.
                infoView.setText(getInfoText());

                if (listLayout.getChildCount() == 0) {
                    requireView().findViewById(R.id.tv_iotlist_empty).setVisibility(View.VISIBLE);
                } else {
                    requireView().findViewById(R.id.tv_iotlist_empty).setVisibility(View.GONE);
                }
            }
        };

        loader.setParameter("tk_idx", MobileCarrier.toCode(telecomManager));
        loader.setParameter("cd_model_type", type.name());
        loader.setBusy(true, true);
    }

    /**
     * Returns two comma-separated strings: enabled names first, then available names. enabledNames
     * is reordered in place along the way.
     */
    protected String[] getSelectionNames() {
        String[] result = new String[2];
        StringBuilder sb1 = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        // Moves names containing "맘카" to the end of the list
        if(enabledNames.size() != 0) {
            // Removing index i shifts later names left, so i steps back to recheck the same slot.
            // n shrinks so moved names are not visited again, and they keep their relative order.
            for (int i = 0, n = enabledNames.size(); i < n; i++) {
                if (((String) enabledNames.get(i)).contains("맘카")) {
                    String updateName = (String) enabledNames.get(i);
                    enabledNames.remove(i);
                    enabledNames.add(updateName);
                    i--;
                    n--;
                }
            }
        }
        if(enabledNames.size() != 0) {
            // Joined from last to first, so the names moved to the end come out first. Example:
            // [X, M1, Y] becomes [X, Y, M1], which joins as "M1, Y, X".
            for (int i = enabledNames.size() - 1; i >= 0; i--) {
                if (sb1.length() > 0)
                    sb1.append(", ");

                sb1.append((String) enabledNames.get(i));
            }
        }
        if(availableNames.size() != 0) {
            for (int i = 0; i < availableNames.size(); i++) {
                if (sb2.length() > 0)
                    sb2.append(", ");

                sb2.append((String) availableNames.get(i));
            }
        }

        result[0] = sb1.toString();
        result[1] = sb2.toString();

        return result;
    }

    /**
     * Builds one row for a plan. The count text starts from the plan's sort order, which later
     * also holds the picked count.
     */
    private View createItemView(Plan2 plan) {
        View item = View.inflate(getContext(), R.layout.item_dlg_cable_cablelist_iot_new, null);

        TextView title = item.findViewById(R.id.tv_iotlist_item_title);
        TextView purchase = item.findViewById(R.id.btn_iotlist_item_type);
        TextView count = item.findViewById(R.id.btn_iotlist_item_count);
        View detail = item.findViewById(R.id.btn_iotlist_item_detail);
        TextView info = item.findViewById(R.id.tv_iotlist_item_info);

        title.setText(plan.getLabel());
        count.setText(plan.getSortOrder() + "");
        info.setText(plan.getSummary());
        // Billed IoT types hide the purchase label and show the count button only for IOT_FEE.
        // Other types show the purchase label, which is filled with the borrow mode for hubs and
        // terminals.
        if (ServiceType2.isIotBilled(plan.getNetwork())) {
            purchase.setVisibility(View.GONE);
            count.setVisibility(plan.getNetwork() == ServiceType2.IOT_FEE ? View.VISIBLE : View.GONE);
        } else {
            purchase.setVisibility(View.VISIBLE);
            if (ServiceType2.isIotHubOrTerminal(plan.getNetwork()))
                purchase.setText(((BorrowPlan)plan).getBorrowMode().getLabel());
        }

        View paytypeBox = item.findViewById(R.id.ll_iotlist_item_paytype);
        paytypeBox.setVisibility(View.GONE);

        ViewGroup.LayoutParams type = detail.getLayoutParams();
        // Right-aligned RelativeLayout params are created when the layout gave none, because the
        // width and margin below cast to that type. For IOT_FEE the detail button then gets zero
        // width and no margin.
        if (type == null) {
            type = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams)type).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            detail.setLayoutParams(type);
        }

        ((RelativeLayout.LayoutParams)detail.getLayoutParams()).width =
                (plan.getNetwork() == ServiceType2.IOT_FEE) ? 0 :
                        RelativeLayout.LayoutParams.WRAP_CONTENT;
        ((RelativeLayout.LayoutParams)detail.getLayoutParams()).leftMargin =
                (plan.getNetwork() == ServiceType2.IOT_FEE) ? 0 :
                        getContext().getResources().getDimensionPixelSize(R.dimen.all05);

        // Shows the plan's memo as a zoomable image when it is set, otherwise a toast saying no
        // image is registered.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(plan.getMemo())) {
                    new ImageDialogFragment.PhotoZoomBuilder(plan.getName() + " 상세 이미지 보기", plan.getMemo()).build()
                            .show(getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
                } else {
                    ToastHelper.showCentered(getActivity(), "등록된 이미지가 없습니다.");
                }
            }
        });

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a selected row removes it only if isUnavailable holds, so selected
                // enabled rows stay picked. Removal always succeeds, so the sort order drops to 0
                // and the row turns unselected.
                if (item.isSelected()) {
                    if (isUnavailable(plan)) {
                        if (updateSelection(false, plan, 0))
                            plan.setSortOrder(0);

                        applyCount(v, plan.getSortOrder());
                        count.setText(plan.getSortOrder() + "");
                    }
                } else {
                    // Both branches add the item with its sort order (at least 1) and, on success,
                    // raise the sort order to at least 1. They differ only in which allow hook and
                    // denial message apply.
                    boolean isEnable = isEnabledItem((BorrowPlan)plan);
                    if(isEnable) {
                        if(!isSelectAllowed(plan)) {
                            ToastHelper.showCentered(context, getSelectDeniedMessage());
                        } else {
                            if (updateSelection(true, plan, plan.getSortOrder()))
                                plan.setSortOrder(Math.max(plan.getSortOrder(), 1));
                            applyCount(v, plan.getSortOrder());
                            count.setText(plan.getSortOrder() + "");
                        }
                    } else {
                        if(!isDeselectAllowed(plan)) {
                            ToastHelper.showCentered(context, getDeselectDeniedMessage());
                        } else {
                            if (updateSelection(true, plan, plan.getSortOrder()))
                                plan.setSortOrder(Math.max(plan.getSortOrder(), 1));
                            applyCount(v, plan.getSortOrder());
                            count.setText(plan.getSortOrder() + "");
                        }
                    }
                }
            }
        });

        count.setOnClickListener(new ItemCountListener(this, plan, item));

        item.setTag(plan);

        return item;
    }

    /**
     * Marks the row picked with a grey background when count is above 0, otherwise white, then
     * writes the count into its count button. box must be a row built by createItemView.
     */
    protected void applyCount(View box, int count) {
        boolean selected = count > 0;
        box.setSelected(selected);
        if (selected) {
            box.setBackgroundColor(0xffeaeaea);
        } else {
            box.setBackgroundColor(0xffffffff);
        }

        ((TextView)box.findViewById(R.id.btn_iotlist_item_count)).setText("" + count);
    }

    /**
     * Adds or replaces the entry for the plan's code with a count of at least 1, or removes it. It
     * returns false, after a toast, only when an add would push the total over getLimitFor.
     * Example: limit 3 with A=2, adding B with 2 gives 4 > 3, so B is refused and the map is
     * unchanged.
     */
    private boolean updateSelection(boolean addition, Plan2 plan, int count) {
        if (addition) {
            CableItem newItem = new CableItem(plan.getCode(), plan.getName(), plan.getNetwork(), plan.getSummary(), plan.isSelected(), Math.max(count, 1), plan.getFee(), plan.getPrice());

            int total = countTotalWith(plan.getCode(), newItem.getCount());
            int limit = getLimitFor(plan.getName());
            String errorString = getLimitExceededMessage();

            if (total > limit) {
                ToastHelper.showCentered(getContext(), errorString);
                return false;
            }
            selectedItems.put(plan.getCode(), newItem);
            return true;
        } else {
            selectedItems.remove(plan.getCode());
            return true;
        }
    }

    @Override
    protected int getDialogWidth() {
        // Screen width minus the larger of a fixed dimension and twice the status bar height; the
        // height is half the screen.
        return StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager())
                - Math.max(getContext().getResources().getDimensionPixelSize(R.dimen.all40), 2 * StringUtils.getStatusBarHeight(getContext()));
    }

    @Override
    protected int getDialogHeight() {
        return StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) / 2;
    }

    /**
     * Packs the carrier, package name and picks into arguments and chooses the dialog subclass
     * from the package name.
     */
    public static class Builder {

        MobileCarrier telecom;
        String packageName;
        HashMap selectedItems;

        public Builder(MobileCarrier telecom, String packageName) {
            this.telecom = telecom;
            this.packageName = packageName;
        }

        /**
         * setItems must be called first. The key and value arrays come from the same unchanged
         * HashMap, so they line up by index as onViewCreated expects. Returns null when the
         * package name matches neither pattern.
         */
        public IotCustomizeDialog create() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("telecom", telecom);
            bundle.putString("_P_PACKAGE", packageName);

            String[] keys = (String[])selectedItems.keySet().toArray(new String[] { });
            CableItem[] values = (CableItem[])selectedItems.values().toArray(new CableItem[] { });

            bundle.putStringArray("_P_DATA_LIST_KEY", keys);
            bundle.putParcelableArray("_P_DATA_LIST_VALUE", values);

            IotCustomizeDialog dialog = null;
            if (packageName.contains("돌봄이") && packageName.contains("Family"))
                dialog = new FamilyGuide();
            else if (packageName.contains("돌봄이") && packageName.contains("Pet"))
                dialog = new PetGuide();

            if (dialog != null)
                dialog.setArguments(bundle);

            return dialog;
        }

        public void setItems(HashMap selectedItems) {
            this.selectedItems = selectedItems;
        }
    }
}

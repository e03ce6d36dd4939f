/*
 * Runs a full-screen dialog where the user builds an order from rows loaded through
 * DevicePlanLoader: packages, IOT_FEE plans (yogum), hubs, danmal items, and a read-only default
 * list of the devices bundled in the chosen package. createItemView inflates each row and tags it
 * with its Plan2. Every pay-option click goes through the listener from createItemClickListener.
 * That listener updates the shared selection (selectedPackage, selectedYogums, selectedDanmals)
 * through setPackageSelected and setItemSelected, cascades into related and conflicting rows, then
 * repaints the summary with refreshInfoTextViews. Package mode and normal mode keep separate
 * selections, and switching swaps them with the backup maps and re-tags the rows. OK validates the
 * active mode's selection, hands it to the SelectionListener and dismisses.
 */
package app.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.DiscountComparator;
import app.plan2.Plan2;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.plan2.ListFilter;
import app.plan2.ServiceType;
import app.push.ContentSelectLogger;
import app.core.monkeysphone.ActCableDetail;
import app.core.monkeysphone.R;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

/**
 * Holds two selections: the active one in selectedPackage, selectedYogums and selectedDanmals, and
 * the inactive mode's in previousPackage and the backup maps. Each row view carries its Plan2 as
 * tag. After a swap, updateTitles re-tags rows with the map instances so that the row tag and the
 * map entry are the same object.
 */
public class IotListDialog extends BaseDialogFragment {

    View packageModeButton;
    RelativeLayout infoPackage;
    RelativeLayout infoYogumDirect;
    RelativeLayout infoYogumHalbu;
    RelativeLayout infoDanmalDirect;
    RelativeLayout infoDanmalHalbu;
    /**
     * Display name from ActCableDetail.getServiceTypeName for the carrier; it prefixes the dialog
     * title, the info line titles and the section titles.
     */
    String carrierName;
    MobileCarrier carrier;
    /**
     * Created on first use by getRankComparator and shared by both sorts in refreshInfoTextViews.
     */
    Comparator rankComparator;
    /**
     * One of two labels picked in onViewCreated by whether the carrier is in isSkGroup; used in
     * the hub section title and in the toast that blocks removing a hub.
     */
    String hubLabel;
    /**
     * The package whose row is selected, or null. Only setPackageSelected and swapBackupMaps write
     * it; refreshDefaultList, refreshInfoTextViews, setItemSelected and the OK handler read its
     * cable list.
     */
    SohoPlan selectedPackage;
    /**
     * Copy of the package selection kept for the mode not on screen; swapBackupMaps trades it with
     * selectedPackage.
     */
    SohoPlan previousPackage;
    /**
     * Receives the result on OK, or (null, null) on cancel; when it is null both buttons just
     * dismiss.
     */
    private SelectionListener selectionListener;
    /**
     * These LinearLayout fields are whole sections, not the row lists; rows live in the inner
     * child reached through findListContainer.
     */
    LinearLayout packageList;
    LinearLayout yogumList;
    LinearLayout danmalList;
    /**
     * Filled from the fragment arguments in onViewCreated and exposed through getYogumItems and
     * getDanmalItems.
     */
    private ArrayList yogumItems;
    private ArrayList danmalItems;
    /**
     * Section listing the devices bundled in the selected package; loadList adds its rows hidden
     * and without pay options, and only refreshDefaultList shows them.
     */
    LinearLayout defaultList;
    private ServiceType serviceType;
    /**
     * Selected IOT_FEE items keyed by product code. Elsewhere in the class, a key being present is
     * what counts as the row being selected.
     */
    HashMap selectedYogums = new HashMap();
    /**
     * Selected non-fee items, hubs included, keyed by product code; setItemSelected casts each
     * value to BorrowPlan on insert.
     */
    HashMap selectedDanmals = new HashMap();
    /**
     * Selections of the mode that is not shown, swapped in by swapBackupMaps; they start empty, so
     * the first mode switch begins with no selection.
     */
    HashMap backupYogums = new HashMap();
    HashMap backupDanmals = new HashMap();
    View normalModeButton;
    View closeButton;
    View cancelButton;
    LinearLayout hubList;
    View okButton;
    /**
     * Same strings as the category literals in countSelectedByType and updateYogumSelection, which
     * compare against literals rather than these fields.
     */
    final String TYPE_CAM = "CAM";
    final String TYPE_STRACKER = "STRACKER";
    final String TYPE_NORMAL = "NORMAL";
    final String TYPE_AIR = "AIR";

    public IotListDialog() {
        // Default only until onViewCreated replaces it with the value from the arguments.
        serviceType = ServiceType.NORMAL;
    }

    // Package-level access used by IotListLoadTask and IotCountClickListener.
    static ArrayList getYogumItems(IotListDialog dialog) {
        return dialog.yogumItems;
    }

    static SelectionListener getSelectionListener(IotListDialog dialog) {
        return dialog.selectionListener;
    }

    static ServiceType getServiceType(IotListDialog dialog) {
        return dialog.serviceType;
    }

    static void callCreatePayOption(IotListDialog dialog, ViewGroup group, String text, Object tag,
                                    View.OnClickListener listener) {
        dialog.createPayOption(group, text, tag, listener);
    }

    static View callFindItemView(IotListDialog dialog, LinearLayout layout, String productCode) {
        return dialog.findItemView(layout, productCode);
    }

    /**
     * Lets code outside the class reload one section with a completion callback, through the same
     * path the dialog uses.
     */
    static void callLoadList(IotListDialog dialog, ServiceType2 type, ViewGroup group, Runnable onLoaded) {
        dialog.loadList(type, group, onLoaded);
    }

    static ViewGroup callFindListContainer(IotListDialog dialog, ViewGroup group) {
        return dialog.findListContainer(group);
    }

    static String[] callGetCountOptions(IotListDialog dialog, String name) {
        return dialog.getCountOptions(name);
    }

    static View.OnClickListener callCreateItemClickListener(IotListDialog dialog) {
        return dialog.createItemClickListener();
    }

    static LinearLayout callGetPayTypeLayout(IotListDialog dialog, View view) {
        return dialog.getPayTypeLayout(view);
    }

    /**
     * The remaining accessors expose the selection helpers and repaint methods, so outside callers
     * get the same effects as the click listener.
     */
    static void callDeselectType(IotListDialog dialog, Plan2 item) {
        dialog.deselectType(item);
    }

    static void callSelectRelated(IotListDialog dialog, Plan2 item) {
        dialog.selectRelated(item);
    }

    static void callRefreshInfoTextViews(IotListDialog dialog) {
        dialog.refreshInfoTextViews();
    }

    static void callRefreshDefaultList(IotListDialog dialog) {
        dialog.refreshDefaultList();
    }

    static ArrayList getDanmalItems(IotListDialog dialog) {
        return dialog.danmalItems;
    }

    private void createPayOption(ViewGroup group, String text, Object tag, View.OnClickListener listener) {
        // The option is a bold, centred TextView with a left check drawable and equal padding on
        // all sides.
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.stxt_detail_check));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text10));
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundResource(R.drawable.sbg_detail_check);
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sbtn_dorrevel_check, 0, 0, 0);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.all05);
        view.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 and full height makes every option in a pay row share the width
        // equally, so two options get half each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0F);
        // Only options after the first get a left margin, giving a thin gap between neighbours and
        // none at the row edge.
        if (group.getChildCount() > 0) {
            params.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.px01);
        }
        view.setLayoutParams(params);
        // The tag is what the click listener reads back: a ListFilter for plan rows, or a
        // CableItem for package rows.
        view.setTag(tag);
        view.setOnClickListener(listener);
        group.addView(view);
    }

    // Copies every item into a new map and empties the source map.
    private HashMap cloneDanmalMap(HashMap map) {
        // Each value goes through the BorrowPlan copy constructor, so the returned map shares no
        // item instances with the source.
        HashMap copy = new HashMap();
        for (String key : (Set<String>) map.keySet()) {
            copy.put(key, new BorrowPlan((BorrowPlan) map.get(key)));
        }
        // Clearing empties the caller's map object itself, so any other reference to that map sees
        // it empty; swapBackupMaps reassigns the fields right after each call.
        map.clear();
        return copy;
    }

    // Copies every item into a new map and empties the source map.
    private HashMap cloneYogumMap(HashMap map) {
        // Same as cloneDanmalMap, using the SohoPlan copy constructor for each value.
        HashMap copy = new HashMap();
        for (String key : (Set<String>) map.keySet()) {
            copy.put(key, new SohoPlan((SohoPlan) map.get(key)));
        }
        map.clear();
        return copy;
    }

    /**
     * Finds a row in a section's inner list by product code, skipping untagged children, and
     * returns null when none matches. Passing the inner list itself also works, since findViewById
     * returns the view itself when its own id matches; selectRelated calls it that way.
     */
    private View findItemView(LinearLayout layout, String productCode) {
        for (int index = 0; index < findListContainer(layout).getChildCount(); index++) {
            View child = findListContainer(layout).getChildAt(index);
            if (child.getTag() != null && ((Plan2) child.getTag()).getProductCode().equals(productCode)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Requests plans of one ServiceType2 for the current carrier and service type, appends one row
     * per result to the section's inner list, updates the section's empty notice and then runs
     * onLoaded.
     */
    private void loadList(ServiceType2 type, ViewGroup group, Runnable onLoaded) {
        if (group.getChildCount() > 0) {
            // The clearing is posted to the main looper instead of running here, so the old rows
            // stay until the main thread gets to it, while the request below is already on its
            // way.
            new Handler(Looper.getMainLooper()).post(() -> clearListContainer(group));
        }
        BaseServerClient client = new DevicePlanLoader(getContext(), DevicePlanLoader.ListMode.LIST, type) {
            // Shows the empty notice only when the inner list ended up with no rows, and picks one
            // of three messages: one for hub or terminal types, one for IOT_FEE, and one for
            // everything else. 0 and 8 are View.VISIBLE and View.GONE.
            private void showEmptyMessage(ServiceType2 itemType, ViewGroup listGroup) {
                boolean empty = IotListDialog.this.findListContainer(listGroup).getChildCount() == 0;
                listGroup.findViewById(R.id.tv_iotlist_empty).setVisibility(empty ? 0 : 8);
                if (empty) {
                    String message = ServiceType2.isIotHubOrTerminal(itemType)
                            ? "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \ub2e8\ub9d0\uae30 \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."
                            : itemType == ServiceType2.IOT_FEE
                            ? "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \uc694\uae08\uc81c \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."
                            : "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \ud328\ud0a4\uc9c0 \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.";
                    ((TextView) listGroup.findViewById(R.id.tv_iotlist_empty)).setText(message);
                }
            }

            private boolean isAllowed(String name) {
                return true;
            }

            @Override
            public void onResult(int code, ServerResult result) {
                // Any status other than Y adds no rows but still updates the empty notice and runs
                // onLoaded, so work chained on onLoaded also runs after a failed load.
                if (result.getStatus().equals("Y")) {
                    for (int index = 0; index < result.getItems().size(); index++) {
                        Plan2 item = (Plan2) result.getItems().get(index);
                        // Both flags passed to createItemView are the negation of the group being
                        // defaultList, so default rows get no visible pay options.
                        if (isAllowed(item.getName()) || group.equals(IotListDialog.this.defaultList)) {
                            View view = IotListDialog.this.createItemView(item,
                                    !group.equals(IotListDialog.this.defaultList),
                                    !group.equals(IotListDialog.this.defaultList));
                            // Default rows get the same background that setItemSelected uses for
                            // selected rows and start hidden; refreshDefaultList shows only those
                            // the selected package contains.
                            if (group.equals(IotListDialog.this.defaultList)) {
                                view.setBackgroundColor(-1381654);
                                view.setVisibility(View.GONE);
                            }
                            IotListDialog.this.findListContainer(group).addView(view);
                        }
                    }
                }
                showEmptyMessage(type, group);
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        };
        // Request parameters: the carrier code, the type name, and Y or N for whether serviceType
        // is SOHO.
        client.addParam("tk_idx", MobileCarrier.toCode(carrier));
        client.addParam("cd_model_type", type.name());
        client.addParam("cd_isSOHO", serviceType.equals(ServiceType.SOHO) ? "Y" : "N");
        client.request(true, false);
    }

    private void startBackgroundLoad() {
        // Shows a wait dialog and hands it, together with this dialog, to PackageLoader on a new
        // thread.
        WaitDialog waitDialog = new WaitDialog(getContext());
        waitDialog.show();
        Thread thread = new Thread(new PackageLoader(this, waitDialog));
        // As a daemon, the thread does not keep the process alive on its own.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sums the quantities (sortOrder) of selected danmal items in one category. The category comes
     * from three name keywords, and an item with none of them is NORMAL. Items whose isSelected
     * flag is set are skipped, and IOT_HUB items count only when includeHub is true. Example: two
     * NORMAL devices with quantities 2 and 3 give 5 for NORMAL and 0 for the rest.
     */
    private int countSelectedByType(boolean includeHub, String type) {
        int count = 0;
        for (String key : (Set<String>) selectedDanmals.keySet()) {
            BorrowPlan item = (BorrowPlan) selectedDanmals.get(key);
            boolean air = item.getName().contains("\uc5d0\uc5b4\ub2e5\ud130");
            boolean cam = item.getName().contains("\ud648\ucea0");
            boolean tracker = item.getName().contains("\ud2b8\ub798\ucee4");
            boolean normal = !air && !cam && !tracker;
            if ((air && type.equals("AIR") || cam && type.equals("CAM") || normal && type.equals("NORMAL")
                    || tracker && type.equals("STRACKER")) && !item.isSelected()
                    && (includeHub || item.getNetwork() != ServiceType2.IOT_HUB)) {
                count += item.getSortOrder();
            }
        }
        return count;
    }

    private Comparator getRankComparator() {
        // The comparator is built once and reused. Elements must be DiscountComparator, or compare
        // throws ClassCastException.
        if (rankComparator == null) {
            rankComparator = new Comparator() {
                // Higher rank first
                public int compareRank(DiscountComparator first, DiscountComparator second) {
                    // Higher rank sorts first and equal ranks return 0. Example: ranks 1, 3, 2
                    // sort to 3, 2, 1, and Collections.sort keeps tied elements in their input
                    // order.
                    return first.getRank() > second.getRank() ? -1 : (first.getRank() < second.getRank() ? 1 : 0);
                }

                @Override
                public int compare(Object first, Object second) {
                    return compareRank((DiscountComparator) first, (DiscountComparator) second);
                }
            };
        }
        return rankComparator;
    }

    private ViewGroup findListContainer(ViewGroup group) {
        // Every section keeps its rows in a child with id ll_iotlist_list. This returns that
        // child, or the group itself when the group is that child.
        return (ViewGroup) group.findViewById(R.id.ll_iotlist_list);
    }

    /**
     * Builds the choices for a quantity picker: only 1 for names matching the CCTV keyword
     * combination or the keyword applySelection checks for hasFeeder, otherwise 1 to 5.
     */
    private String[] getCountOptions(String name) {
        int size;
        if (name.contains("CCTV") && name.contains("\ud648") && name.contains("\ubbf8\ub2c8")
                || name.contains("\uc6d0\uaca9\uae09\uc2dd\uae30")) {
            size = 1;
        } else {
            size = 5;
        }
        String[] options = new String[size];
        // Options are 1-based strings: index 0 holds "1", so size 5 yields "1" through "5".
        for (int index = 0; index < size; index++) {
            options[index] = String.valueOf(index + 1);
        }
        return options;
    }

    private View.OnClickListener createItemClickListener() {
        // Each call returns a new listener. Its row and selectedItem fields are scratch state set
        // at the start of onClick and read later by the customize-dialog callback.
        return new View.OnClickListener() {

            // The row owning the clicked option, kept so applySelection can update it when the
            // customize dialog returns.
            View row;
            Plan2 selectedItem;

            // Runs when the customize dialog is confirmed. It rewrites the package's cable list,
            // deselects every other package row, resets rows that now conflict with the package,
            // and selects or clears the package depending on whether the dialog returned anything.
            private void applySelection(IotCustomizeDialog dialog, Plan2 item, CableItem option) {
                HashMap chosen = dialog.getSelectedItems();
                ArrayList list = new ArrayList();
                for (String key : (Set<String>) chosen.keySet()) {
                    list.add((CableItem) chosen.get(key));
                }
                // The cable list is replaced by option plus the chosen cables only when the dialog
                // returned something. An empty result leaves the list as it was, and the addAll
                // below then adds nothing.
                if (list.size() > 0) {
                    item.getItems().clear();
                    item.getItems().add(option);
                }
                item.getItems().addAll(list);

                // Clears every other package row, its pay options and its package state, so only
                // the customized package can stay selected.
                for (int index = 0;
                     index < IotListDialog.this.findListContainer(IotListDialog.this.packageList).getChildCount();
                     index++) {
                    View child = IotListDialog.this.findListContainer(IotListDialog.this.packageList)
                            .getChildAt(index);
                    Plan2 tag = (Plan2) child.getTag();
                    if (tag != null && !tag.getProductCode().equals(item.getProductCode())) {
                        child.setSelected(false);
                        ViewGroup payTypes = IotListDialog.this.getPayTypeLayout(child);
                        for (int payIndex = 0; payIndex < payTypes.getChildCount(); payIndex++) {
                            payTypes.getChildAt(payIndex).setSelected(false);
                        }
                        if (tag.getNetwork() == ServiceType2.IOT_PACKAGE) {
                            IotListDialog.this.setPackageSelected(false, tag, child, null);
                        }
                    }
                }

                // hasFeeder is set when any chosen cable's subtitle contains the keyword and that
                // cable's count is above zero.
                boolean hasFeeder = false;
                for (int index = 0; index < list.size(); index++) {
                    if (((CableItem) list.get(index)).getSubtitle().contains("\uc6d0\uaca9\uae09\uc2dd\uae30")
                            && ((CableItem) list.get(index)).getCount() > 0) {
                        hasFeeder = true;
                    }
                }

                ViewGroup[] groups = new ViewGroup[] {
                        IotListDialog.this.findListContainer(IotListDialog.this.yogumList),
                        IotListDialog.this.findListContainer(IotListDialog.this.danmalList)
                };

                for (int groupIndex = 0; groupIndex < 2; groupIndex++) {
                    for (int index = 0; index < groups[groupIndex].getChildCount(); index++) {
                        View child = groups[groupIndex].getChildAt(index);
                        Plan2 tag = (Plan2) child.getTag();
                        boolean selected = IotListDialog.this.selectedYogums.containsKey(tag.getProductCode())
                                || IotListDialog.this.selectedDanmals.containsKey(tag.getProductCode());
                        // When the package now includes that item, fee and danmal rows with the
                        // same keyword and a nonzero quantity drop to quantity 0 and are painted
                        // unselected. Example: a selected row with quantity 1 becomes 0 and
                        // unselected.
                        if (hasFeeder && tag.getName().contains("\uc6d0\uaca9\uae09\uc2dd\uae30")
                                && tag.getSortOrder() > 0) {
                            tag.setSortOrder(0);
                            selected = false;
                        }
                        child.setSelected(selected);
                        // The filter is rebuilt from enabled2, which setItemSelected sets only for
                        // DIRECT, so each row keeps the pay option it had.
                        IotListDialog.this.setItemSelected(selected, tag, child,
                                tag.isEnabled2() ? ListFilter.DIRECT : ListFilter.HALBU);
                    }
                }

                // setPackageSelected removes IOT_HUB_PACKAGE cables and appends option again; the
                // default list and the summary are then redrawn from the resulting cable list.
                IotListDialog.this.setPackageSelected(!chosen.isEmpty(), item, row, option);
                IotListDialog.this.refreshDefaultList();
                IotListDialog.this.refreshInfoTextViews();
            }

            private void openCustomizeDialog(Plan2 item, CableItem option) {
                // Opens IotCustomizeDialog for the package. It is prefilled with the package's
                // IOT_TER cables only when the currently selected package and this one both
                // contain the same keyword-plus-Family or keyword-plus-Pet string; otherwise it
                // starts empty.
                String name = item.getName();
                IotCustomizeDialog.Builder builder = new IotCustomizeDialog.Builder(IotListDialog.this.carrier, name);
                HashMap items = new HashMap();
                SohoPlan current = IotListDialog.this.selectedPackage;
                if (current != null && (current.getName().contains("\ub3cc\ubd04\uc774 Family")
                        && item.getName().contains("\ub3cc\ubd04\uc774 Family")
                        || IotListDialog.this.selectedPackage.getName().contains("\ub3cc\ubd04\uc774 Pet")
                        && item.getName().contains("\ub3cc\ubd04\uc774 Pet"))) {
                    for (CableItem cable : item.getItems()) {
                        if (cable.getKind() == ServiceType2.IOT_TER) {
                            items.put(cable.getTitle(), cable);
                        }
                    }
                }
                builder.setItems(items);
                IotCustomizeDialog dialog = builder.create();
                // The callback captures the dialog, the package and the clicked option; nothing in
                // this dialog changes until it fires.
                dialog.setOkCallback(() -> applySelection(dialog, item, option));
                dialog.show(IotListDialog.this.getChildFragmentManager(), IotCustomizeDialog.class.getSimpleName());
            }

            @Override
            public void onClick(View view) {
                // view is a pay option: its parent is the pay-type layout and its grandparent is
                // the row, whose tag is the Plan2. This relies on the pay layout being a direct
                // child of the row root.
                ViewGroup parent = (ViewGroup) view.getParent().getParent().getParent();
                this.selectedItem = (Plan2) (this.row = (View) view.getParent().getParent()).getTag();
                // canSelect is a hook for subclasses; when it refuses, the click only shows a
                // toast.
                if (!IotListDialog.this.canSelect(this.selectedItem)) {
                    ToastHelper.showCentered(IotListDialog.this.getContext(),
                            "\uc120\ud0dd \ubd88\uac00\ub2a5\ud55c \ub2e8\ub9d0\uc785\ub2c8\ub2e4");
                    return;
                }
                // In package mode an IOT_FEE row cannot be picked until at least one danmal item
                // is selected.
                if (this.selectedItem.getNetwork() == ServiceType2.IOT_FEE && IotListDialog.this.isPackageMode()
                        && IotListDialog.this.selectedDanmals.size() == 0) {
                    ToastHelper.showCentered(IotListDialog.this.getContext(),
                            "\ub2e8\ub9d0\uae30 \uc0c1\ud488\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                    return;
                }

                // Packages whose names contain the keyword together with Pet or Family always go
                // through the customize dialog, whatever the option's current state.
                if (this.selectedItem.getNetwork() == ServiceType2.IOT_PACKAGE
                        && (this.selectedItem.getName().contains("\ub3cc\ubd04\uc774")
                        && this.selectedItem.getName().contains("Pet")
                        || this.selectedItem.getName().contains("\ub3cc\ubd04\uc774")
                        && this.selectedItem.getName().contains("Family"))) {
                    this.openCustomizeDialog(this.selectedItem, (CableItem) view.getTag());
                } else if (!view.isSelected()) {
                    // In package mode, IOT_TER rows require a selected package first.
                    if (IotListDialog.this.selectedPackage == null && IotListDialog.this.isPackageMode()
                            && this.selectedItem.getNetwork() == ServiceType2.IOT_TER) {
                        ToastHelper.showCentered(IotListDialog.this.getContext(),
                                "\ud328\ud0a4\uc9c0 \uc0c1\ud488\uc744 \uba3c\uc800 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
                        return;
                    }

                    // deselectType runs before selecting, so conflicting rows of the same kind are
                    // cleared first. In the reverse order the row just selected would be cleared
                    // too, because it matches its own keyword or exclusivity.
                    IotListDialog.this.deselectType(this.selectedItem);
                    if (this.selectedItem.getNetwork() == ServiceType2.IOT_PACKAGE) {
                        IotListDialog.this.setPackageSelected(true, this.selectedItem, this.row,
                                (CableItem) view.getTag());
                    } else {
                        // The option's tag is the chosen ListFilter, which setItemSelected turns
                        // into enabled2 and the highlighted pay option.
                        IotListDialog.this.setItemSelected(true, this.selectedItem, this.row,
                                (ListFilter) view.getTag());
                        // selectRelated then selects the rows named by this item's cables.
                        IotListDialog.this.selectRelated(this.selectedItem);
                    }
                } else {
                    // A hub cannot be deselected while any selected danmal item has its isSelected
                    // flag set; the OK handler treats the same flagged items as needing a hub.
                    if (this.selectedItem.getNetwork() == ServiceType2.IOT_HUB) {
                        int hubRequiredCount = 0;
                        for (String key : (Set<String>) IotListDialog.this.selectedDanmals.keySet()) {
                            if (((Plan2) IotListDialog.this.selectedDanmals.get(key)).isSelected()) {
                                hubRequiredCount++;
                            }
                        }
                        if (hubRequiredCount > 0) {
                            ToastHelper.showCentered(IotListDialog.this.getContext(),
                                    IotListDialog.this.hubLabel + " \ud544\uc218 \ub2e8\ub9d0\uae30\uc785\ub2c8\ub2e4");
                            return;
                        }
                    }

                    if (this.selectedItem.getNetwork() == ServiceType2.IOT_PACKAGE) {
                        IotListDialog.this.setPackageSelected(false, this.selectedItem, this.row, null);
                    } else {
                        IotListDialog.this.setItemSelected(false, this.selectedItem, this.row, null);
                    }
                }

                // Only package changes alter which default rows are shown.
                if (this.selectedItem.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    IotListDialog.this.refreshDefaultList();
                }

                // view.isSelected() is read after the update above, so it gives the new state.
                // After a deselection it is false, which makes onSelectionChanged also run
                // removeUnavailableItems. In the customize branch the option is not touched yet,
                // so it still gives the old state.
                IotListDialog.this.onSelectionChanged(view.isSelected(), IotListDialog.this.isPackageMode());
                IotListDialog.this.refreshInfoTextViews();
            }
        };
    }

    private ViewGroup getContainerForType(ServiceType2 type) {
        // Maps a network type to its section; any other type, IOT_HUB_PACKAGE included, yields
        // null.
        switch (type) {
            case IOT_PACKAGE:
                return this.packageList;
            case IOT_FEE:
                return this.yogumList;
            case IOT_HUB:
                return this.hubList;
            case IOT_TER:
                return this.danmalList;
            default:
                return null;
        }
    }

    private LinearLayout getPayTypeLayout(View view) {
        return (LinearLayout) view.findViewById(R.id.ll_iotlist_item_paytype);
    }

    private boolean isPayTypeSelected(LinearLayout layout, String productCode) {
        // True when any pay option of the row with this product code is selected. Precondition:
        // that row exists; selectRelated checks this before calling.
        ViewGroup payTypes = this.getPayTypeLayout((ViewGroup) this.findItemView(layout, productCode));

        for (int index = 0; index < payTypes.getChildCount(); ++index) {
            if (payTypes.getChildAt(index).isSelected()) {
                return true;
            }
        }

        return false;
    }

    private void clearListContainer(ViewGroup group) {
        // Removes every row from the section's inner list; the section view itself stays.
        this.findListContainer(group).removeAllViews();
    }

    private void onModeButtonClicked(View button) {
        // Clicking the button of the mode already shown does nothing. Switching is refused with a
        // toast when the target mode has nothing to show: no package rows, or for normal mode an
        // empty IOT_FEE or danmal list.
        if (!button.isSelected()) {
            if (button.equals(this.packageModeButton)
                    && this.findListContainer(this.packageList).getChildCount() == 0) {
                ToastHelper.showCentered(getContext(),
                        "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \ud328\ud0a4\uc9c0 \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
            } else if (button.equals(this.normalModeButton)
                    && (this.findListContainer(this.yogumList).getChildCount() == 0
                    || this.findListContainer(this.danmalList).getChildCount() == 0)) {
                ToastHelper.showCentered(getContext(),
                        "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \ub2e8\uc77c \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.");
            } else {
                // Both scroll views return to the top, so the new mode's lists start at their
                // first rows.
                requireView().findViewById(R.id.sv_iotlist_yogum).scrollTo(0, 0);
                requireView().findViewById(R.id.sv_iotlist_danmal).scrollTo(0, 0);
                // The swap must come before updateTitles, which repaints and re-tags rows from
                // whatever the maps hold at that moment.
                this.swapBackupMaps();
                this.updateTitles(button.getId() == this.normalModeButton.getId());
                ViewGroup[] groups = new ViewGroup[] {
                        this.packageList, this.yogumList, this.hubList, this.danmalList, this.defaultList
                };

                // A pass over all five sections. Any exception in it is swallowed, so the switch
                // still reaches refreshInfoTextViews.
                for (int groupIndex = 0; groupIndex < 5; ++groupIndex) {
                    for (int index = 0; index < this.findListContainer(groups[groupIndex]).getChildCount(); ++index) {
                        View container = this.findListContainer(groups[groupIndex]);
                        Plan2 tag = (Plan2) container.getTag();

                        try {
                            this.setItemSelected(this.selectedYogums.containsKey(tag.getProductCode())
                                            || this.selectedDanmals.containsKey(tag.getProductCode()),
                                    tag, container, tag.isEnabled2() ? ListFilter.DIRECT : ListFilter.HALBU);
                        } catch (Exception ignored) {
                        }
                    }
                }

                this.refreshInfoTextViews();
            }
        }
    }

    /**
     * Keeps IOT_FEE and danmal selections paired by category. For each of the three keyword pairs,
     * if only one side has a selected item containing its keyword, every row with that keyword in
     * both lists is deselected. The names of those that had been selected go into one toast.
     * Example: a selected fee with the first pair's fee keyword, but no danmal with the matching
     * keyword, clears those rows and names the fee.
     */
    private void removeUnavailableItems() {
        ViewGroup[] groups = new ViewGroup[] {
                this.yogumList, this.danmalList
        };
        String[] yogumKeywords = new String[] {
                "\uc5d0\uc5b4\ub2e5\ud130", "\ud648\ucea0", "LTE-M \uc120\ubd88 99"
        };
        String[] danmalKeywords = new String[] {
                "\uc5d0\uc5b4\ub2e5\ud130", "\ud648\ucea0", "\ud2b8\ub798\ucee4"
        };
        boolean[] yogumFound = new boolean[3];
        boolean[] danmalFound = new boolean[3];
        StringBuilder removedNames = new StringBuilder();

        // The found flags for pair i are complete after the two scans in the same pass, before the
        // mismatch test reads them.
        for (int keywordIndex = 0; keywordIndex < 3; ++keywordIndex) {
            for (Plan2 item : (Collection<Plan2>) this.selectedYogums.values()) {
                if (item.getName().contains(yogumKeywords[keywordIndex])) {
                    yogumFound[keywordIndex] = true;
                }
            }

            for (Plan2 item : (Collection<Plan2>) this.selectedDanmals.values()) {
                if (item.getName().contains(danmalKeywords[keywordIndex])) {
                    danmalFound[keywordIndex] = true;
                }
            }

            boolean yogumSelected = yogumFound[keywordIndex];
            if (yogumSelected && !danmalFound[keywordIndex] || danmalFound[keywordIndex] && !yogumSelected) {
                for (int groupIndex = 0; groupIndex < 2; ++groupIndex) {
                    String keyword = groups[groupIndex].equals(this.yogumList)
                            ? yogumKeywords[keywordIndex] : danmalKeywords[keywordIndex];

                    // Each list is searched with its own keyword of the pair; findViewsByName
                    // upper-cases the keyword before matching the formatted name.
                    for (View view : this.findViewsByName((LinearLayout) groups[groupIndex], keyword)) {
                        Plan2 tag = (Plan2) view.getTag();
                        // The name is recorded before deselecting, because setItemSelected removes
                        // the product code from the maps.
                        if (this.selectedYogums.containsKey(tag.getProductCode())
                                || this.selectedDanmals.containsKey(tag.getProductCode())) {
                            if (removedNames.length() > 0) {
                                removedNames.append(", ");
                            }
                            removedNames.append(tag.getName());
                        }

                        // With selected false every pay option is cleared, whatever filter is
                        // passed.
                        this.setItemSelected(false, tag, view, ListFilter.ALL);
                    }
                }
            }
        }

        if (removedNames.length() > 0) {
            ToastHelper.showCentered(getContext(),
                    removedNames.toString() + " \uc0c1\ud488\uc774 \uc790\ub3d9 \ud574\uc81c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
        }
    }

    /**
     * Recomputes IOT_FEE row quantities from the selected danmal quantities per category, so fee
     * quantities follow device quantities. In package mode any categorized fee row with a positive
     * count becomes selected; in normal mode only rows already selected can stay selected.
     */
    private void updateYogumSelection(boolean includeHub, boolean packageMode) {
        HashMap counts = new HashMap();
        counts.put("NORMAL", this.countSelectedByType(includeHub, "NORMAL"));
        counts.put("AIR", this.countSelectedByType(includeHub, "AIR"));
        counts.put("CAM", this.countSelectedByType(includeHub, "CAM"));
        counts.put("STRACKER", this.countSelectedByType(includeHub, "STRACKER"));

        for (int index = 0; index < this.findListContainer(this.yogumList).getChildCount(); ++index) {
            View child = this.findListContainer(this.yogumList).getChildAt(index);
            if (child.getTag() != null) {
                Plan2 tag = (Plan2) child.getTag();
                boolean selected = true;
                String type;
                // Category comes from the name: the air keyword, then the cam keyword, otherwise
                // the carrier rules below. A row left with a null type is not touched.
                if (tag.getName().contains("\uc5d0\uc5b4\ub2e5\ud130")) {
                    type = "AIR";
                } else if (tag.getName().contains("\ud648\ucea0")) {
                    type = "CAM";
                } else {
                    type = null;
                    // For isSkGroup carriers, rows without the excluded keyword count as STRACKER
                    // when the formatted name has LTE-M and the name has 99, else NORMAL. They get
                    // a type only if the row is selected or no fee is selected at all.
                    if (MobileCarrier.isSkGroup(this.carrier)
                            && !tag.getNameFormatted(true).contains("\ubaa8\ub450\uc4f0\uae30")) {
                        boolean tracker = tag.getNameFormatted(true).contains("LTE-M")
                                && tag.getName().contains("99");
                        if (this.selectedYogums.containsKey(tag.getProductCode())) {
                            type = tracker ? "STRACKER" : "NORMAL";
                        } else if (this.selectedYogums.size() == 0) {
                            type = tracker ? "STRACKER" : "NORMAL";
                        }
                    } else if (this.carrier == MobileCarrier.KT && tag.getName().contains("\ud648\ub9e4\ub2c8\uc800")) {
                        type = "NORMAL";
                    }
                }

                if (type != null) {
                    int count;
                    // Package mode uses the category sum as is. In normal mode, a NORMAL row gets
                    // at least 1 if selected and 0 otherwise; other categories give 1 to a
                    // selected row whose sum is 0, and the sum otherwise. Example: normal mode, a
                    // selected NORMAL row and NORMAL devices summing to 3 give quantity 3; with no
                    // NORMAL devices it gives 1.
                    if (packageMode) {
                        count = (Integer) counts.get(type);
                    } else if (type.equals("NORMAL")) {
                        if (this.selectedYogums.containsKey(tag.getProductCode())) {
                            count = Math.max(1, (Integer) counts.get(type));
                        } else {
                            count = 0;
                        }
                    } else if (this.selectedYogums.containsKey(tag.getProductCode())
                            && (Integer) counts.get(type) == 0) {
                        count = 1;
                    } else {
                        count = (Integer) counts.get(type);
                    }

                    tag.setSortOrder(count);
                    // Package mode deselects at a count of 0 or below. Normal mode also deselects
                    // every row not already selected, so a positive count never adds a row there.
                    if (packageMode ? count <= 0 : !this.selectedYogums.containsKey(tag.getProductCode()) || count <= 0) {
                        selected = false;
                    }

                    // HALBU only when the row was not direct and its category2 is not DIRECT;
                    // otherwise DIRECT, so DIRECT-only rows stay DIRECT.
                    this.setItemSelected(selected, tag, child,
                            !tag.isEnabled2() && tag.getCategory2() != ListFilter.DIRECT
                                    ? ListFilter.HALBU : ListFilter.DIRECT);
                }
            }
        }
    }

    private void deselectType(Plan2 item) {
        // Clears rows in the item's own section that conflict with it, before it gets selected.
        // Packages, hubs, and isSkGroup IOT_FEE rows containing the starting keyword are
        // exclusive. The keyword becomes the cam keyword if the name has it, stays as the starting
        // keyword if the name has that, and is null otherwise.
        ViewGroup group = this.findListContainer(this.getContainerForType(item.getNetwork()));
        String keyword = "\uc2a4\ub9c8\ud2b8\ud648";
        boolean exclusive = MobileCarrier.isSkGroup(this.carrier) && item.getNetwork() == ServiceType2.IOT_FEE
                && item.getName().contains("\uc2a4\ub9c8\ud2b8\ud648")
                || item.getNetwork() == ServiceType2.IOT_PACKAGE || item.getNetwork() == ServiceType2.IOT_HUB;

        if (item.getName().contains("\ud648\ucea0")) {
            keyword = "\ud648\ucea0";
        } else if (!item.getName().contains("\uc2a4\ub9c8\ud2b8\ud648")) {
            keyword = null;
        }

        // Neither exclusive nor keyworded means nothing to clear, so several such rows can be
        // selected together.
        if (!exclusive && StringUtils.isEmpty(keyword)) {
            return;
        }

        for (int index = 0; index < group.getChildCount(); ++index) {
            View child = group.getChildAt(index);
            Plan2 tag = (Plan2) child.getTag();
            // A null keyword only gets past the check above for exclusive items, and then every
            // row of the section is cleared; otherwise only rows whose name contains the keyword.
            // Example: a hub with neither keyword clears all hub rows; a danmal with the cam
            // keyword clears only cam rows.
            if (keyword == null || tag.getName().contains(keyword)) {
                child.setSelected(false);
                ViewGroup payTypes = this.getPayTypeLayout(child);

                for (int payIndex = 0; payIndex < payTypes.getChildCount(); ++payIndex) {
                    payTypes.getChildAt(payIndex).setSelected(false);
                }

                Plan2 childItem = (Plan2) child.getTag();
                // Packages go through setPackageSelected, which also sets selectedPackage to null.
                if (childItem.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    this.setPackageSelected(false, (Plan2) child.getTag(), child, null);
                } else {
                    this.setItemSelected(false, (Plan2) child.getTag(), child,
                            childItem.getCategory2() == ListFilter.DIRECT ? ListFilter.DIRECT : ListFilter.HALBU);
                }
            }
        }
    }

    /**
     * Auto-selects the rows named by the item's cables: a cable's title is the product code of the
     * row, and its kind picks the section. Rows that already have a pay option selected are left
     * alone. New selections use HALBU unless the row's category2 is DIRECT, and their subtitles
     * are listed in one toast.
     */
    private void selectRelated(Plan2 item) {
        StringBuilder selectedNames = new StringBuilder();

        for (CableItem cable : item.getItems()) {
            LinearLayout layout = (LinearLayout) this.getContainerForType(cable.getKind());
            // If a cam cable points at the danmal list and a danmal with the cam keyword is
            // already selected, the method returns at once, so later cables are not handled and no
            // toast is shown.
            if (layout.equals(this.danmalList) && cable.getSubtitle().contains("\ud648\ucea0")) {
                for (String key : (Set<String>) this.selectedDanmals.keySet()) {
                    if (((BorrowPlan) this.selectedDanmals.get(key)).getName().contains("\ud648\ucea0")) {
                        return;
                    }
                }
            }

            View view = this.findItemView((LinearLayout) this.findListContainer(layout), cable.getTitle());
            if (view != null) {
                Plan2 tag = (Plan2) view.getTag();
                if (!this.isPayTypeSelected(layout, cable.getTitle())) {
                    ListFilter filter;
                    if (tag.getCategory2() != ListFilter.DIRECT) {
                        filter = ListFilter.HALBU;
                    } else {
                        filter = ListFilter.DIRECT;
                    }

                    this.setItemSelected(true, tag, view, filter);
                    if (selectedNames.length() > 0) {
                        selectedNames.append(", ");
                    }

                    selectedNames.append(cable.getSubtitle());
                }
            }
        }

        if (selectedNames.length() > 0) {
            ToastHelper.showCentered(getContext(),
                    selectedNames.toString() + " \uc0c1\ud488\uc774 \uc790\ub3d9 \uc120\ud0dd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
        }
    }

    private void refreshInfoTextViews() {
        // Rebuilds the five summary lines from the current selection: every text is cleared,
        // refilled, and then each line's container is hidden when its text is empty.
        if (getParentFragmentManager() != null) {
            TextView packageView = (TextView) requireView().findViewById(R.id.rl_iotlist_info_package)
                    .findViewById(R.id.tv_iotlist_info_name);
            TextView yogumHalbuView = (TextView) requireView().findViewById(R.id.rl_iotlist_info_yogum_halbu)
                    .findViewById(R.id.tv_iotlist_info_name);
            TextView yogumDirectView = (TextView) requireView().findViewById(R.id.rl_iotlist_info_yogum_direct)
                    .findViewById(R.id.tv_iotlist_info_name);
            TextView danmalHalbuView = (TextView) requireView().findViewById(R.id.rl_iotlist_info_danmal_halbu)
                    .findViewById(R.id.tv_iotlist_info_name);
            TextView danmalDirectView = (TextView) requireView().findViewById(R.id.rl_iotlist_info_danmal_direct)
                    .findViewById(R.id.tv_iotlist_info_name);
            packageView.setText("");
            yogumHalbuView.setText("");
            yogumDirectView.setText("");
            danmalHalbuView.setText("");
            danmalDirectView.setText("");
            // The package line is filled only in package mode. Example: package P with cables A
            // (rank 1, count 1) and B (rank 2, count 3) reads P(B 3 plus the unit suffix, A):
            // higher rank comes first, and a count appears only above 1.
            if (this.selectedPackage != null && this.isPackageMode()) {
                ArrayList cables = new ArrayList(this.selectedPackage.getItems());
                Collections.sort(cables, this.getRankComparator());
                StringBuilder builder = new StringBuilder(this.selectedPackage.getName());
                builder.append("(");

                for (int index = 0; index < cables.size(); ++index) {
                    CableItem cable = (CableItem) cables.get(index);
                    if (index > 0) {
                        builder.append(", ");
                    }

                    String name = cable.getSubtitle();
                    if (cable.getCount() > 1) {
                        name = name + " " + cable.getCount() + "\uac1c";
                    }

                    builder.append(name);
                }

                packageView.setText(builder.append(")").toString());
            } else {
                packageView.setText("");
            }

            ArrayList lists = new ArrayList();
            // IOT_FEE items keep HashMap order; only danmal items are sorted by rank.
            ArrayList yogums = new ArrayList(this.selectedYogums.values());
            ArrayList danmals = new ArrayList(this.selectedDanmals.values());
            lists.add(yogums);
            Collections.sort(danmals, this.getRankComparator());
            lists.add(danmals);

            Iterator iterator = lists.iterator();
            while (iterator.hasNext()) {
                for (Plan2 item : (ArrayList<Plan2>) iterator.next()) {
                    TextView target;
                    // The line is chosen by billing kind and by enabled2, which is true only for
                    // DIRECT, so each item lands on exactly one of the four lines.
                    if (ServiceType2.isIotBilled(item.getNetwork())) {
                        if (item.isEnabled2()) {
                            target = yogumDirectView;
                        } else {
                            target = yogumHalbuView;
                        }
                    } else if (item.isEnabled2()) {
                        target = danmalDirectView;
                    } else {
                        target = danmalHalbuView;
                    }

                    StringBuilder builder = new StringBuilder(target.getText().toString());
                    if (builder.length() != 0) {
                        builder.append(", ");
                    }

                    builder.append(item.getName());
                    // The quantity is appended only above 1, the same rule as for package cables.
                    if (item.getSortOrder() > 1) {
                        builder.append(" ");
                        builder.append(item.getSortOrder() + "\uac1c");
                    }

                    target.setText(builder.toString());
                }
            }

            // When all five are empty only the empty notice shows; otherwise each line's parent is
            // shown just when its text is non-empty.
            if (packageView.length() == 0 && yogumHalbuView.length() == 0 && yogumDirectView.length() == 0
                    && danmalHalbuView.length() == 0 && danmalDirectView.length() == 0) {
                requireView().findViewById(R.id.tv_iotlist_info_empty).setVisibility(View.VISIBLE);
                ((View) packageView.getParent()).setVisibility(View.GONE);
                ((View) yogumHalbuView.getParent()).setVisibility(View.GONE);
                ((View) yogumDirectView.getParent()).setVisibility(View.GONE);
                ((View) danmalHalbuView.getParent()).setVisibility(View.GONE);
                ((View) danmalDirectView.getParent()).setVisibility(View.GONE);
            } else {
                requireView().findViewById(R.id.tv_iotlist_info_empty).setVisibility(View.GONE);
                ((View) packageView.getParent())
                        .setVisibility(packageView.length() == 0 ? View.GONE : View.VISIBLE);
                ((View) yogumHalbuView.getParent())
                        .setVisibility(yogumHalbuView.length() == 0 ? View.GONE : View.VISIBLE);
                ((View) yogumDirectView.getParent())
                        .setVisibility(yogumDirectView.length() == 0 ? View.GONE : View.VISIBLE);
                ((View) danmalHalbuView.getParent())
                        .setVisibility(danmalHalbuView.length() == 0 ? View.GONE : View.VISIBLE);
                ((View) danmalDirectView.getParent())
                        .setVisibility(danmalDirectView.length() == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void refreshDefaultList() {
        // Shows the default rows that the selected package contains, using that cable's count as
        // quantity, and hides and zeroes the rest. Cable titles are matched against row product
        // codes.
        Plan2 current = this.selectedPackage;
        HashMap cables = new HashMap();
        if (current != null) {
            for (CableItem cable : current.getItems()) {
                cables.put(cable.getTitle(), cable);
            }
        }

        String message = "";
        for (int index = 0; index < this.findListContainer(this.defaultList).getChildCount(); ++index) {
            View child = this.findListContainer(this.defaultList).getChildAt(index);
            Plan2 tag = (Plan2) child.getTag();
            if (cables.containsKey(tag.getProductCode())) {
                CableItem cable = (CableItem) cables.get(tag.getProductCode());
                tag.setSortOrder(cable.getCount());
                ((TextView) child.findViewById(R.id.btn_iotlist_item_count)).setText("" + cable.getCount());
                child.setVisibility(View.VISIBLE);
            } else {
                tag.setSortOrder(0);
                ((TextView) child.findViewById(R.id.btn_iotlist_item_count)).setText("0");
                child.setVisibility(View.GONE);
            }
        }

        // Message priority: no default rows at all, then no package, then a package whose only
        // cable is IOT_HUB_PACKAGE. Example: one IOT_HUB_PACKAGE cable leaves nonHubCount at 0 and
        // gives the third message; one IOT_TER cable gives 1 and no message. Any other case leaves
        // the message empty and hides the notice.
        if (this.findListContainer(this.defaultList).getChildCount() == 0) {
            message = "\ud604\uc7ac \uc81c\uacf5\ud558\ub294 \ub2e8\ub9d0\uae30 \uc0c1\ud488\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.";
        } else if (current == null) {
            message = "\ud328\ud0a4\uc9c0 \uc0c1\ud488\uc744 \uc120\ud0dd\ud574\uc8fc\uc138\uc694.";
        } else if (current.getItems().size() == 1) {
            int nonHubCount = 0;
            for (CableItem cable : current.getItems()) {
                if (cable.getKind() != ServiceType2.IOT_HUB_PACKAGE) {
                    ++nonHubCount;
                }
            }

            if (nonHubCount == 0) {
                message = "\ud328\ud0a4\uc9c0 \uae30\ubcf8 \uc120\ud0dd \ub2e8\ub9d0\uae30\uac00 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.";
            }
        }

        ((TextView) this.defaultList.findViewById(R.id.tv_iotlist_empty)).setText(message);
        if (StringUtils.isEmpty(message)) {
            this.defaultList.findViewById(R.id.tv_iotlist_empty).setVisibility(View.GONE);
        } else {
            this.defaultList.findViewById(R.id.tv_iotlist_empty).setVisibility(View.VISIBLE);
        }
    }

    private void setLayoutVisibility(boolean normalMode) {
        // Normal mode shows the hub section; package mode shows the package and default sections
        // instead. The fee and danmal sections stay visible in both modes.
        this.packageList.setVisibility(normalMode ? View.GONE : View.VISIBLE);
        this.defaultList.setVisibility(normalMode ? View.GONE : View.VISIBLE);
        this.hubList.setVisibility(normalMode ? View.VISIBLE : View.GONE);
        this.yogumList.setVisibility(View.VISIBLE);
        this.danmalList.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.dlg_cablechoice_iot_new, container, false);
    }

    protected View[] findViewsByName(LinearLayout layout, String name) {
        // An empty exclusion means only the name test applies.
        return this.findViewsByNameExcluding(layout, name, "");
    }

    /**
     * Matches rows whose formatted name contains the upper-cased name and, when excluded is
     * non-empty, does not contain excluded, which is compared as given. Untagged rows are skipped.
     */
    protected View[] findViewsByNameExcluding(LinearLayout layout, String name, String excluded) {
        ArrayList views = new ArrayList();
        ViewGroup container = (LinearLayout) this.findListContainer(layout);

        for (int index = 0; index < container.getChildCount(); ++index) {
            View child = container.getChildAt(index);
            Plan2 tag = (Plan2) child.getTag();
            if (tag != null && tag.getNameFormatted(true).contains(name.toUpperCase())
                    && (StringUtils.isEmpty(excluded)
                    || !StringUtils.isEmpty(excluded) && !tag.getNameFormatted(true).contains(excluded))) {
                views.add(child);
            }
        }

        return (View[]) views.toArray(new View[views.size()]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument keys are the ones IotListDialogBuilder.build writes.
        this.carrier = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        this.yogumItems = StringUtils.getParcelableList(getArguments(), "_P_YOGUM_LIST", SohoPlan.class);
        this.danmalItems = StringUtils.getParcelableList(getArguments(), "_P_DANMAL_LIST", BorrowPlan.class);
        this.serviceType = StringUtils.getSerializable(getArguments(), "_P_SOHO_TYPE", ServiceType.class);
        this.carrierName = ActCableDetail.getServiceTypeName(this.carrier);
        this.hubLabel = MobileCarrier.isSkGroup(this.carrier) ? "\ube0c\ub9bf\uc9c0" : "\ud5c8\ube0c";
        ((TextView) requireView().findViewById(R.id.tv_iotlist_title)).setText(this.carrierName + " \uc120\ud0dd");
        this.packageList = requireView().findViewById(R.id.ll_iotlist_package);
        this.yogumList = requireView().findViewById(R.id.ll_iotlist_yogum);
        this.defaultList = requireView().findViewById(R.id.ll_iotlist_default);
        this.hubList = requireView().findViewById(R.id.ll_iotlist_hub);
        this.danmalList = requireView().findViewById(R.id.ll_iotlist_danmal);
        this.infoPackage = requireView().findViewById(R.id.rl_iotlist_info_package);
        this.infoYogumHalbu = requireView().findViewById(R.id.rl_iotlist_info_yogum_halbu);
        this.infoYogumDirect = requireView().findViewById(R.id.rl_iotlist_info_yogum_direct);
        this.infoDanmalHalbu = requireView().findViewById(R.id.rl_iotlist_info_danmal_halbu);
        this.infoDanmalDirect = requireView().findViewById(R.id.rl_iotlist_info_danmal_direct);
        this.packageModeButton = requireView().findViewById(R.id.btn_iotlist_mode_package);
        this.normalModeButton = requireView().findViewById(R.id.btn_iotlist_mode_normal);
        this.okButton = requireView().findViewById(R.id.btn_dlg_ok);
        this.cancelButton = requireView().findViewById(R.id.btn_dlg_cancel);
        this.closeButton = requireView().findViewById(R.id.btn_dlg_close);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Cancel reports (null, null) to the listener before dismissing; the close button
                // dismisses without calling it.
                if (clicked.getId() == R.id.btn_dlg_cancel && IotListDialog.this.selectionListener != null) {
                    IotListDialog.this.selectionListener.onConfirm(null, null);
                }

                IotListDialog.this.dismiss();
            }
        };
        this.cancelButton.setOnClickListener(closeListener);
        this.closeButton.setOnClickListener(closeListener);
        this.okButton.setOnClickListener(new View.OnClickListener() {
            private void prepare() {
            }

            @Override
            public void onClick(View clicked) {
                // hubCount counts selected IOT_HUB items; hubRequiredCount counts selected IOT_TER
                // items whose isSelected flag is set. Hubs skip the second test through continue.
                int hubCount = 0;
                int hubRequiredCount = 0;
                for (String key : (Set<String>) IotListDialog.this.selectedDanmals.keySet()) {
                    BorrowPlan item = (BorrowPlan) IotListDialog.this.selectedDanmals.get(key);
                    if (item.getNetwork() == ServiceType2.IOT_HUB) {
                        hubCount++;
                        continue;
                    }
                    if (item.getNetwork() == ServiceType2.IOT_TER && item.isSelected()) {
                        hubRequiredCount++;
                    }
                }
                boolean hasHub = hubCount > 0;
                boolean needsHub = hubRequiredCount > 0;

                // Package mode needs only a selected package; the fee, danmal and hub rules apply
                // to normal mode alone.
                if (IotListDialog.this.isPackageMode()) {
                    if (IotListDialog.this.selectedPackage == null) {
                        ToastHelper.showCentered(IotListDialog.this.getContext(),
                                "\uc694\uae08\uc81c, \ub2e8\ub9d0\uae30 \uc870\uac74\uc774 \ucda9\uc871\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
                        return;
                    }
                } else {
                    // Normal mode needs at least one IOT_FEE item and one danmal item, and a hub
                    // whenever any flagged terminal is selected.
                    if (IotListDialog.this.selectedYogums.isEmpty() || IotListDialog.this.selectedDanmals.isEmpty()
                            || !hasHub && needsHub) {
                        ToastHelper.showCentered(IotListDialog.this.getContext(),
                                "\uc694\uae08\uc81c, \ub2e8\ub9d0\uae30 \uc870\uac74\uc774 \ucda9\uc871\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
                        return;
                    }

                    boolean yogumAir = false;
                    boolean yogumCam = false;
                    boolean yogumLte = false;
                    boolean yogumNormal = false;
                    // Each selected fee falls into exactly one category, tested in the order air,
                    // cam, LTE-M, then NORMAL; the danmal loop below does the same with air, cam
                    // and tracker.
                    for (Object value : IotListDialog.this.selectedYogums.values()) {
                        Plan2 item = (Plan2) value;
                        if (item.getName().contains("\uc5d0\uc5b4\ub2e5\ud130")) {
                            yogumAir = true;
                        } else if (item.getName().contains("\ud648\ucea0")) {
                            yogumCam = true;
                        } else if (item.getName().contains("LTE-M")) {
                            yogumLte = true;
                        } else {
                            yogumNormal = true;
                        }
                    }

                    boolean danmalAir = false;
                    boolean danmalCam = false;
                    boolean danmalTracker = false;
                    boolean danmalNormal = false;
                    for (Object value : IotListDialog.this.selectedDanmals.values()) {
                        Plan2 item = (Plan2) value;
                        if (item.getName().contains("\uc5d0\uc5b4\ub2e5\ud130")) {
                            danmalAir = true;
                        } else if (item.getName().contains("\ud648\ucea0")) {
                            danmalCam = true;
                        } else if (item.getName().contains("\ud2b8\ub798\ucee4")) {
                            danmalTracker = true;
                        } else {
                            danmalNormal = true;
                        }
                    }

                    // Every fee category needs a matching device category and vice versa.
                    if (yogumNormal != danmalNormal || yogumLte != danmalTracker || yogumCam != danmalCam
                            || yogumAir != danmalAir) {
                        // Example: fees holding one air item and danmal items holding only a
                        // NORMAL device give yogumAir true but danmalAir false, so this toast
                        // shows and nothing is returned.
                        ToastHelper.showCentered(IotListDialog.this.getContext(),
                                "\uc694\uae08\uc81c, \ub2e8\ub9d0\uae30 \uc870\uac74\uc774 \ucda9\uc871\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.");
                        return;
                    }
                }

                this.prepare();
                // The selected package is appended last to the first list, and only when its
                // product code is non-empty.
                ArrayList yogums = new ArrayList(IotListDialog.this.selectedYogums.values());
                Plan2 current = IotListDialog.this.selectedPackage;
                if (current != null && !StringUtils.isEmpty(current.getProductCode())) {
                    yogums.add(IotListDialog.this.selectedPackage);
                }

                if (IotListDialog.this.selectionListener != null) {
                    // Both lists are new ArrayLists over the map values, so the listener receives
                    // the same item instances the maps hold.
                    IotListDialog.this.selectionListener.onConfirm(yogums,
                            new ArrayList(IotListDialog.this.selectedDanmals.values()));
                }

                IotListDialog.this.dismiss();
            }
        });
        View.OnClickListener modeListener = new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                IotListDialog.this.onModeButtonClicked(clicked);
            }
        };
        this.packageModeButton.setOnClickListener(modeListener);
        this.normalModeButton.setOnClickListener(modeListener);
        // Loading starts first; the initial layout is package mode for the one carrier constant
        // tested here and normal mode for every other carrier.
        this.startBackgroundLoad();
        this.setLayoutVisibility(this.carrier != MobileCarrier.LG);

        // Any failure in logging, a null carrier included, is swallowed so it cannot stop the
        // dialog from opening.
        try {
            ContentSelectLogger.logSelectContent(getActivity(), "IOT\ud31d\uc5c5 Open (" + this.carrier.getCode() + ")");
        } catch (Exception ignored) {
        }
    }

    /**
     * Fee rows show the count button, other billed rows hide it, and hub or terminal rows show
     * their borrow-mode label. Those rows must therefore be BorrowPlan.
     */
    protected View createItemView(final Plan2 item, boolean showPayTypes, boolean selectable) {
        View view = View.inflate(getContext(), R.layout.item_dlg_cable_cablelist_iot_new, null);
        TextView titleView = view.findViewById(R.id.tv_iotlist_item_title);
        TextView typeView = view.findViewById(R.id.btn_iotlist_item_type);
        TextView countView = view.findViewById(R.id.btn_iotlist_item_count);
        View detailButton = view.findViewById(R.id.btn_iotlist_item_detail);
        TextView infoView = view.findViewById(R.id.tv_iotlist_item_info);
        LinearLayout payTypes = this.getPayTypeLayout(view);
        titleView.setText(item.getTitle());
        countView.setText("0");
        infoView.setText(item.getSummary());
        if (ServiceType2.isIotBilled(item.getNetwork())) {
            typeView.setVisibility(View.GONE);
            countView.setVisibility(item.getNetwork() == ServiceType2.IOT_FEE ? View.VISIBLE : View.GONE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            if (ServiceType2.isIotHubOrTerminal(item.getNetwork())) {
                typeView.setText(((BorrowPlan) item).getBorrowMode().getLabel());
            }
        }

        // Pay options are visible only when loadList asked for them, so rows in the default
        // section show none.
        payTypes.setVisibility(showPayTypes ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = this.createItemClickListener();
        // Plan rows get up to two options here, in order: DIRECT with the renewal price, then
        // HALBU with the fee; category ALL gets both. Package rows get none here.
        if (item.getNetwork() != ServiceType2.IOT_PACKAGE) {
            if (item.getCategory2() == ListFilter.ALL || item.getCategory2() == ListFilter.DIRECT) {
                this.createPayOption(payTypes,
                        "\uc77c\uc2dc\ub0a9(" + StringUtils.formatNumber("" + item.getRenewal()) + "\uc6d0)",
                        ListFilter.DIRECT, listener);
            }

            if (item.getCategory2() == ListFilter.ALL || item.getCategory2() == ListFilter.HALBU) {
                this.createPayOption(payTypes,
                        "\ubd84\ub0a9 (" + StringUtils.formatNumber("" + item.getFee()) + "\uc6d0)",
                        ListFilter.HALBU, listener);
            }
        }

        // A detail button without layout params gets wrap-content RelativeLayout params aligned to
        // the parent's right edge (rule 11 is ALIGN_PARENT_RIGHT), so the params read below are
        // never null.
        ViewGroup.LayoutParams layoutParams = detailButton.getLayoutParams();
        if (layoutParams == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(11);
            detailButton.setLayoutParams(params);
        }

        RelativeLayout.LayoutParams detailParams = (RelativeLayout.LayoutParams) detailButton.getLayoutParams();
        // IOT_FEE rows shrink the detail button to zero width with no margin; other rows wrap its
        // content with a small left margin.
        detailParams.width = item.getNetwork() == ServiceType2.IOT_FEE ? 0 : -2;
        detailParams.leftMargin = item.getNetwork() != ServiceType2.IOT_FEE
                ? getContext().getResources().getDimensionPixelSize(R.dimen.all05)
                : 0;
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // The memo is what the zoom dialog receives; an empty memo only shows a toast.
                if (StringUtils.isEmpty(item.getMemo())) {
                    ToastHelper.showCentered(IotListDialog.this.getContext(),
                            "\ub4f1\ub85d\ub41c \uc0c1\uc138 \uc774\ubbf8\uc9c0\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                } else {
                    new ImageDialogFragment.PhotoZoomBuilder(
                            item.getName() + " \uc0c1\uc138 \uc774\ubbf8\uc9c0 \ubcf4\uae30", item.getMemo())
                            .build().show(IotListDialog.this.getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Row taps in the default section do nothing. Elsewhere they click one pay option:
                // index 1 for non-package rows with category ALL, which is HALBU because DIRECT is
                // added first, otherwise index 0. Rows without options ignore the tap.
                if (!clicked.getParent().getParent().getParent().equals(IotListDialog.this.defaultList)) {
                    int index = item.getNetwork() != ServiceType2.IOT_PACKAGE && item.getCategory2() == ListFilter.ALL
                            ? 1 : 0;
                    ViewGroup payTypeGroup = IotListDialog.this.getPayTypeLayout(clicked);
                    if (payTypeGroup.getChildCount() > 0) {
                        payTypeGroup.getChildAt(index).performClick();
                    }
                }
            }
        });
        // The count button hands quantity picks to OptionClickListener with this row and item.
        countView.setOnClickListener(new OptionClickListener(this, view, item));
        // This tag is the Plan2 that every listener and lookup in the class reads back from the
        // row.
        view.setTag(item);
        return view;
    }

    @Override
    public int getTheme() {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
    }

    protected boolean isPackageMode() {
        // The package button's selected state is the only record of the mode; updateTitles keeps
        // the two buttons opposite.
        return this.packageModeButton.isSelected();
    }

    protected boolean canSelect(Plan2 item) {
        // Hook for subclasses; when it returns false, the click listener shows a toast and changes
        // nothing.
        return true;
    }

    protected void onSelectionChanged(boolean selected, boolean packageMode) {
        // After a deselection, unmatched category pairs are cleared first, then fee quantities are
        // recomputed. Hubs count toward those quantities except for the one carrier constant
        // tested here.
        if (!selected) {
            this.removeUnavailableItems();
        }

        this.updateYogumSelection(this.carrier != MobileCarrier.KT, packageMode);
    }

    protected void setItemSelected(boolean selected, Plan2 item, View view, ListFilter filter) {
        // Keeps a non-package row, its item and the selection maps in step. Selecting puts IOT_FEE
        // items into selectedYogums and all others into selectedDanmals; deselecting removes
        // billed items from selectedYogums and the rest from selectedDanmals. Package items only
        // log a stack trace and are then processed anyway.
        if (item != null && item.getNetwork() == ServiceType2.IOT_PACKAGE) {
            try {
                throw new Exception("Data is Package, Method is for Normal");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (view != null) {
            // Re-tagging lets callers put a different instance behind the row, as updateTitles
            // does with the map entries.
            view.setTag(item);
        }

        // A null item still needs a view: only the count text is reset, and the background and
        // options are painted below.
        if (item == null) {
            ((TextView) view.findViewById(R.id.btn_iotlist_item_count)).setText("0");
        } else {
            Plan2 current = this.selectedPackage;
            // While the selected package has a cable with the keyword, selecting a row with the
            // same keyword shows a toast and returns. At that point only the tag has changed.
            if (current != null && selected) {
                for (CableItem cable : current.getItems()) {
                    if (cable.getSubtitle().contains("\uc6d0\uaca9\uae09\uc2dd\uae30")
                            && item.getName().contains("\uc6d0\uaca9\uae09\uc2dd\uae30")) {
                        ToastHelper.showCentered(getContext(),
                                "\uc6d0\uaca9\uae09\uc2dd\uae30 \ucd5c\ub300 \uad6c\uc131\uac1c\uc218\ub294 1\uac1c\uc774\ubbc0\ub85c \ucd94\uac00\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        return;
                    }
                }
            }

            // enabled2 records the pay option: true only for DIRECT.
            item.setEnabled2(filter == ListFilter.DIRECT);
            if (selected) {
                if (item.getNetwork() == ServiceType2.IOT_FEE) {
                    this.selectedYogums.put(item.getProductCode(), (SohoPlan) item);
                } else {
                    this.selectedDanmals.put(item.getProductCode(), (BorrowPlan) item);
                }
            } else {
                item.setEnabled2(false);
                if (ServiceType2.isIotBilled(item.getNetwork())) {
                    this.selectedYogums.remove(item.getProductCode());
                } else {
                    this.selectedDanmals.remove(item.getProductCode());
                }
            }

            // Example: selecting a row with quantity 0 gives 1, one with 3 keeps 3, and
            // deselecting gives 0.
            item.setSortOrder(selected ? Math.max(item.getSortOrder(), 1) : 0);
            ((TextView) view.findViewById(R.id.btn_iotlist_item_count)).setText("" + item.getSortOrder());
        }

        // Selected rows get the same background colour that loadList gives default rows;
        // unselected ones get the other colour.
        view.setBackgroundColor(selected ? -1381654 : -1);
        ViewGroup payTypes = this.getPayTypeLayout(view);

        for (int index = 0; index < payTypes.getChildCount(); ++index) {
            View child = payTypes.getChildAt(index);
            // Only the option whose tag is the same ListFilter constant as filter is marked; with
            // selected false every option is cleared.
            child.setSelected(selected && child.getTag() != null && child.getTag() == filter);
        }
    }

    @Override
    protected int getDialogWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT; getDialogHeight returns the same.
        return -1;
    }

    protected void setPackageSelected(boolean selected, Plan2 item, View view, CableItem option) {
        // The package counterpart of setItemSelected. It sets or clears selectedPackage and, when
        // an option is given, replaces the package's IOT_HUB_PACKAGE cables with that option.
        // Deselecting clears selectedPackage whichever package it held.
        if (item != null && item.getNetwork() != ServiceType2.IOT_PACKAGE) {
            try {
                throw new Exception("Data is Normal, Method is for Package");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (view != null) {
            view.setTag(item);
        }

        if (item == null) {
            ((TextView) view.findViewById(R.id.btn_iotlist_item_count)).setText("0");
        } else {
            // Packages never count as direct, so enabled2 is cleared whether or not the row is
            // selected.
            item.setEnabled2(false);
            if (option != null) {
                // Iterator.remove drops cables from the list while walking it without a
                // ConcurrentModificationException.
                Iterator iterator = item.getItems().iterator();

                while (iterator.hasNext()) {
                    if (((CableItem) iterator.next()).getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                        iterator.remove();
                    }
                }

                item.getItems().add(option);
            }

            if (selected) {
                this.selectedPackage = (SohoPlan) item;
            } else {
                this.selectedPackage = null;
            }

            // Unlike setItemSelected, the quantity stays at least 1 even when the package is
            // deselected.
            item.setSortOrder(Math.max(item.getSortOrder(), 1));
            ((TextView) view.findViewById(R.id.btn_iotlist_item_count)).setText("" + item.getSortOrder());
        }

        view.setBackgroundColor(selected ? -1381654 : -1);
        LinearLayout payTypes = this.getPayTypeLayout(view);

        for (int index = 0; index < payTypes.getChildCount(); ++index) {
            View child = payTypes.getChildAt(index);
            String childTitle;
            if (child.getTag() != null) {
                childTitle = ((CableItem) child.getTag()).getTitle();
            } else {
                childTitle = "-1";
            }

            String optionTitle;
            if (option != null) {
                optionTitle = option.getTitle();
            } else {
                optionTitle = "";
            }

            // Options are matched by CableItem title, and untagged options compare as -1. With
            // selected false nothing is marked.
            child.setSelected(selected && optionTitle.equals(childTitle));
        }
    }

    @Override
    protected int getDialogHeight() {
        return -1;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    protected void updateTitles(boolean normalMode) {
        // Applies a mode: selects one button, sets section visibility and titles, then repaints
        // the fee and danmal rows from the maps. The titles for the two modes differ only in the
        // wording of the info and section labels.
        this.normalModeButton.setSelected(normalMode);
        this.packageModeButton.setSelected(!normalMode);
        this.setLayoutVisibility(normalMode);
        if (getParentFragmentManager() != null) {
            ((TextView) requireView().findViewById(R.id.rl_iotlist_info_package)
                    .findViewById(R.id.tv_iotlist_info_name_title))
                    .setText(this.carrierName + " \ud328\ud0a4\uc9c0 : ");
            TextView yogumHalbuTitle = (TextView) requireView().findViewById(R.id.rl_iotlist_info_yogum_halbu)
                    .findViewById(R.id.tv_iotlist_info_name_title);
            yogumHalbuTitle.setText(this.carrierName
                    + (normalMode ? " \uc694\uae08\uc81c(\ubd84\ub0a9)" : " \ucd94\uac00\uc694\uae08\uc81c(\ubd84\ub0a9)")
                    + " : ");
            TextView yogumDirectTitle = (TextView) requireView().findViewById(R.id.rl_iotlist_info_yogum_direct)
                    .findViewById(R.id.tv_iotlist_info_name_title);
            yogumDirectTitle.setText(this.carrierName
                    + (normalMode ? " \uc694\uae08\uc81c(\uc77c\uc2dc\ub0a9)" : " \ucd94\uac00\uc694\uae08\uc81c(\uc77c\uc2dc\ub0a9)")
                    + " : ");
            TextView danmalHalbuTitle = (TextView) requireView().findViewById(R.id.rl_iotlist_info_danmal_halbu)
                    .findViewById(R.id.tv_iotlist_info_name_title);
            danmalHalbuTitle.setText(this.carrierName
                    + (normalMode ? " \ub2e8\ub9d0\uae30(\ubd84\ub0a9)" : " \ucd94\uac00\ub2e8\ub9d0\uae30(\ubd84\ub0a9)")
                    + " : ");
            TextView danmalDirectTitle = (TextView) requireView().findViewById(R.id.rl_iotlist_info_danmal_direct)
                    .findViewById(R.id.tv_iotlist_info_name_title);
            danmalDirectTitle.setText(this.carrierName
                    + (normalMode ? " \ub2e8\ub9d0\uae30(\uc77c\uc2dc\ub0a9)" : " \ucd94\uac00\ub2e8\ub9d0\uae30(\uc77c\uc2dc\ub0a9)")
                    + " : ");
        }

        ((TextView) this.packageList.findViewById(R.id.tv_iotlist_type_title))
                .setText(this.carrierName + " \ud328\ud0a4\uc9c0");
        ((TextView) this.yogumList.findViewById(R.id.tv_iotlist_type_title))
                .setText(normalMode ? this.carrierName + " \uc694\uae08\uc81c"
                        : "\ud328\ud0a4\uc9c0 \ucd94\uac00 \uc694\uae08\uc81c");
        ((TextView) this.defaultList.findViewById(R.id.tv_iotlist_type_title))
                .setText("\ud328\ud0a4\uc9c0 \ub2e8\ub9d0\uae30");
        ((TextView) this.hubList.findViewById(R.id.tv_iotlist_type_title))
                .setText(this.carrierName + " " + this.hubLabel);
        ((TextView) this.danmalList.findViewById(R.id.tv_iotlist_type_title))
                .setText(normalMode ? this.carrierName + " \ub2e8\ub9d0\uae30"
                        : "\ud328\ud0a4\uc9c0 \ucd94\uac00 \ub2e8\ub9d0\uae30");

        ViewGroup[] groups = new ViewGroup[] {
                this.findListContainer(this.yogumList),
                this.findListContainer(this.danmalList)
        };

        for (int groupIndex = 0; groupIndex < 2; ++groupIndex) {
            for (int index = 0; index < groups[groupIndex].getChildCount(); ++index) {
                View child = groups[groupIndex].getChildAt(index);
                Plan2 tag = (Plan2) child.getTag();
                boolean selected = this.selectedYogums.containsKey(tag.getProductCode())
                        || this.selectedDanmals.containsKey(tag.getProductCode());
                // After swapBackupMaps the maps hold copies, so the row is re-tagged with the
                // map's instance and later edits through the row reach the selected item.
                if (this.selectedYogums.containsKey(tag.getProductCode())) {
                    tag = (Plan2) this.selectedYogums.get(tag.getProductCode());
                } else if (this.selectedDanmals.containsKey(tag.getProductCode())) {
                    tag = (Plan2) this.selectedDanmals.get(tag.getProductCode());
                }

                child.setSelected(selected);
                this.setItemSelected(selected, tag, child, tag.isEnabled2() ? ListFilter.DIRECT : ListFilter.HALBU);
            }
        }

        // In package mode a fee or danmal section without tagged rows is hidden; normal mode
        // always shows both.
        if (this.isPackageMode()) {
            ViewGroup[] lists = new ViewGroup[] {
                    this.yogumList, this.danmalList
            };
            for (int listIndex = 0; listIndex < 2; ++listIndex) {
                ViewGroup container = this.findListContainer(lists[listIndex]);
                int taggedCount = 0;

                for (int index = 0; index < container.getChildCount(); ++index) {
                    if (container.getChildAt(index) != null && container.getChildAt(index).getTag() != null) {
                        ++taggedCount;
                    }
                }

                lists[listIndex].setVisibility(taggedCount == 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            this.yogumList.setVisibility(View.VISIBLE);
            this.danmalList.setVisibility(View.VISIBLE);
        }

        // refreshDefaultList, called next, sets this notice again by its own rules.
        this.defaultList.findViewById(R.id.tv_iotlist_empty)
                .setVisibility(this.selectedPackage != null ? View.GONE : View.VISIBLE);
        this.refreshDefaultList();
    }

    // Swaps the current selection with the one kept for the other mode.
    protected void swapBackupMaps() {
        HashMap yogums = new HashMap();
        HashMap danmals = new HashMap();
        SohoPlan previous;
        // The stored package is copied into a local before previousPackage is overwritten, so the
        // two package slots trade places. Each slot gets a fresh copy, so neither mode holds the
        // same SohoPlan instance as the other.
        if (this.previousPackage == null) {
            previous = null;
        } else {
            previous = new SohoPlan(this.previousPackage);
        }

        if (this.selectedPackage == null) {
            this.previousPackage = null;
        } else {
            this.previousPackage = new SohoPlan(this.selectedPackage);
        }

        if (previous == null) {
            this.selectedPackage = null;
        } else {
            this.selectedPackage = new SohoPlan(previous);
        }

        // The order matters: the backup maps are copied out and emptied first, then the current
        // maps move to the backup, and the copies become current. Example: current {A} with backup
        // {} gives current {} and backup {copy of A}; swapping again gives current {copy of that
        // copy}.
        yogums = this.cloneYogumMap(this.backupYogums);
        danmals = this.cloneDanmalMap(this.backupDanmals);
        this.backupYogums = this.cloneYogumMap(this.selectedYogums);
        this.backupDanmals = this.cloneDanmalMap(this.selectedDanmals);
        this.selectedYogums = this.cloneYogumMap(yogums);
        this.selectedDanmals = this.cloneDanmalMap(danmals);
    }

    /**
     * onConfirm gets (null, null) from cancel. From OK it gets the selected IOT_FEE items with the
     * package appended, then the selected danmal items.
     */
    public interface SelectionListener {

        void onConfirm(ArrayList yogums, ArrayList danmals);
    }

    /**
     * Packs the carrier, service type and both lists under the argument keys onViewCreated reads.
     * setLists must come before build, because build reads the fields at that moment.
     */
    public static class IotListDialogBuilder {

        ArrayList danmalList;
        ArrayList yogumList;
        MobileCarrier telecom;
        ServiceType serviceType;

        public IotListDialogBuilder(MobileCarrier telecom, ServiceType serviceType) {
            this.serviceType = ServiceType.NONE;
            this.telecom = telecom;
            this.serviceType = serviceType;
        }

        public IotListDialog build() {
            // Each call creates a new dialog with its own bundle, so one builder can produce
            // several dialogs.
            Bundle bundle = new Bundle();
            bundle.putSerializable("telecom", this.telecom);
            bundle.putParcelableArrayList("_P_YOGUM_LIST", this.yogumList);
            bundle.putParcelableArrayList("_P_DANMAL_LIST", this.danmalList);
            bundle.putSerializable("_P_SOHO_TYPE", this.serviceType);
            IotListDialog dialog = new IotListDialog();
            dialog.setArguments(bundle);
            return dialog;
        }

        public void setLists(ArrayList yogumList, ArrayList danmalList) {
            this.yogumList = yogumList;
            this.danmalList = danmalList;
        }
    }
}

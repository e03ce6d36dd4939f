/*
 * Shows the print forms that match a chosen carrier pair and lets the user pick forms with a
 * count, listing the picks in a second list that can be filtered by category and search text.
 * loadForms fetches the favorite codes on a worker thread and then calls setTelecoms, which starts
 * the subclass's form source with applyFormResult as the callback. applyFormResult merges the
 * base, server and saved lists, sets ranks, and fills the form, selected and category adapters. A
 * rank above zero marks a form as chosen and is also its count. Choices are written back to the
 * fragment arguments under "_P_SELECTED_LIST", so the arguments must be non-null and onViewCreated
 * must run before any load.
 */
package app.printform;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.api2.ResultCallback;
import app.api2.ServerResult;
import app.api2.ServiceRequest;
import app.benefit.MobileCarrier;
import app.form.FormLoader;
import app.plan2.Offer;
import app.util.BasicDialog;
import app.util.CallSessionBase;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;
import app.core.monkeysphone.R;

/**
 * Subclasses supply the service kind (mobile or cable), print mode, per-form selectability and the
 * form source; the rest of the flow is shared.
 */
public abstract class PrintFormFragment extends Fragment {
    private View selectAllButton;
    private View emptyView;
    TextView headerView;
    AutoCompleteTextView searchInput;
    TextView messageView;
    RecyclerView formRecycler;
    RecyclerView selectedRecycler;
    RecyclerView categoryRecycler;
    CategoryAdapter categoryAdapter;
    SelectedFormAdapter selectedAdapter;
    FormAdapter formAdapter;
    ResultCallback resultListener;
    /**
     * These four visibility flags are read when the view is created, so a subclass must set them
     * before onViewCreated; categoryVisible is also checked each time results arrive.
     */
    boolean searchVisible = false;
    boolean selectedListVisible = false;
    boolean selectAllVisible = false;
    boolean categoryVisible = false;
    /**
     * When it matches one of the returned category names, that category is reselected after a
     * reload; otherwise the first category is used.
     */
    String selectedCategory;

    /**
     * The primary and secondary carrier chosen for the list; rows outside this pair are hidden,
     * and a null primary changes the empty-list message.
     */
    MobileCarrier telecom;
    MobileCarrier subTelecom;
    WaitDialog loadingDialog;
    /**
     * Holds only the server items from the latest result, and the search and category filter
     * always runs over this list rather than over the merged list in the adapter.
     */
    private List allForms = new ArrayList<>();
    /**
     * Filled from the saved selection in the arguments only while it is still empty, so it keeps
     * the first saved selection seen.
     */
    private ArrayList selectedForms = new ArrayList();
    /**
     * Time of the last search keystroke or suggestion pick, used with searchDelayMs to drop
     * suggestion checks that newer input has made stale.
     */
    long lastInputTime = 0;
    long searchDelayMs = 500;


    /**
     * The inflated category row is itself the TextView, so the item_category layout's root must be
     * a TextView or the cast fails.
     */
    private static class CategoryHolder extends RecyclerView.ViewHolder {
        TextView label;

        public CategoryHolder(View root) {
            super(root);
            label = (TextView) root;
        }
    }

    private class FormHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView requiredButton;
        EditText countInput;
        ImageView likeImage;
        View upButton;
        View downButton;

        public FormHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_print_form_name);
            requiredButton = itemView.findViewById(R.id.tv_required_document_btn);
            countInput = itemView.findViewById(R.id.et_print_form_count);
            likeImage = itemView.findViewById(R.id.iv_like_image);
            upButton = itemView.findViewById(R.id.btn_print_form_up);
            downButton = itemView.findViewById(R.id.btn_print_form_down);
        }
    }

    /**
     * Adapter positions index visibleItems, while allItems keeps the full merged list; chosen
     * state and counts live in each Offer's rank.
     */
    public class FormAdapter extends RecyclerView.Adapter<FormHolder> implements Filterable {
        ArrayList allItems = new ArrayList();
        ArrayList visibleItems = new ArrayList();
        boolean editMode;
        HashSet favoriteCodes = new HashSet();
        private FormLoader formLoader = new FormLoader();
        String categoryFilter = "";
        private boolean hasAllOption = true;

        public FormAdapter() {
            super();
            allItems = new ArrayList();
        }

        /**
         * For forms that are not recommended, a click toggles rank between 0 and 1 and adds or
         * removes the form in the selected list; recommended forms stay as they are and are only
         * redrawn.
         */
        private void toggleSelection(FormHolder holder, View root) {
            Offer item = getVisibleItem(holder.getBindingAdapterPosition());
            if (!item.isRecommended()) {
                if (item.getRank() > 0) {
                    item.setRank(0);
                    selectedAdapter.removeItem(item);
                } else {
                    item.setRank(1);
                    selectedAdapter.addItem(item);
                }
                // Saving the selected list into the arguments lets a later applyFormResult restore
                // these choices.
                Bundle bundle = getArguments();
                bundle.putParcelableArrayList("_P_SELECTED_LIST", selectedAdapter.selectedItems);
            }
            notifyItemChanged(holder.getBindingAdapterPosition());
        }

        /**
         * The add-or-remove choice and the code are fixed before the request starts, so the
         * callback updates the local favorite set to match what was sent; nothing changes unless
         * the server answers "Y".
         */
        private void onFavoriteClick(FormHolder holder, View root) {
            Offer item = getVisibleItem(holder.getBindingAdapterPosition());
            app.api2.ServiceRequest.ServiceKind kind = isMobileLike() ? app.api2.ServiceRequest.ServiceKind.FORMMOBILELIKE : app.api2.ServiceRequest.ServiceKind.FORMCABLELIKE;
            boolean insert = !isFavorite(item.getLabel());
            ServiceRequest.ServiceOp op = insert ? ServiceRequest.ServiceOp.INSERT : ServiceRequest.ServiceOp.DELETE;
            String code = item.getLabel();
            formLoader.requestFavorite(requireContext(), op, kind, item.getLabel(), result -> {
                if (result.equals("Y")) {
                    if (insert) {
                        favoriteCodes.add(code);
                        ToastHelper.showCentered(requireContext(), "즐겨찾기에 추가되었습니다.");
                    } else {
                        favoriteCodes.remove(code);
                        ToastHelper.showCentered(requireContext(), "즐겨찾기에서 해제되었습니다.");
                    }
                    selectedAdapter.refreshItem(holder.getBindingAdapterPosition());
                    notifyItemChanged(holder.getBindingAdapterPosition());
                }
            });
        }

        /**
         * Shows the form's note in a dialog; the button that opens it is hidden for forms whose
         * note is empty.
         */
        private void onInfoClick(FormHolder holder, View root) {//구비서류 버튼 클릭시
            Offer offer = getVisibleItem(holder.getBindingAdapterPosition());
            new BasicDialog(requireContext())
                    .setTitleText("구비서류 안내")
                    .setContent(offer.getNote())
                    .setOkButton(null)
                    .show();
        }

        /**
         * The up button adds one to the count and the other button subtracts one with a floor of
         * 1, so rank 3 becomes 2 and rank 1 stays 1.
         */
        private void onCountStep(FormHolder holder, View root) {
            Offer offer = getVisibleItem(holder.getBindingAdapterPosition());
            if (root.getId() == R.id.btn_print_form_up) {
                offer.setRank(offer.getRank() + 1);
            } else {
                offer.setRank(Math.max(offer.getRank() - 1, 1));
            }
            // Setting the text also fires the row's TextWatcher, which writes the same rank again;
            // focus then moves to the parent so the count field does not keep the cursor.
            holder.countInput.setText(offer.getRank() + "");
            holder.countInput.clearFocus();
            ((View) holder.countInput.getParent()).requestFocus();
            selectedAdapter.updateItem(offer);
            Bundle bundle = getArguments();
            bundle.putParcelableArrayList("_P_SELECTED_LIST", selectedAdapter.selectedItems);
        }

        private void bindListeners(FormHolder holder) {
            holder.itemView.setOnClickListener(root -> toggleSelection(holder, root));
            holder.likeImage.setOnClickListener(root -> onFavoriteClick(holder, root));
            holder.requiredButton.setOnClickListener(root -> onInfoClick(holder, root));
            View.OnClickListener onCountStep = root -> onCountStep(holder, root);
            holder.upButton.setOnClickListener(onCountStep);
            holder.downButton.setOnClickListener(onCountStep);
            // Listeners are attached once per holder in onCreateViewHolder and find their Offer
            // from the holder's current position, so a recycled holder always acts on the row it
            // now shows.
            holder.countInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field counts as 1, so clearing the count keeps the form chosen with
                    // one copy; the watcher also fires when binding sets the text.
                    int rank;
                    if (StringUtils.isEmpty(s.toString())) {
                        rank = 1;
                    } else {
                        rank = Integer.parseInt(s.toString());
                    }
                    getVisibleItem(holder.getBindingAdapterPosition()).setRank(rank);
                    getFragment().selectedAdapter.updateItem(getVisibleItem(holder.getBindingAdapterPosition()));
                }
            });
        }

        /**
         * Outside selection mode, a row whose carrier pair differs from telecom and subTelecom
         * hides its name and count controls; in selection mode the select-all icon is refreshed
         * each time a row binds.
         */
        private void updateItemState(boolean selectionMode, Offer offer, FormHolder holder) {
            if (!selectionMode) {
                if (offer.getCarriers()[0] != telecom) {
                    holder.countInput.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.GONE);
                    holder.downButton.setVisibility(View.GONE);
                    holder.nameView.setVisibility(View.GONE);
                } else {
                    // A null subTelecom matches only forms whose second carrier is also null.
                    if (subTelecom != offer.getCarriers()[1]) {
                        holder.countInput.setVisibility(View.GONE);
                        holder.upButton.setVisibility(View.GONE);
                        holder.downButton.setVisibility(View.GONE);
                        holder.nameView.setVisibility(View.GONE);
                    } else {
                        if (offer.getRank() > 0) {
                            holder.countInput.setVisibility(View.VISIBLE);
                            holder.upButton.setVisibility(View.VISIBLE);
                            holder.downButton.setVisibility(View.VISIBLE);
                        }
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.requiredButton.setVisibility(View.VISIBLE);
                        holder.likeImage.setVisibility(View.VISIBLE);
                        holder.requiredButton.setVisibility(offer.getNote().isEmpty() ? View.GONE : View.VISIBLE);
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            } else {
                // Compares the number of visible rows with the number of chosen forms in the whole
                // list; with 5 visible rows and 5 chosen forms the button shows as checked.
                selectAllButton.setSelected(getItemCount() == getChosenItems().size());
                int resId = selectAllButton.isSelected() ? R.drawable.ic_btn_checkbox_oval_on : R.drawable.ic_btn_checkbox_oval;
                ((AppCompatImageView) selectAllButton).setImageDrawable(VectorDrawableCompat.create(getContext().getResources(), resId, null));
            }
            // The rank then decides the checkbox icon and, in edit mode, whether the count
            // controls show; recommended forms get the gray checked icon in any mode.
            if (offer.getRank() == 0) {
                if (selectionMode) {
                    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_checkbox_white, 0, 0, 0);
                }
                if (editMode) {
                    holder.countInput.setVisibility(View.GONE);
                    holder.upButton.setVisibility(View.GONE);
                    holder.downButton.setVisibility(View.GONE);
                    holder.itemView.setSelected(false);
                }
            } else {
                if (offer.isRecommended()) {
                    holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_checkbox_gray_on, 0, 0, 0);
                } else {
                    if (selectionMode) {
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_checkbox_white_on, 0, 0, 0);
                    }
                }
                if (editMode) {
                    holder.countInput.setVisibility(View.VISIBLE);
                    holder.upButton.setVisibility(View.VISIBLE);
                    holder.downButton.setVisibility(View.VISIBLE);
                    holder.nameView.setVisibility(View.VISIBLE);
                    holder.itemView.setSelected(true);
                }
            }
        }

        /**
         * Matches by label rather than by identity, so every copy of the form in either list is
         * reset to rank 0, and the arguments are then given the remaining chosen forms.
         */
        public void updateCount(Offer offer) {
            for (int i = 0; i < allItems.size(); i++) {
                if (((Offer) allItems.get(i)).getLabel().equals(offer.getLabel()))
                    ((Offer) allItems.get(i)).setRank(0);
            }
            for (int i = 0; i < visibleItems.size(); i++) {
                if (((Offer) visibleItems.get(i)).getLabel().equals(offer.getLabel()))
                    ((Offer) visibleItems.get(i)).setRank(0);
            }
            Bundle bundle = getArguments();
            bundle.putParcelableArrayList("_P_SELECTED_LIST", getChosenItems());
        }

        /**
         * A form passes when its body contains the search text ignoring case and it either matches
         * the category or sits in the favorites category; "abc" matches the body "xABCy".
         */
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList filteredList = new ArrayList();
                for (int i = 0; i < allForms.size(); i++) { // 필터 조건에 맞는 아이템 검색
                    boolean searchFound = constraint == null || constraint.length() == 0
                            || ((Offer) allForms.get(i)).getBody().toUpperCase().contains(constraint.toString().toUpperCase());
                    // A null, blank or "전체" category lets every form through; otherwise the form's
                    // caption must contain the category name.
                    boolean categoryFound = categoryFilter == null || categoryFilter.trim().isEmpty() || categoryFilter.equals("전체")
                            || ((Offer) allForms.get(i)).getCaption().contains(categoryFilter);
                    // Forms pass the "즐겨찾기" category through the favorite code set, whatever their
                    // caption says.
                    boolean favoriteFound = "즐겨찾기".equals(categoryFilter) && favoriteCodes.contains(((Offer) allForms.get(i)).getLabel());
                    if (searchFound && categoryFound || searchFound && favoriteFound) {
                        filteredList.add(allForms.get(i));// 필터 조건에 맞는 아이템 담기
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The visible rows are replaced with the filtered subset of allForms, and the
                // selected list is redrawn as well so both lists stay in step.
                visibleItems = (ArrayList) filterResults.values;
                notifyDataSetChanged();
                selectedAdapter.notifyDataSetChanged();
            }
        };

        /**
         * Only ranks change here; callers must notify the adapters themselves and must clear the
         * selected list when needed.
         */
        public void clearCounts() {
            for (int i = 0; i < allItems.size(); i++) {
                ((Offer) allItems.get(i)).setRank(0);
            }
            for (int i = 0; i < visibleItems.size(); i++) {
                ((Offer) visibleItems.get(i)).setRank(0);
            }
        }

        public void applyFilter(String keyword) {
            getFilter().filter(keyword);
        }

        public ArrayList getAllItems() {
            return allItems;
        }

        public Offer getVisibleItem(int position) {
            return (Offer) visibleItems.get(position);
        }

        /**
         * Builds a new list on each call from every form in allItems with rank above zero,
         * whatever the current filter shows.
         */
        public ArrayList getChosenItems() {
            ArrayList result = new ArrayList();
            for (int i = 0; i < allItems.size(); i++) {
                if (((Offer) allItems.get(i)).getRank() > 0)
                    result.add((Offer) allItems.get(i));
            }
            return result;
        }

        protected boolean isFavorite(String code) {
            return favoriteCodes.contains(code);
        }

        /**
         * The favorite icon starts hidden, and updateItemState shows it only on list-mode rows
         * that match the carrier pair.
         */
        public void bindItem(FormHolder holder, int position) {
            Offer offer = getVisibleItem(position);
            holder.nameView.setText(offer.getBody());
            holder.countInput.setText(offer.getRank() + "");
            holder.likeImage.setVisibility(View.GONE);
            updateItemState(isPrintMode(), offer, holder);
            holder.likeImage.setSelected(isFavorite(offer.getLabel()));
        }

        @Override
        public FormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_print_form, parent, false);
            FormHolder holder = new FormHolder(itemView);
            itemView.setFocusable(true);
            bindListeners(holder);
            return holder;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        /**
         * With selected true every source form first gets rank 1; allItems and visibleItems then
         * share the same list object until the next filter run.
         */
        public void setItems(ArrayList source, boolean selected) {
            if (selected) {

                for (int i = 0; i < source.size(); i++) {
                    ((Offer) source.get(i)).setRank(1);
                }
            }
            if (source != null) {
                this.allItems = source;
                this.visibleItems = source;
                for (int i = 0; i < allItems.size(); i++) {
                    // Any form labelled "999999" turns hasAllOption off.
                    if (Objects.equals(((Offer) allItems.get(i)).getLabel(), "999999")) {
                        hasAllOption = false;
                    }
                }
            }
        }

        public void setCategoryFilter(String category) {
            categoryFilter = category;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public int getItemCount() {
            return visibleItems.size();
        }

        @Override
        public void onBindViewHolder(FormHolder holder, int position) {
            bindItem(holder, position);
        }

        final PrintFormFragment getFragment() {
            return PrintFormFragment.this;
        }
    }

    private class SelectedHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView telecomView;
        View removeButton;

        public SelectedHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_print_form_name);
            telecomView = itemView.findViewById(R.id.tv_print_form_telecom);
            removeButton = itemView.findViewById(R.id.btn_print_form_remove);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
        }
    }

    /**
     * Shows the chosen forms; seenCarriers and seenIndexes cache which rows open a new
     * carrier-pair group and must be cleared whenever the order or contents change.
     */
    private class SelectedFormAdapter extends RecyclerView.Adapter<SelectedHolder> {
        ArrayList selectedItems;
        HashSet seenCarriers = new HashSet();
        HashSet seenIndexes = new HashSet();
        /**
         * Orders forms by getTerm ascending.
         */
        Comparator orderComparator = new Comparator() {
            public int compareByOrder(Offer source, Offer other) {
                return source.getTerm() - other.getTerm();
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByOrder((Offer) o1, (Offer) o2);
            }
        };
        /**
         * Orders forms by carrierRank of their carrier pair, lowest rank first.
         */
        Comparator carrierComparator = new Comparator() {
            public int compareByCarrier(Offer source, Offer other) {
                return Integer.compare(carrierRank(source.getCarriers()[0], source.getCarriers()[1]),
                        carrierRank(other.getCarriers()[0], other.getCarriers()[1]));
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareByCarrier((Offer) o1, (Offer) o2);
            }
        };

        /**
         * The term sort runs first and the carrier sort second; because Collections.sort is
         * stable, forms of the same carrier keep their term order, so terms 3 and 1 under one
         * carrier come out as 1 then 3.
         */
        public void addItem(Offer offer) {
            seenCarriers.clear();
            seenIndexes.clear();
            selectedItems.add(offer);
            Collections.sort(selectedItems, orderComparator);
            notifyItemRangeChanged(0, selectedItems.size());
            if (!isPrintMode()) {
                Collections.sort(selectedItems, carrierComparator);
                notifyItemRangeChanged(0, selectedItems.size());
            }
        }

        /**
         * Ranks follow the order of the case labels, 1 to 6; for the carrier that depends on a sub
         * carrier, null gives 13 and the three listed sub carriers give 7, 8 and 9, while any
         * other sub carrier falls through to the next case and gets 11; unlisted carriers get -1,
         * and a null carrier makes the switch throw NullPointerException.
         */
        public int carrierRank(MobileCarrier carrier, MobileCarrier subCarrier) {
            switch (carrier) {
                case SKT:
                    return 1;
                case KT:
                    return 2;
                case LG:
                    return 3;
                case Telink:
                    return 4;
                case MMobile:
                    return 5;
                case UMobi:
                    return 6;
                case Hello:
                    if (subCarrier == null) return 13;
                    if (subCarrier == MobileCarrier.SKT) return 7;
                    if (subCarrier == MobileCarrier.KT) return 8;
                    if (subCarrier == MobileCarrier.LG) return 9;
                case SKB:
                    return 11;
                case Skylife:
                    return 14;
            }
            return -1;
        }

        /**
         * Resets the form's rank in the form lists and redraws them before removing it from this
         * list, so both lists agree on what is chosen.
         */
        private void onRemoveClick(SelectedHolder holder, View root) {
            Offer item = (Offer) selectedItems.get(holder.getBindingAdapterPosition());
            formAdapter.updateCount(item);
            formAdapter.notifyDataSetChanged();
            removeItem(item);
            notifyItemChanged(holder.getBindingAdapterPosition());
        }

        public void refreshItem(int position) {
            notifyItemChanged(position);
        }

        /**
         * The carrier label shows only on the first row of each carrier pair; with pairs A, A, B
         * the rows at indexes 0 and 2 show labels.
         */
        public void bindItem(SelectedHolder holder, int position) {
            if (selectedItems == null) {
                holder.nameView.setText("");
            } else {
                int rank = ((Offer) selectedItems.get(position)).getRank();
                // A count of 1 shows the body alone, and any other count is appended after two
                // spaces, as in "body  3".
                holder.nameView.setText(((Offer) selectedItems.get(position)).getBody() + (rank == 1 ? "" : "  " + rank));
                // The group cache is filled during the first bind after it is cleared and is then
                // reused, so it reflects the order at that moment.
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (seenCarriers.contains(MobileCarrier.toCodeForPair(((Offer) selectedItems.get(i)).getCarriers()[0], ((Offer) selectedItems.get(i)).getCarriers()[1])))
                        continue;
                    seenIndexes.add(i);
                    seenCarriers.add(MobileCarrier.toCodeForPair(((Offer) selectedItems.get(i)).getCarriers()[0], ((Offer) selectedItems.get(i)).getCarriers()[1]));
                }
                if (seenIndexes.contains(position)) {
                    String telecom;
                    if (((Offer) selectedItems.get(position)).getCarriers()[1] == null) {
                        telecom = ((Offer) selectedItems.get(position)).getCarriers()[0].getLabel(false);
                    } else {
                        telecom = ((Offer) selectedItems.get(position)).getCarriers()[0].getLabel(false) + " " + ((Offer) selectedItems.get(position)).getCarriers()[1].getLabel(false);
                    }
                    holder.telecomView.setText(telecom);
                    holder.telecomView.setVisibility(View.VISIBLE);
                } else {
                    holder.telecomView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public SelectedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = View.inflate(getActivity(), R.layout.item_print_form_selected, null);
            rowView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    getActivity().getResources().getDimensionPixelSize(R.dimen.all40)));
            SelectedHolder holder = new SelectedHolder(rowView);
            holder.removeButton.setOnClickListener(root -> onRemoveClick(holder, root));
            return holder;
        }

        /**
         * Matches by label, removes only the first match, and stops right after removing it so the
         * for-each loop does not continue over a list that has just changed.
         */
        public void removeItem(Offer offer) {
            seenCarriers.clear();
            seenIndexes.clear();
            for (Offer item : (ArrayList<Offer>) selectedItems) {
                if (item.getLabel().equals(offer.getLabel())) {
                    selectedItems.remove(item);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        /**
         * Copies the rank onto the first selected entry with the same label and redraws that row;
         * forms not in the list are ignored.
         */
        public void updateItem(Offer offer) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (((Offer) selectedItems.get(i)).getLabel().equals(offer.getLabel())) {
                    ((Offer) selectedItems.get(i)).setRank(offer.getRank());
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        public void setItems(ArrayList source) {
            selectedItems = source;
        }

        @Override
        public int getItemCount() {
            return selectedItems == null ? 0 : selectedItems.size();
        }

        @Override
        public void onBindViewHolder(SelectedHolder holder, int position) {
            bindItem(holder, position);
        }
    }

    /**
     * selectedIndex marks the highlighted category, and a click on another row redraws the old and
     * new rows and reruns the form filter with the current search text.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryHolder> {
        int selectedIndex = 0;
        String[] categories;

        private void onCategoryClick(CategoryHolder holder, View root) {//카테고리 안의 텍스트
            int oldSelected = selectedIndex;
            if (oldSelected != holder.getBindingAdapterPosition()) {
                selectedIndex = holder.getBindingAdapterPosition();
                notifyItemChanged(oldSelected);
                notifyItemChanged(selectedIndex);
                formAdapter.setCategoryFilter(getSelectedCategory());
                formAdapter.applyFilter(searchInput.getText().toString());
            }
        }

        /**
         * Returns an empty string, which the form filter treats as no category, while no
         * categories are set.
         */
        private String getSelectedCategory(){
            return categories == null ? "" : categories[selectedIndex];
        }

        public String getCategory(int position){
            return categories == null ? "" : categories[position];
        }

        public void bindCategory(CategoryHolder holder, int position) {
            holder.label.setText(categories == null ? "" : categories[position]);
            holder.label.setSelected(selectedIndex == position);
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = View.inflate(getActivity(), R.layout.item_category, null);
            CategoryHolder holder = new CategoryHolder(rootView);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    getActivity().getResources().getDimensionPixelSize(R.dimen.all40)));
            // The left padding and text size come from dimension resources, applied in pixels.
            int _5dp = getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_7);
            holder.itemView.setPadding(_5dp, 0, 0, 0);
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text12));
            rootView.setOnClickListener(root -> onCategoryClick(holder, root));
            return holder;
        }

        public void setCategories(String[] values) {
            categories = values;
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getItemCount() {
            return categories == null ? 0 : categories.length;
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            bindCategory(holder, position);
        }
    }

    public ArrayList<Offer> getForms() {
        return formAdapter.getAllItems();
    }

    /**
     * Built fresh from the form adapter's ranks each time it is called.
     */
    public ArrayList getChosenForms() {
        return formAdapter.getChosenItems();
    }

    protected abstract boolean isMobileLike();

    protected abstract boolean isPrintMode();

    /**
     * Decides, in print mode, which available forms start with rank 1 when results arrive.
     */
    protected abstract boolean canSelectForm(Offer offer, boolean canSelect);

    /**
     * Reflects the selection saved in the arguments when forms were first loaded, not the current
     * ranks.
     */
    public boolean isSelectedEmpty() {
        if (selectedForms == null) return true;
        return selectedForms.isEmpty();
    }

    protected abstract CallSessionBase getFormSource();


    /**
     * Has no effect in print mode; otherwise every rank is set to 0 and the selected list is
     * emptied.
     */
    public void clearSelection() {
        if (!isPrintMode()) {
            formAdapter.clearCounts();
            selectedAdapter.selectedItems.clear();
            formAdapter.notifyDataSetChanged();
            selectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests forms again for the current carrier pair with saved-rank restore on and the auto
     * rule off.
     */
    public void reloadForms() {
        setTelecoms(true, telecom, subTelecom, false);
    }

    /**
     * Change animations are off so redrawing the old and new selected category rows does not
     * cross-fade.
     */
    protected void setupCategoryList() {
        categoryRecycler = requireView().findViewById(R.id.rcv_print_form_category);
        // Disable change animations.
        ((SimpleItemAnimator) categoryRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setAdapter(categoryAdapter);
    }

    /**
     * Sets up the form and selected lists; the observer shows the empty view whenever the selected
     * adapter reports a change and has no items.
     */
    protected void setupFormList() {
        messageView = requireView().findViewById(R.id.tv_print_message);
        formRecycler = requireView().findViewById(R.id.rcv_print_form);
        // Disable change animations.
        ((SimpleItemAnimator) formRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        formRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        formAdapter = new FormAdapter();
        LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        formRecycler.addItemDecoration(new DividerItemDecoration(getContext(), layoutMgr.getOrientation()));
        formRecycler.setLayoutManager(layoutMgr);
        formRecycler.getLayoutManager().scrollToPosition(0);
        formRecycler.setAdapter(formAdapter);

        emptyView = requireView().findViewById(R.id.empty_selected);
        selectedRecycler = requireView().findViewById(R.id.rcv_print_selected);
        selectedRecycler.setItemAnimator(null);
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        selectedRecycler.addItemDecoration(new ItemDividerDecoration(
                0, getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_3)
        ));
        selectedAdapter = new SelectedFormAdapter();
        selectedRecycler.setAdapter(selectedAdapter);
        selectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            private void updateEmptyState() {
                emptyView.setVisibility(selectedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onChanged() {
                updateEmptyState();
            }

            @Override
            public void onItemRangeChanged(int start, int end) {
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyState();
            }
        });
    }

    /**
     * A true list flag means no forms are shown: without a carrier the message asks the user to
     * pick one, otherwise it says no matching form was found.
     */
    private void updateMessage(boolean list, boolean did) {
        if (list) {
            messageView.setVisibility(View.VISIBLE);
            if (telecom == null) {
                messageView.setText("통신사를 선택해주세요.");
            } else {
                messageView.setText("해당하는 서식지가 없습니다.");
            }
        } else {
            messageView.setVisibility(View.GONE);
            formRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The carrier pair comes from the arguments so the first load can use it.
        telecom = StringUtils.getSerializable(getArguments(), "telecom", MobileCarrier.class);
        subTelecom = StringUtils.getSerializable(getArguments(), "subTelecom", MobileCarrier.class);
        View root = inflater.inflate(R.layout.frg_form_list, container, false);
        return root;
    }

    /**
     * setupFormList and setupCategoryList must run first because the listeners and visibility
     * settings below use their views and adapters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFormList();
        setupCategoryList();
        searchInput = requireView().findViewById(R.id.et_list_search);
        View resetButton = requireView().findViewById(R.id.btn_list_reset);
        View searchButton = requireView().findViewById(R.id.btn_list_search);
        selectAllButton = requireView().findViewById(R.id.btn_selected_all);
        headerView = requireView().findViewById(R.id.tv_header_form_list);
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updating lastInputTime makes a pending suggestion check skip itself; removing
                // the adapter closes the dropdown before filtering by the picked body text.
                lastInputTime = System.currentTimeMillis();
                String selectedValue = parent.getAdapter().getItem(position).toString();
                searchInput.setAdapter(null);
                resetCategory(false);
                formAdapter.applyFilter(selectedValue);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key acts like the search button; every editor action is reported as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                }
                return true;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change posts a check after searchDelayMs; with keys at 0 and 300 ms and a
                // 500 ms delay, the check at 500 ms sees only 200 ms since the last key and does
                // nothing, and the one at 800 ms runs.
                lastInputTime = System.currentTimeMillis();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> filterSuggestions(s), searchDelayMs);
            }

            private void filterSuggestions(Editable s) {
                long currentTime = System.currentTimeMillis();
                if (formAdapter != null && formAdapter.getAllItems() != null
                        && currentTime - lastInputTime > searchDelayMs - 1) {
                    String input = s.toString();
                    ArrayList data = formAdapter.getAllItems();
                    ArrayList filterData = new ArrayList();
                    for (int i = 0; i < data.size(); i++) {
                        // Form bodies have their spaces removed before the case-insensitive match,
                        // so the input "ab" matches the body "A b"; suggestions show the full
                        // original body.
                        String itemBody = ((Offer) data.get(i)).getBody().replace(" ", "").toUpperCase();
                        if (itemBody.contains(input.toUpperCase())) {
                            filterData.add(((Offer) data.get(i)).getBody());//자동검색시 입력값과 일치하는 텍스트 표시
                        }
                    }
                    ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.item_list_search, filterData);
                    searchInput.setAdapter(adapter);
                    // The dropdown opens only for non-empty input, so deleting all text leaves the
                    // suggestions closed.
                    if (s.length() > 0) {
                        searchInput.showDropDown();
                    }
                }
            }
        });
        resetButton.setOnClickListener(this::onResetClick);
        searchButton.setOnClickListener(this::onSearchClick);
        selectAllButton.setOnClickListener(this::onSelectAllClick);

        categoryRecycler.setVisibility(categoryVisible ? View.VISIBLE : View.GONE);
        searchInput.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        resetButton.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(searchVisible ? View.VISIBLE : View.GONE);
        selectedRecycler.setVisibility(selectedListVisible ? View.VISIBLE : View.GONE);
        selectAllButton.setVisibility(selectAllVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the suggestions and the search text and refilters with an empty keyword, keeping the
     * current category.
     */
    private void onResetClick(View root) {//자동 검색시 x버튼 눌렀을때
        searchInput.setAdapter(null);
        searchInput.setText("");
        formAdapter.applyFilter("");
    }

    /**
     * Returns to the first category and filters by the typed text, then hides the keyboard.
     */
    private void onSearchClick(View root) {//자동 검색시 확인버튼 눌렀을때
        searchInput.dismissDropDown();
        searchInput.setAdapter(null);
        resetCategory(true);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void onSelectAllClick(View root) {

        // When every visible row is chosen, all ranks are cleared; otherwise every form in the
        // full list gets rank 1; only the form list is redrawn.
        if (formAdapter.getItemCount() == formAdapter.getChosenItems().size()) {
            formAdapter.clearCounts();//전체선택 버튼 클릭시
        } else {
            formAdapter.setItems(formAdapter.allItems, true);
        }
        formAdapter.notifyDataSetChanged();
    }

    /**
     * Arguments must be non-null here, since the saved lists and the hidden flag are read from
     * them.
     */
    private void applyFormResult(MobileCarrier telecom, MobileCarrier subTelecom, boolean focus, boolean isSelectModify, int code, ServerResult result) {
        ArrayList temp = StringUtils.getParcelableList(getArguments(), "_P_SELECTED_LIST", Offer.class);
        ArrayList tempList = StringUtils.getParcelableList(getArguments(), "_P_BASE_LIST", Offer.class);
        // The merged list is the base list from the arguments followed by the server items.
        ArrayList offerList = new ArrayList();
        if (tempList != null) {
            offerList.addAll(tempList);
        }
        if (result.getItems() != null) {
            allForms = result.getItems();
            offerList.addAll(result.getItems());
            // The seller form's auto-input choice: hidden forms are printed filled with the sale.
            for (Object form : allForms) ((Offer) form).setHidden(getArguments().getBoolean("_P_INPUT_DATA_MODE"));
        }
        if (temp != null) {
            if (selectedForms.size() == 0)
                selectedForms.addAll(temp);
            // Outside print mode, saved forms with rank above zero are added back, except those
            // for the current carrier pair; with a null subTelecom any form whose first carrier
            // matches counts as the current pair.
            if (!isPrintMode()) {
                for (int i = 0; i < temp.size(); i++) {
                    if (((Offer) temp.get(i)).getRank() > 0)
                        offerList.add((Offer) temp.get(i));
                    if (((Offer) temp.get(i)).getCarriers() != null) {
                        if (((Offer) temp.get(i)).getCarriers()[0] == telecom) {
                            if (subTelecom != null) {
                                if (((Offer) temp.get(i)).getCarriers()[1] == subTelecom) {
                                    offerList.remove(temp.get(i));
                                }
                            } else {
                                offerList.remove(temp.get(i));
                            }
                        }
                    }
                }
            }
        }
        // With no saved selection in print mode, every form starts chosen before the loop below
        // sets the print-mode ranks.
        boolean selectedEmpty = (temp == null || temp.isEmpty());
        formAdapter.setItems(offerList, isPrintMode() && selectedEmpty);
        // In print mode the rank becomes 1 for recommended forms and for available forms that
        // canSelectForm accepts, otherwise 0; when focus is true, forms whose body contains both
        // "단말매매" and "일시납" are set back to 0.
        for (int i = 0; i < offerList.size(); i++) {
            if (isPrintMode()) {
                ((Offer) offerList.get(i)).setRank((((Offer) offerList.get(i)).isRecommended() || (isPrintMode() && ((Offer) offerList.get(i)).isAvailable() && canSelectForm((Offer) offerList.get(i), true)) ? 1 : 0));
                if (focus && ((Offer) offerList.get(i)).getBody().contains("단말매매") && ((Offer) offerList.get(i)).getBody().contains("일시납")) {
                    ((Offer) offerList.get(i)).setRank(0);
                }
            }
            // With saved-rank restore on, each form takes the rank of the saved form with the same
            // label, so a saved count of 3 comes back as 3.
            if (isSelectModify && temp != null && !temp.isEmpty()) {
                for (int j = 0; j < temp.size(); j++) {
                    if (((Offer) offerList.get(i)).getLabel().equals(((Offer) temp.get(j)).getLabel()))
                        ((Offer) offerList.get(i)).setRank(((Offer) temp.get(j)).getRank());
                }
            }
        }
        formAdapter.notifyDataSetChanged();
        // The selected list is rebuilt from the chosen forms, and outside print mode it is ordered
        // by carrier rank, with the group cache cleared first.
        selectedAdapter.setItems(formAdapter.getChosenItems());//선택한 아이템 표시
        if (!isPrintMode()) {
            //sort
            selectedAdapter.seenCarriers.clear();
            selectedAdapter.seenIndexes.clear();
            Collections.sort(selectedAdapter.selectedItems, selectedAdapter.carrierComparator);
        }
        selectedAdapter.notifyDataSetChanged();
        // The result message carries the comma-separated category names; an empty message removes
        // the category filter and hides the category list.
        if (categoryVisible) {
            String[] array;
            String formCaptionList = result.getMessage();
            if (StringUtils.isEmpty(formCaptionList)) {
                formAdapter.setCategoryFilter(null);
                categoryRecycler.setVisibility(View.GONE);
            } else {
                // If the status is not "Y" only the "전체" category remains; quotes are stripped, so
                // a message of "A","B" yields the names 전체, A and B.
                formCaptionList = (!result.getStatus().equals("Y") ? "" : formCaptionList);
                formCaptionList = "전체," + formCaptionList;
                if (formCaptionList.contains("\"")) formCaptionList = formCaptionList.replace("\"", "");
                array = formCaptionList.split(",");
                resetCategory(false);
                categoryAdapter.setCategories(array);
                int newIndex = 0;
                // The earlier category is found by exact name, falling back to index 0 when it is
                // unset or missing from the new list.
                if (StringUtils.isEmpty(selectedCategory)) {
                    newIndex = 0;
                } else {
                    for (int i = 0; i < array.length; i++) {
                        if (selectedCategory.equals(array[i])) {
                            newIndex = i;
                            break;
                        }
                    }
                }
                categoryAdapter.setSelectedIndex(newIndex);
                categoryAdapter.notifyItemRangeChanged(newIndex, array.length);
                // The chosen category is applied and the list refiltered with the current search
                // text.
                formAdapter.setCategoryFilter(array[newIndex]);
                formAdapter.applyFilter(searchInput.getText().toString());
            }
        }
        this.updateMessage(formAdapter.getItemCount() == 0, true);
    }

    /**
     * Favorite codes are fetched first so the favorite filter and icons see them before the form
     * request starts; the loading dialog closes once setTelecoms has started the form request.
     */
    public void loadForms(boolean newSelect, MobileCarrier telecom, MobileCarrier subTelecom, boolean isForce) {
        showLoading(true);
        Thread th = new Thread() {
            @Override
            public void run() {
                FormLoader formLoader = new FormLoader();
                app.api2.ServiceRequest.ServiceKind kind = isMobileLike() ? app.api2.ServiceRequest.ServiceKind.FORMMOBILELIKE : app.api2.ServiceRequest.ServiceKind.FORMCABLELIKE;
                formLoader.requestFavoriteList(requireContext(), ServiceRequest.ServiceOp.LIST, kind, (items) -> {
                    if (items != null) {
                        formAdapter.favoriteCodes = new HashSet(items);
                    }
                    setTelecoms(newSelect, telecom, subTelecom, isForce);
                    showLoading(false);
                });
            }
        };
        th.start();
    }

    /**
     * newChosen turns on saved-rank restore in applyFormResult and auto turns on the rule for the
     * two body words; the listener captures this call's carrier pair.
     */
    public final void setTelecoms(boolean newChosen, MobileCarrier telecom, MobileCarrier subTelecom, boolean auto) {
        this.telecom = telecom;
        this.subTelecom = subTelecom;

        // Outside print mode the search text is cleared so the new results are not filtered by an
        // old keyword.
        if (!isPrintMode()) {
            searchInput.setAdapter(null);
            searchInput.setText("");
            formAdapter.applyFilter("");
        }
        this.resultListener = (code, result) -> applyFormResult(telecom, subTelecom, auto, newChosen, code, result);
        getFormSource().start(resultListener);

    }

    /**
     * Selects the first category and uses it as the filter, and refilters with the current search
     * text only when keyword is true.
     */
    protected void resetCategory(boolean keyword) {
        categoryAdapter.setSelectedIndex(0);
        categoryAdapter.notifyDataSetChanged();
        formAdapter.setCategoryFilter(categoryAdapter.getCategory(0));
        if (keyword) {
            formAdapter.applyFilter(searchInput.getText().toString());
        }
    }

    /**
     * Posting to the main looper lets callers on any thread show or hide the dialog.
     */
    void showLoading(boolean flag) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> updateLoading(flag));
    }

    /**
     * The dialog is created on first use and then shown or dismissed again as needed.
     */
    private void updateLoading(boolean flag) {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (flag) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }
}

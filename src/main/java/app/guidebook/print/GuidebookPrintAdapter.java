/*
 * Backs a RecyclerView where the user picks guide rows to print and sets a copy count for each,
 * across three datasets of which only one is on screen at a time. setTransmissionItems,
 * setBugaServiceItems and setEtcItems each rebuild one list with section rows interleaved, store
 * each copied item's list position, and switch the type field so that getItemCount,
 * getItemViewType and onBindViewHolder all read that list. Rows whose view type is -1 get a
 * HeaderViewHolder and all others a FormViewHolder. The tap, plus, minus and text listeners of a
 * FormViewHolder are wired once in onCreateViewHolder; they change the GuidebookData in place and
 * report it through the three callbacks given to the constructor. deselectItem, resetSelections
 * and indexOf let the owner find rows again by index and category and undo selections.
 */
package app.guidebook.print;

import kotlin.jvm.functions.Function1;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.benefit.MobileCarrier;

import app.ui.binding.FormItemBinding;
import app.ui.binding.GuidebookPrintHeaderBinding;

import guidebook.GuidebookCategory;
import guidebook.GuidebookUtils;

import app.guidebook.GuideItem;
import app.guidebook.GuidebookBugaServiceData;
import app.guidebook.GuidebookData;
import app.guidebook.GuidebookEtcData;
import app.guidebook.GuidebookTransmissionData;

import app.imageload.ImageViewExtensionsKt;
import app.imageload.ViewExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.text.StringsKt;

import app.core.monkeysphone.R;

public final class GuidebookPrintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called by onSelectClick with the row's data after the row becomes selected.
     */
    private final Function1 onSelected;
    /**
     * Called by onSelectClick after a row is deselected; by then its count has already been reset
     * to 1.
     */
    private final Function1 onDeselected;
    /**
     * Called with the row's data whenever the plus button, the minus button or the count field
     * changes its count.
     */
    private final Function1 onCountChange;
    /**
     * Transmission rows: a header row before each run of equal category, followed by copies of the
     * input items in that run.
     */
    private final ArrayList transmissionList = new ArrayList();
    /**
     * Buga service rows: for each matching telecom, a section row followed by copies of the items
     * under that telecom category.
     */
    private final ArrayList bugaServiceList = new ArrayList();
    /**
     * Etc rows, built like bugaServiceList but with etc_-prefixed categories.
     */
    private final ArrayList etcList = new ArrayList();
    /**
     * Chooses which of the three lists every position-based method reads. The last setXItems call
     * sets it, and it stays TRANSMISSION until one of them runs.
     */
    private GuidebookCategory type = GuidebookCategory.TRANSMISSION;

    /**
     * Holds one selectable row; bind picks a per-type binder that sets the title, icon, count text
     * and selected styling.
     */
    public static final class FormViewHolder extends RecyclerView.ViewHolder {
        private final FormItemBinding binding;

        public FormViewHolder(FormItemBinding formItemBinding) {
            super(formItemBinding.getRoot());
            this.binding = formItemBinding;
        }

        /**
         * Buga service rows show no icon and a left-aligned title; the count group and bold title
         * appear only while the row is selected.
         */
        private final void bindBugaServiceItem(GuidebookBugaServiceData guidebookBugaServiceData) {
            binding.tvGuidebookPrintListTitle.setText(guidebookBugaServiceData.getTitle());
            binding.tvGuidebookPrintListTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewExtensions.hide(binding.ivGuidebookPrintListDataIcon, true);
            // setText also reaches the TextWatcher added in onCreateViewHolder, so binding parses
            // the count back into the row and calls onCountChange.
            binding.etGuidebookPrintFormCount.setText(String.valueOf(guidebookBugaServiceData.getGuideCount()));
            if (guidebookBugaServiceData.isSelected()) {
                ViewExtensions.show(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.bold(binding.tvGuidebookPrintListTitle);
            } else {
                ViewExtensions.hide(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.regular(binding.tvGuidebookPrintListTitle);
            }
        }

        /**
         * Same layout rules as bindBugaServiceItem, read from etc data.
         */
        private final void bindEtcItem(GuidebookEtcData guidebookEtcData) {
            binding.tvGuidebookPrintListTitle.setText(guidebookEtcData.getTitle());
            binding.tvGuidebookPrintListTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            ViewExtensions.hide(binding.ivGuidebookPrintListDataIcon, true);
            binding.etGuidebookPrintFormCount.setText(String.valueOf(guidebookEtcData.getGuideCount()));
            if (guidebookEtcData.isSelected()) {
                ViewExtensions.show(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.bold(binding.tvGuidebookPrintListTitle);
            } else {
                ViewExtensions.hide(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.regular(binding.tvGuidebookPrintListTitle);
            }
        }

        private final void bindTransmissionItem(GuidebookTransmissionData guidebookTransmissionData) {
            // Skips setting the text and gravity when the title already matches, so rebinding the
            // same row leaves them untouched.
            if (!Objects.equals(binding.tvGuidebookPrintListTitle.getText().toString(), guidebookTransmissionData.getTitle())) {
                binding.tvGuidebookPrintListTitle.setText(guidebookTransmissionData.getTitle());
                binding.tvGuidebookPrintListTitle.setGravity(Gravity.CENTER);
            }
            String typeImage = guidebookTransmissionData.getTypeImage();
            // unit is set only when typeImage is non-null, so the hide below runs exactly when
            // there is no image URL to load.
            Unit unit;
            if (typeImage != null) {
                ImageViewExtensionsKt.loadUrl(binding.ivGuidebookPrintListDataIcon, typeImage);
                ViewExtensions.show(binding.ivGuidebookPrintListDataIcon, true);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                ViewExtensions.hide(binding.ivGuidebookPrintListDataIcon, true);
            }
            binding.etGuidebookPrintFormCount.setText(String.valueOf(guidebookTransmissionData.getGuideCount()));
            if (guidebookTransmissionData.isSelected()) {
                ViewExtensions.show(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.bold(binding.tvGuidebookPrintListTitle);
            } else {
                ViewExtensions.hide(binding.groupGuidebookPrintFormCount, true);
                ViewExtensions.regular(binding.tvGuidebookPrintListTitle);
            }
        }

        /**
         * Content type 100 is bound as transmission data, 101 as buga service data and 102 as etc
         * data; any other value leaves the views as they were last bound. Each cast assumes the
         * item's class matches its content type.
         */
        public final void bind(GuideItem guideItem) {
            int c = guideItem.getContentType();
            if (c == 100) {
                bindTransmissionItem((GuidebookTransmissionData) guideItem);
            } else if (c == 101) {
                bindBugaServiceItem((GuidebookBugaServiceData) guideItem);
            } else if (c == 102) {
                bindEtcItem((GuidebookEtcData) guideItem);
            }
        }

        /**
         * Used by onCreateViewHolder to attach the click and text listeners to the inflated views.
         */
        public final FormItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Binds section rows: transmission headers show a category image and text, while buga service
     * and etc headers show telecom logos.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final GuidebookPrintHeaderBinding binding;

        public HeaderViewHolder(GuidebookPrintHeaderBinding guidebookPrintHeaderBinding) {
            super(guidebookPrintHeaderBinding.getRoot());
            this.binding = guidebookPrintHeaderBinding;
        }

        /**
         * Shows the main telecom logo and hides the text header. A sub-telecom image of -1, which
         * setBugaServiceItems stores when there is no sub telecom, makes the sub logo invisible
         * instead of loading it.
         */
        private final void bindBugaServiceHeader(GuidebookBugaServiceData guidebookBugaServiceData) {
            ImageViewExtensionsKt.loadResource(binding.ivGuidebookPrintTelHeader, guidebookBugaServiceData.getTelecomImage());
            if (guidebookBugaServiceData.getSubTelecomImage() != -1) {
                ImageViewExtensionsKt.loadResource(binding.ivGuidebookPrintSubTelHeader, guidebookBugaServiceData.getSubTelecomImage());
                ViewExtensions.show(binding.ivGuidebookPrintSubTelHeader, true);
            } else {
                ViewExtensions.invisible(binding.ivGuidebookPrintSubTelHeader);
            }
            ViewExtensions.show(binding.ivGuidebookPrintTelHeader, true);
            ViewExtensions.hide(binding.tvGuidebookPrintHeader, true);
            ViewExtensions.show(binding.ivGuidebookPrintHeader, false);
        }

        /**
         * Same as bindBugaServiceHeader, reading the logo resources from etc data.
         */
        private final void bindEtcHeader(GuidebookEtcData guidebookEtcData) {
            ImageViewExtensionsKt.loadResource(binding.ivGuidebookPrintTelHeader, guidebookEtcData.getTelecomImage());
            if (guidebookEtcData.getSubTelecomImage() != -1) {
                ImageViewExtensionsKt.loadResource(binding.ivGuidebookPrintSubTelHeader, guidebookEtcData.getSubTelecomImage());
                ViewExtensions.show(binding.ivGuidebookPrintSubTelHeader, true);
            } else {
                ViewExtensions.invisible(binding.ivGuidebookPrintSubTelHeader);
            }
            ViewExtensions.show(binding.ivGuidebookPrintTelHeader, true);
            ViewExtensions.hide(binding.tvGuidebookPrintHeader, true);
            ViewExtensions.show(binding.ivGuidebookPrintHeader, false);
        }

        /**
         * Text header: loads the category image URL when there is one and otherwise hides that
         * view, then shows the category text.
         */
        private final void bindTransmissionHeader(GuidebookTransmissionData guidebookTransmissionData) {
            String categoryImage = guidebookTransmissionData.getCategoryImage();
            Unit unit;
            if (categoryImage != null) {
                ImageViewExtensionsKt.loadUrl(binding.ivGuidebookPrintHeader, categoryImage);
                ViewExtensions.show(binding.ivGuidebookPrintHeader, true);
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                ViewExtensions.hide(binding.ivGuidebookPrintHeader, true);
            }
            // Transmission headers carry no sub telecom, so this method always makes the sub-logo
            // view invisible and hides the main logo.
            ViewExtensions.invisible(binding.ivGuidebookPrintSubTelHeader);
            binding.tvGuidebookPrintHeader.setText(guidebookTransmissionData.getCategory());
            ViewExtensions.show(binding.tvGuidebookPrintHeader, true);
            ViewExtensions.hide(binding.ivGuidebookPrintTelHeader, true);
        }

        /**
         * Uses the same content-type dispatch as FormViewHolder.bind, with the same casting
         * assumption.
         */
        public final void bind(GuideItem guideItem) {
            int c = guideItem.getContentType();
            if (c == 100) {
                bindTransmissionHeader((GuidebookTransmissionData) guideItem);
            } else if (c == 101) {
                bindBugaServiceHeader((GuidebookBugaServiceData) guideItem);
            } else if (c == 102) {
                bindEtcHeader((GuidebookEtcData) guideItem);
            }
        }
    }

    /**
     * Stores the callbacks only. Until a setXItems call runs, type is TRANSMISSION and the empty
     * transmissionList gives zero rows.
     */
    public GuidebookPrintAdapter(Function1 onSelectedGuide, Function1 onDeselected, Function1 onCountChange) {
        this.onSelected = onSelectedGuide;
        this.onDeselected = onDeselected;
        this.onCountChange = onCountChange;
    }

    /**
     * Writing the text also runs the count field's TextWatcher, which parses the same number back
     * into the row.
     */
    private final void setCountText(EditText editText, GuidebookData guidebookData) {
        editText.setText(String.valueOf(guidebookData.getGuideCount()));
    }

    /**
     * Stops at 1, so a count of 1 stays 1 and the minus button cannot reach 0.
     */
    private final void decrementCount(GuidebookData guidebookData) {
        if (guidebookData.getGuideCount() > 1) {
            guidebookData.setGuideCount(guidebookData.getGuideCount() - 1);
        }
    }

    /**
     * Looks up the tapped row in the list that type selects, using the holder's position at click
     * time, because the holder may have been rebound to another row since it was created. It then
     * adds one, rewrites the field and reports the row.
     */
    private static final void onIncrementClick(GuidebookPrintAdapter guidebookPrintAdapter, FormViewHolder formViewHolder, FormItemBinding formItemBinding, View view) {
        Object obj;
        switch (guidebookPrintAdapter.type) {
            case TRANSMISSION:
                obj = guidebookPrintAdapter.transmissionList.get(formViewHolder.getBindingAdapterPosition());
                break;
            case BUGASERVICE:
                obj = guidebookPrintAdapter.bugaServiceList.get(formViewHolder.getBindingAdapterPosition());
                break;
            default:
                obj = guidebookPrintAdapter.etcList.get(formViewHolder.getBindingAdapterPosition());
                break;
        }
        GuidebookData guidebookData = (GuidebookData) obj;
        guidebookPrintAdapter.incrementCount(guidebookData);
        guidebookPrintAdapter.setCountText(formItemBinding.etGuidebookPrintFormCount, guidebookData);
        // The setText above has already run the TextWatcher, which stored the same value and
        // called onCountChange; this reports the row again.
        guidebookPrintAdapter.onCountChange.invoke(guidebookData);
    }

    /**
     * Same lookup as onIncrementClick. When the count is 1, decrementCount leaves it unchanged,
     * yet the text is still rewritten and onCountChange still fires.
     */
    private static final void onDecrementClick(GuidebookPrintAdapter guidebookPrintAdapter, FormViewHolder formViewHolder, FormItemBinding formItemBinding, View view) {
        Object obj;
        switch (guidebookPrintAdapter.type) {
            case TRANSMISSION:
                obj = guidebookPrintAdapter.transmissionList.get(formViewHolder.getBindingAdapterPosition());
                break;
            case BUGASERVICE:
                obj = guidebookPrintAdapter.bugaServiceList.get(formViewHolder.getBindingAdapterPosition());
                break;
            default:
                obj = guidebookPrintAdapter.etcList.get(formViewHolder.getBindingAdapterPosition());
                break;
        }
        GuidebookData guidebookData = (GuidebookData) obj;
        guidebookPrintAdapter.decrementCount(guidebookData);
        guidebookPrintAdapter.setCountText(formItemBinding.etGuidebookPrintFormCount, guidebookData);
        guidebookPrintAdapter.onCountChange.invoke(guidebookData);
    }

    /**
     * Toggles selection of the tapped row, looked up through the same position-and-type path as
     * the count buttons.
     */
    private static final void onSelectClick(GuidebookPrintAdapter guidebookPrintAdapter, FormViewHolder formViewHolder, View view) {
        Object obj;
        switch (guidebookPrintAdapter.type) {
            case TRANSMISSION:
                obj = guidebookPrintAdapter.transmissionList.get(formViewHolder.getBindingAdapterPosition());
                break;
            case BUGASERVICE:
                obj = guidebookPrintAdapter.bugaServiceList.get(formViewHolder.getBindingAdapterPosition());
                break;
            default:
                obj = guidebookPrintAdapter.etcList.get(formViewHolder.getBindingAdapterPosition());
                break;
        }
        GuidebookData guidebookData = (GuidebookData) obj;
        guidebookData.setSelected(!guidebookData.isSelected());
        // Deselecting resets the count to 1 before onDeselected runs, so the callback and later
        // rebinds see 1. For example, a selected row at count 4 that is tapped ends unselected
        // with count 1.
        if (!guidebookData.isSelected()) {
            guidebookData.setGuideCount(1);
            guidebookPrintAdapter.onDeselected.invoke(guidebookData);
        } else {
            guidebookPrintAdapter.onSelected.invoke(guidebookData);
        }
        // Rebinding applies the bold title and the count group for the new state.
        guidebookPrintAdapter.notifyItemChanged(formViewHolder.getBindingAdapterPosition());
    }

    /**
     * No upper bound: a count at Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
     */
    private final void incrementCount(GuidebookData guidebookData) {
        guidebookData.setGuideCount(guidebookData.getGuideCount() + 1);
    }

    /**
     * Searches the list for the argument's content type (100 transmission, 101 buga service, any
     * other value etc) for a row with equal index and category. It clears that row's selection,
     * resets its count to 1 and rebinds it. Nothing happens when no row matches, and no callback
     * is called either way.
     */
    public final void deselectItem(GuidebookData guidebookData) {
        Object obj;
        int c = guidebookData.getContentType();
        if (c != 100) {
            if (c != 101) {
                Iterator it = this.etcList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    GuidebookEtcData guidebookEtcData = (GuidebookEtcData) obj;
                    if (Objects.equals(guidebookEtcData.getIndex(), guidebookData.getIndex()) && Objects.equals("etc_" + guidebookEtcData.getCategory(), "etc_" + guidebookData.getCategory())) {
                        break;
                    }
                }
            } else {
                Iterator it = this.bugaServiceList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    GuidebookBugaServiceData guidebookBugaServiceData = (GuidebookBugaServiceData) obj;
                    if (Objects.equals(guidebookBugaServiceData.getIndex(), guidebookData.getIndex()) && Objects.equals(guidebookBugaServiceData.getCategory(), guidebookData.getCategory())) {
                        break;
                    }
                }
            }
        } else {
            Iterator it = this.transmissionList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                GuidebookTransmissionData guidebookTransmissionData = (GuidebookTransmissionData) obj;
                if (Objects.equals(guidebookTransmissionData.getIndex(), guidebookData.getIndex()) && Objects.equals(guidebookTransmissionData.getCategory(), guidebookData.getCategory())) {
                    break;
                }
            }
        }
        // Matching uses the index and category stored in this adapter's lists, which
        // setBugaServiceItems and setEtcItems set on their copies. Callers should therefore pass
        // rows taken from these lists, such as those handed to the callbacks.
        GuidebookData guidebookData2 = (GuidebookData) obj;
        if (guidebookData2 != null) {
            guidebookData2.setSelected(false);
            guidebookData2.setGuideCount(1);
            // getListPosition was set to the row's index when its list was built, so this rebinds
            // exactly that row.
            notifyItemChanged(guidebookData2.getListPosition());
        }
    }

    /**
     * Clears selection and resets counts to 1 in all three lists, not only the one on screen, then
     * redraws everything. No callbacks fire.
     */
    public final void resetSelections() {
        for (Object next : this.transmissionList) {
            GuidebookTransmissionData guidebookTransmissionData = (GuidebookTransmissionData) next;
            guidebookTransmissionData.setSelected(false);
            guidebookTransmissionData.setGuideCount(1);
        }
        for (Object next : this.bugaServiceList) {
            GuidebookBugaServiceData guidebookBugaServiceData = (GuidebookBugaServiceData) next;
            guidebookBugaServiceData.setSelected(false);
            guidebookBugaServiceData.setGuideCount(1);
        }
        for (Object next : this.etcList) {
            GuidebookEtcData guidebookEtcData = (GuidebookEtcData) next;
            guidebookEtcData.setSelected(false);
            guidebookEtcData.setGuideCount(1);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; the TextWatcher reads rows through it, and
     * caller edits show only after a notify call.
     */
    public final ArrayList<GuidebookData> getBugaServiceList() {
        return this.bugaServiceList;
    }

    /**
     * Returns the adapter's own etc list, not a copy.
     */
    public final ArrayList<GuidebookData> getEtcList() {
        return this.etcList;
    }

    /**
     * Chooses the list by the argument's runtime class rather than its content type. It returns
     * the matching row's stored list position, or -1 when no row has the same index and category.
     * Anything that is neither transmission nor buga service data is searched in etcList.
     */
    public final int indexOf(GuidebookData guidebookData) {
        if (guidebookData instanceof GuidebookTransmissionData) {
            Iterator it = this.transmissionList.iterator();
            Object obj = null;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    GuidebookTransmissionData guidebookTransmissionData = (GuidebookTransmissionData) next;
                    if (Objects.equals(guidebookTransmissionData.getIndex(), ((GuidebookTransmissionData) guidebookData).getIndex()) && Objects.equals(guidebookTransmissionData.getCategory(), guidebookData.getCategory())) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            GuidebookTransmissionData guidebookTransmissionData2 = (GuidebookTransmissionData) obj;
            if (guidebookTransmissionData2 != null) {
                return guidebookTransmissionData2.getListPosition();
            }
            return -1;
        } else if (guidebookData instanceof GuidebookBugaServiceData) {
            Iterator it = this.bugaServiceList.iterator();
            Object obj = null;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    GuidebookBugaServiceData guidebookBugaServiceData = (GuidebookBugaServiceData) next;
                    if (Objects.equals(guidebookBugaServiceData.getIndex(), ((GuidebookBugaServiceData) guidebookData).getIndex()) && Objects.equals(guidebookBugaServiceData.getCategory(), guidebookData.getCategory())) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            GuidebookBugaServiceData guidebookBugaServiceData2 = (GuidebookBugaServiceData) obj;
            if (guidebookBugaServiceData2 != null) {
                return guidebookBugaServiceData2.getListPosition();
            }
            return -1;
        } else {
            Iterator it = this.etcList.iterator();
            Object obj = null;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    GuidebookEtcData guidebookEtcData = (GuidebookEtcData) next;
                    // The etc_ prefix is added to both sides, so this comparison succeeds under
                    // the same conditions as in deselectItem.
                    if (Objects.equals(guidebookEtcData.getIndex(), guidebookData.getIndex()) && Objects.equals("etc_" + guidebookEtcData.getCategory(), "etc_" + guidebookData.getCategory())) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            GuidebookEtcData guidebookEtcData2 = (GuidebookEtcData) obj;
            if (guidebookEtcData2 != null) {
                return guidebookEtcData2.getListPosition();
            }
            return -1;
        }
    }

    /**
     * Returns the adapter's own transmission list, not a copy.
     */
    public final ArrayList<GuidebookData> getTransmissionList() {
        return this.transmissionList;
    }

    /**
     * Rebuilds bugaServiceList by walking the carrier names from
     * MobileCarrier.getTelecomSimpleNames in order. For each name that any input item's categories
     * match, it adds a section row with the telecom logos, then a copy of every view-type-0 input
     * item whose category contains that telecom category. An item that fits several telecoms is
     * copied under each of their sections.
     */
    public final void setBugaServiceItems(List<GuidebookBugaServiceData> list) {
        this.type = GuidebookCategory.BUGASERVICE;
        this.bugaServiceList.clear();
        for (String telecom : MobileCarrier.getTelecomSimpleNames()) {
            String subTelecom;
            // names like "A_B" carry a main and a sub telecom
            if (StringsKt.contains(telecom, "_", false)) {
                // A split with limit 0 keeps every part, but only the first two are read, so a
                // third part after another underscore is dropped.
                List split = StringsKt.split(telecom, new String[]{"_"}, false, 0);
                telecom = (String) split.get(0);
                subTelecom = (String) split.get(1);
            } else {
                subTelecom = "";
            }
            // The joined category labels the section and also becomes the category of every item
            // copied under it.
            String category = GuidebookUtils.joinCategory$default(null, telecom, subTelecom, 1, null);
            // a section is only added when some item belongs to this telecom
            boolean hasItems = false;
            for (GuidebookBugaServiceData item : list) {
                // An item's category may hold several values separated by commas; a match on any
                // one of them is enough.
                List categories = StringsKt.split(item.getCategory(), new String[]{","}, false, 0);
                for (Object part : categories) {
                    if (GuidebookUtils.matchesCategory$default(null, (String) part, category, 1, null)) {
                        hasItems = true;
                        break;
                    }
                }
                if (hasItems) {
                    break;
                }
            }
            if (!hasItems) {
                continue;
            }
            int telecomImage;
            // An empty telecom gives -1 instead of a logo. SKT, KT and LG use dedicated header
            // drawables, and other carriers use their own logo resource.
            if (telecom.length() == 0) {
                telecomImage = -1;
            } else {
                MobileCarrier mobileCarrier = MobileCarrier.findByCode(telecom);
                switch (mobileCarrier) {
                    case SKT:
                        telecomImage = R.drawable.ic_logo_skt_tworld;
                        break;
                    case KT:
                        telecomImage = R.drawable.ic_logo_kt_header;
                        break;
                    case LG:
                        telecomImage = R.drawable.ic_logo_lg_header;
                        break;
                    default:
                        telecomImage = mobileCarrier.getLogoRes();
                        break;
                }
            }
            // Without a sub telecom this is -1, which bindBugaServiceHeader turns into an
            // invisible sub-logo view.
            int subTelecomImage = subTelecom.length() == 0 ? -1 : MobileCarrier.findByCode(subTelecom).getSmallLogoRes();
            // Section row carrying the category and both logo resources that bindBugaServiceHeader
            // reads.
            this.bugaServiceList.add(new GuidebookBugaServiceData(null, category, null, null, -1, 0, null, telecomImage, subTelecomImage, false, 0, 0, 3693, null));
            for (GuidebookBugaServiceData item : list) {
                // Only input items of view type 0 are copied. Each copy's list position is the
                // list size before it is added, which is its own index: with a section row at 0,
                // the first two copies get 1 and 2.
                if (item.getViewType() == 0 && GuidebookUtils.containsTarget(item.getCategory(), category)) {
                    // The check covers every row added so far. For example, if an item with index
                    // 7 was already copied under an earlier section and the list now holds 5 rows,
                    // this copy gets index 7_5 and list position 5.
                    boolean duplicateKey = false;
                    for (Object added : this.bugaServiceList) {
                        if (Objects.equals(((GuidebookBugaServiceData) added).getIndex(), item.getIndex())) {
                            duplicateKey = true;
                            break;
                        }
                    }
                    // a key already in the list gets the current size appended to stay unique
                    this.bugaServiceList.add(GuidebookBugaServiceData.copy$default(item, duplicateKey ? item.getIndex() + "_" + this.bugaServiceList.size() : item.getIndex(), category, null, null, 0,
                            0, null, 0, 0, false, 0, this.bugaServiceList.size(), 2044, null));
                }
            }
        }
        // One full refresh after the rebuild; no per-item notifications are sent.
        notifyDataSetChanged();
    }

    /**
     * Builds etcList the same way setBugaServiceItems builds its list, but categories are joined
     * and matched with the etc_ prefix. One fixed telecom name is also mapped to
     * ic_guide_telecom_all before the carrier lookup.
     */
    public final void setEtcItems(List<GuidebookEtcData> list) {
        this.type = GuidebookCategory.ETC;
        this.etcList.clear();
        for (String telecom : MobileCarrier.getTelecomSimpleNames()) {
            String subTelecom;
            // names like "A_B" carry a main and a sub telecom
            if (StringsKt.contains(telecom, "_", false)) {
                List split = StringsKt.split(telecom, new String[]{"_"}, false, 0);
                telecom = (String) split.get(0);
                subTelecom = (String) split.get(1);
            } else {
                subTelecom = "";
            }
            // The same etc_ prefix is passed to matchesCategory below, so section categories and
            // matches use one prefixed form.
            String category = GuidebookUtils.joinCategory("etc_", telecom, subTelecom);
            // a section is only added when some item belongs to this telecom
            boolean hasItems = false;
            for (GuidebookEtcData item : list) {
                List categories = StringsKt.split(item.getCategory(), new String[]{","}, false, 0);
                for (Object part : categories) {
                    if (GuidebookUtils.matchesCategory("etc_", (String) part, category)) {
                        hasItems = true;
                        break;
                    }
                }
                if (hasItems) {
                    break;
                }
            }
            if (!hasItems) {
                continue;
            }
            int telecomImage;
            if (telecom.length() == 0) {
                telecomImage = -1;
            } else if (Objects.equals(telecom, "\uacf5\ud1b5")) {
                telecomImage = R.drawable.ic_guide_telecom_all;
            } else {
                MobileCarrier mobileCarrier = MobileCarrier.findByCode(telecom);
                switch (mobileCarrier) {
                    case SKT:
                        telecomImage = R.drawable.ic_logo_skt_tworld;
                        break;
                    case KT:
                        telecomImage = R.drawable.ic_logo_kt_header;
                        break;
                    case LG:
                        telecomImage = R.drawable.ic_logo_lg_header;
                        break;
                    default:
                        telecomImage = mobileCarrier.getLogoRes();
                        break;
                }
            }
            int subTelecomImage = subTelecom.length() == 0 ? -1 : MobileCarrier.findByCode(subTelecom).getSmallLogoRes();
            // Section row carrying the category and both logo resources that bindEtcHeader reads.
            this.etcList.add(new GuidebookEtcData(null, category, null, null, -1, 0, null, null, telecomImage, subTelecomImage, false, 0, 0, 7405, null));
            for (GuidebookEtcData item : list) {
                // Copies follow the same rules as in setBugaServiceItems: view type 0 only, a
                // suffixed index for repeats, and the list position equal to the row's own index.
                if (item.getViewType() == 0 && GuidebookUtils.containsTarget(item.getCategory(), category)) {
                    boolean duplicateKey = false;
                    for (Object added : this.etcList) {
                        if (Objects.equals(((GuidebookEtcData) added).getIndex(), item.getIndex())) {
                            duplicateKey = true;
                            break;
                        }
                    }
                    // a key already in the list gets the current size appended to stay unique
                    this.etcList.add(GuidebookEtcData.copy$default(item, duplicateKey ? item.getIndex() + "_" + this.etcList.size() : item.getIndex(), category, null, null, 0,
                            0, null, null, 0, 0, false, 0, this.etcList.size(), 4092, null));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expects the input grouped by category, because a header is inserted wherever the category
     * differs from the previous item's. Example: categories A, A, B, A become header A, A, A,
     * header B, B, header A, A at positions 0 to 6. An empty list gives zero rows.
     */
    public final void setTransmissionItems(List<GuidebookTransmissionData> list) {
        this.type = GuidebookCategory.TRANSMISSION;
        this.transmissionList.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // a header row starts each new category
            if (i == 0 || !Objects.equals(((GuidebookTransmissionData) list.get(i - 1)).getCategory(), ((GuidebookTransmissionData) list.get(i)).getCategory())) {
                // The header takes the category text and image of the first item in its run. It is
                // marked -1 so that getItemViewType gives it a HeaderViewHolder.
                GuidebookTransmissionData guidebookTransmissionData = new GuidebookTransmissionData(null, null, null, null, 0, 0, null, null, null, false, 0, 0, 4095, null);
                guidebookTransmissionData.setViewType(-1);
                guidebookTransmissionData.setCategory(((GuidebookTransmissionData) list.get(i)).getCategory());
                guidebookTransmissionData.setCategoryImage(((GuidebookTransmissionData) list.get(i)).getCategoryImage());
                guidebookTransmissionData.setCategory(((GuidebookTransmissionData) list.get(i)).getCategory());
                this.transmissionList.add(guidebookTransmissionData);
            }
            GuidebookTransmissionData guidebookTransmissionData2 = (GuidebookTransmissionData) list.get(i);
            // The list position is the list size before the add, which is the index the copy lands
            // at; in the example above, the B item gets 4.
            this.transmissionList.add(GuidebookTransmissionData.copy$default(guidebookTransmissionData2, null, null, null, null, 0, 0, null, null, null, false, 0, this.transmissionList.size(), 2047, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only the list that type selects; the other two lists keep their rows but are not
     * shown.
     */
    @Override
    public int getItemCount() {
        switch (this.type) {
            case TRANSMISSION:
                return this.transmissionList.size();
            case BUGASERVICE:
                return this.bugaServiceList.size();
            default:
                return this.etcList.size();
        }
    }

    /**
     * Reads the row from the list that type selects, the same one getItemCount counts.
     */
    @Override
    public int getItemViewType(int i) {
        GuidebookData guidebookData;
        switch (this.type) {
            case TRANSMISSION:
                guidebookData = (GuidebookData) this.transmissionList.get(i);
                break;
            case BUGASERVICE:
                guidebookData = (GuidebookData) this.bugaServiceList.get(i);
                break;
            default:
                guidebookData = (GuidebookData) this.etcList.get(i);
                break;
        }
        // -1 marks a header row
        return guidebookData.getViewType() != -1 ? 0 : -1;
    }

    /**
     * Reads the row from the same list as getItemViewType, so the holder created for that view
     * type matches the row. The instanceof checks pick the header or form binder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object obj;
        switch (this.type) {
            case TRANSMISSION:
                obj = this.transmissionList.get(i);
                break;
            case BUGASERVICE:
                obj = this.bugaServiceList.get(i);
                break;
            default:
                obj = this.etcList.get(i);
                break;
        }
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bind((GuideItem) obj);
        } else if (viewHolder instanceof FormViewHolder) {
            ((FormViewHolder) viewHolder).bind((GuideItem) obj);
        }
    }

    /**
     * Listeners are attached once per holder, not per bind, and each one finds its row through
     * getBindingAdapterPosition when it fires. A recycled holder therefore acts on whichever row
     * it currently shows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == -1) {
            return new HeaderViewHolder(GuidebookPrintHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        FormViewHolder formViewHolder = new FormViewHolder(FormItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        FormItemBinding binding = formViewHolder.getBinding();
        // Only form rows get this horizontal padding; header rows keep the padding from their own
        // layout.
        int dimensionPixelSize = viewGroup.getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_7);
        formViewHolder.itemView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        binding.btnGuidebookPrintFormPlus.setOnClickListener(view -> onIncrementClick(this, formViewHolder, binding, view));
        binding.btnGuidebookPrintFormMinus.setOnClickListener(view -> onDecrementClick(this, formViewHolder, binding, view));
        // Fires for user typing and for every setText from bind or setCountText. Each time, it
        // writes the value into the row now at this holder's position and calls onCountChange.
        binding.etGuidebookPrintFormCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    Object item;
                    switch (type) {
                        case TRANSMISSION:
                            item = getTransmissionList().get(formViewHolder.getBindingAdapterPosition());
                            break;
                        case BUGASERVICE:
                            item = getBugaServiceList().get(formViewHolder.getBindingAdapterPosition());
                            break;
                        default:
                            item = getEtcList().get(formViewHolder.getBindingAdapterPosition());
                            break;
                    }
                    // Empty text counts as 1, so clearing the field never stores 0. Any other text
                    // goes to Integer.parseInt; text that is not a whole int, such as a value
                    // beyond the int range, keeps the count the item had.
                    if (editable.length() > 0) {
                        try {
                            ((GuidebookData) item).setGuideCount(Integer.parseInt(editable.toString()));
                        } catch (NumberFormatException e) {
                            // keeps the previous count
                        }
                    } else {
                        ((GuidebookData) item).setGuideCount(1);
                    }
                    // Also runs when parsing failed, so the unchanged count is still reported.
                    onCountChange.invoke(item);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        // Tapping anywhere on the row toggles its selection through onSelectClick.
        formViewHolder.itemView.setOnClickListener(view -> onSelectClick(this, formViewHolder, view));
        return formViewHolder;
    }
}

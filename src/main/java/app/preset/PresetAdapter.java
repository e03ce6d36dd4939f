/*
 * Shows saved presets in a RecyclerView, with every row built as either the mobile or the cable
 * layout, chosen once by the constructor flag. Each row shows carrier logos, a title and styled
 * detail lines. Tapping a row asks whether to load it and then opens a detail activity. The row's
 * button either toggles the row's key in the selection set or asks to delete that one preset.
 * Deletes go to the server through PlanResponseParser2, and only a "Y" status changes the local
 * list, clears the selection and reports emptiness to the callbacks. setFragment and setListeners
 * must run before any click or delete, because those paths use the fragment and callbacks
 * directly.
 */
package app.preset;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;

import app.benefit.MobileCarrier;

import app.ui.binding.ItemBinding;

import app.plan2.Booking;
import app.plan2.PlanInfo2;
import app.plan2.RentalOrder;

import app.core.monkeysphone.ActCableDetail;
import app.core.monkeysphone.ActMobileDetail;
import app.core.monkeysphone.R;

import app.util.BasicDialog;
import app.util.StringUtils;
import app.util.ToastHelper;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetHolder> {

    /**
     * Order numbers of the rows checked in selection mode; it is cleared on entering selection
     * mode and after any successful delete.
     */
    private final Set selectedKeys = new HashSet<>();
    private boolean selectionMode = false;
    /**
     * Fixed per adapter: it picks the holder subclass for every row and the parameter key used for
     * single and selected deletes.
     */
    private boolean mobile;

    /**
     * Shared with the caller, so server-confirmed removals here also change the caller's list.
     */
    private final ArrayList presets;
    private Fragment fragment;
    private PresetFragment.DismissCallback dismissListener;
    private PresetFragment.IntentCallback navigator;
    private PresetFragment.ProgressCallback emptyListener;
    private PresetFragment.ReloadCallback selectionListener;

    public PresetAdapter(boolean mobile, ArrayList presets) {
        this.mobile = mobile;
        this.presets = presets;
    }

    /**
     * Collects the matching RentalOrder objects before the request, so the success callback
     * removes exactly those rows even if positions shift meanwhile.
     */
    private void deletePresets(final boolean showToast, final boolean isMobile, String... keys) {
        ArrayList<RentalOrder> removed = new ArrayList();

        int index;
        // Checks every preset against every key. A duplicate key adds the same preset twice, which
        // removeAll still handles.
        for(index = 0; index < this.presets.size(); ++index) {
            for(int keyIndex = 0; keyIndex < keys.length; ++keyIndex) {
                if (((RentalOrder)this.presets.get(index)).getOrderNumber().equals(keys[keyIndex])) {
                    removed.add((RentalOrder)this.presets.get(index));
                }
            }
        }

        BaseServerClient client = new PlanResponseParser2(this.fragment.requireContext(), isMobile, PlanResponseParser2.RequestType.PRESET_DELETE) {
            @Override
            public void onResult(int code, ServerResult result) {
                // Any status other than "Y" leaves the list and selection untouched and only shows
                // the server message.
                if (result.getStatus().equals("Y")) {
                    PresetAdapter.this.presets.removeAll(removed);
                    PresetAdapter.this.selectedKeys.clear();
                    PresetAdapter.this.notifyDataSetChanged();
                    // Both branches pass isMobile through as the second argument. The first
                    // argument is true when no presets remain.
                    if (isMobile) {
                        PresetAdapter.this.selectionListener.onChanged(PresetAdapter.this.getItemCount() == 0, true);
                        PresetAdapter.this.emptyListener.onProgress(PresetAdapter.this.getItemCount() == 0, true);
                    } else {
                        PresetAdapter.this.selectionListener.onChanged(PresetAdapter.this.getItemCount() == 0, false);
                        PresetAdapter.this.emptyListener.onProgress(PresetAdapter.this.getItemCount() == 0, false);
                    }

                    if (showToast) {
                        ToastHelper.showCentered(PresetAdapter.this.fragment.requireContext(), "삭제되었습니다.");
                    }
                } else {
                    ToastHelper.showCentered(PresetAdapter.this.fragment.requireContext(), result.getMessage());
                }

            }
        };
        // Joins the keys with commas, for example {"12", "15"} becomes "12,15". The separator is
        // only added once something has already been appended.
        StringBuilder builder = new StringBuilder();

        for(index = 0; index < keys.length; ++index) {
            if (index > 0 && builder.length() > 0) {
                builder.append(",");
            }

            builder.append(keys[index]);
        }

        // Mobile and cable presets are deleted with different parameter keys.
        if (isMobile) {
            client.setParameter("BMC_idx_arr", builder.toString());
        } else {
            client.setParameter("BMCC_idx_arr", builder.toString());
        }

        // Called last, after the id list parameter is set on the client.
        client.setBusy(true, true);
    }

    /**
     * In selection mode a row tap is routed through the button's click handler, so tapping
     * anywhere on the row toggles its selection.
     */
    private void onItemClick(PresetHolder holder, View v) {
        if (selectionMode)
            holder.checkBox.performClick();
        else
            holder.onLoadClick();
    }

    /**
     * The same button toggles the key in selection mode and otherwise confirms a single delete of
     * that row.
     */
    private void onCheckboxClick(PresetHolder holder, View v) {
        final String key = ((RentalOrder) presets.get(holder.getBindingAdapterPosition())).getOrderNumber();
        if (selectionMode) {
            if (selectedKeys.contains(key))
                selectedKeys.remove(key);
            else
                selectedKeys.add(key);
            // Rebinds only this row so bindItem redraws its selected state from selectedKeys.
            notifyItemChanged(holder.getBindingAdapterPosition());
        } else {
            new BasicDialog(fragment.requireContext())
                    .setContent("해당 데이터를 삭제하시겠습니까?")
                    .setOkButton(v1 -> {
                        // Single deletes show the success toast, while deleteSelected passes
                        // false.
                        deletePresets(true, mobile, key);
                    }).setCancelButton(null)
                    .show();
        }
    }


    /**
     * The mobile argument comes from the holder's stored flag and picks which detail activity is
     * started. Launching is left to the navigator callback.
     */
    private void openDetail(RentalOrder item, boolean mobile) {
        Intent intent;

        if (mobile) {
            intent = new Intent(fragment.requireContext(), ActMobileDetail.class);
        } else {
            intent = new Intent(fragment.requireContext(), ActCableDetail.class);
        }

        Bundle bundle = new Bundle();
        bundle.putString("presetIdx", item.getOrderNumber());
        intent.putExtra("telecom", item.getCarrier());
        intent.putExtra("subTelecom", item.getTargetCarrier());
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of the target
        // in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        navigator.handle(intent);
    }

    /**
     * Asks the server to delete all presets of this adapter's kind. Only on a "Y" status are the
     * list and selection cleared, after which both callbacks always receive true for emptiness.
     */
    public void deleteAll() {
        (new PlanResponseParser2(fragment.requireContext(), mobile, PlanResponseParser2.RequestType.PRESET_DELETE_ALL) {
            @Override
            public void onResult(int code, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    presets.clear();
                    selectedKeys.clear();
                    PresetAdapter.this.notifyDataSetChanged();
                    selectionListener.onChanged(PresetAdapter.this.getItemCount() == 0, mobile);
                    emptyListener.onProgress(PresetAdapter.this.getItemCount() == 0, mobile);

                } else {
                    ToastHelper.showCentered(fragment.requireContext(), result.getMessage());
                }

            }
        }).setBusy(true, true);
    }

    /**
     * Sends the whole current selection as one comma-joined request, without a success toast.
     */
    public void deleteSelected(boolean isMobile) {
        String[] keys = new String[this.selectedKeys.size()];
        this.deletePresets(false, isMobile, (String[])this.selectedKeys.toArray(keys));
    }


    /**
     * Returns the live set, not a copy, so changes made by the caller affect the adapter's
     * selection.
     */
    public Set getSelectedKeys() { return this.selectedKeys; }

    public boolean isSelectionMode() { return this.selectionMode; }

    /**
     * Entering selection mode starts with nothing checked, while leaving it keeps the keys. Every
     * row is rebound to switch the button's icon.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        if (mode) {
            selectedKeys.clear();
        }
        notifyDataSetChanged();
    }


    public void setFragment(Fragment fragment) { this.fragment = fragment; }
    /**
     * Stores the four callbacks used by delete results and by confirmed loads.
     */
    public void setListeners(PresetFragment.DismissCallback dismissListener, PresetFragment.IntentCallback navigator, PresetFragment.ReloadCallback selectionListener, PresetFragment.ProgressCallback emptyListener) {
        this.dismissListener = dismissListener;
        this.navigator = navigator;
        this.selectionListener = selectionListener;
        this.emptyListener = emptyListener;
    }

    @Override
    public int getItemCount() { return this.presets == null ? 0 : this.presets.size(); }

    @Override
    public void onBindViewHolder(PresetHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Both branches set the image and the background because recycled holders may still show the
     * other mode's look.
     */
    public void bindItem(PresetHolder holder, int position) {
        if (selectionMode) {
            holder.checkBox.setSelected(selectedKeys.contains(((RentalOrder) presets.get(position)).getOrderNumber()));
            holder.checkBox.setImageResource(R.drawable.scheckbox_payment);
            holder.checkBox.setBackgroundResource(0);
        } else {
            holder.checkBox.setImageResource(R.drawable.btn_delete_off);
            holder.checkBox.setBackgroundResource(R.drawable.ripple_grayf4);
        }

        // The holder's content binding runs the same way in both modes.
        holder.bind((RentalOrder) presets.get(position));
    }

    /**
     * viewType is ignored, and the mobile flag alone decides the holder class for every row.
     */
    @Override
    public PresetHolder onCreateViewHolder(ViewGroup group, int viewType) {
        PresetHolder holder;
        if (mobile) {
            holder = new MobileHolder(ItemBinding.inflate(LayoutInflater.from(group.getContext())));
        } else {
            holder = new CableHolder(ItemBinding.inflate(LayoutInflater.from(group.getContext())));
        }

        // Stores the adapter's mobile flag in the holder. It is later passed to openDetail to
        // choose the activity.
        holder.setSelected2(mobile);
        // Both extra views are hidden once at creation, and binding never shows them again.
        holder.binding.layoutExtra.setVisibility(View.GONE);
        holder.binding.viewExtra.setVisibility(View.GONE);

        final PresetHolder finalHolder = holder;
        holder.itemView.setOnClickListener(v -> onItemClick(finalHolder, v));
        holder.checkBox.setOnClickListener(v -> onCheckboxClick(finalHolder, v));
        return holder;
    }

    abstract class PresetHolder extends RecyclerView.ViewHolder {

        protected ItemBinding binding;
        private final ImageView checkBox;
        private RentalOrder preset;
        private boolean selected;

        public PresetHolder(ItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            checkBox = binding.btnCheck;
            // -1 and -2 are the RecyclerView.LayoutParams values for match-parent width and
            // wrap-content height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }

        /**
         * The preset is kept in the holder because onLoadClick and the load confirmation need it
         * after binding.
         */
        private void bind(RentalOrder preset) {
            this.preset = preset;
            bindLogo();
            // An empty product name falls back to a fixed placeholder title.
            binding.tvTitle.setText(StringUtils.isEmpty(preset.getProductName()) ? "제목없음" : preset.getProductName());
            bindDetails();
        }

        private void onLoadClick() {
            // Checks the fragment's selection mode rather than the adapter's field, and casts the
            // fragment to PresetFragment.
            if (!((PresetFragment) fragment).isSelectionMode()) {
                final BasicDialog dialog = new BasicDialog(itemView.getContext());
                dialog.setContent(preset.getProductName() + "\n해당 데이터를 불러오시겠습니까?");
                dialog.setOkButton(v -> onLoadConfirmed(dialog, v));
                dialog.setCancelButton(null);
                dialog.show();
            } else {
                checkBox.performClick();
            }

        }

        /**
         * Starts the detail screen first, then closes the dialog and notifies the dismiss
         * callback.
         */
        private void onLoadConfirmed(BasicDialog dialog, View v1) {
            openDetail(preset, selected);
            dialog.dismiss();
            dismissListener.onDismiss();
        }

        /**
         * Each non-empty detail entry becomes one line. The part up to and including the first "|"
         * is styled as a label.
         */
        private void bindDetails() {
            String[] details = getDetailLines(preset);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            for(int index = 0; index < details.length; ++index) {
                if (!StringUtils.isEmpty(details[index])) {
                    // A newline goes before every shown entry except index 0, so an empty first
                    // entry leaves the next shown line starting with a newline.
                    if (index > 0) {
                        builder.append("\n");
                    }

                    String line = details[index];
                    SpannableString spannable = new SpannableString(line);
                    // For "TV | abc", indexOf gives 3, so labelEnd is 4 and the label spans cover
                    // "TV |". Without a "|", labelEnd is 0 and the spans are empty.
                    int labelEnd = line.indexOf("|") + 1;
                    spannable.setSpan(new ForegroundColorSpan(-5592406), 0, labelEnd, 0);
                    spannable.setSpan(new RelativeSizeSpan(1.2F), 0, labelEnd, 0);
                    spannable.setSpan(new StyleSpan(1), 0, labelEnd, 0);
                    // Lines containing this literal text also get the label color on their value
                    // part.
                    if (line.contains("미적용")) {
                        spannable.setSpan(new ForegroundColorSpan(-5592406), labelEnd, line.length(), 0);
                    }

                    builder.append(spannable);
                }
            }

            this.binding.tvDetail.setText(builder);
        }

        /**
         * Each subclass casts the item to its own concrete RentalOrder type and returns "label |
         * value" strings.
         */
        protected abstract String[] getDetailLines(RentalOrder item);

        private void setSelected2(boolean selected) { this.selected = selected; }

        /**
         * The main logo comes from the carrier, and the sub-logo is hidden when there is no target
         * carrier. Any target other than SKT or KT gets the LG sub-logo.
         */
        private void bindLogo() {
            int logoRes = this.carrierIcon(preset.getCarrier());
            this.binding.ivLogo.setImageResource(logoRes);
            if (preset.getTargetCarrier() == null) {
                this.binding.ivSubLogo.setVisibility(View.GONE);
            } else {
                int subLogoRes;
                if (preset.getTargetCarrier() == MobileCarrier.SKT) {
                    subLogoRes = R.drawable.img_sublogo_skt;
                } else if (preset.getTargetCarrier() == MobileCarrier.KT) {
                    subLogoRes = R.drawable.img_sublogo_kt;
                } else {
                    subLogoRes = R.drawable.img_sublogo_lg;
                }

                this.binding.ivSubLogo.setImageResource(subLogoRes);
                this.binding.ivSubLogo.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A null carrier falls back to a broken-image drawable instead of calling getSmallLogoRes.
         */
        protected int carrierIcon(MobileCarrier carrier) {
            return carrier == null ? R.drawable.img_broken_link_image : carrier.getSmallLogoRes();
        }
    }

    class CableHolder extends PresetHolder {

        public CableHolder(ItemBinding binding) {
            super(binding);
        }

        /**
         * Returns five entries. The fifth is empty when the contact note is empty, so bindDetails
         * then skips it.
         */
        @Override
        protected String[] getDetailLines(RentalOrder item) {
            String homeLabel;
            // SK-group and LG carriers use one third-line label, Hello uses "CCTV", and every
            // other carrier uses "IOT".
            if (!MobileCarrier.isSkGroup(item.getCarrier()) && item.getCarrier() != MobileCarrier.LG) {
                if (item.getCarrier() == MobileCarrier.Hello) {
                    homeLabel = "CCTV";
                } else {
                    homeLabel = "IOT";
                }
            } else {
                homeLabel = "스마트홈";
            }

            // Assumes every cable preset is a Booking. Any other RentalOrder type would throw
            // ClassCastException here.
            Booking booking = (Booking)item;
            String note = booking.getContactNote();
            return new String[]{"인터넷 | " + booking.getContactName(), "TV | " + booking.getContactPhone(), homeLabel + " | " + booking.getContactEmail(), "전화 | " + booking.getContactAddress(), StringUtils.isEmpty(note) ? "" : "CCTV | " + note};
        }
    }

    class MobileHolder extends PresetHolder {

        public MobileHolder(ItemBinding binding) {
            super(binding);
        }

        @Override
        protected String[] getDetailLines(RentalOrder item) {
            // Assumes every mobile preset is a PlanInfo2, and always returns all four labelled
            // lines.
            PlanInfo2 plan = (PlanInfo2)item;
            return new String[]{"단말기 | " + plan.getShortTitle(), "요금제 | " + plan.getShortDesc(), "지원금 | " + plan.getRegionCode(), "추가 할인 정보 | " + plan.getExtraUrl()};
        }
    }
}

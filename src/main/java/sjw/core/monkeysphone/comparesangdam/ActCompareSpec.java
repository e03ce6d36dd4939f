/*
 * Drives a side-by-side device spec comparison: each slot holds an ExtraInfo from the server plus
 * the index of the color picked for it, kept in selectedColorIndices in step with the slots.
 * Tapping a slot's name opens a phone list, and SpecLoadCallback stores the loaded pick and calls
 * resetItemView to redraw the slot. Tapping a color swatch goes through bindColorSlot to
 * bindSlotView. The detail action asks for a carrier pair and starts a chain of server calls
 * through SpecSearchCallback, PhoneTypeCallback and YogumCallback that ends in the device detail
 * screen. Those helpers reach this screen through the static currentActivity, set in onCreate and
 * cleared in onDestroy.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.DialogFragment;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import choice.TelecomChoiceFragment;
import app.dialog.BaseDialogFragment;
import app.dialog.ImageDialogFragment;
import app.list2.PhoneListFragment;
import app.plan2.ListType;
import app.plan2.PhonePlan;
import app.plan2.ExtraInfo;
import app.plan2.PlanOption2;
import app.plan2.SubscriptionItem;
import app.plan2.SubsidyType;
import spec.ui.SpecPrintFragment;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.WaitDialog;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.core.monkeysphone.R;

/**
 * Comparison screen for device specs. Each slot holds a ExtraInfo and the index of the color
 * shown for it, and the helper callbacks in this package reach the screen through the static
 * reference.
 */
public class ActCompareSpec extends CompareActivity {
    /**
     * Set in onCreate and cleared in onDestroy; the package's server callbacks use it for toasts
     * and as request context.
     */
    private static Activity currentActivity;
    /**
     * One entry per slot. It is reset to 0 when a slot is cleared or newly loaded, and forced back
     * to 0 in resetItemView when it points past the item's colors.
     */
    int[] selectedColorIndices;  // track color index per item

    public ActCompareSpec() {
        // Sized from getItemCount() here, so the slot count must already be fixed when the
        // constructor runs.
        selectedColorIndices = new int[getItemCount()];
    }

    static Activity getCurrentActivity() { return currentActivity; }

    public static Activity getSharedActivity() { return currentActivity; }

    /**
     * Uses the same keys that loadFromIntent reads and saveState writes; slot 1, for example, is
     * stored under "speccompare1" and "speccompare_color1".
     */
    public static Bundle createArguments(ExtraInfo info, int color, int index) {
        Bundle args = new Bundle();
        args.putParcelable("speccompare" + index, info);
        args.putInt("speccompare_color" + index, color);
        return args;
    }

    /**
     * Swatch click handler. The addon at colorIndex supplies both the image URL and the color
     * name; if its icon URL is empty, both stay empty and bindSlotView shows the empty-image
     * state. The index is stored afterwards, so the zoom viewer and the detail screen open on this
     * color.
     */
    private void bindColorSlot(int itemIndex, int colorIndex, View view) {
        ExtraInfo info = (ExtraInfo) getItem(itemIndex);
        String imageUrl = "";
        String colorName = "";
        if (info != null && !StringUtils.isEmpty(info.getAddons()[colorIndex].getIconUrl())) {
            imageUrl = info.getAddons()[colorIndex].getIconUrl();
            colorName = info.getAddons()[colorIndex].getText();
        }
        bindSlotView(itemIndex, colorIndex, imageUrl, colorName);
        selectedColorIndices[itemIndex] = colorIndex;
    }

    /**
     * Result of the phone list. A null model empties the current slot; otherwise the picked
     * product code is sent as ps_idx, and SpecLoadCallback fills the slot when the reply arrives.
     */
    private void onModelSelected(Object model) {
        setGroupFlag(true, getCurrentIndex());
        if (model == null) {
            clearItem(getCurrentIndex());
            resetItemView(getCurrentIndex());
            return;
        }
        BaseServerClient client = new SpecLoadCallback(this, currentActivity, PhoneListLoader.RequestMode.DANMAL_VIEW, true);
        client.setParameter("ps_idx", ((SubscriptionItem) model).getProductCode());
        client.setBusy(true, true);
    }

    /**
     * A name tap opens the phone list to choose a model; an image tap opens a zoom viewer over the
     * item's registered image URLs.
     */
    private void onSlotClicked(int index, View view) {
        setCurrentIndex(index);
        if (view.getId() == R.id.tv_compare_name) {
            PhoneListFragment listFragment = (PhoneListFragment) new PhoneListFragment.PhoneListFactory(ListType.LIST_PHONE_SPEC).create();
            listFragment.setResultCallback(model -> onModelSelected(model));
            listFragment.show(getSupportFragmentManager(), PhoneListFragment.class.getSimpleName());
        } else if (view.getId() == R.id.iv_compare_img) {
            ExtraInfo info = (ExtraInfo) getItem(getCurrentIndex());
            ArrayList<String> addons = new ArrayList();
            if (info != null) {
                for (String imageUrl : info.getImageUrls()) {
                    // Empty URLs and the not-registered marker are dropped, so the viewer only
                    // gets loadable images.
                    if (!StringUtils.isEmpty(imageUrl)
                            && !imageUrl.equals("_spec_img_not_registered")) {
                        addons.add(imageUrl);
                    }
                }
            }
            if (addons.size() > 0) {
                ImageDialogFragment.PhotoZoomBuilder builder = new ImageDialogFragment.PhotoZoomBuilder(
                        info.getSeriesName() + " 이미지 보기", addons);
                builder.setVerticalFit(true);

                // The stored color index picks the first image shown, falling back to 0 when the
                // filtered list is shorter; color 3 with only 2 images, for example, opens image
                // 0.
                int zoomIndex = selectedColorIndices[getCurrentIndex()];
                builder.setIndex(zoomIndex >= addons.size() ? 0 : zoomIndex);

                BaseDialogFragment fragment = builder.build();
                fragment.show(getSupportFragmentManager(), ImageDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Builds the carrier-pair key, shows a wait dialog and asks for the chosen carrier's model
     * that matches this spec. SpecSearchCallback carries the key, the dialog and these arguments
     * through the later requests and closes the dialog when the chain ends.
     */
    private void fetchModelBySpec(ExtraInfo info, int index, DialogFragment fragment, MobileCarrier carrier, MobileCarrier otherCarrier) {
        String key = MobileCarrier.toCodeForPair(carrier, otherCarrier);
        WaitDialog waitDialog = new WaitDialog(currentActivity);
        waitDialog.show();
        BaseServerClient client = new SpecSearchCallback(this, currentActivity, PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX, false, key, waitDialog, info, carrier, otherCarrier, index, fragment);
        client.setParameter("tk_idx", key);
        client.setParameter("ps_idx", info.getProductCode());
        client.setBusy(true, true);
    }


    /**
     * Starts from the incoming extras so that data passed in is kept. For the total comparison, a
     * slot's plan is rebuilt only when its product code is empty, no plan or extra info was passed
     * for the slot, or the passed series name differs. The rebuilt plan takes the slot's code,
     * series name and ExtraInfo, plus the first color's icon, or the not-registered marker when
     * there are no colors. For the fee comparison, empty per-slot arguments are added.
     */
    @Override
    public Bundle buildResultExtras(String targetActivity) {
        ExtraInfo info;
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        for (int i = 0; i < getItemCount(); i++) {
            info = (ExtraInfo) getItem(i);
            if (targetActivity.equals(ActCompareTotal.class.getName())) {
                if (info != null) {
                    PhonePlan plan = StringUtils.getParcelableExtra(getIntent(), "phonecompare" + i, PhonePlan.class);
                    if (StringUtils.isEmpty(info.getProductCode()) || plan == null || plan.getExtraInfo() == null
                            || !info.getSeriesName().equals(plan.getExtraInfo().getSeriesName())) {
                        PhonePlan plan2 = new PhonePlan(plan);
                        PlanOption2 phone = new PlanOption2();
                        phone.setCode(info.getProductCode());
                        plan2.setDevice(phone);
                        plan2.getDevice().setSeriesName(info.getSeriesName());
                        plan2.setExtraInfo(info);
                        extras.putAll(ActCompareTotal.createCompareBundle(this, plan2,
                                (info.getAddons() == null || info.getAddons().length == 0) ? "_spec_img_not_registered"
                                        : info.getAddons()[0].getIconUrl(),
                                plan2.hasPremium(), i));
                    }
                }
            } else if (targetActivity.equals(ActCompareYogum.class.getName())) {
                for (int j = 0; j < getItemCount(); j++) {
                    extras.putAll(ActCompareYogum.createCompareArguments(null, null, null, SubsidyType.GONGSI, 24, i));
                }
            }
        }
        return extras;
    }

    @Override
    protected void onDetailItem(final int index) {
        setCurrentIndex(index);
        final ExtraInfo info = (ExtraInfo) getItem(index);
        if (info == null || StringUtils.isEmpty(info.getSeriesName())) {
            ToastHelper.showCentered(currentActivity, "단말기를 선택해주세요");
            return;
        }
        TelecomChoiceFragment choiceFragment = new TelecomChoiceFragment.Companion.Builder().build();
        choiceFragment.setOnChoiceListener((fragment, carrier, otherCarrier) -> {
            this.fetchModelBySpec(info, index, fragment, carrier, otherCarrier);
        });
        choiceFragment.show(getSupportFragmentManager(), TelecomChoiceFragment.class.getSimpleName());
    }

    /**
     * Draws a slot's image, color name, swatch selection and empty marker. An empty URL clears the
     * image and shows the empty marker, the not-registered marker shows a placeholder drawable,
     * and any other URL is loaded by Picasso into a square of at least 700 px. The tag holds the
     * loaded URL, or null when there is none.
     */
    protected void bindSlotView(int itemIndex, int colorIndex, String imageUrl, String colorName) {
        View groupView = (View) getGroupViews()[itemIndex];
        ImageView imageView = (ImageView) groupView.findViewById(R.id.iv_compare_img);
        LinearLayout colorContainer = (LinearLayout) groupView.findViewById(R.id.ll_compare_thumb);
        if (StringUtils.isEmpty(imageUrl) || imageUrl.equals("_spec_img_not_registered")) {
            if (StringUtils.isEmpty(imageUrl)) {
                imageView.setImageBitmap(null);
            } else {
                imageView.setImageResource(R.drawable.img_not_registered);
            }
            imageView.setTag(null);
        } else {
            int imgSize = Math.max(imageView.getWidth(), 700);
            Picasso.get().load(imageUrl).resize(imgSize, imgSize).centerInside().into(imageView);
            imageView.setTag(imageUrl);
        }
        ((TextView) groupView.findViewById(R.id.tv_compare_colorname)).setText(colorName);
        View colorNameView = groupView.findViewById(R.id.tv_compare_colorname);
        int i = 0;
        // 4 is View.INVISIBLE, so an empty color name keeps its space in the layout.
        if (StringUtils.isEmpty(colorName)) {
            i = 4;
        }
        colorNameView.setVisibility(i);
        // Each swatch is treated as a ViewGroup whose second child is the selection mark; only the
        // swatch at colorIndex is selected and shows that mark.
        for (int k = 0; k < colorContainer.getChildCount(); k++) {
            colorContainer.getChildAt(k).setSelected(k == colorIndex);
            ((ViewGroup) colorContainer.getChildAt(k)).getChildAt(1).setVisibility(k == colorIndex ? View.VISIBLE : View.INVISIBLE);
        }
        groupView.findViewById(R.id.iv_compare_empty).setVisibility(StringUtils.isEmpty(imageUrl) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected String getPreviousActivity() {
        return ActCompareSpec.class.getSimpleName();
    }

    @Override
    public int getActiveIndex() {
        return MODE_SINGLE;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.in_compare_spec_new_form;
    }

    @Override
    protected BaseDialogFragment getItemFragment(int index) {
        ExtraInfo info = (ExtraInfo) getItem(index);
        if (info != null && !StringUtils.isEmpty(info.getSeriesName())) {
            return SpecPrintFragment.Companion.newInstance(null, null, info.getProductCode(), info.getSeriesName(), true);
        }
        ToastHelper.showCentered(currentActivity, "단말기를 선택해주세요");
        return null;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        for (int i = 0; i < getItemCount(); i++) {
            bundle.putParcelable("speccompare" + i, (ExtraInfo) getItem(i));
            bundle.putInt("speccompare_color" + i, selectedColorIndices[i]);
        }
        return bundle;
    }

    @Override
    protected void clearItem(int index) {
        // The base class clears the item, and the color choice returns to the first color here.
        super.clearItem(index);
        selectedColorIndices[index] = 0;
    }


    @Override
    public void resetItemView(int index) {
        String monthlyFee;
        String exMemory;
        ExtraInfo info = (ExtraInfo) getItem(index);
        View groupView = (View) getGroupViews()[index];
        int i = 0;
        if (info == null || info.getAddons() == null || info.getAddons().length == 0) {
            bindSlotView(index, 0, info == null ? "" : "_spec_img_not_registered", "");
        } else {
            int colorIdx = selectedColorIndices[index];
            if (colorIdx >= info.getAddons().length) {
                colorIdx = 0;
                selectedColorIndices[index] = 0;
            }
            bindSlotView(index, colorIdx, info.getAddons()[colorIdx].getIconUrl(), info.getAddons()[colorIdx].getText());
        }
        LinearLayout colorContainer = (LinearLayout) groupView.findViewById(R.id.ll_compare_thumb);
        if (info != null) {
            // Each swatch takes the hex color of the matching addon. Any failure, such as an
            // unparsable color or a swatch past the end of the addons, lands in the catch:
            // swatches 0 to 5 stay invisible so the row keeps its spacing, and later ones are set
            // to GONE.
            for (int j = 0; j < colorContainer.getChildCount(); j++) {
                FrameLayout frame = (FrameLayout) colorContainer.getChildAt(j);
                try {
                    ((ImageView) frame.getChildAt(0)).setImageDrawable(
                            new ColorDrawable(Color.parseColor(info.getAddons()[j].getColor())));
                    frame.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    frame.getChildAt(0).setBackgroundColor(0);
                    frame.setVisibility(j > 5 ? View.GONE : View.INVISIBLE);
                }
            }
        }
        // The swatch row is shown only when the slot has a series name.
        colorContainer.setVisibility((info == null || StringUtils.isEmpty(info.getSeriesName())) ? View.GONE : View.VISIBLE);

        ((TextView) groupView.findViewById(R.id.tv_compare_name)).setText(info == null ? "" : info.getSeriesName());
        String releaseDateRelativeMonth = info == null ? "" : info.getModelName();
        // The short info has three lines: model name, release date, and the value of getUrl under
        // the OS label.
        StringBuilder append = new StringBuilder().append(releaseDateRelativeMonth).append("\n출시일 : ");
        releaseDateRelativeMonth = info == null ? "-" : info.getDate(true);
        releaseDateRelativeMonth = append.append(releaseDateRelativeMonth).append("\nOS : ").
                append(info == null ? "" : info.getUrl()).toString();
        ((TextView) groupView.findViewById(R.id.tv_compare_shortinfo)).setText(releaseDateRelativeMonth);

        TextView tv_cpu = (TextView) groupView.findViewById(R.id.tv_spec_cpu);
        TextView tv_display = (TextView) groupView.findViewById(R.id.tv_spec_display);
        TextView tv_hwa = (TextView) groupView.findViewById(R.id.tv_spec_hwa);
        TextView tv_camera = (TextView) groupView.findViewById(R.id.tv_spec_camera);
        TextView tv_ram = (TextView) groupView.findViewById(R.id.tv_spec_ram);
        TextView tv_inmemory = (TextView) groupView.findViewById(R.id.tv_spec_inmemory);
        TextView tv_exmemory = (TextView) groupView.findViewById(R.id.tv_spec_exmemory);
        TextView tv_battery = (TextView) groupView.findViewById(R.id.tv_spec_battery);
        if (info == null) {
            tv_cpu.setText("");
            tv_display.setText("");
            tv_hwa.setText("");
            tv_camera.setText("");
            tv_ram.setText("");
            tv_inmemory.setText("");
            tv_exmemory.setText("");
            tv_battery.setText("");
        } else {
            // Each spec row reads one fixed ExtraInfo getter; keep this view-to-getter pairing in
            // step when changing either side.
            tv_cpu.setText(info.getTitle());
            tv_display.setText(info.getDescription());
            tv_hwa.setText(info.getBasePrice());
            tv_camera.setText(info.getFrontBackText());
            tv_ram.setText(info.getAltText());
            tv_inmemory.setText(info.getMonthlyFee());
            tv_exmemory.setText(info.getDiscount());
            tv_battery.setText(info.getBenefit());
        }
        TextView[] texts = new TextView[]{tv_cpu, tv_display, tv_hwa, tv_camera, tv_ram, tv_inmemory, tv_exmemory, tv_battery};
        int maxTextSize = getResources().getDimensionPixelSize(R.dimen.text_spec_content);
        int length = texts.length;
        // Every spec text auto-sizes uniformly from 55% of the content dimension up to its full
        // value in 1 px steps; a 20 px dimension, for example, gives 11 to 20 px.
        while (true) {
            int index2 = i;
            if (index2 >= length) {
                break;
            }
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(texts[index2], (int) (0.55d * ((double) maxTextSize)), maxTextSize, 1, 0);
            i = index2 + 1;
        }
        TextView tv_relative_month = (TextView) groupView.findViewById(R.id.tv_compare_additional);
        if (info == null) {
            monthlyFee = "";
        } else {
            monthlyFee = info.getExtraFee();
        }
        tv_relative_month.setText(monthlyFee);

        TextView tv_exmemory2 = (TextView) groupView.findViewById(R.id.tvCompareAdditionalInfo2);
        if (info == null) {
            exMemory = "";
        } else {
            exMemory = info.getInsuranceFee();
        }
        tv_exmemory2.setText(exMemory);

        ((Guideline) groupView.findViewById(R.id.guide_spec)).setGuidelinePercent(0.0f);
        groupView.findViewById(R.id.btn_spec_action).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Publishes this screen through currentActivity before the swatches are built. Each slot's
        // swatch row gets ten swatches of equal height, each bound to its own slot and color
        // index. When the screen is reached from the fee comparison, the per-slot phonecompare
        // extras are removed, so buildResultExtras rebuilds those plans from the specs.
        super.onCreate(savedInstanceState);
        currentActivity = this;
        int i = 0;
        for (int slot = 0; slot < containerLayout.getChildCount(); slot++) {
            LinearLayout colorContainer = (LinearLayout) containerLayout.getChildAt(slot).findViewById(R.id.ll_compare_thumb);
            for (int j = 0; j < 10; j++) {
                // Copied on each pass so that every click listener captures its own slot and
                // color.
                int groupIndex = slot;
                int colorIndex = j;
                View colorView = View.inflate(getSharedActivity(), R.layout.item_colorset, null);
                colorView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
                colorView.setOnClickListener(v -> bindColorSlot(groupIndex, colorIndex,v));
                colorContainer.addView(colorView);
            }
        }
        if (getIntent().getStringExtra("previousActivity") != null && getIntent().getStringExtra("previousActivity").equals(ActCompareYogum.class.getSimpleName())) {
            while (i < getItemCount()) {
                getIntent().removeExtra("phonecompare" + i);
                i++;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference; callbacks that finish later read null.
        super.onDestroy();
        currentActivity = null;
    }

    @Override
    public void loadFromIntent(Intent intent, final int index) {
        final ExtraInfo item = StringUtils.getParcelableExtra(getIntent(), "speccompare" + index, ExtraInfo.class);
        final int colorIndex = getIntent().getIntExtra("speccompare_color" + index, 0);
        if (item == null || (item.getAddons() != null && item.getAddons().length != 0)) {
            setItem(item, index);
            selectedColorIndices[index] = colorIndex;
            return;
        }
        // Saved item has no color data: reload the full spec from the server
        BaseServerClient client = new PhoneListLoader(currentActivity, PhoneListLoader.RequestMode.DANMAL_VIEW, true) {
            @Override
            public void onResult(int serverKey, ServerResult result) {
                ActCompareSpec.this.setItem(null, index);
                if (result.getStatus().equals("Y")) {
                    clearItem(index);
                    ExtraInfo planDetail4 = (ExtraInfo) result.getItems().get(0);
                    setItem(planDetail4, index);
                    selectedColorIndices[index] = colorIndex;
                    resetItemView(index);
                }
            }
        };
        client.setParameter("ps_idx", item.getProductCode());
        client.setBusy(true, true);
    }

    @Override
    protected void setupItemView(ViewGroup itemView, int index) {
        // Sends taps on this slot's name and image to onSlotClicked with the slot index.
        View.OnClickListener clickListener = (v)-> onSlotClicked(index, v);
        itemView.findViewById(R.id.tv_compare_name).setOnClickListener(clickListener);
        itemView.findViewById(R.id.iv_compare_img).setOnClickListener(clickListener);
    }
}

/*
 * Shows a non-cancelable dialog of discount tiers as equal-width tiles: four when planType
 * contains "온가족", five otherwise. onCreateView builds each tile through createItemView, which
 * reads planType and also sets the shared title, so planType must be non-null before the view is
 * created. Tapping a tile hands its percent and a plan name to the listener and closes the dialog,
 * so setListener must be called before the user can tap.
 */
package app.dorrevel;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.BaseDialogFragment;

import app.util.StringUtils;

import app.core.monkeysphone.R;

public class FamilyPlanDialog extends BaseDialogFragment {

    Activity activity;
    LinearLayout familyContainer;
    String planType;
    TextView titleView;
    private int itemCount = 5;
    OnSelectListener listener;

    public FamilyPlanDialog(Activity activity, String planType) {
        this.activity = activity;
        this.planType = planType;
    }

    /**
     * Used by the framework when it recreates the dialog; the opener's activity, plan type and
     * listener are gone then, so the dialog closes itself in onCreate.
     */
    public FamilyPlanDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after rotation or process restore: the listener is gone, so close.
        if (savedInstanceState != null && listener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_dorrevel_percent_list, container,
                false);
        titleView = view.findViewById(R.id.tv_dorrevel_title);
        familyContainer = view.findViewById(R.id.ll_family_dorrevel_container);

        // The "온가족" variant gets four tiles, hides the notice line and gives the container a top
        // margin; the other variant gets five tiles and no top margin.
        itemCount = (planType.contains("온가족") ? 4 : 5);
        view.findViewById(R.id.tv_family_dorrevel_notice).setVisibility((planType.contains("온가족") ? View.GONE : View.VISIBLE));
        ((ConstraintLayout.LayoutParams) familyContainer.getLayoutParams()).topMargin = (planType.contains("온가족") 
                ? getContext().getResources().getDimensionPixelSize(R.dimen.all15) 
                : 0);

        for (int index = 0; index < itemCount; index++) {
            ConstraintLayout item = (ConstraintLayout) createItemView(index);
            // Zero width with weight 1 splits the container width evenly across the tiles.
            item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // Only the gaps between tiles get a left margin, so the first tile stays flush with
            // the container edge.
            if (index > 0)
                ((LinearLayout.LayoutParams) item.getLayoutParams()).leftMargin = getContext()
                        .getResources().getDimensionPixelSize(R.dimen.detail_margin_10);
            familyContainer.addView(item);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Width is the screen width minus the all180 dimension, and height is half the screen
        // height; setAttributes must follow for the edited attributes to take effect.
        requireDialog()
                .getWindow()
                .getAttributes().width = StringUtils.getScreenWidth(requireDialog().getWindow()
                        .getWindowManager()) - getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.all180);
        requireDialog()
                .getWindow()
                .getAttributes().height = StringUtils.getScreenHeight(requireDialog().getWindow()
                        .getWindowManager()) / 2;
        requireDialog().getWindow().setAttributes(requireDialog().getWindow().getAttributes());
        // Color 0 is fully transparent, so the default window background is removed.
        requireDialog()
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog; only a tile tap dismisses it.
        setCancelable(false);
    }

    public View createItemView(int index) {
        View item = View.inflate(getContext(), R.layout.item_dorrevel_percent_target, null);
        TextView personnelView = item.findViewById(R.id.tv_item_dorrevel_target_personnel);
        TextView percentView = item.findViewById(R.id.tv_item_dorrevel_target_percent);
        TextView exceptionView = item.findViewById(R.id.tv_item_dorrevel_target_exception);
        int percent;

        if ((planType.contains("온가족"))) {
            // Index 0 gives "10년 미만" at 0%, 1 gives "20년 미만" at 0%, and 2 gives "30년 미만" at 10%.
            // Index 3 adds 10 to both percent and age and caps the label at 30, giving "30년 이상" at
            // 30% with 50% in the exception text.
            int age = (index + 1) * 10;
            int ageTemp = Math.min(age, 30);
            percent = Math.max((index - 1) * 10, 0);

            if (index == 3) {
                percent = percent + 10;
                age = age + 10;
                personnelView.setText(ageTemp + "년 이상");
            } else personnelView.setText(ageTemp + "년 미만");

            titleView.setText("온가족할인");
            exceptionView.setText("(순액 요금제 외 "
                    + age + "%)");
        } else {
            int personnel = index + 1;
            // Percent rises by 5 per tile from 10: one person gets 10% and five get 30%; the
            // exception text shows ten times the head count.
            percent = (5 * index) + 10;

            titleView.setText("구 가족 결합");
            personnelView.setText(personnel + "인 결합");
            exceptionView.setText("(5G 요금제 외 " + (personnel * 10) + "%)");
            // Replaces planType, so the name passed to the listener reads, for example, "구 가족 3인
            // 결합".
            planType = "구 가족";
        }
        percentView.setText(percent + "%");

        // Copied into a final local because the anonymous listener can only capture effectively
        // final values, and percent is assigned more than once.
        final int selectedPercent = percent;
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == item) {
                    // The plan name is built at tap time from planType and the tile label;
                    // listener must be non-null here.
                    String selectedPlan = planType + " " + personnelView.getText();
                    listener.onSelect(selectedPercent, selectedPlan);
                    dismiss();
                }
            }
        });
        return item;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per selection, just before the dialog dismisses.
     */
    public interface OnSelectListener {
        void onSelect(int percent, String planName);
    }

}

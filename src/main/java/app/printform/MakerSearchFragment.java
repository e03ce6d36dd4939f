/*
 * Lets the user pick phone makers for the search. Each child row of the container is tagged with a
 * maker name, and taps add or remove that name in the activity's shared support-type collection.
 * That collection is the only state; refreshSelection recomputes every selected flag from it after
 * each change. When every maker is chosen, only the select-all button shows selected.
 */
package app.printform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.monkeysphone.ActSearch;
import app.core.monkeysphone.R;

public class MakerSearchFragment extends TitledFragment {
    /**
     * Index order must match the container's children: child i is tagged with makerNames[i], and
     * only the first two children get icons.
     */
    static public String[] makerNames = {"삼성", "애플", "기타"};

    View rootView;
    View selectAllButton;
    ActSearch searchActivity;
    LinearLayout makerContainer;

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Compares counts only, so it holds whenever the collection has as many entries as there are
     * maker names.
     */
    private boolean checkAllSelected() {
        return searchActivity.getSupportTypes().size() == makerNames.length;
    }

    private void bindIcons() {
        int[] iconNames = {R.drawable.img_search_samsung, R.drawable.img_search_apple};

        // The layout must not have more children than makerNames has entries, or makerNames[i]
        // throws.
        for (int i = 0; i < makerContainer.getChildCount(); i++) {
            View child = makerContainer.getChildAt(i);

            // Only the first two children get an icon from iconNames; the third is left as
            // inflated.
            if (i < 2) {
                ((ImageView)(child.findViewById(R.id.iv_search_01_item_telecom))).setImageResource(iconNames[i]);
            }

            child.setTag(makerNames[i]);
        }
    }

    private void refreshSelection() {
        selectAllButton.setSelected(checkAllSelected());

        for (int i = 0; i < makerContainer.getChildCount(); i++) {
            View child = makerContainer.getChildAt(i);

            // When all makers are chosen, every row stays unselected and only select-all is lit.
            child.setSelected(!checkAllSelected() && searchActivity.getSupportTypes().contains(child.getTag().toString()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_search02_maker, container, false);
        // The host activity must be an ActSearch, or this cast throws ClassCastException.
        searchActivity = (ActSearch)getActivity();
        selectAllButton = findView(R.id.btn_search_02_selectall);
        makerContainer = (LinearLayout) findView(R.id.ll_search_02_container);
        // Tags must be set before refreshSelection, which reads each child's tag.
        bindIcons();
        refreshSelection();
        for (int i = 0; i < makerContainer.getChildCount(); i++) {
            makerContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        searchActivity.getSupportTypes().remove(v.getTag().toString());
                    } else {
                        // From the all-chosen state every row is unlit, so a tap lands here,
                        // clears the rest and narrows the choice to this one maker.
                        if (checkAllSelected()) searchActivity.getSupportTypes().clear();
                        searchActivity.getSupportTypes().add(v.getTag().toString());
                    }

                    refreshSelection();
                }
            });
        }

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchActivity.getSupportTypes().clear();
                // v.isSelected() still holds the old state: tapping a lit button leaves the
                // collection empty, and tapping an unlit one fills it with every maker.
                if (!v.isSelected()) {
                    for (String maker : makerNames) {
                        searchActivity.getSupportTypes().add(maker);
                    }
                }

                refreshSelection();
            }
        });

        return rootView;
    }

    @Override
    public String getTitle() {
        return "제조사를 선택해주세요.";
    }
}

/*
 * Lets the user choose carriers for the search. Buttons collected from the layout map by index
 * onto the carriers in telecoms, and taps add or remove PlanInfo3 entries, keyed by carrier code,
 * in the activity's item map. Hello is stored as two entries, one key per partner.
 * refreshSelection derives every button and select-all state from that map after each change, and
 * adding a single carrier reloads settings unless the price level is MANUAL.
 */
package app.printform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.benefit.MobileCarrier;
import app.plan2.PlanInfo3;

import app.api2.SearchResponseParser;

import app.core.monkeysphone.ActSearch;
import app.core.monkeysphone.R;

public class TelecomSearchFragment extends TitledFragment {
    /**
     * Button i shows and toggles telecoms[i], so this order must match the order in which
     * collectButtons finds the buttons.
     */
    static public MobileCarrier[] telecoms = MobileCarrier.getMainCarriers();

    View root;
    View selectAllButton;
    View[] telecomButtons;
    ActSearch searchActivity;

    // Hello is stored as two entries (KT and LG), hence the extra one
    private boolean isAllSelected() {
        // With six main carriers, for example, all selected means exactly seven map entries.
        return searchActivity.getItems().size() == telecoms.length + 1;
    }

    static public int getTelecomIcon(MobileCarrier telecom) {
        return telecom.getBrandLogo();
    }

    private View[] collectButtons() {
        List<View> output = new ArrayList<View>();
        LinearLayout container = (LinearLayout) findView(R.id.ll_search_01_container);

        for (int i = 0; i < container.getChildCount(); i++) {
            for (int j = 0; j < ((ViewGroup) container.getChildAt(i)).getChildCount(); j++) {
                // In the last row, the final two cells are hidden and not collected, so no carrier
                // is bound to them.
                if (i == container.getChildCount() - 1
                        && j >= ((ViewGroup) container.getChildAt(i)).getChildCount() - 2) {
                    ((ViewGroup) container.getChildAt(i)).getChildAt(j).setVisibility(View.GONE);
                } else {
                    output.add(((ViewGroup) container.getChildAt(i)).getChildAt(j));
                }
            }
        }

        // The button count must not exceed telecoms.length, or bindButtons reads past the array.
        return output.toArray(new View[output.size()]);
    }

    private View findView(int resourceId) {
        return root.findViewById(resourceId);
    }

    private void bindButtons() {
        // Runs before any listener is attached, so the first states reflect whatever the
        // activity's map already holds.
        refreshSelection();

        for (int i = 0; i < telecomButtons.length; i++) {
            ViewGroup button = (ViewGroup) telecomButtons[i];
            ((ImageView) button.findViewById(R.id.iv_search_01_item_telecom)).setImageResource(getTelecomIcon(telecoms[i]));

            // Each scale factor only shrinks a carrier's logo inside its button; carriers not
            // listed keep full size.
            if (telecoms[i] == MobileCarrier.SKT) {
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleX(0.8F);
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleY(0.8F);
            } else if (telecoms[i] == MobileCarrier.KT) {
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleX(0.7F);
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleY(0.7F);
            } else if (telecoms[i] == MobileCarrier.LG) {
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleX(0.65F);
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleY(0.65F);
            } else if (telecoms[i] == MobileCarrier.Telink
                    || telecoms[i] == MobileCarrier.MMobile
                    || telecoms[i] == MobileCarrier.UMobi) {
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleX(0.8F);
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleY(0.8F);
            } else if (telecoms[i] == MobileCarrier.Skylife) {
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleX(0.65F);
                (button.findViewById(R.id.iv_search_01_item_telecom)).setScaleY(0.65F);
            }

            // Captured as final so each listener toggles its own carrier.
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!v.isSelected()) {
                        // From the all-selected state the map is cleared first, so the tap narrows
                        // the choice to this one carrier.
                        if (isAllSelected()) {
                            searchActivity.getItems().clear();
                        }

                        updateTelecom(telecoms[index], true);

                        // Settings reload only when a carrier is added and the price level is not
                        // MANUAL; removing a carrier never reloads.
                        if (searchActivity.getPriceLevel() != SearchResponseParser.SearchPriority.MANUAL) {
                            ((ActSearch)getActivity())
                                    .loadSettings(searchActivity, null, false);
                        }

                    } else {
                        updateTelecom(telecoms[index], false);
                    }

                    refreshSelection();
                }
            });
        }

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's old selected state decides: a lit button leaves the map empty, an
                // unlit one re-adds every carrier, reusing changed entries where they exist.
                searchActivity.getItems().clear();
                if (!v.isSelected()) {
                    for (MobileCarrier carrier : telecoms) {
                        updateTelecom(carrier, true);
                    }
                }

                refreshSelection();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchActivity = (ActSearch) getActivity();
        root = inflater.inflate(R.layout.frg_search01_telecom, container, false);
        selectAllButton = findView(R.id.btn_search_01_selectall);
        telecomButtons = collectButtons();

        bindButtons();

        return root;
    }

    @Override
    public String getTitle() {
        return "통신사를 선택해주세요";
    }


    public void refreshSelection() {
        selectAllButton.setSelected(isAllSelected());

        for (int i = 0; i < telecomButtons.length; i++) {
            // Carrier buttons are lit only while the choice is partial; when all are chosen, only
            // select-all shows selected.
            telecomButtons[i].setSelected(!isAllSelected() && searchActivity.containsItemFor(telecoms[i]));
        }
    }

    protected void updateTelecom(MobileCarrier telecom, boolean isSelected) {
        String[] generals;

        // Hello expands to two keys, its pairing with KT and its pairing with LG; every other
        // carrier uses its single code.
        if (MobileCarrier.isHello(telecom)) {
            generals = new String[2];
            generals[0] = MobileCarrier.toCodeForPair(MobileCarrier.Hello, MobileCarrier.KT);
            generals[1] = MobileCarrier.toCodeForPair(MobileCarrier.Hello, MobileCarrier.LG);
        } else {
            generals = new String[] { MobileCarrier.toCode(telecom) };
        }

        for (String general : generals) {
            if (isSelected) {
                // An entry from the changed-items map is restored in place of a fresh one, so
                // earlier edits survive deselecting and reselecting.
                if (searchActivity.getChangedItems().containsKey(general)) {
                    searchActivity.getItems().put(general, (PlanInfo3) searchActivity.getChangedItems().get(general));
                } else {
                    MobileCarrier virtual;
                    if (MobileCarrier.isHello(telecom)) {
                        // The partner comes from the second carrier parsed from the key; for
                        // example, the Hello-LG key gives LG.
                        if (MobileCarrier.parseCarriers(general)[1] == MobileCarrier.SKT) {
                            virtual = MobileCarrier.SKT;
                        } else if (MobileCarrier.parseCarriers(general)[1] == MobileCarrier.KT) {
                            virtual = MobileCarrier.KT;
                        } else if (MobileCarrier.parseCarriers(general)[1] == MobileCarrier.LG) {
                            virtual = MobileCarrier.LG;
                        } else {
                            virtual = null;
                        }
                        searchActivity.getItems().put(general, new PlanInfo3(telecom, virtual));
                    } else {
                        // Carriers other than Hello get no partner.
                        searchActivity.getItems().put(general, new PlanInfo3(telecom, null));
                    }

                }
            } else {
                // Removing an absent key leaves the map unchanged.
                searchActivity.getItems().remove(general);
            }
        }
    }

}

/*
 * Captures a CardLoader together with option arrays, a selection index and a plan configuration at
 * construction. Whenever onSubscription fires, it forwards them unchanged, with the chosen
 * Subscription2, to the static CardLoader.dispatchSlot.
 */
package app.core.monkeysphone;

import app.plan2.PlanInfo2;
import app.plan2.Subscription2;

public final class DetailActionCallback implements SubscriptionCallback {

    public final boolean[ ] checked ;
    public final Subscription2[] options;
    public final PlanInfo2 config ;

    public final String[   ] labels ;               public final int selectedIndex;
    public final int[      ] states ;
    public final CardLoader owner  ;

    /**
     * Stores the array references as given rather than copies, so later changes the caller makes
     * to checked, labels or states are seen when the callback fires.
     */
    public DetailActionCallback(CardLoader owner, Subscription2[] options, int selectedIndex, boolean[] checked, String[] labels, int[] states, PlanInfo2 config ) {
        super();
        this. owner = owner;
        this. options = options;
        this. selectedIndex = selectedIndex;

        this. checked = checked;
        this. labels = labels;
        this. states = states;
        this. config = config;
    }

    @Override
    public final void onSubscription(Subscription2 plan ) {
        CardLoader loader = owner;
        Subscription2[] planOptions = options;
        int index = selectedIndex;
        boolean[] checkedStates = checked;
        String[] optionLabels = labels;
        int[] optionStates = states;
        PlanInfo2 planConfig = config;
        CardLoader.dispatchSlot( loader, planOptions, index, checkedStates, optionLabels, optionStates, planConfig, plan );
    }


}

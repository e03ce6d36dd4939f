/*
 * Hands a Hello picker result back to TelecomChoiceFragment's own listener, passing the stored
 * fragment rather than the dialog it receives.
 */
package choice;

import androidx.fragment.app.DialogFragment;

import app.benefit.MobileCarrier;

public final class ForwardingChoiceListener implements TelecomChoiceFragment.OnChoiceListener {
    final TelecomChoiceFragment fragment;

    ForwardingChoiceListener(TelecomChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoice(DialogFragment pFragment, MobileCarrier carrierForDetail, MobileCarrier carrierForNavigation) {
        // The listener is read when the choice arrives, not at construction, so one set later is
        // used and a missing one drops the choice.
        TelecomChoiceFragment.OnChoiceListener peekOnChoiceListener = TelecomChoiceFragment.peekOnChoiceListener(this.fragment);
        if (peekOnChoiceListener != null) {
            peekOnChoiceListener.onChoice(fragment, carrierForDetail, carrierForNavigation);
        }
    }
}

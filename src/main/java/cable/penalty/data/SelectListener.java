/*
 * Handles the carrier chooser's result for a ReferenceSelectDialogFragment: it writes the chosen
 * pair into the dialog, refreshes the logos, reloads categories in the dialog's own phone mode,
 * and closes the chooser. The pair is set first because both the logo refresh and the reload read
 * it.
 */
package cable.penalty.data;

import androidx.fragment.app.DialogFragment;

import choice.TelecomChoiceFragment;

import app.benefit.MobileCarrier;

public final class SelectListener implements TelecomChoiceFragment.OnChoiceListener {
    final ReferenceSelectDialogFragment dialog;

    SelectListener(ReferenceSelectDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChoice(DialogFragment dialog, MobileCarrier telecom, MobileCarrier subTelecom) {
        ReferenceSelectDialogFragment.setTelecom(this.dialog, telecom);
        ReferenceSelectDialogFragment.setSubTelecom(this.dialog, subTelecom);
        ReferenceSelectDialogFragment.refreshLogoImages(this.dialog);
        ReferenceSelectDialogFragment fragment = this.dialog;
        ReferenceSelectDialogFragment.reloadCategories(fragment, ReferenceSelectDialogFragment.isPhoneOf(fragment));
        // This parameter is the chooser itself, which hides the field of the same name; a null
        // chooser is simply not dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}

/*
 * Configures the shared IoT customize dialog for the Pet package. The limit is 2, every plan
 * counts as 1 unit, and a denied selection reuses the limit-exceeded message. Every plan reports
 * unavailable, items are enabled by BorrowPlan.isMarked() and available by isVisible2(), and
 * auto-select is off.
 */
package app.dialog;

import app.plan2.BorrowPlan;
import app.plan2.Plan2;

public class PetGuide extends IotCustomizeDialog {

    @Override
    protected String getTitle() {
        return "\uc6b0\ub9ac\uc9d1 \ub3cc\ubd04\uc774 Pet \ub2e8\ub9d0\uae30 \uc120\ud0dd";
    }

    @Override
    protected String getSelectDeniedMessage() {
        // Denials and limit overruns show the same text, including the current getDefaultLimit()
        // value.
        return this.getLimitExceededMessage();
    }

    @Override
    protected String getInfoText() {
        // Only element 0 of getSelectionNames() is used, so the array needs at least one entry.
        return "\u203b \ud3ab \uc804\uc6a9 \ub2e8\ub9d0 \uae30\ubcf8 2\uac1c " +
                "(" + this.getSelectionNames()[0] + ") \uc81c\uacf5";
    }

    @Override
    protected String getLimitExceededMessage() {
        return "\uc6b0\ub9ac\uc9d1 \ub3cc\ubd04\uc774 Pet \ud328\ud0a4\uc9c0 \ub2e8\ub9d0\uae30\ub294 " + this.getDefaultLimit() + "\uac1c\uae4c\uc9c0 \uc120\ud0dd \uac00\ub2a5\ud569\ub2c8\ub2e4.";
    }

    @Override
    protected int countUnits(Plan2 plan) {
        // Each plan costs one unit, so with a limit of 2 at most two plans fit.
        return 1;
    }

    @Override
    protected String getPrimaryErrorMessage() {
        return "\ud3ab \uc804\uc6a9 \ub2e8\ub9d0\uc744 2\uac1c \uc120\ud0dd\ud574\uc8fc\uc138\uc694";
    }

    @Override
    protected int getDefaultLimit() {
        return 2;
    }

    @Override
    protected boolean isUnavailable(Plan2 plan) {
        return true;
    }

    @Override
    protected boolean isEnabledItem(BorrowPlan borrowPlan) {
        return borrowPlan.isMarked();
    }

    @Override
    protected boolean isAvailableItem(BorrowPlan borrowPlan) {
        return borrowPlan.isVisible2();
    }

    @Override
    protected boolean canAutoSelect() {
        return false;
    }
}

/*
 * Configures the shared IoT customize dialog for the Family package: it supplies the title, the
 * info text built from the first selection name, and the limit message built from
 * getDefaultLimit(), which is 3. Plans whose name contains any of three fixed substrings count as
 * 1 unit and all others as 3. Every plan reports unavailable, items are enabled by
 * BorrowPlan.isHidden() and available by isLocked(), and auto-select is off.
 */
package app.dialog;

import app.plan2.BorrowPlan;
import app.plan2.Plan2;

public class FamilyGuide extends IotCustomizeDialog {

    @Override
    protected String getTitle() {
        return "\uc6b0\ub9ac\uc9d1 \ub3cc\ubd04\uc774 Family \ub2e8\ub9d0\uae30 \uc120\ud0dd";
    }

    @Override
    protected String getInfoText() {
        // Only element 0 of getSelectionNames() is shown, so that array must hold at least one
        // entry.
        return "\u203b \uae30\ubcf8 \uc120\ud0dd \ub2e8\ub9d0 3\uac1c " +
                "(" + this.getSelectionNames()[0] + ") \uc81c\uacf5\n" +
                "    * \ub2e8, \ub9d8\uce74, Clock+3, \uad6c\uae00 \ub124\uc2a4\ud2b8\ud5c8\ube0c 2\uc138\ub300\uc758 \uacbd\uc6b0 \uc911\ubcf5\uc120\ud0dd \ubd88\uac00";
    }

    @Override
    protected String getLimitExceededMessage() {
        // The number in the message comes from getDefaultLimit(), so changing the limit updates
        // the text too.
        return "\uc6b0\ub9ac\uc9d1 \ub3cc\ubd04\uc774 Family \ub2e8\ub9d0\uae30\ub294 " + this.getDefaultLimit() + "\uac1c\uae4c\uc9c0 \uc120\ud0dd \uac00\ub2a5\ud569\ub2c8\ub2e4.";
    }

    @Override
    protected int countUnits(Plan2 plan) {
        // A plan name matching any one of the three substrings counts once. Any other name costs
        // 3.
        if (plan.getName().contains("\ub9d8\uce74") || plan.getName().contains("Clock+3") || plan.getName().contains("\ud5c8\ube0c 2\uc138\ub300")) {
            return 1;
        }
        return 3;
    }

    @Override
    protected String getPrimaryErrorMessage() {
        return "\ud3ab \uc804\uc6a9 \ub2e8\ub9d0\uc744 2\uac1c \uc120\ud0dd\ud574\uc8fc\uc138\uc694";
    }

    @Override
    protected int getDefaultLimit() {
        return 3;
    }

    @Override
    protected boolean isUnavailable(Plan2 plan) {
        // Returns true for every plan, whatever its contents.
        return true;
    }

    @Override
    protected boolean isEnabledItem(BorrowPlan borrowPlan) {
        return borrowPlan.isHidden();
    }

    @Override
    protected boolean isAvailableItem(BorrowPlan borrowPlan) {
        return borrowPlan.isLocked();
    }

    @Override
    protected boolean canAutoSelect() {
        return false;
    }
}

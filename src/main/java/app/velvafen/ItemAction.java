/*
 * Callback for acting on one RentalOrder row from the mobile or cable list.
 */
package app.velvafen;

import app.plan2.RentalOrder;

public interface ItemAction {
    void onItemAction(RentalOrder item, boolean isMobile);
}

/*
 * Callback that hands a selected CardData to its listener.
 */
package app.card;

import app.ui2.CardData;

public interface CardSelectListener {
    void onSelect(CardData card);
}

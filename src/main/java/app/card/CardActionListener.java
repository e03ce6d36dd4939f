/*
 * Callback that receives a card's id, type string, exclusive text and payment strings.
 */
package app.card;

public interface CardActionListener {
    void onAction(String cardId, String cardType, String exclusiveText, String[] cardPayments);
}

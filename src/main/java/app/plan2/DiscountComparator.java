/*
 * Contract for items that have an integer rank and a text label.
 */
package app.plan2;

public interface DiscountComparator {
   int getRank();

   String getLabel();
}

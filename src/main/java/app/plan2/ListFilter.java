/*
 * Declares three filter constants, ALL, DIRECT and HALBU, in that order.
 */
package app.plan2;

public enum ListFilter {
   ALL,
   DIRECT,
   HALBU;
}

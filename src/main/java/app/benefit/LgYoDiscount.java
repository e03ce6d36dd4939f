/*
 * Picks a discount for service ids by comparing the price with a threshold of 44000 when
 * discounted or 62000 when not.
 */
package app.benefit;

public abstract class LgYoDiscount {
    public static String LGYO_ALL_ID = "lgYoAll";
    public static String LGYO_INTERNET_ID = "lgYoInternet";
    public static String LGYO_TV_ID = "lgYoTV";

    private static int pickByLimit(int price, int limit, int belowLimit, int atOrAboveLimit) {
        return price < limit ? belowLimit : atOrAboveLimit;
    }

    public static int lgYoDiscount(String str, boolean discounted, int price) {
        int limit = discounted ? 44000 : 62000;
        // Ids other than internet and TV, including LGYO_ALL_ID, get 5000 or 10000. For example,
        // the TV id with the discounted flag at a price of 50000 gets 2000.
        return str.equals(LGYO_INTERNET_ID) ? pickByLimit(price, limit, 5000, 8000) : str.equals(LGYO_TV_ID) ? pickByLimit(price, limit, 0, 2000) : pickByLimit(price, limit, 5000, 10000);
    }

    public static boolean meetsMinimum(int price) {
        return price >= 11900;
    }
}

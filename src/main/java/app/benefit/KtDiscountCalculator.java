/*
 * Looks up a fixed monthly discount from a plan id, a price, a device type and a discounted flag,
 * using price bands whose bounds are exclusive upper limits. The OLLEH id has its own tables and
 * applies only to PHONE4G and PHONE5G. Any other id uses a shared pair of tables, except for
 * tablets and EGG, which get 0.
 */
package app.benefit;

import app.plan2.DeviceType;

public abstract class KtDiscountCalculator {
    public static String MOOSUN_PLAN_ID = "ktMoosun";
    public static String OLLEH_PLAN_ID = "ktOlleh2";

    public static int discountAmount(String str, int price, DeviceType deviceType, boolean discounted) {
        // str must be non-null, because equals is called on it.
        if (str.equals(OLLEH_PLAN_ID)) {
            if (deviceType == DeviceType.PHONE4G || deviceType == DeviceType.PHONE5G) {
                // The discounted bands are lower, so a price of 40000 gives 5000 here but 3000 in
                // the undiscounted table.
                if (discounted) {
                    if (price < 21000) {
                        return 1500;
                    }
                    if (price < 36000) {
                        return 3000;
                    }
                    if (price < 49900) {
                        return 5000;
                    }
                    if (price < 77000) {
                        return 8000;
                    }
                    return 10000;
                } else if (price < 34000) {
                    return 1500;
                } else {
                    if (price < 52000) {
                        return 3000;
                    }
                    if (price < 67000) {
                        return 5000;
                    }
                    if (price < 97000) {
                        return 8000;
                    }
                    return 10000;
                }
            } else {
                // The OLLEH id with any other device type, including PHONE3G, gets 0.
                return 0;
            }
        } else if (DeviceType.isTablet(deviceType) || deviceType == DeviceType.EGG) {
            return 0;
        } else {
            // Shared tables for every id other than OLLEH.
            if (discounted) {
                if (price < 49900) {
                    // For PHONE3G the lowest split falls at 21000 instead of 27000, so a price of
                    // 24000 gives 3000 for PHONE3G and 1000 for other devices.
                    if (deviceType == DeviceType.PHONE3G) {
                        return price < 21000 ? 1000 : 3000;
                    }
                    if (price < 27000) {
                        return 1000;
                    }
                    return 3000;
                } else if (price < 67000) {
                    return 5000;
                } else {
                    if (price < 77000) {
                        return 7000;
                    }
                    return 10000;
                }
            } else if (price < 34000) {
                return 1000;
            } else {
                if (price < 67000) {
                    return 3000;
                }
                if (price < 87000) {
                    return 5000;
                }
                if (price < 97000) {
                    return 7000;
                }
                return 10000;
            }
        }
    }
}

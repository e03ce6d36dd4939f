/*
 * Reads a year figure from a discount description for phone and KIDSJOON devices, with separate
 * year mappings for the reduced and full cases.
 */
package app.benefit;

import app.plan2.DeviceType;

public abstract class FamilyDiscountParser {
    public static int parseYears(String text, DeviceType deviceType, boolean reduced, int defaultValue) {
        if (text.contains("온가족") && text.contains("할인")) {
            if (DeviceType.isPhone(deviceType) || deviceType == DeviceType.KIDSJOON) {
                // For these devices, -1 replaces the caller's default, so text with no matching
                // year marker returns -1 rather than defaultValue.
                defaultValue = -1;
                if (!reduced) {
                    // Markers are checked in order, so text containing both 10년 and 30년 returns
                    // 10.
                    if (text.contains("10년")) {
                        return 10;
                    }
                    if (text.contains("20년")) {
                        return 20;
                    }
                    if (text.contains("30년")) {
                        // In the full case, 30년 maps to 50 without 미만 and to 30 with it.
                        return !text.contains("미만") ? 50 : 30;
                    }
                    return defaultValue;
                } else if (!text.contains("10년") && !text.contains("20년")) {
                    if (!text.contains("30년")) {
                        return defaultValue;
                    }
                    // In the reduced case, 30년 maps to 30 without 미만 and to 10 with it.
                    return !text.contains("미만") ? 30 : 10;
                }
            }
            // Reached by other device types, and by reduced text containing 10년 or 20년.
            return 0;
        }
        // Text lacking either 온가족 or 할인 keeps the caller's defaultValue unchanged.
        return defaultValue;
    }
}

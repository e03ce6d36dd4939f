package app.core.monkeysphone;

import app.benefit.MobileCarrier;
import app.dialog.PrintFragment;
import app.plan.ChoicePlan;
import app.plan2.CartState;
import app.plan2.Option;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.PlanPageHost;
import app.util.ToastHelper;
import java.util.ArrayList;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
    private static androidx.appcompat.app.c_2 toastHost;
    MobileCarrier carrier;
    PlanDetail2[] detailItems;
    PrintFragment printFragment;
    /**
     * Totals and fees are kept per line index, parallel to the plan arrays. Every discount here is
     * subtracted from both arrays at the same index.
     */
    int[] netTotals;
    int[] wifiTotals;
    int[] tvTotals;
    int[] settopTotals;
    int[] tellTotals;
    int[] workstationTotals;
    int[] iotPackageTotals;
    int[] iotServiceTotals;
    int[] iotDeviceTotals;
    int[] cctvTotals;
    int[] cctvTerminalTotals;
    int[] netFees;
    int[] wifiFees;
    int[] tvFees;
    int[] settopFees;
    int[] tellFees;
    int[] workstationFees;
    int[] iotPackageFees;
    int[] iotServiceFees;
    int[] iotDeviceFees;
    int[] cctvFees;
    int[] cctvTerminalFees;
    /**
     * Discount rows per service, filled through appendItem in line order.
     */
    ArrayList netDiscounts;
    ArrayList wifiDiscounts;
    ArrayList tvDiscounts;
    ArrayList settopDiscounts;
    ArrayList tellDiscounts;
    ArrayList workstationDiscounts;
    ArrayList iotPackageDiscounts;
    ArrayList iotFeeDiscounts;
    ArrayList cctvDiscounts;
    ArrayList cctvTerminalDiscounts;

    // Applies the carrier's bundle discounts to each service line and records the discount rows.
    private void applyBundleDiscounts(int mobileLineCount, CartState cartState, boolean force) {
        // The fee and total arrays must be at least as long as the matching plan arrays, because
        // each loop writes them by the same index.
        Plan[] netPlans = cartState.getNetPlans();
        Plan[] wifiPlans = cartState.getWifiPlans();
        Plan[] tellPlans = cartState.getTellPlans();
        Plan[] workstationPlans = cartState.getWorkstationPlans();
        Plan[] tvPlans = cartState.getTvPlans();
        Plan[] settopPlans = cartState.getSettopPlans();
        Plan[] cctvPlans = cartState.getCctvPlans();
        // The terminal list is copied into an array so it can be indexed like the other services.
        Plan[] cctvTerminalPlans = (Plan[]) cartState.getCctvTerminalPlans()
                .toArray(new Plan[cartState.getCctvTerminalPlans().size()]);
        cartState.getExtraPlans();
        boolean hasMobile = cartState.hasMobileBundle() || mobileLineCount > 0;
        // Eligibility needs a non-null mobile bundle with a non-null name that contains neither
        // "요즘" nor "온가족할인". When eligible, the TV, set-top and phone my-home discounts below are
        // skipped.
        boolean bundleEligible = (cartState.hasMobileBundle() || mobileLineCount > 0)
                && cartState.getMobileBundle() != null && cartState.getMobileBundle().getName() != null
                && !cartState.getMobileBundle().getName().contains("요즘")
                && !cartState.getMobileBundle().getName().contains("온가족할인");
        // Each carrier branch checks its options in a fixed order. A later option usually applies
        // only if price still equals the base price, so the first option that matches wins.
        if (MobileCarrier.isSkGroup(carrier)) {
            // The flag is cleared before any line is checked, so it ends true only if some line
            // below applied the my-home price in this call.
            cartState.setMyHomeApplied(false);
            if (cartState.hasNet()) {
                for (int index = 0; index < netPlans.length; index++) {
                    Plan plan = netPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getPrice();
                        if (index == 0) {
                            if (cartState.hasTv()) {
                                if (cartState.hasTvType("ALL")) {
                                    // Net lines use hasMobile rather than bundleEligible. Any
                                    // mobile bundle or mobile line therefore blocks the net
                                    // my-home discount, including bundles whose names exclude them
                                    // from bundleEligible.
                                    if (hasMobile || price != plan.getPrice()) {
                                        label = "";
                                    } else {
                                        price = plan.getPriceWith(Option.OPTION_TV);
                                        label = Option.OPTION_MY_HOME.getLabel();
                                        cartState.setMyHomeApplied(true);
                                    }
                                } else if (hasMobile || price != plan.getPrice()) {
                                    label = "";
                                } else {
                                    price = plan.getPriceWith(Option.OPTION_TV);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                }
                            } else if (cartState.hasTell() && !hasMobile) {
                                if (cartState.hasServiceType(ServiceType2.TELL)) {
                                    price = plan.getPriceWith(Option.OPTION_TELL);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                } else {
                                    price = plan.getPriceWith(Option.OPTION_NETTELL);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                        }
                    }
                    // This discount pattern repeats in every loop. The discount is the base price
                    // minus the chosen price, and it is 0 for a null plan or a zero-price plan.
                    // Example: base 22000 and option price 16500 give 5500, which is subtracted
                    // from both the fee and the total at this index. A row is appended for every
                    // index, even when the label is empty and the amount is 0.
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    netFees[index] -= discount;
                    netTotals[index] -= discount;
                    appendItem(netDiscounts, ServiceType2.NET, index, label, discount);
                    if (plan != null) {
                        // The GIGA MORE discount is added as a separate row on top of the discount
                        // above, and only when it is positive.
                        int gigaMoreDiscount = plan.getPrice() - plan.getPriceWith(Option.OPTION_NET_TV_GIGA_MORE);
                        // Only a positive GIGA MORE difference adds a row. A zero or negative
                        // difference leaves the fee and total untouched.
                        if (gigaMoreDiscount > 0) {
                            netFees[index] -= gigaMoreDiscount;
                            netTotals[index] -= gigaMoreDiscount;
                            appendItem(netDiscounts, ServiceType2.NET, index,
                                    Option.OPTION_NET_TV_GIGA_MORE.getLabel(), gigaMoreDiscount);
                        }
                    }
                }
            }
            if (cartState.hasWifi()) {
                for (int index = 0; index < wifiPlans.length; index++) {
                    Plan plan = wifiPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getPrice();
                        if (index == 0 && cartState.hasNet()) {
                            if (cartState.hasTv()) {
                                String tvName;
                                if (cartState.getTvPlan(0) != null) {
                                    tvName = cartState.getTvPlan(0).getDisplayName(true);
                                } else {
                                    tvName = "";
                                }
                                // The first TV's name decides the wifi discount, checked in this
                                // order: "베이직" or "이코노미" gives basic, then LITE, "라이트" or "스탠다드"
                                // gives lite, then a name containing ALL gives catch. LITE and ALL
                                // are matched case-insensitively. A null first TV plan reads as ""
                                // and gets no discount.
                                if (!tvName.contains("베이직") && !tvName.contains("이코노미")) {
                                    if (!tvName.toUpperCase().contains("LITE") && !tvName.contains("라이트")
                                            && !tvName.contains("스탠다드")) {
                                        if (tvName.toUpperCase().contains("ALL")) {
                                            price = plan.getPriceWith(Option.OPTION_NET_TV_CATCH);
                                            label = Option.OPTION_NET_TV_CATCH.getLabel();
                                        } else {
                                            label = "";
                                        }
                                    } else {
                                        price = plan.getPriceWith(Option.OPTION_NET_TV_LITE);
                                        label = Option.OPTION_NET_TV_LITE.getLabel();
                                    }
                                } else {
                                    price = plan.getPriceWith(Option.OPTION_NET_TV_BASIC);
                                    label = Option.OPTION_NET_TV_BASIC.getLabel();
                                }
                            } else {
                                price = plan.getPriceWith(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            }
                        } else {
                            label = "";
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    wifiFees[index] -= discount;
                    wifiTotals[index] -= discount;
                    appendItem(wifiDiscounts, ServiceType2.WIFI, index, label, discount);
                }
            }
            if (cartState.hasTv()) {
                for (int index = 0; index < tvPlans.length; index++) {
                    Plan plan = tvPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        price = plan.getPrice();
                        if (index == 0) {
                            if (!cartState.hasNet() || bundleEligible || price != plan.getPrice()) {
                                label = "";
                            } else {
                                price = plan.getPriceWith(Option.OPTION_NET);
                                label = Option.OPTION_MY_HOME.getLabel();
                                cartState.setMyHomeApplied(true);
                            }
                        } else {
                            // Multi-price is refused only for names containing "케이블" that lack the
                            // multi-price option. A null options map counts as lacking it.
                            boolean multiPriceAllowed = !(plan.getFullName().contains("케이블")
                                    && (plan.getOptions() == null
                                            || !plan.getOptions().containsKey(Option.OPTION_MULTI_PRICE)));
                            if (!cartState.hasNet() || !multiPriceAllowed) {
                                label = "";
                            } else {
                                price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            }
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    tvFees[index] -= discount;
                    tvTotals[index] -= discount;
                    appendItem(tvDiscounts, ServiceType2.TV, index, label, discount);
                }
            }
            if (cartState.hasSettop()) {
                for (int index = 0; index < settopPlans.length; index++) {
                    Plan plan = settopPlans[index];
                    String label;
                    int price;
                    if (plan == null) {
                        label = "";
                        price = 0;
                    } else {
                        plan.getName().toUpperCase().contains("AIR");
                        price = plan.getPrice();
                        if (index == 0) {
                            if (!bundleEligible) {
                                // A GIGA or "기가" net with a net fee of 17000 or more gets the
                                // core-only price. Otherwise, if the price is still the base and a
                                // net line exists, the net my-home price is used.
                                if (cartState.hasNet() && cartState.hasTv() && cartState.netNameContains("GIGA", "기가")
                                        && cartState.getNetFee() >= 17000) {
                                    price = plan.getPriceWith(Option.OPTION_CORE_ONLY);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                } else {
                                    label = "";
                                }
                                if (price == plan.getPrice() && cartState.hasNet()) {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                }
                            } else {
                                label = "";
                            }
                        } else if (cartState.hasNet() || carrier == MobileCarrier.SKB && plan.getName().contains("애플")) {
                            price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                            label = Option.OPTION_MULTI_PRICE.getLabel();
                        } else {
                            label = "";
                        }
                        // Apple set-tops first try the Apple TV price. If that leaves the price
                        // unchanged and the cart is not bundleEligible, they fall back to the TV
                        // my-home price.
                        if (plan.getName().contains("애플")) {
                            if (price == plan.getPrice()) {
                                price = plan.getPriceWith(Option.OPTION_APPLE_TV);
                                label = Option.OPTION_APPLE_TV.getLabel();
                            }
                            if (!bundleEligible && price == plan.getPrice()) {
                                price = plan.getPriceWith(Option.OPTION_TV);
                                label = Option.OPTION_MY_HOME.getLabel();
                                cartState.setMyHomeApplied(true);
                            }
                        }
                    }
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    settopFees[index] -= discount;
                    settopTotals[index] -= discount;
                    appendItem(settopDiscounts, ServiceType2.SETTOP, index, label, discount);
                    // The 1G lite discount is applied once at most, from the first qualifying net
                    // line. The amount is appended as computed, even when it is 0.
                    if (index == 0 && plan != null) {
                        int netIndex = 0;
                        while (netIndex < cartState.getNetCount()) {
                            String netName = cartState.getNetName(netIndex, true);
                            // By operator precedence this reads as (no giga marker at all) OR (net
                            // fee under 14000). Either case skips the line. Example: a "기가인터넷"
                            // line with a net fee of 13000 is skipped.
                            if (!netName.contains("GIGA") && !netName.contains("기가인터넷")
                                    && !netName.contains("기가프리미엄")
                                    && !netName.endsWith("기가") || cartState.getNetFee() < 14000) {
                                netIndex++;
                                continue;
                            }
                            int liteDiscount = plan.getPrice() - plan.getPriceWith(Option.OPTION_NET_TV_LITE_1G);
                            settopFees[index] -= liteDiscount;
                            settopTotals[index] -= liteDiscount;
                            appendItem(settopDiscounts, ServiceType2.SETTOP, index, "1G+스탠다드 이상 결합 시", liteDiscount);
                            break;
                        }
                    }
                }
            }
            if (cartState.hasTell()) {
                for (int index = 0; index < tellPlans.length; index++) {
                    Plan plan = tellPlans[index];
                    int price;
                    String label;
                    if (plan != null) {
                        if (index == 0) {
                            price = plan.getPrice();
                            if (cartState.hasNet() && !bundleEligible) {
                                if (cartState.hasTv()) {
                                    price = plan.getPriceWith(Option.OPTION_NET_TV);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                } else {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_MY_HOME.getLabel();
                                    cartState.setMyHomeApplied(true);
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            price = plan.getPrice();
                            label = "";
                        }
                    } else {
                        label = "";
                        price = 0;
                    }
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    tellFees[index] -= discount;
                    tellTotals[index] -= discount;
                    appendItem(tellDiscounts, ServiceType2.TELL, index, label, discount);
                }
            }
        } else {
            MobileCarrier currentCarrier = carrier;
            if (currentCarrier == MobileCarrier.KT) {
                if (cartState.hasNet()) {
                    for (int index = 0; index < netPlans.length; index++) {
                        Plan plan = netPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (index == 0) {
                                if (cartState.hasTv()) {
                                    price = plan.getPriceWith(Option.OPTION_TV);
                                    label = Option.OPTION_TV.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getPrice() && hasMobile) {
                                    if (cartState.hasTv()) {
                                        price = plan.getPriceWith(Option.OPTION_TV_MOBILE);
                                        label = Option.OPTION_TV_MOBILE.getLabel();
                                    } else {
                                        price = plan.getPriceWith(Option.OPTION_MOBILE);
                                        label = Option.OPTION_MOBILE.getLabel();
                                    }
                                }
                                // The phone bundle applies only when neither the TV option nor the
                                // mobile option changed the price, and only without a mobile
                                // bundle. The tell service type selects OPTION_TELL, and anything
                                // else selects OPTION_NETTELL.
                                if (cartState.hasTell() && price == plan.getPrice() && !hasMobile) {
                                    if (cartState.hasServiceType(ServiceType2.TELL)) {
                                        price = plan.getPriceWith(Option.OPTION_TELL);
                                        label = Option.OPTION_TELL.getLabel();
                                    } else {
                                        price = plan.getPriceWith(Option.OPTION_NETTELL);
                                        label = Option.OPTION_NETTELL.getLabel();
                                    }
                                }
                            } else {
                                label = "";
                            }
                            // The flag is cleared before the toast, so the message appears once
                            // rather than once per net line.
                            if (cartState.isIptvRentalWaived()) {
                                cartState.setIptvRentalWaived(false);
                                ToastHelper.showCentered(toastHost, "인터넷과 동시가입 시 IPTV 임대료가 미적용 됩니다.");
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        netFees[index] -= discount;
                        netTotals[index] -= discount;
                        appendItem(netDiscounts, ServiceType2.NET, index, label, discount);
                    }
                }
                if (cartState.hasWifi()) {
                    for (int index = 0; index < wifiPlans.length; index++) {
                        Plan plan = wifiPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (index == 0 && price == plan.getPrice()) {
                                price = plan.getPriceWith(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        wifiFees[index] -= discount;
                        wifiTotals[index] -= discount;
                        appendItem(wifiDiscounts, ServiceType2.WIFI, index, label, discount);
                    }
                }
                if (cartState.hasTv()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getPrice();
                            if (index == 0) {
                                if (cartState.hasNet()) {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else if (cartState.hasNet()) {
                                // This second-TV rule needs tvPlans[0] to be non-null. It fixes
                                // the price at 8000 rather than taking an option price. Example: a
                                // base of 13200 gives a 5200 discount.
                                if (plan.getName().contains("에센스") && !plan.getName().contains("플러스")
                                        && tvPlans[0].getPrice() > 18000) {
                                    label = "에센스더블할인";
                                    price = 8000;
                                } else {
                                    price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                    label = Option.OPTION_MULTI_PRICE.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFees[index] -= discount;
                        tvTotals[index] -= discount;
                        appendItem(tvDiscounts, ServiceType2.TV, index, label, discount);
                    }
                } else {
                    // Without TV the IPTV rental waiver is always cleared.
                    cartState.setIptvRentalWaived(false);
                }
                if (cartState.hasSettop()) {
                    for (int index = 0; index < settopPlans.length; index++) {
                        Plan plan = settopPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getPrice();
                            if (index == 0) {
                                if (cartState.hasNet()) {
                                    boolean choiceEligible = false;
                                    // The choice discount applies if any net line's name has "에센스"
                                    // or "프리미엄" and its full name lacks "패밀리". A null net plan
                                    // reads as an empty full name.
                                    for (int netIndex = 0; netIndex < cartState.getNetPlans().length; netIndex++) {
                                        String netName = cartState.getNetName(netIndex, false);
                                        String netFullName = cartState.getNetPlan(netIndex) == null ? ""
                                                : cartState.getNetPlan(netIndex).getFullName();
                                        if ((netName.contains("에센스") || netName.contains("프리미엄"))
                                                && !netFullName.contains("패밀리")) {
                                            choiceEligible = true;
                                        }
                                    }
                                    if (choiceEligible) {
                                        label = Option.OPTION_NET_TV_CHOICE_1G.getLabel();
                                        price = plan.getPriceWith(Option.OPTION_NET_TV_CHOICE_1G);
                                    } else {
                                        label = "";
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (price == plan.getPrice() && price != 0 && cartState.hasNet()) {
                                price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        settopFees[index] -= discount;
                        settopTotals[index] -= discount;
                        appendItem(settopDiscounts, ServiceType2.SETTOP, index, label, discount);
                    }
                }
                if (cartState.hasTell()) {
                    for (int index = 0; index < tellPlans.length; index++) {
                        Plan plan = tellPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (plan.getServiceType() == ServiceType2.TELL) {
                                // Only the first two phone lines can take a net discount. A TELL
                                // plan named "기본" in a cart with TV takes the net+TV price
                                // instead.
                                if (index < 2 && cartState.hasNet()) {
                                    if (cartState.hasTv() && plan.getName().contains("기본")) {
                                        price = plan.getPriceWith(Option.OPTION_NET_TV);
                                        label = Option.OPTION_NET_TV.getLabel();
                                    } else {
                                        price = plan.getPriceWith(Option.OPTION_NET);
                                        label = Option.OPTION_NET.getLabel();
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (plan.getServiceType() == ServiceType2.NET_TELL && index < 2 && cartState.hasNet()) {
                                price = plan.getPriceWith(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tellFees[index] -= discount;
                        tellTotals[index] -= discount;
                        appendItem(tellDiscounts, ServiceType2.TELL, index, label, discount);
                    }
                }
                if (cartState.hasIot()) {
                    ArrayList<Integer> packageTotalValues = new ArrayList<>();
                    ArrayList<Integer> packageFeeValues = new ArrayList<>();
                    ArrayList<Integer> serviceTotalValues = new ArrayList<>();
                    ArrayList<Integer> serviceFeeValues = new ArrayList<>();
                    ArrayList<Integer> deviceTotalValues = new ArrayList<>();
                    ArrayList<Integer> deviceFeeValues = new ArrayList<>();
                    for (int index = 0; index < cartState.getIotPlans().size(); index++) {
                        SohoPlan iotPlan = (SohoPlan) cartState.getIotPlans().get(index);
                        int amount;
                        int negativeAmount;
                        if (iotPlan == null) {
                            amount = 0;
                            negativeAmount = 0;
                        } else {
                            // A negative price times quantity is kept as the discount amount. The
                            // fee and total are clamped at 0. Example: price -3300 with quantity 2
                            // gives amount -6600, a fee of 0 and a row of -6600.
                            amount = iotPlan.getPrice() * iotPlan.getQuantity();
                            if (amount < 0) {
                                negativeAmount = amount;
                            } else {
                                negativeAmount = 0;
                            }
                        }
                        int max = Math.max(0, amount);
                        if (iotPlan.getServiceType() == ServiceType2.IOT_PACKAGE) {
                            packageFeeValues.add(Integer.valueOf(max));
                            packageTotalValues.add(Integer.valueOf(max));
                        } else if (iotPlan.isDevice()) {
                            deviceFeeValues.add(Integer.valueOf(max));
                            deviceTotalValues.add(Integer.valueOf(max));
                        } else {
                            serviceFeeValues.add(Integer.valueOf(max));
                            serviceTotalValues.add(Integer.valueOf(max));
                        }
                        // The arrays are rewritten from index 0 on every pass. Package, service
                        // and device fees are therefore indexed by position within their own
                        // category, while discount rows use the cart index.
                        for (int valueIndex = 0; valueIndex < packageFeeValues.size(); valueIndex++) {
                            iotPackageFees[valueIndex] = packageFeeValues.get(valueIndex);
                            iotPackageTotals[valueIndex] = packageTotalValues.get(valueIndex);
                        }
                        for (int valueIndex = 0; valueIndex < serviceFeeValues.size(); valueIndex++) {
                            iotServiceFees[valueIndex] = serviceFeeValues.get(valueIndex);
                            iotServiceTotals[valueIndex] = serviceTotalValues.get(valueIndex);
                        }
                        for (int valueIndex = 0; valueIndex < deviceFeeValues.size(); valueIndex++) {
                            iotDeviceFees[valueIndex] = deviceFeeValues.get(valueIndex);
                            iotDeviceTotals[valueIndex] = deviceTotalValues.get(valueIndex);
                        }
                        // Only IOT_FEE plans go to iotFeeDiscounts. Packages, devices and other
                        // services all record into iotPackageDiscounts.
                        if (iotPlan.getServiceType() == ServiceType2.IOT_FEE) {
                            appendItem(this.iotFeeDiscounts, ServiceType2.IOT_FEE, index, "", negativeAmount);
                        } else {
                            appendItem(iotPackageDiscounts, ServiceType2.IOT_PACKAGE, index, "", negativeAmount);
                        }
                    }
                }
            } else if (currentCarrier == MobileCarrier.LG) {
                if (cartState.hasWifi() && cartState.hasTv()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        try {
                            if (tvPlans[index].getDisplayName(true).contains("우퍼") || tvPlans[index].getPrice() >= 16000) {
                                tvPlans[index].getPrice();
                            }
                        } catch (Exception e) {}
                    }
                }
                // gigaNet is true for a net name with "기가" or "G", as netNameContains reports,
                // unless it also matches "2.5G", "5기가" or "10기가".
                boolean gigaNet = cartState.hasNet() && cartState.netNameContains("기가", "G")
                        && !cartState.netNameContains("2.5G", "5기가", "10기가");
                if (cartState.hasNet()) {
                    for (int index = 0; index < netPlans.length; index++) {
                        Plan plan = netPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (index == 0) {
                                if (plan.getName().contains("기가")
                                        || (plan.getDisplayName(true).contains("GIGA") || plan.getDisplayName(true).contains("500M"))) {
                                    if (cartState.hasTv()) {
                                        price = plan.getPriceWith(Option.OPTION_TV);
                                        label = Option.OPTION_TV.getLabel();
                                    } else {
                                        label = "";
                                    }
                                    if (cartState.hasCctv()) {
                                        // Each later combination replaces the current price only
                                        // when it is no higher, so the net line ends at the
                                        // cheapest applicable combination, and a later one wins on
                                        // ties. Example: TV gives 27500 and TV+CCTV gives 26400,
                                        // so TV+CCTV is used.
                                        if (price >= plan.getPriceWith(Option.OPTION_SOHO_NET_CCTV)) {
                                            price = plan.getPriceWith(Option.OPTION_SOHO_NET_CCTV);
                                            label = Option.OPTION_SOHO_NET_CCTV.getLabel();
                                        }
                                    }
                                    if (cartState.hasTv() && cartState.hasTell() && cartState.hasServiceType(ServiceType2.NET_TELL)) {
                                        if (price >= plan.getPriceWith(Option.OPTION_TV_NETTELL)) {
                                            price = plan.getPriceWith(Option.OPTION_TV_NETTELL);
                                            label = Option.OPTION_TV_NETTELL.getLabel();
                                        }
                                    }
                                    if (cartState.hasCctv() && cartState.hasTell() && cartState.hasServiceType(ServiceType2.NET_TELL)) {
                                        if (price >= plan.getPriceWith(Option.OPTION_SOHO_NET_TELL_CCTV)) {
                                            price = plan.getPriceWith(Option.OPTION_SOHO_NET_TELL_CCTV);
                                            label = Option.OPTION_SOHO_NET_TELL_CCTV.getLabel();
                                        }
                                    }
                                    if (cartState.hasCctv() && cartState.hasTv()) {
                                        if (price >= plan.getPriceWith(Option.OPTION_SOHO_NET_TV_CCTV)) {
                                            price = plan.getPriceWith(Option.OPTION_SOHO_NET_TV_CCTV);
                                            label = Option.OPTION_SOHO_NET_TV_CCTV.getLabel();
                                        }
                                    }
                                    // The IoT discount skips smart and premium plans and names
                                    // with "2.5", "10", or "5" (unless the "5" is part of 500M).
                                    // It is a fixed amount: with TV, 1000 for slim and 3000
                                    // otherwise; without TV, 3000 for slim and 5000 otherwise. It
                                    // is appended as its own row before the generic discount row.
                                    if (cartState.hasIot() && !plan.getFullName().contains("스마트")
                                            && !plan.getFullName().contains("프리미엄") && !plan.getName().contains("2.5")
                                            && (!plan.getName().contains("5") || plan.getName().contains("500M"))
                                            && !plan.getName().contains("10")) {
                                        boolean slim = plan.getDisplayName(true).contains("SLIM") || plan.getName().contains("슬림")
                                                || plan.getName().contains("500M");
                                        int iotDiscount;
                                        if (cartState.hasTv()) {
                                            iotDiscount = slim ? 1000 : 3000;
                                        } else {
                                            iotDiscount = slim ? 3000 : 5000;
                                        }
                                        netFees[index] -= iotDiscount;
                                        netTotals[index] -= iotDiscount;
                                        appendItem(netDiscounts, ServiceType2.NET, index,
                                                ServiceType2.IOT_FEE.getTitle(carrier) + " 결합시", iotDiscount);
                                    }
                                } else if (isSeniorFamilyPlan()) {
                                    // The fixed amount is applied directly. Price is then reset to
                                    // the base so the generic step adds a 0 row rather than a
                                    // second discount.
                                    netFees[index] -= 2818;
                                    netTotals[index] -= 2818;
                                    appendItem(netDiscounts, ServiceType2.NET, index, "시니어플러스 요금할인", 2818);
                                    price = plan.getPrice();
                                    label = "";
                                } else if (cartState.hasTv()) {
                                    price = plan.getPriceWith(Option.OPTION_TV);
                                    label = Option.OPTION_TV.getLabel();
                                } else {
                                    label = "";
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        netFees[index] -= discount;
                        netTotals[index] -= discount;
                        appendItem(netDiscounts, ServiceType2.NET, index, label, discount);
                    }
                }
                if (cartState.hasWifi()) {
                    for (int index = 0; index < wifiPlans.length; index++) {
                        Plan plan = wifiPlans[index];
                        // Price always equals the base here, so wifi lines only get 0 rows.
                        int price = plan != null ? plan.getPrice() : 0;
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        wifiFees[index] -= discount;
                        wifiTotals[index] -= discount;
                        appendItem(wifiDiscounts, ServiceType2.WIFI, index, "", discount);
                    }
                }
                if (cartState.hasTv()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            // LG TV discounts are measured from getFee(false, false), not
                            // getPrice. The transfer discount below still uses getPrice.
                            price = plan.getFee(false, false);
                            if (index == 0) {
                                if (cartState.hasNet()) {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else if (index < 3 && cartState.hasNet()) {
                                String tvName = cartState.getTvPlan(0).getDisplayName(false);
                                // This reads as (Disney without a soundbar first set-top) OR Tving
                                // OR Netflix HD/UHD, and the secondary TV must be "프리미엄 플러스". The
                                // first set-top plan must be non-null when the first TV name
                                // contains "디즈니".
                                if ((tvName.contains("디즈니")
                                        && !cartState.getSettopPlan(0).getName().contains("사운드바")
                                        || tvName.contains("티빙") || tvName.contains("넷플릭스 HD")
                                        || tvName.contains("넷플릭스 UHD"))
                                        && plan.getDisplayName(false).contains("프리미엄 플러스")) {
                                    price = plan.getPriceWith(Option.OPTION_TV_DUAL_PACK_2);
                                    label = Option.OPTION_TV_DUAL_PACK_2.getLabel();
                                } else {
                                    label = "";
                                }
                                // Multi-price applies to TV indexes 1 and 2 only when the
                                // dual-pack price did not apply.
                                if (price == plan.getFee(false, false)) {
                                    price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                    label = Option.OPTION_MULTI_PRICE.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getFee(false, false);
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFees[index] -= discount;
                        tvTotals[index] -= discount;
                        appendItem(tvDiscounts, ServiceType2.TV, index, label, discount);
                        // The transfer discount needs "환승구독" on the first TV and a soundbar on the
                        // first set-top. It is added only when positive.
                        if (plan != null && index == 0 && plan.getName().contains("환승구독")) {
                            Plan settopPlan = settopPlans[0];
                            if (settopPlan != null && settopPlan.getName().contains("사운드바")) {
                                int transferDiscount = plan.getPrice() - plan.getPriceWith(Option.OPTION_TV_TRANSFER);
                                if (transferDiscount > 0) {
                                    tvFees[index] -= transferDiscount;
                                    tvTotals[index] -= transferDiscount;
                                    appendItem(tvDiscounts, ServiceType2.TV, index,
                                            Option.OPTION_TV_TRANSFER.getLabel(), transferDiscount);
                                }
                            }
                        }
                    }
                }
                if (cartState.hasSettop()) {
                    // Each internet line can back the set-top discount only once.
                    boolean[] netUnused = {true, true, true, true, true};
                    for (int index = 0; index < settopPlans.length; index++) {
                        Plan plan = settopPlans[index];
                        String label;
                        int price;
                        if (plan == null) {
                            label = "";
                            price = 0;
                        } else {
                            price = plan.getPrice();
                            // Index 0, and "프리" set-tops at indexes 1 and 2, take the net-line
                            // matching branch. Other set-tops at indexes 1 and 2 take the UHD3,
                            // Chromecast and multi-price rules. Index 3 and above get no discount.
                            if (index != 0 && (index >= 3 || !plan.getName().contains("프리"))) {
                                if (index < 3) {
                                    if (plan.getName().contains("UHD3")) {
                                        price = plan.getPriceWith(Option.OPTION_MULTI_PRICE_SETTOP);
                                        label = "UHD3 다셋톱할인";
                                    } else {
                                        label = "";
                                    }
                                    // The TV plan at the same index as this set-top must be
                                    // non-null. The 1G basic price applies only when some net line
                                    // reads as 1 gigabit, meaning it has "기가" or "G" but no "2.5",
                                    // "5" or "10", and is not SLIM or 500M.
                                    if (cartState.hasNet() && cartState.getTvPlan(index).getPrice() >= 13000
                                            && plan.getName().equals("크롬캐스트")) {
                                        for (int netIndex = 0; netIndex < cartState.getNetCount(); netIndex++) {
                                            String netName;
                                            if (cartState.getNetPlan(netIndex) == null) {
                                                netName = "";
                                            } else {
                                                netName = cartState.getNetName(netIndex, true);
                                            }
                                            boolean gigaPlan = (netName.contains("기가") || netName.contains("G"))
                                                    && (!netName.contains("2.5") && !netName.contains("5") && !netName.contains("10"));
                                            boolean slimPlan = netName.contains("SLIM") || netName.contains("500M");
                                            if (gigaPlan && !slimPlan) {
                                                label = Option.OPTION_SETTOP_1G_BASIC.getLabel();
                                                price = plan.getPriceWith(Option.OPTION_SETTOP_1G_BASIC);
                                                break;
                                            }
                                        }
                                    }
                                    // Multi-price is a fallback and applies only when no earlier
                                    // rule on this line changed the price.
                                    if (cartState.hasNet() && price == plan.getPrice()) {
                                        price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                        label = Option.OPTION_MULTI_PRICE.getLabel();
                                    }
                                } else {
                                    label = "";
                                }
                            } else if (cartState.hasNet()) {
                                String settopName = plan.getName();
                                // The labeled block lets a matched net line skip the reset below.
                                // The first net line still marked unused is consumed, whatever its
                                // type and even when it is null, so each internet line backs at
                                // most one "프리" set-top. If no unused line is left, control falls
                                // through and the label is cleared.
                                matched: {
                                    if (settopName.contains("프리")) {
                                        boolean hasThree = plan.getName().contains("3");
                                        boolean hasFour = plan.getName().contains("4");
                                        for (int netIndex = 0; netIndex < cartState.getNetCount(); netIndex++) {
                                            if (netUnused[netIndex]) {
                                                Plan netPlan = netPlans[netIndex];
                                                if (netPlan != null && (netPlan.getName().contains("기가")
                                                        || netPlans[netIndex].getName().contains("G")
                                                        || netPlans[netIndex].getDisplayName(true).contains("500M"))) {
                                                    boolean slim = cartState.getNetPlan(netIndex) != null
                                                            && (cartState.getNetPlan(netIndex).getDisplayName(true).contains("SLIM")
                                                                    || cartState.getNetPlan(netIndex).getDisplayName(true).contains("500M"));
                                                    boolean speed25 = cartState.getNetPlan(netIndex) != null
                                                            && cartState.getNetPlan(netIndex).getDisplayName(true).contains("2.5");
                                                    boolean speed5 = cartState.getNetPlan(netIndex) != null
                                                            && cartState.getNetPlan(netIndex).getDisplayName(true).contains("5");
                                                    boolean speed10 = cartState.getNetPlan(netIndex) != null
                                                            && cartState.getNetPlan(netIndex).getDisplayName(true).contains("10");
                                                    boolean oneGiga = !slim && !speed25 && !speed5 && !speed10;
                                                    if (hasThree || hasFour) {
                                                        // highTv means a TV price of 17000 or more. midTv
                                                        // covers 13000 to 16999, so the two never overlap.
                                                        boolean highTv = tvPlans[index].getPrice() >= 17000;
                                                        boolean midTv = !highTv && tvPlans[index].getPrice() >= 13000;
                                                        // This is the 500MB basic case, reached when (slim
                                                        // or oneGiga) and midTv hold. Otherwise the
                                                        // three-way split below applies: slim with a high TV
                                                        // gets 500MB premium, oneGiga with a high TV gets 1G
                                                        // premium, and anything else gets nothing. Example:
                                                        // a 1G line with a TV at 15000 gets 500MB basic, and
                                                        // the same line with a TV at 18000 gets 1G premium.
                                                        if (!slim && !oneGiga || !midTv) {
                                                            if (slim && highTv) {
                                                                price = plan.getPriceWith(Option.OPTION_SETTOP_500MB_PREMIUM);
                                                                label = Option.OPTION_SETTOP_500MB_PREMIUM.getLabel();
                                                            } else if (!oneGiga || !highTv) {
                                                                label = "";
                                                            } else {
                                                                price = plan.getPriceWith(Option.OPTION_SETTOP_1G_PREMIUM);
                                                                label = Option.OPTION_SETTOP_1G_PREMIUM.getLabel();
                                                            }
                                                        } else {
                                                            price = plan.getPriceWith(Option.OPTION_SETTOP_500MB_BASIC);
                                                            label = Option.OPTION_SETTOP_500MB_BASIC.getLabel();
                                                        }
                                                    } else {
                                                        label = "";
                                                    }
                                                } else {
                                                    Plan otherNetPlan = netPlans[netIndex];
                                                    if (otherNetPlan != null && (otherNetPlan.getName().contains("100")
                                                            || netPlans[netIndex].getName().contains("광랜"))) {
                                                        // On a "100" or "광랜" line, a set-top without "3" or
                                                        // "4" gets OPTION_NET_NORMAL. With "3" or "4" and a
                                                        // TV at 13000 or more it gets the 100MB basic price,
                                                        // and with a cheaper TV it gets nothing.
                                                        if (!hasThree && !hasFour || tvPlans[index].getPrice() < 13000) {
                                                            if (hasThree || hasFour) {
                                                                label = "";
                                                            } else {
                                                                price = plan.getPriceWith(Option.OPTION_NET_NORMAL);
                                                                label = Option.OPTION_NET_NORMAL.getLabel();
                                                            }
                                                        } else {
                                                            price = plan.getPriceWith(Option.OPTION_SETTOP_100MB_BASIC);
                                                            label = Option.OPTION_SETTOP_100MB_BASIC.getLabel();
                                                        }
                                                    } else {
                                                        label = "";
                                                    }
                                                }
                                                netUnused[netIndex] = false;
                                                break matched;
                                            }
                                        }
                                    }
                                    label = "";
                                }
                                // This runs after the matching above and overrides whatever it
                                // chose for UHD3 set-tops. The first net plan must be non-null
                                // here.
                                if (isSeniorFamilyPlan() && (cartState.getNetPlan(0).getName().contains("광랜")
                                        || cartState.getNetPlan(0).getDisplayName(true).contains("100M"))
                                        && plan.getName().contains("UHD3")) {
                                    price = plan.getPriceWith(Option.OPTION_SENIOR_SETTOP);
                                    label = Option.OPTION_SENIOR_SETTOP.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        settopFees[index] -= discount;
                        settopTotals[index] -= discount;
                        appendFlaggedItem(settopDiscounts, ServiceType2.SETTOP, index, label, discount, true,
                                label.contains("투게더"));
                    }
                }
                if (cartState.hasIot()) {
                    for (int index = 0; index < cartState.getIotPlans().size(); index++) {
                        SohoPlan iotPlan = (SohoPlan) cartState.getIotPlans().get(index);
                        // Only the first IoT plan is considered for discounts.
                        if (iotPlan != null && index == 0) {
                            boolean homeGuard = iotPlan.getName().contains("우리집") && iotPlan.getName().contains("지킴이");
                            if (cartState.hasNet()) {
                                // The senior discount takes priority over the giga discount. Like
                                // the other branch, it needs a non-null first net plan.
                                if (isSeniorFamilyPlan() && (cartState.getNetPlan(0).getName().contains("광랜")
                                        || cartState.getNetPlan(0).getDisplayName(true).contains("100M"))
                                        && iotPlan.getName().contains("우리집")
                                        && iotPlan.getName().contains("지킴이")) {
                                    iotPackageFees[index] -= 2200;
                                    iotPackageTotals[index] -= 2200;
                                    appendItem(iotPackageDiscounts, ServiceType2.IOT_PACKAGE, index,
                                            "시니어플러스 요금할인", 2200);
                                } else if (gigaNet || cartState.netNameContains("500M")) {
                                    // A package gets 1100, raised to 2200 when the first net full
                                    // name has "스마트" or "프리미엄 안심" and the IoT plan is a home guard
                                    // or "돌봄이". Non-package plans always get 1100, applied to the
                                    // device or service arrays and recorded as an IOT_FEE row.
                                    int iotDiscount = 1100;
                                    if (iotPlan.getServiceType() == ServiceType2.IOT_PACKAGE) {
                                        String netFullName = cartState.getNetPlan(0).getFullName();
                                        if ((netFullName.contains("스마트") || netFullName.contains("프리미엄 안심"))
                                                && (homeGuard || iotPlan.getName().contains("돌봄이"))) {
                                            iotDiscount = 2200;
                                        }
                                        iotPackageFees[index] -= iotDiscount;
                                        iotPackageTotals[index] -= iotDiscount;
                                        appendItem(iotPackageDiscounts, ServiceType2.IOT_PACKAGE, index,
                                                ServiceType2.IOT_FEE.getTitle(carrier) + " 결합시", iotDiscount);
                                    } else {
                                        if (iotPlan.isDevice()) {
                                            iotDeviceFees[index] -= 1100;
                                            iotDeviceTotals[index] -= 1100;
                                        } else {
                                            iotServiceFees[index] -= 1100;
                                            iotServiceTotals[index] -= 1100;
                                        }
                                        appendItem(this.iotFeeDiscounts, ServiceType2.IOT_FEE, index,
                                                ServiceType2.IOT_FEE.getTitle(carrier) + " 결합시", 1100);
                                    }
                                }
                            } else if (mobileLineCount >= 1 && cartState.hasMobileBundle()
                                    && cartState.getMobileBundle().getName().contains("참 쉬운 가족")
                                    && (iotPlan.getName().contains("돌봄이") || homeGuard)) {
                                PlanDetail2[] details;
                                // When no mobile plan is set, the details fall back to this
                                // activity's own detailItems.
                                if (cartState.getMobilePlan() != null) {
                                    details = cartState.getMobilePlan().getDetails();
                                } else {
                                    details = detailItems;
                                }
                                boolean highFee = false;
                                for (PlanDetail2 detail : details) {
                                    // One qualifying line is enough. Example: a monthly fee of
                                    // 69000 minus a 24-month discount of 13800 leaves 55200, which
                                    // is 55000 or more and triggers the 2200 discount.
                                    if (detail != null && detail.getMonthlyFee(true) - detail.getDiscount(true, 24) >= 55000) {
                                        highFee = true;
                                    }
                                }
                                if (highFee) {
                                    iotPackageFees[index] -= 2200;
                                    iotPackageTotals[index] -= 2200;
                                    appendItem(iotPackageDiscounts, ServiceType2.IOT_PACKAGE, index,
                                            "모바일+참쉬운가족 결합시", 2200);
                                }
                            }
                        }
                    }
                }
                if (cartState.hasTell()) {
                    for (int index = 0; index < tellPlans.length; index++) {
                        Plan plan = tellPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            // By precedence this matches NET_TELL, TELL, or a name with "표준" plus
                            // "플러스" or "+". It applies only to the first phone line in a cart with
                            // net.
                            if (index == 0 && cartState.hasNet() && (plan.getServiceType() == ServiceType2.NET_TELL
                                    || plan.getServiceType() == ServiceType2.TELL || plan.getName().contains("표준")
                                    && (plan.getName().contains("플러스") || plan.getName().contains("+")))) {
                                price = plan.getPriceWith(Option.OPTION_NET);
                                label = Option.OPTION_NET.getLabel();
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tellFees[index] -= discount;
                        tellTotals[index] -= discount;
                        appendItem(tellDiscounts, ServiceType2.TELL, index, label, discount);
                    }
                }
                if (cartState.hasWorkstation()) {
                    for (int index = 0; index < workstationPlans.length; index++) {
                        Plan plan = workstationPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (index == 0 && cartState.hasNet() && (plan.getServiceType() == ServiceType2.TELL_WORKSTATION
                                    || plan.getServiceType() == ServiceType2.CPG)) {
                                // The giga price is tried first. If it leaves the price unchanged,
                                // OPTION_NET is used instead.
                                if (gigaNet) {
                                    price = plan.getPriceWith(Option.OPTION_NET_GIGA);
                                    label = Option.OPTION_NET_GIGA.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getPrice()) {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                }
                            } else {
                                label = "";
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        workstationFees[index] -= discount;
                        this.workstationTotals[index] -= discount;
                        appendItem(workstationDiscounts, ServiceType2.TELL_WORKSTATION, index, label, discount);
                    }
                }
                if (cartState.hasCctv()) {
                    for (int index = 0; index < cctvPlans.length; index++) {
                        Plan plan = cctvPlans[index];
                        String label;
                        int price;
                        if (plan != null) {
                            // Base and price both cover the whole quantity, so the discount is for
                            // the line, not per unit. The options map must be non-null here.
                            int total = plan.getPrice() * plan.getQuantity();
                            int unitDiscount;
                            if (plan.getOptions().containsKey(Option.OPTION_NEW)) {
                                boolean generalType = plan.getName().contains("일반형");
                                label = "가입 프로모션";
                                // For a new "일반형" plan, the total becomes 10000 per unit with no
                                // unit discount. Example: price 15000 with quantity 2 gives base
                                // 30000 and total 20000, a discount of 10000.
                                if (generalType) {
                                    total = plan.getQuantity() * 10000;
                                    unitDiscount = 0;
                                } else {
                                    // Other new plans take 5000 off the total, then a per-unit
                                    // discount by quantity: 2 gives 8000, 3 gives 11000, 4 or more
                                    // gives 13000. Example: price 20000 with quantity 3 gives base
                                    // 60000 and total 55000, so price 22000 and discount 38000.
                                    total -= 5000;
                                    if (plan.getQuantity() == 2) {
                                        unitDiscount = 8000;
                                    } else if (plan.getQuantity() == 3) {
                                        unitDiscount = plan.getName().contains("일반형") ? 11091 : 11000;
                                    } else if (plan.getQuantity() >= 4) {
                                        unitDiscount = 13000;
                                    } else {
                                        unitDiscount = 0;
                                    }
                                }
                            } else {
                                label = "";
                                unitDiscount = 0;
                            }
                            // Multi-price replaces the unit discount with the same quantity tiers.
                            // At quantity 1 it keeps the earlier unit discount but still relabels
                            // the row.
                            if (plan.getOptions().containsKey(Option.OPTION_MULTI_PRICE)) {
                                if (plan.getQuantity() == 2) {
                                    label = "다회선 할인";
                                    unitDiscount = 8000;
                                } else if (plan.getQuantity() == 3) {
                                    if (plan.getName().contains("일반형")) {
                                        label = "다회선 할인";
                                        unitDiscount = 11091;
                                    } else {
                                        label = "다회선 할인";
                                        unitDiscount = 11000;
                                    }
                                } else if (plan.getQuantity() >= 4) {
                                    label = "다회선 할인";
                                    unitDiscount = 13000;
                                } else {
                                    label = "다회선 할인";
                                }
                            }
                            price = total - unitDiscount * plan.getQuantity();
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getQuantity() * plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        cctvFees[index] -= discount;
                        cctvTotals[index] -= discount;
                        appendItem(cctvDiscounts, ServiceType2.CCTV, index, label, discount);
                    }
                }
                if (cartState.getCctvTerminalCount() > 0) {
                    for (int index = 0; index < cctvTerminalPlans.length; index++) {
                        Plan plan = cctvTerminalPlans[index];
                        // Price always equals the base, so terminal lines only get 0 rows.
                        int price = plan != null ? plan.getPrice() * plan.getQuantity() : 0;
                        int basePrice = plan == null ? 0 : plan.getQuantity() * plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        cctvTerminalFees[index] -= discount;
                        cctvTerminalTotals[index] -= discount;
                        appendItem(cctvTerminalDiscounts, ServiceType2.CCTV_TER, index, "", discount);
                    }
                }
            } else if (currentCarrier == MobileCarrier.Hello) {
                if (cartState.hasNet()) {
                    // For this carrier only the first net line is priced.
                    Plan plan = netPlans[0];
                    int price;
                    String label;
                    if (plan != null) {
                        price = plan.getPrice();
                        if (cartState.hasTv()) {
                            Plan[] currentTvPlans = cartState.getTvPlans();
                            boolean uhd = false;
                            boolean hd = false;
                            // Any TV whose display name has both "HD" and "U" marks the cart as
                            // UHD, and UHD takes precedence over HD. TVs without "HD" get the
                            // plain TV option.
                            for (Plan tvPlan : currentTvPlans) {
                                if (tvPlan != null && tvPlan.getDisplayName(true).contains("HD")) {
                                    if (tvPlan.getDisplayName(true).contains("U")) {
                                        uhd = true;
                                    } else {
                                        hd = true;
                                    }
                                }
                            }
                            // With a mobile bundle the combined UHD price is tried first. The
                            // plain UHD price is used only if that left the price unchanged.
                            if (uhd) {
                                if (cartState.hasMobileBundle()) {
                                    price = plan.getPriceWith(Option.OPTION_TV_UHD_DORREVEL);
                                    label = Option.OPTION_TV_UHD_DORREVEL.getLabel();
                                } else {
                                    label = "";
                                }
                                if (price == plan.getPrice()) {
                                    price = plan.getPriceWith(Option.OPTION_TV_UHD);
                                    label = Option.OPTION_TV_UHD.getLabel();
                                }
                            } else if (hd) {
                                price = plan.getPriceWith(Option.OPTION_TV_HD);
                                label = Option.OPTION_TV_HD.getLabel();
                            } else {
                                price = plan.getPriceWith(Option.OPTION_TV);
                                label = Option.OPTION_TV.getLabel();
                            }
                        } else {
                            label = "";
                        }
                        // The net bundle discount is passed to the choice plan before the row
                        // below is appended. Only adjustable items already in the first entry of
                        // netDiscounts take the recalculated amount; this call's own row is added
                        // afterwards.
                        int bundleDiscount = plan.getPrice() - price;
                        if (cartState.hasMobileBundle() && cartState.getMobileBundle().getName().contains("유무선")
                                && cartState.getMobilePlan() != null
                                && cartState.getMobilePlan() instanceof ChoicePlan) {
                            ((ChoicePlan) cartState.getMobilePlan()).setBundleDiscount(bundleDiscount);
                            cartState.getMobilePlan().recalculate();
                            // The first entry of netDiscounts is treated as a list of ServiceItem,
                            // and null items are skipped.
                            if (netDiscounts.size() > 0) {
                                for (ServiceItem item : (ArrayList<ServiceItem>) netDiscounts.get(0)) {
                                    if (item != null && item.isAdjustable()) {
                                        item.setAmount(((ChoicePlan) cartState.getMobilePlan()).getAmount());
                                    }
                                }
                            }
                        }
                    } else {
                        label = "";
                        price = 0;
                    }
                    int basePrice = plan == null ? 0 : plan.getPrice();
                    int discount = basePrice == 0 ? 0 : basePrice - price;
                    netFees[0] -= discount;
                    netTotals[0] -= discount;
                    appendItem(netDiscounts, ServiceType2.NET, 0, label, discount);
                }
                if (cartState.hasTv()) {
                    for (int index = 0; index < tvPlans.length; index++) {
                        Plan plan = tvPlans[index];
                        int price;
                        String label;
                        if (plan != null) {
                            price = plan.getPrice();
                            if (index == 0) {
                                if (cartState.hasNet()) {
                                    price = plan.getPriceWith(Option.OPTION_NET);
                                    label = Option.OPTION_NET.getLabel();
                                } else {
                                    label = "";
                                }
                            } else {
                                // Second and later TVs get multi-price even without an internet
                                // line.
                                price = plan.getPriceWith(Option.OPTION_MULTI_PRICE);
                                label = Option.OPTION_MULTI_PRICE.getLabel();
                            }
                        } else {
                            label = "";
                            price = 0;
                        }
                        int basePrice = plan == null ? 0 : plan.getPrice();
                        int discount = basePrice == 0 ? 0 : basePrice - price;
                        tvFees[index] -= discount;
                        tvTotals[index] -= discount;
                        appendItem(tvDiscounts, ServiceType2.TV, index, label, discount);
                    }
                }
            }
        }
    }
}

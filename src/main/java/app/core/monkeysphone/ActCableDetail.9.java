package app.core.monkeysphone;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.benefit.MobileCarrier;
import dialog.SellerData;
import app.plan2.BorrowPlan;
import plan2.CableData;
import app.plan2.CableItem;
import plan2.IotPlan;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.PlanPageHost;
import app.util.StringUtils;
import java.util.ArrayList;
import java.util.Collections;

// Cable plan detail screen: discount rows, price rows and info cards.
public class ActCableDetail extends AuthActivity implements PlanPageHost {
    MobileCarrier carrier;
    PlanDetail2[] discountItems;
    TextView titleText;
    boolean loaded;
    boolean modified;
    ImageView iconView;
    boolean expanded;
    boolean selected;
    CableData cableInfo;
    SellerData cableDocument;
    int[] netDiscountLimits;
    int[] wifiDiscountLimits;
    int[] tvDiscountLimits;
    int[] settopDiscountLimits;
    int[] phoneDiscountLimits;
    int[] phoneTerminalDiscountLimits;
    int[] iotPackageDiscountLimits;
    int[] cctvDiscountLimits;
    int[] cctvTerminalDiscountLimits;
    ArrayList netRows;
    ArrayList wifiRows;
    ArrayList tvRows;
    ArrayList settopRows;
    ArrayList phoneRows;
    ArrayList phoneTerminalRows;
    ArrayList iotPackageRows;
    ArrayList iotFeeRows;
    ArrayList iotTerminalRows;
    ArrayList cctvRows;
    ArrayList cctvTerminalRows;

    /**
     * Rebuilds the discount layout from scratch. It fills the per-service row lists from
     * cableInfo, adds price rows per slot, and shows the total of the selected points. Each
     * *DiscountLimits array must have an entry for every slot index read below.
     */
    private void addDiscountRows() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_cable_discountinfo_cable);
        layout.removeAllViews();
        // Blank slots still get a fee call and a discount call, with an empty label and amount 0.
        // Later code reads these lists by slot index.
        for (int i = 0; i < CableData.NET_COUNT; i++) {
            addFeeRow(netRows, ServiceType2.NET, i, isBlankCable(cableInfo.getNet(i)) ? "" : "기본료", isBlankCable(cableInfo.getNet(i)) ? 0 : cableInfo.getNet(i).getPrice(), false, false);
            addFeeRow(wifiRows, ServiceType2.WIFI, i, isBlankCable(cableInfo.getWifi(i)) ? "" : "기본료", isBlankCable(cableInfo.getWifi(i)) ? 0 : cableInfo.getWifi(i).getPrice(), false, false);
            addDiscountRow(netRows, ServiceType2.NET, i, isBlankCable(cableInfo.getNet(i)) ? "" : cableInfo.getNet(i).getDiscountName(), isBlankCable(cableInfo.getNet(i)) ? 0 : Math.min(netDiscountLimits[i], cableInfo.getNet(i).getDiscount()));
            addDiscountRow(wifiRows, ServiceType2.WIFI, i, isBlankCable(cableInfo.getWifi(i)) ? "" : cableInfo.getWifi(i).getDiscountName(), isBlankCable(cableInfo.getWifi(i)) ? 0 : Math.min(wifiDiscountLimits[i], cableInfo.getWifi(i).getDiscount()));
        }
        // There are three phone slots here, and this count must match the LG split loop below.
        for (int i = 0; i < 3; i++) {
            addFeeRow(phoneRows, ServiceType2.TELL, i, isBlankCable(cableInfo.getPhone(i)) ? "" : "기본료", isBlankCable(cableInfo.getPhone(i)) ? 0 : cableInfo.getPhone(i).getPrice(), false, false);
            addFeeRow(phoneTerminalRows, ServiceType2.TELL_WORKSTATION, i, isBlankCable(cableInfo.getPhoneTerminal(i)) ? "" : cableInfo.getPhoneTerminal(i).getType() == ServiceType2.CPG ? "임대료" : "할부금", isBlankCable(cableInfo.getPhoneTerminal(i)) ? 0 : cableInfo.getPhoneTerminal(i).getPrice(), false, false);
            addDiscountRow(phoneRows, ServiceType2.TELL, i, isBlankCable(cableInfo.getPhone(i)) ? "" : cableInfo.getPhone(i).getDiscountName(), isBlankCable(cableInfo.getPhone(i)) ? 0 : Math.min(phoneDiscountLimits[i], cableInfo.getPhone(i).getDiscount()));
            // The terminal cap first removes one eleventh of the limit, and the discount is then
            // capped by the result. For example, a limit of 11000 caps the discount at 11000 -
            // 1000 = 10000.
            addDiscountRow(phoneTerminalRows, ServiceType2.TELL_WORKSTATION, i, isBlankCable(cableInfo.getPhoneTerminal(i)) ? "" : cableInfo.getPhoneTerminal(i).getDiscountName(), isBlankCable(cableInfo.getPhoneTerminal(i)) ? 0 : Math.min(phoneTerminalDiscountLimits[i] - (phoneTerminalDiscountLimits[i] / 11), cableInfo.getPhoneTerminal(i).getDiscount()));
        }
        // There are five TV and settop slots here, and this count must match the display loop
        // below.
        for (int i = 0; i < 5; i++) {
            addFeeRow(tvRows, ServiceType2.TV, i, isBlankCable(cableInfo.getTv(i)) ? "" : "기본료", isBlankCable(cableInfo.getTv(i)) ? 0 : cableInfo.getTv(i).getPrice(), false, false);
            // A missing settop gives an empty name, so the contains checks below never see null.
            String settopName = cableInfo.getSettop(i) == null ? "" : cableInfo.getSettop(i).getName(true);
            // LG settops of these kinds are paid in installments
            boolean installment = carrier == MobileCarrier.LG && (settopName.contains("프리") || settopName.contains("SOUNDBAR"));
            addFeeRow(settopRows, ServiceType2.SETTOP, i, isBlankCable(cableInfo.getSettop(i)) ? "" : installment ? "할부금" : "기본료", isBlankCable(cableInfo.getSettop(i)) ? 0 : cableInfo.getSettop(i).getPrice(), false, false);
            addDiscountRow(tvRows, ServiceType2.TV, i, isBlankCable(cableInfo.getTv(i)) ? "" : cableInfo.getTv(i).getDiscountName(), isBlankCable(cableInfo.getTv(i)) ? 0 : Math.min(tvDiscountLimits[i], cableInfo.getTv(i).getDiscount()));
            addDiscountRow(settopRows, ServiceType2.SETTOP, i, isBlankCable(cableInfo.getSettop(i)) ? "" : cableInfo.getSettop(i).getDiscountName(), isBlankCable(cableInfo.getSettop(i)) ? 0 : Math.min(settopDiscountLimits[i], cableInfo.getSettop(i).getDiscount()));
        }
        int iotFeeDiscount = 0;
        int iotPackageDiscount = 0;
        int iotFeePrice = 0;
        int iotPackagePrice = 0;
        for (int i = 0; i < cableInfo.getIotPlans().size(); i++) {
            SohoPlan iotPlan = cableInfo.getIotPlan(i);
            if (iotPlan != null) {
                // Free plans add nothing to the price, but their discount is still summed below.
                // So a discount can exceed the price it is later capped against.
                if (!iotPlan.isFree()) {
                    if (iotPlan.getType() == ServiceType2.IOT_FEE) {
                        iotFeePrice += iotPlan.getPrice() * iotPlan.getQuantity();
                    } else {
                        iotPackagePrice += iotPlan.getPrice() * iotPlan.getQuantity();
                    }
                }
                if (iotPlan.getType() == ServiceType2.IOT_FEE) {
                    iotFeeDiscount += iotPlan.getDiscount() * iotPlan.getQuantity();
                } else {
                    iotPackageDiscount += iotPlan.getDiscount() * iotPlan.getQuantity();
                }
            }
        }
        // The extra IoT discount is added once, not per quantity. LG books it against the package,
        // and every other carrier books it against the fee.
        if (carrier == MobileCarrier.LG) {
            iotPackageDiscount += cableInfo.getExtraIotDiscount();
        } else {
            iotFeeDiscount += cableInfo.getExtraIotDiscount();
        }
        if (iotFeePrice > 0) {
            addFeeRow(iotFeeRows, ServiceType2.IOT_FEE, 0, "기본료", iotFeePrice, false, false);
        }
        // The summed fee discount gets a tenth added and is then capped by the summed fee price.
        // For example, a discount of 3000 becomes 3300; against a price of 2000 it shows as 2000.
        // A zero discount always shows as an empty label and 0.
        addDiscountRow(iotFeeRows, ServiceType2.IOT_FEE, 0, iotFeeDiscount == 0 ? "" : "프로모션 할인", iotFeeDiscount == 0 ? 0 : Math.min(iotFeePrice, iotFeeDiscount + (iotFeeDiscount / 10)));
        if (iotPackagePrice > 0) {
            addFeeRow(iotPackageRows, ServiceType2.IOT_PACKAGE, 0, "기본료", iotPackagePrice, false, false);
        }
        // Unlike the fee row, the package discount plus its tenth is capped by the first package
        // limit rather than by the package price.
        addDiscountRow(iotPackageRows, ServiceType2.IOT_PACKAGE, 0, iotPackageDiscount == 0 ? "" : "프로모션 할인", iotPackageDiscount == 0 ? 0 : Math.min(iotPackageDiscountLimits[0], iotPackageDiscount + (iotPackageDiscount / 10)));
        int terminalDiscount = 0;
        int terminalPrice = 0;
        for (int i = 0; i < cableInfo.getIotTerminals().size(); i++) {
            BorrowPlan terminal = cableInfo.getIotTerminal(i);
            if (terminal != null) {
                if (!terminal.isFree()) {
                    terminalPrice += terminal.getPrice() * terminal.getQuantity();
                }
                terminalDiscount += terminal.getDiscount() * terminal.getQuantity();
            }
        }
        int totalTerminalDiscount = terminalDiscount + cableInfo.getExtraIotTerminalDiscount();
        addFeeRow(iotTerminalRows, ServiceType2.IOT_TER, 0, "기본료", terminalPrice, false, false);
        // There is no zero guard on the amount here. When both price and discount are 0, the
        // minimum is still 0, so only the label depends on the total.
        addDiscountRow(iotTerminalRows, ServiceType2.IOT_TER, 0, totalTerminalDiscount == 0 ? "" : "프로모션 할인", Math.min(terminalPrice, totalTerminalDiscount + (totalTerminalDiscount / 10)));
        Plan cctv;
        int cctvPrice;
        String cctvDiscountName;
        int cctvDiscount;
        // cctv is assigned inside the condition and is only read when the first-slot CCTV has type
        // CCTV.
        if (cableInfo.hasCctv() && (cctv = cableInfo.getCctv(0)) != null && cctv.getType() == ServiceType2.CCTV) {
            cctvPrice = cctv.getPrice() * cctv.getQuantity();
            // A discount with a discount code counts once per unit. Without a code it counts only
            // once, whatever the quantity.
            cctvDiscount = cctv.getDiscount() * (StringUtils.isEmpty(cctv.getDiscountCode()) ? 1 : cctv.getQuantity());
            cctvDiscountName = cctv.getDiscountName();
        } else {
            cctvDiscountName = "";
            cctvPrice = 0;
            cctvDiscount = 0;
        }
        int cctvTerminalPrice;
        String cctvTerminalDiscountName;
        int cctvTerminalDiscount;
        if (cableInfo.hasCctvTerminal()) {
            cctvTerminalDiscountName = "";
            cctvTerminalPrice = 0;
            cctvTerminalDiscount = 0;
            for (int i = 0; i < cableInfo.getCctvTerminalCount(); i++) {
                Plan cctvTerminal = cableInfo.getCctvTerminal(i);
                cctvTerminalPrice += cctvTerminal.getPrice() * cctvTerminal.getQuantity();
                cctvTerminalDiscount += cableInfo.getCctvTerminal(i).getDiscount() * (StringUtils.isEmpty(cableInfo.getCctvTerminal(i).getDiscountCode()) ? 1 : cableInfo.getCctvTerminal(i).getQuantity());
                // Each pass overwrites the name, so the label shown comes from the last CCTV
                // terminal.
                cctvTerminalDiscountName = cableInfo.getCctvTerminal(i).getDiscountName();
            }
        } else {
            cctvTerminalDiscountName = "";
            cctvTerminalDiscount = 0;
            cctvTerminalPrice = 0;
        }
        addFeeRow(cctvRows, ServiceType2.CCTV, 0, isBlankCable(cableInfo.getCctv(0)) ? "" : "기본료", isBlankCable(cableInfo.getCctv(0)) ? 0 : cctvPrice, false, false);
        addFeeRow(cctvRows, ServiceType2.CCTV, 0, isBlankCable(cableInfo.getCctvAddon(0)) ? "" : cableInfo.getCctvAddon(0).getLabel(), isBlankCable(cableInfo.getCctvAddon(0)) ? 0 : cableInfo.getCctvAddon(0).getPrice(), false, false);
        // The CCTV cap is the first limit plus the add-on price when an add-on exists, so the
        // add-on can be discounted as well.
        addDiscountRow(cctvRows, ServiceType2.CCTV, 0, cctvDiscount == 0 ? "" : cctvDiscountName, Math.min(cctvDiscountLimits[0] + (!isBlankCable(cableInfo.getCctvAddon(0)) ? cableInfo.getCctvAddon(0).getPrice() : 0), cctvDiscount));
        addFeeRow(cctvTerminalRows, ServiceType2.CCTV_TER, 0, isBlankCable(cableInfo.getCctvTerminal(0)) ? "" : "기본료", isBlankCable(cableInfo.getCctvTerminal(0)) ? 0 : cctvTerminalPrice, false, false);
        // An empty limits array means no cap; the discount is then compared with itself.
        addDiscountRow(cctvTerminalRows, ServiceType2.CCTV_TER, 0, cctvTerminalDiscount == 0 ? "" : cctvTerminalDiscountName, Math.min(cctvTerminalDiscountLimits.length > 0 ? cctvTerminalDiscountLimits[0] : cctvTerminalDiscount, cctvTerminalDiscount));
        if (cableInfo.hasNet() || cableInfo.hasWifi()) {
            for (int i = 0; i < CableData.NET_COUNT; i++) {
                if (i < netRows.size()) {
                    addPriceRow("internet" + i, ServiceType2.NET.getTitle(), layout, ServiceType2.NET, (ArrayList) netRows.get(i), i, false, !isBlankCable(cableInfo.getWifi(i)), cableInfo.getNetCount() > 1);
                }
                if (i < wifiRows.size()) {
                    addPriceRowToLayout("wifi" + i, ServiceType2.WIFI.getTitle(), layout, ServiceType2.NET, ServiceType2.WIFI, (ArrayList) wifiRows.get(i), i, cableInfo.getNetCount() > 1, false, cableInfo.getWifiCount() > 1);
                }
            }
        }
        if (cableInfo.hasTv() || cableInfo.hasSettop()) {
            for (int i = 0; i < 5; i++) {
                if (i < tvRows.size()) {
                    // For Hello, a settop priced 0 does not count as a follow-up row. This keeps
                    // the TV row consistent with the settop row hidden below.
                    addPriceRow("televi" + i, ServiceType2.TV.getTitle(), layout, ServiceType2.TV, (ArrayList) tvRows.get(i), i, false, !isBlankCable(cableInfo.getSettop(i)) && (carrier != MobileCarrier.Hello || cableInfo.getSettop(i).getPrice() > 0), cableInfo.getTvCount() > 1);
                }
                // Hello hides settop rows whose settop price is exactly 0. A missing settop still
                // shows its row.
                if (i < settopRows.size() && (carrier != MobileCarrier.Hello || cableInfo.getSettop(i) == null || cableInfo.getSettop(i).getPrice() != 0)) {
                    addPriceRowToLayout("settop" + i, ServiceType2.SETTOP.getTitle(), layout, ServiceType2.TV, ServiceType2.SETTOP, (ArrayList) settopRows.get(i), i, cableInfo.getTvCount() > 1, false, cableInfo.getSettopCount() > 1);
                }
            }
            if (cableInfo.isSingleTv()) {
                ArrayList arrayList = new ArrayList<>();
                // A single-TV setup adds a fixed extra row with an amount of 1500.
                arrayList.add(new ServiceItem("기본료", 1500, false, false));
                addPriceRowToLayout("single_tv", "단독 임대료", layout, null, null, arrayList, 0, false, false, false);
            }
        }
        boolean hasPackageRows;
        if (cableInfo.hasIot() && iotPackagePrice > 0) {
            hasPackageRows = false;
            int i = 0;
            while (i < iotPackageRows.size()) {
                try {
                    addPriceRow("iot_pack" + i, ServiceType2.IOT_PACKAGE.getTitleFor(carrier), layout, ServiceType2.IOT_PACKAGE, (ArrayList) iotPackageRows.get(i), i, false, cableInfo.hasIotTerminal(), false);
                } catch (Exception e) {
                }
                i++;
                // This becomes true only once at least one package row has been attempted. It
                // switches the fee and terminal titles below to their "additional" forms.
                hasPackageRows = true;
            }
        } else {
            hasPackageRows = false;
        }
        if (cableInfo.hasIot() && iotFeePrice > 0) {
            String feeTitle = hasPackageRows ? getServiceTypeName(carrier) + " 추가 요금제" : getServiceTypeName(carrier);
            for (int i = 0; i < iotFeeRows.size(); i++) {
                try {
                    addPriceRow("iot" + i, feeTitle, layout, ServiceType2.IOT_FEE, (ArrayList) iotFeeRows.get(i), i, false, cableInfo.hasIotTerminal(), false);
                } catch (Exception e) {
                }
            }
        }
        if (cableInfo.hasIotTerminal() && terminalPrice > 0) {
            for (int i = 0; i < iotTerminalRows.size(); i++) {
                String terminalTitle = hasPackageRows ? getServiceTypeName(carrier) + " 추가 단말기" : getServiceTypeName(carrier) + " 단말기";
                try {
                    addPriceRow("iotDanmal" + i, terminalTitle, layout, ServiceType2.IOT_TER, (ArrayList) iotTerminalRows.get(i), i, false, false, false);
                } catch (Exception e) {
                }
            }
        }
        if (carrier == MobileCarrier.LG) {
            ArrayList homeboyRows = new ArrayList<>();
            ArrayList netPhoneRows = new ArrayList<>();
            ArrayList homeboyTerminalRows = new ArrayList<>();
            ArrayList netPhoneTerminalRows = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                if (i < phoneRows.size() && cableInfo.getPhone(i) != null) {
                    if (cableInfo.getPhone(i).getType() == ServiceType2.TELL) {
                        homeboyRows.add(phoneRows.get(i));
                        if (i < phoneTerminalRows.size()) {
                            homeboyTerminalRows.add(phoneTerminalRows.get(i));
                        }
                    } else {
                        netPhoneRows.add(phoneRows.get(i));
                        if (i < phoneTerminalRows.size()) {
                            netPhoneTerminalRows.add(phoneTerminalRows.get(i));
                        }
                    }
                }
            }
            for (int i = 0; i < phoneRows.size(); i++) {
                if (cableInfo.getPhone(i) != null) {
                    if (cableInfo.getPhone(i).getType() == ServiceType2.TELL) {
                        addPriceRow("phone_homeboy" + i, "홈보이", layout, ServiceType2.TELL, (ArrayList) phoneRows.get(i), i, false, !isBlankCable(cableInfo.getPhoneTerminal(i)), phoneRows.size() > 1);
                        if (i < phoneTerminalRows.size()) {
                            addPriceRowToLayout("danmal_homeboy" + i, "홈보이 단말기", layout, ServiceType2.TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) phoneTerminalRows.get(i), i, phoneRows.size() > 1, false, phoneTerminalRows.size() > 1);
                        }
                    } else if (cableInfo.getPhone(i).getType() == ServiceType2.NET_TELL) {
                        addPriceRow("phone" + i, ServiceType2.NET_TELL.getTitle(), layout, ServiceType2.NET_TELL, (ArrayList) phoneRows.get(i), i, false, !isBlankCable(cableInfo.getPhoneTerminal(i)), phoneRows.size() > 1);
                        if (i < phoneTerminalRows.size()) {
                            addPriceRowToLayout("danmal" + i, ServiceType2.NET_TELL.getTitle() + " 단말기", layout, ServiceType2.NET_TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) phoneTerminalRows.get(i), i, phoneRows.size() > 1, false, phoneTerminalRows.size() > 1);
                        }
                    }
                }
            }
            // CCTV price rows are only added for LG. Other carriers still count CCTV rows in the
            // total below.
            if (cableInfo.hasCctv() || cableInfo.hasCctvTerminal()) {
                if (cctvRows.size() > 0) {
                    addPriceRow("cctv", ServiceType2.CCTV.getTitle(), layout, ServiceType2.CCTV, (ArrayList) cctvRows.get(0), 0, false, !isBlankCable(cableInfo.getCctv(0)) && (carrier != MobileCarrier.Hello || cableInfo.getCctv(0).getPrice() > 0), false);
                }
                if (cctvTerminalRows.size() > 0) {
                    addPriceRowToLayout("cctv_danmal", ServiceType2.CCTV_TER.getTitle(), layout, ServiceType2.CCTV, ServiceType2.CCTV_TER, (ArrayList) cctvTerminalRows.get(0), 0, false, false, false);
                }
            }
        } else {
            for (int i = 0; i < phoneRows.size(); i++) {
                String phoneTitle = cableInfo.getPhoneType(i) != null ? cableInfo.getPhoneType(i).equals(ServiceType2.TELL) ? ServiceType2.TELL.getTitle() : ServiceType2.NET_TELL.getTitle() : ServiceType2.NET_TELL.getTitle();
                addPriceRow("phone" + i, phoneTitle, layout, ServiceType2.TELL, (ArrayList) phoneRows.get(i), i, false, !isBlankCable(cableInfo.getPhoneTerminal(i)), cableInfo.getPhoneCount() > 1);
                if (i < phoneTerminalRows.size()) {
                    addPriceRowToLayout("danmal" + i, phoneTitle + " 단말기", layout, ServiceType2.TELL, ServiceType2.TELL_WORKSTATION, (ArrayList) phoneTerminalRows.get(i), i, cableInfo.getPhoneCount() > 1, false, cableInfo.getPhoneTerminalCount() > 1);
                }
            }
        }
        // The total covers every row list, including ones that were never added to the layout.
        int sumSelectedPoints = sumSelectedPoints(netRows) + sumSelectedPoints(wifiRows) + sumSelectedPoints(tvRows) + sumSelectedPoints(settopRows) + sumSelectedPoints(iotPackageRows) + sumSelectedPoints(iotFeeRows) + sumSelectedPoints(iotTerminalRows) + sumSelectedPoints(phoneRows) + sumSelectedPoints(phoneTerminalRows) + sumSelectedPoints(cctvRows) + sumSelectedPoints(cctvTerminalRows);
        // A tenth of the sum is added using integer division, so any fraction is dropped. For
        // example, a sum of 1123 gives 1123 + 112 = 1235.
        int total = sumSelectedPoints + (sumSelectedPoints / 10);
        // 0 is View.VISIBLE and 8 is View.GONE. The section is hidden when no row view was added.
        findViewById(R.id.ll_cable_discountinfo_cable_root).setVisibility(layout.getChildCount() > 0 ? 0 : 8);
        // snap to a multiple of five, then round to the nearest ten
        int remainder = total % 5;
        // The total is first snapped to a multiple of five, with remainders above 2 going up, and
        // then rounded half-up to tens. For example, 1234 becomes 1235, then 123.5 rounds to 124,
        // giving 1240. And 1232 becomes 1230, giving 1230.
        int round = (int) (Math.round((remainder > 2 ? total + (5 - remainder) : total - remainder) / 10.0f) * 10.0f);
        ((TextView) findViewById(R.id.tv_cable_discountinfo_totaldis)).setText(StringUtils.formatNumber("" + round) + "원");
    }

    /**
     * Static entry point that forwards to applyWifiState on the given screen.
     */
    static void updateWifi(ActCableDetail act, boolean flag) {
        act.applyWifiState(flag);
    }

    /**
     * Returns the index of the first non-null item that matches the carrier and name. When nothing
     * matches it returns 0, which cannot be told apart from a match at index 0.
     */
    private int indexOfProvider(String name) {
        for (int i = 0; i < discountItems.length; i++) {
            if (discountItems[i] != null && discountItems[i].matches(carrier, name))
                return i;
        }
        return 0;
    }

    /**
     * Rebuilds the info cards in a fixed order: combination, net, wifi, TV, settop, IoT package,
     * IoT, IoT terminals, phone, phone terminals, CCTV, CCTV terminals, then the last group.
     */
    private void buildInfoCards() {
        int visibleCount = 0;
        LinearLayout infoContainer = (LinearLayout) findViewById(R.id.ll_cable_info_container);
        infoContainer.removeAllViews();
        boolean hasAnyPlan = cableInfo.hasCombination() || cableInfo.hasNet() || cableInfo.hasWifi() || cableInfo.hasTv() || cableInfo.hasSettop()
                || cableInfo.hasIot() || cableInfo.hasIotTerminal() || cableInfo.hasPhone() || cableInfo.hasPhoneTerminal()
                || cableInfo.hasCctv() || cableInfo.hasCctvTerminal();

        if (hasAnyPlan) {
            // The combination card is only added when the combination has a non-empty code.
            if (cableInfo.getCombination() != null && !StringUtils.isEmpty(cableInfo.getCombination().getCode())) {
                infoContainer.addView(createInfoItem(cableInfo.getCombination().getName(), cableInfo.getCombination().getSummary(), R.drawable.icn_cable_dorrevel, false));
            }
            populateGroup(infoContainer, cableInfo.getNetPlans(), R.drawable.icn_cable_internet);
            populateGroup(infoContainer, cableInfo.getWifiPlans(), R.drawable.icn_cable_wifi);
            populateGroup(infoContainer, cableInfo.getTvPlans(), R.drawable.icn_cable_iptv);
            populateGroup(infoContainer, cableInfo.getSettopPlans(), R.drawable.icn_cable_settop);
            ArrayList iotPackagePlans = new ArrayList();
            ArrayList iotPlans = new ArrayList();
            ArrayList iotDanmalPlans = new ArrayList();
            for (int i = 0; i < cableInfo.getIotPlans().size(); i++) {
                IotPlan iotPlan = cableInfo.getIotPlan(i);
                // A plan that toPlan turns into null gets no card.
                Plan configured = CableData.toPlan(iotPlan, i, false);
                if (configured == null) {
                    continue;
                }
                if (configured.getType() == ServiceType2.IOT_PACKAGE) {
                    iotPackagePlans.add(configured);
                    // Devices are sorted in a copy, so the plan's own device list keeps its order.
                    ArrayList deviceList = new ArrayList(iotPlan.getDevices());
                    Collections.sort(deviceList, cableComparator());
                    // each device of a package is listed as its own terminal card
                    for (CableItem device : (ArrayList<CableItem>) deviceList) {
                        Plan devicePlan = new Plan();
                        devicePlan.setCode(device.getCode());
                        devicePlan.setName(device.getName());
                        devicePlan.setTitle(device.getName());
                        devicePlan.setCategory(device.getCategory());
                        devicePlan.setModel(device.getModel());
                        // The card price is the unit price times the device count. For example, 2
                        // devices at 3000 show as 6000.
                        devicePlan.setPrice(device.getPrice() * device.getCount());
                        iotDanmalPlans.add(devicePlan);
                    }
                    continue;
                }
                iotPlans.add(configured);
            }
            // This sorts cableInfo's own terminal list in place. The index passed to toPlan below
            // then follows the sorted order.
            Collections.sort(cableInfo.getIotTerminals(), cableComparator());
            for (int i = 0; i < cableInfo.getIotTerminals().size(); i++) {
                Plan terminalPlan = CableData.toPlan(cableInfo.getIotTerminal(i), i, false);
                if (terminalPlan != null) {
                    iotDanmalPlans.add(terminalPlan);
                }
            }
            populateGroup(infoContainer, (Plan[]) iotPackagePlans.toArray(new Plan[iotPackagePlans.size()]), R.drawable.icn_cable_iotpack);
            populateGroup(infoContainer, (Plan[]) iotPlans.toArray(new Plan[iotPlans.size()]), R.drawable.icn_cable_iot);
            populateGroup(infoContainer, (Plan[]) iotDanmalPlans.toArray(new Plan[iotDanmalPlans.size()]), R.drawable.icn_cable_iotdanmal);
            populateGroup(infoContainer, cableInfo.getPhonePlans(), R.drawable.icn_cable_phone);
            populateGroup(infoContainer, cableInfo.getPhoneTerminalPlans(), R.drawable.icn_cable_danmal);
            populateGroup(infoContainer, cableInfo.getCctvPlans(), R.drawable.icn_cable_cctv);
            populateGroup(infoContainer, (Plan[]) cableInfo.getCctvTerminalPlans().toArray(new Plan[cableInfo.getCctvTerminalPlans().size()]), R.drawable.icn_cable_cctv);
            populateGroup(infoContainer, cableInfo.getSonePlans(), R.drawable.icn_cable_sone);
        }

        // visibleCount is never changed from 0, which is View.VISIBLE, so the section shows
        // whenever any plan exists.
        findViewById(R.id.ll_cable_info).setVisibility(hasAnyPlan ? visibleCount : 8);
    }
}

/*
 * Walks maps of CableGroup, each holding rows of DeviceOrder, in the map's iteration order, row by
 * row and order by order. The helpers collect orders with a positive installment, deep-copy the
 * groups, turn every order into an Offer, and build a comma-separated summary. summarize counts
 * its entries with collectPositiveItems so it knows where the list ends. A null map gives an empty
 * result from each helper.
 */
package cable.penalty.data;

import cablegroup.CableGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;



import app.plan2.DeviceOrder;
import app.plan2.Offer;

import app.util.StringUtils;

public abstract class PenaltyCableUtils {
    /**
     * Zero or negative installments are skipped; summarize counts by this same test.
     */
    public static final ArrayList<DeviceOrder> collectPositiveItems(Map<String, CableGroup> map) {
        if (map == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator<Map.Entry<String, CableGroup>> entryIterator = map.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Iterator<List<DeviceOrder>> rowIterator = entryIterator.next().getValue().getItems().iterator();
            while (rowIterator.hasNext()) {
                for (DeviceOrder deviceOrder : rowIterator.next()) {
                    if (deviceOrder.getInstallment() > 0) {
                        arrayList.add(deviceOrder);
                    }
                }
            }
        }
        return arrayList;
    }

    public static final Map<String, CableGroup> copyGroups(Map<String, CableGroup> map) {
        Map<String, CableGroup> linkedHashMap = new LinkedHashMap<>();
        try {
            if (map != null) {
                for (Map.Entry<String, CableGroup> entry : map.entrySet()) {
                    String key = entry.getKey();
                    CableGroup value = entry.getValue();
                    int size = value.getItems().size();
                    // Pre-fills one empty row for each source row, because the set(row, ...) below
                    // only replaces existing indexes and would otherwise throw.
                    ArrayList rows = new ArrayList(size);
                    int row = 0;
                    for (int i = 0; i < size; i++) {
                        rows.add(new ArrayList());
                    }
                    CableGroup cableGroup = new CableGroup(rows);
                    // Copied rows replace the pre-filled empty rows in order.
                    for (List<DeviceOrder> list : value.getItems()) {
                        int nextRow = row + 1;
                        ArrayList arrayList = new ArrayList();
                        for (DeviceOrder deviceOrder : list) {
                            // The copy constructor gives the result its own DeviceOrder objects
                            // rather than the input's.
                            arrayList.add(new DeviceOrder(deviceOrder));
                        }
                        cableGroup.getItems().set(row, arrayList);
                        row = nextRow;
                    }
                    linkedHashMap.put(key, cableGroup);
                }
            } else {
                // This only resets the local parameter; a null input still returns the empty map.
                map = null;
            }
        } catch (Throwable exception) {
            // An IndexOutOfBoundsException, a NullPointerException or any other failure gives null.
            return null;
        }
        return linkedHashMap;
    }

    public static final ArrayList<Offer> toDisplayItems(Map<String, CableGroup> map) {
        if (map == null) {
            return new ArrayList();
        }
        ArrayList arrayList = new ArrayList();
        try {
            Iterator<Map.Entry<String, CableGroup>> entryIterator = map.entrySet().iterator();
            while (true) {
                if (!entryIterator.hasNext()) {
                    return arrayList;
                }
                Iterator<List<DeviceOrder>> rowIterator = entryIterator.next().getValue().getItems().iterator();
                while (rowIterator.hasNext()) {
                    for (DeviceOrder deviceOrder : rowIterator.next()) {
                        // Unlike collectPositiveItems, every order is converted, including zero
                        // installments. For example, an order with period 24 and installment 2
                        // becomes an Offer whose first argument is "24", with rank 2 and the
                        // device name as caption.
                        Offer offer = new Offer(String.valueOf(deviceOrder.getPeriod()), deviceOrder.getProductId(), deviceOrder.getContact(), true);
                        offer.setRank(deviceOrder.getInstallment());
                        offer.setCaption(deviceOrder.getDeviceName());
                        arrayList.add(offer);
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException returns null instead of the partial list.
            return null;
        }
    }

    public static final String summarize(Map<String, CableGroup> map) {
        if (map == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            // An empty map returns "" before any counting is done.
            if (map.isEmpty()) {
                return "";
            }
            // i counts written orders and positiveCount holds the number of positive orders in the
            // whole map. i runs on across rows and groups.
            int i = 0;
            int positiveCount = collectPositiveItems(map).size();
            for (Map.Entry<String, CableGroup> entry : map.entrySet()) {
                // Only the map's last positive order finds i == positiveCount and gets no ", ".
                for (List<DeviceOrder> list : entry.getValue().getItems()) {
                    for (DeviceOrder deviceOrder2 : list) {
                        if (deviceOrder2.getInstallment() > 0) {
                            i++;
                            // An empty product id falls back to the device name.
                            if (deviceOrder2.getProductId().length() == 0) {
                                sb.append(deviceOrder2.getDeviceName());
                            } else {
                                sb.append(deviceOrder2.getProductId());
                            }
                            if (deviceOrder2.getInstallment() > 1) {
                                // Installments above 1 also get the count appended through
                                // appendAll with " " and "장"; a count of 1 adds nothing.
                                StringUtils.appendAll(sb, " ", deviceOrder2.getInstallment(), "장");
                            }
                            // Example: three orders with installments 1, 0 and 1 and product ids
                            // "X", "Y" and "Z" give positiveCount 2. "Y" is skipped, and the
                            // result is "X, Z".
                            if (i != positiveCount) {
                                sb.append(", ");
                            }
                        }
                    }
                }
            }
            return sb.toString();
        } catch (IndexOutOfBoundsException e) {
            // An IndexOutOfBoundsException yields null, not an empty string.
            return null;
        }
    }
}

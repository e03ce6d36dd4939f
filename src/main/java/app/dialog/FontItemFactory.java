package app.dialog;

import java.util.ArrayList;

import app.plan2.Plan;
import app.util.StringUtils;

/**
 * <p>
 * 항목별 요금을 표시하는 상세 다이얼로그
 * </p>
 */
public class FontItemFactory extends FeeDetailDialog {

    /**
     * Instances are created through Creator, or by the framework when it recreates the dialog.
     */
    public FontItemFactory() {
    }

    /**
     * <p>
     * 다이얼로그와 표시할 항목을 만드는 빌더
     * </p>
     */
    public static class Creator extends FeeDetailDialog.ItemListBaseTask {

        @Override
        protected FeeDetailDialog createInstance() {
            return new FontItemFactory();
        }

        /**
         * A null array returns null. Null entries and entries with an empty name are skipped, and
         * every non-null entry must be a Plan or the cast throws.
         */
        @Override
        protected ReceiptState[] toItems(Object[] items) {
            if (items == null) {
                return null;
            }
            ArrayList<ReceiptState> list = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                Plan plan = (Plan) items[i];

                if (plan != null && !StringUtils.isEmpty(plan.getName())) {
                    ReceiptState item = new ReceiptState();
                    item.name = plan.getName();
                    item.count = plan.getFee(true);
                    item.flagA = true;
                    item.flagB = true;
                    item.flagC = false;
                    list.add(item);
                }
            }
            // Returns an empty array when no entry qualifies.
            return list.toArray(new ReceiptState[list.size()]);
        }

    }

}

/*
 * Shows a fee breakdown as one scrolling column of sections, each a bold title over its rows.
 * Building happens in ItemListBaseTask: a subclass turns raw plan objects into ReceiptState rows
 * through toItems and supplies the concrete dialog through createInstance. build() stores the
 * titles under "titles" and section i's rows under "items" + i. onCreateView reads back exactly
 * those keys, so the title list and the section arrays must stay paired by index.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.plan2.ServiceType2;
import app.util.StringUtils;

/**
 * The fee detail of a result row: one titled section per kind of product, each row a name and its
 * amount (bold rows are the products, plain rows their parts).
 */
public abstract class FeeDetailDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 12dp is turned into pixels with the screen density; at density 2.0 this gives 24px on
        // every side.
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        // Set by build(), which always stores the list, even when it is empty; an empty list draws
        // only the white padded background.
        ArrayList<String> titles = requireArguments().getStringArrayList("titles");
        // Titles and sections are only ever added in pairs, so every index here has a matching
        // "items" + i array.
        for (int i = 0; i < titles.size(); i++) {
            TextView title = new TextView(inflater.getContext());
            title.setText(titles.get(i));
            title.setTypeface(Typeface.DEFAULT_BOLD);
            list.addView(title);
            for (Parcelable p : requireArguments().getParcelableArray("items" + i)) {
                ReceiptState item = (ReceiptState) p;
                TextView row = new TextView(inflater.getContext());
                // For example, a name "기본료" and a count of 33000 show as the name, two spaces, the
                // formatted number and "원".
                row.setText(item.name + "  " + StringUtils.formatNumber(item.count) + "원");
                row.setTypeface(item.flagB ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // Blue (flagC) takes precedence over black (flagA); a row with neither flag is
                // dark gray. Boldness comes from flagB alone.
                row.setTextColor(item.flagC ? Color.BLUE : item.flagA ? Color.BLACK : Color.DKGRAY);
                list.addView(row);
            }
        }
        // Wrapping the column in a ScrollView lets long breakdowns scroll inside the dialog.
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    /** Collects the sections, then builds the dialog through the subclass's own rows. */
    public abstract static class ItemListBaseTask {
        /**
         * Parallel to sections: entry i titles sections.get(i).
         */
        private final ArrayList<String> titles = new ArrayList<>();
        private final ArrayList<ReceiptState[]> sections = new ArrayList<>();

        protected abstract FeeDetailDialog createInstance();

        /**
         * May return null or an empty array; addSection treats either as "no section".
         */
        protected abstract ReceiptState[] toItems(Object[] items);

        public void addSection(ServiceType2 type, String title, Object[] plans) {
            // The type argument plays no part in conversion; only the plan objects reach toItems.
            ReceiptState[] items = toItems(plans);
            // An empty conversion drops the title too, so no empty heading is drawn and the
            // indexes stay paired.
            if (items != null && items.length > 0) {
                titles.add(title);
                sections.add(items);
            }
        }

        public void addTerminalSection(ServiceType2 type, String title, Object[] plans) {
            addSection(type, title, plans);
        }

        /** The billed plans, then those paid at once (일시납), each under its own title. */
        public void addFeeSections(ServiceType2 type, String title, Object[] plans, String lumpSumTitle, Object[] lumpSumPlans) {
            addSection(type, title, plans);
            // Each half is dropped on its own; with no lump-sum plans, only the billed title
            // appears.
            addSection(type, lumpSumTitle, lumpSumPlans);
        }

        public void addTerminalSections(ServiceType2 type, String title, Object[] plans, String lumpSumTitle, Object[] lumpSumPlans) {
            addFeeSections(type, title, plans, lumpSumTitle, lumpSumPlans);
        }

        /**
         * Call this after all sections are added; later additions do not reach this dialog's
         * arguments.
         */
        public FeeDetailDialog build() {
            Bundle args = new Bundle();
            args.putStringArrayList("titles", titles);
            for (int i = 0; i < sections.size(); i++) {
                // Keys run "items0", "items1", … in the order the sections were added.
                args.putParcelableArray("items" + i, sections.get(i));
            }
            FeeDetailDialog dialog = createInstance();
            dialog.setArguments(args);
            return dialog;
        }
    }
}

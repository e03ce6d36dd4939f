/*
 * Fetches a dated history of amounts from PriceListClient and shows it as a list of change rows
 * inside a dialog. The fragment's tag must be the name of a PriceListClient.ReportType:
 * onViewCreated reads it to set factoryPrice, and then loadHistory and setupLabels both branch on
 * that flag. loadHistory sends the carrier pair, md_idx and, outside factory-price mode, p_idx.
 * Its callback filters the rows, sorts them newest first and collapses runs of equal amounts
 * before handing the list to HistoryAdapter. Each row compares its amount with the next, older
 * row, and the header's current price comes from the first row.
 */
package app.dialog;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import app.benefit.MobileCarrier;
import app.util.ItemDividerDecoration;
import app.util.StringUtils;
import app.core.monkeysphone.R;
import app.plan2.PlanOption;
import app.ui.binding.HistoryBinding;
import app.ui.binding.ItemVarianceBinding;
import app.api2.BaseServerClient;
import app.api2.PriceListClient;
import app.api2.ServerResult;

public class HistoryFragment extends BaseDialogFragment {

    /**
     * Inflated in onCreateView and also read from HistoryAdapter, which has no binding of its own,
     * to fill tvCurrentPrice.
     */
    HistoryBinding binding;

    /**
     * Together with subCarrier it becomes the single tk_idx parameter through
     * MobileCarrier.toCodeForPair; carrier alone picks the plan note in setupLabels.
     */
    MobileCarrier carrier;
    MobileCarrier subCarrier;
    /**
     * Set in onViewCreated from the tag before anything else reads it; true selects the
     * factory-price labels, omits p_idx and skips the filtering in the result callback.
     */
    boolean factoryPrice;
    /**
     * mdIndex and pIndex are sent as md_idx and p_idx; title goes to tvTitle.
     */
    String mdIndex, pIndex, title;

    public HistoryFragment(MobileCarrier carrier, MobileCarrier subCarrier, String md_idx, String p_idx, String title) {

        this.carrier = carrier;
        this.subCarrier = subCarrier;

        this.mdIndex = md_idx;
        this.pIndex = p_idx;

        this.title = title;
    }

    private void loadHistory() {

        // The report type is parsed from the tag again here; valueOf throws if the tag is not a
        // ReportType name.
        BaseServerClient client = new PriceListClient(getContext(), PriceListClient.ReportType.valueOf(getTag())) {

            @Override
            public void onResult(int resultCode, ServerResult result) {

                // result.getItems() must be non-null; in the non-factory path each item's label is
                // parsed as "yyyy. MM. dd" and its unit and code as "yyyy-MM-dd".
                ArrayList<PlanOption> items = result.getItems();
                // tmp_items collects the kept rows and the synthetic row; tmp_items2 receives the
                // collapsed list and is also what the catch block falls back to.
                ArrayList<PlanOption> tmp_items = new ArrayList<>();
                ArrayList<PlanOption> tmp_items2 = new ArrayList<>();

                // The label lets break item_view leave the try block once the filtered list is
                // ready, going straight to setupRecycler.
                item_view:
                try {

                    // Factory-price results skip all of this and reach the adapter in the order
                    // received.
                    if (!factoryPrice) {

                        // Makes sure only the first item that passes the test below adds a
                        // synthetic row.
                        boolean flag = false;

                        for (int i = 0; i < items.size(); i++) {

                            // The label date plus one day is the cutoff that the unit and code
                            // dates are compared against.
                            SimpleDateFormat labelFormat = new SimpleDateFormat("yyyy. MM. dd");

                            Calendar dayAfterLabel = Calendar.getInstance();
                            dayAfterLabel.setTime(labelFormat.parse(items.get(i).getLabel()));
                            dayAfterLabel.add(Calendar.DATE, 1);

                            SimpleDateFormat unitFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar unitDate = Calendar.getInstance();
                            unitDate.setTime(unitFormat.parse(items.get(i).getUnit()));

                            SimpleDateFormat codeFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar codeDate = Calendar.getInstance();
                            codeDate.setTime(codeFormat.parse(items.get(i).getCode()));

                            if (!flag) {

                                // A synthetic row is added when the unit date is on or after the
                                // day after the label, or on or after the code date.
                                if (!unitDate.before(dayAfterLabel) || !unitDate.before(codeDate)) {

                                    // The synthetic row takes the code date as its label and the
                                    // quantity 18, which formatLabel renders as 확인불가, so it shows
                                    // as an unknown amount on that date.
                                    PlanOption item = new PlanOption();
                                    item.setLabel(labelFormat.format(codeDate.getTime()));
                                    item.setCode(items.get(i).getCode());
                                    item.setQuantity(18);
                                    item.setUnit(items.get(i).getUnit());

                                    tmp_items.add(item);
                                    flag = true;
                                }
                            }

                            // The later of the unit and code dates decides: the item is kept only
                            // if that date is no later than the day after its label. E.g. label
                            // day D with unit D and code D+1 is kept, while code D+2 is dropped.
                            if (unitDate.after(codeDate)) {

                                if (!unitDate.after(dayAfterLabel)) {

                                    tmp_items.add(items.get(i));
                                }
                            } else {

                                if (!codeDate.after(dayAfterLabel)) {

                                    tmp_items.add(items.get(i));
                                }
                            }
                        }

                        // Orders rows by parsed label date, oldest first; a pair whose labels fail
                        // to parse compares as equal.
                        Collections.sort(tmp_items, new Comparator<PlanOption>() {

                            @Override
                            public int compare(PlanOption o1, PlanOption o2) {

                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy. MM. dd");

                                try {

                                    return simpleDateFormat.parse(o1.getLabel()).compareTo(simpleDateFormat.parse(o2.getLabel()));
                                } catch (ParseException ignored) {
                                }

                                return 0;
                            }
                        });

                        // After reversing, index 0 is the newest row, which bindHolder shows as
                        // the current price, and the last index is the oldest, which gets the NEW
                        // 출시 badge.
                        Collections.reverse(tmp_items);

                        // 금액이 다음 항목과 달라지는 항목만 남김
                        for (int i = 0; i < tmp_items.size(); i++) {

                            // Only the oldest entry of each run survives, since a row is kept only
                            // when the next, older row differs. E.g. newest-first amounts 50, 50,
                            // 30, 30, 18 become 50, 30, 18.
                            if (i == tmp_items.size() - 1) {

                                tmp_items2.add(tmp_items.get(i));
                            } else {

                                if (tmp_items.get(i).getQuantity() != tmp_items.get(i + 1).getQuantity()) {

                                    tmp_items2.add(tmp_items.get(i));
                                }
                            }
                        }

                        // No two neighbours in this list have the same amount, which the
                        // up-or-down choice in bind relies on.
                        items = tmp_items2;

                        break item_view;
                    }

                    for (PlanOption item : items) {
                    }
                } catch (ParseException e) {
                    // A ParseException can only come from the filtering loop, before anything is
                    // added to tmp_items2, so the list is then shown with no rows.
                    items = tmp_items2;
                    e.printStackTrace();
                }

                setupRecycler(new HistoryAdapter(items));
            }
        };

        // The carrier pair goes as one code; p_idx is left out in factory-price mode.
        client.setParameter("tk_idx", MobileCarrier.toCodeForPair(carrier, subCarrier));
        client.setParameter("md_idx", mdIndex);

        if (!factoryPrice) {

            client.setParameter("p_idx", pIndex);
        }

        client.setBusy(true, true);
    }

    /**
     * Picks the header texts from factoryPrice, so it must run after onViewCreated sets that flag.
     * For any carrier other than SKT, KT or LG, addDesc stays empty and the note is hidden.
     */
    private void setupLabels() {

        binding.tvTitle.setText(title);
        binding.tvHistoryTitle.setText(factoryPrice ? "출고가 변동내역" : "공시지원금 변동내역");
        binding.tvPriceLabel.setText(factoryPrice ? "출고가" : "공시지원");

        String addDesc = "";

        if (carrier == MobileCarrier.SKT) {

            addDesc = "* 프리미엄패스 가입기준";
        } else if (carrier == MobileCarrier.KT) {

            addDesc = "* 심플코스 가입기준";
        } else if (carrier == MobileCarrier.LG) {

            addDesc = "* 식스플랜 가입기준";
        }

        binding.tvPlanNote.setText(addDesc);
        binding.tvPlanNote.setVisibility(addDesc.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing when no view has been inflated yet. Any decoration at index 0 is removed before
     * the divider is added, so a second call does not stack a second divider.
     */
    private void setupRecycler(HistoryAdapter adapter) {

        if (binding != null) {

            RecyclerView recycler = binding.rvHistory;
            recycler.setLayoutManager(new LinearLayoutManager(requireContext()));

            if (recycler.getItemDecorationCount() > 0) {

                recycler.removeItemDecorationAt(0);
            }

            recycler.addItemDecoration(new ItemDividerDecoration(0xFFD7D7D7, 1));
            recycler.setAdapter(adapter);
        }
    }

    private void onCloseClicked(View view) {

        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = HistoryBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Set before loadHistory and setupLabels, both of which read it.
        factoryPrice = PriceListClient.ReportType.valueOf(getTag()) == PriceListClient.ReportType.FACTORY_PRICE;

        loadHistory();
        setupLabels();

        binding.btnClose.setOnClickListener(view1 -> onCloseClicked(view1));
    }

    @Override
    protected int getDialogWidth() {

        return (int) (StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()) * 0.5);
    }

    @Override
    protected int getDialogHeight() {

        return (int) (StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) * 0.5);
    }

    /**
     * Raw-typed adapter over PlanOption rows ordered newest first; binding inside it, outside the
     * view holder, refers to the fragment's HistoryBinding.
     */
    private class HistoryAdapter extends RecyclerView.Adapter {

        private final ArrayList items;

        public HistoryAdapter(ArrayList items) {

            this.items = items;
        }

        /**
         * The quantity 18 is shown as 확인불가 instead of an amount; every other value goes through
         * StringUtils.formatAmount.
         */
        private String formatLabel(int quantity) {

            if (quantity == 18) {

                return "확인불가";
            }

            return StringUtils.formatAmount(quantity, false);
        }

        /**
         * Each bind rewrites the header's current price from items.get(0), the newest row; with an
         * empty list no row is bound, so the header is never filled.
         */
        public void bindHolder(HistoryViewHolder holder, int position) {

            binding.tvCurrentPrice.setText(formatLabel(((PlanOption) items.get(0)).getQuantity()));
            holder.bind(items, position);
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ItemVarianceBinding itemBinding = ItemVarianceBinding.inflate(LayoutInflater.from(HistoryFragment.this.getContext()), parent, false);
            return new HistoryViewHolder(itemBinding);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses
         * one row's holder for another row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindHolder((HistoryViewHolder) holder, position);
        }

        private class HistoryViewHolder extends RecyclerView.ViewHolder {

            private final ItemVarianceBinding binding;

            public HistoryViewHolder(ItemVarianceBinding binding) {

                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Appends the Korean weekday in parentheses, e.g. a label that parses to a Sunday gets
             * " (일)"; a label that fails to parse is returned unchanged.
             */
            private String formatDate(String date) {

                StringBuilder sb = new StringBuilder(date);

                try {

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy. MM. dd");

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(simpleDateFormat.parse(date));

                    switch (cal.get(Calendar.DAY_OF_WEEK)) {

                        case Calendar.SUNDAY:
                            sb.append(" (일)");
                            break;
                        case Calendar.MONDAY:
                            sb.append(" (월)");
                            break;
                        case Calendar.TUESDAY:
                            sb.append(" (화)");
                            break;
                        case Calendar.WEDNESDAY:
                            sb.append(" (수)");
                            break;
                        case Calendar.THURSDAY:
                            sb.append(" (목)");
                            break;
                        case Calendar.FRIDAY:
                            sb.append(" (금)");
                            break;
                        case Calendar.SATURDAY:
                            sb.append(" (토)");
                            break;
                    }

                } catch (ParseException ignored) {
                }

                return sb.toString();
            }

            void bind(ArrayList items, int position) {

                PlanOption item = (PlanOption) items.get(position);

                String dateLabel = formatDate(item.getLabel());
                binding.date.setText(dateLabel);

                // The last row is the oldest and has nothing older to compare with, so it shows
                // only its own amount, centred, under the NEW 출시 badge.
                if (position == items.size() - 1) {

                    binding.info.setText("NEW 출시");
                    binding.info.getBackground().setColorFilter(HistoryFragment.this.getResources().getColor(R.color.daily_history_chulgo_new), PorterDuff.Mode.SRC_ATOP);

                    binding.priceAfter.setVisibility(View.GONE);
                    binding.arrow.setVisibility(View.GONE);

                    binding.priceBefore.setGravity(Gravity.CENTER);
                    binding.priceBefore.setText(formatLabel(item.getQuantity()));
                } else {

                    // In factory-price mode every change row is labelled 출고가 인하 without comparing
                    // the two amounts.
                    if (factoryPrice) {

                        binding.info.setText("출고가 인하");
                        binding.info.getBackground().setColorFilter(HistoryFragment.this.getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
                    } else {

                        // A change between 0 and 18, in either direction, is shown as 확인 불가 in
                        // grey text with no badge background.
                        if ((item.getQuantity() == 0 && ((PlanOption) items.get(position + 1)).getQuantity() == 18)
                                || item.getQuantity() == 18 && ((PlanOption) items.get(position + 1)).getQuantity() == 0) {

                            binding.info.setBackgroundResource(0);
                            binding.info.setText("확인 불가");
                            binding.info.setTextColor(0xFF999999);
                        } else {

                            // The background and text colour are set again here because the 확인 불가
                            // branch clears them on this holder.
                            binding.info.setBackgroundResource(R.drawable.bg_gongsi_change);
                            binding.info.setTextColor(0xFFFFFFFF);

                            // The next row is older; since neighbouring amounts differ after
                            // collapsing, the else branch means the amount fell.
                            if (item.getQuantity() > ((PlanOption) items.get(position + 1)).getQuantity()) {

                                binding.info.setText("공시 상승");
                                binding.info.getBackground().setColorFilter(HistoryFragment.this.getResources().getColor(R.color.daily_history_gongsi_up), PorterDuff.Mode.SRC_ATOP);
                            } else {

                                binding.info.setText("공시 하락");
                                binding.info.getBackground().setColorFilter(HistoryFragment.this.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                            }
                        }
                    }

                    // priceBefore shows the older row's amount and priceAfter this row's amount.
                    binding.priceBefore.setText(formatLabel(((PlanOption) items.get(position + 1)).getQuantity()));
                    binding.priceAfter.setText(formatLabel(item.getQuantity()));
                }
            }
        }
    }
}

package app.core.monkeysphone;

import android.app.Activity;
import android.os.BaseBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser2;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.PrintFragment;
import app.dialog.SaveConsultDialog;
import app.dialog.TvPlusDialog;
import app.cyvovik.CyvoVikDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import permission.DetailTask;
import permission.PermissionType;
import app.plan.PlanBase;
import app.plan.ServicePlan;
import app.plan2.Booking;
import app.plan2.CableResultView;
import app.plan2.CartState;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.PlanDetail2;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.player.ConfirmFragment;
import app.cyvovik.ConsultationType;
import cyvovik.CyvoVikManager;
import app.util.BasicDialog;
import app.util.DetailNavigator;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
    /**
     * Static, so every instance shares it; getActivity() returns it and the dialogs and toasts in
     * this class use it as their context.
     */
    private static AppCompatActivity dialog;
    CableResultView cctvRowBefore;
    CableResultView extraCable;
    CableResultView iotTerRowBefore;
    CableResultView iotTierRowBefore;
    CableResultView iotTerRowAfter;
    CableResultView netRowBefore;
    CableResultView netRowAfter;
    MobileCarrier carrier;
    CableResultView cctvTerRowBefore;
    MobileCarrier subCarrier;
    View[] userViews;
    PlanDetail2[] discountItems;
    CableResultView cctvPlanSlot;
    CableResultView fifthPlanSlot;
    CableResultView eighthPlanSlot;
    View cctvButton;
    CableResultView normalDanmalRow;
    CableResultView normalSettopRow;
    CableResultView[] cableButtons;
    View cctvDanmalButton;
    CableResultView[] cableList;
    TextView titleText;
    boolean flagG2;
    LinearLayout discountContainer;
    boolean flagH2;
    EditText cableNumberInput;
    ImageView signImage;
    boolean daepyoChecked;
    boolean flagJ2;
    String memoText;
    CartState cartState;
    DetailNavigator cableView;
    SaveConsultDialog saveConsultDialog;
    ImageView headerIcon;
    PrintFragment printFragment;
    CablePresenter cablePresenter;
    RelativeLayout headerLayout;
    int[] cableRatesCopyA;
    int[] cableRatesCopyB;
    int[] cablePricesCopyA;
    int[] netPrices;
    int[] wifiPrices;
    int[] tvPrices;
    int[] settopPrices;
    int[] tellPrices;
    int[] tellWorkPrices;
    int[] iotPackagePrices;
    int[] iotFeePrices;
    int[] iotTerminalPrices;
    int[] cctvPrices;
    int[] cctvTerminalPrices;
    ArrayList cctvPlusPlans;
    ArrayList usimPlusPlans;
    ArrayList ctvPlusPlans2;
    ArrayList settopPlusPlans;
    ArrayList iotPlans;
    ArrayList iotPackagePlans;
    ArrayList iotTerminalPlans;

    /**
     * Builds the voice task once and reuses it on later calls; only request() runs every time.
     */
    private void setupVoiceInput() {
        if (voiceTask == null) {
            (voiceTask = new DetailTask(this)).setShowGuide(false);
            voiceTask.setPermissionList(permissionList);
            voiceTask.setListener(new DetailTask.VoiceInputListener() {
                @Override
                public void onListeningStart() {}

                @Override
                public void onSpeechResult(String[] parsed, int[] errors) {
                    ActCableDetail.this.voiceTask.handleResult(parsed, errors);
                }

                @Override
                public void onPermissionRequired() {
                    // The tag lookup stops a second ConfirmFragment from stacking on one that is
                    // already showing.
                    if (ActCableDetail.this.getSupportFragmentManager()
                            .findFragmentByTag(ConfirmFragment.class.getSimpleName()) == null) {
                        new ConfirmFragment().show(ActCableDetail.this.getSupportFragmentManager(),
                                ConfirmFragment.class.getSimpleName());
                    }
                }
            });
            voiceTask.setShowDeniedToast(false);
            voiceTask.setFinishOnDenied(false);
            voiceTask.setPermissionType(PermissionType.RECORD_AUDIO);
        }
        voiceTask.request();
    }

    private void applyIptvStandalone(View view) {
        cartState.setIptvStandalone(true);
        refreshAll();
    }

    /**
     * An eligible customer gets an apply button, plus a decline button only when allowDecline is
     * set. Otherwise there is a single button with no listener, which only closes the dialog.
     */
    private void showPremiumSingleDialog(boolean eligible, boolean allowDecline, View.OnClickListener applyListener,
            View.OnClickListener declineListener) {
        BasicDialog basicDialog = new BasicDialog(dialog);
        StringBuilder builder = new StringBuilder();
        if (!eligible) {
            builder.append("\uc870\uac74\uc774 \ucda9\uc871\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\n");
        }
        basicDialog.setMessage(builder.append("\u203b \ud504\ub9ac\ubbf8\uc5c4 \uc2f1\uae00\uacb0\ud569 \uc870\uac74 \u203b\n")
                .append("\uc778\ud130\ub137 500M \uc774\uc0c1 + \ubaa8\ubc14\uc77c \uc6d4\uc815\uc561 77,000\uc6d0 \uc774\uc0c1")
                .toString());
        if (eligible) {
            basicDialog.setNotice("\u203b 22.12.01 \uc774\uc804 \uacb0\ud569\ud55c LTE 65,800\uc6d0 \uc774\uc0c1 \ud560\uc778 \uc720\uc9c0");
        }
        if (eligible) {
            basicDialog.setPositiveButton("\uc801\uc6a9", applyListener);
            if (allowDecline) {
                basicDialog.setNegativeButton("\ubbf8\uc801\uc6a9", declineListener);
            }
        } else {
            basicDialog.setPositiveButton("\ud655\uc778", null);
        }
        // Not cancelable, so the dialog can only be left through one of its buttons.
        basicDialog.setCancelable(false);
        basicDialog.show();
    }

    /**
     * The selection changes only when the removed plan is null or has an empty id. In that case a
     * selection on the removed index is cleared to -1, and a selection after it shifts down by
     * one.
     */
    private void updateSelectionAfterRemoval(int removedIndex, Plan plan) {
        DetailNavigator navigator = this.cableView;
        // -1 means nothing is selected, so there is nothing to adjust.
        if (navigator != null && navigator.getSelectedIndex() != -1) {
            int selected = this.cableView.getSelectedIndex();
            if (selected == removedIndex) {
                if (plan == null || StringUtils.isEmpty(plan.getId())) {
                    this.cableView.setSelectedIndex(-1);
                }
            } else if (selected > removedIndex && (plan == null || StringUtils.isEmpty(plan.getId()))) {
                // the removed entry sat before the selection, so the selection moves up by one
                this.cableView.setSelectedIndex(selected - 1);
            }
        }
    }

    private void declineIptvStandalone(View view) {
        cartState.setIptvStandalone(false);
        refreshAll();
    }

    /**
     * Both buttons set the standalone flag explicitly and the dialog cannot be dismissed, so the
     * flag always ends up decided after this dialog.
     */
    private void showIptvStandaloneDialog() {
        BasicDialog basicDialog = new BasicDialog(dialog);
        basicDialog.setMessage("IPTV \ub2e8\ub3c5 \uc2e0\uaddc\uac00\uc785 \uc2dc \uc784\ub300\ub8cc 1,650\uc6d0\uc774 \ubc1c\uc0dd\ub429\ub2c8\ub2e4.");
        basicDialog.setNotice("\u203b \ub2e8\ub3c5 \uae30\uc900 : \uae30\uc874 \uc778\ud130\ub137\uc774 \uc5c6\uac70\ub098 \uc778\ud130\ub137 \ub3d9\uc2dc\uac00\uc785\uc774 \uc544\ub2cc TV\ub9cc \ub2e8\ub3c5\uc73c\ub85c \uc124\uce58\ud558\ub294 \uacbd\uc6b0");
        basicDialog.setQuestion("IPTV \ub2e8\ub3c5 \uac00\uc785\uc73c\ub85c \uc801\uc6a9\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
        basicDialog.setPositiveButton("\uc801\uc6a9", view -> applyIptvStandalone(view));
        basicDialog.setNegativeButton("\ubbf8\uc801\uc6a9", view -> declineIptvStandalone(view));
        basicDialog.setCancelable(false);
        basicDialog.show();
    }

    /**
     * With no bundle name, the TV plus dialog is offered only when net, TV and a mobile plan are
     * all present and none of the name checks match. With a bundle and a matching first TV
     * product, both discounts are cleared and a ServicePlan coupon is reset. Otherwise an
     * unselected ServicePlan coupon is activated at index 0, and it is premium only when the first
     * discount is exactly 1000.
     */
    private void checkTvPlusCombination() {
        boolean noBundle = StringUtils.isEmpty(cartState.getBundleName());
        if (noBundle) {
            // Assumes getTvProduct(0) is non-null whenever hasTv() is true.
            if (cartState.hasNet() && cartState.hasTv() && cartState.getMobilePlan() != null
                    && !cartState.getMobilePlan().getName().contains("\uc694\uc998")
                    && !cartState.getMobilePlan().getName().contains("\uc54c\ub730\ud55c")
                    && !cartState.getTvProduct(0).getTypeName().contains("\ucf00\uc774\ube14")) {
                showTvPlusDialog();
            }
        } else if (cartState.hasTv() && cartState.getTvProduct(0).getTypeName().contains("\ucf00\uc774\ube14")) {
            cartState.clearFirstDiscount();
            cartState.clearSecondDiscount();
            if (cartState.getCoupon() != null && cartState.getCoupon() instanceof ServicePlan) {
                ((ServicePlan) cartState.getCoupon()).reset();
            }
            ToastHelper.show(dialog,
                    "\ucf00\uc774\ube14 TV\ub294 TV\ud50c\ub7ec\uc2a4 \uacb0\ud569\uc774 \ubd88\uac00\ub2a5\ud558\uc5ec \ud574\uc81c\ub429\ub2c8\ub2e4.");
        } else if (cartState.getCoupon() != null && cartState.getCoupon() instanceof ServicePlan
                && ((ServicePlan) cartState.getCoupon()).getSelectedIndex() == -1) {
            ((ServicePlan) cartState.getCoupon()).setActive(true);
            ((ServicePlan) cartState.getCoupon()).setSelectedIndex(0);
            ((ServicePlan) cartState.getCoupon()).setPremium(cartState.getFirstDiscount() == 1000);
            cartState.getCoupon().refresh();
        }
    }

    /**
     * The carriers must be set before updateCarrierViews() reads them.
     */
    private void applyBooking(Booking booking) {
        carrier = booking.getCarrier();
        subCarrier = booking.getSubCarrier();
        cartState.setPresetInfo(booking.getPresetInfo());
        updateCarrierViews();
        Calendar instance = Calendar.getInstance();
        try {
            String dateText = booking.getDate();
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateText);
            // A stored date earlier than now is replaced by now, so the presenter never gets a
            // past day.
            instance.setTime(date.before(instance.getTime()) ? instance.getTime() : date);
        } catch (Exception e) {
            // an unreadable stored date leaves today's date in place
        }
        cablePresenter.setDate(instance);
        // The sign image loads on its own thread. With no sign URL, any previous image is cleared
        // instead.
        if (StringUtils.isEmpty(booking.getSignUrl())) {
            ((ImageView) findViewById(R.id.iv_userform_sign)).setImageBitmap(null);
        } else {
            new Thread(() -> loadSignImage(booking)).start();
        }
        flagG2 = booking.isFlagG2();
        flagH2 = booking.isFlagH2();
        daepyoChecked = booking.isDaepyoChecked();
        flagJ2 = booking.isFlagJ2();
        cartState.setPresetLoaded(booking.isPresetLoaded());
        cartState.setMemo(booking.getMemo());
        // Started last, after the flags, preset state and memo are copied from the booking.
        new Thread(new DetailLoader(this, booking)).start();
    }

    private void showTvPlusDialog() {
        TvPlusDialog tvPlusDialog = new TvPlusDialog.Builder(carrier).build();
        tvPlusDialog.setOnDiscountSelectedListener(new TvPlusDialog.OnDiscountSelectedListener() {
            @Override
            public void onDiscountSelected(int firstDiscount, int secondDiscount) {
                PlanBase coupon = ActCableDetail.this.cartState.getCoupon();
                if (coupon != null && ActCableDetail.this.cartState.getCoupon() instanceof ServicePlan) {
                    ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setActive(firstDiscount > 0 || secondDiscount > 0);
                    // Clearing deselects the coupon. Any other choice keeps the current selection,
                    // or falls back to index 0 when there was none.
                    if (firstDiscount == -1 && secondDiscount == -1) {
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setSelectedIndex(-1);
                    } else {
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon())
                                .setSelectedIndex(((ServicePlan) ActCableDetail.this.cartState.getCoupon()).getSelectedIndex() == -1 ? 0
                                : ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).getSelectedIndex());
                        ((ServicePlan) ActCableDetail.this.cartState.getCoupon()).setPremium(firstDiscount == 1000);
                    }
                    ActCableDetail.this.cartState.getCoupon().refresh();
                } else {
                    // For a non-ServicePlan coupon, -1 is stored as 0 and both discounts get the
                    // same name, which is empty when cleared.
                    boolean cleared = firstDiscount == -1 && secondDiscount == -1;
                    String discountName;
                    if (!cleared) {
                        if (MobileCarrier.usesTvPlusName(ActCableDetail.this.carrier)) {
                            discountName = "TV\ud50c\ub7ec\uc2a4";
                        } else {
                            discountName = "\uacb0\ud569\ucd94\uac00\ud560\uc778";
                        }
                    } else {
                        discountName = "";
                    }
                    ActCableDetail.this.cartState.setFirstDiscount(firstDiscount == -1 ? 0 : firstDiscount);
                    ActCableDetail.this.cartState.setFirstDiscountName(discountName);
                    ActCableDetail.this.cartState.setSecondDiscount(secondDiscount == -1 ? 0 : secondDiscount);
                    ActCableDetail.this.cartState.setSecondDiscountName(discountName);
                    // A clear with a matching mobile plan name goes to onTvPlusCleared. Every
                    // other change, including a clear without that plan, goes to
                    // onCombineDiscountChanged.
                    if (ActCableDetail.this.cartState.getMobilePlan() != null
                            && ActCableDetail.this.cartState.getMobilePlan().getName().contains("TV\ud50c\ub7ec\uc2a4") && cleared) {
                        ActCableDetail.onTvPlusCleared(ActCableDetail.this);
                    } else {
                        ActCableDetail.onCombineDiscountChanged(ActCableDetail.this);
                    }
                }
                // Runs after both the coupon path and the plain discount path.
                ActCableDetail.this.refreshAll();
            }
        });
        tvPlusDialog.show(getSupportFragmentManager(), TvPlusDialog.class.getSimpleName());
    }

    /**
     * Every element must be an Integer. A null element fails on unboxing and any other type fails
     * the cast. An empty list gives an empty array.
     */
    private int[] toIntArray(ArrayList list) {
        int[] values = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = (Integer) list.get(i);
        }
        return values;
    }

    /**
     * Does nothing when presetIdx is empty. getExtras() returns null when the intent carries no
     * extras, and the catch absorbs that along with any failure to build the request.
     */
    private void loadPresetData() {
        try {
            BaseBundle extras = getIntent().getExtras();
            if (!StringUtils.isEmpty(extras.getString("presetIdx"))) {
                BaseServerClient client = new PlanResponseParser2(getHostActivity(), false,
                        PlanResponseParser2.RequestType.PRESET_VIEW) {
                    @Override
                    public void onNewIntent(int requestCode, ServerResult result) {
                        // Only status "Y" loads the first returned item as the booking. Any other
                        // status shows a toast and closes this screen.
                        if (result.getStatus().equals("Y")) {
                            ActCableDetail.loadPreset(ActCableDetail.this, (Booking) result.getItems().get(0));
                        } else {
                            ToastHelper.show(ActCableDetail.currentActivity(),
                                    "\ud574\ub2f9 \uc800\uc7a5 \ub370\uc774\ud130\ub97c \ubd88\ub7ec\uc62c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                            ActCableDetail.this.finish();
                        }
                    }
                };
                client.setParameter("BMCC_idx", extras.getString("presetIdx"));
                client.request(true, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCyvoVikDialog(List notices) {
        CyvoVikDialog noticeDialog = CyvoVikManager.INSTANCE.createDialog(ConsultationType.CABLE, notices, carrier,
                subCarrier);
        noticeDialog.show(getSupportFragmentManager(), noticeDialog.getClass().getSimpleName());
    }

    private void requestUrgentNotices(boolean userRequested) {
        // Without a carrier there is no code to request notices for.
        if (carrier == null) {
            return;
        }
        CyvoVikManager.INSTANCE.requestNotices(getHostActivity(), MobileCarrier.toCode(carrier, subCarrier),
                ConsultationType.CABLE.getCode(), result -> onUrgentNoticesLoaded(userRequested, result));
    }

    /**
     * Shorthand for a discount line that is not extra. A price of 0 or less adds nothing.
     */
    private void addDiscount(ArrayList list, ServiceType2 type, int index, String name, int price) {
        addDiscountItem(list, type, index, name, price, true, false);
    }

    public static Activity getActivity() {
        return dialog;
    }

    private void addDiscountItem(ArrayList list, ServiceType2 type, int index, String name, int price, boolean isDiscount,
            boolean extra) {
        // A discount line needs a positive price; a non-discount line needs a non-empty name. &&
        // binds tighter than ||, so these are the only two accepted cases.
        if (price > 0 && isDiscount || !isDiscount && !StringUtils.isEmpty(name)) {
            ArrayList items;
            try {
                // An index with no slot yet starts a fresh list for that line.
                items = (ArrayList) list.get(index);
            } catch (Exception e) {
                items = new ArrayList<>();
            }
            // The four reserved names are never merged. Each call inserts a new entry at the
            // front.
            boolean equals = name.equals("\uae30\ubcf8\ub8cc");
            if (!equals && !name.equals("\uae30\ubcf8\ub8cc1234") && !name.equals("\uc784\ub300\ub8cc")
                    && !name.equals("\ud560\ubd80\uae08")) {
                boolean found = false;
                // Same-name entries are merged by adding prices, e.g. 2,000 plus 500 gives one
                // entry of 2,500. If several entries share the name, each one gets the price
                // added.
                for (int i = 0; i < items.size(); i++) {
                    if (((ServiceItem) items.get(i)).getName().equals(name)) {
                        ServiceItem item = (ServiceItem) items.get(i);
                        item.setPrice(item.getPrice() + price);
                        items.set(i, item);
                        found = true;
                    }
                }
                if (!found) {
                    items.add(new ServiceItem(type, index, name, price, isDiscount, extra));
                }
            } else {
                // base charges always lead the list
                items.add(0, new ServiceItem(type, index, name, price, isDiscount, extra));
            }
            try {
                list.set(index, items);
            } catch (Exception e) {
                // the list has no slot for this line yet: rebuild it with one slot per line
                list.removeAll(list);
                // TV and SETTOP get 5 slots, NET and WIFI get CartState.MAX_NET_LINES, and every
                // other type gets 3. The index must be below that count or the second set throws.
                int lineCount = type != ServiceType2.TV && type != ServiceType2.SETTOP
                        ? type != ServiceType2.NET && type != ServiceType2.WIFI ? 3 : CartState.MAX_NET_LINES
                        : 5;
                for (int i = 0; i < lineCount; i++) {
                    list.add(new ArrayList());
                }
                list.set(index, items);
            }
        }
    }

    private View createDiscountInfoView(ServiceType2 groupType, ServiceType2 type, int index, String title, ArrayList items,
            boolean numbered) {
        View view = View.inflate(dialog, R.layout.item_cable_discountinfo_item, null);
        // Numbered titles show index + 1, so index 0 is shown as 1.
        String titleText = title + (numbered ? String.valueOf(index + 1) : "");
        ((TextView) view.findViewById(R.id.tv_cable_discountinfo_item_title)).setText(titleText);
        ViewGroup container = (LinearLayout) view.findViewById(R.id.ll_cable_discountinfo_item_container);
        for (int i = 0; i < items.size(); i++) {
            int price = ((ServiceItem) items.get(i)).getPrice();
            ServiceType2 workstation = ServiceType2.TELL_WORKSTATION;
            // Workstation rows show a sign only when the name contains the promotion marker. IoT
            // plan and device rows never show one.
            boolean showSign = (type != workstation
                    || type == workstation && ((ServiceItem) items.get(i)).getName().contains("\ud504\ub85c\ubaa8\uc158"))
                    && !ServiceType2.isIotPlan(type) && !ServiceType2.isIotDevice(type);
            String name = ((ServiceItem) items.get(i)).getName();
            MobileCarrier currentCarrier = carrier;
            // The check that '+' is not the first character keeps the substring end at 0 or above.
            // For example, "TV X +Y" is shown as "TV X", cut one character before the '+'.
            if ((currentCarrier == MobileCarrier.SKT || currentCarrier == MobileCarrier.SKB) && name.indexOf("+") != 0
                    && name.contains("TV") && name.contains("\ud50c\ub7ec\uc2a4") && name.contains("+")) {
                name = name.substring(0, name.indexOf("+") - 1);
            }
            container.addView(createDiscountRow(name, price, ((ServiceItem) items.get(i)).isDiscount(),
                    ((ServiceItem) items.get(i)).isExtra(), showSign,
                    carrier == MobileCarrier.LG && type == ServiceType2.SETTOP));
        }
        View totalView = (LinearLayout) view.findViewById(R.id.ll_cable_discountinfo_item_total);
        ((TextView) totalView.findViewById(R.id.tv_cable_discountinfo_info_title)).setText("\ucd5c\uc885 \uae08\uc561");
        int total;
        if (type == ServiceType2.TELL_WORKSTATION) {
            // The discount plus a tenth of it is taken off the price, which itself gets no VAT
            // added. For example, 10,000 - (2,000 + 200) = 7,800.
            total = tellWorkPrices[index]
                    - (cartState.getTellWorkProduct(index).getDiscount() + cartState.getTellWorkProduct(index).getDiscount() / 10);
        } else if (!ServiceType2.isIotPlan(type) && !ServiceType2.isIotDevice(type)) {
            int amount;
            if (type == ServiceType2.NET) {
                amount = netPrices[index] - cartState.getNetProduct(index).getDiscount();
            } else if (type == ServiceType2.WIFI) {
                amount = wifiPrices[index] - cartState.getWifiProduct(index).getDiscount();
            } else if (type == ServiceType2.TV) {
                amount = tvPrices[index] - cartState.getTvProduct(index).getDiscount();
            } else if (type == ServiceType2.SETTOP) {
                amount = settopPrices[index] - cartState.getLeftProduct(index).getDiscount();
            } else if (type == ServiceType2.TELL || type == ServiceType2.NET_TELL) {
                amount = tellPrices[index] - cartState.getTellProduct(index).getDiscount();
            } else if (type == ServiceType2.CCTV) {
                // The CCTV option price always comes from option slot 0, whatever the index.
                int price = cctvPrices[index]
                        + (isBlankCable(cartState.getCctvOption(0)) ? 0 : cartState.getCctvOption(0).getPrice());
                // The discount is multiplied by the count only when the product has an option
                // code.
                int discount = isBlankCable(cartState.getCctvProduct(index)) ? 0
                        : cartState.getCctvProduct(index).getDiscount()
                                * (StringUtils.isEmpty(cartState.getCctvProduct(index).getOptionCode()) ? 1
                                        : cartState.getCctvProduct(index).getCount());
                amount = price - discount;
            } else if (type == ServiceType2.CCTV_TER) {
                // All terminal prices are summed, not just the one at this index.
                int sum = 0;
                for (int i = 0; i < cctvTerminalPrices.length; i++) {
                    sum += cctvTerminalPrices[i];
                }
                amount = sum - cartState.getCctvTerminal(index).getDiscount()
                        * (StringUtils.isEmpty(cartState.getCctvTerminal(index).getOptionCode()) ? 1
                                : cartState.getCctvTerminal(index).getCount());
            } else {
                amount = 1500;
            }
            // add 10% VAT
            total = amount + amount / 10;
        } else {
            int[] prices;
            if (type == ServiceType2.IOT_FEE) {
                prices = iotFeePrices;
            } else if (type == ServiceType2.IOT_PACKAGE) {
                prices = iotPackagePrices;
            } else {
                prices = iotTerminalPrices;
            }
            // IoT totals sum the whole price array and subtract one combined discount with a tenth
            // added. For example, 30,000 - (5,000 + 500) = 24,500.
            int sum = 0;
            for (int i = 0; i < prices.length; i++) {
                sum += prices[i];
            }
            int discount;
            if (ServiceType2.isIotPlan(type)) {
                discount = cartState.getIotPlanDiscount(true, false);
            } else {
                discount = cartState.getIotDeviceDiscount(true, false);
            }
            // Integer division truncates, so a discount of 1,234 adds 123.
            total = sum - (discount + discount / 10);
        }
        // Negative totals show as 0.
        int max = Math.max(0, total);
        MobileCarrier currentCarrier = carrier;
        // Hello rounds down to tens; others round to the nearest ten unless already a multiple of 5
        if (currentCarrier == MobileCarrier.Hello) {
            // For example, 12,347 becomes 12,340.
            max -= max % 10;
        } else if ((currentCarrier != MobileCarrier.LG || type != ServiceType2.SETTOP) && max % 5 != 0) {
            // For example, 12,343 becomes 12,340 and 12,347 becomes 12,350, while 12,345 is kept
            // as is. An LG SETTOP total is never rounded.
            max = (int) (Math.round(max / 10.0) * 10L);
        }
        ((TextView) totalView.findViewById(R.id.tv_cable_discountinfo_info_content))
                .setText(StringUtils.formatNumber("" + max) + "\uc6d0");
        return view;
    }

    /**
     * Entries in discountItems are nulled but the array keeps its length.
     */
    private void resetCart() {
        cartState.setMobilePlan(null);
        cartState.setPresetData(null);
        cartState.clearFirstDiscount();
        cartState.clearSecondDiscount();
        for (int i = 0; i < discountItems.length; i++) {
            discountItems[i] = null;
        }
        cartState.setPresetLoaded(false);
    }

    /**
     * The result has one entry per plan. CCTV and CCTV_TER multiply the price by the count, so a
     * price of 3,000 with a count of 2 gives 6,000.
     */
    private int[] computeTotalAmountArray(Plan2[] plans) {
        int[] totals = new int[plans.length];
        for (int i = 0; i < plans.length; i++) {
            int total = 0;
            try {
                total = plans[i].getType() != ServiceType2.CCTV && plans[i].getType() != ServiceType2.CCTV_TER
                        ? plans[i].getPrice()
                        : plans[i].getPrice() * plans[i].getCount();
            } catch (Exception e) {
                // an empty slot counts as 0
            }
            totals[i] = total;
        }
        return totals;
    }

    /**
     * Skipped for the senior family plan. When the first left product matches, both product arrays
     * are emptied and the coupon is deactivated.
     */
    private void checkUHD3Selection() {
        CartState state = this.cartState;
        if (state != null && state.getLeftProduct(0) != null && !isSeniorFamilyPlan()
                && this.cartState.getLeftProduct(0).getNameFormatted(true).contains("UHD3")) {
            ToastHelper.showAtOffset(dialog,
                    "\"UHD3\"\uc14b\ud1b1\uc0c1\ud488\uc740 \uba54\uc778 \ud68c\uc120\uc73c\ub85c \uccad\uc57d \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. (2\ud68c\uc120\ubd80\ud130 \uc120\ud0dd\uac00\ub2a5)",
                    17, 1);
            this.cartState.clearArray(this.cartState.getRightProducts());
            this.cartState.clearArray(this.cartState.getLeftProducts());
            if (this.cartState.getCoupon() != null && this.cartState.getCoupon() instanceof ServicePlan) {
                ((ServicePlan) this.cartState.getCoupon()).setActive(false);
                // The discounts are cleared only when discount text is present.
                if (!StringUtils.isEmpty(this.cartState.getDiscountText())) {
                    this.cartState.clearSecondDiscount();
                    this.cartState.clearFirstDiscount();
                }
            }
            refreshAll();
        }
    }
}

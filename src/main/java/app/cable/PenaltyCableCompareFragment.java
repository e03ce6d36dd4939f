/*
 * Shows a dialog that compares penalty amounts for the 12 and 18 detail values taken from the view
 * model, counting each price up from zero. Companion.createInstance packs the carrier, cable data,
 * six price arrays and the discounts into the fragment's arguments. The lazily built
 * CableViewModel reads those arguments when initViews first uses it. onCreateView inflates the
 * binding, onViewCreated fills both comparison cards and wires the clicks, and onStart then drops
 * the binding, so every binding access has to happen before onStart. The monthly check row opens
 * PenaltyCableDialog and the close button dismisses this dialog.
 */
package app.cable;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.ui.binding.CompareItemBinding;
import app.ui.binding.FragmentCableCompareBinding;

import app.dialog.BaseDialogFragment;

import app.imageload.ViewExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import penalty.PenaltyData;
import penalty.PenaltyDiscounts;

import app.penalty.PenaltyCableDialog;

import app.plan2.CableData;

import app.benefit.MobileCarrier;

import app.util.StringUtils;

public final class PenaltyCableCompareFragment extends BaseDialogFragment {
    /**
     * Set in onCreateView and cleared in onStart; read only through getBinding().
     */
    private FragmentCableCompareBinding binding;
    /**
     * Kotlin Lazy filled in the constructor; the CableViewModel itself is only built on the first
     * getValue().
     */
    private final Lazy viewModel;
    /**
     * Prefix for the argument keys below: the Companion's binary class name, which keeps each key
     * distinct from the plain "telecom" and "data" keys in the same bundle.
     */
    private static final String className = Companion.class.getName();
    /**
     * createInstance stores each price array and the discounts under these keys, so any reader of
     * the arguments must use the same Companion getters to find them.
     */
    private static final String netPriceKey = className + "_PENALTY_CABLE_PRICE_NET";
    private static final String wifiPriceKey = className + "_PENALTY_CABLE_PRICE_WIFI";
    private static final String televiPriceKey = className + "_PENALTY_CABLE_PRICE_TELEVI";
    private static final String settopPriceKey = className + "_PENALTY_CABLE_PRICE_SETTOP";
    private static final String phonePriceKey = className + "_PENALTY_CABLE_PRICE_PHONE";
    private static final String danmalPriceKey = className + "_PENALTY_CABLE_PRICE_DANMAL";
    private static final String discountsKey = className + "_PENALTY_CABLE_DISCOUNTS";
    /**
     * Companion singleton; its constructor takes an unused DefaultConstructorMarker, so this
     * initializer passes null.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Only sets up the view model lazy: the owner is this fragment, the store is its
     * ViewModelStore, the extras come from its defaults, and the factory is
     * CableViewModel.Factory. Nothing is created until getViewModel() is first called.
     */
    public PenaltyCableCompareFragment() {
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
            FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                Fragment fragment;
                // getArguments() is read only when the factory is first requested, so the
                // arguments must be set before the first getViewModel(); createInstance sets them
                // before it returns the fragment.
                return new CableViewModel.Factory(fragment = PenaltyCableCompareFragment.this, fragment.getArguments());
            }
        }
        final class OwnerProducer extends Lambda<Fragment> implements Function0<Fragment> {
            final Fragment fragment;

            OwnerProducer(Fragment fragment) {
                super(0);
                this.fragment = fragment;
            }

            @Override
            public final Fragment invoke() {
                // Always returns this fragment, so the view model is scoped to the fragment's own
                // ViewModelStore.
                return fragment;
            }
        }
        final class OwnerInitializer extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
            final Function0 ownerProducer;

            OwnerInitializer(Function0 ownerProducer) {
                super(0);
                this.ownerProducer = ownerProducer;
            }

            @Override
            public final ViewModelStoreOwner invoke() {
                // The cast holds because the produced Fragment implements ViewModelStoreOwner.
                return (ViewModelStoreOwner) ownerProducer.invoke();
            }
        }
        final class StoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
            final Lazy owner;

            StoreProducer(Lazy owner) {
                super(0);
                this.owner = owner;
            }

            @Override
            public final ViewModelStore invoke() {
                // The not-null check throws if the owner has no store.
                ViewModelStore store = ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
                return store;
            }
        }
        // Uses the given extras, else the owner's default extras, else empty extras.
        final class ExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
            final Function0 extrasProducer;
            final Lazy owner;

            ExtrasProducer(Function0 extrasProducer, Lazy owner) {
                super(0);
                this.extrasProducer = extrasProducer;
                this.owner = owner;
            }

            @Override
            public final CreationExtras invoke() {
                // The constructor passes null here, so the owner's default extras, or Empty, are
                // always used.
                Function0 producer = extrasProducer;
                CreationExtras extras;
                if (producer != null) {
                    extras = (CreationExtras) producer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
                HasDefaultViewModelProviderFactory factoryOwner = storeOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) storeOwner : null;
                extras = factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : null;
                if (extras == null) {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                return extras;
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        OwnerProducer ownerProducer = new OwnerProducer(this);
        // NONE skips locking, so this lazy owner must only be read from one thread.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer));
        // The returned Lazy asks the store for an existing CableViewModel and calls the factory
        // only if none is stored, so a model already held in this fragment's store is reused.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CableViewModel.class), new StoreProducer(owner), new ExtrasProducer(null, owner), factoryProducer);
    }

    private final FragmentCableCompareBinding getBinding() {
        FragmentCableCompareBinding fragmentCableCompareBinding = this.binding;
        // Intrinsics.checkNotNull throws a NullPointerException when the binding is null, which is
        // the case before onCreateView and after onStart.
        Intrinsics.checkNotNull(fragmentCableCompareBinding);
        return fragmentCableCompareBinding;
    }

    private final CableViewModel getViewModel() {
        // The first call creates the model through the factory; later calls return the same
        // instance.
        return (CableViewModel) this.viewModel.getValue();
    }

    /**
     * Fills the two comparison cards in turn, first with fetchDetail(12) and then with
     * fetchDetail(18). Each card hides its coin icon, sets the total title and four detail titles
     * from string resources, and animates each price from 0 up to its value.
     */
    private final void initViews() {
        FragmentCableCompareBinding binding = getBinding();
        binding.tvPenaltyCableTitle.setText("유선상품 해지시 약정위약금");
        CompareItemBinding compareItem1 = binding.layoutPenaltyCompare12;
        // This is the fragment's first getViewModel() call, so CableViewModel is created here from
        // the arguments.
        PenaltyData fetchDetail = getViewModel().fetchDetail(12);
        ImageView ivPenaltyCompareCoin = compareItem1.ivPenaltyCompareCoin;
        Intrinsics.checkNotNullExpressionValue(ivPenaltyCompareCoin, "ivPenaltyCompareCoin");
        // Passing true hides the coin icon on this card; the second card does the same.
        ViewExtensions.setGoneIf(ivPenaltyCompareCoin, true);
        Context requireContext = requireContext();
        TextView tvPenaltyCompareDetailTitle = compareItem1.tvPenaltyCompareTitle;
        Intrinsics.checkNotNullExpressionValue(requireContext, "initViews$lambda$4$lambda$1$lambda$0");
        tvPenaltyCompareDetailTitle.setText(requireContext.getString(app.core.monkeysphone.R.string.text_total_price));
        // Animates the total. The setText just after writes the final value at once, and later
        // animator frames rewrite the view until the count ends at that same value.
        animateTextValue(0, fetchDetail.getTotalPrice(), compareItem1.tvPenaltyCompareMonthPrice);
        compareItem1.tvPenaltyCompareMonthPrice.setText(requireContext.getString(app.core.monkeysphone.R.string.format_text_penalty_compare_price, Integer.valueOf(fetchDetail.getTotalPrice())));
        compareItem1.tvPenaltyCompareDetailTitle1.setText(requireContext.getString(app.core.monkeysphone.R.string.text_internet));
        animateTextValue(0, fetchDetail.getInternetPrice(), compareItem1.tvPenaltyCompareDetailPrice1);
        compareItem1.tvPenaltyCompareDetailTitle2.setText(requireContext.getString(app.core.monkeysphone.R.string.text_iptv));
        animateTextValue(0, fetchDetail.getIptvPrice(), compareItem1.tvPenaltyCompareDetailPrice2);
        compareItem1.tvPenaltyCompareDetailTitle3.setText(requireContext.getString(app.core.monkeysphone.R.string.text_smart_home));
        TextView tvPenaltyCompareDetailTitle3 = compareItem1.tvPenaltyCompareDetailTitle3;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailTitle3, "tvPenaltyCompareDetailTitle3");
        // Rows three and four get setVisibleOrGone(true) for both their title and their price;
        // rows one and two keep whatever the layout defines.
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailTitle3, true);
        animateTextValue(0, fetchDetail.getSmartHomePrice(), compareItem1.tvPenaltyCompareDetailPrice3);
        TextView tvPenaltyCompareDetailPrice3 = compareItem1.tvPenaltyCompareDetailPrice3;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailPrice3, "tvPenaltyCompareDetailPrice3");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailPrice3, true);
        compareItem1.tvPenaltyCompareDetailTitle4.setText(requireContext.getString(app.core.monkeysphone.R.string.text_call));
        TextView tvPenaltyCompareDetailTitle4 = compareItem1.tvPenaltyCompareDetailTitle4;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailTitle4, "tvPenaltyCompareDetailTitle4");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailTitle4, true);
        animateTextValue(0, fetchDetail.getCallPrice(), compareItem1.tvPenaltyCompareDetailPrice4);
        TextView tvPenaltyCompareDetailPrice4 = compareItem1.tvPenaltyCompareDetailPrice4;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailPrice4, "tvPenaltyCompareDetailPrice4");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailPrice4, true);
        // The second card repeats the same steps for 18, except that its total is only animated,
        // with no immediate setText.
        CompareItemBinding compareItem2 = binding.layoutPenaltyCompare18;
        PenaltyData fetchDetail2 = getViewModel().fetchDetail(18);
        ImageView ivPenaltyCompareCoin2 = compareItem2.ivPenaltyCompareCoin;
        Intrinsics.checkNotNullExpressionValue(ivPenaltyCompareCoin2, "ivPenaltyCompareCoin");
        ViewExtensions.setGoneIf(ivPenaltyCompareCoin2, true);
        Context requireContext2 = requireContext();
        TextView tvPenaltyCompareDetailTitle2 = compareItem2.tvPenaltyCompareTitle;
        Intrinsics.checkNotNullExpressionValue(requireContext2, "initViews$lambda$4$lambda$3$lambda$2");
        tvPenaltyCompareDetailTitle2.setText(requireContext2.getString(app.core.monkeysphone.R.string.text_total_price));
        animateTextValue(0, fetchDetail2.getTotalPrice(), compareItem2.tvPenaltyCompareMonthPrice);
        compareItem2.tvPenaltyCompareDetailTitle1.setText(requireContext2.getString(app.core.monkeysphone.R.string.text_internet));
        animateTextValue(0, fetchDetail2.getInternetPrice(), compareItem2.tvPenaltyCompareDetailPrice1);
        compareItem2.tvPenaltyCompareDetailTitle2.setText(requireContext2.getString(app.core.monkeysphone.R.string.text_iptv));
        animateTextValue(0, fetchDetail2.getIptvPrice(), compareItem2.tvPenaltyCompareDetailPrice2);
        compareItem2.tvPenaltyCompareDetailTitle3.setText(requireContext2.getString(app.core.monkeysphone.R.string.text_smart_home));
        TextView tvPenaltyCompareDetailTitle32 = compareItem2.tvPenaltyCompareDetailTitle3;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailTitle32, "tvPenaltyCompareDetailTitle3");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailTitle32, true);
        animateTextValue(0, fetchDetail2.getSmartHomePrice(), compareItem2.tvPenaltyCompareDetailPrice3);
        TextView tvPenaltyCompareDetailPrice32 = compareItem2.tvPenaltyCompareDetailPrice3;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailPrice32, "tvPenaltyCompareDetailPrice3");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailPrice32, true);
        compareItem2.tvPenaltyCompareDetailTitle4.setText(requireContext2.getString(app.core.monkeysphone.R.string.text_call));
        TextView tvPenaltyCompareDetailTitle42 = compareItem2.tvPenaltyCompareDetailTitle4;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailTitle42, "tvPenaltyCompareDetailTitle4");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailTitle42, true);
        animateTextValue(0, fetchDetail2.getCallPrice(), compareItem2.tvPenaltyCompareDetailPrice4);
        TextView tvPenaltyCompareDetailPrice42 = compareItem2.tvPenaltyCompareDetailPrice4;
        Intrinsics.checkNotNullExpressionValue(tvPenaltyCompareDetailPrice42, "tvPenaltyCompareDetailPrice4");
        ViewExtensions.setVisibleOrGone(tvPenaltyCompareDetailPrice42, true);
    }

    /**
     * Counts from 'from' to 'to' over 1000 ms with ValueAnimator's default accelerate-decelerate
     * interpolator. For example, going from 0 to 30000 the view shows the formatted 15000 at 500
     * ms. Each call starts a new animator, and none is kept or cancelled.
     */
    private final void animateTextValue(int from, int to, final TextView textView) {
        ValueAnimator ofInt = ValueAnimator.ofInt(from, to);
        ofInt.setDuration(1000L);
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                PenaltyCableCompareFragment.updateAnimatedText(textView, PenaltyCableCompareFragment.this, valueAnimator);
            }
        });
        ofInt.start();
    }

    private static final void updateAnimatedText(TextView textView, PenaltyCableCompareFragment fragment, ValueAnimator it) {
        Intrinsics.checkNotNullParameter(textView, "$textView");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // Takes the context from the view, so frames that arrive after the fragment detaches never
        // go through requireContext()'s attached check. The fragment parameter is only
        // null-checked.
        Context requireContext = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // For an ofInt animator getAnimatedValue() is an Integer, so the toString/parseInt round
        // trip gives back the same int before the format resource wraps it.
        textView.setText(requireContext.getString(app.core.monkeysphone.R.string.format_text_penalty_compare_price, Integer.valueOf(Integer.parseInt(it.getAnimatedValue().toString()))));
    }

    /**
     * Wires the monthly check row to open the penalty dialog and the close button to dismiss().
     */
    private final void bindDialogClicks() {
        FragmentCableCompareBinding binding = getBinding();
        LinearLayout lvPenaltyCableMonthlyCheck = binding.lvPenaltyCableMonthlyCheck;
        Intrinsics.checkNotNullExpressionValue(lvPenaltyCableMonthlyCheck, "lvPenaltyCableMonthlyCheck");
        // Adapts the click to the Kotlin Function1 shape that setOnSingleClick takes.
        final class MonthlyCheckClick extends Lambda<Unit> implements Function1<View, Unit> {
            MonthlyCheckClick() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Builds a new PenaltyCableDialog on each click from the view model's current
                // telecom type, cable data and summary, and shows it in the child fragment manager
                // with its class name as tag.
                PenaltyCableDialog.Companion.newInstance(PenaltyCableCompareFragment.this.getViewModel().getTelecomType(), PenaltyCableCompareFragment.this.getViewModel().getCableData(), PenaltyCableCompareFragment.this.getViewModel().getSummary()).show(PenaltyCableCompareFragment.this.getChildFragmentManager(), PenaltyCableDialog.class.getName());
            }

            @Override
            public Unit invoke(View view) {
                onClick(view);
                // The result is always Unit; only the side effect of onClick matters.
                return Unit.INSTANCE;
            }
        }
        ViewExtensions.setOnSingleClick(lvPenaltyCableMonthlyCheck, new MonthlyCheckClick());
        final PenaltyCableCompareFragment penaltyCableCompareFragment = this;
        binding.btnPenaltyCableClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PenaltyCableCompareFragment.onCloseClicked(penaltyCableCompareFragment, view);
            }
        });
    }

    private static final void onCloseClicked(PenaltyCableCompareFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // dismiss() closes this dialog fragment.
        fragment.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentCableCompareBinding.inflate(inflater, viewGroup, false);
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drops the binding once the fragment starts. onViewCreated has already run by then, so
        // initViews and bindDialogClicks are finished, and any later getBinding() call throws.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initViews();
        bindDialogClicks();
    }

    @Override
    protected int getDialogHeight() {
        // requireDialog() throws when there is no dialog, so the null check on dialog never
        // changes the result. A dialog without a window passes a null WindowManager on to
        // getScreenHeight.
        Dialog dialog = requireDialog();
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            windowManager = window.getWindowManager();
        } else {
            windowManager = null;
        }
        // Gives 80% of the screen height, truncated: a 1000 px screen gives (int)(1000 * 0.8F) =
        // 800.
        return (int) (StringUtils.getScreenHeight(windowManager) * 0.8F);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getDiscountsKey() {
            return PenaltyCableCompareFragment.discountsKey;
        }

        public final String getDanmalPriceKey() {
            return PenaltyCableCompareFragment.danmalPriceKey;
        }

        public final String getNetPriceKey() {
            return PenaltyCableCompareFragment.netPriceKey;
        }

        public final String getPhonePriceKey() {
            return PenaltyCableCompareFragment.phonePriceKey;
        }

        public final String getSettopPriceKey() {
            return PenaltyCableCompareFragment.settopPriceKey;
        }

        public final String getTeleviPriceKey() {
            return PenaltyCableCompareFragment.televiPriceKey;
        }

        public final String getWifiPriceKey() {
            return PenaltyCableCompareFragment.wifiPriceKey;
        }

        /**
         * Null-checks every argument, then creates the fragment and sets all inputs as its
         * arguments before returning it. The view model factory reads these arguments on first
         * use.
         */
        public final PenaltyCableCompareFragment createInstance(MobileCarrier telecom, CableData detailCableData, int[] internetPriceArr, int[] wifiPriceArr, int[] televiPriceArr, int[] settopPriceArr, int[] phonePriceArr, int[] danmalPriceArr, PenaltyDiscounts penaltyCableDiscounts) {
            Intrinsics.checkNotNullParameter(telecom, "telecom");
            Intrinsics.checkNotNullParameter(detailCableData, "detailCableData");
            Intrinsics.checkNotNullParameter(internetPriceArr, "internetPriceArr");
            Intrinsics.checkNotNullParameter(wifiPriceArr, "wifiPriceArr");
            Intrinsics.checkNotNullParameter(televiPriceArr, "televiPriceArr");
            Intrinsics.checkNotNullParameter(settopPriceArr, "settopPriceArr");
            Intrinsics.checkNotNullParameter(phonePriceArr, "phonePriceArr");
            Intrinsics.checkNotNullParameter(danmalPriceArr, "danmalPriceArr");
            Intrinsics.checkNotNullParameter(penaltyCableDiscounts, "penaltyCableDiscounts");
            PenaltyCableCompareFragment penaltyCableCompareFragment = new PenaltyCableCompareFragment();
            // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold, so
            // MobileCarrier, CableData and PenaltyDiscounts must be such types, for example
            // Parcelable or Serializable.
            penaltyCableCompareFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("telecom", telecom), TuplesKt.to("data", detailCableData), TuplesKt.to(getNetPriceKey(), internetPriceArr), TuplesKt.to(getWifiPriceKey(), wifiPriceArr), TuplesKt.to(getTeleviPriceKey(), televiPriceArr), TuplesKt.to(getSettopPriceKey(), settopPriceArr), TuplesKt.to(getPhonePriceKey(), phonePriceArr), TuplesKt.to(getDanmalPriceKey(), danmalPriceArr), TuplesKt.to(getDiscountsKey(), penaltyCableDiscounts)));
            return penaltyCableCompareFragment;
        }
    }
}

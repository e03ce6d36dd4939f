/*
 * A dialog fragment that lists penalty rows for cable service. newInstance fills the arguments,
 * the view model reads them through its SavedStateHandle, and onViewCreated loads a PenaltyAdapter
 * with the view model's list. The view model and adapter are both created lazily. The view model
 * is scoped to the dialog itself through FragmentProvider, OwnerProvider, ViewModelStoreProvider
 * and ExtrasProvider, and is built by PenaltyCableViewModel.Factory. The dialog's height is 80
 * percent of the display height.
 */
package app.penalty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.benefit.PriceItem;
import app.benefit.MobileCarrier;
import app.dialog.BaseDialogFragment;
import app.plan2.CableData;
import app.ui.binding.PenaltyCableBinding;
import app.util.StringUtils;

/**
 * Lists cable penalty rows. MobileCarrier, detail cable state and penalty travel in the arguments bundle
 * and are read back by the view model.
 */
public final class PenaltyCableDialog extends BaseDialogFragment {

    public static final Companion Companion = new Companion(null);
    private static final String TAG;
    private static final String KEY_TELECOM;
    private static final String KEY_DETAIL_CABLE;
    private static final String KEY_PENALTY;
    private final Lazy viewModel;
    private final Lazy adapter;
    private PenaltyCableBinding binding;

    /**
     * Wires the view model lazy. The fragment itself is the store owner, and ExtrasProvider gets
     * no callback, so it falls back to the fragment's default extras. The factory passes the
     * arguments along. Nothing is created until getViewModel first runs.
     */
    public PenaltyCableDialog() {
        final PenaltyCableDialog.ViewModelFactoryProvider viewModelFactoryProvider =
                new PenaltyCableDialog.ViewModelFactoryProvider(this);
        final FragmentProvider fragmentProvider = new FragmentProvider(this);
        // NONE mode skips locking, so this Lazy must be read from a single thread, as the fragment
        // callbacks are.
        final Lazy lazyValue = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerProvider(fragmentProvider));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PenaltyCableViewModel.class),
                new ViewModelStoreProvider(lazyValue),
                new ExtrasProvider(null, lazyValue), viewModelFactoryProvider);
        this.adapter = LazyKt.lazy(AdapterFactory.INSTANCE);
    }

    /**
     * checkNotNull throws NullPointerException when binding is null, so this is usable only while
     * the view exists.
     */
    private final PenaltyCableBinding getBinding() {
        final PenaltyCableBinding penaltyCableBinding = binding;
        Intrinsics.checkNotNull(penaltyCableBinding);
        return penaltyCableBinding;
    }

    private final PenaltyAdapter getAdapter() {
        return (PenaltyAdapter) adapter.getValue();
    }

    private final PenaltyCableViewModel getViewModel() {
        return (PenaltyCableViewModel) viewModel.getValue();
    }

    private final void setupRecycler() {
        getBinding().rvPenaltyCable.setAdapter(getAdapter());
        // Mask 3 sets both default bits, so the two zeros are ignored and fetchList(1, 36) runs.
        getAdapter().addItems(PenaltyCableViewModel.fetchListWithDefaults(getViewModel(), 0, 0, 3, null));
    }

    private final void initListeners() {
        getBinding().btnClose.setOnClickListener(view -> onCloseClick(PenaltyCableDialog.this, view));
    }

    private static final void onCloseClick(PenaltyCableDialog penaltyCableDialog, View view) {
        Intrinsics.checkNotNullParameter(penaltyCableDialog, "this$0");
        penaltyCableDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = PenaltyCableBinding.inflate(layoutInflater, viewGroup, false);
        final ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Reading the lazy creates the view model here, before the list is built from it.
        getViewModel();
        setupRecycler();
        initListeners();
    }

    @Override
    protected int getDialogHeight() {
        final Dialog dialog = requireDialog();
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) windowManager =
                window.getWindowManager();
        else windowManager = null;
        // The display height is scaled by 0.8 and truncated, so a 2000-pixel display gives 1600.
        return (int) (StringUtils.getDisplayHeight(windowManager) * 0.8f);
    }

    private static final class ViewModelFactoryProvider extends Lambda implements
            Function0 {
        final PenaltyCableDialog dialog;

        ViewModelFactoryProvider(PenaltyCableDialog penaltyCableDialog) {
            super(0);
            this.dialog = penaltyCableDialog;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            // The arguments bundle becomes the default state, so the SavedStateHandle holds the
            // three values under the same keys newInstance used.
            return new PenaltyCableViewModel.Factory(this.dialog, this.dialog.getArguments());
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PenaltyCableDialog newInstance(MobileCarrier telecom,
                                                    CableData detailCable, PriceItem penalty) {
            final PenaltyCableDialog penaltyCableDialog = new PenaltyCableDialog();
            // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
            penaltyCableDialog.setArguments(androidx.core.os.BundleKt.bundleOf(TuplesKt.to(getTelecomKey(), telecom),
                    TuplesKt.to(getDetailCableKey(), detailCable),
                    TuplesKt.to(getPenaltyKey(), penalty)));
            return penaltyCableDialog;
        }

        public final String getTelecomKey() {
            return PenaltyCableDialog.KEY_TELECOM;
        }

        public final String getDetailCableKey() {
            return PenaltyCableDialog.KEY_DETAIL_CABLE;
        }

        public final String getPenaltyKey() {
            return PenaltyCableDialog.KEY_PENALTY;
        }

    }

    static {
        // Every key is prefixed with the Companion's class name. This block runs after the
        // Companion field, which is initialized earlier in the source, so getClass has an instance
        // to work on.
        TAG = Companion.getClass().getName();
        KEY_TELECOM = PenaltyCableDialog.TAG + "_PENALTY_CABLE_MONTHLY_TELECOM";
        KEY_DETAIL_CABLE = PenaltyCableDialog.TAG + "_PENALTY_CABLE_MONTHLY_DETAIL_CABLE";
        KEY_PENALTY = PenaltyCableDialog.TAG + "_PENALTY_CABLE_MONTHLY_PENALTY";
    }

}

/*
 * Shows a carrier choice dialog whose button set depends on a mobile-mode flag and reports the
 * pick through one OnChoiceListener, plus a recorder button gated by a virtual-device check and a
 * RECORD_AUDIO permission helper. Builder stores the flag in the arguments, onCreate reads it
 * back, and onViewCreated applies visibility and binds clicks on the binding made in onCreateView.
 * Direct buttons report at once, while Hello opens a second picker that answers through
 * ForwardingChoiceListener. The permission launcher, registered in the constructor, is shared with
 * a lazily built DetailTask that receives converted results and is re-armed in onResume.
 */
package choice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import app.benefit.MobileCarrier;
import binding.CableType;
import app.dialog.BaseDialogFragment;
import app.imageload.ViewExtensions;
import app.push.ContentSelectLogger;
import app.storage.RecordingManager;
import app.util.ToastHelper;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.dlg.TelecomChoiceView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import permission.DetailTask;
import permission.PermissionType;

public final class TelecomChoiceFragment extends BaseDialogFragment {
    /**
     * The Companion holds no state; fragments are configured through its nested Builder.
     */
    public static final Companion FACTORY = new Companion(null);
    private CableType binding;
    /**
     * Defaults to true and is overwritten in onCreate from the "isMobileMode" argument, so a fragment
     * built without arguments shows the mobile set.
     */
    private boolean isMobileMode = true;
    /**
     * Null until setOnChoiceListener runs, and until then onButtonClick and
     * ForwardingChoiceListener skip reporting; it lives only in this field, so a recreated
     * fragment starts without one.
     */
    private OnChoiceListener onChoiceListener;
    /**
     * Registered in the constructor because AndroidX requires activity-result registration before
     * the fragment is created; this one instance goes to the helper when it is built and again in
     * onResume.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Built once, on the first getTelecomHelper call (onResume makes one), by
     * TelecomHelperInitializer; Kotlin's default lazy is synchronized, so concurrent first calls
     * still share one DetailTask.
     */
    private final Lazy telecomHelper = LazyKt.lazy(new TelecomHelperInitializer(this));

    public TelecomChoiceFragment() {
        // Each result map from the system is converted to arrays and given to the helper by
        // handlePermissionResult.
        ActivityResultLauncher<String[]> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> handlePermissionResult(this, (Map) result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul\u2026    }.toIntArray())\n    }");
        this.permissionLauncher = registerForActivityResult;
    }

    /**
     * Static access to the private helper, used by the recorder click callback.
     */
    public static final DetailTask peekTelecomHelper(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.getTelecomHelper();
    }

    /**
     * Used by TelecomHelperInitializer to hand this launcher to the new helper.
     */
    public static final ActivityResultLauncher<String[]> getPermissionLauncher(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.permissionLauncher;
    }

    /**
     * binding is set in onCreateView and nulled in onDestroyView, so call this only between them.
     */
    private final CableType getBinding() {
        CableType cableType = this.binding;
        Intrinsics.checkNotNull(cableType);
        return cableType;
    }

    private final DetailTask getTelecomHelper() {
        return (DetailTask) this.telecomHelper.getValue();
    }

    /**
     * Eleven carrier containers share one listener that dispatches on view id in onButtonClick;
     * the recorder button instead gets a single-click callback that starts the device check.
     */
    private final void bindClickListeners() {
        CableType cableTypeBinding = getBinding();
        final TelecomChoiceFragment directReceiver = this;
        View.OnClickListener onClickListener = view -> onButtonClick(directReceiver, view);
        cableTypeBinding.clLoadingSkb.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingEtc.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingKt.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingLg.setOnClickListener(onClickListener);
        cableTypeBinding.clLoading7m.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingMm.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingUm.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingHello.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingHelloCable.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingSkt.setOnClickListener(onClickListener);
        cableTypeBinding.clLoadingSkylife.setOnClickListener(onClickListener);
        TelecomChoiceView telecomChoiceView = cableTypeBinding.btnTelecomChoiceRecorder;
        Intrinsics.checkNotNullExpressionValue(telecomChoiceView, "btnTelecomChoiceRecorder");

        // Runs the device check first and starts recording only when it passes
        final class RecorderClickCallback extends Lambda implements Function1 {
            RecorderClickCallback() {
                super(1);
            }

            private static final void postCheckResult(TelecomChoiceFragment this$0, boolean isVirtualDevice) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Posted to the main looper so applyCheckResult runs on the UI thread, whichever
                // thread the device check reports on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    applyCheckResult(isVirtualDevice, this$0);
                });
            }

            private static final void applyCheckResult(boolean isVirtualDevice, TelecomChoiceFragment this$0) {
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A true result shows a toast and never calls request(); only false goes on.
                if (isVirtualDevice) {
                    ToastHelper.showCentered(this$0.requireContext(), "\uac00\uc0c1\uae30\uae30\uc5d0\uc11c\ub294 \ub179\uc74c \uae30\ub2a5\uc744 \uc774\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                } else {
                    TelecomChoiceFragment.peekTelecomHelper(this$0).request();
                }
            }

            public final void invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The manager is looked up on each click with the fragment's context;
                // requireContext throws if the fragment is no longer attached.
                RecordingManager checker = RecordingManager.getInstance(TelecomChoiceFragment.this.requireContext());
                TelecomChoiceFragment fragment = TelecomChoiceFragment.this;
                checker.checkVirtualDevice(isVirtualDevice -> {
                    postCheckResult(fragment, isVirtualDevice);
                });
                // Logged right after the check is started, without waiting for the check's result.
                ContentSelectLogger.logSelectContent(TelecomChoiceFragment.this.requireContext(), "\ud1b5\uc2e0\uc0ac \uc120\ud0dd\ud31d\uc5c5 \ub179\uc74c\uae30 \ud074\ub9ad");
            }

            @Override
            public Object invoke(Object obj) {
                invoke((View) obj);
                return Unit.INSTANCE;
            }
        }
        ViewExtensions.setOnSingleClick(telecomChoiceView, new RecorderClickCallback());
    }

    private static final void onButtonClick(TelecomChoiceFragment this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Hello is handled before the switch because it needs a sub-carrier: the picker reports
        // both values later through ForwardingChoiceListener, and the return keeps this click from
        // also reporting now.
        if (v.getId() == R.id.cl_loading_hello) {
            MobileCarrier.showCarrierPicker(this$0.requireActivity(), MobileCarrier.Hello, new ForwardingChoiceListener(this$0));
            return;
        }
        // Stays null for an id with no case, and the listener is then still called with a null
        // telecom.
        MobileCarrier choiceValue = null;
        switch (v.getId()) {
            case R.id.cl_loading_7m:
                choiceValue = MobileCarrier.Telink;
                break;
            case R.id.cl_loading_hello_cable:
                choiceValue = MobileCarrier.Hello;
                break;
            case R.id.cl_loading_kt:
                choiceValue = MobileCarrier.KT;
                break;
            case R.id.cl_loading_lg:
                choiceValue = MobileCarrier.LG;
                break;
            case R.id.cl_loading_mm:
                choiceValue = MobileCarrier.MMobile;
                break;
            case R.id.cl_loading_skb:
                choiceValue = MobileCarrier.SKB;
                break;
            case R.id.cl_loading_skt:
                choiceValue = MobileCarrier.SKT;
                break;
            case R.id.cl_loading_skylife:
                choiceValue = MobileCarrier.Skylife;
                break;
            case R.id.cl_loading_um:
                choiceValue = MobileCarrier.UMobi;
                break;
        }
        OnChoiceListener onChoiceListener = this$0.onChoiceListener;
        if (onChoiceListener != null) {
            // Direct buttons pass null as the sub-carrier; only the Hello picker path can fill it.
            onChoiceListener.onChoice(this$0, choiceValue, null);
        }
    }

    private final void updateVisibility() {
        CableType binding = getBinding();
        // 4 is INVISIBLE (keeps its space), 0 VISIBLE and 8 GONE. Mobile mode shows 7M, MM, UM, Hello
        // and SKT and hides SKB, Hello cable and Skylife; otherwise it is the reverse, with
        // Skylife GONE. The spare button, KT and LG keep their layout visibility in both modes.
        if (isMobileMode) {
            binding.clLoadingSkb.setVisibility(View.INVISIBLE);
            binding.clLoadingHelloCable.setVisibility(View.INVISIBLE);
            binding.clLoading7m.setVisibility(View.VISIBLE);
            binding.clLoadingMm.setVisibility(View.VISIBLE);
            binding.clLoadingUm.setVisibility(View.VISIBLE);
            binding.clLoadingHello.setVisibility(View.VISIBLE);
            binding.clLoadingSkt.setVisibility(View.VISIBLE);
            binding.clLoadingSkb.setVisibility(View.INVISIBLE);
            binding.clLoadingHelloCable.setVisibility(View.INVISIBLE);
            binding.clLoadingSkylife.setVisibility(View.INVISIBLE);
            return;
        }
        binding.clLoading7m.setVisibility(View.INVISIBLE);
        binding.clLoadingMm.setVisibility(View.INVISIBLE);
        binding.clLoadingUm.setVisibility(View.INVISIBLE);
        binding.clLoadingHello.setVisibility(View.INVISIBLE);
        binding.clLoadingSkt.setVisibility(View.INVISIBLE);
        binding.clLoadingSkb.setVisibility(View.VISIBLE);
        binding.clLoadingHelloCable.setVisibility(View.VISIBLE);
        binding.clLoadingSkylife.setVisibility(View.GONE);
    }

    /**
     * Pairs names with results by position, so it relies on keySet and values walking the map in
     * the same order. Each Boolean becomes 0 or -1, the PackageManager granted and denied values;
     * e.g. {RECORD_AUDIO=false} becomes [RECORD_AUDIO] and [-1] for onRequestPermissionsResult.
     */
    private static final void handlePermissionResult(TelecomChoiceFragment this$0, Map permissions) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DetailTask telecomHelper = this$0.getTelecomHelper();
        String[] keyArray = (String[]) permissions.keySet().toArray(new String[0]);
        Iterable values = permissions.values();
        // Presizes the list to the number of values, or 10 when the iterable is not a Collection.
        Collection results = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            boolean isGranted = ((Boolean) it.next()).booleanValue();
            results.add(isGranted ? 0 : -1);
        }
        telecomHelper.onRequestPermissionsResult(keyArray, CollectionsKt.toIntArray(results));
    }

    /**
     * Read by ForwardingChoiceListener when a picker result comes back, so it sees whichever
     * listener is set at that moment.
     */
    public static final OnChoiceListener peekOnChoiceListener(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.onChoiceListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it; the binding stays set until onDestroyView.
        this.binding = CableType.inflate(inflater, container, false);
        ConstraintLayout rootLayout = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(rootLayout, "binding.root");
        return rootLayout;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so the fragment, which can outlive its view, keeps no views
        // afterwards; getBinding would throw from here on.
        this.binding = null;
        super.onDestroyView();
    }

    /**
     * Replaces any earlier listener, since only one is kept; a null argument fails the Kotlin null
     * check and throws.
     */
    public final void setOnChoiceListener(OnChoiceListener onChoice) {
        Intrinsics.checkNotNullParameter(onChoice, "onChoice");
        this.onChoiceListener = onChoice;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the helper is waiting, it gets setForceRequest(false) and this launcher again as at
        // creation, plus setRetry(false), and request() runs again.
        if (getTelecomHelper().isWaiting()) {
            getTelecomHelper().setRetry(false);
            getTelecomHelper().setForceRequest(false);
            getTelecomHelper().setLauncher(this.permissionLauncher);
            getTelecomHelper().request();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both calls read getBinding, so they must come after onCreateView; the visibility uses
        // isMobileMode, which onCreate has already set.
        updateVisibility();
        bindClickListeners();
    }

    @Override
    public int getTheme() {
        return R.style.AppBaseTheme;
    }

    @Override
    // app.dialog.BaseDialogFragment
    protected int getDialogWidth() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT; the height below returns the
        // same.
        return -1;
    }

    @Override
    // app.dialog.BaseDialogFragment
    protected int getDialogHeight() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle t = getArguments();
        // A non-null bundle without the key yields false from getBoolean, so such arguments select
        // non-mobile mode, while no arguments at all keep mobile mode; Builder always writes the
        // key.
        this.isMobileMode = t != null ? t.getBoolean("isMobileMode") : true;
    }

    /**
     * telecom is null when the clicked id has no case; subTelecom is null for direct buttons and
     * comes from the picker for Hello.
     */
    public interface OnChoiceListener {
        void onChoice(DialogFragment fragment, MobileCarrier telecom, MobileCarrier subTelecom);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * mobileMode starts true, matching the fragment's own default, so build() without
         * setMobileMode yields the mobile set.
         */
        public static final class Builder {
            private boolean mobileMode = true;

            /**
             * The flag travels as the "isMobileMode" argument that onCreate reads back.
             */
            public final TelecomChoiceFragment build() {
                TelecomChoiceFragment fragment = new TelecomChoiceFragment();
                fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("isMobileMode", Boolean.valueOf(this.mobileMode))));
                return fragment;
            }

            /**
             * Affects only fragments built after the call, since build copies the value into a
             * fresh argument bundle.
             */
            public final void setMobileMode(boolean mobileMode) {
                this.mobileMode = mobileMode;
            }
        }
    }

    /**
     * Keeps the owning fragment so the lazy can build the helper on first access, when the
     * constructor has already assigned the launcher.
     */
    private static final class TelecomHelperInitializer extends Lambda implements Function0 {
        private final TelecomChoiceFragment owner;

        TelecomHelperInitializer(TelecomChoiceFragment fragment) {
            super(0);
            this.owner = fragment;
        }

        @Override
        public DetailTask invoke() {
            // Helper for RECORD_AUDIO, wired to this fragment's launcher and a PermissionCallback;
            // auto-finish, guide and forced request start off.
            DetailTask detailTask = new DetailTask(owner);
            TelecomChoiceFragment fragment = owner;
            detailTask.setAutoFinish(false);
            detailTask.setShowGuide(false);
            detailTask.setForceRequest(false);
            detailTask.setPermission(PermissionType.RECORD_AUDIO);
            detailTask.setLauncher(TelecomChoiceFragment.getPermissionLauncher(fragment));
            // The callback gets this same detailTask so onRequestPermissions can hand raw results
            // back to it.
            detailTask.setListener(new PermissionCallback(fragment, detailTask));
            return detailTask;
        }
    }
}

package choice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.d_2;
import androidx.fragment.app.e_2;

import app.benefit.MobileCarrier;
import binding.CableType;
import app.dialog.BaseDialogFragment;
import app.imageload.ViewExtensions;
import app.push.ContentSelectLogger;
import storage.StorageChecker;
import app.util.ToastHelper;

import app.core.monkeysphone.R;
import sjw.core.monkeysphone.dlg.TelecomChoiceView;

import a7.a_2;
import a7.l_2;

import b7.r_2;
import b7.s_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import o6.g0_2;
import o6.j_2;
import o6.k_2;
import o6.v_2;

import p6.m_2;

import permission.DetailTask;
import permission.PermissionType;

/**
 * Dialog fragment for picking a MobileCarrier. isMobileMode, read from the arguments, decides
 * which carrier buttons show. The recorder button runs a device check before going on.
 */
public final class TelecomChoiceFragment extends BaseDialogFragment {
    public static final Companion FACTORY = new Companion(null);
    private CableType binding;
    /**
     * Defaults to true and is overwritten in z0 from the "isMobileMode" argument, so a fragment
     * built without arguments shows the mobile set.
     */
    private boolean isMobileMode = true;
    private OnChoiceListener onChoiceListener;
    private final androidx.activity.result.c_2 permissionLauncher;
    private final j_2 telecomHelper = k_2.a(new TelecomHelperInitializer(this));

    public TelecomChoiceFragment() {
        // Registered in the constructor so this final launcher exists before any lifecycle
        // callback or the helper reads it. The result arrives as a Map of permission to a granted
        // flag.
        androidx.activity.result.c_2 registerForActivityResult = z1(new b.b_2(), result -> handlePermissionResult(this, (Map) result));
        r_2.e(registerForActivityResult, "registerForActivityResul\u2026    }.toIntArray())\n    }");
        this.permissionLauncher = registerForActivityResult;
    }

    /**
     * These static accessors let nested and sibling classes reach private state.
     */
    public static final DetailTask peekTelecomHelper(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.getTelecomHelper();
    }

    public static final androidx.activity.result.c_2 getPermissionLauncher(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.permissionLauncher;
    }

    /**
     * binding is set in onCreateView and nulled in G0, so call this only between them.
     */
    private final CableType getBinding() {
        CableType cableType = this.binding;
        r_2.c(cableType);
        return cableType;
    }

    private final DetailTask getTelecomHelper() {
        return (DetailTask) this.telecomHelper.getValue();
    }

    /**
     * One listener serves every carrier button, and onButtonClick tells them apart by view id. The
     * recorder button uses setOnSingleClick with its own callback instead.
     */
    private final void bindClickListeners() {
        CableType cableTypeBinding = getBinding();
        final TelecomChoiceFragment directReceiver = this;
        View.OnClickListener onClickListener = view -> onButtonClick(directReceiver, view);
        cableTypeBinding.i.setOnClickListener(onClickListener);
        cableTypeBinding.j.setOnClickListener(onClickListener);
        cableTypeBinding.f.setOnClickListener(onClickListener);
        cableTypeBinding.g.setOnClickListener(onClickListener);
        cableTypeBinding.c.setOnClickListener(onClickListener);
        cableTypeBinding.h.setOnClickListener(onClickListener);
        cableTypeBinding.m.setOnClickListener(onClickListener);
        cableTypeBinding.d.setOnClickListener(onClickListener);
        cableTypeBinding.e.setOnClickListener(onClickListener);
        cableTypeBinding.k.setOnClickListener(onClickListener);
        cableTypeBinding.l.setOnClickListener(onClickListener);
        TelecomChoiceView telecomChoiceView = cableTypeBinding.b;
        r_2.e(telecomChoiceView, "btnTelecomChoiceRecorder");

        // Runs the device check first and starts recording only when it passes
        final class RecorderClickCallback extends s_2 implements l_2 {
            RecorderClickCallback() {
                super(1);
            }

            private static final void postCheckResult(TelecomChoiceFragment this$0, boolean z) {
                r_2.f(this$0, "this$0");
                // Posted to the main looper so applyCheckResult runs on the UI thread, whichever
                // thread o() reports on.
                new Handler(Looper.getMainLooper()).post(() -> {
                    applyCheckResult(z, this$0);
                });
            }

            private static final void applyCheckResult(boolean z, TelecomChoiceFragment this$0) {
                r_2.f(this$0, "this$0");
                // A true result shows a toast and never calls y(); only false goes on.
                if (z) {
                    ToastHelper.showCentered(this$0.D1(), "\uac00\uc0c1\uae30\uae30\uc5d0\uc11c\ub294 \ub179\uc74c \uae30\ub2a5\uc744 \uc774\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                } else {
                    TelecomChoiceFragment.peekTelecomHelper(this$0).y();
                }
            }

            public final void invoke(View it) {
                r_2.f(it, "it");
                StorageChecker checker = StorageChecker.t(TelecomChoiceFragment.this.D1());
                TelecomChoiceFragment fragment = TelecomChoiceFragment.this;
                checker.o(z -> {
                    postCheckResult(fragment, z);
                });
                // Logged right after o() is called, without waiting for the check's result.
                ContentSelectLogger.logSelectContent(TelecomChoiceFragment.this.D1(), "\ud1b5\uc2e0\uc0ac \uc120\ud0dd\ud31d\uc5c5 \ub179\uc74c\uae30 \ud074\ub9ad");
            }

            @Override
            public Object m(Object obj) {
                invoke((View) obj);
                return g0_2.a;
            }
        }
        ViewExtensions.setOnSingleClick(telecomChoiceView, new RecorderClickCallback());
    }

    private static final void onButtonClick(TelecomChoiceFragment this$0, View v) {
        r_2.f(this$0, "this$0");
        // This id opens the carrier picker instead of reporting a choice. The picker's answer
        // comes back through ForwardingChoiceListener to whatever listener is set by then.
        if (v.getId() == R.id.cl_loading_hello) {
            MobileCarrier.showCarrierPicker(this$0.B1(), MobileCarrier.Hello, new ForwardingChoiceListener(this$0));
            return;
        }
        // An id not in the switch leaves this null, and the listener is still called with null.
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
            // The second carrier is always null on this path.
            onChoiceListener.onChoice(this$0, choiceValue, null);
        }
    }

    private final void updateVisibility() {
        CableType binding = getBinding();
        // 4 is INVISIBLE (keeps its space), 0 VISIBLE and 8 GONE. Mobile mode shows c, h, m, d, k
        // and hides i, e, l; otherwise it is the reverse, with l GONE. j, f and g keep their
        // layout visibility in both modes.
        if (isMobileMode) {
            binding.i.setVisibility(4);
            binding.e.setVisibility(4);
            binding.c.setVisibility(0);
            binding.h.setVisibility(0);
            binding.m.setVisibility(0);
            binding.d.setVisibility(0);
            binding.k.setVisibility(0);
            binding.i.setVisibility(4);
            binding.e.setVisibility(4);
            binding.l.setVisibility(4);
            return;
        }
        binding.c.setVisibility(4);
        binding.h.setVisibility(4);
        binding.m.setVisibility(4);
        binding.d.setVisibility(4);
        binding.k.setVisibility(4);
        binding.i.setVisibility(0);
        binding.e.setVisibility(0);
        binding.l.setVisibility(8);
    }

    private static final void handlePermissionResult(TelecomChoiceFragment this$0, Map permissions) {
        r_2.f(this$0, "this$0");
        DetailTask telecomHelper = this$0.getTelecomHelper();
        // Relies on keySet() and values() of one map iterating in the same order, so each result
        // lines up with its key. Granted becomes 0 and denied -1, the PackageManager grant codes;
        // one denied permission gives [-1].
        String[] keyArray = (String[]) permissions.keySet().toArray(new String[0]);
        Iterable values = permissions.values();
        Collection results = new ArrayList(m_2.r(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            boolean isGranted = ((Boolean) it.next()).booleanValue();
            results.add(isGranted ? 0 : -1);
        }
        telecomHelper.p(keyArray, m_2.d0(results));
    }

    public static final OnChoiceListener peekOnChoiceListener(TelecomChoiceFragment telecomChoiceFragment) {
        return telecomChoiceFragment.onChoiceListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        r_2.f(inflater, "inflater");
        this.binding = CableType.d(inflater, container, false);
        ConstraintLayout rootLayout = getBinding().a();
        r_2.e(rootLayout, "binding.root");
        return rootLayout;
    }

    @Override
    public void G0() {
        this.binding = null;
        super.G0();
    }

    public final void setOnChoiceListener(OnChoiceListener onChoice) {
        r_2.f(onChoice, "onChoice");
        this.onChoiceListener = onChoice;
    }

    @Override
    public void U0() {
        super.U0();
        // When i() is true, the helper gets x(false) and this launcher again as at creation, plus
        // r(false), and y() runs again.
        if (getTelecomHelper().i()) {
            getTelecomHelper().r(false);
            getTelecomHelper().x(false);
            getTelecomHelper().u(this.permissionLauncher);
            getTelecomHelper().y();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        r_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both steps need the binding made in onCreateView.
        updateVisibility();
        bindClickListeners();
    }

    @Override
    public int c2() {
        return R.style.AppBaseTheme;
    }

    @Override
    // app.dialog.BaseDialogFragment
    protected int getDialogWidth() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    // app.dialog.BaseDialogFragment
    protected int getDialogHeight() {
        return -1;
    }

    @Override
    public void z0(Bundle savedInstanceState) {
        super.z0(savedInstanceState);
        Bundle t = t();
        // No arguments means mobile mode, matching the field and Builder defaults.
        this.isMobileMode = t != null ? t.getBoolean("isMobileMode") : true;
    }

    public interface OnChoiceListener {
        void onChoice(e_2 fragment, MobileCarrier mobileCarrier, MobileCarrier mobileCarrier2);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(b7.j_2 $constructor_marker) {
            this();
        }

        public static final class Builder {
            private boolean mobileMode = true;

            /**
             * The flag travels as the "isMobileMode" argument that z0 reads back.
             */
            public final TelecomChoiceFragment build() {
                TelecomChoiceFragment fragment = new TelecomChoiceFragment();
                fragment.J1(d_2.a(v_2.a("isMobileMode", Boolean.valueOf(this.mobileMode))));
                return fragment;
            }

            public final void setMobileMode(boolean z) {
                this.mobileMode = z;
            }
        }
    }

    private static final class TelecomHelperInitializer extends s_2 implements a_2 {
        private final TelecomChoiceFragment owner;

        TelecomHelperInitializer(TelecomChoiceFragment fragment) {
            super(0);
            this.owner = fragment;
        }

        @Override
        public DetailTask a() {
            // Helper for RECORD_AUDIO, wired to this fragment's launcher and a PermissionCallback;
            // t, s and x start false.
            DetailTask detailTask = new DetailTask(owner);
            TelecomChoiceFragment fragment = owner;
            detailTask.t(false);
            detailTask.s(false);
            detailTask.x(false);
            detailTask.w(PermissionType.RECORD_AUDIO);
            detailTask.u(TelecomChoiceFragment.getPermissionLauncher(fragment));
            detailTask.v(new PermissionCallback(fragment, detailTask));
            return detailTask;
        }
    }
}

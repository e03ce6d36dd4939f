/*
 * Keeps the carrier, detail cable data and price item that PenaltyCableDialog put in its
 * arguments, and turns them into penalty rows for the dialog's list. The Factory builds it with a
 * SavedStateHandle seeded from those arguments. fetchList delegates to
 * PenaltyRepository.buildPenaltyList when detail cable data is present.
 */
package app.penalty;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.benefit.PriceItem;
import app.benefit.MobileCarrier;
import app.calculation.PenaltyRepository;
import penalty.PenaltyData;
import app.plan2.CableData;

import java.util.ArrayList;
import java.util.List;


public final class PenaltyCableViewModel extends ViewModel {

    public static final Companion Companion = new Companion(null);
    private MobileCarrier telecom;
    private CableData detailCable;
    private PriceItem penalty;

    public PenaltyCableViewModel(SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        final PenaltyCableDialog.Companion companion = PenaltyCableDialog.Companion;
        // Each value is null when its key is missing from the handle.
        telecom = (MobileCarrier) savedStateHandle.get(companion.getTelecomKey());
        detailCable = (CableData) savedStateHandle.get(companion.getDetailCableKey());
        penalty = (PriceItem) savedStateHandle.get(companion.getPenaltyKey());
    }

    // Uses 1 and 36 for the arguments whose bit is set in mask
    public static List fetchListWithDefaults(PenaltyCableViewModel viewModel, int totalNum, int startMonth, int mask, Object marker) {
        // Mask 3 gives fetchList(1, 36), while mask 2 keeps totalNum and uses 36; the marker is
        // ignored.
        return viewModel.fetchList((mask & 1) != 0 ? 1 : totalNum, (mask & 2) != 0 ? 36 : startMonth);
    }

    public final List fetchList(int totalNum, int startMonth) {
        final CableData cartState = detailCable;
        if (cartState != null) {
            return PenaltyRepository.buildPenaltyList(cartState, penalty, totalNum, startMonth,
                    telecom, 0, 0, 0, 0, new ArrayList());
        }
        // Without detail cable data, the list holds a single row built from zeros, so the dialog
        // still shows one entry.
        return kotlin.collections.CollectionsKt.listOf(new PenaltyData[]{new PenaltyData(0, 0, 0, 0, 0)});
    }

    public static final class Factory extends androidx.lifecycle.AbstractSavedStateViewModelFactory {
        public Factory(SavedStateRegistryOwner owner, Bundle bundle) {
            super(owner, bundle);
            Intrinsics.checkNotNullParameter(owner, "owner");
        }

        @Override
        protected ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            Intrinsics.checkNotNullParameter(handle, "handle");
            // The key and model class are only null-checked; this factory always builds a
            // PenaltyCableViewModel from the handle.
            return new PenaltyCableViewModel(handle);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

}

/*
 * Bottom-sheet dialog that lets the user pick one of four contact categories. Its view model is
 * resolved through the hosting activity's store and factory, so it is the same ContactViewModel
 * instance the activity gets from that store, and a choice made here is visible there.
 * setupContent wires each option text to a single-click handler that stores the matching
 * ContactType and then closes the dialog.
 */
package contact.support;

import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.ContactTypeBottomSheetBinding;
import app.dialog2.BindingDialogBase;
import app.imageload.ViewExtensions;

import sjw.core.monkeysphone.screen.contact.ContactViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ContactTypeBottomSheetFragment extends BindingDialogBase {

    /**
     * Created on the first getViewModel call. The store, extras and factory providers all call
     * requireActivity(), so the view model must not be read before the fragment is attached.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ContactViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));

    /**
     * Static bridge that the anonymous click handlers use to reach the private getViewModel.
     */
    public static final ContactViewModel viewModelOf(ContactTypeBottomSheetFragment fragment) {
        return fragment.getViewModel();
    }

    private ContactViewModel getViewModel() {
        return (ContactViewModel) viewModel.getValue();
    }

    /**
     * Gives the base constructor InflateBindingFunction.instance, whose invoke inflates
     * ContactTypeBottomSheetBinding.
     */
    public ContactTypeBottomSheetFragment() {
        super(InflateBindingFunction.instance);
    }


    @Override
    public void setupContent() {

        // The binding is cast from the base getter, and all four option views below come from it.
        final ContactTypeBottomSheetBinding binding = (ContactTypeBottomSheetBinding) getBinding();

        // Each of the four handlers works the same way: invoke casts the view, records the
        // category and returns Unit.INSTANCE as Function1 requires. The category is set before
        // dismiss, so the choice is stored before the dialog goes away.
        ViewExtensions.setOnSingleClick(binding.paymentText, new Function1() {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it){
                // A null view throws here, before any category is written.
                Intrinsics.checkNotNullParameter(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.PAYMENT);
                dismiss();
            }
        });

        ViewExtensions.setOnSingleClick(binding.errorText, new Function1() {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it){
                Intrinsics.checkNotNullParameter(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.ERROR);
                dismiss();
            }
        });

        ViewExtensions.setOnSingleClick(binding.askText, new Function1() {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it){
                Intrinsics.checkNotNullParameter(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.ASK);
                dismiss();
            }
        });

        ViewExtensions.setOnSingleClick(binding.suggestText, new Function1() {
            @Override
            public Object invoke(Object o) {
                onClick((View) o);
                return Unit.INSTANCE;
            }

            public final void onClick(View it){
                Intrinsics.checkNotNullParameter(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.SUGGEST);
                dismiss();
            }
        });
    }

    @Override
    protected float getWidthRatio() {
        return 0.55f;
    }
}

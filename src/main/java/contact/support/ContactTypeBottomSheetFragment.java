package contact.support;

import android.view.View;

import androidx.fragment.app.j0_2;

import app.ui.binding.ContactTypeBottomSheetBinding;
import app.dialog2.BindingDialogBase;
import app.imageload.ViewExtensions;

import sjw.core.monkeysphone.screen.contact.ContactViewModel;

import b7.b0_2;
import b7.r_2;

import o6.g0_2;
import o6.j_2;

/**
 * Bottom sheet for picking an inquiry type. The choice is written into ContactViewModel rather
 * than returned to the caller.
 */
public final class ContactTypeBottomSheetFragment extends BindingDialogBase {

    /**
     * The view model is resolved through the store, extras and factory providers, all built from
     * this fragment. Passing null as the producer makes CreationExtrasProvider always use its
     * fallback extras.
     */
    private final j_2 viewModel = j0_2.b(this, b0_2.b(ContactViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));

    public static final ContactViewModel viewModelOf(ContactTypeBottomSheetFragment fragment) {
        return fragment.getViewModel();
    }

    private ContactViewModel getViewModel() {
        return (ContactViewModel) viewModel.getValue();
    }

    public ContactTypeBottomSheetFragment() {
        super(InflateBindingFunction.instance);
    }


    @Override
    public void setupContent() {

        final ContactTypeBottomSheetBinding binding = (ContactTypeBottomSheetBinding) getBinding();

        ViewExtensions.setClickListener(binding.tvContactTypePayment, new a7.l_2() {
            @Override
            public Object m(Object o) {
                onClick((View) o);
                return g0_2.a;
            }

            public final void onClick(View it){
                r_2.f(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.PAYMENT);
                Y1();
            }
        });

        ViewExtensions.setClickListener(binding.tvContactTypeError, new a7.l_2() {
            @Override
            public Object m(Object o) {
                onClick((View) o);
                return g0_2.a;
            }

            public final void onClick(View it){
                r_2.f(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.ERROR);
                Y1();
            }
        });

        ViewExtensions.setClickListener(binding.tvContactTypeAsk, new a7.l_2() {
            @Override
            public Object m(Object o) {
                onClick((View) o);
                return g0_2.a;
            }

            public final void onClick(View it){
                r_2.f(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.ASK);
                Y1();
            }
        });

        ViewExtensions.setClickListener(binding.tvContactTypeSuggest, new a7.l_2() {
            @Override
            public Object m(Object o) {
                onClick((View) o);
                return g0_2.a;
            }

            public final void onClick(View it){
                r_2.f(it, "it");
                viewModelOf(ContactTypeBottomSheetFragment.this).setContactType(ContactType.SUGGEST);
                Y1();
            }
        });
    }

    @Override
    protected float getWidthRatio() {
        // The ratio is applied to the width the base class measures against, e.g. 0.55 × 1000 px =
        // 550 px.
        return 0.55f;
    }
}

/*
 * Inflates every listed view binding with a themed inflater and walks its public fields by
 * reflection. A failure names the binding and field path when the root or any bound view is null.
 * Each binding class is inflated once per public static method whose first parameter is a
 * LayoutInflater. Nested bindings from included layouts are checked recursively under a dotted
 * path.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import app.core.monkeysphone.R;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each screen's main layout inflates through its binding, and every view it binds is found. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {
    /**
     * Adding a binding class here is enough to cover it, because its inflate methods are found by
     * reflection. A class with no static method taking a LayoutInflater first is passed over with
     * nothing asserted.
     */
    private static final Class<?>[] SCREENS = {
        ActContactBinding.class, ActNoticeBinding.class, ActivitySettingBinding.class,
        AdditionalDiscountDialogBinding.class, ContactTypeBottomSheetBinding.class,
        DanmalReservatDialogBinding.class, DlgCashReceiptBinding.class, DlgDanmalSpecBinding.class,
        DlgDorrevelListBinding.class, DlgNoticeDetailBinding.class, DlgPresetSortBinding.class, DlgPrintBinding.class,
        DlgPrintConsultingBinding.class, DlgRecorderSaveBinding.class, DlgStandardYogumBinding.class,
        FrgCalendarBinding.class, FrgGongsiDetailBinding.class, FrgGongsiGijunBinding.class,
        GuidebookPrintDialogBinding.class, RecorderNoticeConfirmBinding.class, RecorderPlayerDialogBinding.class,
        SubyogumDialogBinding.class, DlgCardListBinding.class, GongsiHistoryBinding.class, GuidebookDialogBinding.class,
        PreviewDialogBinding.class, DlgServerNoticeBinding.class, ActMainBinding.class, DlgRecorderMenuBinding.class,
        DialogCableChoiceIotBinding.class, DlgGongsiSimpleBinding.class, DlgLoadListBinding.class,
        FragmentPurchaseConfirmBinding.class, LoginCodeReissueDialogBinding.class, QuadeRioBinding.class,
    };

    @Test
    public void everyScreenInflatesWithAllItsViews() throws Exception {
        // The application is wrapped in AppTheme so that layouts resolving theme attributes
        // inflate as they would inside the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> screen : SCREENS) {
            // getMethods lists public methods only, inherited ones included.
            for (Method inflate : screen.getMethods()) {   // inflate(inflater[, parent, attach]) or inflateWithParent
                // Skips instance methods such as getRoot, methods with no parameters, and any
                // method whose first parameter is not a LayoutInflater.
                if (!Modifier.isStatic(inflate.getModifiers()) || inflate.getParameterCount() == 0
                        || inflate.getParameterTypes()[0] != LayoutInflater.class) continue;
                // A one-argument form gets only the inflater. Any longer form gets a null parent
                // and attach false, so the view is inflated without being added to a parent.
                assertAllBound(screen.getSimpleName(), inflate.getParameterCount() == 1
                        ? inflate.invoke(null, inflater) : inflate.invoke(null, inflater, null, false));
            }
        }
    }

    /**
     * path starts as the binding's simple name and grows one field per nesting level, for example
     * Outer.include.child, so a failure points at the exact missing view.
     */
    private static void assertAllBound(String path, Object binding) throws IllegalAccessException {
        assertNotNull(path, ((ViewBinding) binding).getRoot());
        // getFields returns public fields only, which is where generated bindings expose their
        // views.
        for (Field f : binding.getClass().getFields()) {
            // Static fields belong to no inflated instance, so they are skipped.
            if (Modifier.isStatic(f.getModifiers())) continue;
            Object view = f.get(binding);
            assertNotNull(path + "." + f.getName(), view);
            // A field from an included layout is itself a binding, so its own views are checked
            // under the longer path.
            if (view instanceof ViewBinding) assertAllBound(path + "." + f.getName(), view);
        }
    }
}

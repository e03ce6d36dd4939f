package app.ui.binding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import app.core.monkeysphone.R;
import java.lang.reflect.Field;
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
    private static final Class<?>[] SCREENS = {
        ActContactBinding.class, ActNoticeBinding.class, ActivitySettingBinding.class,
        AdditionalDiscountDialogBinding.class, ContactTypeBottomSheetBinding.class,
        DanmalReservatDialogBinding.class,
    };

    @Test
    public void everyScreenInflatesWithAllItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> screen : SCREENS) {
            Object binding = screen.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, null, false);
            assertAllBound(screen.getSimpleName(), binding);
        }
    }

    private static void assertAllBound(String path, Object binding) throws IllegalAccessException {
        assertNotNull(path, ((ViewBinding) binding).getRoot());
        for (Field f : binding.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Object view = f.get(binding);
            assertNotNull(path + "." + f.getName(), view);
            if (view instanceof ViewBinding) assertAllBound(path + "." + f.getName(), view);
        }
    }
}

/*
 * A single shared, stateless listener that flips a view's selected state on each tap; on the
 * auto-login text, that state decides whether login is saved as automatic.
 */
package sjw.core.monkeysphone.screen.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PreviewToggleListener extends Lambda implements Function1 {
    public static final PreviewToggleListener INSTANCE = new PreviewToggleListener();

    PreviewToggleListener() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        View it = (View) o;
        it.setSelected(!it.isSelected());
        return Unit.INSTANCE;
    }
}

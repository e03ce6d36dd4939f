package app.core.monkeysphone;

import dagger.hilt.android.internal.managers.b_2;

/**
 * Abstract, so inject and the other interface methods are left to subclasses.
 */
public abstract class InjectableBaseActivity
        implements
        b_2.b_3,
        l6.a_2,
        ApplicationInjector {
}

package app.core.monkeysphone;

/**
 * Abstract, so every listed interface is implemented by concrete subclasses.
 */
public abstract class BaseHiltService
        implements
        g6.b_2,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.b_2.d_2,
        l6.a_2 {
}

package app.core.monkeysphone;

import contact.support.ContactActivityListener;

/**
 * Abstract, so every listed interface is implemented by concrete subclasses.
 */
public abstract class BaseHiltActivity
        implements
        g6.a_2,
        j6.a_2.a_3,
        l6.a_2,
        ContactActivityListener {
}

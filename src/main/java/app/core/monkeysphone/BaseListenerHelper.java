package app.core.monkeysphone;

import j6.d_2;

public abstract class BaseListenerHelper
        implements
        g6.c_2,
        d_2.b_2,
        l6.a_2 {
}

package contact.support;

import android.content.Context;

import androidx.core.content.res.h_2;

import a7.a_2;

import b7.s_2;

import app.core.monkeysphone.R;

final class DividerColorProvider extends s_2 implements a_2 {
    final Context context;

    DividerColorProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Integer a() {
        // Resolves white with a null theme and returns it boxed as an Integer.
        return h_2.d(this.context.getResources(), R.color.white, null);
    }
}

package app.core.monkeysphone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.e0_2;

import join.TermsFragment;

/**
 * Shows TermsFragment in fl_container with normal terms not first.
 */
public class ActTerms extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_terms);

        TermsFragment fragment = new TermsFragment();
        fragment.setNormalTermsFirst(false);
        e0_2 transaction = f0().o();
        transaction.p(R.id.fl_container, fragment);
        transaction.g();

    }
}

/*
 * Shows TermsFragment in the fl_container of act_terms with setNormalTermsFirst(false), using a
 * single replace transaction.
 */
package app.core.monkeysphone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import join.TermsFragment;

public class ActTerms extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_terms);

        TermsFragment fragment = new TermsFragment();
        fragment.setNormalTermsFirst(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, fragment);
        transaction.commit();

    }
}

/*
 * Base fragment whose subclasses must supply a title string through getTitle.
 */
package app.printform;

import androidx.fragment.app.Fragment;

public abstract class TitledFragment extends Fragment {

    public abstract String getTitle();

}

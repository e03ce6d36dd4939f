package app.core.monkeysphone;

import android.os.Bundle;

/**
 * A compare screen whose slots can be handed on: saveState() holds its own slots, and
 * buildResultExtras(target) the extras that the screen of class name target opens with.
 */
public interface PrintableScreen {
    Bundle saveState();

    Bundle buildResultExtras(String targetActivity);
}

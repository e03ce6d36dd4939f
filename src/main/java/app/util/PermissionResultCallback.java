package app.util;

import androidx.fragment.app.DialogFragment;

/**
 * Called with a DialogFragment instance and the array of permission names the result applies to.
 */
public interface PermissionResultCallback {
    void onPermissionsResult(DialogFragment fragment, String [] permission);
}

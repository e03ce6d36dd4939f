package app.util;

import androidx.fragment.app.e_2;

/**
 * Called with an e_2 instance and the array of permission names the result applies to.
 */
public interface PermissionResultCallback {
    void onPermissionsResult(e_2 fragment, String [] permission);
}

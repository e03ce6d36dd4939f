package permission;

import android.Manifest;

/**
 * The runtime permissions a screen's DetailTask asks for, each with the platform permissions it
 * stands for.
 */
public enum PermissionType {
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO);

    private final String[] permissions;

    PermissionType(String... permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }
}

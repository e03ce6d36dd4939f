/*
 * Routes the permission helper's callbacks for the choice fragment: raw results go back to the
 * same DetailTask, a grant needs nothing here, and a denial shows a ConfirmFragment in the
 * fragment's parent manager.
 */
package choice;

import app.player.ConfirmFragment;

import permission.DetailTask;

public final class PermissionCallback implements DetailTask.VoiceInputListener {
    final TelecomChoiceFragment fragment;
    final DetailTask task;

    PermissionCallback(TelecomChoiceFragment fragment, DetailTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onRequestPermissions(String[] permissions, int[] results) {
        task.onPermissionResult(permissions, results);
    }

    @Override
    public void onDenied() {
        // The tag lookup skips showing when a ConfirmFragment with that tag is already in the
        // parent manager, so repeated denials do not stack dialogs.
        if (fragment.getParentFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName()) != null) {
            return;
        }

        ConfirmFragment confirmFragment = new ConfirmFragment();
        confirmFragment.show(fragment.getParentFragmentManager(), ConfirmFragment.class.getSimpleName());
    }
}

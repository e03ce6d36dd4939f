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
    public void K() {

    }

    @Override
    public void p(String[] permissions, int[] results) {
        // Results go back to the same task this callback was built with.
        task.e(permissions, results);
    }

    @Override
    public void x() {
        // The lookup and the show use the same tag, so a ConfirmFragment already present under it
        // stops a second one.
        if (fragment.P().i0(ConfirmFragment.class.getSimpleName()) != null) {
            return;
        }

        ConfirmFragment confirmFragment = new ConfirmFragment(null, 1, null);
        confirmFragment.n2(fragment.P(), ConfirmFragment.class.getSimpleName());
    }
}

package app.player;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import app.util.BasicDialog;

/**
 * Shown when the recording permission was refused: it tells that the recorder needs it and opens
 * the app's settings screen, where it can be allowed.
 */
public class ConfirmFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BasicDialog(requireContext())
                .setContent("녹음 기능을 이용하려면 마이크 권한이 필요합니다.\n설정에서 권한을 허용해주세요.")
                .setOkButton("설정", v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().getPackageName(), null))))
                .setCancelButton("닫기", null);
    }
}

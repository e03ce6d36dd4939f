package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.core.monkeysphone.R;

/**
 * One shared toast for the whole app: a message posted while another is showing replaces it, and
 * the old text is carried over when it is different.
 */
public abstract class ToastHelper {
    public static Toast currentToast;
    /**
     * currentToastVisible is read by the caller before posting, so it reflects the toast state at
     * post time, not when this runs.
     */
    private static void showToastInternal(boolean currentToastVisible, String text, Context context, int duration, int gravity, int yOffset) {
        StringBuilder toastText = new StringBuilder();

        if (currentToastVisible) {
            // 현재 토스트가 화면에 표시되고 있을 경우 기존 텍스트 + 추가할 텍스트를 연결할지 판단
            String existingText = ((TextView) currentToast.getView().findViewById(R.id.tv_test_toast)).getText().toString(); // 현재 토스트 텍스트 가져오기

            // 기존 텍스트가 추가하려는 텍스트와 다르고, 현재 텍스트에 새 텍스트가 포함되지 않은 경우에만 연결
            if (!existingText.equals(text) && !existingText.contains(text)) {
                // The old text is kept only when it does not already contain the new text. For
                // example, "A" then "B" gives "A\nB", while "AB" then "B" gives just "B".
                toastText.append(existingText); // 기존 텍스트 추가
            }

            // The newline is added only when old text was kept, so a lone message has no leading
            // blank line.
            if (toastText.length() > 0) {
                toastText.append("\n");  // 기존 텍스트와 새 텍스트 사이에 줄바꿈 추가
            }
            currentToast.cancel(); // 기존 Toast 취소
        } else if (currentToast != null) {
            currentToast.cancel(); // 아직 표시되지 않은 기존 Toast 취소
        }

        // 추가할 텍스트를 추가
        toastText.append(text);

        // With a null context the visible toast has already been cancelled, but no new one is
        // shown and currentToast keeps the cancelled instance.
        if (context != null) {
            // 새로운 Toast 생성
            currentToast = new Toast(context);
            currentToast.setView(View.inflate(context, R.layout.dlg_toast, null)); // 토스트 뷰 설정
            ((TextView) currentToast.getView().findViewById(R.id.tv_test_toast)).setText(toastText); // 텍스트 설정

            // Android 버전 체크 후 Toast 시간 설정 (N, N_MR1에서는 설정하지 않음)
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                currentToast.setDuration(duration); // Toast의 지속 시간 설정
            }

            // Toast의 위치 설정 및 화면에 표시
            currentToast.setGravity(gravity, 0, yOffset);
            currentToast.show();
        }
    }

    // 화면 중앙에 토스트 표시
    public static void showCentered(Context context, String toast) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        postToast(context, toast, Gravity.CENTER, 0, 0);
    }

    // 지정한 위치에 짧은 시간만 표시할 경우
    public static void showForDuration(Context context, String toast, int gravity) {
        postToast(context, toast, gravity, 0, 0);
    }

    // 지정한 위치에 지정한 시간 동안 토스트를 표시할 경우
    public static void showAtOffset(Context context, String toast, int gravity, int duration) {
        postToast(context, toast, gravity, 0, duration);
    }

    // 화면 특정 위치에 토스트를 표시하는 메소드
    public static void postToast(Context context, String toast, int gravity, int yOffset, int duration) {
        // 현재 토스트가 화면에 표시되고 있는지 확인
        boolean currentToastVisible = currentToast != null && currentToast.getView() != null && currentToast.getView().isShown();
        // Toast and view calls must run on the main thread, so this method may be called from any
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> showToastInternal(currentToastVisible, toast, context, duration, gravity, yOffset));
    }
}

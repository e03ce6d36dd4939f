/*
 * A floating-window service that shows a CalculatorView sized relative to the screen. It closes
 * itself when the dialog's close button is pressed.
 */
package app.core.monkeysphone;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import app.util.StringUtils;

public class CalculatorSerivce extends FloatingViewService {

    /**
     * Starts the service only when checkOverlayPermission passes; otherwise the call does nothing.
     */
    public static void start(Context context) {
        // 계산기 서비스를 시작한다.
        if(checkOverlayPermission(context)) {
            context.startService(new Intent(context, CalculatorSerivce.class));
        }
    }

    @Override
    protected View createFloatingView() {
        return new CalculatorView(this);
    }

    @Override
    protected int computeHeight(WindowManager manager) {
        // For example, a 2000 px screen height gives (int)(2000/1.15) = 1739 px.
        int height = (int)(StringUtils.screenHeight(manager)/1.15f);
        return height;
    }

    @Override
    protected int computeWidth(WindowManager manager) {
        // For example, a 1080 px screen width gives 1080/2.5 = 432 px.
        int width = (int)(StringUtils.screenWidth(manager)/2.5f);
        return width;
    }

    @Override
    protected void initViews(View floatingView) {
        // 헤더 close 처리
        View btn = floatingView.findViewById(R.id.btn_dlg_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });
    }
}

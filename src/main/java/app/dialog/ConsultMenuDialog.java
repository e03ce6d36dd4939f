/*
 * Shows a menu dialog with two choice buttons and a close button, and dismisses it after any of
 * them is clicked. The caller sets optional listeners for the image and form buttons through the
 * setters. One shared click handler compares the clicked view with the binding's buttons and
 * forwards the click to the matching listener.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.DanmalReservatDialogBinding;
import app.util.StringUtils;

/**
 * 두 개의 선택 버튼과 닫기 버튼을 가진 상담 메뉴 다이얼로그
 */
public class ConsultMenuDialog extends BaseDialogFragment {

    private DanmalReservatDialogBinding binding;
    /**
     * Either listener may stay null; a click on that button then only dismisses the dialog.
     */
    View.OnClickListener primaryListener;
    View.OnClickListener secondaryListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DanmalReservatDialogBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One handler serves all three buttons, so that the dismiss step below runs for each of
        // them.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v == binding.imageButton)
                {
                    if(primaryListener != null)
                        primaryListener.onClick(v);
                }
                else if(v == binding.formButton)
                {
                    if(secondaryListener != null)
                        secondaryListener.onClick(v);
                }

                // Runs after the forwarded listener returns, and also for the close button, which
                // has no listener of its own.
                dismiss();
            }
        };

        binding.imageButton.setOnClickListener(listener);
        binding.formButton.setOnClickListener(listener);
        binding.closeButton.setOnClickListener(listener);
    }

    public void setSecondaryListener(View.OnClickListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setPrimaryListener(View.OnClickListener primaryListener) {
        this.primaryListener = primaryListener;
    }

    @Override
    protected int getDialogHeight() {
        // The height is 70% of the screen height, truncated to an int: a 2000-pixel screen gives
        // 1400.
        return (int) (((float) StringUtils.getScreenHeight(requireDialog().getWindow().getWindowManager()))*(float)0.7);
    }
}

/*
 * Full-screen translucent dialog that shows a centered, endlessly spinning progress indicator over
 * a dimmed background and fades the spinner out on dismiss.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.res.ResourcesCompat;

import app.core.monkeysphone.R;

/**
 * 무한 로딩회전 표시 다이얼로그<br>
 * 로딩화면 등 단순히 알림만 주고자 할 때
 * */
public class WaitDialog extends AppCompatDialog
{
	ProgressBar spinner;

	public WaitDialog(Context context)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		ViewGroup layout = new FrameLayout(context);

		spinner = new ProgressBar(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
		);
		params.gravity = Gravity.CENTER;

		spinner.setLayoutParams(params);
		spinner.setIndeterminate(true);
		spinner.setIndeterminateDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.simg_progress, null));

		layout.addView(spinner);
		// Must come before setContentView, since Android rejects window feature requests once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
	}

	@Override
	public void dismiss()
	{
		// Dismissal is deferred: the spinner fades from opaque to transparent over 300 ms, and
		// only the end of the animation calls the real dismiss.
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override public void onAnimationStart(Animation animation) { }
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation)
			{
				try
				{
					// Ignores the IllegalArgumentException this can throw when the window is no
					// longer attached, for instance after its activity has finished during the
					// fade.
					WaitDialog.super.dismiss();
				}
				catch (IllegalArgumentException e)
				{
				}
			}
		});
		spinner.setAnimation(animation);
		spinner.startAnimation(animation);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		this.setCancelable(false);
		// Window size, background and animation are applied in onStart, once the window exists, so
		// the dialog covers the whole screen with black at alpha 0x60.
		getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setBackgroundDrawable(new ColorDrawable(0x60000000));
		getWindow().setWindowAnimations(R.style.dialog_animation_fade);
	}
}

/*
 * The Builder collects a message, a warning and an ordered list of button specs. `build` puts the
 * two texts into the argument Bundle and hands the list straight to the instance. `onCreate` reads
 * the texts back, and `onViewCreated` adds one equal-width text button per spec to the button row.
 * A tap runs that spec's listener and then dismisses the dialog. The list is cleared in
 * `onDestroyView`.
 */
package app.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import app.util.StringUtils;
import app.core.monkeysphone.R;

/**
 * Dialog showing a message, a warning and a row of caller-defined buttons. Instances come only
 * from Builder.
 */
public class SelectButtonDialog extends BaseDialogFragment implements Serializable {

	private String message;
	private String warning;

	/**
	 * Filled by `setButtons` or `addButton` before the dialog is shown; it is not part of the
	 * argument Bundle.
	 */
	ArrayList<ButtonSpec> buttons = new ArrayList<>();

	/**
	 * Pairs a button label with its click action; the listener may be null.
	 */
	private static class ButtonSpec {
		String label;
		View.OnClickListener listener;

		public ButtonSpec(String label, View.OnClickListener listener) {
			this.label = label;
			this.listener = listener;
		}
	}

	/**
	 * Replaces the list by reference, so the Builder's list becomes this dialog's list.
	 */
	public void setButtons(ArrayList<ButtonSpec> list) {
		this.buttons = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dlg_select_2, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the list is empty, so a later `onViewCreated` on the same instance adds no
		// buttons.
		this.buttons.clear();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getView().findViewById(R.id.btn_dlg_close).setOnClickListener(v ->
				dismissDialog(v));

		// 텍스트 설정
		((TextView)getView().findViewById(R.id.message)).setText(this.message);
		((TextView)getView().findViewById(R.id.warning)).setText(this.warning);

		ViewGroup viewgroup = getView().findViewById(R.id.ll_dlg_button);

		for (int i=0; i<buttons.size(); i++) {
			// Dimension lookups give pixels: `all10` is used as the padding on all four sides, and
			// `all07` as the left gap between buttons.
			int style_dialog_button_lr = getContext().getResources().getDimensionPixelSize(R.dimen.all10);
			int style_dialog_button_gap = getContext().getResources().getDimensionPixelSize(R.dimen.all07);

			// Captured as final so each click lambda keeps its own spec.
			final ButtonSpec spec = buttons.get(i);

			TextView tb = new TextView(getContext());
			tb.setGravity(Gravity.CENTER);
			tb.setBackgroundResource(R.drawable.sbg_button_rect);
			tb.setPadding(style_dialog_button_lr, style_dialog_button_lr, style_dialog_button_lr, style_dialog_button_lr);
			// `getDimensionPixelSize` returns pixels, so the size is applied in `COMPLEX_UNIT_PX`
			// to avoid scaling it a second time.
			tb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text12));
			tb.setTextColor(0xff333333);
			tb.setTypeface(Typeface.DEFAULT_BOLD);
			tb.setText(spec.label);
			tb.setOnClickListener(
					v -> onButtonClicked(spec, v));
			// Width 0 with weight 1 shares the row evenly: three buttons each take a third.
			LinearLayout.LayoutParams black_blue_text_params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// Only buttons after the first get a left margin, so with three buttons the margins
			// are 0, gap, gap.
			black_blue_text_params.setMargins((i > 0 ? style_dialog_button_gap : 0), 0, 0, 0);
			tb.setLayoutParams(black_blue_text_params);
			viewgroup.addView(tb);
		}
	}

	/**
	 * A null listener is allowed. dismiss runs after the listener either way.
	 */
	private void onButtonClicked(ButtonSpec spec, View v) {
		if (spec.listener != null) {
			spec.listener.onClick(v);
		}
		dismiss();
	}

	@Override
	protected int getDialogWidth() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getDialogHeight() {
		// Derived from the screen width: 1080 px gives (int)(1080 × 0.75) = 810 px.
		return (int) (StringUtils.getScreenWidth(getDialog().getWindow().getWindowManager()) * 0.75f);
	}

	/**
	 * 메시지 설정
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A text missing from the arguments comes back null, which `setText` shows as empty.
		this.message = getArguments().getString("_P_MESSAGE");
		this.warning = getArguments().getString("_P_WARNING");
	}

	/**
	 * Appends after any buttons the Builder already supplied; the button only shows up if it is
	 * added before `onViewCreated` runs.
	 */
	public void addButton(String label, View.OnClickListener listener) {
		buttons.add(new ButtonSpec(label, listener));
	}

	public static class Builder {

		private String message;
		private String warning;

		ArrayList<ButtonSpec> buttons = new ArrayList<>();

		public Builder() {
		}

		/**
		 * 다이얼로그 생성
		 */
		public SelectButtonDialog build() {
			Bundle bundle = new Bundle();
			bundle.putString("_P_MESSAGE", this.message);
			bundle.putString("_P_WARNING", this.warning);

			// Built through the no-argument constructor so the framework can recreate it with the
			// same arguments.
			SelectButtonDialog dialog = new SelectButtonDialog();
			dialog.setArguments(bundle);
			dialog.setButtons(buttons);
			return dialog;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setWarning(String warning) {
			this.warning = warning;
		}

		public void addButton(String label, View.OnClickListener listener) {
			buttons.add(new ButtonSpec(label, listener));
		}
	}

	public SelectButtonDialog() {
	}

	/**
	 * 다이얼로그 종료기능
	 */
	private void dismissDialog(View v) {
		dismiss();
	}
}

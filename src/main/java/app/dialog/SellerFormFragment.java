/*
 * Base dialog for the seller part of a print form. It builds rows of checkable tabs (auto input,
 * join type, card, mintit, carrier, course, form group) and keeps each choice in the tab's
 * selected flag plus a check drawable on its label. onCreate reads printData, the default form
 * group and the input mode from the arguments. onViewCreated binds the views and calls setupViews.
 * fillItems starts a FormLoadThread, whose loaders add the form-group tabs and the settings and
 * then call applyFormGroup or refreshList. When OK is pressed, buildSubscription turns the current
 * tabs and fields into an OrderForm. Subclasses decide which optional sections exist through the
 * abstract has/is methods.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.benefit.MobileCarrier;

import app.plan2.AgeType;
import app.plan2.Offer;
import app.plan2.OrderForm;
import app.plan2.PlanDetail3;
import app.plan2.SelectableOption;
import app.plan2.SimPlan;
import app.plan2.SubscribeType;
import app.plan2.Subscription;
import app.plan2.ThemeSettings;

import app.ui2.CardData;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;

import app.core.monkeysphone.R;

public abstract class SellerFormFragment extends PrintFormDialog {

	/**
	 * The setup methods read this field as soon as the view is built, so it must be set before
	 * onViewCreated, either from the "data" argument in onCreate or through setPrintData.
	 */
	Subscription printData;
	/**
	 * Set by PrintSettingLoader or by the settings dialog, and copied into the list fragment's
	 * arguments on every notifySelection.
	 */
	ThemeSettings printSetting;
	private LinearLayout joinTypeLayout;
	private LinearLayout formTypeLayout;

	private View cardApplyButton;
	private View cardUnapplyButton;
	private View mintitApplyButton;
	private View mintitUnapplyButton;
	protected EditText addressEdit;
	private View telecomSkButton;
	private View telecomKtButton;
	private View telecomLgButton;
	private View telecomOtherButton;
	private View autoInputApplyButton;
	private View autoInputUnapplyButton;
	/**
	 * Built in setupTelecomTabs in the order SK, KT, LG, other. The index matches the carriers
	 * array whose last entry is null.
	 */
	private View[] telecomButtons;

	private TextView certText;
	TextView certNumberText;
	protected EditText danmalEdit;
	protected EditText usimEdit;
	/**
	 * Null means no group is chosen yet. In that case tryFinish selects the first tab and
	 * refreshSelections stops after the auto-input tabs. buildSubscription overwrites it on OK.
	 */
	private AgeType formGroup;
	private LinearLayout courseLayout;

	private TextView noticeText;
	/**
	 * Starts as true, but onCreate overwrites it from "isAutoInputMode". Bundle.getBoolean reads a
	 * missing key as false.
	 */
	boolean inputDataMode = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		printData = StringUtils.getParcelable(getArguments(), "data", Subscription.class);
		formGroup = StringUtils.getSerializable(getArguments(), "defaultFormGroup", AgeType.class);
		// A missing "isAutoInputMode" key reads as false, so a bundle built without Args disables
		// input mode.
		inputDataMode = getArguments().getBoolean("isAutoInputMode");
	}

	protected abstract boolean hasCourseOptions();

	protected abstract boolean isMintitApplied();

	protected abstract boolean hasMintitOption();

	protected abstract boolean isCardRequired();

	protected abstract boolean hasNoticeItems();

	private void scrollToTop() {
		requireView().findViewById(R.id.sv_print).scrollTo(0, 0);
	}

	/**
	 * Choosing the apply tab hides every offer in the list, and choosing unapply shows them again.
	 * The seller fields are enabled only for apply and only if a form-group tab is selected;
	 * otherwise disabling clears their text.
	 */
	private void selectAutoInputOption(View[] buttons, View selected) {
		if (!selected.isSelected()) {

			boolean apply = selected.equals(autoInputApplyButton);
			setViewsChecked(buttons, selected, true);
			for (Offer offer : listFragment.getForms()) {
				offer.setHidden(apply);
			}
			setSellerFormEnabled(
					buildSelection() != null && apply);
		}
	}

	/**
	 * The free-text carrier button opens an input dialog and is selected later by
	 * TelecomNameListener. The other carriers are selected at once, which clears the rest. Tapping
	 * a selected button deselects it.
	 */
	private void onTelecomSelected(View seller) {
		if (!seller.isSelected()) {
			if (seller.getId() == R.id.btn_print_seller_telecom_other) {

				SelectableOption option = new SelectableOption(1, true);
				option.setSubtitle("번호이동 전 통신사를 입력해주세요.");
				InputDialog.Builder builder = new InputDialog.Builder(
						"번호 이동 전 통신사 입력", option);
				builder.setHint("번호이동 전 통신사를 입력해주세요.");
				InputDialog dialog = builder.build();
				dialog.setCallback(new TelecomNameListener(this, seller));
				dialog.show(getChildFragmentManager(),
						InputDialog.class.getSimpleName());
			} else {
				setViewsChecked(telecomButtons, seller, true);
			}
		} else {

			setChecked(seller, false);
		}
		// Whenever the free-text button ends up unselected, its label goes back to the default
		// text, which drops a previously typed carrier name.
		if (!telecomOtherButton.isSelected()) {

			getItemTextView(telecomOtherButton).setText("MVNO(직접입력)");
		}
	}

	/**
	 * A tap on the selected card option is ignored, so one option stays chosen. A change
	 * re-evaluates the certificate need, because isCertificateRequired reads cardApplyButton.
	 */
	private void onCardOptionSelected(View[] cardOptions, View card) {
		if (!card.isSelected()) {

			setViewsChecked(cardOptions, card, !card.isSelected());
			if (listFragment != null) {

				notifySelection(false, isCertificateRequired());
			}
		}
	}

	/**
	 * Tapping a selected course clears the whole row. Tapping any other course selects it alone.
	 */
	private void onJoinTypeSelected(View join) {
		setGroupChecked(courseLayout, join,
				!join.isSelected());
	}

	private void setPrintSetting(ThemeSettings setting) {
		printSetting = setting;
		notifySelection(false, isCertificateRequired());
	}

	/**
	 * The listener is only attached to btn_print_config; the id check guards the settings dialog.
	 */
	private void onPrintConfigClicked(View v) {
		if (v.getId() == R.id.btn_print_config) {

			PrintSettingDialog dialog = new PrintSettingDialog.PrintSettingDialogFactory()
					.create();
			dialog.setSettingListener(this::setPrintSetting);
			dialog.show(getChildFragmentManager(),
					PrintSettingDialog.class.getSimpleName());
		}
	}

	private void onMintitOptionSelected(View[] options, View join) {
		if (!join.isSelected()) {

			setViewsChecked(options, join, !join.isSelected());
			if (listFragment != null) {

				notifySelection(false, isCertificateRequired());
			}
		}
	}

	private void showJoinTypeToast(View label) {
		ToastHelper.showCentered(getContext(), "서식지 유형을 선택해주세요.");
	}

	/**
	 * The check drawable is only redrawn on enabled views. A disabled view keeps its selected
	 * flag, and setSellerFormEnabled redraws the drawables when it enables the view again.
	 */
	private void setChecked(View view, boolean checked) {
		view.setSelected(checked);
		if (view.isEnabled()) {
			getItemTextView(view).setCompoundDrawablesWithIntrinsicBounds(
					checked ? R.drawable.check_detail : 0, 0, 0, 0);
		}
	}

	/**
	 * Each child is checked only if it is the given child and selected is true. resetList passes
	 * false to clear a whole row.
	 */
	private void setGroupChecked(ViewGroup group, View child, boolean selected) {
		for (int i = 0; i < group.getChildCount(); i++) {

			View item = group.getChildAt(i);
			setChecked(item, item.equals(child) && selected);
		}
	}

	private void setViewsChecked(View[] views, View selected, boolean checked) {
		for (View child : views) {

			setChecked(child, child.equals(selected) && checked);
		}
	}

	private void setSellerAddressVisible(boolean visible) {
		if (visible) {

			requireView().findViewById(R.id.grp_print_seller_address)
					.setVisibility(View.VISIBLE);
		} else {

			requireView().findViewById(R.id.grp_print_seller_address)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * The selected tab comes from the "mAutoInputApply" preference: a stored value other than "N"
	 * picks apply. Only that one tab is checked here.
	 */
	private void setupAutoInputTabs() {
		View[] tabs = { autoInputUnapplyButton, autoInputApplyButton };
		String autoInput = PrefStore.getPref(getContext(),
				"mAutoInputApply");
		boolean autoInputApplied = !autoInput.equals("N");
		setChecked(
				autoInputApplied ? autoInputApplyButton : autoInputUnapplyButton,
				true);

		autoInputApplyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
		autoInputUnapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);

		setViewText(autoInputUnapplyButton, "미기입");
		setViewText(autoInputApplyButton, "기입");
		View.OnClickListener listener = view ->
				selectAutoInputOption(tabs, view);

		for (int i = 0; i < 2; ++i) {
			tabs[i].setOnClickListener(listener);
		}
	}

	/**
	 * The fourth carrier entry is null, which marks the free-text button. refreshSelections skips
	 * null tags when it matches the saved carrier code, and its label gets the default text
	 * instead of a carrier code.
	 */
	private void setupTelecomTabs(boolean visible) {

		telecomButtons = new View[] { telecomSkButton, telecomKtButton,
				telecomLgButton, telecomOtherButton };

		if (visible) {
			MobileCarrier[] carriers = new MobileCarrier[] { MobileCarrier.SKT,
					MobileCarrier.KT, MobileCarrier.LG, null };

			for (int i = 0; i < telecomButtons.length; ++i) {
				boolean start = i == 0;
				boolean end = i == telecomButtons.length - 1;

				int bgResId;
				if (start) {
					bgResId = R.drawable.sbg_print_tab_header;
				} else if (end) {
					bgResId = R.drawable.sbg_print_tab_footer;
				} else {
					bgResId = R.drawable.sbg_print_tab_middle;
				}

				telecomButtons[i].setBackgroundResource(bgResId);
				telecomButtons[i].setTag(carriers[i]);

				setViewText(telecomButtons[i], carriers[i] == null
						? "MVNO(직접입력)" : carriers[i].getCode());
			}
			View.OnClickListener listener = view ->
					onTelecomSelected(view);
			for (int i = 0; i < telecomButtons.length; ++i) {
				telecomButtons[i].setOnClickListener(listener);
			}
		} else {

			requireView().findViewById(R.id.grp_print_seller_telecom).setVisibility(View.GONE);
		}
	}

	/**
	 * The card row starts with unapply selected when printData.isInfoActive() is false. Otherwise
	 * neither card option is selected.
	 */
	private void setupCardTabs(boolean visible) {
		if (visible) {
			View[] cardOptions = { cardUnapplyButton, cardApplyButton };

			cardApplyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
			cardUnapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);

			setViewText(cardUnapplyButton, "미기입");
			boolean selectUnapply = !printData.isInfoActive();
			setViewsChecked(cardOptions, cardUnapplyButton, selectUnapply);
			setViewText(cardApplyButton, "기입");

			for (int i = 0; i < 2; ++i) {
				cardOptions[i].setOnClickListener(button ->
						onCardOptionSelected(cardOptions, button)
						);
			}

		} else {

			requireView().findViewById(R.id.grp_print_seller_card).setVisibility(
					View.GONE);
		}
	}

	private void setViewText(View v, String text) {
		getItemTextView(v).setText(text);
	}

	/**
	 * One tab is built per plan offered for the current carrier, and SimPlan.NONE gets a fixed
	 * label. If the plan list is null or empty, the row is still made visible but has no tabs.
	 */
	private void setupCourseTypes(boolean visible) {
		if (visible) {
			List<SimPlan> courses = SimPlan
					.plansForCarrier(printData.getCurrentCarrier());
			if (courses != null && courses.size() != 0) {
				for (int i = 0; i < courses.size(); ++i) {
					String label = courses.get(i) == SimPlan.NONE
							? "미적용" : courses.get(i).getLabel();
					View item = createCheckableItem(label);
					boolean start = i == 0;
					boolean end = i == courses.size() - 1;

					int bgResId;
					if (start) {
						bgResId = R.drawable.sbg_print_tab_header;
					} else if (end) {
						bgResId = R.drawable.sbg_print_tab_footer;
					} else {
						bgResId = R.drawable.sbg_print_tab_middle;
					}

					item.setBackgroundResource(bgResId);
					item.setTag(courses.get(i));

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
					item.setLayoutParams(param);
					item.setOnClickListener(view ->
							onJoinTypeSelected(view));

					courseLayout.addView(item);
				}
			}
			requireView().findViewById(R.id.grp_print_seller_course)
					.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {

			requireView().findViewById(R.id.grp_print_seller_course).setVisibility(
					View.GONE);
		}
	}

	private void setupJoinTypes(boolean visible) {
		if (visible) {
			List<SubscribeType> rows = new ArrayList<>(Arrays
					.asList(SubscribeType.valuesFor(telecom)));
			if (rows.size() != 0) {

				// The first SubscribeType value for the carrier is dropped. For example, values
				// [A, B, C] give tabs B and C. If the carrier has no values at all, the row is
				// hidden.
				rows.remove(0);
				for (int i = 0; i < rows.size(); ++i) {
					View item = createCheckableItem(rows.get(i).getLabel());
					boolean start = i == 0;
					boolean end = i == rows.size() - 1;

					int bgResId;
					if (start) {
						bgResId = R.drawable.sbg_print_tab_header;
					} else if (end) {
						bgResId = R.drawable.sbg_print_tab_footer;
					} else {
						bgResId = R.drawable.sbg_print_tab_middle;
					}

					item.setBackgroundResource(bgResId);
					item.setTag(rows.get(i));

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
					item.setLayoutParams(param);
					// Tapping a join-type tab selects it alone, and tapping it again clears the
					// row.
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setGroupChecked(joinTypeLayout, v,
									!v.isSelected());
						}
					});

					joinTypeLayout.addView(item);
				}
			} else {

				requireView().findViewById(R.id.grp_print_seller_jointype)
				.setVisibility(View.GONE);
			}
		} else {
			requireView().findViewById(R.id.grp_print_seller_jointype).setVisibility(
					View.GONE);
		}
	}

	private void setupMintitTabs(boolean visible) {
		if (visible) {
			View[] mintitOptions = { mintitUnapplyButton, mintitApplyButton };

			mintitApplyButton.setBackgroundResource(R.drawable.sbg_print_tab_header);
			mintitUnapplyButton.setBackgroundResource(R.drawable.sbg_print_tab_footer);

			setViewText(mintitUnapplyButton, "미기입");
			setViewText(mintitApplyButton, "기입");

			boolean applied = isMintitApplied();
			setViewsChecked(mintitOptions, applied ? mintitApplyButton
					: mintitUnapplyButton, true);

			for (int i = 0; i < 2; ++i) {
				mintitOptions[i].setOnClickListener(button ->
						onMintitOptionSelected(mintitOptions, button)
						);
			}
		} else {

			requireView().findViewById(R.id.grp_print_seller_mintit).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Enables or disables every seller input together. The join-type and course tabs are gathered
	 * from their rows and the fixed buttons are added one by one. Disabling clears the certificate
	 * tag and text, the address, both number fields and the certificate number, and hides the
	 * number field. Enabling refills the USIM field from printData and the address from
	 * preferences. It ends by recomputing the course checks and scrolling to the top.
	 */
	private void setSellerFormEnabled(boolean enabled) {
		requireView().findViewById(R.id.tv_print_seller_require_title)
		.setFocusable(true);
		requireView()
		.findViewById(R.id.tv_print_seller_require_title)
		.setFocusableInTouchMode(true);
		noticeText.setVisibility(View.GONE);

		List<View> viewsToToggle = new ArrayList<>();
		for (int i = 0; i < joinTypeLayout.getChildCount(); ++i) {
			viewsToToggle.add(joinTypeLayout.getChildAt(i));
		}

		viewsToToggle.add(mintitApplyButton);
		viewsToToggle.add(mintitUnapplyButton);
		viewsToToggle.add(cardApplyButton);
		viewsToToggle.add(cardUnapplyButton);
		viewsToToggle.add(telecomSkButton);
		viewsToToggle.add(telecomKtButton);
		viewsToToggle.add(telecomLgButton);
		viewsToToggle.add(telecomOtherButton);

		for (int i = 0; i < courseLayout.getChildCount(); ++i) {
			viewsToToggle.add(courseLayout.getChildAt(i));
			getItemTextView(courseLayout.getChildAt(i)).setTextColor(
					ContextCompat.getColorStateList(getContext(),
							R.color.stxt_print_form));
		}

		for (View b : viewsToToggle) {
			b.setEnabled(enabled);
			// The drawable is shown only for views that are both selected and enabled, so a
			// disabled row shows no checks even if its flags are still set.
			int resId = b.isSelected() & enabled ? R.drawable.check_detail : 0;
			getItemTextView(b).setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0,
					0);
			getItemTextView(b).setEnabled(enabled);
		}

		certText.setEnabled(enabled);
		certText.setTextColor(enabled ? 0xff333333 : 0xffaaaaaa);
		certText.setHintTextColor(enabled ? 0xff333333 : 0xffaaaaaa);
		danmalEdit.setEnabled(enabled);
		usimEdit.setEnabled(enabled);
		addressEdit.setEnabled(enabled);

		usimEdit.setTextColor(enabled ? 0xff333333 : 0xffaaaaaa);
		addressEdit.setTextColor(enabled ? 0xff333333 : 0xffaaaaaa);

		certText.setTextColor(!enabled ? 0xffaaaaaa : 0xff333333);
		certNumberText.setEnabled(enabled);
		if (!enabled) {

			certText.setTag(null);
			certText.setText("");
			addressEdit.setText("");
			danmalEdit.setText("");
			usimEdit.setText("");
			certNumberText.setText("");
			certNumberText.setVisibility(View.GONE);
		} else {

			usimEdit.setText(printData.getInfoDetail());
			addressEdit.setText(loadSellerAddress(getContext()));
		}
		for (int i = 0; i < courseLayout.getChildCount(); ++i) {
			if (enabled) {
				boolean isSunset = isMobile()
				&& ((PlanDetail3) printData)
				.getInfo3().isNotPurchased();
				SimPlan currentCourse = (SimPlan) courseLayout.getChildAt(i)
				.getTag();
				// A course is preselected only for UMobi with PlanDetail3 data whose info is
				// purchased. A plan price under 40000 selects UMOBI_BASIC, otherwise UMOBI_SIX.
				// For example, 35000 checks the basic tab and 45000 checks the six tab.
				boolean select = (telecom == MobileCarrier.UMobi
						&& printData instanceof PlanDetail3 && !isSunset)
				&& (((PlanDetail3) printData).getInfo3().getPlanPrice(false) < 40000
						? currentCourse == SimPlan.UMOBI_BASIC
								: currentCourse == SimPlan.UMOBI_SIX);
				setChecked(courseLayout.getChildAt(i), select);
				getItemTextView(courseLayout.getChildAt(i))
				.setCompoundDrawablesWithIntrinsicBounds(
						select ? R.drawable.check_detail : 0, 0, 0,
						0);
			} else {

				getItemTextView(courseLayout.getChildAt(i)).setTextColor(
						0xffaaaaaa);
			}
		}
		requireView().findViewById(R.id.sv_print).scrollTo(0, 0);
	}

	/**
	 * With notice items, the notice text collapses to 0x0 with no text and shows a toast when
	 * tapped. Without them, it wraps its content and shows the placeholder message.
	 */
	private void updateNoticeLayout() {
		ConstraintSet set = new ConstraintSet();
		ConstraintLayout layout = (ConstraintLayout) requireView()
		.findViewById(R.id.cl_print_seller);
		// The constraints are cloned before noticeText gets new LayoutParams and reapplied
		// afterwards, because freshly made LayoutParams carry no constraints.
		set.clone(layout);

		if (hasNoticeItems()) {

			noticeText.setLayoutParams(new ConstraintLayout.LayoutParams(0, 0));
			noticeText.setText("");
			noticeText.setOnClickListener(v ->
					showJoinTypeToast(v));
		} else {

			noticeText.setLayoutParams(new ConstraintLayout.LayoutParams(0,
					ConstraintLayout.LayoutParams.WRAP_CONTENT));
			noticeText.setText("기재사항이 없습니다.");
		}
		set.applyTo(layout);
	}

	private void setOptionTitleVisible(boolean visible) {
		View[] views = new View[] {
				requireView().findViewById(R.id.tv_print_seller_option_title),
				requireView().findViewById(R.id.line) };
		for (View v : views) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Colours the text from the first "(" to the end in pink. For example, "Title (required)" gets
	 * "(required)" coloured.
	 */
	private void highlightParenthesis(TextView textView) {
		String text = textView.getText().toString();
		SpannableStringBuilder builder = new SpannableStringBuilder(
				text);
		builder.setSpan(
				new ForegroundColorSpan(ContextCompat.getColor(getContext(),
						R.color.pink)), text.indexOf("("), text.length(), 0);
		textView.setText(builder);
	}

	private void setUniqueVisible(boolean visible) {
		if (visible) {
			requireView().findViewById(R.id.grp_print_seller_uniq).setVisibility(View.VISIBLE);
		} else {
			requireView().findViewById(R.id.grp_print_seller_uniq).setVisibility(View.GONE);
		}
	}

	private View createCheckableItem(String text) {
		View item = View.inflate(getContext(), R.layout.item_checkable, null);
		getItemTextView(item).setText(text);
		return item;
	}

	private View findSelectedChild(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); ++i) {

			if (parent.getChildAt(i).isSelected()) {

				return parent.getChildAt(i);
			}
		}
		return null;
	}

	private View findSelectedView(View[] views) {
		for (View v : views) {
			if (v.isSelected()) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Reads the same "app" preference key that saveSellerAddress writes, with an empty string when
	 * it is not set.
	 */
	private String loadSellerAddress(Context c) {
		SharedPreferences pref = c.getSharedPreferences("app",
				Context.MODE_PRIVATE);
		return pref.getString("sellerAddr", "");
	}

	private TextView getItemTextView(View input) {
		return (TextView) input.findViewById(
				R.id.tv_item_checkable);
	}

	/**
	 * True only for SKT mobile data with data quota used above 0, a cash amount of 0 and the card
	 * apply tab unselected. For example, quota 5, cash 0 and card unapply gives true. The
	 * PlanDetail3 casts run only after the carrier and mobile checks pass.
	 */
	private boolean isCertificateRequired() {
		return telecom == MobileCarrier.SKT && isMobile()
				&& ((PlanDetail3) printData).getInfo3().getDataQuotaUsed() > 0
				&& ((PlanDetail3) printData).getInfo3().getCashAmount() == 0
				&& !cardApplyButton.isSelected();
	}

	private boolean isUMobiCourse(MobileCarrier carrier, SimPlan course) {
		return carrier == MobileCarrier.UMobi
				&& (course == SimPlan.UMOBI_BASIC || course == SimPlan.UMOBI_SIX);
	}

	// Accessors used by the loader thread and the dialog callbacks of this package.
	static View getAutoApplyButton(SellerFormFragment fragment) {
		return fragment.autoInputApplyButton;
	}

	static AgeType getFormGroup(SellerFormFragment fragment) {
		return fragment.formGroup;
	}

	static LinearLayout getFormTypeLayout(SellerFormFragment fragment) {
		return fragment.formTypeLayout;
	}

	static View[] getTelecomButtons(SellerFormFragment fragment) {
		return fragment.telecomButtons;
	}

	static View createCheckableItemFor(SellerFormFragment fragment, String text) {
		return fragment.createCheckableItem(text);
	}

	static TextView getItemTextViewOf(SellerFormFragment fragment, View view) {
		return fragment.getItemTextView(view);
	}

	static boolean shouldShowCertificate(SellerFormFragment fragment) {
		return fragment.isCertificateRequired();
	}

	static void applyGroupChecked(SellerFormFragment fragment, ViewGroup group,
			View child, boolean selected) {
		fragment.setGroupChecked(group, child, selected);
	}

	static void applyViewsChecked(SellerFormFragment fragment, View[] views,
			View selected, boolean checked) {
		fragment.setViewsChecked(views, selected, checked);
	}

	static void applySellerEnabled(SellerFormFragment fragment, boolean enabled) {
		fragment.setSellerFormEnabled(enabled);
	}

	@Override
	protected Bundle buildResultArgs() {
		Bundle args = super.buildResultArgs();
		args.putParcelable("_P_PRINT_DATA", printData);
		args.putSerializable("_P_FORM_GROUP", formGroup);
		args.putBoolean("_P_INPUT_DATA_MODE", inputDataMode);
		return args;
	}

	/**
	 * Returns the AgeType tag of the selected form-group tab, or null when none is selected.
	 * Several callers use null to keep the seller fields disabled.
	 */
	@Override
	protected AgeType buildSelection() {
		return findSelectedChild(formTypeLayout) == null ? null
				: (AgeType) findSelectedChild(formTypeLayout).getTag();
	}

	/**
	 * On OK, it saves the selected form group and the auto-input choice, then builds a new
	 * OrderForm from the current tabs and fields. Otherwise it returns printData's stored info.
	 * The OK path expects a selected form-group tab and one selected auto-input tab.
	 */
	@Override
	protected OrderForm buildSubscription(boolean okClicked) {
		if (okClicked) {

			formGroup = (AgeType) findSelectedChild(formTypeLayout).getTag();
			PrefStore.setPref(
					getContext(), "mAutoInputApply",
					autoInputApplyButton.isSelected() ? "Y" : "N");
			OrderForm result = new OrderForm();
			View selectedJoinType = findSelectedChild(joinTypeLayout);
			if (selectedJoinType != null) {
				result.setSimType((SubscribeType) selectedJoinType.getTag());
			} else {
				result.setSimType(SubscribeType.NONE);
			}
			result.setAgreedTerms(cardApplyButton.isSelected());
			result.setAgreedMarketing(mintitApplyButton.isSelected());
			result.setName(danmalEdit.getText().toString());
			result.setPhone(usimEdit.getText().toString());

			// The address is written into the email field and saved to preferences only when the
			// auto-input apply tab is selected.
			View autoInputChecked = findSelectedView(new View[]{
					autoInputApplyButton, autoInputUnapplyButton});
			if (autoInputChecked.equals(autoInputApplyButton)) {
				String address = addressEdit.getText().toString();
				result.setEmail(address);
				saveSellerAddress(getContext(), address);
			}

			// The selected carrier's displayed label goes into setBirthDate, so a typed free-text
			// name is kept as written. It is an empty string when no carrier is selected.
			if (findSelectedView(telecomButtons) != null) {
				result.setBirthDate(getItemTextView(
						findSelectedView(telecomButtons)).getText().toString());
			} else {
				result.setBirthDate("");
			}
			result.setPaymentMethod((OrderForm.PaymentMethod) certText.getTag());
			result.setAccountNumber(
					certNumberText.getText().toString());

			// The selected course tag is used if there is one. Otherwise the result is NONE when
			// printData's category is null or NONE, and the existing category in all other cases.
			View selectedCourse = findSelectedChild(courseLayout);
			if (selectedCourse != null) {
				result.setSimPlan((SimPlan) selectedCourse.getTag());
			} else if (printData.getInfoCategory() == null
					|| printData.getInfoCategory() == SimPlan.NONE) {
				result.setSimPlan(SimPlan.NONE);
			} else {
				result.setSimPlan(printData.getInfoCategory());
			}

			return result;
		} else {
			return printData.getInfo();
		}
	}

	@Override
	protected String getTitleText() {

		return "가입 서식지";
	}

	/**
	 * Restores the tabs and fields from preferences and printData. The apply tab follows the
	 * preference, and unapply is checked only when apply is not and a form group is selected. The
	 * seller fields are then enabled to match.
	 */
	protected void refreshSelections() {
		String pref = PrefStore.getPref(getContext(),
				"mAutoInputApply");
		boolean shouldApplyAutoInput = !pref.equals("N");
		setChecked(autoInputApplyButton, shouldApplyAutoInput);
		setChecked(autoInputUnapplyButton,
				!autoInputApplyButton.isSelected()
				&& buildSelection() != null);
		setSellerFormEnabled(
				autoInputApplyButton.isSelected()
				&& buildSelection() != null);

		// Without a form group, it returns here and leaves the remaining rows and fields as they
		// were.
		if (formGroup == null) {

			return;
		}
		if (printData != null) {

			for (int i = 0; i < formTypeLayout.getChildCount(); ++i) {

				View item = formTypeLayout.getChildAt(i);
				AgeType group = (AgeType) item.getTag();
				setChecked(item, group == formGroup);
			}
		}
		if (printData != null) {
			for (int i = 0; i < joinTypeLayout.getChildCount(); ++i) {
				SubscribeType status = (SubscribeType) joinTypeLayout
						.getChildAt(i).getTag();
				setChecked(joinTypeLayout.getChildAt(i),
						status == printData.getInfoStatus());
			}
		}

		if (printData != null && printData.isInfoActive()) {
			setChecked(mintitApplyButton, true);
			setChecked(mintitUnapplyButton, false);
		} else {

			setChecked(mintitUnapplyButton, true);
			setChecked(mintitApplyButton, false);
		}

		if (printData != null && printData.isInfoEnabled()) {
			setChecked(cardApplyButton, true);
			setChecked(cardUnapplyButton, false);
		} else {

			setChecked(cardUnapplyButton, true);
			setChecked(cardApplyButton, false);
		}

		danmalEdit.setText(printData.getInfoTitle());
		usimEdit.setText(printData.getInfoDetail());
		String address = loadSellerAddress(getContext());
		addressEdit.setText(address);
		if (printData != null
				&& !StringUtils.isEmpty(printData.getInfoKey())) {

			// Compares the saved carrier code with each button's tag code, and the last match
			// wins. No match means the value was typed freely, so the free-text button is selected
			// and labelled with it.
			int checkedIndex = -1;
			for (int i = 0; i < telecomButtons.length; ++i) {
				if (telecomButtons[i].getTag() != null
						&& ((MobileCarrier) telecomButtons[i].getTag()).getCode()
						.equals(printData.getInfoKey())) {
					checkedIndex = i;
				}
			}
			if (checkedIndex == -1) {

				setViewsChecked(telecomButtons, telecomOtherButton,
						true);
				getItemTextView(telecomOtherButton).setText(
						printData.getInfoKey());
			} else {

				setViewsChecked(telecomButtons, telecomButtons[checkedIndex],
						true);
			}
		}
		if (printData != null && printData.getInfoType() != null) {
			OrderForm.PaymentMethod method = printData.getInfoType();
			String certString = method.getLabel();
			// The input suffix is added for every method except NONE and GIRO. The number field is
			// shown for every method except NONE.
			if (method != OrderForm.PaymentMethod.NONE
					&& method != OrderForm.PaymentMethod.GIRO) {
				certString += "뒤 4자리 입력";
			}
			certText.setText(certString);
			certText.setTag(method);
			if (method != OrderForm.PaymentMethod.NONE) {

				certNumberText.setVisibility(View.VISIBLE);
				certNumberText.setText(printData.getInfoValue());
			}
		}
		// A UMobi course tab is restored only when the saved category is UMOBI_BASIC or UMOBI_SIX.
		if (telecom == MobileCarrier.UMobi && printData != null
				&& printData.getInfoCategory() != null
				&& formGroup != null
				&& isUMobiCourse(telecom, printData.getInfoCategory())) {
			for (int i = 0; i < courseLayout.getChildCount(); ++i) {
				SimPlan course = (SimPlan) courseLayout.getChildAt(i).getTag();
				setChecked(courseLayout.getChildAt(i),
						course == printData.getInfoCategory());
			}
		}
		(new Handler(Looper.getMainLooper())).postDelayed(this::scrollToTop
				, 300);
	}

	/**
	 * commit writes the address to storage synchronously before returning.
	 */
	void saveSellerAddress(Context c, String address) {
		SharedPreferences.Editor pref = c.getSharedPreferences("app",
				Context.MODE_PRIVATE).edit();
		pref.putString("sellerAddr", address);

		pref.commit();
	}

	/**
	 * Copies the current print settings and auto-input state into the list fragment's arguments
	 * before delegating. It needs listFragment to be non-null.
	 */
	@Override
	protected void notifySelection(boolean clear, boolean isCertChecked) {
		listFragment.getArguments().putParcelable("_P_SETTING", printSetting);
		listFragment.getArguments().putBoolean("_P_INPUT_DATA_MODE",
				autoInputApplyButton.isSelected());
		super.notifySelection(clear, isCertChecked);
	}

	/**
	 * Loading runs on a worker thread. Completion arrives through the loaders' onResult calls, not
	 * through this method's return.
	 */
	@Override
	protected void fillItems() {
		new FormLoadThread(this).start();
	}

	/**
	 * Resets to the defaults: auto input set to apply, mintit set from isMintitApplied, card set
	 * to unapply, and carriers, join types and courses cleared. It then disables the seller
	 * fields, which clears their text, and selects the first form group when tabs exist.
	 */
	@Override
	protected void resetList() {
		super.resetList();
		setViewsChecked(new View[] { autoInputApplyButton,
				autoInputUnapplyButton }, autoInputApplyButton, true);

		boolean applied = isMintitApplied();
		setViewsChecked(new View[] { mintitUnapplyButton, mintitApplyButton },
				applied ? mintitApplyButton : mintitUnapplyButton, true);
		// The first call clears both card tabs and the second selects unapply, so the net effect
		// is unapply alone.
		setViewsChecked(new View[] { cardUnapplyButton, cardApplyButton },
				cardApplyButton, false);
		setViewsChecked(new View[] { cardUnapplyButton, cardApplyButton },
				cardUnapplyButton, true);
		setViewsChecked(new View[] { telecomSkButton, telecomKtButton,
				telecomLgButton, telecomOtherButton }, telecomSkButton,
				false);
		setGroupChecked(joinTypeLayout, joinTypeLayout.getChildAt(0), false);
		if (courseLayout.getChildCount() > 0) {

			setGroupChecked(courseLayout, courseLayout.getChildAt(0), false);
		}
		setSellerFormEnabled(false);
		if (formTypeLayout.getChildCount() > 0) {

			applyFormGroup();
		}
	}

	/**
	 * The tab matching formGroup is checked before refreshSelections, because the buildSelection
	 * calls inside it depend on a selected form-group tab.
	 */
	@Override
	protected void refreshList() {

		for (int i = 0; i < formTypeLayout.getChildCount(); ++i) {

			View item = formTypeLayout.getChildAt(i);
			AgeType group = (AgeType) item.getTag();
			setChecked(item, group == formGroup);
		}
		refreshSelections();
		super.refreshList();
	}

	/**
	 * Selects the first form-group tab, so at least one tab must exist. tryFinish and resetList
	 * check this before calling.
	 */
	public void applyFormGroup() {
		View item = formTypeLayout.getChildAt(0);
		setGroupChecked(formTypeLayout, item, true);
		setSellerFormEnabled(autoInputApplyButton.isSelected());
		listFragment.getArguments().putSerializable("_P_FORM_GROUP", (AgeType)
				formTypeLayout.getChildAt(0).getTag());
		notifySelection(false, isCertificateRequired());
		onFormGroupChanged();
	}

	@Override
	public void onStart() {
		super.onStart();
		requireDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}

	/**
	 * All rows are built first, then setSellerFormEnabled(false) disables them, so every seller
	 * input starts disabled until a group and the apply tab are chosen.
	 */
	protected void setupViews() {

		setupAutoInputTabs();
		setOptionTitleVisible(hasNoticeItems());
		updateNoticeLayout();
		setupJoinTypes(isMobile());
		setupCardTabs(isMobile() && isCardRequired());
		setupMintitTabs(isMobile() && hasMintitOption());
		setUniqueVisible(isMobile());
		// The address row is shown for mobile forms, or for other forms when the current carrier
		// belongs to the SK group.
		setSellerAddressVisible(isMobile()
				|| (!isMobile() && MobileCarrier.isSkGroup(printData
						.getCurrentCarrier())));
		setupTelecomTabs(isMobile());
		// The course row needs hasCourseOptions() and a premium plan. The PlanDetail3 cast is
		// evaluated only when hasCourseOptions() is true.
		setupCourseTypes(hasCourseOptions() && ((PlanDetail3) printData)
				.getInfo3().hasPremium());
		setSellerFormEnabled(false);
		requireView().findViewById(R.id.btn_print_config)
		.setOnClickListener(v -> onPrintConfigClicked(v));
	}

	/**
	 * Every view field is bound before setupViews, because the setup methods read these fields.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		noticeText = requireView().findViewById(
				R.id.tv_print_seller_message);
		formTypeLayout = requireView().findViewById(
				R.id.ll_print_seller_formtype);
		joinTypeLayout = requireView().findViewById(
				R.id.ll_print_seller_jointype);
		autoInputUnapplyButton = requireView().findViewById(
				R.id.btn_print_seller_autoinput_unapply);
		autoInputApplyButton = requireView().findViewById(
				R.id.btn_print_seller_autoinput_apply);

		TextView titleCard = requireView()
		.findViewById(R.id.tv_print_seller_card_title);
		// The card title is the carrier label for printData's current carrier followed by a fixed
		// suffix.
		titleCard.setText(CardData.CardDataCompanion.getTelecomLabel(printData
				.getCurrentCarrier()) + "카드");
		cardUnapplyButton = requireView().findViewById(
				R.id.btn_print_seller_card_unapply);
		cardApplyButton = requireView().findViewById(
				R.id.btn_print_seller_card_apply);
		mintitUnapplyButton = requireView().findViewById(
				R.id.btn_print_seller_mintit_unapply);
		mintitApplyButton = requireView().findViewById(
				R.id.btn_print_seller_mintit_apply);
		addressEdit = requireView().findViewById(R.id.et_print_seller_address);

		telecomSkButton = requireView().findViewById(
				R.id.btn_print_seller_telecom_sk);
		telecomKtButton = requireView().findViewById(
				R.id.btn_print_seller_telecom_kt);
		telecomLgButton = requireView().findViewById(
				R.id.btn_print_seller_telecom_lg);
		telecomOtherButton = requireView().findViewById(
				R.id.btn_print_seller_telecom_other);

		certText = requireView().findViewById(R.id.tv_print_seller_cert);
		certNumberText = requireView().findViewById(
				R.id.et_print_seller_cert_number);
		courseLayout = requireView().findViewById(
				R.id.ll_print_seller_course);
		danmalEdit = requireView().findViewById(
				R.id.et_print_seller_number_danmal);
		usimEdit = requireView().findViewById(R.id.et_print_seller_number_usim);

		highlightParenthesis((TextView) requireView().findViewById(
				R.id.tv_print_seller_require_title));
		highlightParenthesis((TextView) requireView().findViewById(
				R.id.tv_print_seller_option_title));
		setupViews();

		// When an address or number field gains focus, the scroll view scrolls so that the field's
		// top is at the top of the view.
		View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					((ScrollView) requireView().findViewById(R.id.sv_print))
					.smoothScrollTo(0, v.getTop());
				}
			}
		};

		addressEdit.setOnFocusChangeListener(listener);

		danmalEdit.setOnFocusChangeListener(listener);
		usimEdit.setOnFocusChangeListener(listener);

		TextView.OnEditorActionListener l = new TextView.OnEditorActionListener() {

			private void moveFocus(TextView v) {
				if (v.equals(danmalEdit)) {
					usimEdit.requestFocus();
				} else if (v.equals(usimEdit)) {
					addressEdit.requestFocus();
				}
			}

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Next moves focus from the name field to the phone field and then to the address
				// field. v.post defers the move until after the current editor action. Returning
				// false leaves the default handling in place.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					v.post(() ->
							moveFocus(v));
				}
				return false;
			}
		};

		danmalEdit.setOnEditorActionListener(l);
		usimEdit.setOnEditorActionListener(l);

	}

	/**
	 * Also updates the list fragment's arguments when that fragment already exists, so the list
	 * sees the new data.
	 */
	public void setPrintData(Subscription data) {
		printData = data;
		if (listFragment != null) {
			listFragment.getArguments().putParcelable("_P_PRINT_DATA", data);
		}
	}

	protected void savePrintSettings(OrderForm updated) {

		printData.setInfo(updated);
	}

	protected void onFormGroupChanged() {
		
	}

	/**
	 * Screen height minus twice the all24 dimension. For example, a 2000px screen with a 48px
	 * dimension gives 1904px.
	 */
	@Override
	protected int getDialogHeight() {
		return StringUtils.getScreenHeight(requireDialog().getWindow()
				.getWindowManager())
				- getContext().getResources().getDimensionPixelSize(
						R.dimen.all24) * 2;
	}

	/**
	 * Builds the arguments read in onCreate. Mobile forms open CableStepFragment, and others open
	 * PrintPreviewScreen. Auto-input defaults to true.
	 */
	public static class Args extends PrintFormDialog.DialogBuilder {

		Subscription printData;

		/**
		 * Stays null unless setFormGroup is called, which leaves the choice to the first loaded
		 * tab.
		 */
		private AgeType formGroup;

		boolean autoInputMode = true;

		public Args(MobileCarrier telecom, MobileCarrier subTelecom,
				boolean isMobile) {
			super(telecom, subTelecom, isMobile);
		}

		@Override
		public PrintFormDialog createDialog() {
			if (isMobile) {

				return new CableStepFragment();
			} else {

				return new PrintPreviewScreen();
			}
		}

		@Override
		public Bundle buildArgs() {
			Bundle args = super.buildArgs();
			args.putParcelable("data", printData);
			args.putSerializable("defaultFormGroup", formGroup);
			args.putBoolean("isAutoInputMode", autoInputMode);
			return args;
		}

		public void setAutoInputMode(boolean autoInputMode) {
			this.autoInputMode = autoInputMode;
		}

		public void setFormGroup(AgeType formGroup) {
			this.formGroup = formGroup;
		}

		public void setPrintData(Subscription data) {
			printData = data;
		}
	}

	/**
	 * Reads the selected flag of each button's label TextView, not of the button itself. It
	 * returns the first selected label, or null when none is selected.
	 */
	public String getSelectedTelecomName() {
		for (View item : telecomButtons) {
			TextView text = getItemTextView(item);
			if (text.isSelected()) {
				return text.getText().toString();
			}
		}
		return null;
	}
}

/*
 * Shows a server-loaded history list that the user narrows through two filter dialogs. The simple
 * dialog takes one criterion; the detail dialog combines date, carrier, terminal and change
 * filters. Each dialog callback builds a GongsiGijunVo and passes it to loadList, which stores it
 * through saveCondition and then sends a ProductListRequest. The result either fills the adapter
 * or shows the empty notice. useDefaultCondition decides whether defaultCondition (simple) or
 * savedCondition (detail) is written and reloaded. Conditions and notice text outlive the view
 * until onDestroy, so restoreState can replay the last search.
 */
package app.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api2.BaseServerClient;
import app.api2.ProductListRequest;
import app.api2.ServerResult;
import app.dialog.WarningDialog;
import app.model.DateItem;
import app.model.GongsiGijunVo;
import app.model.HistoryData;
import app.plan2.SubscriptionItem;
import app.ui.binding.FrgGongsiGijunBinding;
import app.util.DebouncedClickListener;
import app.util.StringUtils;

import calendar.CallHistoryFragment;
import calendar.SearchFilterScreen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GongsiSettingFragment extends Fragment {

	/**
	 * Null from onDestroyView until the next onCreateView, which is why the server callback checks
	 * it before touching any view.
	 */
	private FrgGongsiGijunBinding binding;

	/**
	 * Created in setupList and nulled together with the binding, so code that reaches it through a
	 * non-null binding finds a live adapter.
	 */
	private HistoryAdapter adapter;

	/**
	 * Condition of the simple dialog. saveCondition writes it while useDefaultCondition is true,
	 * CallHistoryFragment receives it as its starting state, and restoreState reloads it in that
	 * mode.
	 */
	private GongsiGijunVo defaultCondition = null;

	/**
	 * Condition of the detail dialog. saveCondition writes it while useDefaultCondition is false,
	 * and SearchFilterScreen receives it under the same argument key the simple dialog uses.
	 */
	private GongsiGijunVo savedCondition = null;
	/**
	 * Like the conditions, kept until they are cleared or reset, so a recreated view shows the
	 * notice of the last search.
	 */
	private String        summaryText    = null;

	/**
	 * The tab click listeners set this before opening a dialog, so when the dialog callback calls
	 * loadList, saveCondition already knows which condition to update.
	 */
	private boolean useDefaultCondition = true;

	/*─────────────── 탭 전환 ───────────────*/
	private void selectPrimaryTab()   { binding.detail.setSelected(true);  binding.simple.setSelected(false); }
	/**
	 * Each helper selects one tab button and clears the other: primary selects detail, secondary
	 * selects simple.
	 */
	private void selectSecondaryTab() { binding.simple.setSelected(true);  binding.detail.setSelected(false); }

	/*─────────────── 다이얼로그 생성 ───────────────*/
	private void showDetailDialog() {
		// The callback builds a notice of four parts joined by ", ": date, carrier, terminal
		// (series name with model name in parentheses) and change item. An empty carrier or change
		// name, or a null terminal, reads as all.
		SearchFilterScreen dialog = new SearchFilterScreen(new SearchFilterScreen.SearchListener() {
			@Override
			public void onSearch(String startDate, String endDate, boolean isOneYearSelected, String tkIdx, String tkName, SubscriptionItem item, String name, String[] filters) {
				StringBuilder sb = new StringBuilder();
				String summary;

				// Both dates still go through reformatDate below even when one year is selected,
				// so the dialog must send them in the dotted form in either case.
				if (isOneYearSelected) {
					sb.append("상세설정 | 날짜").append(" (" + "최근 1년" + ")");
					sb.append(", ");
				}
				else {
					sb.append("상세설정 | 날짜").append(" (" + startDate + " ~ " + endDate + ")");
					sb.append(", ");
				}
				if ( StringUtils.isEmpty(tkIdx) ) {
					sb.append("통신사").append(" (" + "전체" + ")");
					sb.append(", ");
				}
				else {
					sb.append("통신사").append(" (" + tkName + ")");
					sb.append(", ");
				}
				if ( item == null ) {
					sb.append("단말기").append(" (" + "전체" + ")");
					sb.append(", ");
				}
				else {
					String rtName = item.getSeriesName() + " (" + item.getModelName() + ")";
					sb.append("단말기").append(" (" + rtName + ")");
					sb.append(", ");
				}
				if ( StringUtils.isEmpty(name) ) {
					sb.append("변동사항").append(" (" + "전체" + ")");
				}
				else {
					sb.append("변동사항").append(" (" + name + ")");
				}

				GongsiGijunVo cond = new GongsiGijunVo(
					reformatDate(startDate), reformatDate(endDate), tkIdx, item, filters, CallHistoryFragment.TabType.TAB_NONE);
				// useDefaultCondition is false here because the detail click set it, so loadList
				// stores this condition in savedCondition.
				loadList(cond);
				summary = sb.toString();
				summaryText = summary;
				binding.settingNotice.setText(summary);
				selectPrimaryTab();
				binding.history.scrollToPosition(0);
				// After a detail search, the simple condition returns to the one-year default, so
				// reopening the simple dialog starts from there.
				if ( !useDefaultCondition )
					resetDefaultCondition();
			}
		});
		Bundle arg = new Bundle();
		// The dialog opens with the last detail search, or with the one-year default placed by
		// restoreState or resetSavedCondition.
		arg.putParcelable("KEY_SAVED_GONGSI_GIJUN_VO", savedCondition);
		dialog.setArguments(arg);
		dialog.show(getParentFragmentManager(), SearchFilterScreen.class.getSimpleName());
	}

	private void showSimpleDialog() {
		// Each callback builds a condition with a single criterion and its own tab type. The date
		// mode uses the dialog's range; the carrier, terminal and change modes cover one year back
		// to today via formatDate.
		CallHistoryFragment dialog = new CallHistoryFragment(new CallHistoryFragment.HistoryListener() {
			@Override public void onDateRangeSubmitted(String startDate, String endDate, boolean isOneYearSelected) {
				String summary;

				if ( isOneYearSelected ) {
					summary = "간단설정 | 날짜 기준 (최근 1년)";
				}
				else {
					summary = "간단설정 | 날짜 기준 (" + startDate + " ~ " + endDate + ")";
				}
				// Empty carrier, null terminal and four empty filter strings make every non-date
				// parameter in loadList's request empty.
				GongsiGijunVo cond = new GongsiGijunVo(
					reformatDate(startDate), reformatDate(endDate), "", null, new String[] { "", "", "", "" } , CallHistoryFragment.TabType.TAB_DATE);
				loadList(cond);

				summaryText = summary;
				binding.settingNotice.setText(summary);
				selectSecondaryTab();
				binding.history.scrollToPosition(0);
				// Mirrors the detail callback: a simple search resets the detail condition to the
				// one-year default.
				if ( useDefaultCondition )
					resetSavedCondition();
			}
			@Override public void onTelSubmitted(String tkIdx, String tkName) {
				String summary;

				if ( StringUtils.isEmpty(tkName) )
					summary = "간단설정 | 통신사 기준 (전체)";
				else
					summary = "간단설정 | 통신사 기준 (" + tkName + ")";
				GongsiGijunVo cond = new GongsiGijunVo(
					formatDate(true), formatDate(false), tkIdx, null, new String[] { "", "", "", "" } , CallHistoryFragment.TabType.TAB_TEL);
				loadList(cond);

				summaryText = summary;
				binding.settingNotice.setText(summary);
				selectSecondaryTab();
				binding.history.scrollToPosition(0);
				if ( useDefaultCondition )
					resetSavedCondition();
			}
			@Override public void onDanmalSubmitted(SubscriptionItem item) {
				// item is read without a check, so this callback needs a non-null terminal, unlike
				// the detail search, which treats null as all.
				String rtName =  item.getSeriesName() + " (" + item.getModelName() + ")";
				String summary =  "간단설정 | 단말기 기준 (" + rtName + ")";
				GongsiGijunVo cond = new GongsiGijunVo(
					formatDate(true), formatDate(false), "", item, new String[] { "", "", "", "" } , CallHistoryFragment.TabType.TAB_DANMAL);
				loadList(cond);

				summaryText = summary;
				binding.settingNotice.setText(summary);
				selectSecondaryTab();
				binding.history.scrollToPosition(0);
				if ( useDefaultCondition )
					resetSavedCondition();
			}
			@Override public void onChangeSubmitted(String name, String[] specialChangeNameArray) {
				String summary;

				if ( StringUtils.isEmpty(name) )
					summary = "간단설정 | 변동사항 기준 (전체)";
				else
					summary = "간단설정 | 변동사항 기준 (" + name + ")";
				GongsiGijunVo cond = new GongsiGijunVo(
					formatDate(true), formatDate(false), "", null, specialChangeNameArray, CallHistoryFragment.TabType.TAB_CHANGE);

				loadList(cond);

				summaryText = summary;
				binding.settingNotice.setText(summary);
				selectSecondaryTab();
				binding.history.scrollToPosition(0);
				if ( useDefaultCondition )
					resetSavedCondition();
			}
		});
		Bundle bundle = new Bundle();
		// Same key as the detail dialog, but carrying defaultCondition.
		bundle.putParcelable("KEY_SAVED_GONGSI_GIJUN_VO", defaultCondition);
		dialog.setArguments(bundle);
		dialog.show(getParentFragmentManager(), CallHistoryFragment.class.getSimpleName());
	}

	private void openDetailDialog() {
		this.showDetailDialog();
	}

	private void openSimpleDialog() {
		this.showSimpleDialog();
	}


	/*─────────────── 날짜 포맷 변환 ───────────────*/
	private String reformatDate(String date) {
		// Expects parts separated by a dot and a space, as in "yyyy. MM. dd", and rejoins them
		// with hyphens as "yyyy-MM-dd". With fewer than three parts the indexing throws
		// ArrayIndexOutOfBoundsException; parts beyond three are dropped.
		String[] parts = date.split("\\. ");
		return parts[0]+"-"+parts[1]+"-"+parts[2];
	}

	/*─────────────── 서버 호출 ───────────────*/
	private void loadList(GongsiGijunVo cond) {
		// Storing comes first, so the condition is kept even if the view is gone before the
		// response arrives.
		saveCondition(cond);

		BaseServerClient req = new ProductListRequest(requireActivity(), null, ProductListRequest.ViewType.DATE) {
			@Override public void onResult(int tag, ServerResult n) {
				// The response can arrive after onDestroyView. Binding and adapter are nulled
				// together there, so this one check also covers the adapter calls below.
				if ( binding == null )
					return;
				// On status "Y", an empty item list shows the empty notice and hides the list
				// instead of leaving an empty list on screen.
				if (n.getStatus().equals("Y")) {
					ArrayList<DateItem> rsArray = n.getItems();
					if ( rsArray.size() == 0 ) {
						binding.nothing.setText("공시지원 및 변동사항 없습니다.");
						binding.nothing.setVisibility(View.VISIBLE);
						binding.history.setVisibility(View.INVISIBLE);
					}
					else {
						adapter.setListener(cond);
						adapter.replaceItems(rsArray);
						binding.nothing.setVisibility(View.INVISIBLE);
						binding.history.setVisibility(View.VISIBLE);
					}
				}
				else {
					// Only this exact connection-failure message becomes the connectivity notice;
					// any other failure shows the same text as an empty result.
					if (n.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
						binding.nothing.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
					}
					else {
						binding.nothing.setText("공시지원 및 변동사항 없습니다.");
					}
					binding.nothing.setVisibility(View.VISIBLE);
					binding.history.setVisibility(View.INVISIBLE);
				}
			}
		};
		req.setParameter("startDate", cond.getStartDate());
		req.setParameter("endDate", cond.getEndDate());
		req.setParameter("tk_idx", cond.getTelCompany());
		// A missing terminal and a terminal without a product code both send an empty ps_idx.
		if ( cond.getTerminal() == null || StringUtils.isEmpty(cond.getTerminal().getProductCode()) )
			req.setParameter("ps_idx", "");
		else
			req.setParameter("ps_idx", cond.getTerminal().getProductCode());
		// The four filter slots map in order to md_new, chulgo, gongsiDown and gongsiUp.
		req.setParameter("md_new", cond.getPriceFilters()[0]);
		req.setParameter("chulgo", cond.getPriceFilters()[1]);
		req.setParameter("gongsiDown", cond.getPriceFilters()[2]);
		req.setParameter("gongsiUp", cond.getPriceFilters()[3]);
		req.setBusy(true,true);
	}

	/**
	 * true gives the day one year back and false gives today. Only yyyy-MM-dd reaches the string,
	 * so the zeroed time fields do not change the output.
	 */
	private String formatDate(boolean lastYear) {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
		Calendar calendar = Calendar.getInstance();

		if ( lastYear )
			calendar.add(Calendar.YEAR, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return sdf.format(calendar.getTime());
	}

	/*─────────────── 리스트 초기화 ───────────────*/
	private void setupList() {
		// With stable ids and no item animator, replacing items redraws rows in place without
		// change animations.
		adapter = new HistoryAdapter(requireContext().getApplicationContext());
		adapter.setHasStableIds(true);

		binding.history.setLayoutManager(new LinearLayoutManager(requireActivity()));
		binding.history.setAdapter(adapter);
		binding.history.setItemAnimator(null);
	}

	private void playEntryAnimation() {
		// Scales the effect view from nothing to full size, pivoting on its left and bottom edges.
		// It starts after 300 ms, runs 500 ms and overshoots slightly.
		Animation effAnimation = new ScaleAnimation(
			0f, 1f, 0f, 1f,
			Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);

		effAnimation.setInterpolator(new OvershootInterpolator());
		effAnimation.setStartOffset(300);
		effAnimation.setDuration(500);
		binding.effect.startAnimation(effAnimation);
	}

	/*─────────────── 생애주기 ───────────────*/
	@Override public View onCreateView(@NonNull LayoutInflater i, ViewGroup c, Bundle s) {
		binding = FrgGongsiGijunBinding.inflate(i, c, false);
		return binding.getRoot();
	}
	/**
	 * Conditions survive here so a recreated view can restore them; only view references are
	 * dropped.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();
		binding = null; adapter = null;
	}
	/**
	 * The conditions are cleared only when the fragment itself is destroyed.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		clearConditions();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setupList must run before restoreState, because restoreState starts a load whose result
		// goes into the adapter.
		selectDefaultTab();
		setupListeners();
		playEntryAnimation();
		setupList();
		restoreState();
	}

	/*─────────────── 상태 복원 ───────────────*/
	private void restoreState() {
		// On the first view both conditions become the one-year range with no other filters, and
		// the default one is loaded.
		if ( defaultCondition == null && savedCondition == null ) {
			resetDefaultCondition();
			resetSavedCondition();
			this.loadList(defaultCondition);
		}
		else {
			// On a later view, the condition of the last used mode is reloaded and the stored
			// notice is shown again.
			if ( useDefaultCondition )
				this.loadList(defaultCondition);
			else
				this.loadList(savedCondition);

			if ( summaryText != null )
				binding.settingNotice.setText(summaryText);
		}
	}

	private void setupListeners() {
		// Each listener sets useDefaultCondition before opening its dialog, which is what routes
		// the dialog's result to the right condition.
		binding.simple.setOnClickListener(new DebouncedClickListener() {
			@Override public void onSingleClick(View v) {
				useDefaultCondition = true;
				openSimpleDialog();
			}
		});
		binding.detail.setOnClickListener(new DebouncedClickListener() {
			@Override public void onSingleClick(View v) {
				useDefaultCondition = false;
				openDetailDialog();
			}
		});
		// hideOnTouch returns false, so the touch is not consumed and still reaches the views
		// below.
		binding.fullScreen.setOnTouchListener((v,e)->hideOnTouch(v,e));
	}

	private void resetSavedCondition() {
		// One year back to today, empty carrier, no terminal, four empty filters and TAB_NONE: the
		// same values resetDefaultCondition uses.
		savedCondition = new GongsiGijunVo(formatDate(true), formatDate(false), "", null, new String[] { "", "", "", "" }, CallHistoryFragment.TabType.TAB_NONE);
	}

	private void resetDefaultCondition() {
		defaultCondition = new GongsiGijunVo(formatDate(true), formatDate(false), "", null, new String[] { "", "", "", "" }, CallHistoryFragment.TabType.TAB_NONE);
	}

	private void selectDefaultTab() {
		binding.simple.setSelected(true);
	}

	/**
	 * The notice is set directly while summaryText is cleared, so a recreated view keeps the
	 * layout's own notice. useDefaultCondition is left unchanged, so loadList writes the default
	 * values into whichever condition the current mode uses, and both hold them after the resets.
	 */
	private void resetConditions() {
		binding.simple.setSelected(true);
		binding.detail.setSelected(false);
		binding.settingNotice.setText("간단설정 | 날짜 기준 (최근 1년)");
		summaryText = null;

		resetDefaultCondition();
		resetSavedCondition();

		loadList(defaultCondition);
		binding.history.scrollToPosition(0);
	}

	private boolean hideOnTouch(View v, MotionEvent e) {
		if ( e.getAction() == MotionEvent.ACTION_DOWN )
			binding.effect.setVisibility(View.INVISIBLE);
		return false;
	}

	/**
	 * After this call, the next restoreState takes its first-view branch.
	 */
	public void clearConditions() {
		defaultCondition = null;
		savedCondition = null;
		summaryText = null;
	}

	/**
	 * Updates the chosen condition in place when it exists, otherwise creates it from the same six
	 * fields.
	 */
	public void saveCondition(GongsiGijunVo condition) {
		if ( useDefaultCondition ) {
			if ( defaultCondition == null ) {
				defaultCondition = new GongsiGijunVo(condition.getStartDate(), condition.getEndDate(), condition.getTelCompany(), condition.getTerminal(), condition.getPriceFilters(), condition.getTab());
			}
			else {
				defaultCondition.setStartDate(condition.getStartDate());
				defaultCondition.setEndDate(condition.getEndDate());
				defaultCondition.setTelCompany(condition.getTelCompany());
				defaultCondition.setTerminal(condition.getTerminal());
				defaultCondition.setPriceFilters(condition.getPriceFilters());
				defaultCondition.setTab(condition.getTab());
			}
		}
		else {
			if ( savedCondition == null ) {
				savedCondition = new GongsiGijunVo(condition.getStartDate(), condition.getEndDate(), condition.getTelCompany(), condition.getTerminal(), condition.getPriceFilters(), condition.getTab());
			}
			else {
				savedCondition.setStartDate(condition.getStartDate());
				savedCondition.setEndDate(condition.getEndDate());
				savedCondition.setTelCompany(condition.getTelCompany());
				savedCondition.setTerminal(condition.getTerminal());
				savedCondition.setPriceFilters(condition.getPriceFilters());
				savedCondition.setTab(condition.getTab());
			}
		}
	}

	/**
	 * Confirming runs resetConditions; cancelling does nothing.
	 */
	public void showResetDialog() {
		WarningDialog.Builder builder = new WarningDialog.Builder();
		builder.setMessage("설정한 조건을 초기화하시겠습니까?");
		builder.setOk("확인", this::resetConditions);
		builder.setCancel("취소", null);
		builder.build().show(getParentFragmentManager(), WarningDialog.class.getSimpleName());
	}

}

/*
 * Builds the plan-selection step of a family bundle dialog on top of BundleStepDialog, overriding
 * the hooks that the base dialog calls. The three Builder constructors pass the same carrier
 * constant to the base builder, and each one yields this fragment. createPlan supplies an LgPlan
 * for the chosen details, and checkJoinCondition uses it to block progress with a warning dialog.
 * The header and cell hooks hide the TV add-on button, and slot labels come only from the first
 * plan of a pair.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.View;

import app.benefit.MobileCarrier;
import app.plan.LgPlan;
import app.plan.PlanBase;
import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.util.BasicDialog;
import app.util.StringUtils;

import app.core.monkeysphone.R;

public class DorrevelPlanFragment extends BundleStepDialog
{
	public static class Builder extends BundleStepDialog.BundleBuilder
	{
		public Builder(LgPlan base)
		{
			super(base);
		}
		public Builder(String startName,int initPage,app.plan2.PlanDetail2 initPlan)
		{
			super(MobileCarrier.LG,null,startName,initPage,initPlan);
		}
		public Builder(String startName,PlanDetail2[] startPlans,app.plan2.Plan[] singlePlans,app.plan2.Plan[] sharedDataPlans)
		{
			super(MobileCarrier.LG,null,startName,startPlans,singlePlans,sharedDataPlans);
		}
		@Override
		public DorrevelBaseFragment createFragment()
		{
			return new DorrevelPlanFragment();
		}
	}
	@Override
	protected PlanBase createPlan(MobileCarrier carrier1, MobileCarrier carrier2, String name, PlanDetail2[] planDetail2s)
	{
		return new LgPlan(name,planDetail2s,null,null);
	}
	@Override
	protected int getPlanCount()
	{
		return 3+1;
	}
	@Override
	protected boolean checkJoinCondition()
	{
		// When the plan is not satisfied, this shows a dialog and returns false. The dialog says
		// that one internet line plus one mobile line, or two mobile lines, are required.
		if(!plan.isSatisfied())
		{
			new BasicDialog(getContext())
					.setContent("결합 조건이 충족되지 않았습니다.\n※ 인터넷 1회선 + 모바일 1회선 또는 모바일 2회선 선택 필수")
					.setOkButton(null).show();
			return false;
		}

		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		messageText.setText("※ 결합한 가족 수 만큼 데이터 추가 제공 (모바일 1회선 당 1,000MB 제공)");
		// A single line keeps the bonus-data note from wrapping.
		messageText.setMaxLines(1);
		messageText.setVisibility(View.VISIBLE);
	}
	@Override
	protected void setupHeader(View view)
	{
		super.setupHeader(view);
		view.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
	}

	@Override
	protected void bindCell(View view, int position)
	{
		// This runs for each cell, so the add-on button is hidden in every row, not just in the
		// header.
		view.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
	}

	@Override
	protected String buildSlotLabel(Plan plan1,Plan plan2)
	{
		// The label comes only from the first plan, and plan2 is ignored. A null plan, or one with
		// no product code, gives an empty label.
		if(plan1!=null&&!StringUtils.isEmpty(plan1.getProductCode()))
		{
			return plan1.getName();
		}
		return "";
	}
}

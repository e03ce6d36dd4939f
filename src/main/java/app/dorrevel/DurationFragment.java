/*
 * Runs the shared-data step of the dialog, where a long-term customer discount of the 15 or 30
 * tier is toggled on the plan. Args writes the old-customer flag and the tier into the argument
 * bundle, onCreate copies them onto the SharedDataPlan, and onViewCreated marks the matching
 * button. A click on an unselected tier button starts a chain of listeners. ToggleListener opens a
 * kind spinner, SpinnerListener either applies an even discount or opens a line spinner, and
 * ItemListener applies the chosen line. Each step ends in updateState and then refresh, which
 * writes the summary under the active tier. Every cast to SharedDataPlan relies on createPlan
 * returning that type.
 */
package app.dorrevel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.benefit.MobileCarrier;
import app.dialog.SpinnerDialog;
import app.plan.PlanBase;
import app.plan.SharedDataPlan;
import app.plan.SharedDataPlan.DiscountTier;
import app.plan2.PlanDetail2;
import app.plan2.ProductItem;
import app.util.StringUtils;

import app.core.monkeysphone.R;

public class DurationFragment extends DorrevelBaseFragment
{
	public static class Args extends Builder
	{
		/**
		 * The first constructor keeps these defaults, so a new step starts unchecked and with no
		 * tier.
		 */
		boolean oldCustomer=false;
		DiscountTier customerYear=DiscountTier.NONE;
		public Args(String name,int initPage,app.plan2.PlanDetail2 initPlan)
		{
			super(MobileCarrier.LG,null,name,initPage,initPlan);
		}
		public Args(SharedDataPlan clone)
		{
			super(clone);
			// Copying from an existing plan lets the step reopen with its earlier discount choice.
			oldCustomer=clone.isChecked();
			customerYear=clone.getTier();
		}
		@Override
		public DorrevelBaseFragment createFragment()
		{
			return new DurationFragment();
		}
		@Override
		protected Bundle toBundle()
		{
			Bundle bundle=super.toBundle();
			// These keys must match the ones read back in onCreate.
			bundle.putBoolean("_P_IS_OLD_CUSTOMER",oldCustomer);
			bundle.putSerializable("_P_CUSTOMER_YEAR",customerYear);
			return bundle;
		}
	}
	@Override
	protected PlanBase createPlan(MobileCarrier carrier1,MobileCarrier carrier2,String name,PlanDetail2[] planDetail2s)
	{
		return new SharedDataPlan(name,planDetail2s);
	}
	View long15Button;
	View long30Button;
	FrameLayout titleFrame;
	@Override
	protected int getLayoutId()
	{
		return R.layout.dlg_dorrevel_gamusa;
	}
	@Override
	protected void initViews()
	{
		long15Button=getView().findViewById(R.id.btn_dorrevel_long15);
		long30Button=getView().findViewById(R.id.btn_dorrevel_long30);
		titleFrame=getView().findViewById(R.id.fl_dorrevel_title);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The buttons are only marked when the plan is checked; otherwise both stay unselected.
		if(((SharedDataPlan)plan).isChecked())
		{
			long15Button.setSelected(((SharedDataPlan)plan).getTier()==DiscountTier.OVER15);
			long30Button.setSelected(((SharedDataPlan)plan).getTier()==DiscountTier.OVER30);
		}
		// title column takes 1/6.6 of the size without margins, plus its own padding
		int titleWidth=(int)((getDialogHeight()-getResources().getDimensionPixelSize(R.dimen.all10)*2)/6.6)+titleFrame.getPaddingLeft()+titleFrame.getPaddingRight();
		// A weight of 0 keeps the title column at exactly this width inside the row.
		titleFrame.setLayoutParams(new TableRow.LayoutParams(titleWidth,getContext().getResources().getDimensionPixelSize(R.dimen.all20),0));
		((View)titleFrame.getParent()).setVisibility(View.VISIBLE);
		TextView text=getView().findViewById(R.id.tv_dorrevel_message);
		text.setText(plan.getDiscountTypeLabel());
		text.setVisibility(View.VISIBLE);
		titleFrame.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupHeader(View view)
	{
		super.setupHeader(view);
		getView().findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.GONE);
		getView().findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
	}

	@Override
	protected void bindCell(View view, int position)
	{
		view.findViewById(R.id.tv_dorrevel_cell_price).setVisibility(View.GONE);
		view.findViewById(R.id.btn_dorrevel_cell_tvplus).setVisibility(View.GONE);
	}
	@Override
	protected void setupButtons()
	{
		super.setupButtons();

		// One listener serves both buttons and tells them apart by identity in onClick.
		ToggleListener listynr=new ToggleListener(this);
		long15Button.setOnClickListener(listynr);
		long30Button.setOnClickListener(listynr);
	}

	@Override
	protected void refresh()
	{
		super.refresh();
		TextView l15=getView().findViewById(R.id.tv_dorrevel_long15_summary);
		TextView l30=getView().findViewById(R.id.tv_dorrevel_long30_summary);
		if(((SharedDataPlan)plan).isChecked())
		{
			StringBuilder builder=new StringBuilder();
			// An index of -1 means an even discount. Otherwise 0 is the representative line and n
			// is family member n, so an index of 2 shows the assigned kind with the label for
			// family 2.
			int selection=((SharedDataPlan)plan).getSelectedIndex2();
			if(selection==-1)
			{
				builder.append("균등할인");
			}
			else
			{
				builder.append("지정할인");
				builder.append(" / ");
				if(selection==0)
				{
					builder.append("대표");
				}
				else
				{
					builder.append("가족").append(selection);
				}
			}

			// The summary appears only under the active tier, and the other label is cleared.
			if(((SharedDataPlan)plan).getTier()==DiscountTier.OVER15)
			{
				l15.setText(builder.toString());
				l30.setText("");
			}
			else if(((SharedDataPlan)plan).getTier()==DiscountTier.OVER30)
			{
				l15.setText("");
				l30.setText(builder.toString());
			}
		}
		else
		{
			// With no discount checked, both summaries are blank.
			l15.setText("");
			l30.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Plan must already exist after the base onCreate, because it is cast and written just
		// below.
		super.onCreate(savedInstanceState);
		((SharedDataPlan)plan).setChecked(getArguments().getBoolean("_P_IS_OLD_CUSTOMER"));
		((SharedDataPlan)plan).setTier(StringUtils.getSerializable(getArguments(),"_P_CUSTOMER_YEAR",DiscountTier.class));
	}

	public DurationFragment()
	{
	}

	static class ToggleListener implements View.OnClickListener
	{
		final DurationFragment fragment;
		ToggleListener(DurationFragment fragment)
		{
			this.fragment=fragment;
		}
		private void updateState(DiscountTier tier,int selectedIndex)
		{
			// Selecting one tier deselects the other, so the two tiers stay exclusive. NONE also
			// unchecks the plan.
			fragment.long15Button.setSelected(tier==DiscountTier.OVER15);
			fragment.long30Button.setSelected(tier==DiscountTier.OVER30);
			((SharedDataPlan)fragment.plan).setChecked(tier!=DiscountTier.NONE);
			((SharedDataPlan)fragment.plan).setTier(tier);
			((SharedDataPlan)fragment.plan).setSelectedIndex(selectedIndex);
		}
		@Override
		public void onClick(View view)
		{
			// The tier is fixed here and carried through both spinners, because the button is not
			// consulted again.
			boolean is15=view.equals(fragment.long15Button);
			// A click on the already selected tier turns the discount off and resets the index to
			// -1.
			if(view.isSelected())
			{
				updateState(DiscountTier.NONE,-1);
				fragment.refresh();
			}
			else
			{
				// first ask for the discount kind: evenly spread or assigned to one member
				ProductItem[] types={new ProductItem("균등할인"),new ProductItem("지정할인")};
				SpinnerDialog dialog=new SpinnerDialog.Builder(types).build();
				dialog.setOnItemClickListener(new SpinnerListener(this,is15));
				dialog.show(fragment.getFragmentManager(),"dlgSpinner1");
			}
		}
	}
	static class SpinnerListener implements AdapterView.OnItemClickListener
	{
		final ToggleListener toggleListener;
		final boolean isLong15;
		SpinnerListener(ToggleListener toggleListener,boolean is15)
		{
			this.toggleListener=toggleListener;
			this.isLong15=is15;
		}
		@Override
		public void onItemClick(AdapterView adapterView,View view,int pos,long id)
		{
			// Position 0 is the even discount, stored as index -1, so refresh shows the even
			// label.
			if(pos==0)
			{
				toggleListener.updateState(isLong15?DiscountTier.OVER15:DiscountTier.OVER30,-1);
				toggleListener.fragment.refresh();
			}
			else
			{
				// assigned discount: pick the line that receives it
				ProductItem[] types=new ProductItem[toggleListener.fragment.plan.countValid()];
				// There is one entry per valid line. With three valid lines the choices are the
				// representative, family 1 and family 2.
				for(int i=0;i<toggleListener.fragment.plan.countValid();i++)
				{
					types[i]=new ProductItem(i==0?"대표":"가족"+i);
				}
				SpinnerDialog dialog=new SpinnerDialog.Builder(types).build();
				dialog.setOnItemClickListener(new ItemListener(this));
				dialog.show(toggleListener.fragment.getFragmentManager(),"dlgSpinner2");
			}
		}
	}
	static class ItemListener implements AdapterView.OnItemClickListener
	{
		final SpinnerListener spinnerListener;
		ItemListener(SpinnerListener spinnerListener)
		{
			this.spinnerListener=spinnerListener;
		}
		@Override
		public void onItemClick(AdapterView adapterView,View view,int which,long id)
		{
			// The picked position becomes the selected index directly, which matches the numbering
			// that refresh uses for its labels.
			spinnerListener.toggleListener.updateState(spinnerListener.isLong15?DiscountTier.OVER15:DiscountTier.OVER30,which);
			spinnerListener.toggleListener.fragment.refresh();
		}
	}
}

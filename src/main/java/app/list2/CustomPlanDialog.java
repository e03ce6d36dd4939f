/*
 * Presents a dialog where the user builds a customizable plan by picking voice, data and SMS
 * options for one carrier, asks the server for the matching plan after each pick, and hands the
 * result to a callback as a Plan3. PlanDialogBuilder packs the carrier, group and internal-mode
 * flag into arguments that onCreate reads back. onViewCreated then sets the titles, loads the
 * option lists from string-array resources, and wires the selectors. Each pick updates the shared
 * fields phone, lte, smsValue and unlimited, then requestPlanInfo sends them. Its response fills
 * fee, feeCode and amount, which updatePrice displays and onConfirm copies into the plan.
 */
package app.list2;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser3;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.dialog.BaseDialogFragment;
import app.dialog.SpinnerDialog;
import app.plan2.Plan3;
import app.plan2.ProductItem;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomPlanDialog extends BaseDialogFragment
{
	// arguments
	private MobileCarrier telecom;
	/**
	 * groupIdx and groupName are not used in the dialog itself; onConfirm copies them into the
	 * plan's memo and note.
	 */
	String groupIdx;
	String groupName;
	/**
	 * Chooses the internal voice arrays, a single fixed SMS entry, the title text, and for SKT the
	 * "일반" rather than "순액" value of p_pure_type.
	 */
	private boolean internalMode;

	// state
	private ArrayList voiceNames;
	/**
	 * Paired with voiceNames by index: the voice listener reads both lists at the same position,
	 * so the name is displayed and the value is sent as p_tel.
	 */
	private ArrayList voiceValues;
	private ArrayList dataNames;
	/**
	 * For KT the voice listener also reads smsNames at the chosen voice position, so the SMS list
	 * is paired with the voice list by index.
	 */
	private ArrayList smsNames;

	/**
	 * Set by a voice pick whose name contains "끼리", "무한" or "무제한". It blocks the SMS picker for
	 * SKT and makes requestPlanInfo add p_plan_name.
	 */
	private boolean unlimited;
	private String phone = "";
	private String lte = "";
	/**
	 * The SMS value sent to the server, which can differ from the text shown. For example, any
	 * picked name containing "무제한" is collapsed to just "무제한".
	 */
	private String smsValue = "";
	/**
	 * Empty until a response with status "Y" arrives, and onConfirm refuses to finish while it is
	 * empty. fee, feeCode and amount are copied from the first returned plan.
	 */
	private String fee = "";
	private int amount;
	private String feeCode = "";

	private TextView basicText;
	private View confirmButton;

	// data selector
	private TextView voiceText;
	private TextView dataText;
	private TextView smsText;

	// callback
	ListDialog.Callback listener;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.dlg_yogum_customize, null );
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		// layout
		requireDialog().getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

		// All three steps use requireView, so they must run after inflation. The lists must be
		// loaded before any selector opens, because the listeners index into them.
		initTitles();
		initLists();
		bindViews();
	}

	public void setListener( ListDialog.Callback listener )
	{
		this.listener = listener;
	}

	// private
	private void initTitles()
	{
		// label
		if ( telecom == MobileCarrier.KT )
		{
			( (TextView)requireView().findViewById( R.id.tv_dlg_yogum_c_voice_title ) ).setText( "음성+문자(필수)" );
			requireView().findViewById( R.id.tr_dlg_yogum_c_sms ).setVisibility( View.GONE ); // 텔레콤사가 KT인 경우 문자사용이 무조건 따라옴 (그래서 문자선택하지 않고 그대로 전송)
		}
		else
		{
			( (TextView)requireView().findViewById( R.id.tv_dlg_yogum_c_voice_title ) ).setText( "음성통화(필수)" );
			requireView().findViewById( R.id.tr_dlg_yogum_c_sms ).setVisibility( View.VISIBLE );
		}

		// title
		String planTitle = "";
		// A carrier outside the three branches leaves the title empty.
		if ( telecom == MobileCarrier.SKT )
			planTitle = internalMode?"LTE New T끼리 맞춤형 요금제":"DIY 맞춤형 요금제";
		else if ( telecom == MobileCarrier.KT )
			planTitle = internalMode?"LTE 순 망내무한 선택형 요금제":"DIY 선택형 요금제";
		else if ( telecom == MobileCarrier.LG )
			planTitle = internalMode?"LTE 순 망내무한 선택형 요금제":"DIY 선택형 요금제";
		( (TextView)requireView().findViewById( R.id.tv_dlg_title ) ).setText( planTitle );

		// For LG the SMS row stays visible but starts with fixed text, "무제한" in internal mode and
		// "미제공" otherwise.
		if ( telecom == MobileCarrier.LG )
		{
			if ( internalMode )
				( (TextView)requireView().findViewById( R.id.tv_dlg_yogum_c_sms ) ).setText( "무제한" );
			else
				( (TextView)requireView().findViewById( R.id.tv_dlg_yogum_c_sms ) ).setText( "미제공" );
		}
	}

	/**
	 * Starts with empty lists, so a carrier outside the three branches still yields non-null,
	 * empty lists. Each branch replaces them with copies of its resource arrays.
	 */
	private void initLists()
	{
		voiceNames = new ArrayList();
		voiceValues = new ArrayList();
		dataNames = new ArrayList();
		smsNames = new ArrayList();
		{
			Resources res = getContext().getResources();
			if ( telecom == MobileCarrier.SKT )
			{
				if ( internalMode )
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_name_skt ) ) );
					voiceValues = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_value_skt ) ) );
					smsNames = new ArrayList( Arrays.asList( "T끼리 문자 무제한" ) );
				}
				else
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_voice_name_skt ) ) );
					voiceValues = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_voice_value_skt ) ) );
					smsNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_sms_skt ) ) );
				}
				dataNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_data_skt ) ) );
			}
			else if ( telecom == MobileCarrier.KT )
			{
				if ( internalMode )
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_name_kt ) ) );
					voiceValues = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_value_kt ) ) );
					smsNames = new ArrayList( Arrays.asList( "무제한" ) );
				}
				else
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_voice_name_kt ) ) );
					voiceValues = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_voice_value_kt ) ) );
					smsNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_sms_kt ) ) );
				}
				dataNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_data_kt ) ) );
			}
			else if ( telecom == MobileCarrier.LG )
			{
				if ( internalMode )
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_name_lg ) ) );
					voiceValues = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_voice_value_lg ) ) );
					smsNames = new ArrayList( Arrays.asList( "무제한" ) );
					dataNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_internal_data_lg ) ) );
				}
				else
				{
					voiceNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_voice_lg ) ) );
					// The same list object serves as both names and values, so the displayed voice
					// name is itself sent as p_tel.
					voiceValues = voiceNames;
					smsNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_sms_lg ) ) );
					dataNames = new ArrayList( Arrays.asList( res.getStringArray( R.array.match_lte_data_lg ) ) );
				}
			}
		}
	}

	private void bindViews()
	{
		basicText = requireView().findViewById( R.id.tv_dlg_yogum_c_gibon );
		voiceText = requireView().findViewById( R.id.tv_dlg_yogum_c_voice );
		dataText = requireView().findViewById( R.id.tv_dlg_yogum_c_data );
		smsText = requireView().findViewById( R.id.tv_dlg_yogum_c_sms );
		confirmButton = requireView().findViewById( R.id.tv_dlg_yogum_c_confirm );

		// listeners
		final View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				ArrayList itemNames;
				AdapterView.OnItemClickListener clickListener;

				// The handler dispatches on the clicked view's id; any view other than the voice
				// and SMS selectors is treated as the data selector.
				if ( view.getId() == R.id.tv_dlg_yogum_c_voice )
				{
					itemNames = voiceNames;
					clickListener = new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick( AdapterView parent, View view, int position, long id )
						{
							String planName = (String)voiceNames.get( position );
							voiceText.setText( planName );
							phone = (String)voiceValues.get( position );
							// For example, a name containing "무한" but not "끼리" sets unlimited,
							// which later selects a p_plan_name in requestPlanInfo.
							unlimited = planName.contains( "끼리" ) || planName.contains( "무한" ) || planName.contains( "무제한" );
							// An unlimited pick forces smsValue to "무제한" for every carrier, but
							// only SKT names also change the SMS text. For KT and LG the shown SMS
							// text stays as it was.
							if ( unlimited )
							{
								// 무제한 음성통화 선택시 문자도 무제한
								smsValue = "무제한";

								// 1. SKT 끼리 요금제는 T끼리 문자 무제한
								if ( telecom == MobileCarrier.SKT && planName.contains( "끼리" ) )
								{
									smsText.setText( "T끼리 문자 무제한" );
									updatePrice();
								}
								// 2. SKT 무제한 요금제는 문자 무제한
								else if ( telecom == MobileCarrier.SKT && planName.contains( "무제한" ) )
								{
									smsText.setText( "무제한" );
									updatePrice();
								}
							}
							else
							{
								if ( telecom == MobileCarrier.SKT && voiceText.getText().toString().contains( "무제한" ) )
								{
									smsValue = "무제한";
									updatePrice();
								}
								// KT의 경우는 정상적으로 음성통화값을 설정시 문자값이 따라와야한다.
								else if ( telecom == MobileCarrier.KT )
								{
									// For KT the SMS entry at the same index as the voice pick
									// becomes both the value and the shown text.
									smsValue = (String)smsNames.get( position );
								}
								else // 그 외에는 첫 번째 문자 항목
								{
									// Any carrier other than SKT and KT falls back to the first
									// SMS entry.
									smsValue = (String)smsNames.get( 0 );
								}
								smsText.setText( smsValue );
							}
							// Runs after every voice pick. The updatePrice calls above still show
							// the previous amount until the response arrives.
							requestPlanInfo();
						}
					};
				}
				else if ( view.getId() == R.id.tv_dlg_yogum_c_sms )
				{
					itemNames = smsNames;
					clickListener = new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick( AdapterView parent, View view, int position, long id )
						{
							// 망내 모드가 아니면 문자 무제한은 끼리 요금제에서만 선택 가능
							if ( !internalMode && !phone.contains( "끼리" ) && ( (String)smsNames.get( position ) ).contains( "무제한" ) )
							{
								ToastHelper.showCentered( getContext(), "문자 무제한 제공은 T끼리 요금제에서만 가능합니다." );
								return;
							}

							// smsName을 smsText에 값을 set하고 전송해야할 smsValue값을 이곳에서 설정.
							smsValue = (String)smsNames.get( position );
							smsText.setText( smsValue );

							if ( smsValue.contains( "무제한" ) )
								smsValue = "무제한";
							else if ( telecom != MobileCarrier.SKT ) // SKT 외에는 빈 값으로
							{
								// Outside SKT, an empty name or one containing "기본" is sent as an
								// empty value. SKT keeps the name because requestPlanInfo maps it
								// through the SKT value array.
								if ( StringUtils.isEmpty( smsValue ) || smsValue.contains( "기본" ) )
									smsValue = "";
							}

							requestPlanInfo();
						}
					};
				}
				else
				{
					itemNames = dataNames;
					clickListener = new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick( AdapterView parent, View view, int position, long id )
						{
							dataText.setText( (String)dataNames.get( position ) );
							// The displayed data name is sent unchanged as p_lte.
							lte = (String)dataNames.get( position );
							requestPlanInfo();
						}
					};
				}

				// SKT 무제한 요금제에서는 문자 변경 불가
				if ( unlimited && telecom == MobileCarrier.SKT && view.getId() == R.id.tv_dlg_yogum_c_sms )
				{
					// This guard runs after the listener is built but before the picker is shown,
					// so for SKT with an unlimited voice pick the SMS picker never opens. The
					// toast wording depends on whether the shown voice name contains "끼리".
					if ( voiceText.getText().toString().contains( "끼리" ) )
						ToastHelper.showCentered( getContext(), "T끼리 맞춤 요금에서는 문자가 무제한으로 제공됩니다." );
					else
						ToastHelper.showCentered( getContext(), "유무선/무선 무제한 선택 시 문자가 무제한으로 제공됩니다." );
					return;
				}

				// The picker is built from itemNames, and the chosen listener indexes the same
				// list by the position it reports.
				SpinnerDialog dialog = new SpinnerDialog.Builder( ProductItem.fromList( itemNames ) ).build();
				dialog.setOnItemClickListener( clickListener );
				dialog.show( getChildFragmentManager(), SpinnerDialog.class.getSimpleName() );
			}
		};

		voiceText.setOnClickListener( listener );
		smsText.setOnClickListener( listener );
		dataText.setOnClickListener( listener );

		// 포커스를 받으면 클릭과 같이 처리
		final View.OnFocusChangeListener fl = new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange( View v, boolean focused )
			{
				// A selector gaining focus is handled as a click, so it opens the same picker.
				if ( focused )
					listener.onClick( v );
			}
		};

		voiceText.setOnFocusChangeListener( fl );
		smsText.setOnFocusChangeListener( fl );
		dataText.setOnFocusChangeListener( fl );

		confirmButton.setOnClickListener( view -> onConfirm( view ) );
		requireView().findViewById( R.id.btn_dlg_yogum_c_back ).setOnClickListener( view -> onBackClick( view ) );
	}

	private void onConfirm( View view )
	{
		// Checks run in order: voice, then data, then a server-matched plan name. Only the first
		// failing check shows its message.
		if ( StringUtils.isEmpty( voiceText.getText().toString() ) )
		{
			ToastHelper.showCentered( getContext(), "음성 통화 제공은 필수 선택 항목입니다." );
			return;
		}

		if ( StringUtils.isEmpty( dataText.getText().toString() ) )
		{
			ToastHelper.showCentered( getContext(), "데이터 제공은 필수 선택 항목입니다." );
			return;
		}

		if ( StringUtils.isEmpty( fee ) )
		{
			ToastHelper.showCentered( getContext(), "해당하는 요금제가 없습니다. 다시 선택해주세요." );
			return;
		}

		// The count comes from the shown SMS text. Empty text, "미적용" or any text containing "기본"
		// becomes "0 건"; text containing "무제한" becomes exactly "무제한"; anything else passes through
		// unchanged.
		String count = smsText.getText().toString();
		if ( StringUtils.isEmpty( count ) || count.equals( "미적용" ) || count.contains( "기본" ) )
			count = "0 건";
		else if ( count.contains( "무제한" ) )
			count = "무제한";

		Plan3 plan = new Plan3();
		plan.setName( fee );
		plan.setMinutes( phone );
		plan.setCount( count );
		plan.setData( lte );
		plan.setMemo( groupIdx );
		plan.setNote( groupName );
		plan.setPrice( amount );
		plan.setSummary( feeCode );
		plan.setSelected( true );

		// Without a listener the plan is discarded, but the dialog still closes.
		if ( listener != null )
			listener.onSelected( plan );

		dismiss();
	}

	private void onBackClick( View view )
	{
		// A null plan tells the callback that the user backed out without choosing.
		if ( listener != null )
			listener.onSelected( null );

		dismiss();
	}

	private void requestPlanInfo()
	{
		// The anonymous subclass receives the response in onResult, which rewrites fee, feeCode
		// and amount and refreshes the shown price.
		BaseServerClient sc = new PlanResponseParser3( getContext() )
		{
			@Override
			public void onResult( int caller, ServerResult serverResult )
			{
				ArrayList<Plan3> list = serverResult.getItems();

				// 총 월요금과 요금제명 추출하기
				if ( serverResult.getStatus().equals( "Y" ) )
				{
					try
					{
						// Only the first returned plan is used. If the list is empty or this read
						// throws, amount drops to 0 while fee and feeCode keep their earlier
						// values.
						fee = list.get( 0 ).getName();
						feeCode = list.get( 0 ).getSummary();
						amount = list.get( 0 ).getPrice();
					} catch ( Exception e )
					{
						amount = 0;
					}
				}
				else
				{
					fee = null;
					feeCode = null;
					amount = 0;
				}

				// 낱개 가격 구하기
				updatePrice();

				// The server message is shown only for status "N" and only once both voice and
				// data are chosen, so partial selections do not trigger a toast.
				if ( serverResult.getStatus().equals( "N" ) )
				{
					if ( !StringUtils.isEmpty( voiceText.getText().toString() ) && !StringUtils.isEmpty( dataText.getText().toString() ) )
						ToastHelper.showCentered( getContext(), serverResult.getMessage() );
				}
			}
		};

		// p_plan_name is sent only for unlimited voice picks. "유무선" is tested before "무선" because
		// a name containing "유무선" also contains "무선". For example, an SKT "유무선 무제한" name yields
		// "유무선무제한", not "무선무제한".
		if ( unlimited )
		{
			if ( telecom == MobileCarrier.SKT && voiceText.getText().toString().contains( "끼리" ) )
				sc.setParameter( "p_plan_name", "T끼리" );
			else if ( telecom == MobileCarrier.SKT && voiceText.getText().toString().contains( "유무선" ) && voiceText.getText().toString().contains( "무제한" ) )
				sc.setParameter( "p_plan_name", "유무선무제한" );
			else if ( telecom == MobileCarrier.SKT && voiceText.getText().toString().contains( "무선" ) && voiceText.getText().toString().contains( "무제한" ) )
				sc.setParameter( "p_plan_name", "무선무제한" );
			else if ( telecom == MobileCarrier.KT )
				sc.setParameter( "p_plan_name", "망내무한" );
			else if ( telecom == MobileCarrier.LG )
			{
				// The LG branch uses the same ordering; a name with neither "유무선" nor "무선" falls
				// back to "망내무한".
				if ( voiceText.getText().toString().contains( "유무선" ) )
					sc.setParameter( "p_plan_name", "유무선무한" );
				else if ( voiceText.getText().toString().contains( "무선" ) )
					sc.setParameter( "p_plan_name", "무선무한" );
				else
					sc.setParameter( "p_plan_name", "망내무한" );
			}
		}

		String code = MobileCarrier.toCodeForPair( telecom, null );

		sc.setParameter( "tk_idx", code );
		sc.setParameter( "p_tel", phone );
		sc.setParameter( "p_lte", lte );

		// SKT는 문자 이름을 서버 값으로 변환
		String p_sms = smsValue;
		// SKT SMS names are translated through two resource arrays paired by index. If no name
		// equals smsValue, for example "무제한", p_sms is sent as smsValue unchanged.
		if ( telecom == MobileCarrier.SKT )
		{
			String[] names = getContext().getResources().getStringArray( R.array.match_lte_sms_skt );
			String[] values = getContext().getResources().getStringArray( R.array.match_lte_sms_skt_value );
			for ( int i = 0; i < names.length; i++ )
			{
				if ( names[ i ].equals( smsValue ) )
					p_sms = values[ i ];
			}
		}
		else
		{
			// Outside SKT, values containing "미제공" or "기본" are sent as "0 건".
			if ( p_sms.contains( "미제공" ) || smsValue.contains( "기본" ) )
				p_sms = "0 건";
		}

		sc.setParameter( "p_sms", p_sms );

		// Every carrier sends "순액" except SKT outside internal mode, which sends "일반".
		String p_pure_type = "순액";
		if ( telecom == MobileCarrier.SKT && !internalMode )
			p_pure_type = "일반";
		sc.setParameter( "p_pure_type", p_pure_type );

		// Runs only after every parameter has been set on the client.
		sc.setBusy( true, true );
	}

	protected void updatePrice()
	{
		// The displayed price is always the current amount, and amount ends the method unchanged.
		// For example, 35000 is shown as StringUtils.formatPrice("35000") followed by "원".
		int basicPay = amount;
		ArrayList pm = new ArrayList<String>( Arrays.asList( getContext().getResources().getStringArray( R.array.match_lte_sms_price ) ) );
		try
		{
			for ( int i = 0; i < smsNames.size(); i++ )
			{
				if ( smsValue.equals( smsNames.get( i ) ) )
				{
					Integer.parseInt( (String)pm.get( i ) );
				}
			}
		} catch ( Exception e )
		{
			e.printStackTrace();
		}

		amount = basicPay;
		String price = StringUtils.formatPrice( "" + basicPay ) + "원";
		basicText.setText( price );
	}

	@Override
	protected int getDialogHeight()
	{
		// The dialog height is 60 percent of the screen height reported by the window manager.
		return (int)( StringUtils.getScreenHeight( requireDialog().getWindow().getWindowManager() ) * 0.6f );
	}

	/**
	 * The Bundle keys written in build must match the ones read back in onCreate.
	 */
	public static class PlanDialogBuilder
	{
		String groupIdx;
		String groupName;
		boolean internalMode;
		MobileCarrier telecom;

		public PlanDialogBuilder( MobileCarrier telecom )
		{
			this.telecom = telecom;
		}

		public CustomPlanDialog build()
		{
			// Arguments must be set before the fragment is attached, because onCreate reads them
			// back.
			Bundle args = new Bundle();
			args.putSerializable( "telecom", telecom );
			args.putString( "_P_YOGUM_GROUP_IDX", groupIdx );
			args.putString( "_P_YOGUM_GROUP_NAME", groupName );
			args.putBoolean( "_P_INTERNAL_MODE", internalMode );

			CustomPlanDialog dialog = new CustomPlanDialog();
			dialog.setArguments( args );
			return dialog;
		}

		public void setInternalMode( boolean enable )
		{
			internalMode = enable;
		}

		public void setGroup( String idx, String name )
		{
			groupIdx = idx;
			groupName = name;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Bundle args = getArguments();
		// Runs before onViewCreated, which relies on telecom and internalMode. getArguments is
		// used without a null check, so the dialog is expected to come from PlanDialogBuilder.
		telecom = StringUtils.getSerializable( args, "telecom", MobileCarrier.class );
		groupIdx = args.getString( "_P_YOGUM_GROUP_IDX" );
		groupName = args.getString( "_P_YOGUM_GROUP_NAME" );
		internalMode = args.getBoolean( "_P_INTERNAL_MODE" );
	}

	/**
	 * Android re-creates fragments through this public no-argument constructor, so state must
	 * travel in the arguments Bundle rather than in constructor parameters.
	 */
	public CustomPlanDialog() {}
}

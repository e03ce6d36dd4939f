/*
 * Runs a five-step sign-up wizard inside one activity, swapping one JoinStepFragment per step into
 * a single container and collecting the entered values through the public setters. The next button
 * first asks the current fragment to validate its input. At the mail step it checks the ID with
 * the server, and at the last input step it posts every collected field. On success the member
 * index is stored and the completion step is shown. goToStep is where currentStep, the buttons and
 * the title change together, and finishWithResult hands the mail and the plain password back to
 * the caller.
 */
package sjw.core.monkeysphone.screen.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import app.api2.BaseServerClient;
import app.api2.MemberRequest;
import app.api2.ServerResult;

import join.JoinCompleteFragment;
import join.JoinInfoFragment;
import join.JoinStepFragment;
import join.MailFragment;
import join.PasswordFragment;
import join.TermsFragment;

import app.core.monkeysphone.R;

import app.util.BasicDialog;
import app.util.PasswordHasher;
import app.util.PrefStore;
import app.util.StringUtils;

public class JoinActivity extends AppCompatActivity {
	// 회원가입 종료 시 돌려줄 정보
	public static String JOIN_MAIL_EXTRA = "ACT_JOIN_MAIL_KEY";
	public static String JOIN_PASSWORD_EXTRA = "ACT_JOIN_PASSWORD_KEY";
	
	// 회원가입 단계
	public static int STEP_FIRST = 0;	// 약관
	public static int STEP_ID_CHECK = STEP_FIRST+1; // ID 중복 검사, 이메일 입력
	/**
	 * Index 3, because index 2 is the password step in between; STEP_DONE is then 4, the last
	 * index of both steps and stepTitles.
	 */
	public static int STEP_LAST = STEP_ID_CHECK + 2; // 회원 정보 수집
	public static int STEP_DONE = STEP_LAST + 1;
	
	/** 하단 이전 버튼 */
	View backButton;
	
	/** 하단 다음 버튼 */
	View nextButton;
	
	/** 상단 제목 */
	TextView titleView;
	
	/** 현재 단계 */
	int currentStep = STEP_FIRST;
	
	Activity activity;
	
	/**
	 * Before the completion step a back press asks for confirmation in a dialog, and only OK
	 * closes the activity; at STEP_DONE it closes at once.
	 */
	final private OnBackPressedCallback backPressHandler = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			if (currentStep == STEP_DONE) {
				finish();
			}
			else {
				BasicDialog dialog = new BasicDialog(activity);
				dialog.setContent("회원가입중입니다. 취소하시겠습니까?");
				dialog.setOkButton((btn)->{
					onBackConfirmed(btn);
				});
				dialog.setCancelButton(null);
				dialog.show();
			}
		}
	
		void onBackConfirmed(View view) {
			finish();
		}
	};
	
	/** 회원가입 단계 이름 */
	String[] stepTitles = new String[] {
		"이용약관",
		"이메일 주소 입력",
		"비밀번호 입력",
		"정보 입력",
		"회원가입 완료"
	};
	
	/** 회원가입 절차 프래그먼트 */
	JoinStepFragment[] steps;
	
	/**
	 * Filled by the step fragments through the setters; address and joinCourse start as empty
	 * strings rather than null.
	 */
	private String mail, password, name, hp, hp2, city, city2, city3, address = "", joinCourse = "";
	private boolean typeStore, typeAgency, typeOnline, typeRetail, typeVisitStore, typeEtc;
	
	/**
	 * Ten empty slots by default; submitJoin sends one ms_seller parameter per slot, so an array
	 * of another length passed to setSellers changes how many are sent.
	 */
	private String[] sellers = new String[10];
	
	public String getName() {
		return name;
	}

	/**
	 * Puts the mail and the unhashed password into the launching intent so the caller can log in
	 * right away; LoginActivity reads exactly these two extras and logs in with auto-login on.
	 */
	public void finishWithResult() {
		Intent intent = getIntent();
		intent.putExtra(JOIN_MAIL_EXTRA, mail);
		intent.putExtra(JOIN_PASSWORD_EXTRA, password);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void setTypeAgency(boolean typeAgency) {
		this.typeAgency = typeAgency;
	}

	public void setTypeEtc(boolean typeEtc) {
		this.typeEtc = typeEtc;
	}

	public void setTypeOnline(boolean typeOnline) {
		this.typeOnline = typeOnline;
	}

	public void setTypeRetail(boolean typeRetail) {
		this.typeRetail = typeRetail;
	}

	public void setTypeStore(boolean typeStore) {
		this.typeStore = typeStore;
	}

	public void setTypeVisitStore(boolean typeVisitStore) {
		this.typeVisitStore = typeVisitStore;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCity2(String city2) {
		this.city2 = city2;
	}

	public void setCity3(String city3) {
		this.city3 = city3;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setHp(String hp) {
		this.hp = hp;
	}

	public void setName(String name) {
		this.name = name;
	}


	public void setPassword(String password) {
		this.password = password;
	}

	public void setSellers(String[] sellers) {
		this.sellers = sellers;
	}
	
	public void setHp2(String hp2) {
		this.hp2 = hp2;
	}


	/**
	 * Adds the slide-out-to-the-right animation to every close, including a confirmed cancel and
	 * back from the first step.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.tr_in_30_right, R.anim.tr_out_right);
	}
	

	/**
	 * On a "Y" status the server message is saved as the member index and the completion step
	 * opens; any other status shows that message in a dialog. The next handler disables both
	 * buttons before calling this, and they are re-enabled after either outcome.
	 */
	private void submitJoin() {
		BaseServerClient client = new MemberRequest(activity, MemberRequest.MemberAction.JOIN) {
			@Override
			public void onResult(int _code, ServerResult _r) {
				if (_r.getStatus().equals("Y")) {
					PrefStore.setMemberIdx(activity, _r.getMessage());
					goToStep(STEP_DONE);
				}
				else {
					BasicDialog dialog = new BasicDialog(activity);
					dialog.setContent(_r.getMessage());
					dialog.setOkButton(null);
					dialog.show();
				}
				
				backButton.setEnabled(true);
				nextButton.setEnabled(true);
			}
		};
		
		client.setParameter("m_regi", PrefStore.getRegId(activity));
		client.setParameter("m_id", mail);
		client.setParameter("m_email", mail);
		// Only the hash of the password goes to the server; the raw value stays in the field for
		// finishWithResult.
		client.setParameter("m_pass", PasswordHasher.hash(password));
		client.setParameter("m_name", name);
		client.setParameter("m_hp", hp);
		client.setParameter("m_hp2", hp2);
		client.setParameter("m_city", city);
		client.setParameter("m_city2", city2);
		client.setParameter("m_city3", city3);
		client.setParameter("m_address", address);
		client.setParameter("m_joincourse", joinCourse);
		client.setParameter("m_model", Build.MODEL);
		client.setParameter("m_deviceHp", StringUtils.getPhoneNumber(activity));
		client.setParameter("m_type_store", typeStore ? "Y" : "N");
		client.setParameter("m_type_agency", typeAgency ? "Y" : "N");
		client.setParameter("m_type_online", typeOnline ? "Y" : "N");
		client.setParameter("m_type_retail", typeRetail ? "Y" : "N");
		client.setParameter("m_type_visit_store", typeVisitStore ? "Y" : "N");
		client.setParameter("m_type_etc", typeEtc ? "Y" : "N");
		client.setParameter("m_model", Build.MODEL);
		
		// Null slots are sent as empty strings, so with the default array the names run from
		// ms_seller1 to ms_seller10.
		for(int i=0; i<sellers.length; i++) {
			String p = sellers[i];
			if (p == null)
				p = "";
			client.setParameter("ms_seller" + (i+1), p);
		}
		
		client.setBusy(true, true);
	}
	
	/**
	 * The animation choice below compares the old currentStep with the new step, so currentStep
	 * must only be overwritten at the end.
	 */
	private void goToStep(int _s) {
		if (_s == STEP_DONE) {
			backButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
		else if (_s == STEP_FIRST) {
			backButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
			ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams)nextButton.getLayoutParams();
			p.matchConstraintPercentWidth = 0.25f;
		}
		else {
			backButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			ConstraintLayout.LayoutParams p2 = (ConstraintLayout.LayoutParams)nextButton.getLayoutParams();
			p2.matchConstraintPercentWidth = 0.45f;
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		JoinStepFragment f = steps[_s];
		
		// Forward moves slide in from the left and backward moves from the right; the initial call
		// from onCreate passes the current step, so no custom animation is set.
		if (currentStep < _s)
			ft.setCustomAnimations(R.anim.tr_in_left, R.anim.tr_out_left);
		else if (currentStep > _s)
			ft.setCustomAnimations(R.anim.tr_in_right, R.anim.tr_out_right);
		
		ft.replace(R.id.fl_join_container, f);
		// commitAllowingStateLoss lets the server callbacks switch steps even after the activity
		// state has been saved.
		ft.commitAllowingStateLoss();
		setTitle(_s);

		currentStep = _s;
	}
	
	/**
	 * Overrides Activity.setTitle(int), so the argument is read as a step index and not as a
	 * string resource. Step 2 shows "회원가입(3/5) - 비밀번호 입력", and the completion step shows only
	 * "회원가입".
	 */
	@Override
	public void setTitle(int _step) {
		if (_step == STEP_DONE)
			titleView.setText("회원가입");
		else
			titleView.setText("회원가입(" + (_step+1) + "/" + stepTitles.length + ") - " + stepTitles[_step]);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.tr_in_left, R.anim.tr_out_30_left);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.act_join);
		getOnBackPressedDispatcher().addCallback(this, backPressHandler);
		
		if (PrefStore.getPref(activity, "mAlwaysOn").equals("Y")) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		titleView = (TextView)findViewById(R.id.tv_join_title);
		
		// The order must match the step constants and stepTitles, because all three are indexed by
		// currentStep.
		steps = new JoinStepFragment[] {
			new TermsFragment(),
			new MailFragment(),
			new PasswordFragment(),
			new JoinInfoFragment(),
			new JoinCompleteFragment()
		};
		
		nextButton = findViewById(R.id.btn_join_next);
		backButton = findViewById(R.id.btn_join_back);
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ID check callback advances from whatever currentStep is when the response
				// arrives; at STEP_DONE this handler does nothing.
				JoinStepFragment currentStepFragment = steps[currentStep];
				if (currentStepFragment.validateInput()) {
					if (currentStep == STEP_ID_CHECK) {
						BaseServerClient client = new MemberRequest(activity, MemberRequest.MemberAction.ID_CHECK) {
							@Override
							public void onResult(int _code, ServerResult _r) {
								if (_r.getStatus().equals("Y")) {
									goToStep(currentStep+1);
								}
								else {
									BasicDialog dialog = new BasicDialog(activity);
									dialog.setContent("해당 아이디는 이미 사용중입니다.");
									dialog.setOkButton(null);
									dialog.show();
								}
							}
						};
						
						client.setParameter("m_id", mail);
						client.setBusy(true, true);
					}
					else if (currentStep < STEP_LAST) {
						goToStep(currentStep+1);
					}
					else if (currentStep == STEP_LAST) {
						// Disabling both buttons keeps the submission from being sent twice or the
						// step from changing while the request is pending.
						nextButton.setEnabled(false);
						backButton.setEnabled(false);
						submitJoin();
					}
				}
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (currentStep == STEP_FIRST) {
					finish();
				}
				else {
					goToStep(currentStep - 1);
				}
			}
		});
		
		goToStep(STEP_FIRST);
	}
}

package app.core.monkeysphone;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import app.benefit.MobileCarrier;
import app.list2.ListDialog;
import app.list2.YogumListFragment;
import app.plan.PlanSelection;
import app.plan2.CableResultView;
import app.plan2.CartState;
import app.plan2.DeviceType;
import app.plan2.ListType;
import app.plan2.Plan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType2;
import app.plan2.SubsidyType;
import app.util.PlanPageHost;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import java.util.ArrayList;

import sjw.core.monkeysphone.comparesangdam.ActCompareYogum;

public class ActCableDetail extends AuthActivity implements PlanPageHost {
	MobileCarrier carrier;
	MobileCarrier secondCarrier;

	CartState cableInfo;

	ArrayList detailListE;
	PlanDetail2[] discountItems;
	boolean daepyoChecked;
	CableResultView basicPlanSlot, iotTerRowAfter;
	String memoText;
	private static androidx.appcompat.app.c_2 dialog;

	ImageView iconView;
	ImageView cableIconB;
	SeekBar cableSeekBarA;
	private PageZoomViewModel viewModel;
	ImageView arrowImage;
	View cctvButton, cctvDanmalButton;

	int[] cableIconIds;
	int[] cableSizesB;
	int[] cablePricesB;
	int[] basePrices2;
	int[] cableGroupIds;
	int[] cableLayoutIds;

	private void showYogumList(int index) {
		MobileCarrier listCarrier = carrier;
		MobileCarrier listSecondCarrier = secondCarrier;
		// A selection's carriers take precedence over the activity's own.
		if (cableInfo.getSelection() != null) {
			listCarrier = cableInfo.getSelection().getCarrier();
			listSecondCarrier = cableInfo.getSelection().getSecondCarrier();
		}
		// SKB는 SKT 요금제 목록으로 조회
		if (listCarrier == MobileCarrier.SKB) {
			listCarrier = MobileCarrier.SKT;
			listSecondCarrier = null;
		}
		YogumListFragment.Builder builder = new YogumListFragment.Builder(listCarrier, listSecondCarrier, ListType.LIST_YOGUM_SANGDAM);
		builder.setSelectable(true);
		// An empty slot opens the list with nothing preselected.
		Plan3 current = discountItems[index];
		if (current != null) {
			builder.setSelectedPlanCode(current.getPlanCode());
		}
		YogumListFragment fragment = (YogumListFragment) builder.build();
		fragment.setOnSelectListener(new YogumSelectListener(this, index));
		// A Hello cart without a selection gets no compare action.
		if (carrier != MobileCarrier.Hello || cableInfo.getSelection() != null) {
			fragment.setOnCompareListener(new ListDialog.CompareListener() {
				@Override
				public void onCompare(Intent intent) {
					// Any open compare screen is finished first and CLEAR_TOP is set, so a fresh
					// one replaces it.
					if (ActCompareYogum.getInstance() != null) {
						ActCompareYogum.getInstance().finish();
					}
					ActCableDetail detail = ActCableDetail.this;
					MobileCarrier compareCarrier = detail.carrier;
					MobileCarrier compareSecondCarrier;
					// Without a selection, the carrier is passed as both first and second carrier.
					if (detail.cableInfo.getSelection() != null) {
						compareCarrier = ActCableDetail.this.cableInfo.getSelection().getCarrier();
						compareSecondCarrier = ActCableDetail.this.cableInfo.getSelection().getSecondCarrier();
					} else {
						compareSecondCarrier = compareCarrier;
					}
					if (compareCarrier == MobileCarrier.SKB) {
						compareCarrier = MobileCarrier.SKT;
						compareSecondCarrier = null;
					}
					// The compare screen starts from option 0 of this slot's item.
					PlanDetail2 item = new PlanDetail2(ActCableDetail.this.discountItems[index]);
					item.setSelectedIndex(0);
					intent.putExtras(ActCompareYogum.makeExtras(compareCarrier, compareSecondCarrier, item, SubsidyType.GONGSI, 24, 0));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ActCableDetail.this.startActivity(intent);
					fragment.close();
				}
			});
		}
		fragment.show(getSupportFragmentManager(), YogumListFragment.class.getSimpleName());
	}

	private void setupArrowListener() {
		arrowImage.setOnClickListener(this::showNoticeDialog);
	}

	static void refreshDetails(ActCableDetail activity) {
		activity.refreshDetailViews();
	}

	static void removeUnavailable(ActCableDetail activity) {
		activity.removeUnavailableItems();
	}

	static void applyTextScaleTo(ActCableDetail activity, TextView textView, int size) {
		activity.applyTextScale(textView, size);
	}

	static void refreshFreeOffer(ActCableDetail activity, String value) {
		activity.updateFreeOffer(value);
	}

	private void applyTextScale(TextView textView, int size) {
		applyTextAndIconScale(textView, null, size);
	}

	/**
	 * Counts non-null slots whose price meets a floor and reports whether at least `required` of
	 * them do. Primary items use primaryMin, or phone5gMin instead when it is positive and the
	 * item is a PHONE5G. Other items use secondaryMin. Example: countSlots(2, 40000, 15000, 60000)
	 * over a primary 5G item at 50000 and a secondary at 20000 counts only the secondary, so it
	 * returns false.
	 */
	private boolean countSlots(int required, int primaryMin, int secondaryMin, int phone5gMin) {
		PlanDetail2[] items = discountItems;
		int count = 0;
		for (PlanDetail2 item : items) {
			if (item != null && isPriceAtLeast(item, phone5gMin > 0 && item.getDeviceType() == DeviceType.PHONE5G ? phone5gMin : primaryMin, secondaryMin)) {
				count++;
			}
		}
		return count >= required;
	}

	private boolean hasEnoughSlots(int required, int primaryMin, int secondaryMin) {
		// Passing 0 as phone5gMin turns the 5G floor off, so every primary item is held to
		// primaryMin.
		return countSlots(required, primaryMin, secondaryMin, 0);
	}

	private boolean isPriceAtLeast(PlanDetail2 item, int primaryMin, int secondaryMin) {
		if (item.isPrimary()) {
			if (item.getPrice() >= primaryMin) {
				return true;
			}
		} else if (item.getPrice() >= secondaryMin) {
			return true;
		}
		return false;
	}

	private void applyTextAndIconScale(TextView textView, ImageView icon, int size) {
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel dimension is scaled directly by the
		// view model factor.
		textView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_longspinner) * viewModel.getScaleFactor(size));
		if (icon != null) {
			int height = (int) (textView.getLineHeight() + textView.getPaddingBottom() + textView.getPaddingTop() + textView.getLineSpacingExtra());
			// Layout params are made only once. The height given here is replaced just below by
			// the font-metric height.
			if (icon.getLayoutParams() == null) {
				RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
				parms.rightMargin = getResources().getDimensionPixelSize(R.dimen.all05);
				parms.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				icon.setLayoutParams(parms);
			}
			int rawHeight = (int) (textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top);
			icon.getLayoutParams().height = rawHeight;
		}

	}

	/**
	 * Checks a candidate choice for slot `index` before it is taken. Each rejection shows a toast
	 * and returns false. Most checks run on a new CartState built from cableInfo with the
	 * candidate applied, so their counts include the new choice.
	 */
	private boolean canSelectItem(int index, Plan plan, Plan typePlan, String planName) {
		if (MobileCarrier.isSkGroup(carrier)) {
			if (cableInfo.hasMobileBundle()) {
				String gong = cableInfo.getBundle().getName();
				if (gong.contains("한가족") && gong.contains("할인") && plan.getServiceType() == ServiceType2.NET) {
					boolean canMove = false;
					// At least one slot is examined even when no internet is counted yet. The
					// candidate stands in for its own slot.
					int max = Math.max(1, cableInfo.getInternetCount());
					for (int idx=0 ; idx<max ; idx++) {
						Plan plan2 = idx == index ? plan : cableInfo.getInternet(idx);
						if (plan2.isBundleAllowed(gong)) {
							canMove = true;
							break;
						}
					}
					CartState state = new CartState(cableInfo);
					state.setInternet(index, plan, true);
					Plan pp = state.getInternet(0);
					// Rejected unless the main internet after the change is empty or allows the
					// bundle, and at least one examined slot allows it.
					if (!(pp == null || pp.isBundleAllowed(gong)) || !canMove) {
						ToastHelper.showToast(dialog, "한가족할인 결합은 100M 인터넷 상품만 결합 가능합니다.");
						return false;
					}
				}
			}

			if (plan.getServiceType() == ServiceType2.NET || plan.getServiceType() == ServiceType2.TV) {
				CartState newState = new CartState(cableInfo);
				if (plan.getServiceType() == ServiceType2.TV)
					newState.setTv(index, plan, typePlan);
				else {
					newState.setInternet(index, plan, true);
					newState.setSetTop(index, typePlan, true);
				}
				int airCount = 0, iptvCount = 0;
				for (int j = 0; j < newState.getSetTops().length; j++) {
					if ((newState.getSetTops()[j] != null) && newState.getSetTops()[j].getName().toUpperCase().contains("AIR"))
						airCount++;
					// This runs inside the loop, so the choice fails as soon as a third Air
					// set-top is counted.
					if (airCount > 2) {
						ToastHelper.showToastAt(dialog, "\"Btv Air\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}
					if (plan.getServiceType().equals(ServiceType2.NET) && newState.getInternetCount() == 0 && airCount > 0) {
						ToastHelper.showToastAt(dialog, "\"Btv Air\" 상품은 인터넷 동시청약 필수입니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}

					if (newState.getInternetCount() == 0 && plan.getServiceType() == ServiceType2.TV && typePlan.getName().toUpperCase().contains("AIR")) {
						ToastHelper.showToastAt(dialog, "\"Btv Air\" 상품은 인터넷 1회선당 최대 2대까지 선택가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}

					if ((newState.getSetTops()[j] != null) && newState.getSetTops()[j].getName().toUpperCase().contains("애플TV"))
						iptvCount++;
					if (iptvCount > 2) {
						ToastHelper.showToastAt(dialog, "\"애플TV\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
						return false;
					}
				}
			}
		} else {
			if (carrier == MobileCarrier.KT) {
				if (plan.getServiceType() == ServiceType2.NET) {
					CartState cableInfo2 = new CartState(cableInfo);
					cableInfo2.setInternet(index, plan, true);
					Plan pp1 = cableInfo2.getInternet(0);

					// With a mobile bundle, the main internet after the change must allow the
					// bundle named planName.
					if (cableInfo.hasMobileBundle() && (pp1 != null && !pp1.isBundleAllowed(planName))) {
						if (pp1.getTitle().equals("GiGA Wi 싱글")) {
							ToastHelper.showToastAt(dialog, "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", Gravity.CENTER, Toast.LENGTH_LONG);
						} else if (planName.contains("프리미엄") && planName.contains("싱글")) {
							applyBottomButtons(false, false, null, null);
						}
						return false;
					}
					for (int idx = 0; idx<cableInfo2.getInternets().length-1 ; idx++) {
						Plan pp = cableInfo2.getInternet(idx);
						if (pp != null && pp.getTitle().equals("GiGA Wi 싱글")) {
							if (cableInfo2.getInternet(idx+1) != null && !StringUtils.isBlank(cableInfo2.getInternet(idx+1).getCode())) {
								ToastHelper.showToast(dialog, (idx+2) + "회선에 " + cableInfo.getInternet(idx+1).getName() + " 상품이 선택되어 GiGA Wi 인터넷 싱글 상품을 선택할 수 없습니다.");
								return false;
							}
						}
					}
				}
			} else if (carrier == MobileCarrier.LG) {
				if (plan.getServiceType() == ServiceType2.NET || plan.getServiceType() == ServiceType2.TV) {
					CartState cableInfo2 = new CartState(cableInfo);
					if (plan.getServiceType() == ServiceType2.TV)
						cableInfo2.setTv(index, plan, typePlan);
					else {
						cableInfo2.setInternet(index, plan, true);
						cableInfo2.setSetTop(index, typePlan, true);
					}
					if (plan.getServiceType() == ServiceType2.NET) {
						// With more than one TV, slot 0 may not take a 100M internet. With 100M
						// already on slot 0, TV choices beyond slot 0 are refused.
						if (carrier == MobileCarrier.LG && cableInfo.getTvCount() > 1 && plan.getDisplayName(true).contains("100M") && index == 0) {
							ToastHelper.showToast(dialog, "TV가 2회선 이상일 때는 메인 회선에 100M 인터넷 상품을 선택할 수 없습니다.");
							return false;
						}
					} else {
						if (carrier == MobileCarrier.LG && cableInfo.getInternets()[0] != null && cableInfo.getInternets()[0].getDisplayName(true).contains("100M") && index > 0) {
							ToastHelper.showToast(dialog, "인터넷 100M는 최대 1대까지만 적용 가능합니다.");
							return false;
						}
					}

					if (plan.getServiceType() == ServiceType2.TV) {
						int crossCastCount = 0;
						for (int j = 0; j < cableInfo2.getTvs().length; j++) {
							if (cableInfo2.getTvs()[j] != null) {
								if (j > 0) {
									String tvName = cableInfo2.getTvs()[j].getDisplayName(true);
									if ((tvName.contains("프라임") && tvName.contains("라이트")) || tvName.contains("디즈니") || (tvName.contains("프리미엄") && tvName.contains("내맘대로")) || tvName.contains("티빙") || tvName.contains("넷플릭스") || tvName.contains("환승")) {
										ToastHelper.showToastAt(dialog, "\"" + tvName + "\" TV상품은 메인 회선으로만 청약 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
										return false;
									}
								}
							}
							if (cableInfo2.getSetTop(j) != null && cableInfo2.getSetTop(j).getName().equals("크롬캐스트")) {
								crossCastCount++;
							}

						}
						// Slot 0 may carry a UHD3 set-top only under the senior family plan.
						if (!isSeniorFamilyPlan() && cableInfo2.getSetTops()[0] != null && cableInfo2.getSetTops()[0].getDisplayName(true).contains("UHD3")) {
							ToastHelper.showToastAt(dialog, "\"UHD3\" 셋톱상품은 추가 회선으로만 청약 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
							return false;
						}
						if (crossCastCount > 2) {
							ToastHelper.showToastAt(dialog, "\"크롬캐스트\" 셋톱은 최대 2대까지 가입 가능합니다.", Gravity.CENTER, Toast.LENGTH_LONG);
							return false;
						}
					}

					// Each array takes the updated state only for the kind being changed, and the
					// current cart otherwise.
					Plan[] plans = plan.getServiceType().equals(ServiceType2.NET) ? cableInfo2.getInternets() : cableInfo.getInternets();
					Plan[] setTops = typePlan.getServiceType().equals(ServiceType2.SETTOP) ? cableInfo2.getSetTops() : cableInfo.getSetTops();

					// 메인 인터넷 속도에 따라 허용되는 셋톱 수
					int addIndex = 0;
					if (plans[0] != null) {
						if (plans[0].getName().contains("500M")||plans[0].getName().contains("G")||plans[0].getName().contains("기가"))
							addIndex = 2;
						else
							addIndex = 1;
					}


					int preCastCount = 0;
					for (int j=0 ; j<setTops.length ; j++) {
						if (setTops[j] != null) {
							if (setTops[j].getName().contains("프리") || setTops[j].getName().contains("크롬캐스트"))
								preCastCount++;
						}
					}

					// Example: a 100M main internet allows 1, so two 프리 or 크롬캐스트 set-tops are
					// refused. 500M or gigabit allows 2, and no main internet allows none.
					if (preCastCount > addIndex) {
						if (plan.getServiceType().equals(ServiceType2.NET)) {
							ToastHelper.showToast(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 상품은 인터넷 500M 이상 셋톱 2대, 인터넷 100M 셋톱 1대까지 청약 가능합니다.");
						} else if (cableInfo2.hasInternet()) {
							ToastHelper.showToast(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 상품은 인터넷 500M 이상 셋톱 2대 청약 가능합니다.");
						} else {
							ToastHelper.showToast(dialog, "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 셋톱은 인터넷 1회선 필수입니다.");
						}
						return false;
					}

					if (plan.getServiceType() == ServiceType2.NET) {
						if (plan.getName().contains("광랜") || plan.getName().contains("100M")) {
							// This is only a notice, and the choice is still accepted.
							if (cableInfo2.getSelection() != null && planName.contains("투게더") && cableInfo2.getSelection() instanceof PlanSelection) {
								ToastHelper.showToast(dialog, "인터넷 11,000원 할인은 500M이상 인터넷에만 적용됩니다.");
							}
						}
					}

					validateCompleted();
				}
			} else if (carrier == MobileCarrier.Hello) {
				if (plan.getServiceType() == ServiceType2.TV) {
					CartState cableInfo2 = new CartState(cableInfo);
					cableInfo2.setTv(index, plan, typePlan);

					Plan mainTv = cableInfo2.getTv(0);

					for (int j = 0; j < cableInfo2.getTvs().length; j++) {
						if (j > 0) {
							Plan tv = cableInfo2.getTv(j);
							if (mainTv != null && cableInfo2.getTv(j) != null)
							if (mainTv.getName().contains("이코노미") && tv.getName().contains("뉴베이직") && tv.getName().contains("HD") && !tv.getName().contains("UHD")) {
								ToastHelper.showToastFor(dialog, "\"HD 뉴베이직\" TV상품은 메인 회선이 \"UHD 뉴베이직\" 일 경우 청약 가능합니다.(2회선부터 선택 가능)", Toast.LENGTH_LONG);
								return false;
							}
						}
						if (cableInfo2.getTv(j) != null) {
							if (j > 0 && cableInfo2.getTv(j).getName().contains("디즈니")) {
								if (plan.getName().contains("디즈니")) {
									ToastHelper.showToast(dialog, "\"디즈니+\" TV상품은 메인 회선으로만 청약 가능합니다.");
								} else {
									ToastHelper.showToast(dialog, "\"디즈니+\" 이하 요금제만 선택가능합니다.");
								}

								return false;
							}
						}
					}

					// A main TV of these names in HD but not UHD is refused on slot 0, whatever
					// slot is being changed.
					if (mainTv != null && (mainTv.getName().contains("뉴베이직") || mainTv.getName().contains("이코노미")) && mainTv.getDisplayName(true).contains("HD") && !mainTv.getDisplayName(true).contains("UHD")) {
						ToastHelper.showToastFor(dialog, "\"" +mainTv.getName() + "\" TV상품은 메인 회선으로 청약 불가능합니다. (2회선부터 선택 가능)", Toast.LENGTH_LONG);
						return false;
					}
				}
			}
		}
		return true;
	}

	private void setupFontSizeControls() {
		View.OnClickListener stepListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActCableDetail detail = ActCableDetail.this;
				// iconView steps down and any other view steps up. SeekBar clamps progress to its
				// range, so steps past either end do nothing.
				if (view == detail.iconView) {
					ProgressBar bar = detail.cableSeekBarA;
					bar.setProgress(bar.getProgress() - 1);
				} else {
					ProgressBar bar = detail.cableSeekBarA;
					bar.setProgress(bar.getProgress() + 1);
				}
			}
		};
		iconView.setOnClickListener(stepListener);
		cableIconB.setOnClickListener(stepListener);
		cableSeekBarA.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				PrefStore.putString(ActCableDetail.this, "mNoticeFontSize", "" + progress);
				ActCableDetail.getViewModel(ActCableDetail.this).setFontSize(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {}
		});
	}

}

package app.core.monkeysphone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.ChoicePlan;
import app.plan.InternetBundle;
import app.plan.LgPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.card.CardDetailSheet;
import app.card.CardSelectFragment;
import app.ui2.CardData;
import app.ui2.CardDiscountData;
import common.CarrierType;
import app.benefit.LgYoDiscount;
import app.dialog.PrintFragment;
import app.dialog.SpinnerDialog;
import app.dorrevel.BundleStepDialog;
import app.dorrevel.ComboListFragment;
import app.dorrevel.FamilyPlanDialog;
import app.dorrevel.DorrevelBaseFragment;
import app.dorrevel.DorrevelDialog;
import app.dorrevel.DorrevelFrugalFragment;
import app.dorrevel.DorrevelPlanFragment;
import app.dorrevel.InternetDiscountDialog;
import app.dorrevel.ProductListDialog;
import app.dorrevel.ShareDiscountFragment;
import app.dorrevel.TelevisionDorrevelFragment;
import product.CableData;
import app.plan2.DeviceType;
import product.ItemRow;
import app.plan2.Option;
import app.plan2.Plan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.plan2.ProductItem;
import app.plan2.ServiceItem;
import app.plan2.ServiceType2;
import app.util.DetailNavigator;
import app.util.ItemPairFilter;
import app.util.PlanPageHost;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class ActCableDetail extends AuthActivity implements PlanPageHost
{
	ItemRow basicPlanRow;
	ItemRow fifthPlanRow;
	ItemRow eighthPlanRow;
	ItemRow cctvRowBefore;
	ItemRow cctvRowAfter;
	ItemRow cctvTerminalRowBefore;
	ItemRow iotRowBefore;
	CarrierType carrier;
	ItemRow iotRowAfter;
	CarrierType subCarrier;
	View[] userViews;
	ItemRow cctvTerminalRowAfter;
	PlanDetail2[] discountItems;
	ItemRow iotTerminalRowBefore;
	View bottomBar;
	ItemRow normalDeviceRow;
	View danmalButton;
	ItemRow extraFeeRow;
	View cctvButton;
	ItemRow cctvPlanRow;
	View iotDanmalButton;
	View cctvDanmalButton;
	View cardButton;
	ItemRow cableModelRow;
	View summaryButton;
	ItemRow detailModelRow;
	View contentView;
	ItemRow extraCableRow;
	ItemRow[] itemRows;
	View cctvLayout;
	boolean internetSelected;
	EditText cableNameInput;
	boolean tvSelected;
	EditText cableNumberInput;
	ImageView signImage;
	boolean daepyoChecked;
	AutoCompleteTextView memoEdit;
	boolean additionalChecked;
	TextView dateText;
	ImageView checkIcon;
	ImageView checkIcon2;
	String memoText;
	View bottomView;
	CableData cableInfo;
	DetailNavigator cableView;
	int selectedIndex;
	ImageView arrowImage;
	ImageView iconView;
	PrintFragment cableDocument;
	CablePresenter cablePresenter;
	ImageView arrowIcon;
	View summaryView;
	RelativeLayout cctvResultTop;
	boolean isChecked = false;
	int[] internetRowIds;
	int[] wifiRowIds;
	int[] tvRowIds;
	int[] settopRowIds;
	int[] phoneRowIds;
	int[] phoneDeviceRowIds;
	int[] iotRowIds;
	int[] iotDeviceRowIds;
	int[] cctvRowIds;
	int[] cctvDeviceRowIds;
	int[] cctvPlanRowIds;
	int[] cardRowIds;
	int[] bundleRowIds;
	int[] discountRowIds;
	int[] priceRowIds;
	int[] hintRowIds;
	ArrayList serviceItemGroups;
	ArrayList optionGroups;
	ArrayList extraGroups;

	private void bindClickListeners()
	{
		View.OnClickListener clickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View clicked)
			{
				if (clicked.getId() == R.id.btn_cable_dorrevel)
				{
					// An internet line whose subtitle is exactly "GiGA Wi 싱글" under the KT carrier
					// blocks the bundle flow entirely. The same subtitle also rejects position 0
					// in the filter and stops new internet lines from being added.
					if (cableInfo.hasInternet() && carrier == CarrierType.KT && cableInfo.getInternet(0).getSubtitle().equals("GiGA Wi 싱글"))
						ToastHelper.showAtOffset(getActivity(), "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", 17, 1);
					else
					{
						ProductListDialog dialog = new ProductListDialog(getActivity(), carrier, subCarrier, false);
						dialog.setListener(new ProductListDialog.ProductListener()
						{
							private void refreshAfterCancel(View v)
							{
								refreshHeaderState(ActCableDetail.this);
								refreshAll();
							}

							@Override
							public void onSelected(PlanSummary summary)
							{
								if (summary != null)
								{
									String amount = summary.getAmount();

									// `type` and `fff` differ only for names containing "Home"
									// without "2". Those names are forced to TYPE_NORMAL in
									// `type`, while `fff` always comes from the name lookup. The
									// branches below use one or the other on purpose, so swapping
									// them changes which builder "Home" names get.
									final PlanType type = amount.contains("Home") && !amount.contains("2") ? PlanType.TYPE_NORMAL : PlanType.findByName(amount);

									// 요금제가 선택된 회선 수
									int r = 0;
									for (int i = 0; i < discountItems.length; i++)
									{
										Plan3 bb = discountItems[i];
										if (bb != null && !StringUtils.isBlank(bb.getName()))
											r++;
									}

									if (CarrierType.isSkGroup(carrier))
									{
										applyBundleName(ActCableDetail.this, summary.getAmount());

										if (amount.contains("한") && amount.contains("가족"))
										{
											if (discountItems[0] != null && !isRowHidden(ActCableDetail.this, 1, 46000, 62000, 44546))
											{
												ToastHelper.showCentered(getActivity(), "순액 월정액 50,600원 (5G 49,000원) 이상부터 결합 가능합니다.");
												return;
											}
											else if (cableInfo.hasInternet() && !cableInfo.getInternet(0).supportsBundle(amount))
											{
												ToastHelper.showCentered(getActivity(), "한가족할인 결합은 100M 인터넷 상품만 결합 가능합니다.");
												return;
											}
											else if (r > 1)
											{
												for (int i = 1; i < discountItems.length; i++)
												{
													discountItems[i] = null;
												}
												ToastHelper.showCentered(getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
											}
										}
									}

									if (carrier == CarrierType.KT && amount.contains("인터넷") && amount.contains("묶올"))
									{
										PlanDetail2 p = discountItems[0];
										// The check rejects only when exactly one line is priced
										// and its base price is below 36000. With two or more
										// priced lines it proceeds.
										if (p != null && p.getBasePrice() < 36000 && r == 1)
										{
											ToastHelper.showCentered(getActivity(), "월정액 39,600원(순액) 이상부터 결합 가능합니다.");
											return;
										}
									}

									if (carrier == CarrierType.KT && amount.contains("프리미엄") && amount.contains("싱글결합"))
									{
										Plan3 p = discountItems[0];
										int price = (p == null) ? 0 : p.getPrice() - discountItems[0].getInstallment24();
										boolean flagX = false;

										if (discountItems[0] != null)
										{
											flagX = discountItems[0].getNetworkType() == DeviceType.PHONE4G && price >= 59900 && price < 70000;
										}

										// flagY and flagReset default to true when there is no
										// internet line or no line-0 plan, so a missing line never
										// blocks this bundle. If either check is false, the bottom
										// buttons are disabled and the method returns.
										boolean flagY, flagReset;
										if (cableInfo.hasInternet() && cableInfo.getInternet(0) != null)
											flagY = cableInfo.getInternet(0).supportsBundle(amount);
										else
											flagY = true;

										if (discountItems[0] != null)
											flagReset = discountItems[0].isPromoEligible(carrier, amount);
										else
											flagReset = true;

										if (flagY && flagReset)
										{
											if (flagX)
											{
												setupBottomButtons(ActCableDetail.this, true, true, null, v -> refreshAfterCancel(v));
											}

											if (r > 1)
											{
												for (int i = 1; i < discountItems.length; i++)
												{
													discountItems[i] = null;
												}
												ToastHelper.showCentered(getActivity(), "1회선을 제외한 회선의 요금제가 해제되었습니다.");
											}
										}
										else
										{
											setupBottomButtons(ActCableDetail.this, false, false, null, null);
											return;
										}
									}

									PlanType fff = PlanType.findByName(amount);
									// Special types go through a multi-step bundle dialog. Every
									// other type just stores the summary and refreshes.
									if (PlanType.isSpecial(type))
									{
										// 기존 결합과 다른 결합을 새로 구성하는지 여부
										boolean flag = false;
										// flag is true when a new bundle must be built from the
										// current lines. It is false only when the stored bundle's
										// extra carrier matches this carrier (an SKB carrier with
										// an SKT extra counts as a match) and its code equals the
										// chosen name. In that case the stored plan is reopened
										// for editing.
										if (cableInfo.getBundlePlan() != null)
										{
											if (carrier != ((AddonPlan) cableInfo.getBundlePlan()).getExtraCarrier() && !(carrier == CarrierType.SKB && ((AddonPlan) cableInfo.getBundlePlan()).getExtraCarrier() == CarrierType.SKT))
												flag = true;
											else if (cableInfo.getBundlePlan().getCode().equals(amount))
												flag = false;
											else
												flag = true;
										}
										else
											flag = true;

										BundleStepDialog.Builder builder = null;
										if (flag)
										{
											CarrierType extraCarrier = carrier;
											PlanDetail2[] details = discountItems;
											if (fff == PlanType.TYPE_DUAL)
											{
												if (amount.contains("온가족") && amount.contains("플랜") || amount.equals("케이블 가족결합"))
													extraCarrier = CarrierType.SKT;
												else if (amount.contains("총액"))
													extraCarrier = CarrierType.KT;
												else if (amount.contains("쉬운") && amount.contains("가족"))
													extraCarrier = CarrierType.LG;
											}

											// If the stored bundle belongs to a different carrier,
											// a blank array of the same length is passed, so that
											// carrier's lines do not seed the new bundle. The
											// final DorrevelPlanFragment fallback still receives
											// discountItems.
											if (cableInfo.getBundlePlan() != null && extraCarrier != ((AddonPlan) cableInfo.getBundlePlan()).getCarrier())
												details = new PlanDetail2[discountItems.length];

											if (fff == PlanType.TYPE_PRICESUM)
											{
												TelevisionDorrevelFragment.Builder tvBuilder = new TelevisionDorrevelFragment.Builder(carrier == CarrierType.SKB ? CarrierType.SKT : carrier, amount, //
												                                                                            details, cableInfo.getInternet(0), cableInfo.getWifi(0));
												builder = tvBuilder;
												if (carrier == CarrierType.SKB)
													builder.setTelecom(CarrierType.SKB);
												boolean dorrevelMode;
												if (CarrierType.isSkGroup(carrier))
													dorrevelMode = cableInfo.hasTv() && !cableInfo.getTv(0).getSubtitle().contains("케이블");
												else
													dorrevelMode = cableInfo.hasTv();

												tvBuilder.setDorrevelMode(dorrevelMode);
												if (CarrierType.isSkGroup(carrier) && dorrevelMode)
												{
													// A bundle code of 0 or below, or exactly 1000,
													// marks the TV bundle as new.
													tvBuilder.setNewDorrevel(cableInfo.getBundleCode() <= 0 || cableInfo.getBundleCode() == 1000);
													tvBuilder.setTeleviPosition(0);
												}
											}
											else if (type == PlanType.TYPE_SIMPLE)
											{
												InternetDiscountDialog.DiscountBuilder b = new InternetDiscountDialog.DiscountBuilder(amount, details, cableInfo.getInternet(0), cableInfo.getWifi(0));
												int discount = 0;

												// The net discount is the sum of the counts of
												// optional, unlocked items in the first service
												// group. It stays 0 when there are no groups.
												if (serviceItemGroups.size() > 0)
												{
													for (ServiceItem item : (ArrayList<ServiceItem>) serviceItemGroups.get(0))
													{
														if (item.isOptional() && !item.isLocked())
															discount += item.getCount();
													}
												}
												b.setNetDiscount(discount);

												builder = b;
											}
											else if (type == PlanType.TYPE_DUAL)
												builder = new ComboListFragment.ComboParams(extraCarrier, null, carrier, amount, details, cableInfo.getInternet(0), cableInfo.getWifi(0));
											else if (fff == PlanType.TYPE_UTOGETHER)
												builder = new ShareDiscountFragment.ShareDiscountState(carrier, amount, details, cableInfo.getInternet(0), cableInfo.getWifi(0));
											else if (fff == PlanType.TYPE_FRUGAL)
											{
												DorrevelFrugalFragment.Builder frugalBuilder = new DorrevelFrugalFragment.Builder(carrier, amount, details, cableInfo.getInternet(0), cableInfo.getWifi(0));
												builder = frugalBuilder;
												frugalBuilder.setTvExist(cableInfo.hasTv());
											}
											else
												builder = new DorrevelPlanFragment.Builder(amount, discountItems, cableInfo.getInternets(), cableInfo.getWifis());
										}
										else
										{
											if (fff == PlanType.TYPE_PRICESUM)
											{
												// A stored plan whose effective type without the
												// flag is PREMIUM, but with the flag is not, has its
												// discount type reset to ALL before it is reopened.
												if (((ServicePlan) cableInfo.getBundlePlan()).getEffectivePlanType(false) == SelectionMode.PREMIUM && ((ServicePlan) cableInfo.getBundlePlan()).getEffectivePlanType(true) != SelectionMode.PREMIUM)
													cableInfo.getBundlePlan().setDiscountType(SelectionMode.ALL);
												TelevisionDorrevelFragment.Builder tvBuilder = new TelevisionDorrevelFragment.Builder((ServicePlan) cableInfo.getBundlePlan());
												builder = tvBuilder;
												boolean dorrevel = false;
												if (CarrierType.isSkGroup(carrier))
												{
													if (amount.contains("요즘"))
														dorrevel = cableInfo.hasTv() && !cableInfo.getTv(0).getSubtitle().contains("케이블");
													else if (cableInfo.getBundleCode() > 0)
														dorrevel = cableInfo.hasTv() && !cableInfo.getTv(0).getSubtitle().contains("케이블");
												}
												else
													dorrevel = cableInfo.hasTv();

												tvBuilder.setDorrevelMode(dorrevel);
												tvBuilder.setTeleviPosition(dorrevel ? ((ServicePlan) cableInfo.getBundlePlan()).getSelectedIndex3() : -1);
											}
											else if (fff == PlanType.TYPE_LGEASY)
												builder = new DorrevelPlanFragment.Builder((LgPlan) cableInfo.getBundlePlan());
											else if (fff == PlanType.TYPE_SIMPLE)
												builder = new InternetDiscountDialog.DiscountBuilder((ChoicePlan) cableInfo.getBundlePlan());
											else if (fff == PlanType.TYPE_DUAL)
												builder = new ComboListFragment.ComboParams((CarrierPlan) cableInfo.getBundlePlan());
											else if (fff == PlanType.TYPE_FRUGAL)
											{
												DorrevelFrugalFragment.Builder frugalBuilder = new DorrevelFrugalFragment.Builder((InternetBundle) cableInfo.getBundlePlan());
												builder = frugalBuilder;
												frugalBuilder.setTvExist(cableInfo.hasTv());
												frugalBuilder.setFrugalType(((InternetBundle) cableInfo.getBundlePlan()).getFrugalType());
											}
											else if (fff == PlanType.TYPE_UTOGETHER)
												builder = new ShareDiscountFragment.ShareDiscountState((PlanSelection) cableInfo.getBundlePlan());
										}

										builder.setInternetPlans(cableInfo.getInternets());
										builder.setWifiPlans(cableInfo.getWifis());

										// This runs after both branches and overrides the dorrevel
										// mode set there. When reopening (flag false), TV mode
										// also needs "요즘" in the name or a positive bundle code,
										// the same rule used above. The casts hold because both
										// PRICESUM branches create a
										// TelevisionDorrevelFragment.Builder.
										if (fff == PlanType.TYPE_PRICESUM)
										{
											if (CarrierType.isSkGroup(carrier))
											{
												boolean dorrevelMode = cableInfo.hasTv() && !cableInfo.getTv(0).getSubtitle().contains("케이블");
												if (!flag)
													dorrevelMode = dorrevelMode && (amount.contains("요즘") || cableInfo.getBundleCode() > 0);
												TelevisionDorrevelFragment.Builder tvBuilder = (TelevisionDorrevelFragment.Builder) builder;
												tvBuilder.setDorrevelMode(dorrevelMode);
												if (dorrevelMode)
												{
													if (flag)
													{
														tvBuilder.setNewDorrevel(cableInfo.getBundleCode() <= 0 || cableInfo.getBundleCode() == 1000);
														tvBuilder.setTeleviPosition(0);
													}
													else
														tvBuilder.setTeleviPosition(dorrevelMode && cableInfo.getBundlePlan() != null ? ((ServicePlan) cableInfo.getBundlePlan()).getSelectedIndex3() : -1);
												}
											}
											else if (carrier == CarrierType.LG && amount.toUpperCase().contains("HOME") && amount.contains("2"))
											{
												boolean dorrevelMode = cableInfo.hasTv() && LgYoDiscount.meetsMinimum(cableInfo.getTvPlans());
												TelevisionDorrevelFragment.Builder tvBuilder = (TelevisionDorrevelFragment.Builder) builder;
												tvBuilder.setDorrevelMode(dorrevelMode);
												tvBuilder.setTeleviPosition(dorrevelMode ? 0 : -1);
											}

											if (CarrierType.isSkGroup(carrier))
												((TelevisionDorrevelFragment.Builder) builder).setTeleviData(cableInfo.getTv(0));
										}

										if (carrier == CarrierType.LG)
											builder.setTelecom2(cableInfo.getLgSubtype());

										// >> 선택가능 조건
										ItemPairFilter filter = new ItemPairFilter()
										{
											@Override
											public boolean accept(DorrevelBaseFragment dlg, int position, Plan left, Plan right)
											{
												// The filter is asked for each candidate pair while
												// the bundle dialog runs. Returning false keeps that
												// pair from being chosen.
												boolean selectable = isItemSelectable(ActCableDetail.this, position, left, right, amount);
												int discount = 0;

												if (carrier == CarrierType.KT && position == 0 && left.getSubtitle().equals("GiGA Wi 싱글"))
												{
													ToastHelper.showAtOffset(getActivity(), "선택하신 인터넷은 유무선 결합이 불가능한 상품입니다", 17, 1);
													selectable = false;
												}
												// For the simple type, the discount is the base
												// monthly fee minus the fee with the TV option that
												// matches the TVs on the account. Any TV label
												// containing "HD" and "U" wins as UHD over plain HD.
												// For example, a fee of 33000 that drops to 27500
												// with UHD gives a discount of 5500. With no TV, or
												// an empty left plan, the discount stays 0.
												if (selectable && type == PlanType.TYPE_SIMPLE)
												{
													if (left != null)
													{
														int price = left.getMonthlyFee();
														if (cableInfo.hasTv())
														{
															Plan[] tvs = cableInfo.getTvs();
															boolean uhd = false;
															boolean hd = false;
															for (Plan tv : tvs)
															{
																if (tv != null && tv.getLabel(true).contains("HD"))
																{
																	if (tv.getLabel(true).contains("U"))
																		uhd = true;
																	else
																		hd = true;
																}
															}

															if (uhd)
																price = left.getFeeWithOption(Option.OPTION_TV_UHD);
															else if (hd)
																price = left.getFeeWithOption(Option.OPTION_TV_HD);
															else
																price = left.getFeeWithOption(Option.OPTION_TV);
														}
														discount = left.getMonthlyFee() - price;
													}
													((InternetDiscountDialog) dlg).setNetDiscount(discount);
												}
												return selectable;
											}
										};

										builder.setPromotion(amount.contains("프로모션"));
										DorrevelBaseFragment.OnResultListener resultListener = new DorrevelBaseFragment.OnResultListener()
										{
											@Override
											public void onResult(PlanBase result)
											{
												// Occupied lines must be counted before Arrays.fill
												// clears them. The count decides whether the "알뜰한"
												// release notice and the home phone reset apply.
												int delCount = 0;
												for (PlanDetail2 tmp : discountItems)
												{
													if (tmp != null)
														delCount++;
												}

												// Every line is cleared whether or not a result
												// comes back. On cancel (null result), the bundle,
												// its summary and the home phone are reset too.
												Arrays.fill(discountItems, null);

												if (result != null)
												{
													if (CarrierType.isSkGroup(carrier) && amount.contains("알뜰한") && delCount > 0)
													{
														ToastHelper.showCentered(getActivity(), "요금제가 해제되었습니다.");
														cableInfo.clearHomePhone();
														cableInfo.clearHomePhoneOption();
													}

													if (carrier == CarrierType.LG)
													{
														AddonPlan extra = (AddonPlan) result;
														extra.setSubtype(cableInfo.getLgSubtype());
													}

													cableInfo.setBundleSummary(summary);
													cableInfo.setBundlePlan(result);

													cableView.setPosition(result.getDisplayPosition());
													// Addons are copied slot by slot. This relies on the
													// secondary addon array being at least as long as
													// the addon array.
													for (int i = 0; i < ((AddonPlan) result).getAddons().length; i++)
													{
														cableInfo.setAddon(i, ((AddonPlan) result).getAddons()[i], false);
														cableInfo.setSecondaryAddon(i, ((AddonPlan) result).getSecondaryAddons()[i], false);
													}

													// Only as many lines as both arrays hold are copied
													// back. For example, with 5 slots and a 2-line
													// result, slots 0 and 1 are filled and slots 2 to 4
													// stay null from the fill above.
													PlanDetail2[] details = result.getPlanDetails(Math.min(discountItems.length, result.getLineCount()));
													for (int i = 0; i < Math.min(discountItems.length, details.length); i++)
													{
														discountItems[i] = details[i];
													}
												}
												else
												{
													cableInfo.setBundleSummary(new PlanSummary());
													cableInfo.setBundlePlan(null);
													cableInfo.clearHomePhone();
													cableInfo.clearHomePhoneOption();
												}
												refreshAll();
											}
										};

										BundleStepDialog stepDialog = (BundleStepDialog) builder.build();
										stepDialog.setResultListener(resultListener);
										stepDialog.setFilter(filter);
										stepDialog.show(getSupportFragmentManager(), stepDialog.getClass().getSimpleName());
									}
									else
									{
										// The previous summary is kept in summary2 so the LG YO
										// dialog below can show it as the current choice.
										PlanSummary summary2 = cableInfo.getBundleSummary();
										cableInfo.setBundlePlan(null);
										cableInfo.setBundleSummary(summary);

										if (CarrierType.isSkGroup(carrier) && amount.contains("온가족할인"))
										{
											FamilyPlanDialog fpd = new FamilyPlanDialog(getActivity(), amount);
											fpd.setListener(new FamilyPlanDialog.OnSelectListener()
											{
												@Override
												public void onSelect(int price, String title)
												{
													cableInfo.getBundleSummary().setTitle(title);
													cableInfo.getBundleSummary().setBasePrice(price);
													cableInfo.getBundleSummary().setMonths(summary.getProvider());

													// Panels are rebuilt only when there are at least
													// two internet lines and neither of the first two is
													// fixed.
													if (cableInfo.getInternetCount() > 1 && !cableInfo.isInternetFixed(0) && !cableInfo.isInternetFixed(1))
														refreshPanels(ActCableDetail.this);

													if (cableInfo.hasTv())
														refreshSummary(ActCableDetail.this);
													else
														refreshSelection(ActCableDetail.this);
												}
											});
											fpd.show(getSupportFragmentManager(), FamilyPlanDialog.class.getSimpleName());
										}
										else if (CarrierType.isSkGroup(carrier) && cableInfo.hasInternet() && cableInfo.hasTv() && !amount.contains("요즘") && !amount.contains("알뜰한") && !cableInfo.getTv(0).getSubtitle().contains("케이블") && cableInfo.getBundleCode() == 0)
											refreshSummary(ActCableDetail.this);
										else
										{
											// Under the LG carrier, a YO bundle temporarily
											// restores the previous summary. The new one, held in
											// summary1, is applied only when the user confirms in
											// the dialog, so closing the dialog without a choice
											// keeps the previous summary.
											if (carrier == CarrierType.LG && summary.getAmountFormatted(true).contains("YO"))
											{
												PlanSummary summary1 = cableInfo.getBundleSummary();
												cableInfo.setBundleSummary(summary2);

												DorrevelDialog.DorrevelBuilder dorrevelBuilder = new DorrevelDialog.DorrevelBuilder();
												if (carrier == CarrierType.LG && cableInfo.hasTv())
													dorrevelBuilder.setEnableDiscount(!cableInfo.getTv(0).getDisplayName().contains("보급"));
												// If the previous summary was also a YO bundle, its
												// name is preselected and the additional option
												// starts checked.
												if (summary2 != null && summary2.getAmountFormatted(true).contains("YO"))
												{
													dorrevelBuilder.setDorrevelName(summary2.getAmount());
													dorrevelBuilder.setCheckAdditional(true);
												}

												DorrevelDialog dorrevelDialog = dorrevelBuilder.create();
												dorrevelDialog.setSelectionListener(new DorrevelDialog.SelectionListener()
												{
													@Override
													public void onSelected(String data, int telephoneIndex, boolean flag1, boolean flag2)
													{
														internetSelected = data.contains("인터넷");
														tvSelected = data.contains("TV");

														daepyoChecked = flag1;
														additionalChecked = flag2;

														summary1.setTitle(data);
														cableInfo.setBundleSummary(summary1);
														refreshSelection(ActCableDetail.this);
													}
												});
												dorrevelDialog.show(getSupportFragmentManager(), DorrevelDialog.class.getSimpleName());
											}
											else if (CarrierType.isSkGroup(carrier))
											{
												// The SK group drops any home phone here once the
												// bundle changes to a non-special type.
												if (!StringUtils.isBlank(cableInfo.getHomePhone()))
												{
													cableInfo.clearHomePhone();
													cableInfo.clearHomePhoneOption();
												}

												if (cableInfo.hasTv() || amount.contains("TV플러스"))
													refreshSummary(ActCableDetail.this);
												else
													refreshSelection(ActCableDetail.this);
											}
											else
												refreshSelection(ActCableDetail.this);
										}
									}
								}
								else
								{
									refreshHeaderState(ActCableDetail.this);
									refreshAll();
								}
								// Only paths that fall through reach this dismiss. The early
								// returns above (the price and speed checks, and the failed
								// premium-single check) leave the list open so the user can pick
								// another bundle.
								dialog.dismiss();
							}
						});
						dialog.show(getSupportFragmentManager(), ProductListDialog.class.getSimpleName());
					}
				}
				else if (clicked.getId() == R.id.btn_cable_card)
				{
					CardSelectFragment card = new CardSelectFragment(carrier, subCarrier, CardData.CardType.AFTERCARD_MOB);
					card.setSelectedCard(cableInfo.getCardDiscount());
					card.setCardPickListener(new CardDetailSheet.OnCardPickListener()
					{
						@Override
						public void onPick(CardDiscountData data)
						{
							// A card discount applies only when at least one wired product is
							// selected. An empty selection shows a toast and changes nothing.
							if (!cableInfo.hasInternet() && //
								!cableInfo.hasWifi() && //
								!cableInfo.hasTv() && //
								!cableInfo.hasSettop() && //
								!cableInfo.hasPhone() && //
								!cableInfo.hasPhoneDevice() && //
								!cableInfo.hasIot() && //
								!cableInfo.hasIotDevice() && //
								!cableInfo.hasCctv())
								ToastHelper.showCentered(getActivity(), "유선상품을 선택해주세요!");
							else
							{
								if (data == null)
									cableInfo.setCardDiscount(null);
								else
									cableInfo.setCardDiscount(data);

								refreshPlanBadges(ActCableDetail.this);
								refreshPlanPrices(ActCableDetail.this);
							}
						}
					});
					card.show(getSupportFragmentManager(), CardSelectFragment.class.getSimpleName());
				}
				else
				{
					// count: 현재 회선 수, limit: 추가 가능한 최대 회선 수
					int count;
					int limit;
					// Internet lines cap at CableData.MAX_INTERNET_LINES. Under the KT carrier,
					// any "GiGA Wi 싱글" line caps them at the current count, so no new line is
					// offered.
					if (clicked.getId() == R.id.btn_cable_set_internet)
					{
						count = cableInfo.getInternetCount();
						if (carrier == CarrierType.KT && cableInfo.hasInternet())
						{
							boolean flagK = false;
							for (int i = 0; i < cableInfo.getInternets().length; i++)
							{
								if (cableInfo.getInternet(i) != null && cableInfo.getInternet(i).getSubtitle().equals("GiGA Wi 싱글"))
									flagK = true;
							}
							limit = flagK ? count : CableData.MAX_INTERNET_LINES;
						}
						else
							limit = CableData.MAX_INTERNET_LINES;
					}
					else if (clicked.getId() == R.id.btn_cable_set_televi)
					{
						count = cableInfo.getTvCount();
						limit = 5;
					}
					else if (clicked.getId() == R.id.btn_cable_set_iot || clicked.getId() == R.id.btn_cable_set_cctv)
					{
						// IoT and CCTV are treated as a single line. count is forced to 1, so the
						// menu shows one change entry and no add entry.
						count = 1;
						limit = 1;
					}
					else
					{
						// Every other id, not only the phone button, falls through to the phone
						// limits here.
						count = cableInfo.getPhoneCount();
						limit = 3;
					}

					String msg = "";
					if ((clicked.getId() == R.id.btn_cable_set_internet && cableInfo.hasInternet()) //
					   || (clicked.getId() == R.id.btn_cable_set_televi && cableInfo.hasTv()) //
					   || (clicked.getId() == R.id.btn_cable_set_iot && cableInfo.hasIot()) //
					   || (clicked.getId() == R.id.btn_cable_set_phone && cableInfo.hasPhone()) //
					   || (clicked.getId() == R.id.btn_cable_set_cctv && cableInfo.hasCctv()))
					{
						ArrayList<String> options = new ArrayList<>();

						for (int line = 0; line < count + 1; line++)
						{
							String type;

							// 타입정해주기
							if (clicked.getId() == R.id.btn_cable_set_internet)
								type = "인터넷";
							else if (clicked.getId() == R.id.btn_cable_set_televi)
								type = "TV";
							else if (clicked.getId() == R.id.btn_cable_set_iot)
								type = getServiceTypeName(carrier);
							else if (clicked.getId() == R.id.btn_cable_set_phone)
								type = "전화";
							else if (clicked.getId() == R.id.btn_cable_set_cctv)
								type = "CCTV";
							else
								type = "";

							if (line == count)
							{
								if (line < limit)
									options.add("새 " + type + " 회선 추가");
								options.add("미적용");
							}
							else if (count == 1)
								options.add("선택한 " + type + " 상품 변경");
							else
								options.add(line + 1 + "회선 " + type + " 상품 변경");
						}

						SpinnerDialog spinner = new SpinnerDialog.Builder(ProductItem.fromList(options)).build();
						final int lineCount = count;
						spinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId)
							{
								String message = "";
								if (options.get(position).equals("미적용"))
								{
									if (clicked.getId() == R.id.btn_cable_set_internet)
									{
										// >> 인터넷 연결 상품 처리
										for (int i = 0; i < cableInfo.getSettops().length; i++)
										{
											if (CarrierType.isSkGroup(carrier))
											{
												if (cableInfo.getSettops()[i] != null && cableInfo.getSettops()[i].getDisplayName().toUpperCase().contains("AIR"))
												{
													ToastHelper.showAtOffset(getActivity(), "\"Btv Air\" 상품은 인터넷 동시청약 필수입니다.", 17, 1);
													return;
												}
											}
											else if (carrier == CarrierType.LG)
											{
												if (cableInfo.getSettops()[i] != null && (cableInfo.getSettops()[i].getDisplayName().contains("프리") || cableInfo.getSettops()[i].getDisplayName().contains("크롬캐스트")))
												{
													ToastHelper.showAtOffset(getActivity(), "\"크롬캐스트, U+tv 프리4 SE/LE, 프리3 SE/LE\" 셋톱은 인터넷 1회선 필수입니다.", 17, 1);
													return;
												}
											}
										}

										// Hello 와이파이TV 이용 중에는 인터넷을 해지하지 않음
										if (carrier == CarrierType.Hello && cableInfo.hasWifi() && cableInfo.getWifi(0).getServiceType() == ServiceType2.WIFI_TV)
											return;

										// Clearing internet also clears wifi and nulls every addon
										// slot of the stored bundle in place.
										cableInfo.clearSlots(cableInfo.getInternets());
										cableInfo.setInternetBundled(false);
										cableInfo.clearSlots(cableInfo.getWifis());
										if (cableInfo.getBundlePlan() != null)
										{
											for (int i = 0; i < ((AddonPlan) cableInfo.getBundlePlan()).getAddons().length; i++)
											{
												((AddonPlan) cableInfo.getBundlePlan()).getAddons()[i] = null;
												((AddonPlan) cableInfo.getBundlePlan()).getSecondaryAddons()[i] = null;
											}
										}

										if (carrier == CarrierType.KT && cableInfo.hasTv())
											refreshCableList(ActCableDetail.this);
									}
									else if (clicked.getId() == R.id.btn_cable_set_televi)
									{
										// >> TV 연결 상품 처리
										if (carrier == CarrierType.Hello && cableInfo.hasWifi() && cableInfo.getWifi(0).getServiceType() == ServiceType2.WIFI_TV)
											cableInfo.clearSlots(cableInfo.getWifis());

										cableInfo.clearSlots(cableInfo.getTvs());
										cableInfo.clearSlots(cableInfo.getSettops());

										// Removing TV deactivates a ServicePlan bundle. If that
										// bundle has a home phone option, the option and the home
										// phone are cleared as well.
										if (cableInfo.getBundlePlan() != null && cableInfo.getBundlePlan() instanceof ServicePlan)
										{
											((ServicePlan) cableInfo.getBundlePlan()).setActive(false);

											if (!StringUtils.isBlank(cableInfo.getHomePhoneOption()))
											{
												cableInfo.clearHomePhoneOption();
												cableInfo.clearHomePhone();
											}
										}
										cableInfo.setTvBundled(false);
									}
									else if (clicked.getId() == R.id.btn_cable_set_iot)
									{
										// >> IOT 연결 상품 처리
										cableInfo.clearItems(cableInfo.getIotItems());
										cableInfo.clearItems(cableInfo.getIotDevices());
									}
									else if (clicked.getId() == R.id.btn_cable_set_cctv)
									{
										// >> CCTV 연결 상품 처리
										cableInfo.clearSlots(cableInfo.getCctvPlans());
										cableInfo.clearItems(cableInfo.getCctvItems());
										cableInfo.clearSlots(cableInfo.getCctvDevices());
									}
									else
									{
										// >> 전화 연결 상품 처리
										cableInfo.clearSlots(cableInfo.getPhones());
										cableInfo.clearSlots(cableInfo.getPhoneDevices());
										// message is still empty here, so the bundle name is set
										// blank when there is no summary.
										applyBundleName(ActCableDetail.this, cableInfo.hasBundleSummary() ? cableInfo.getBundleSummary().getAmount() : message);
									}

									refreshPlanBadges(ActCableDetail.this);
									refreshPlanPrices(ActCableDetail.this);
									refreshPriceSummary(ActCableDetail.this);
								}
								else
								{
									// 새 회선 추가를 고른 경우 기존 회선 수가 곧 새 회선의 index
									int index2 = options.get(position).contains("추가") ? lineCount : position;

									if (clicked.getId() == R.id.btn_cable_set_internet)
									{
										String code;
										String category;
										// The current line's code and category are passed only
										// when isItemEligible is false for it. Otherwise nulls are
										// passed.
										if (!isItemEligible(ActCableDetail.this, cableInfo.getInternet(index2)))
										{
											code = cableInfo.getInternet(index2).getCode();
											category = cableInfo.getInternet(index2).getCategory();
										}
										else
										{
											category = null;
											code = null;
										}

										String wifiCode = !isItemEligible(ActCableDetail.this, cableInfo.getWifi(index2)) ? cableInfo.getWifi(index2).getCode() : null;
										applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET, wifiCode, ServiceType2.WIFI, null, null, null, null, null, null, null);
									}
									else if (clicked.getId() == R.id.btn_cable_set_televi)
									{
										String code;
										String category;
										if (!isItemEligible(ActCableDetail.this, cableInfo.getTv(index2)))
										{
											code = cableInfo.getTv(index2).getCode();
											category = cableInfo.getTv(index2).getCategory();
										}
										else
										{
											category = null;
											code = null;
										}

										String settopCode = !isItemEligible(ActCableDetail.this, cableInfo.getSettop(index2)) ? cableInfo.getSettop(index2).getCode() : null;

										CarrierType telecom = carrier;
										if (telecom != CarrierType.Hello)
											message = "※ 셋톱박스는 대리점별로 재고가 상이할 수 있습니다. 재고 확인 후 상담바랍니다.";

										String notice;
										// Under the KT carrier, lines after the first also get the
										// warning that a TV-only line loses the multi-line
										// discounts.
										if (telecom == CarrierType.KT)
											notice = (index2 > 0 ? message + "\n※ TV only (TV 단독) 가입 시 다회선할인등 기타할인이 적용되지않으니 주의바랍니다." : message) + "\n※ \"키즈랜드\" 상품 설명은 \"자료실\"을 확인해주세요.";
										else if (telecom == CarrierType.LG)
											notice = message + "\n※ \"아이들나라\" 상품 설명은 \"자료실\"을 확인해주세요.(UHD 계열의 셋톱만 가능)";
										else
											notice = message;

										applyResult(ActCableDetail.this, index2, category, code, ServiceType2.TV, settopCode, ServiceType2.SETTOP, notice, null, null, null, null, null, null);
									}
									else if (clicked.getId() == R.id.btn_cable_set_iot)
									{
										updateLists(ActCableDetail.this, cableInfo.getIotItems(), cableInfo.getIotDevices());
									}
									else if (clicked.getId() == R.id.btn_cable_set_cctv)
									{
										if (!isItemEligible(ActCableDetail.this, cableInfo.getCctvPlan(index2)))
											cableInfo.getCctvPlan(index2).getCode();
										if (!isItemEligible(ActCableDetail.this, cableInfo.getCctvDevice(index2)))
											cableInfo.getCctvDevice(index2).getCode();
										openCctvSelector(ActCableDetail.this);
									}
									else
									{
										String code;
										String category;
										if (!isItemEligible(ActCableDetail.this, cableInfo.getPhone(index2)))
										{
											code = cableInfo.getPhone(index2).getCode();
											category = cableInfo.getPhone(index2).getCategory();
										}
										else
										{
											code = null;
											category = null;
										}

										String deviceCode;
										if (!isItemEligible(ActCableDetail.this, cableInfo.getPhoneDevice(index2)))
											deviceCode = cableInfo.getPhoneDevice(index2).getServiceType() == ServiceType2.CPG ? code + "-1" : cableInfo.getPhoneDevice(index2).getCode();
										else
											deviceCode = null;

										// Phone-only accounts pass just the network phone pair.
										// Otherwise a TELL pair is added, and only the LG carrier
										// also passes the device code and type with it.
										if (cableInfo.isPhoneOnly())
											applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET_TELL, deviceCode, ServiceType2.TELL_WORKSTATION, null, null, null, null, null, null, null);
										else
											applyResult(ActCableDetail.this, index2, category, code, ServiceType2.NET_TELL, deviceCode, ServiceType2.TELL_WORKSTATION, null, category, code, ServiceType2.TELL, carrier == CarrierType.LG ? deviceCode : null, //
											            carrier == CarrierType.LG ? ServiceType2.TELL_WORKSTATION : null, //
											            null);
									}
								}
							}
						});
						spinner.show(getSupportFragmentManager(), SpinnerDialog.class.getSimpleName());
					}
					else if (clicked.getId() == R.id.btn_cable_set_internet)
					{
						// >> 인터넷 연결 상품 처리
						applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET, null, ServiceType2.WIFI, null, null, null, null, null, null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_televi)
					{
						if (carrier != CarrierType.Hello)
							msg = "※ 셋톱박스는 대리점별로 재고가 상이할 수 있습니다. 재고 확인 후 상담바랍니다.";

						if (carrier == CarrierType.KT)
							msg += "\n※ \"키즈랜드\" 상품 설명은 \"자료실\"을 확인해주세요.";
						else if (carrier == CarrierType.LG)
							msg += "\n※ \"아이들나라\" 상품 설명은 \"자료실\"을 확인해주세요.(UHD 계열의 셋톱만 가능)";

						// >> TV 연결 상품 처리
						applyResult(ActCableDetail.this, 0, null, null, ServiceType2.TV, null, ServiceType2.SETTOP, msg, null, null, null, null, null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_iot)
					{
						// SKB and Hello IoT cannot be added here. A toast shows the customer
						// center instead.
						if (carrier == CarrierType.SKB)
							ToastHelper.showCentered(getActivity(), "고객센터(106)를 통해서만 가입가능합니다.");
						else if (carrier == CarrierType.Hello)
							ToastHelper.showCentered(getActivity(), "고객센터(1855-1000)를 통해서만 가입 가능합니다.");
						else
						{
							// >> IOT 연결 상품 처리
							updateLists(ActCableDetail.this, null, null);
						}
					}
					else if (clicked.getId() == R.id.btn_cable_set_phone)
					{
						// >> 전화 연결 상품 처리
						if (cableInfo.isPhoneOnly())
							applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET_TELL, null, ServiceType2.TELL_WORKSTATION, null, null, null, null, null, null, null);
						else
							applyResult(ActCableDetail.this, 0, null, null, ServiceType2.NET_TELL, null, ServiceType2.TELL_WORKSTATION, null, null, null, ServiceType2.TELL, null, //
							            carrier == CarrierType.LG ? ServiceType2.TELL_WORKSTATION : null, null);
					}
					else if (clicked.getId() == R.id.btn_cable_set_cctv)
					{
						// >> CCTV 연결 상품 처리
						openCctvSelector(ActCableDetail.this);
					}
				}
			}
		};

		// 버튼 클릭리스너 등록
		cardButton.setOnClickListener(clickListener);
		// All buttons share one listener and are told apart by view id.
		bottomBar.setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_internet).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_televi).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_iot).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_phone).setOnClickListener(clickListener);
		findViewById(R.id.btn_cable_set_cctv).setOnClickListener(clickListener);
	}
}

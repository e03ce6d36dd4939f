package app.core.monkeysphone;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.benefit.MobileCarrier;
import app.dialog.CartItemList;
import app.dialog.FeeDetailDialog;
import app.dialog.FontItemFactory;
import app.dialog.PrintFragment;
import app.plan2.BorrowPlan;
import app.plan2.CableResultView;
import app.plan2.CartState;
import app.plan2.Plan;
import app.plan2.Plan2;
import app.plan2.PlanItem;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.PlanPageHost;
import app.util.StorageUtils;
import app.util.StringUtils;
import java.util.ArrayList;

public class ActCableDetail extends AuthActivity implements PlanPageHost {

	// Higher rank first; any other pair counts as equal
	private static int compareDescending(final PlanItem p1, final PlanItem p2) {
		return p1.getRank() > p2.getRank() ? -1 : 0;
	}

	private static androidx.appcompat.app.c_2 dialog;

	CableResultView extraFeeRowBefore;
	CableResultView normalWifiRow;
	MobileCarrier carrier;
	MobileCarrier otherCarrier;
	CableResultView iotPackageRowAfter;
	View contentView;
	CableResultView cctvRowAfter;
	View cctvLayout;
	CableResultView[] cableButtons;
	View cctvDanmalButton;
	ImageView iconView;
	boolean daepyoChecked;
	TextView dateText;
	ImageView signImage;
	SeekBar cableSeekBarB;
	String memoText;
	View bottomView;
	CartState cableInfo;
	PrintFragment cableDocument;
	View cctvToggle;// CCTV 소호 추가 UI
	RelativeLayout cctvResultTop;
	RelativeLayout rootLayout;
	int[] internetPrices;
	int[] wifiPrices;
	int[] tvPrices;
	int[] settopPrices;
	int[] phonePrices;
	int[] phoneTerminalPrices;
	int[] otherPrices;
	int[] cctvPrices;
	int[] cctvTerminalPrices;
	int[] internetModePrices;
	int[] wifiModePrices;
	int[] tvModePrices;
	int[] settopModePrices;
	int[] phoneModePrices;
	int[] phoneTerminalModePrices;
	int[] iotPackagePrices;
	int[] iotPlanPrices;
	int[] iotLumpSumPrices;
	int[] cctvModePrices;
	int[] cctvTerminalModePrices;

	/**
	 * For any carrier other than LG, the cart is forced back to NORMAL and all CCTV UI is hidden.
	 * Opening this screen can therefore change cableInfo.
	 */
	private void updateCctvVisibility() {
		// The toggle's selected state mirrors isSoho() before the listener is attached. A new
		// listener replaces the old one on each call.
		cctvToggle.setSelected(cableInfo.isSoho());
        cctvToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmModeSwitch(v);
			}
		});
		if (carrier == MobileCarrier.LG) {
			findViewById(R.id.btn_cable_set_cctv).setVisibility(
					cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			cctvResultTop.findViewById(R.id.ll_cable_result_cctv)
					.setVisibility(
							cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			rootLayout.findViewById(R.id.ll_cable_result_cctv).setVisibility(
					cableInfo.isSoho() ? View.VISIBLE : View.GONE);
			cctvToggle.setVisibility(View.VISIBLE);
		} else {
			cableInfo.setCartType(ServiceType.NORMAL);
			findViewById(R.id.btn_cable_set_cctv).setVisibility(View.GONE);
			cctvResultTop.findViewById(R.id.ll_cable_result_cctv)
					.setVisibility(View.GONE);
			rootLayout.findViewById(R.id.ll_cable_result_cctv).setVisibility(
					View.GONE);
            // INVISIBLE rather than GONE keeps the toggle's space in the layout.
            cctvToggle.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static entry point that forwards to showItem on the given instance.
	 */
	static void showItemFor(final ActCableDetail that, final Plan item) {
        that.showItem(item);
    }

        /**
         * When priceMode is true, every service reads its *ModePrices arrays instead of the plain
         * price arrays. CCTV add-on rows are the exception.
         */
        private void bindClickListeners(CableResultView[] views, boolean priceMode) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int containerId = ((View) view.getParent()).getId();
                    Plan[] benefits = null;
                    ServiceType2 network = null;
                    Plan[] termBenefits = null;
                    int[] prices = null;
                    int[] termPrices = null;
                    ServiceType2 termNetType = null;

                    // The parent container's id, not the clicked view, decides which service's
                    // breakdown opens. Each row's name view must therefore sit directly inside one
                    // of these containers.
                    if (containerId == R.id.rl_cable_result_iot_package
                            || containerId == R.id.rl_cable_result_iot_halbu
                            || containerId == R.id.rl_cable_result_iot_direct
                            || containerId == R.id.rl_cable_result_iot_danmal_halbu
                            || containerId == R.id.rl_cable_result_iot_danmal_direct) {

                        // No dialog opens for IoT rows when the cart holds neither IoT plans nor
                        // IoT terminals.
                        if (!(cableInfo.getIotPlanCount() > 0 || cableInfo.getIotTerminalCount() > 0)) {
                            return;
                        }

                        ArrayList<Plan> feeBenefits = new ArrayList<Plan>();
                        ArrayList<Plan> dailyBenefits = new ArrayList<Plan>();
                        ArrayList<Plan> feeTermBens = new ArrayList<Plan>();
                        ArrayList<Plan> dailyTermBens = new ArrayList<Plan>();
                        ArrayList allBenefits = cableInfo.getIotPlans();
                        ArrayList allTermBens = cableInfo.getIotTerminals();
                        int feeIdx = 0;
                        int dailyIdx = 0;

                        // Package entries read iotPackagePrices by their position i in the whole
                        // list. Lump-sum and regular plans each read their own array through a
                        // separate counter (dailyIdx, feeIdx). Each counter only advances for its
                        // own kind, so each array is indexed by how many of that kind came before.
                        for (int i = 0; i < allBenefits.size(); i++) {
                            try {
                                Plan pd = new Plan2((Plan2) allBenefits.get(i));
                                if (pd.getNetwork() == ServiceType2.IOT_PACKAGE) {
                                    pd.setExtraAmount(iotPackagePrices[i]);
                                    feeBenefits.add(pd);
                                } else if (((SohoPlan) allBenefits.get(i)).isEnabled2()) {
                                    pd.setExtraAmount(iotLumpSumPrices[dailyIdx]);
                                    dailyBenefits.add(pd);
                                    dailyIdx++;
                                } else {
                                    pd.setAmount(iotPlanPrices[feeIdx]);
                                    feeBenefits.add(pd);
                                    feeIdx++;
                                }
                            } catch (Exception e) {
                                // ignored
                            }
                        }

                        for (int i = 0; i < allTermBens.size(); i++) {
                            try {
                                Plan2 pd = new Plan2((Plan2) allTermBens.get(i));
                                if (((BorrowPlan) allTermBens.get(i)).isEnabled2()) {
                                    // The unit amount is multiplied by getSortOrder, which acts as
                                    // the quantity here. For example, 3000 with a sort order of 2
                                    // shows as 6000.
                                    pd.setExtraAmount(pd.getExtraAmount() * pd.getSortOrder());
                                    dailyTermBens.add(pd);
                                } else {
                                    pd.setAmount(pd.getAmount() * pd.getSortOrder());
                                    feeTermBens.add(pd);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        getServiceTypeName(carrier);
                        FeeDetailDialog.ItemListBaseTask itlb = new CartItemList.CartItemListBuilder();
                        boolean hasIotPackage = false;
                        // If any IoT plan is a package, the terminal titles gain the word " 추가 ".
                        for (Object b : cableInfo.getIotPlans()) {
                            if (((Plan2) b).getNetwork() == ServiceType2.IOT_PACKAGE) {
                                hasIotPackage = true;
                                break;
                            }
                        }
                        String typeName = getServiceTypeName(carrier);
                        String title = typeName + (hasIotPackage ? " 추가 " : " ") + " 단말기 청구 금액 상세보기";
                        String lumpSumTitle = typeName + (hasIotPackage ? " 추가 " : " ") + " 단말기 일시납 금액 상세보기";
                        itlb.addFeeSections(ServiceType2.IOT_FEE,
                                typeName + " 청구 금액 상세보기",
                                feeBenefits.toArray(new Plan2[feeBenefits.size()]),
                                typeName + " 일시납 금액 상세보기",
                                dailyBenefits.toArray(new Plan2[dailyBenefits.size()]));
                        itlb.addTerminalSections(ServiceType2.IOT_TER, title, feeTermBens.toArray(new Plan2[feeTermBens.size()]),
                                lumpSumTitle,
                                (Plan[]) dailyTermBens.toArray(new Plan2[dailyTermBens.size()]));
                        FeeDetailDialog icb = itlb.build();
                        icb.show(getSupportFragmentManager(), FeeDetailDialog.class.getSimpleName());
                        return;
                    } else if (containerId == R.id.rl_cable_result_internet
                            || containerId == R.id.rl_cable_result_wifi) {
                        benefits = cableInfo.getInternetPlans();
                        termBenefits = cableInfo.getWifiPlans();
                        prices = priceMode ? internetModePrices : internetPrices;
                        termPrices = priceMode ? wifiModePrices : wifiPrices;
                        network = ServiceType2.NET;
                        termNetType = ServiceType2.WIFI;
                    } else if (containerId == R.id.rl_cable_result_televi
                            || containerId == R.id.rl_cable_result_settop) {
                        benefits = cableInfo.getTvPlans();
                        termBenefits = cableInfo.getSettopPlans();
                        prices = priceMode ? tvModePrices : tvPrices;
                        termPrices = priceMode ? settopModePrices : settopPrices;
                        network = ServiceType2.TV;
                        termNetType = ServiceType2.SETTOP;
                    } else if (containerId == R.id.rl_cable_result_phone
                            || containerId == R.id.rl_cable_result_danmal) {
                        benefits = cableInfo.getPhonePlans();
                        termBenefits = cableInfo.getPhoneTerminalPlans();
                        prices = priceMode ? phoneModePrices : phonePrices;
                        termPrices = priceMode ? phoneTerminalModePrices : phoneTerminalPrices;
                        network = ServiceType2.TELL;
                        termNetType = ServiceType2.TELL_WORKSTATION;
                    } else if (containerId == R.id.rl_cable_result_cctv
                            || containerId == R.id.rl_cable_result_cctv_danmal) {
                        // Slot 0 holds the main CCTV plan and the remaining slots hold add-ons, so
                        // there is one more slot than the add-on count.
                        int benefitCount = cableInfo.getCctvAddonCount() + 1;
                        benefits = new Plan[benefitCount];
                        prices = new int[cableInfo.getCctvAddonCount() + 1];
                        for (int j = 0; j < benefitCount; j++) {
                            if (j == 0) {
                                benefits[j] = new Plan(cableInfo.getCctvPlan(0));
                                benefits[j].setName(
                                        benefits[j].getName() + (benefits[j].getSortOrder() > 1 ? "(" + StringUtils.formatPrice(benefits[j].getFee(true)) + "원) X " + benefits[j].getSortOrder() + "개" : ""));
                                prices[j] = priceMode ? cctvModePrices[j] : cctvPrices[j];
                            } else {
                                benefits[j] = new Plan(cableInfo.getCctvAddon(cableInfo.getCctvAddonCount() - 1));
                                benefits[j].setName("└ " + benefits[j].getName());
                                // Add-on rows take their amount from the plan itself rather than
                                // from the CCTV price arrays.
                                prices[j] = benefits[j].getAmount();
                            }
                        }
                        int termBenCount = cableInfo.getCctvTerminalCount();
                        termBenefits = new Plan[termBenCount];
                        termPrices = new int[cableInfo.getCctvTerminalCount()];
                        for (int n = 0; n < termBenCount; n++) {
                            termBenefits[n] = new Plan(cableInfo.getCctvTerminal(n));
                            termBenefits[n].setName(
                                    termBenefits[n].getName() + (termBenefits[n].getSortOrder() > 1 ? "(" + StringUtils.formatPrice(termBenefits[n].getFee(true)) + "원) X " + termBenefits[n].getSortOrder() + "개" : ""));
                            // When a price array is shorter than the terminal count, the missing
                            // entries become -1.
                            termPrices[n] = priceMode ? (cctvTerminalModePrices.length > n ? cctvTerminalModePrices[n] : -1) : (cctvTerminalPrices.length > n ? cctvTerminalPrices[n] : -1);
                        }
                        network = ServiceType2.CCTV;
                        termNetType = ServiceType2.CCTV_TER;
                    }

                    // Null entries keep their slot, so each remaining plan still pairs with the
                    // price at the same index.
                    int len = benefits.length;
                    Plan[] remapped = new Plan[len];
                    Plan[] remappedTerms = new Plan[termBenefits.length];
                    int skipped = 0;
                    for (int i = 0; i < benefits.length; i++) {
                        if (benefits[i] == null) {
                            remapped[i] = null;
                            skipped++;
                            continue;
                        }
                        remapped[i] = new Plan(benefits[i]);
                        remapped[i].setAmount(prices[i]);
                    }
                    int skippedTerms = 0;
                    for (int i = 0; i < termBenefits.length; i++) {
                        // A terminal without a product code counts as absent, the same as a null
                        // one.
                        if (termBenefits[i] == null || StringUtils.isEmpty(termBenefits[i].getProductCode())) {
                            remappedTerms[i] = null;
                            skippedTerms++;
                            continue;
                        }
                        remappedTerms[i] = new Plan(termBenefits[i]);
                        remappedTerms[i].setAmount(termPrices[i]);
                    }
                    // If every plan slot is empty, no dialog is shown, even when terminals exist.
                    if (skipped == len) {
                        return;
                    }
                    FeeDetailDialog.ItemListBaseTask itlb = new FontItemFactory.Creator();
                    itlb.addSection(network,
                            network.getLabel() + " 청구 금액 상세 보기",
                            remapped);
                    // The terminal section is added only when at least one terminal survived the
                    // filter.
                    if (skippedTerms != remappedTerms.length) {
                        itlb.addTerminalSection(termNetType, termNetType.getLabel() + " 청구 금액 상세 보기",
                                remappedTerms);
                    }
                    FeeDetailDialog icb = itlb.build();
                    icb.show(getSupportFragmentManager(), FontItemFactory.class.getSimpleName());
                }
            };

            // Only rows for which hasKind() is true get a click handler. Other rows' names do
            // nothing when tapped.
            for (CableResultView button : views) {
                if (button.hasKind()) {
                    button.setOnNameClickListener(listener);
                }
            }

        }

	private void setSignatureBitmap(final Bitmap bitmap) {
		signImage.setImageBitmap(bitmap);
        // The tag records where the signature file is expected: sign.png under the storage
        // directory resolved from the static dialog.
        signImage.setTag(StorageUtils.getStorageDir(dialog)
                .getAbsolutePath() + "/sign.png");
	}

    /**
     * Static entry point that passes all arguments unchanged to showNetworkDialog on the given
     * instance.
     */
    static void applyResult(final ActCableDetail detail, final int resultId, String content1, final String content2, final ServiceType2 type1, final String content3, final ServiceType2 type2, final String content4, final String content5, final String content6,  final ServiceType2 type3, final String content7,  final ServiceType2 type4, final String content8) {
        detail.showNetworkDialog(resultId, content1, content2, type1, content3, type2, content4, content5, content6, type3, content7, type4, content8);
    }
}

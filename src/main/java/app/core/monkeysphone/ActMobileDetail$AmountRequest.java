/*
 * Turns a server list of amount entries into a single-choice spinner and writes the picked entry
 * into the detail model. On a "Y" status it builds two lists: amountInfos, holding the AmountInfo
 * entries, and labels, holding their unit texts. When the model has phones, only three generated
 * defer entries are offered. Otherwise a leading "미적용" label is added, every server item is kept,
 * and generated entries can be inserted ahead of a matching item. The click handler maps the
 * spinner position back to an entry, fills one of two groups of model fields, and redraws through
 * refreshSubOptions. Any other status shows the server message in a toast.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import app.api2.ProductParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.SpinnerDialog;
import app.plan2.AmountInfo;
import app.plan2.DualNumberData;
import app.plan2.ProductItem;
import app.util.ToastHelper;

/**
 * Holds the owning screen, whose model and helpers every step reads, plus the id of the view that
 * started the request.
 */
class ActMobileDetail$AmountRequest extends ProductParser {
    final ActMobileDetail outer;
    /**
     * Compared with R.id.tv_detail_etc_join in the click handler; that id selects the tag pair,
     * and any other id selects footnote, summary and notice.
     */
    final int targetViewId;

    ActMobileDetail$AmountRequest(ActMobileDetail outer, Context context, ProductParser.Mode mode, int targetViewId) {
        super(context, mode);
        this.outer = outer;
        this.targetViewId = targetViewId;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
        // Only the exact status "Y" builds the spinner; anything else falls through to the toast
        // at the end.
        if (serverResult.getStatus().equals("Y")) {
            ArrayList items = serverResult.getItems();
            ArrayList labels = new ArrayList();
            ArrayList amountInfos = new ArrayList();
            // With phones present, the server items are ignored and no "미적용" label is added, so
            // labels and amountInfos line up index for index (position 0 is EXISTING_DEFFER).
            if (ActMobileDetail.getModel(this.outer).getPhoneCount() > 0) {
                amountInfos.add(new AmountInfo("",
                        ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.EXISTING_DEFFER),
                        ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.EXISTING_DEFFER),
                        ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.EXISTING_DEFFER)));
                amountInfos.add(new AmountInfo("",
                        ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.DEFFER_DEFFER),
                        ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.DEFFER_DEFFER),
                        ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.DEFFER_DEFFER)));
                amountInfos.add(new AmountInfo("",
                        ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.PRE_DEFFER),
                        ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.PRE_DEFFER),
                        ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.PRE_DEFFER)));
            } else {
                // This lead label has no AmountInfo behind it, so from here on labels[i + 1]
                // belongs to amountInfos[i].
                labels.add("미적용");
                for (int index = 0; index < items.size(); index++) {
                    AmountInfo amountInfo = (AmountInfo) items.get(index);
                    // Generated entries are only added for items whose unit contains "대납" while
                    // the telecom is a main carrier, and they go in before that item. For example,
                    // one such item with null extra info yields EXISTING_DEFFER, DEFFER_DEFFER,
                    // PRE_DEFFER, DEFFER, then the item itself.
                    if (amountInfo.getUnit().contains("대납") && MobileCarrier.isMainCarrier(ActMobileDetail.getTelecom(this.outer))) {
                        // With extra info present, only a DEFFER entry is added, and only when the
                        // model is a rental or its device color contains "ESIM" in any case;
                        // otherwise nothing extra is inserted.
                        if (ActMobileDetail.getModel(this.outer).getExtraInfo() != null) {
                            if (ActMobileDetail.getModel(this.outer).isRental() || ActMobileDetail.getModel(this.outer).getDeviceColor().toUpperCase().contains("ESIM")) {
                                amountInfos.add(new AmountInfo("",
                                        ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.DEFFER),
                                        ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.DEFFER),
                                        ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.DEFFER)));
                            }
                        } else {
                            amountInfos.add(new AmountInfo("",
                                    ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.EXISTING_DEFFER),
                                    ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.EXISTING_DEFFER),
                                    ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.EXISTING_DEFFER)));
                            amountInfos.add(new AmountInfo("",
                                    ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.DEFFER_DEFFER),
                                    ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.DEFFER_DEFFER),
                                    ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.DEFFER_DEFFER)));
                            amountInfos.add(new AmountInfo("",
                                    ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.PRE_DEFFER),
                                    ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.PRE_DEFFER),
                                    ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.PRE_DEFFER)));
                            amountInfos.add(new AmountInfo("",
                                    ActMobileDetail.getPriceDescription(this.outer, DualNumberData.DeferType.DEFFER),
                                    ActMobileDetail.getPlanText(this.outer, DualNumberData.DeferType.DEFFER),
                                    ActMobileDetail.getItemTitle(this.outer, DualNumberData.DeferType.DEFFER)));
                        }
                    }
                    // Every server item is kept, whether or not generated entries were placed
                    // before it.
                    amountInfos.add(amountInfo);
                }
            }
            // Labels are appended after the optional lead label, one per entry in amountInfos
            // order, so the spinner shows entries in the order they were built.
            Iterator it = amountInfos.iterator();
            while (it.hasNext()) {
                labels.add(((AmountInfo) it.next()).getUnit());
            }
            SpinnerDialog build = new SpinnerDialog.Builder(ProductItem.fromList(labels)).build();
            build.setOnItemClickListener((spinnerParent, spinnerView, spinnerPosition, spinnerId) -> {
                // The second test tells the cleared choice apart from the phone-count case, where
                // position 0 is a real EXISTING_DEFFER entry and must not clear anything.
                if (spinnerPosition == 0 && ((String) labels.get(spinnerPosition)).equals("미적용")) {
                    // Clearing writes empty strings into the same field group the selection path
                    // would fill, so the two view targets never touch each other's fields.
                    if (this.targetViewId == R.id.tv_detail_etc_join) {
                        ActMobileDetail.getModel(this.outer).setTag("");
                        ActMobileDetail.getModel(this.outer).setSecondaryTag("");
                    } else {
                        ActMobileDetail.getModel(this.outer).setFootnote("");
                        ActMobileDetail.getModel(this.outer).setSummary("");
                        ActMobileDetail.getModel(this.outer).setNotice("");
                    }
                } else {
                    AmountInfo amountInfo;
                    // When "미적용" leads the labels, positions are shifted by one. Position 3 reads
                    // amountInfos[2].
                    if (((String) labels.get(0)).equals("미적용")) {
                        amountInfo = (AmountInfo) amountInfos.get(spinnerPosition - 1);
                    } else {
                        amountInfo = (AmountInfo) amountInfos.get(spinnerPosition);
                    }
                    // The tag pair takes unit and amount, while the other group also takes the
                    // note, so switching targets changes how many fields are written.
                    if (this.targetViewId == R.id.tv_detail_etc_join) {
                        ActMobileDetail.getModel(this.outer).setTag(amountInfo.getUnit());
                        ActMobileDetail.getModel(this.outer).setSecondaryTag(amountInfo.getAmount());
                    } else {
                        ActMobileDetail.getModel(this.outer).setFootnote(amountInfo.getUnit());
                        ActMobileDetail.getModel(this.outer).setSummary(amountInfo.getAmount());
                        ActMobileDetail.getModel(this.outer).setNotice(amountInfo.getNote());
                    }
                }
                // Runs after both the clear path and the set path, so the sub-option views always
                // reflect the model after any pick.
                ActMobileDetail.refreshSubOptions(this.outer);
            });
            build.show(this.outer.fragmentManager(), SpinnerDialog.class.getSimpleName());
            return;
        }
        // Status other than "Y" changes nothing in the model and only shows the server message.
        ToastHelper.showCentered(ActMobileDetail.getContext(), serverResult.getMessage());
    }
}

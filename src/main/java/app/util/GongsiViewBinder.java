/*
 * Fills the two gongsi row layouts, the daily history item and the popup item, from one
 * HistoryData. Both public methods run the same private helpers in the same order, each helper
 * writing to the views it is given. The helpers set the carrier logos, the model name and code,
 * the two badges, the release price, the plan name and the subsidy. The helpers only read item and
 * share no state. The string "18" in any price field is shown as "확인불가" instead of being
 * formatted.
 */
package app.util;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.ui.binding.ItemGongsiHistoryDailyBinding;
import app.ui.binding.ItemGongsiPopupBinding;

import com.bumptech.glide.Glide;

import app.model.HistoryData;

public abstract class GongsiViewBinder {
    /**
     * The formatted display texts decide the output, not the raw values. If the previous and
     * current texts match, only the current price is shown in black. It is also shown alone when
     * the previous price is "18", the current one is known and newReleaseYn is "Y". Otherwise two
     * lines are shown: the previous price, then an arrow and the current price.
     */
    private static void bindPriceChange(Context context, HistoryData item, TextView view) {
        Resources res = context.getResources();
        String fromFinalAmount = item.getReleasePrice().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getReleasePrice()) + "원";
        String toFinalAmount = item.getPrevReleasePrice().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getPrevReleasePrice()) + "원";

        if (fromFinalAmount.equals(toFinalAmount) || (fromFinalAmount.equals(toFinalAmount) && item.getNewReleaseYn().equals("Y")) || (toFinalAmount.equals("확인불가") && !fromFinalAmount.equals("확인불가") && item.getNewReleaseYn().equals("Y"))) {
            view.setText(fromFinalAmount);
            view.setTextColor(res.getColor(R.color.black));
        } else {
            String stringToConcat = toFinalAmount + "\n➞ " + fromFinalAmount;

            SpannableString ss = new SpannableString(stringToConcat);

            // If toFinalAmount is 5 characters long, gray covers indexes 0 to 5 and pink covers 5
            // to the end, so the newline and arrow are pink too.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.daily_history_gongsi_gray)), 0, toFinalAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pink)), toFinalAmount.length(), stringToConcat.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(ss);
        }
        view.setVisibility(VISIBLE);
    }

    /**
     * Uses the same two-state display as bindPriceChange, applied to the current and previous
     * subsidy. Here only identical display texts give the single black line, with no new-release
     * exception.
     */
    private static void bindPriceDelta(Context context, HistoryData item, TextView view) {
        Resources res = context.getResources();
        String fromCherryPickAdditionPrice = item.getSubsidy().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getSubsidy()) + "원";
        String toCherryPickAdditionPrice = item.getPrevSubsidy().equals("18") ? "확인불가" : StringUtils.formatNumber(item.getPrevSubsidy()) + "원";

        if (fromCherryPickAdditionPrice.equals(toCherryPickAdditionPrice)) {
            view.setText(fromCherryPickAdditionPrice);
            view.setTextColor(res.getColor(R.color.black));
        } else {
            String stringToConcat = toCherryPickAdditionPrice + "\n➞ " + fromCherryPickAdditionPrice;

            SpannableString ss = new SpannableString(stringToConcat);

            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.daily_history_gongsi_gray)), 0, toCherryPickAdditionPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pink)), toCherryPickAdditionPrice.length(), stringToConcat.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(ss);
        }
        view.setVisibility(VISIBLE);
    }

    public static void bindHistoryItem(Context context, HistoryData item, ItemGongsiHistoryDailyBinding binding) {
        bindImages(context, item, binding.telImage, binding.telSubImage);
        bindNameLabels(item, binding.modelText, binding.modelNumText);
        bindBadges(context, item, binding.chulgoNoticeText, binding.gongsiNoticeText);
        bindPriceChange(context, item, binding.chulgoPriceText);
        bindTitle(item, binding.yogumText);
        bindPriceDelta(context, item, binding.gongsiPriceText);
    }

    public static void bindSummaryItem(Context context, HistoryData item, ItemGongsiPopupBinding binding) {
        bindImages(context, item, binding.telIcon, binding.subTelIcon);
        bindNameLabels(item, binding.modelText, binding.modelNumText);
        bindBadges(context, item, binding.chulgoNoticeText, binding.gongsiNoticeText);
        bindPriceChange(context, item, binding.chulgoOriginalPrice);
        bindTitle(item, binding.yogumText);
        bindPriceDelta(context, item, binding.gongsiOriginalPrice);
    }

    private static void bindNameLabels(HistoryData item, TextView productName, TextView productId) {
        productName.setText(item.getModelName());
        productId.setText("(" + item.getModelCode() + ")");
    }

    /**
     * Sets the chulgo badge from newReleaseYn, releasePriceCutYn and unverifiableYn. It then sets
     * the gongsi badge from subsidyUpYn, subsidyDownYn and unverifiableYn, and finally may hide
     * the gongsi badge again.
     */
    private static void bindBadges(Context context, HistoryData item, TextView chulgoBadge, TextView gongsiBadge) {
        Resources res = context.getResources();

        // 출고가 배지(NEW 출시, 출고가 인하, 확인불가)
        if (item.getNewReleaseYn().equals("Y") && (item.getReleasePriceCutYn().equals("N") || item.getUnverifiableYn().equals("N"))) {
            chulgoBadge.setText("NEW 출시");
            chulgoBadge.setBackgroundResource(R.drawable.bg_gongsi_change);
            chulgoBadge.setTextColor(res.getColor(R.color.white));
            // The shared background resource is tinted with a color filter, so the same drawable
            // gives each badge its own color.
            chulgoBadge.getBackground().setColorFilter(res.getColor(R.color.daily_history_chulgo_new), PorterDuff.Mode.SRC_ATOP);
            chulgoBadge.setVisibility(VISIBLE);
        } else if (item.getReleasePriceCutYn().equals("Y") && item.getNewReleaseYn().equals("N") && item.getUnverifiableYn().equals("N")) {
            chulgoBadge.setText("출고가 인하");
            chulgoBadge.setBackgroundResource(R.drawable.bg_gongsi_change);
            chulgoBadge.setTextColor(res.getColor(R.color.white));
            chulgoBadge.getBackground().setColorFilter(res.getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
            chulgoBadge.setVisibility(VISIBLE);
        } else if (item.getReleasePriceCutYn().equals("N") && item.getNewReleaseYn().equals("N") && item.getUnverifiableYn().equals("N")){
            chulgoBadge.setVisibility(GONE);
        } else if (item.getNewReleaseYn().equals("N") && item.getUnverifiableYn().equals("Y")){
            chulgoBadge.setText("확인불가");
            chulgoBadge.setTextColor(res.getColor(R.color.daily_history_gongsi_gray));
            // Resource id 0 removes the background, leaving only the gray text.
            chulgoBadge.setBackgroundResource(0);
            chulgoBadge.setVisibility(VISIBLE);
        } else {
            chulgoBadge.setVisibility(GONE);
        }

        // 공시 배지(공시상승, 공시하락, 확인불가)
        if (item.getSubsidyUpYn().equals("N") && item.getSubsidyDownYn().equals("N") && item.getUnverifiableYn().equals("N")) {
            gongsiBadge.setVisibility(GONE);
        }
        else {
            if (item.getSubsidyUpYn().equals("Y") && item.getSubsidyDownYn().equals("N")) {
                gongsiBadge.setText("공시상승");
                gongsiBadge.setTextColor(res.getColor(R.color.white));
                gongsiBadge.setBackgroundResource(R.drawable.bg_gongsi_change);
                gongsiBadge.getBackground().setColorFilter(res.getColor(R.color.daily_history_gongsi_up), PorterDuff.Mode.SRC_ATOP);
            } else if (item.getSubsidyUpYn().equals("N") && item.getSubsidyDownYn().equals("Y")){
                gongsiBadge.setText("공시하락");
                gongsiBadge.setTextColor(res.getColor(R.color.white));
                gongsiBadge.setBackgroundResource(R.drawable.bg_gongsi_change);
                gongsiBadge.getBackground().setColorFilter(res.getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
            } else if (item.getSubsidyUpYn().equals("N") && item.getSubsidyDownYn().equals("N") && item.getUnverifiableYn().equals("Y")){
                gongsiBadge.setText("확인불가");
                gongsiBadge.setTextColor(res.getColor(R.color.daily_history_gongsi_gray));
                gongsiBadge.setBackgroundResource(0);
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)gongsiBadge.getLayoutParams();
            // The top margin follows the raw release price strings: 0 when the previous and
            // current values are equal, otherwise detail_margin_3.
            if (item.getPrevReleasePrice().equals(item.getReleasePrice())) {
                params.topMargin = 0;
            } else {
                params.topMargin = res.getDimensionPixelSize(R.dimen.detail_margin_3);
            }
            gongsiBadge.setVisibility(VISIBLE);
        }

        // 공시 금액과 출고가 모두 확인불가 값이 있으면 공시 배지 숨김
        if ((item.getPrevSubsidy().equals("18") || item.getSubsidy().equals("18")) && (item.getPrevReleasePrice().equals("18") || item.getReleasePrice().equals("18"))) {
            gongsiBadge.setVisibility(GONE);
        }
    }

    /**
     * getCarrier must not return null, because its logo is loaded unconditionally. The sub carrier
     * may be null.
     */
    private static void bindImages(Context context, HistoryData item, ImageView mainImage, ImageView subImage) {
        MobileCarrier telBrand = item.getCarrier();
        MobileCarrier subBrand = item.getSubCarrier();

        Glide.with(context).load(telBrand.getBrandLogo()).into(mainImage);
        mainImage.setVisibility(VISIBLE);

        if (subBrand != null) {
            Glide.with(context).load(subBrand.getSubLogo()).into(subImage);
            subImage.setVisibility(VISIBLE);
            // Both branches rewrite the main logo's horizontal bias on the parent
            // ConstraintLayout. A view bound earlier with a sub carrier therefore returns to the
            // centered 0.5 when bound without one. A bias of 0.235 shifts the main logo left of
            // center beside the sub logo.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mainImage.getParent());
            constraintSet.setHorizontalBias(mainImage.getId(), 0.235f);
            constraintSet.applyTo((ConstraintLayout) mainImage.getParent());
        } else {
            // INVISIBLE rather than GONE keeps the space the sub image takes up in the layout.
            subImage.setVisibility(INVISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) mainImage.getParent());
            constraintSet.setHorizontalBias(mainImage.getId(), 0.5f);
            constraintSet.applyTo((ConstraintLayout) mainImage.getParent());
        }
    }

    private static void bindTitle(HistoryData item, TextView view) {
        view.setText(item.getPlanName());
    }
}

/*
 * Holds direct references to the views of one layout rooted in a ConstraintLayout, so callers can
 * fill in text, swap icons and toggle sections without repeating ID lookups. The static bind
 * method is the only way to build an instance. It searches below a given root for each required ID
 * in a fixed order and wraps each included discount-item view in its own
 * PurchaseConfirmDiscountItemBinding. It then passes every result to the private constructor,
 * which stores them in final fields. If any ID is absent, construction stops with a
 * NullPointerException that names the first missing resource, and getRoot later returns the root
 * that was bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * class. Every field is final and assigned once in the constructor, so a binding never points at
 * other views later. It holds plain references, so a binding that outlives its view tree keeps
 * those views reachable until the binding itself is dropped.
 */
public final class PurchaseConfirmBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is typed ConstraintLayout because bind casts the
   * root it receives to that class before calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from R.id.clPurchaseConfirmChangePriceResult. The field name adds an Area suffix that the
   * ID lacks, so search for the ID, not the field name, when tracing it into the layout file.
   */
  @NonNull
  public final ConstraintLayout changePriceResultArea;

  /**
   * Set from R.id.clPurchaseConfirmDeviceArea, the second lookup in bind. It is only reached if
   * the first lookup found its view.
   */
  @NonNull
  public final ConstraintLayout deviceArea;

  /**
   * Set from R.id.clPurchaseConfirmExpectedPriceResult. As with the other Area fields, the suffix
   * exists only on the Java side.
   */
  @NonNull
  public final ConstraintLayout expectedPriceResultArea;

  @NonNull
  public final ConstraintLayout finalPriceArea;

  /**
   * Set from R.id.clPurchaseConfirmFinalPriceContainer, a different ID from finalPriceArea. The
   * two fields are separate views, not aliases.
   */
  @NonNull
  public final ConstraintLayout finalPriceContainer;

  @NonNull
  public final ConstraintLayout keepPriceResultArea;

  /**
   * Set from R.id.clPurchaseConfirmPenaltyNotice. The penaltyNotice text view further down has its
   * own tv-prefixed ID.
   */
  @NonNull
  public final ConstraintLayout penaltyNoticeArea;

  @NonNull
  public final ConstraintLayout sectionDeviceContent;

  /**
   * Declared as LinearLayout, so the view carrying R.id.clPurchaseConfirmSectionDicountContent
   * must be a LinearLayout or a subclass of it. Otherwise the assignment in bind throws
   * ClassCastException. The ID is spelled exactly as it appears here.
   */
  @NonNull
  public final LinearLayout sectionDiscountContent;

  @NonNull
  public final ConstraintLayout sectionFactoryPriceContent;

  @NonNull
  public final ConstraintLayout sectionMonthHalbuPriceContent;

  @NonNull
  public final ConstraintLayout sectionYogumjeContent;

  /**
   * Also declared as LinearLayout, from R.id.clPurchaseConfirmSectionYogumjeDiscountContent, with
   * the same type requirement on the layout.
   */
  @NonNull
  public final LinearLayout sectionYogumjeDiscountContent;

  @NonNull
  public final ConstraintLayout sectionYogumjeMonthPriceContent;

  @NonNull
  public final ConstraintLayout sectionYogumjePriceContent;

  @NonNull
  public final ConstraintLayout yogumjeArea;

  /**
   * Set from R.id.clPurchaseConfirmYogumjeNotice. It pairs with yogumjeNotice and
   * yogumjeNoticeReferenceMark, which bind looks up much later.
   */
  @NonNull
  public final ConstraintLayout yogumjeNoticeArea;

  /**
   * A ConstraintLayout Group, set from R.id.groupPurchaseConfirmChangePriceResult. Setting a
   * Group's visibility applies to the views it references in the layout, so toggling this field
   * can show or hide several views at once.
   */
  @NonNull
  public final Group changePriceGroup;

  /**
   * Group from R.id.groupPurchaseConfirmDeviceContent. Its member views are listed in the layout's
   * referenced IDs, not here.
   */
  @NonNull
  public final Group deviceContentGroup;

  @NonNull
  public final Group factoryPriceContentGroup;

  /**
   * Group from R.id.groupPurchaseConfirmKeepPriceResult. Like changePriceGroup, any visibility
   * change on it carries through to its referenced views.
   */
  @NonNull
  public final Group keepPriceResultGroup;

  @NonNull
  public final Group monthHalbuPriceContentGroup;

  /**
   * Group from R.id.groupPurchaseConfirmMonthHalbuSection2. The field name moves the words around,
   * so match on the ID when searching the layout.
   */
  @NonNull
  public final Group monthHalbuSection2Group;

  /**
   * Holds a nested binding, not a view. bind finds the view with
   * R.id.inItemPurchaseConfirmDiscountAdditional and passes it to
   * PurchaseConfirmDiscountItemBinding.bind, then stores the result here.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountAdditional;

  /**
   * Nested binding built from the view with R.id.inItemPurchaseConfirmDiscountAfterCard. Each
   * discount field has its own instance, so changing one leaves the others alone.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountAfterCard;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountBeforeCard. Its type is the same as that
   * of the AfterCard field, so only the ID tells the two apart.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountBeforeCard;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountBokji.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountBokji;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountCash.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountCash;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountChoice;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountConversion. It is separate from
   * discountConversionAdditional below, which comes from its own ID.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountConversion;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountConversionAdditional;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountEtc;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountGongsi;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountDorreVel. Its position among the fields
   * differs from the alphabetical order of the IDs, but bind and the constructor both pass it in
   * this same position.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountDorreVel;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountMintit;

  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountPointPark;

  /**
   * Nested binding from R.id.inItemPurchaseConfirmDiscountYogumYakjung, the last of the nested
   * discount bindings that bind builds.
   */
  @NonNull
  public final PurchaseConfirmDiscountItemBinding discountYogumYakjung;

  /**
   * ImageView from R.id.ivPurchaseConfirmFinalPriceIconA. Both final-price icons are separate
   * views with distinct IDs.
   */
  @NonNull
  public final ImageView finalPriceIconA;

  @NonNull
  public final ImageView finalPriceIconB;

  /**
   * ImageView from R.id.ivPurchaseConfirmtvPurchaseConfirmYogumjeInfoAreaIcon. The field name is
   * much shorter than the ID, so search the layout for the full ID.
   */
  @NonNull
  public final ImageView yogumjeInfoAreaIcon;

  /**
   * Plain LinearLayout from R.id.llPurchaseConfirmDiscountLifeService. Unlike the discount fields
   * above it, no nested binding wraps it, so its children must be reached through ordinary view
   * calls.
   */
  @NonNull
  public final LinearLayout discountLifeService;

  /**
   * Plain LinearLayout from R.id.llPurchaseConfirmDiscountPromotion, held without a nested binding
   * like discountLifeService.
   */
  @NonNull
  public final LinearLayout discountPromotion;

  /**
   * TextView from R.id.tvPurchaseConfirmChangePrice. The changePrice fields that follow each map
   * to a tv-prefixed ID with the same suffix.
   */
  @NonNull
  public final TextView changePrice;

  @NonNull
  public final TextView changePriceProcess;

  @NonNull
  public final TextView changePriceResult;

  @NonNull
  public final TextView changePriceResultSection1;

  @NonNull
  public final TextView changePriceResultSection2;

  @NonNull
  public final TextView changePriceResultSection2Price;

  /**
   * TextView from R.id.tvPurchaseConfirmChangePriceResultVAT. The ID ends in upper-case VAT while
   * the field uses Vat.
   */
  @NonNull
  public final TextView changePriceResultVat;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view with
   * R.id.tvPurchaseConfirmChangeYogumjeInfo must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView changeYogumjeInfo;

  @NonNull
  public final TextView changeYogumjeName;

  /**
   * TextView from R.id.tvPurchaseConfirmDevice. It is distinct from deviceArea, which is the
   * container.
   */
  @NonNull
  public final TextView device;

  @NonNull
  public final TextView deviceColor;

  @NonNull
  public final TextView deviceColorName;

  /**
   * AppCompatTextView from R.id.tvPurchaseConfirmDeviceInfoArea, with the same type requirement as
   * changeYogumjeInfo.
   */
  @NonNull
  public final AppCompatTextView deviceInfoArea;

  /**
   * Declared as ImageView even though its ID, R.id.tvPurchaseConfirmDeviceInfoAreaIcon, starts
   * with tv. The declared type is what bind casts to, so the layout view must be an ImageView or
   * subclass.
   */
  @NonNull
  public final ImageView deviceInfoAreaIcon;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final TextView expectedPrice;

  @NonNull
  public final TextView expectedPriceProcess;

  @NonNull
  public final TextView expectedPriceResult;

  /**
   * TextView from R.id.tvPurchaseConfirmExpectedPriceResultVAT, with the same capitalisation
   * difference as changePriceResultVat.
   */
  @NonNull
  public final TextView expectedPriceResultVat;

  /**
   * AppCompatTextView from R.id.tvPurchaseConfirmFactoryPrice. The layout must supply that class
   * or a subclass.
   */
  @NonNull
  public final AppCompatTextView factoryPrice;

  @NonNull
  public final TextView factoryPriceSubInfo;

  @NonNull
  public final TextView finalPricePlus;

  /**
   * The halbu fields come in pairs such as halbuCommission and halbuCommission2. Each member of a
   * pair has its own ID with the same suffix, so they are different views, not one view bound
   * twice.
   */
  @NonNull
  public final TextView halbuCommission;

  @NonNull
  public final TextView halbuCommission2;

  @NonNull
  public final TextView halbuCommissionNotice;

  @NonNull
  public final TextView halbuCommissionNotice2;

  @NonNull
  public final TextView halbuCommissionPercent;

  @NonNull
  public final TextView halbuCommissionPercent2;

  @NonNull
  public final TextView halbuConversion;

  @NonNull
  public final TextView halbuMonth;

  @NonNull
  public final TextView halbuMonth2;

  @NonNull
  public final TextView halbuMonthNotice;

  @NonNull
  public final TextView halbuMonthNotice2;

  @NonNull
  public final TextView halbuOriginalPrice;

  @NonNull
  public final TextView halbuOriginalPrice2;

  @NonNull
  public final TextView halbuOriginalPriceNotice;

  @NonNull
  public final TextView halbuOriginalPriceNotice2;

  /**
   * The Section1 and Section2 variants are also distinct IDs, separate from halbuOriginalPrice and
   * halbuOriginalPrice2.
   */
  @NonNull
  public final TextView halbuOriginalPriceSection1;

  @NonNull
  public final TextView halbuOriginalPriceSection2;

  /**
   * AppCompatTextView from R.id.tvPurchaseConfirmHalbuPrice, the only halbu field with that type.
   */
  @NonNull
  public final AppCompatTextView halbuPrice;

  @NonNull
  public final TextView halbuPriceNotice;

  @NonNull
  public final TextView halbuPriceNoticeSection1;

  @NonNull
  public final TextView halbuRespite;

  @NonNull
  public final TextView halbuRespiteNotice;

  /**
   * The keepPrice fields mirror the changePrice fields and add keepPriceResultConversion, which
   * has no changePrice counterpart.
   */
  @NonNull
  public final TextView keepPrice;

  @NonNull
  public final TextView keepPriceProcess;

  @NonNull
  public final TextView keepPriceResult;

  @NonNull
  public final TextView keepPriceResultConversion;

  @NonNull
  public final TextView keepPriceResultSection1;

  @NonNull
  public final TextView keepPriceResultSection2;

  @NonNull
  public final TextView keepPriceResultSection2Price;

  /**
   * TextView from R.id.tvPurchaseConfirmKeepPriceResultVAT.
   */
  @NonNull
  public final TextView keepPriceResultVat;

  @NonNull
  public final TextView monthYogum;

  /**
   * AppCompatTextView from R.id.tvPurchaseConfirmPenaltyNotice. It lives alongside the
   * penaltyNoticeArea container, which has its own ID.
   */
  @NonNull
  public final AppCompatTextView penaltyNotice;

  @NonNull
  public final TextView penaltyNoticeReferenceMark;

  /**
   * The section fields are TextViews with tv-prefixed IDs. They are separate from the
   * section...Content containers declared above, which use cl-prefixed IDs.
   */
  @NonNull
  public final TextView sectionDevice;

  @NonNull
  public final TextView sectionDiscount;

  @NonNull
  public final TextView sectionFactoryPrice;

  @NonNull
  public final TextView sectionMonthHalbuPrice;

  @NonNull
  public final TextView sectionYogumje;

  @NonNull
  public final TextView sectionYogumjeDiscount;

  @NonNull
  public final TextView sectionYogumjeMonthPrice;

  @NonNull
  public final TextView sectionYogumjePrice;

  /**
   * TextView from R.id.tvPurchaseConfirmYogumje. The other yogumje fields below each use their own
   * tv-prefixed ID with the matching suffix.
   */
  @NonNull
  public final TextView yogumje;

  @NonNull
  public final TextView yogumjeDataAmount;

  @NonNull
  public final AppCompatTextView yogumjeDataAmountContent;

  @NonNull
  public final TextView yogumjeDualNumberPrice;

  /**
   * AppCompatTextView from R.id.tvPurchaseConfirmYogumjeInfoArea. The icon shown with it is held
   * in yogumjeInfoAreaIcon, which has a different ID pattern.
   */
  @NonNull
  public final AppCompatTextView yogumjeInfoArea;

  @NonNull
  public final TextView yogumjeName;

  @NonNull
  public final AppCompatTextView yogumjeNotice;

  @NonNull
  public final TextView yogumjeNoticeReferenceMark;

  @NonNull
  public final AppCompatTextView yogumjePrice;

  /**
   * TextView from R.id.tvPurchaseConfirmfinalPrice, with a lower-case f after the prefix. The
   * field name adds Total, so searching for finalPriceTotal in the layout finds nothing.
   */
  @NonNull
  public final TextView finalPriceTotal;

  /**
   * The remaining fields are plain Views, with no cast beyond View. Any view class in the layout
   * satisfies them, and they are typically only moved or shown and hidden.
   */
  @NonNull
  public final View changePinkBorderLine;

  @NonNull
  public final View changePriceDivider;

  @NonNull
  public final View changeYogumjeInfoBorderLine;

  /**
   * View from R.id.viewPurchaseConfirmEmpty1. The field name adds Divider, which the ID does not
   * contain.
   */
  @NonNull
  public final View emptyDivider1;

  @NonNull
  public final View keepPinkBorderLine;

  @NonNull
  public final View sectionMonthHalbuPriceBorderLine;

  @NonNull
  public final View sectionYogumjeMonthPriceBorderLine;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type,
   * especially TextView, so swapping two arguments here or in bind's return would still compile
   * while wiring each field to the other's view. The order must match bind's argument list
   * position by position.
   */
  private PurchaseConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changePriceResultArea, @NonNull ConstraintLayout deviceArea,
      @NonNull ConstraintLayout expectedPriceResultArea, @NonNull ConstraintLayout finalPriceArea,
      @NonNull ConstraintLayout finalPriceContainer, @NonNull ConstraintLayout keepPriceResultArea,
      @NonNull ConstraintLayout penaltyNoticeArea, @NonNull ConstraintLayout sectionDeviceContent,
      @NonNull LinearLayout sectionDiscountContent,
      @NonNull ConstraintLayout sectionFactoryPriceContent,
      @NonNull ConstraintLayout sectionMonthHalbuPriceContent,
      @NonNull ConstraintLayout sectionYogumjeContent,
      @NonNull LinearLayout sectionYogumjeDiscountContent,
      @NonNull ConstraintLayout sectionYogumjeMonthPriceContent,
      @NonNull ConstraintLayout sectionYogumjePriceContent, @NonNull ConstraintLayout yogumjeArea,
      @NonNull ConstraintLayout yogumjeNoticeArea, @NonNull Group changePriceGroup,
      @NonNull Group deviceContentGroup, @NonNull Group factoryPriceContentGroup,
      @NonNull Group keepPriceResultGroup, @NonNull Group monthHalbuPriceContentGroup,
      @NonNull Group monthHalbuSection2Group,
      @NonNull PurchaseConfirmDiscountItemBinding discountAdditional,
      @NonNull PurchaseConfirmDiscountItemBinding discountAfterCard,
      @NonNull PurchaseConfirmDiscountItemBinding discountBeforeCard,
      @NonNull PurchaseConfirmDiscountItemBinding discountBokji,
      @NonNull PurchaseConfirmDiscountItemBinding discountCash,
      @NonNull PurchaseConfirmDiscountItemBinding discountChoice,
      @NonNull PurchaseConfirmDiscountItemBinding discountConversion,
      @NonNull PurchaseConfirmDiscountItemBinding discountConversionAdditional,
      @NonNull PurchaseConfirmDiscountItemBinding discountEtc,
      @NonNull PurchaseConfirmDiscountItemBinding discountGongsi,
      @NonNull PurchaseConfirmDiscountItemBinding discountDorreVel,
      @NonNull PurchaseConfirmDiscountItemBinding discountMintit,
      @NonNull PurchaseConfirmDiscountItemBinding discountPointPark,
      @NonNull PurchaseConfirmDiscountItemBinding discountYogumYakjung,
      @NonNull ImageView finalPriceIconA, @NonNull ImageView finalPriceIconB,
      @NonNull ImageView yogumjeInfoAreaIcon, @NonNull LinearLayout discountLifeService,
      @NonNull LinearLayout discountPromotion, @NonNull TextView changePrice,
      @NonNull TextView changePriceProcess, @NonNull TextView changePriceResult,
      @NonNull TextView changePriceResultSection1, @NonNull TextView changePriceResultSection2,
      @NonNull TextView changePriceResultSection2Price, @NonNull TextView changePriceResultVat,
      @NonNull AppCompatTextView changeYogumjeInfo, @NonNull TextView changeYogumjeName,
      @NonNull TextView device, @NonNull TextView deviceColor, @NonNull TextView deviceColorName,
      @NonNull AppCompatTextView deviceInfoArea, @NonNull ImageView deviceInfoAreaIcon,
      @NonNull AppCompatTextView deviceName, @NonNull TextView expectedPrice,
      @NonNull TextView expectedPriceProcess, @NonNull TextView expectedPriceResult,
      @NonNull TextView expectedPriceResultVat, @NonNull AppCompatTextView factoryPrice,
      @NonNull TextView factoryPriceSubInfo, @NonNull TextView finalPricePlus,
      @NonNull TextView halbuCommission, @NonNull TextView halbuCommission2,
      @NonNull TextView halbuCommissionNotice, @NonNull TextView halbuCommissionNotice2,
      @NonNull TextView halbuCommissionPercent, @NonNull TextView halbuCommissionPercent2,
      @NonNull TextView halbuConversion, @NonNull TextView halbuMonth,
      @NonNull TextView halbuMonth2, @NonNull TextView halbuMonthNotice,
      @NonNull TextView halbuMonthNotice2, @NonNull TextView halbuOriginalPrice,
      @NonNull TextView halbuOriginalPrice2, @NonNull TextView halbuOriginalPriceNotice,
      @NonNull TextView halbuOriginalPriceNotice2, @NonNull TextView halbuOriginalPriceSection1,
      @NonNull TextView halbuOriginalPriceSection2, @NonNull AppCompatTextView halbuPrice,
      @NonNull TextView halbuPriceNotice, @NonNull TextView halbuPriceNoticeSection1,
      @NonNull TextView halbuRespite, @NonNull TextView halbuRespiteNotice,
      @NonNull TextView keepPrice, @NonNull TextView keepPriceProcess,
      @NonNull TextView keepPriceResult, @NonNull TextView keepPriceResultConversion,
      @NonNull TextView keepPriceResultSection1, @NonNull TextView keepPriceResultSection2,
      @NonNull TextView keepPriceResultSection2Price, @NonNull TextView keepPriceResultVat,
      @NonNull TextView monthYogum, @NonNull AppCompatTextView penaltyNotice,
      @NonNull TextView penaltyNoticeReferenceMark, @NonNull TextView sectionDevice,
      @NonNull TextView sectionDiscount, @NonNull TextView sectionFactoryPrice,
      @NonNull TextView sectionMonthHalbuPrice, @NonNull TextView sectionYogumje,
      @NonNull TextView sectionYogumjeDiscount, @NonNull TextView sectionYogumjeMonthPrice,
      @NonNull TextView sectionYogumjePrice, @NonNull TextView yogumje,
      @NonNull TextView yogumjeDataAmount, @NonNull AppCompatTextView yogumjeDataAmountContent,
      @NonNull TextView yogumjeDualNumberPrice, @NonNull AppCompatTextView yogumjeInfoArea,
      @NonNull TextView yogumjeName, @NonNull AppCompatTextView yogumjeNotice,
      @NonNull TextView yogumjeNoticeReferenceMark, @NonNull AppCompatTextView yogumjePrice,
      @NonNull TextView finalPriceTotal, @NonNull View changePinkBorderLine,
      @NonNull View changePriceDivider, @NonNull View changeYogumjeInfoBorderLine,
      @NonNull View emptyDivider1, @NonNull View keepPinkBorderLine,
      @NonNull View sectionMonthHalbuPriceBorderLine,
      @NonNull View sectionYogumjeMonthPriceBorderLine) {
    // Stored for getRoot. bind has already cast the root to ConstraintLayout before it gets here.
    this.rootView = rootView;
    this.changePriceResultArea = changePriceResultArea;
    this.deviceArea = deviceArea;
    this.expectedPriceResultArea = expectedPriceResultArea;
    this.finalPriceArea = finalPriceArea;
    this.finalPriceContainer = finalPriceContainer;
    this.keepPriceResultArea = keepPriceResultArea;
    this.penaltyNoticeArea = penaltyNoticeArea;
    this.sectionDeviceContent = sectionDeviceContent;
    this.sectionDiscountContent = sectionDiscountContent;
    this.sectionFactoryPriceContent = sectionFactoryPriceContent;
    this.sectionMonthHalbuPriceContent = sectionMonthHalbuPriceContent;
    this.sectionYogumjeContent = sectionYogumjeContent;
    this.sectionYogumjeDiscountContent = sectionYogumjeDiscountContent;
    this.sectionYogumjeMonthPriceContent = sectionYogumjeMonthPriceContent;
    this.sectionYogumjePriceContent = sectionYogumjePriceContent;
    this.yogumjeArea = yogumjeArea;
    this.yogumjeNoticeArea = yogumjeNoticeArea;
    this.changePriceGroup = changePriceGroup;
    this.deviceContentGroup = deviceContentGroup;
    this.factoryPriceContentGroup = factoryPriceContentGroup;
    this.keepPriceResultGroup = keepPriceResultGroup;
    this.monthHalbuPriceContentGroup = monthHalbuPriceContentGroup;
    this.monthHalbuSection2Group = monthHalbuSection2Group;
    // The nested bindings arrive already built. The constructor only stores them and does no
    // lookups of its own.
    this.discountAdditional = discountAdditional;
    this.discountAfterCard = discountAfterCard;
    this.discountBeforeCard = discountBeforeCard;
    this.discountBokji = discountBokji;
    this.discountCash = discountCash;
    this.discountChoice = discountChoice;
    this.discountConversion = discountConversion;
    this.discountConversionAdditional = discountConversionAdditional;
    this.discountEtc = discountEtc;
    this.discountGongsi = discountGongsi;
    this.discountDorreVel = discountDorreVel;
    this.discountMintit = discountMintit;
    this.discountPointPark = discountPointPark;
    this.discountYogumYakjung = discountYogumYakjung;
    // From here the constructor stores the remaining views exactly as bind found them, with no
    // checks of its own. The @NonNull promise rests entirely on bind's null checks.
    this.finalPriceIconA = finalPriceIconA;
    this.finalPriceIconB = finalPriceIconB;
    this.yogumjeInfoAreaIcon = yogumjeInfoAreaIcon;
    this.discountLifeService = discountLifeService;
    this.discountPromotion = discountPromotion;
    this.changePrice = changePrice;
    this.changePriceProcess = changePriceProcess;
    this.changePriceResult = changePriceResult;
    this.changePriceResultSection1 = changePriceResultSection1;
    this.changePriceResultSection2 = changePriceResultSection2;
    this.changePriceResultSection2Price = changePriceResultSection2Price;
    this.changePriceResultVat = changePriceResultVat;
    this.changeYogumjeInfo = changeYogumjeInfo;
    this.changeYogumjeName = changeYogumjeName;
    this.device = device;
    this.deviceColor = deviceColor;
    this.deviceColorName = deviceColorName;
    this.deviceInfoArea = deviceInfoArea;
    this.deviceInfoAreaIcon = deviceInfoAreaIcon;
    this.deviceName = deviceName;
    this.expectedPrice = expectedPrice;
    this.expectedPriceProcess = expectedPriceProcess;
    this.expectedPriceResult = expectedPriceResult;
    this.expectedPriceResultVat = expectedPriceResultVat;
    this.factoryPrice = factoryPrice;
    this.factoryPriceSubInfo = factoryPriceSubInfo;
    this.finalPricePlus = finalPricePlus;
    this.halbuCommission = halbuCommission;
    this.halbuCommission2 = halbuCommission2;
    this.halbuCommissionNotice = halbuCommissionNotice;
    this.halbuCommissionNotice2 = halbuCommissionNotice2;
    this.halbuCommissionPercent = halbuCommissionPercent;
    this.halbuCommissionPercent2 = halbuCommissionPercent2;
    this.halbuConversion = halbuConversion;
    this.halbuMonth = halbuMonth;
    this.halbuMonth2 = halbuMonth2;
    this.halbuMonthNotice = halbuMonthNotice;
    this.halbuMonthNotice2 = halbuMonthNotice2;
    this.halbuOriginalPrice = halbuOriginalPrice;
    this.halbuOriginalPrice2 = halbuOriginalPrice2;
    this.halbuOriginalPriceNotice = halbuOriginalPriceNotice;
    this.halbuOriginalPriceNotice2 = halbuOriginalPriceNotice2;
    this.halbuOriginalPriceSection1 = halbuOriginalPriceSection1;
    this.halbuOriginalPriceSection2 = halbuOriginalPriceSection2;
    this.halbuPrice = halbuPrice;
    this.halbuPriceNotice = halbuPriceNotice;
    this.halbuPriceNoticeSection1 = halbuPriceNoticeSection1;
    this.halbuRespite = halbuRespite;
    this.halbuRespiteNotice = halbuRespiteNotice;
    this.keepPrice = keepPrice;
    this.keepPriceProcess = keepPriceProcess;
    this.keepPriceResult = keepPriceResult;
    this.keepPriceResultConversion = keepPriceResultConversion;
    this.keepPriceResultSection1 = keepPriceResultSection1;
    this.keepPriceResultSection2 = keepPriceResultSection2;
    this.keepPriceResultSection2Price = keepPriceResultSection2Price;
    this.keepPriceResultVat = keepPriceResultVat;
    this.monthYogum = monthYogum;
    this.penaltyNotice = penaltyNotice;
    this.penaltyNoticeReferenceMark = penaltyNoticeReferenceMark;
    this.sectionDevice = sectionDevice;
    this.sectionDiscount = sectionDiscount;
    this.sectionFactoryPrice = sectionFactoryPrice;
    this.sectionMonthHalbuPrice = sectionMonthHalbuPrice;
    this.sectionYogumje = sectionYogumje;
    this.sectionYogumjeDiscount = sectionYogumjeDiscount;
    this.sectionYogumjeMonthPrice = sectionYogumjeMonthPrice;
    this.sectionYogumjePrice = sectionYogumjePrice;
    this.yogumje = yogumje;
    this.yogumjeDataAmount = yogumjeDataAmount;
    this.yogumjeDataAmountContent = yogumjeDataAmountContent;
    this.yogumjeDualNumberPrice = yogumjeDualNumberPrice;
    this.yogumjeInfoArea = yogumjeInfoArea;
    this.yogumjeName = yogumjeName;
    this.yogumjeNotice = yogumjeNotice;
    this.yogumjeNoticeReferenceMark = yogumjeNoticeReferenceMark;
    this.yogumjePrice = yogumjePrice;
    this.finalPriceTotal = finalPriceTotal;
    this.changePinkBorderLine = changePinkBorderLine;
    this.changePriceDivider = changePriceDivider;
    this.changeYogumjeInfoBorderLine = changeYogumjeInfoBorderLine;
    this.emptyDivider1 = emptyDivider1;
    this.keepPinkBorderLine = keepPinkBorderLine;
    this.sectionMonthHalbuPriceBorderLine = sectionMonthHalbuPriceBorderLine;
    this.sectionYogumjeMonthPriceBorderLine = sectionYogumjeMonthPriceBorderLine;
  }

  /**
   * Builds a binding by looking up every required ID below rootView in a fixed order. It throws
   * NullPointerException naming the first ID it cannot find, and ClassCastException if a found
   * view has the wrong class or if rootView is not a ConstraintLayout. Example: if every view
   * except deviceArea is present, the first lookup passes and the second breaks out, and the
   * message names clPurchaseConfirmDeviceArea. No later IDs are checked, so it reports one missing
   * view per call.
   */
  @NonNull
  public static PurchaseConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by resource name.
    int id;
    // Every return path is inside this labelled block. Breaking out of it therefore lands on the
    // error code below, with id still holding the ID that failed, and code after the block never
    // runs on success.
    missingId: {
      // The first lookup. Moving a lookup earlier or later changes which ID is reported when
      // several are missing.
      id = R.id.clPurchaseConfirmChangePriceResult;
      // findChildViewById searches only the descendants of rootView, so the root's own ID is never
      // matched. Its generic result is cast to the declared local type on assignment. A view with
      // this ID but another class throws ClassCastException here instead of taking the break.
      ConstraintLayout changePriceResultArea = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant carries this ID. Breaking leaves the block, and the remaining
      // lookups are skipped.
      if (changePriceResultArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmDeviceArea;
      ConstraintLayout deviceArea = ViewBindings.findChildViewById(rootView, id);
      if (deviceArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmExpectedPriceResult;
      ConstraintLayout expectedPriceResultArea = ViewBindings.findChildViewById(rootView, id);
      if (expectedPriceResultArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmFinalPriceArea;
      ConstraintLayout finalPriceArea = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmFinalPriceContainer;
      ConstraintLayout finalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceContainer == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmKeepPriceResult;
      ConstraintLayout keepPriceResultArea = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmPenaltyNotice;
      ConstraintLayout penaltyNoticeArea = ViewBindings.findChildViewById(rootView, id);
      if (penaltyNoticeArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionDeviceContent;
      ConstraintLayout sectionDeviceContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionDeviceContent == null) {
        break missingId;
      }

      // Assigned to a LinearLayout, so the check at the assignment requires that class even though
      // the ID starts with cl.
      id = R.id.clPurchaseConfirmSectionDicountContent;
      LinearLayout sectionDiscountContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionDiscountContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionFactoryPriceContent;
      ConstraintLayout sectionFactoryPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionFactoryPriceContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionMonthHalbuPriceContent;
      ConstraintLayout sectionMonthHalbuPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionMonthHalbuPriceContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionYogumjeContent;
      ConstraintLayout sectionYogumjeContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionYogumjeDiscountContent;
      LinearLayout sectionYogumjeDiscountContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeDiscountContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionYogumjeMonthPriceContent;
      ConstraintLayout sectionYogumjeMonthPriceContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeMonthPriceContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmSectionYogumjePriceContent;
      ConstraintLayout sectionYogumjePriceContent = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjePriceContent == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmYogumjeArea;
      ConstraintLayout yogumjeArea = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeArea == null) {
        break missingId;
      }

      id = R.id.clPurchaseConfirmYogumjeNotice;
      ConstraintLayout yogumjeNoticeArea = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeNoticeArea == null) {
        break missingId;
      }

      // Groups are found like any other view. findChildViewById returns the Group object itself,
      // not the views it references.
      id = R.id.groupPurchaseConfirmChangePriceResult;
      Group changePriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (changePriceGroup == null) {
        break missingId;
      }

      id = R.id.groupPurchaseConfirmDeviceContent;
      Group deviceContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (deviceContentGroup == null) {
        break missingId;
      }

      id = R.id.groupPurchaseConfirmFactoryPriceContent;
      Group factoryPriceContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (factoryPriceContentGroup == null) {
        break missingId;
      }

      id = R.id.groupPurchaseConfirmKeepPriceResult;
      Group keepPriceResultGroup = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultGroup == null) {
        break missingId;
      }

      id = R.id.groupPurchaseConfirmMonthHalbuPriceContent;
      Group monthHalbuPriceContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthHalbuPriceContentGroup == null) {
        break missingId;
      }

      id = R.id.groupPurchaseConfirmMonthHalbuSection2;
      Group monthHalbuSection2Group = ViewBindings.findChildViewById(rootView, id);
      if (monthHalbuSection2Group == null) {
        break missingId;
      }

      // Included discount items are fetched as plain View first. The nested binding needs only the
      // view, and this avoids a cast at this level.
      id = R.id.inItemPurchaseConfirmDiscountAdditional;
      View discountAdditional = ViewBindings.findChildViewById(rootView, id);
      if (discountAdditional == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view.
      // Whatever it throws is not caught here and propagates out of this bind, skipping the
      // lookups that follow and the error message below.
      PurchaseConfirmDiscountItemBinding binding_discountAdditional = PurchaseConfirmDiscountItemBinding.bind(discountAdditional);

      id = R.id.inItemPurchaseConfirmDiscountAfterCard;
      View discountAfterCard = ViewBindings.findChildViewById(rootView, id);
      if (discountAfterCard == null) {
        break missingId;
      }
      // The same two-step pattern: the lookup and null check first, then the nested bind on the
      // found view.
      PurchaseConfirmDiscountItemBinding binding_discountAfterCard = PurchaseConfirmDiscountItemBinding.bind(discountAfterCard);

      id = R.id.inItemPurchaseConfirmDiscountBeforeCard;
      View discountBeforeCard = ViewBindings.findChildViewById(rootView, id);
      if (discountBeforeCard == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountBeforeCard = PurchaseConfirmDiscountItemBinding.bind(discountBeforeCard);

      id = R.id.inItemPurchaseConfirmDiscountBokji;
      View discountBokji = ViewBindings.findChildViewById(rootView, id);
      if (discountBokji == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountBokji = PurchaseConfirmDiscountItemBinding.bind(discountBokji);

      id = R.id.inItemPurchaseConfirmDiscountCash;
      View discountCash = ViewBindings.findChildViewById(rootView, id);
      if (discountCash == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountCash = PurchaseConfirmDiscountItemBinding.bind(discountCash);

      id = R.id.inItemPurchaseConfirmDiscountChoice;
      View discountChoice = ViewBindings.findChildViewById(rootView, id);
      if (discountChoice == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountChoice = PurchaseConfirmDiscountItemBinding.bind(discountChoice);

      id = R.id.inItemPurchaseConfirmDiscountConversion;
      View discountConversion = ViewBindings.findChildViewById(rootView, id);
      if (discountConversion == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountConversion = PurchaseConfirmDiscountItemBinding.bind(discountConversion);

      id = R.id.inItemPurchaseConfirmDiscountConversionAdditional;
      View discountConversionAdditional = ViewBindings.findChildViewById(rootView, id);
      if (discountConversionAdditional == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountConversionAdditional = PurchaseConfirmDiscountItemBinding.bind(discountConversionAdditional);

      id = R.id.inItemPurchaseConfirmDiscountEtc;
      View discountEtc = ViewBindings.findChildViewById(rootView, id);
      if (discountEtc == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountEtc = PurchaseConfirmDiscountItemBinding.bind(discountEtc);

      id = R.id.inItemPurchaseConfirmDiscountGongsi;
      View discountGongsi = ViewBindings.findChildViewById(rootView, id);
      if (discountGongsi == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountGongsi = PurchaseConfirmDiscountItemBinding.bind(discountGongsi);

      // The DorreVel lookup runs after Gongsi and before Mintit. This order matches the
      // constructor's parameter order, not the alphabetical order of the IDs.
      id = R.id.inItemPurchaseConfirmDiscountDorreVel;
      View discountDorreVel = ViewBindings.findChildViewById(rootView, id);
      if (discountDorreVel == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountDorreVel = PurchaseConfirmDiscountItemBinding.bind(discountDorreVel);

      id = R.id.inItemPurchaseConfirmDiscountMintit;
      View discountMintit = ViewBindings.findChildViewById(rootView, id);
      if (discountMintit == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountMintit = PurchaseConfirmDiscountItemBinding.bind(discountMintit);

      id = R.id.inItemPurchaseConfirmDiscountPointPark;
      View discountPointPark = ViewBindings.findChildViewById(rootView, id);
      if (discountPointPark == null) {
        break missingId;
      }
      PurchaseConfirmDiscountItemBinding binding_discountPointPark = PurchaseConfirmDiscountItemBinding.bind(discountPointPark);

      id = R.id.inItemPurchaseConfirmDiscountYogumYakjung;
      View discountYogumYakjung = ViewBindings.findChildViewById(rootView, id);
      if (discountYogumYakjung == null) {
        break missingId;
      }
      // Built from the last included view. After it, bind looks up ordinary views only.
      PurchaseConfirmDiscountItemBinding binding_discountYogumYakjung = PurchaseConfirmDiscountItemBinding.bind(discountYogumYakjung);

      id = R.id.ivPurchaseConfirmFinalPriceIconA;
      ImageView finalPriceIconA = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceIconA == null) {
        break missingId;
      }

      id = R.id.ivPurchaseConfirmFinalPriceIconB;
      ImageView finalPriceIconB = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceIconB == null) {
        break missingId;
      }

      // The ID here is far longer than the field name yogumjeInfoAreaIcon. A failure reports this
      // full ID, so expect it in error messages.
      id = R.id.ivPurchaseConfirmtvPurchaseConfirmYogumjeInfoAreaIcon;
      ImageView yogumjeInfoAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeInfoAreaIcon == null) {
        break missingId;
      }

      // These two containers are fetched as LinearLayout with no nested binding, unlike the
      // included discount items above.
      id = R.id.llPurchaseConfirmDiscountLifeService;
      LinearLayout discountLifeService = ViewBindings.findChildViewById(rootView, id);
      if (discountLifeService == null) {
        break missingId;
      }

      id = R.id.llPurchaseConfirmDiscountPromotion;
      LinearLayout discountPromotion = ViewBindings.findChildViewById(rootView, id);
      if (discountPromotion == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePrice;
      TextView changePrice = ViewBindings.findChildViewById(rootView, id);
      if (changePrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceProcess;
      TextView changePriceProcess = ViewBindings.findChildViewById(rootView, id);
      if (changePriceProcess == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceResult;
      TextView changePriceResult = ViewBindings.findChildViewById(rootView, id);
      if (changePriceResult == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceResultSection1;
      TextView changePriceResultSection1 = ViewBindings.findChildViewById(rootView, id);
      if (changePriceResultSection1 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceResultSection2;
      TextView changePriceResultSection2 = ViewBindings.findChildViewById(rootView, id);
      if (changePriceResultSection2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceResultSection2Price;
      TextView changePriceResultSection2Price = ViewBindings.findChildViewById(rootView, id);
      if (changePriceResultSection2Price == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangePriceResultVAT;
      TextView changePriceResultVat = ViewBindings.findChildViewById(rootView, id);
      if (changePriceResultVat == null) {
        break missingId;
      }

      // Assigned to AppCompatTextView, so a plain TextView with this ID fails the cast here.
      id = R.id.tvPurchaseConfirmChangeYogumjeInfo;
      AppCompatTextView changeYogumjeInfo = ViewBindings.findChildViewById(rootView, id);
      if (changeYogumjeInfo == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmChangeYogumjeName;
      TextView changeYogumjeName = ViewBindings.findChildViewById(rootView, id);
      if (changeYogumjeName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmDevice;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmDeviceColor;
      TextView deviceColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceColor == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmDeviceColorName;
      TextView deviceColorName = ViewBindings.findChildViewById(rootView, id);
      if (deviceColorName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmDeviceInfoArea;
      AppCompatTextView deviceInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoArea == null) {
        break missingId;
      }

      // Cast to ImageView despite the tv prefix on the ID. The class of the view in the layout,
      // not the ID text, decides whether this passes.
      id = R.id.tvPurchaseConfirmDeviceInfoAreaIcon;
      ImageView deviceInfoAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoAreaIcon == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmDeviceName;
      AppCompatTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmExpectedPrice;
      TextView expectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (expectedPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmExpectedPriceProcess;
      TextView expectedPriceProcess = ViewBindings.findChildViewById(rootView, id);
      if (expectedPriceProcess == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmExpectedPriceResult;
      TextView expectedPriceResult = ViewBindings.findChildViewById(rootView, id);
      if (expectedPriceResult == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmExpectedPriceResultVAT;
      TextView expectedPriceResultVat = ViewBindings.findChildViewById(rootView, id);
      if (expectedPriceResultVat == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmFactoryPrice;
      AppCompatTextView factoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (factoryPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmFactoryPriceSubInfo;
      TextView factoryPriceSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (factoryPriceSubInfo == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmFinalPricePlus;
      TextView finalPricePlus = ViewBindings.findChildViewById(rootView, id);
      if (finalPricePlus == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommission;
      TextView halbuCommission = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommission == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommission2;
      TextView halbuCommission2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommission2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommissionNotice;
      TextView halbuCommissionNotice = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommissionNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommissionNotice2;
      TextView halbuCommissionNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommissionNotice2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommissionPercent;
      TextView halbuCommissionPercent = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommissionPercent == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuCommissionPercent2;
      TextView halbuCommissionPercent2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuCommissionPercent2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuConversion;
      TextView halbuConversion = ViewBindings.findChildViewById(rootView, id);
      if (halbuConversion == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuMonth;
      TextView halbuMonth = ViewBindings.findChildViewById(rootView, id);
      if (halbuMonth == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuMonth2;
      TextView halbuMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuMonth2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuMonthNotice;
      TextView halbuMonthNotice = ViewBindings.findChildViewById(rootView, id);
      if (halbuMonthNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuMonthNotice2;
      TextView halbuMonthNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuMonthNotice2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPrice;
      TextView halbuOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPrice2;
      TextView halbuOriginalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPriceNotice;
      TextView halbuOriginalPriceNotice = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPriceNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPriceNotice2;
      TextView halbuOriginalPriceNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPriceNotice2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPriceSection1;
      TextView halbuOriginalPriceSection1 = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPriceSection1 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuOriginalPriceSection2;
      TextView halbuOriginalPriceSection2 = ViewBindings.findChildViewById(rootView, id);
      if (halbuOriginalPriceSection2 == null) {
        break missingId;
      }

      // Assigned to AppCompatTextView, so a plain TextView with this ID fails the cast here.
      id = R.id.tvPurchaseConfirmHalbuPrice;
      AppCompatTextView halbuPrice = ViewBindings.findChildViewById(rootView, id);
      if (halbuPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuPriceNotice;
      TextView halbuPriceNotice = ViewBindings.findChildViewById(rootView, id);
      if (halbuPriceNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuPriceNoticeSection1;
      TextView halbuPriceNoticeSection1 = ViewBindings.findChildViewById(rootView, id);
      if (halbuPriceNoticeSection1 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuRespite;
      TextView halbuRespite = ViewBindings.findChildViewById(rootView, id);
      if (halbuRespite == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmHalbuRespiteNotice;
      TextView halbuRespiteNotice = ViewBindings.findChildViewById(rootView, id);
      if (halbuRespiteNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPrice;
      TextView keepPrice = ViewBindings.findChildViewById(rootView, id);
      if (keepPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceProcess;
      TextView keepPriceProcess = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceProcess == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResult;
      TextView keepPriceResult = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResult == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResultConversion;
      TextView keepPriceResultConversion = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultConversion == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResultSection1;
      TextView keepPriceResultSection1 = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultSection1 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResultSection2;
      TextView keepPriceResultSection2 = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultSection2 == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResultSection2Price;
      TextView keepPriceResultSection2Price = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultSection2Price == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmKeepPriceResultVAT;
      TextView keepPriceResultVat = ViewBindings.findChildViewById(rootView, id);
      if (keepPriceResultVat == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmMonthYogum;
      TextView monthYogum = ViewBindings.findChildViewById(rootView, id);
      if (monthYogum == null) {
        break missingId;
      }

      // Assigned to AppCompatTextView, so a plain TextView with this ID fails the cast here.
      id = R.id.tvPurchaseConfirmPenaltyNotice;
      AppCompatTextView penaltyNotice = ViewBindings.findChildViewById(rootView, id);
      if (penaltyNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmPenaltyNoticeReferenceMark;
      TextView penaltyNoticeReferenceMark = ViewBindings.findChildViewById(rootView, id);
      if (penaltyNoticeReferenceMark == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionDevice;
      TextView sectionDevice = ViewBindings.findChildViewById(rootView, id);
      if (sectionDevice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionDiscount;
      TextView sectionDiscount = ViewBindings.findChildViewById(rootView, id);
      if (sectionDiscount == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionFactoryPrice;
      TextView sectionFactoryPrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionFactoryPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionMonthHalbuPrice;
      TextView sectionMonthHalbuPrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionMonthHalbuPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionYogumje;
      TextView sectionYogumje = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumje == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionYogumjeDiscount;
      TextView sectionYogumjeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeDiscount == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionYogumjeMonthPrice;
      TextView sectionYogumjeMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeMonthPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmSectionYogumjePrice;
      TextView sectionYogumjePrice = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjePrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumje;
      TextView yogumje = ViewBindings.findChildViewById(rootView, id);
      if (yogumje == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeDataAmount;
      TextView yogumjeDataAmount = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeDataAmount == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeDataAmountContent;
      AppCompatTextView yogumjeDataAmountContent = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeDataAmountContent == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeDualNumberPrice;
      TextView yogumjeDualNumberPrice = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeDualNumberPrice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeInfoArea;
      AppCompatTextView yogumjeInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeInfoArea == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeName;
      TextView yogumjeName = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeName == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeNotice;
      AppCompatTextView yogumjeNotice = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeNotice == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjeNoticeReferenceMark;
      TextView yogumjeNoticeReferenceMark = ViewBindings.findChildViewById(rootView, id);
      if (yogumjeNoticeReferenceMark == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmYogumjePrice;
      AppCompatTextView yogumjePrice = ViewBindings.findChildViewById(rootView, id);
      if (yogumjePrice == null) {
        break missingId;
      }

      // The ID ends in lower-case finalPrice. This local and the field are named finalPriceTotal,
      // so error messages and the layout use a name the Java side does not.
      id = R.id.tvPurchaseConfirmfinalPrice;
      TextView finalPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceTotal == null) {
        break missingId;
      }

      // Border lines and dividers are kept as plain View. Any view class with these IDs passes,
      // and only their presence is checked.
      id = R.id.viewPurchaseConfirmChangePinkBorderLine;
      View changePinkBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (changePinkBorderLine == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmChangePriceDivider;
      View changePriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (changePriceDivider == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmChangeYogumjeInfoBorderLine;
      View changeYogumjeInfoBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (changeYogumjeInfoBorderLine == null) {
        break missingId;
      }

      // The ID is viewPurchaseConfirmEmpty1 while the field is emptyDivider1.
      id = R.id.viewPurchaseConfirmEmpty1;
      View emptyDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyDivider1 == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmKeepPinkBorderLine;
      View keepPinkBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (keepPinkBorderLine == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmSectionMonthHalbuPriceBorderLine;
      View sectionMonthHalbuPriceBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (sectionMonthHalbuPriceBorderLine == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every required ID was found with a
      // compatible class.
      id = R.id.viewPurchaseConfirmSectionYogumjeMonthPriceBorderLine;
      View sectionYogumjeMonthPriceBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (sectionYogumjeMonthPriceBorderLine == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error. Nested
      // bindings are passed in place of the raw included views, and every argument must sit in the
      // constructor's parameter position.
      return new PurchaseConfirmBinding((ConstraintLayout) rootView, changePriceResultArea,
          deviceArea, expectedPriceResultArea, finalPriceArea, finalPriceContainer,
          keepPriceResultArea, penaltyNoticeArea, sectionDeviceContent, sectionDiscountContent,
          sectionFactoryPriceContent, sectionMonthHalbuPriceContent, sectionYogumjeContent,
          sectionYogumjeDiscountContent, sectionYogumjeMonthPriceContent,
          sectionYogumjePriceContent, yogumjeArea, yogumjeNoticeArea, changePriceGroup,
          deviceContentGroup, factoryPriceContentGroup, keepPriceResultGroup,
          monthHalbuPriceContentGroup, monthHalbuSection2Group, binding_discountAdditional,
          binding_discountAfterCard, binding_discountBeforeCard, binding_discountBokji,
          binding_discountCash, binding_discountChoice, binding_discountConversion,
          binding_discountConversionAdditional, binding_discountEtc, binding_discountGongsi,
          binding_discountDorreVel, binding_discountMintit, binding_discountPointPark,
          binding_discountYogumYakjung, finalPriceIconA, finalPriceIconB, yogumjeInfoAreaIcon,
          discountLifeService, discountPromotion, changePrice, changePriceProcess,
          changePriceResult, changePriceResultSection1, changePriceResultSection2,
          changePriceResultSection2Price, changePriceResultVat, changeYogumjeInfo,
          changeYogumjeName, device, deviceColor, deviceColorName, deviceInfoArea,
          deviceInfoAreaIcon, deviceName, expectedPrice, expectedPriceProcess, expectedPriceResult,
          expectedPriceResultVat, factoryPrice, factoryPriceSubInfo, finalPricePlus,
          halbuCommission, halbuCommission2, halbuCommissionNotice, halbuCommissionNotice2,
          halbuCommissionPercent, halbuCommissionPercent2, halbuConversion, halbuMonth,
          halbuMonth2, halbuMonthNotice, halbuMonthNotice2, halbuOriginalPrice,
          halbuOriginalPrice2, halbuOriginalPriceNotice, halbuOriginalPriceNotice2,
          halbuOriginalPriceSection1, halbuOriginalPriceSection2, halbuPrice, halbuPriceNotice,
          halbuPriceNoticeSection1, halbuRespite, halbuRespiteNotice, keepPrice, keepPriceProcess,
          keepPriceResult, keepPriceResultConversion, keepPriceResultSection1,
          keepPriceResultSection2, keepPriceResultSection2Price, keepPriceResultVat, monthYogum,
          penaltyNotice, penaltyNoticeReferenceMark, sectionDevice, sectionDiscount,
          sectionFactoryPrice, sectionMonthHalbuPrice, sectionYogumje, sectionYogumjeDiscount,
          sectionYogumjeMonthPrice, sectionYogumjePrice, yogumje, yogumjeDataAmount,
          yogumjeDataAmountContent, yogumjeDualNumberPrice, yogumjeInfoArea, yogumjeName,
          yogumjeNotice, yogumjeNoticeReferenceMark, yogumjePrice, finalPriceTotal,
          changePinkBorderLine, changePriceDivider, changeYogumjeInfoBorderLine, emptyDivider1,
          keepPinkBorderLine, sectionMonthHalbuPriceBorderLine,
          sectionYogumjeMonthPriceBorderLine);
    }
    // Reached only through a break, so id is the ID of the first absent view. This local shares
    // its name with the label, which Java allows because labels and variables are kept in separate
    // namespaces. getResourceName returns the package:type/entry form, so a missing deviceArea
    // gives a string ending in id/clPurchaseConfirmDeviceArea.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding whose
    // @NonNull fields hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout. This narrows the
   * View return type of ViewBinding.getRoot, so callers can use layout-specific methods without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

/*
 * Binds the views of the item_card_list layout to typed fields. A caller either calls inflate,
 * which builds the view tree and may attach it to a parent, or passes an already built tree to
 * bind; inflate always ends in bind. bind looks up nine child views by id in a fixed order. It
 * throws NullPointerException naming the first id it cannot find, and otherwise passes every view
 * to the private constructor. Once built, the object only holds references and does no further
 * work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * 레이아웃 파일 이름: item_card_list.xml
 * 이 클래스는 XML 레이아웃에서 정의된 뷰를 코드에서 접근 가능하도록 바인딩합니다.
 */
public final class CardListItemBinding implements ViewBinding {

  /**
   * 바인딩 대상 레이아웃의 루트 뷰 (ConstraintLayout)
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * 즐겨찾기 버튼 (ImageView)
   */
  @NonNull
  public final ImageView favoriteButton;

  /**
   * 아이템 루트 컨테이너 (ConstraintLayout)
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * 첫 번째 가이드라인
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * 두 번째 가이드라인
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * 카드 이미지 (ImageView)
   */
  @NonNull
  public final ImageView cardImage;

  /**
   * 카드 브랜드 텍스트 (AppCompatTextView)
   */
  @NonNull
  public final AppCompatTextView brandText;

  /**
   * 카드 조건 텍스트 (AppCompatTextView)
   */
  @NonNull
  public final AppCompatTextView conditionText;

  /**
   * 카드 단독 표시 텍스트 (TextView)
   */
  @NonNull
  public final TextView exclusiveText;

  /**
   * 카드 이름 텍스트 (TextView)
   */
  @NonNull
  public final TextView nameText;

  /**
   * 프로모션 이름 텍스트 (TextView)
   */
  @NonNull
  public final TextView promotionText;

  /**
   * Only bind calls this constructor, so every argument has already passed its null check; root
   * and container receive the same ConstraintLayout.
   */
  private CardListItemBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView favoriteButton,
      @NonNull ConstraintLayout container,
      @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline,
      @NonNull ImageView cardImage,
      @NonNull AppCompatTextView brandText,
      @NonNull AppCompatTextView conditionText,
      @NonNull TextView exclusiveText,
      @NonNull TextView nameText,
      @NonNull TextView promotionText
  ) {
    this.root = root;
    this.favoriteButton = favoriteButton;
    this.container = container;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.cardImage = cardImage;
    this.brandText = brandText;
    this.conditionText = conditionText;
    this.exclusiveText = exclusiveText;
    this.nameText = nameText;
    this.promotionText = promotionText;
  }

  /**
   * 최상위 ConstraintLayout 루트 뷰를 반환
   *
   * @return 레이아웃의 루트 뷰
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * item_card_list.xml 레이아웃을 기반으로 바인딩 객체를 생성
   *
   * @param inflater  LayoutInflater 객체
   * @param parent    부모 뷰 그룹 (nullable)
   * @param attachToParent true일 경우, 생성된 뷰를 부모 그룹에 붙임
   * @return CardListItemBinding 객체
   */
  @NonNull
  public static CardListItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // The parent is passed only so the item gets layout params from it. Attach is false so that
    // LayoutInflater returns the inflated item rather than the parent, since bind needs the item
    // itself as its root.
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true the parent must be
    // non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * item_card_list.xml 레이아웃이 이미 inflate된 View를 기반으로 바인딩 객체를 생성
   *
   * @param view item_card_list.xml의 inflate된 View
   * @return CardListItemBinding 객체
   * @throws NullPointerException 필수 뷰가 누락된 경우 예외 발생
   */
  @NonNull
  public static CardListItemBinding bind(@NonNull View view) {
    // Holds the id currently being checked, so a failure message can name the resource that was
    // missing.
    int mallocId;

    mallocId = R.id.btn_card_list_favorites;
    // findChildViewById searches the root's descendants, not the root itself. Its generic result
    // is cast on assignment, so a view of another class under this id fails with
    // ClassCastException instead of reaching the null check.
    ImageView favoriteButton = ViewBindings.findChildViewById(view, mallocId);
    if (favoriteButton == null) {
      // getResourceName turns the numeric id into its full package:type/entry name, so the error
      // points at the XML entry rather than a raw number.
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    // The root itself serves as the container. The cast throws ClassCastException if the layout's
    // root is not a ConstraintLayout, and runs only after the favorite button has been found.
    ConstraintLayout container = (ConstraintLayout) view;

    // startGuideline is read from the id ending in guideline2 and endGuideline from the one ending
    // in guideline3; swapping these ids swaps the two fields.
    mallocId = R.id.item_renewal_card_list_guideline2;
    Guideline startGuideline = ViewBindings.findChildViewById(view, mallocId);
    if (startGuideline == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.item_renewal_card_list_guideline3;
    Guideline endGuideline = ViewBindings.findChildViewById(view, mallocId);
    if (endGuideline == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.iv_card_list_image;
    ImageView cardImage = ViewBindings.findChildViewById(view, mallocId);
    if (cardImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.tv_card_list_brand;
    AppCompatTextView brandText = ViewBindings.findChildViewById(view, mallocId);
    if (brandText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.tv_card_list_card_condition;
    AppCompatTextView conditionText = ViewBindings.findChildViewById(view, mallocId);
    if (conditionText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.tv_card_list_card_exclusive;
    TextView exclusiveText = ViewBindings.findChildViewById(view, mallocId);
    if (exclusiveText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.tv_card_list_card_name;
    TextView nameText = ViewBindings.findChildViewById(view, mallocId);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    mallocId = R.id.tv_card_list_card_promotion_name;
    TextView promotionText = ViewBindings.findChildViewById(view, mallocId);
    if (promotionText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(mallocId));
    }

    // root is cast again from the same view, so root and container end up as one object; every
    // lookup above has already succeeded, so no field is null.
    return new CardListItemBinding(
        (ConstraintLayout) view,
        favoriteButton,
        container,
        startGuideline,
        endGuideline,
        cardImage,
        brandText,
        conditionText,
        exclusiveText,
        nameText,
        promotionText
    );
  }
}

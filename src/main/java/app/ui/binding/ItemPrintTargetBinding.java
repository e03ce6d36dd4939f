package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * 이 클래스는 XML 레이아웃에서 정의된 뷰를 코드에서 접근 가능하도록 바인딩합니다.
 */
public final class ItemPrintTargetBinding implements ViewBinding {

  /**
   * 바인딩 대상 레이아웃의 루트 뷰
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * 전체 아이템 컨테이너 (ConstraintLayout)
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * 선택 여부를 나타내는 체크 아이콘
   */
  @NonNull
  public final ImageView checkImage;

  /**
   * 프린트 대상 아이콘
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * 프린트 대상의 이름 텍스트
   */
  @NonNull
  public final AppCompatTextView nameText;

  /**
   * 바인딩 객체를 생성하는 private 생성자
   *
   * @param root        최상위 레이아웃 뷰
   * @param container   전체 컨테이너 (ConstraintLayout)
   * @param checkImage  체크 아이콘 이미지
   * @param iconImage   아이콘 이미지
   * @param nameText    이름 텍스트
   */
  private ItemPrintTargetBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container,
      @NonNull ImageView checkImage,
      @NonNull ImageView iconImage,
      @NonNull AppCompatTextView nameText
  ) {
    // bind passes the same view for root and container, so both fields point to one
    // ConstraintLayout. The constructor is private, so bind is the only way to build this object.
    this.root = root;
    this.container = container;
    this.checkImage = checkImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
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
   * 이미 inflate된 View를 기반으로 바인딩 객체를 생성
   *
   * @param rootView inflate된 루트 View
   * @return ItemPrintTargetBinding 객체
   * @throws NullPointerException 필수 뷰가 누락된 경우 예외 발생
   */
  @NonNull
  public static ItemPrintTargetBinding bind(@NonNull View rootView) {
    // ConstraintLayout 그 자신을 container로 사용
    ConstraintLayout container = (ConstraintLayout) rootView;

    // ImageView
    ImageView checkImage = ViewBindings.findChildViewById(rootView, R.id.iv_item_print_target_check);

    // rootView has already been cast to ConstraintLayout above, so a root of any other type fails
    // with ClassCastException before any child is looked up. Only descendants of rootView are
    // searched, and the first missing view stops binding.
    if (checkImage == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.iv_item_print_target_check);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iv_item_print_target_icon);

    if (iconImage == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.iv_item_print_target_icon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // TextView
    AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, R.id.tv_item_print_target_name);

    // nameText must be an AppCompatTextView or a subclass; a plain TextView with this ID fails
    // with ClassCastException at this assignment, not with the missing-view message.
    if (nameText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.tv_item_print_target_name);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView(= container)를 루트로 한 바인딩 생성
    return new ItemPrintTargetBinding(
        container,    // 최상위 루트 뷰 (container도 같음)
        container,    // container 자신
        checkImage,
        iconImage,
        nameText
    );
  }
}

/*
 * Binds thirteen child views of a ConstraintLayout-rooted layout to typed fields: image buttons,
 * an AutoCompleteTextView search input, three RecyclerViews with their headers and outlines, and
 * two texts. No inflate is provided, so callers build the view tree elsewhere and pass its root to
 * bind. bind looks up the ids in a fixed order and throws NullPointerException naming the first
 * one missing. It then casts the root and hands everything to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * 이 클래스는 XML 레이아웃에서 정의된 뷰를 코드에서 접근 가능하도록 바인딩합니다.
 */
public final class PrintFormBinding implements ViewBinding {

  /**
   * 바인딩 대상 레이아웃의 루트 뷰 (ConstraintLayout)
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * 검색 리스트 초기화 버튼
   */
  @NonNull
  public final ImageView resetButton;

  /**
   * 검색 리스트 검색 버튼
   */
  @NonNull
  public final ImageView searchButton;

  /**
   * Typed as AppCompatImageView, narrower than the ImageView used for the reset and search
   * buttons, so the layout must supply that class or a subclass under btn_selected_all.
   */
  @NonNull
  public final AppCompatImageView selectAllButton;

  /**
   * 선택된 항목이 없을 때 안내용 텍스트
   */
  @NonNull
  public final TextView emptySelectedText;

  /**
   * 검색어 입력용 AutoCompleteTextView
   */
  @NonNull
  public final AutoCompleteTextView searchInput;

  /**
   * 검색 리스트 아웃라인 뷰
   */
  @NonNull
  public final View formListOutline;

  /**
   * 선택된 리스트 아웃라인 뷰
   */
  @NonNull
  public final View selectedOutline;

  /**
   * 양식 리스트를 표시하는 RecyclerView
   */
  @NonNull
  public final RecyclerView formList;

  /**
   * 양식 카테고리 리스트를 표시하는 RecyclerView
   */
  @NonNull
  public final RecyclerView formCategoryList;

  /**
   * 선택된 양식 리스트를 표시하는 RecyclerView
   */
  @NonNull
  public final RecyclerView selectedList;

  /**
   * 양식 리스트 헤더 텍스트
   */
  @NonNull
  public final TextView formListHeader;

  /**
   * 선택된 리스트 헤더 텍스트
   */
  @NonNull
  public final TextView selectedHeader;

  /**
   * 프린트 메시지 텍스트
   */
  @NonNull
  public final TextView messageText;

  /**
   * Private and called only from bind, after all thirteen lookups have returned non-null views.
   */
  private PrintFormBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView resetButton,
      @NonNull ImageView searchButton,
      @NonNull AppCompatImageView selectAllButton,
      @NonNull TextView emptySelectedText,
      @NonNull AutoCompleteTextView searchInput,
      @NonNull View formListOutline,
      @NonNull View selectedOutline,
      @NonNull RecyclerView formList,
      @NonNull RecyclerView formCategoryList,
      @NonNull RecyclerView selectedList,
      @NonNull TextView formListHeader,
      @NonNull TextView selectedHeader,
      @NonNull TextView messageText
  ) {
    this.root = root;
    this.resetButton = resetButton;
    this.searchButton = searchButton;
    this.selectAllButton = selectAllButton;
    this.emptySelectedText = emptySelectedText;
    this.searchInput = searchInput;
    this.formListOutline = formListOutline;
    this.selectedOutline = selectedOutline;
    this.formList = formList;
    this.formCategoryList = formCategoryList;
    this.selectedList = selectedList;
    this.formListHeader = formListHeader;
    this.selectedHeader = selectedHeader;
    this.messageText = messageText;
  }

  /**
   * 최상위 ConstraintLayout 루트 뷰를 반환
   *
   * @return 레이아웃의 루트 뷰
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, cast to ConstraintLayout.
    return root;
  }

  /**
   * 이미 inflate된 View를 기반으로 바인딩 객체를 생성
   *
   * @param view inflate된 루트 View
   * @return PrintFormBinding 객체
   * @throws NullPointerException 필수 뷰가 누락된 경우 예외 발생
   */
  @NonNull
  public static PrintFormBinding bind(@NonNull View view) {
    // Reused for every lookup. When a lookup fails, its last assignment is the id that failed,
    // which is what the message reports.
    int mallocId;

    mallocId = R.id.btn_list_reset;
    ImageView resetButton = ViewBindings.findChildViewById(view, mallocId);
    if (resetButton == null) {
      // concat joins the prefix with the package-qualified name; when the reset button is absent,
      // the message ends with the full resource name of btn_list_reset.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.btn_list_search;
    ImageView searchButton = ViewBindings.findChildViewById(view, mallocId);
    if (searchButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.btn_selected_all;
    AppCompatImageView selectAllButton = ViewBindings.findChildViewById(view, mallocId);
    if (selectAllButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.empty_selected;
    TextView emptySelectedText = ViewBindings.findChildViewById(view, mallocId);
    if (emptySelectedText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.et_list_search;
    // A plain EditText under et_list_search would fail the cast on this assignment with
    // ClassCastException, before the null check runs.
    AutoCompleteTextView searchInput = ViewBindings.findChildViewById(view, mallocId);
    if (searchInput == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.outline_print_form_list;
    // Both outlines are typed as plain View, so any view class satisfies them; only their presence
    // is checked.
    View formListOutline = ViewBindings.findChildViewById(view, mallocId);
    if (formListOutline == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.outline_print_form_selected;
    View selectedOutline = ViewBindings.findChildViewById(view, mallocId);
    if (selectedOutline == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.rcv_print_form;
    // Three RecyclerViews are looked up in turn, under rcv_print_form, rcv_print_form_category and
    // rcv_print_selected, each bound to its own field.
    RecyclerView formList = ViewBindings.findChildViewById(view, mallocId);
    if (formList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.rcv_print_form_category;
    RecyclerView formCategoryList = ViewBindings.findChildViewById(view, mallocId);
    if (formCategoryList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.rcv_print_selected;
    RecyclerView selectedList = ViewBindings.findChildViewById(view, mallocId);
    if (selectedList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.tv_header_form_list;
    // The two headers and the message text are plain TextViews, so AppCompatTextView or any other
    // subclass also satisfies the cast.
    TextView formListHeader = ViewBindings.findChildViewById(view, mallocId);
    if (formListHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.tv_header_form_selected;
    TextView selectedHeader = ViewBindings.findChildViewById(view, mallocId);
    if (selectedHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    mallocId = R.id.tv_print_message;
    TextView messageText = ViewBindings.findChildViewById(view, mallocId);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(mallocId)));
    }

    // The root is cast only here, after every child was found, so a missing child is reported
    // ahead of a wrong root class.
    return new PrintFormBinding(
        (ConstraintLayout) view,
        resetButton,
        searchButton,
        selectAllButton,
        emptySelectedText,
        searchInput,
        formListOutline,
        selectedOutline,
        formList,
        formCategoryList,
        selectedList,
        formListHeader,
        selectedHeader,
        messageText
    );
  }
}

package app.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.api2.BaseServerClient;
import app.api2.ProductListRequest;
import app.api2.ServerResult;
import app.dialog.WarningDialog;
import app.ui.binding.HistoryBinding2;
import app.util.DebouncedClickListener;
import app.util.ToastHelper;
import calendar.CalendarDialogFragment;
import calendar.DatePickerCallback;

import java.util.Calendar;

/**
 * 변동 내역 화면을 담당하는 Fragment입니다.
 *
 * <p>
 * 이 Fragment는 {@link CalendarDialogFragment}를 통해 날짜를 선택하고,
 * 선택된 날짜에 해당하는 변동 내역을 서버에서 조회하여 리스트 형태로 표시합니다.
 * </p>
 *
 * <p><b>주요 기능</b></p>
 * <ul>
 *     <li>날짜 선택 다이얼로그를 통해 특정 날짜 기준 변동 내역 조회</li>
 *     <li>조회 결과를 {@link HistoryAdapter2}를 사용해 RecyclerView로 표시</li>
 *     <li>변동 내역 존재 여부 및 네트워크 연결 상태에 따른 UI 상태 처리</li>
 * </ul>
 *
 * <p>
 * 기본 동작은 오늘 날짜 기준으로 변동 내역을 조회하며,
 * 사용자가 날짜를 변경할 경우 해당 날짜의 데이터만 다시 조회합니다.
 * </p>
 *
 * <p><b>관련 모듈</b></p>
 * <ul>
 *     <li>{@link ProductListRequest}: 서버 변동 내역 API 호출</li>
 *     <li>{@link HistoryAdapter2}: 변동 내역 RecyclerView 어댑터</li>
 *     <li>{@link CalendarDialogFragment}: 날짜 선택 다이얼로그</li>
 * </ul>
 *
 * @see HistoryBaseFragment
 * @see HistoryAdapter2
 * @see ProductListRequest
 * @see CalendarDialogFragment
 */
public class HistoryFragment extends HistoryBaseFragment {

    private HistoryBinding2 binding;
    private HistoryAdapter2 adapter;

    /** 날짜 선택 다이얼로그 (중복 생성 방지)  */
    private CalendarDialogFragment datePicker = null;

    //===================
    // Fragment 생성
    //===================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = HistoryBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * 화면 관련 참조를 해제합니다.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        adapter = null;
        datePicker = null;
    }

    /**
     * 선택된 날짜 정보를 초기화합니다.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // With both values null, the next showSelectedDate uses today's date.
        selectedDisplayDate = null;
        selectedDate = null;
    }

    /**
     * 선택된 월을 반환합니다.
     * (부모 클래스의 기능을 명시적으로 오버라이드)
     *
     * @return 선택된 월 (1~12)
     */
    @Override
    public int getMonth() {
        return super.getMonth();
    }

    /**
     * 선택된 일을 반환합니다.
     * (부모 클래스의 기능을 명시적으로 오버라이드)
     *
     * @return 선택된 일 (1~31)
     */
    @Override
    public int getDay() {
        return super.getDay();
    }

    /**
     * 선택된 연도를 반환합니다.
     * (부모 클래스의 기능을 명시적으로 오버라이드)
     *
     * @return 선택된 연도
     */
    @Override
    public int getYear() {
        return super.getYear();
    }

    //==============
    // Lifecycle
    //==============

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListeners();   //화면 리스너 설정
        // This must run before setupList, because it fills year, month and day with today's date
        // when no date is selected, and setupList reads them.
        showSelectedDate(); //선택된 날짜 표시
        setupList();        //화면에 포함된 RecyclerView + 초기 데이터 로딩
    }

    //==============================
    // 다이얼로그 호출
    //==============================

    /**
     * 변동내역을 오늘 날짜로 초기화할지 묻는 다이얼로그를 띄운다.
     */
    public void showResetDialog() {
        String message = "변동내역을 오늘 날짜로 초기화하시겠습니까?";

        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(message);
        builder.setOk("확인", new Runnable() {
            @Override
            public void run() {
                resetToToday();
            }
        });
        // Cancel does nothing, so the current date and list stay.
        builder.setCancel("취소", null);

        WarningDialog dialog = builder.build();
        dialog.show(getParentFragmentManager(), WarningDialog.class.getSimpleName());
    }

    //===============
    // 리스트 세팅
    //===============

    /**
     * 변동 내역 데이터를 서버로부터 조회합니다.
     *
     * @param chGhDate 조회할 날짜
     */
    private void loadHistory(String chGhDate) {

        BaseServerClient historyRequest =
                new ProductListRequest(requireContext(), chGhDate, ProductListRequest.ViewType.HISTORY) {
                    @Override
                    public void onResult(int ret, ServerResult serverResult) {
                       // The view may be gone by the time the server answers.
                       if (binding == null || adapter == null) {
                           return;
                       }

                       // Any status other than "Y" goes to the failure branch.
                       if (serverResult.getStatus().equals("Y"))
                       {
                           if (serverResult.getItems().size() == 0)
                           {
                               // An empty result keeps the adapter's previous items. They are only
                               // hidden.
                               binding.emptyText.setText("공시지원 및 변동사항 없습니다.");
                               binding.emptyText.setVisibility(View.VISIBLE);
                               // INVISIBLE keeps the list's layout space, so the empty text does
                               // not change the layout.
                               binding.historyList.setVisibility(View.INVISIBLE);
                           } else {
                               adapter.setItems(serverResult.getItems());
                               binding.historyList.setVisibility(View.VISIBLE);
                               binding.emptyText.setVisibility(View.INVISIBLE);
                               binding.historyList.scrollToPosition(0);
                           }
                       } else {

                           // 서버에 접속할 수 없을 때
                           if (serverResult.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요."))
                           {
                               // The network text is shown only when the message matches this
                               // connection-failure text exactly. Any other failure shows the same
                               // text as an empty result.
                               binding.emptyText.setText("내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
                           } else {
                               binding.emptyText.setText("공시지원 및 변동사항 없습니다.");
                           }

                           binding.historyList.setVisibility(View.INVISIBLE);
                           binding.emptyText.setVisibility(View.VISIBLE);
                       }
                    }
                };

        historyRequest.setParameter("chGhDate", chGhDate);
        historyRequest.setBusy(true, true);
    }

    //================
    // 나타낼 내용들
    //================

    /**
     * RecyclerView 초기화 및 최초 데이터 로딩을 수행한다.
     *
     * 설정 항목:
     * <ol>
     *     <li>Adapter 초기화</li>
     *     <li>LayoutManager 및 Adapter 연결</li>
     *     <li>초기 날짜 기준 API 호출</li>
     * </ol>
     */
    private void setupList() {

        // The adapter must exist before loadHistory, because the result callback fills it.
        adapter = new HistoryAdapter2(requireActivity().getApplicationContext());        // 1) Adapter 초기화
        binding.historyList.setLayoutManager(new LinearLayoutManager(requireContext()));   // 2) LayoutManager 설정
        binding.historyList.setAdapter(adapter);                               // 3) Adapter 연결

        // 4) 초기 데이터 로딩
        String date = selectedDate;

        if (date == null) {
            // getMonth() is 1 to 12, but formatDate takes a 0-based month. For March 5, getMonth()
            // returns 3, so formatDate receives 2.
            date = HistoryBaseFragment.formatDate(getYear(), getMonth() - 1, getDay());
        }
        loadHistory(date);  // 기준 날짜로 API 호출
    }

    /**
     * 현재 선택된 날짜를 화면에 표시한다.
     *
     * <ul>
     *   <li>최초 진입 시: 시스템 현재 날짜 사용</li>
     *   <li>날짜 선택 후: 선택된 날짜 표시</li>
     * </ul>
     */
    private void showSelectedDate() {
        // A non-null display string means a date was picked earlier. The stored year, month and
        // day are then kept, and only the saved text is shown again.
        if (selectedDisplayDate == null) {
            Calendar cal = Calendar.getInstance();

            setYear(cal.get(Calendar.YEAR));
            // Calendar.MONTH is 0-based, so one is added to keep the stored month in the 1 to 12
            // range. January gives 0, so 1 is stored.
            setMonth(cal.get(Calendar.MONTH)+1);
            setDay(cal.get(Calendar.DAY_OF_MONTH));

            binding.dateText.setText(HistoryBaseFragment.formatDateWithWeekday(cal));
        } else {
            binding.dateText.setText(selectedDisplayDate);
        }
    }
    /**
     * 모든 UI 이벤트 리스너를 설정한다.
     */
    private void setupListeners() {
        DebouncedClickListener safeListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == binding.dateButton) {
                    showDatePicker();
                }
            }
        };
        // 리스너 연결
        binding.dateButton.setOnClickListener(safeListener);
    }

    //===================
    // 클래스 변수들
    //===================

    /** 화면에 표시할 선택된 날짜 문자열  */
    private String selectedDisplayDate = null;

    /** 조회용 선택 날짜(chGhDate) */
    private String selectedDate = null;

    private void resetToToday() {
        // Clearing both values makes showSelectedDate and setupList fall back to today.
        selectedDisplayDate = null;
        selectedDate = null;

        //현재 날짜 표시
        showSelectedDate();
        //최신데이터, 리스트갱신
        String chGhDate = HistoryBaseFragment.formatDate(getYear(), getMonth() - 1, getDay());
        loadHistory(chGhDate);
    }

    //==========================
    // 날짜 선택
    //==========================
    /**
     * 네트워크 연결을 확인한 뒤 날짜 선택 다이얼로그를 띄웁니다.
     *  - 날짜가 선택되면 해당 날짜의 변동 내역을 다시 조회합니다.
     */
    private void showDatePicker() {

        // 1. 네트워크 연결 상태 확인  (연결 상태가 아니면 아래 진행 불필요)
        if (HistoryBaseFragment.isNetworkConnected(requireActivity().getApplicationContext())) {

            // 2. 네트워크 연결 확인 후 달력 호출
            binding.dateButton.setClickable(false);

            // The date button was disabled just before this, so only one dialog can be open. Both
            // callbacks enable it again.
            datePicker = new CalendarDialogFragment(new DatePickerCallback() {
                @Override
                public void onDateSelected(int year, int month, int day) {

                    // 선택된 날짜로 class 세팅
                    setYear(year);
                    setMonth(month);
                    setDay(day);

                    // 3. 선택된 날짜로 화면의 날짜 표시를 변경
                    Calendar cal = Calendar.getInstance();
                    cal.set(year, (month-1), day); //month는 1~12이므로 -1 해줍니다.
                    binding.dateText.setText(HistoryBaseFragment.formatDateWithWeekday(cal));

                    //복원용 변수 refresh
                    selectedDisplayDate = HistoryBaseFragment.formatDateWithWeekday(cal);

                    // 4. API를 통한 신규 데이터 호출

                    //최신데이터, 리스트갱신
                    String chGhDate = HistoryBaseFragment.formatDate(year, (month-1), day);
                    // This is kept so that setupList reloads this same date when the view is
                    // created again, not today.
                    selectedDate = chGhDate;

                    loadHistory(chGhDate);

                    // The button is enabled again only after the reload has started.
                    binding.dateButton.setClickable(true);
                    datePicker.dismiss();
                    datePicker = null;
                }

                @Override
                public void onDismiss() {
                    // 날짜 선택 없이 달력이 닫힌 경우
                    datePicker = null;
                    // When the dialog closes without a choice, the selected date and the list stay
                    // unchanged.
                    binding.dateButton.setClickable(true);
                }
            });

            // createArguments also takes a 0-based month, so the stored month is lowered by one
            // here as well.
            datePicker.setArguments(CalendarDialogFragment.Companion.createArgs(getYear(), (getMonth()-1), getDay(), null, null, true));

            datePicker.show(getParentFragmentManager(), CalendarDialogFragment.class.getSimpleName());

        } else {
            // When offline, no dialog is created and the button stays clickable.
            ToastHelper.showCentered(requireContext(), "내역을 불러올 수 없습니다.\n인터넷 연결 상태를 확인해주세요.");
        }
    }
}

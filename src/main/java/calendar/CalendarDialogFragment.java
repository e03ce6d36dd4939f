/*
 * Shows a date-picker dialog as a horizontal pager of month pages, running from the same month a
 * year ago through the current month. onCreate reads the arguments, seeds selectedDate and builds
 * calendars, a list of (title, CalendarFragment) pairs whose index is the pager position.
 * onViewCreated attaches a lazily built adapter over that list, jumps to the preset month and only
 * then registers the page-change callback. Month pages report picks into year, month, day and
 * hasCalendarDate, and a touch listener records the swipe direction so that a drag can refresh the
 * page about to appear. Tapping the title opens MonthYearPickerDialog, whose pick moves the pager.
 */
package calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.BaseDialogFragment;
import databinding.BenefitInfo;
import app.util.DebouncedClickListener;
import app.util.StringUtils;
import app.util.ToastHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.LazyKt;

import kotlin.collections.IntIterator;

public final class CalendarDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    private BenefitInfo binding;
    /**
     * Pairs of (title string, CalendarFragment) in month order; null until buildCalendars runs in
     * onCreate, and each read throws an uninitialized-property exception before then.
     */
    private List calendars;
    private Calendar selectedDate;
    /**
     * Gates confirmSelection: without a picked date the dialog only shows a toast.
     */
    private boolean hasCalendarDate;
    private int year;
    /**
     * Zero-based like Calendar.MONTH; titles are built with month + 1.
     */
    private int month;
    private int day;
    private String psIdx;
    private String telecomIdx;
    private DatePickerCallback onCalendarListener;
    private final Lazy pagerAdapter;
    /**
     * Last direction reported by the swipe touch listener; it is read when a drag starts.
     */
    private SwipeTouchListener.SwipeDirection swipeDirection;
    /**
     * Placeholder until buildCalendars stores the real page count, which also becomes the pager's
     * offscreen limit.
     */
    private int pageCount;
    private final ViewPager2.OnPageChangeCallback pageChangeCallback;
    private final Lazy swipeTouchListener;
    private final Function4 onDateChangedCallback;
    private final Function2 onMonthChanged;
    private final Function1 onSwipe;
    /**
     * Built once and reused; each title tap refreshes its arguments before showing it.
     */
    private final MonthYearPickerDialog monthNavigator;

    /**
     * Used by the framework when it recreates the dialog; the opener's callback is gone then, so
     * the dialog closes itself in onCreate.
     */
    public CalendarDialogFragment() {
        this(null);
    }

    /**
     * onCalendarListener is null only from the no-argument constructor.
     */
    public CalendarDialogFragment(DatePickerCallback onCalendarListener) {
        this.onCalendarListener = onCalendarListener;
        final class PagerAdapterFactory extends Lambda implements Function0 {
            PagerAdapterFactory() {
                super(0);
            }

            @Override
            public final CalendarPagerAdapter invoke() {
                CalendarDialogFragment dialog = CalendarDialogFragment.this;
                int count = getPageCount(dialog);
                List list = getCalendars(CalendarDialogFragment.this);
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendars");
                    list = null;
                }
                return new CalendarPagerAdapter(dialog, count, list);
            }
        }
        // The adapter is built on first use from pageCount and calendars, so it must not be read
        // before buildCalendars has run in onCreate.
        pagerAdapter = LazyKt.lazy(new PagerAdapterFactory());
        swipeDirection = SwipeTouchListener.SwipeDirection.SWIPE_NONE;
        // Overwritten by buildCalendars before the lazy adapter can read it.
        pageCount = 13;
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is ViewPager2's dragging state. A left swipe refreshes the page after
                // the current one (+1) and a right swipe the one before (-1), so the page sliding
                // in is ready; SWIPE_NONE does nothing.
                if (state == 1) {
                    SwipeTouchListener.SwipeDirection direction = getSwipeDirection(CalendarDialogFragment.this);
                    switch (direction) {
                        case SWIPE_LEFT:
                            scrollPage(CalendarDialogFragment.this, 1);
                            break;
                        case SWIPE_RIGHT:
                            scrollPage(CalendarDialogFragment.this, -1);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Copies the new page's year, month and day into the dialog and updates the title
                // and arrow buttons.
                CalendarDialogFragment.this.syncFromFragment();
            }
        };
        final class SwipeListenerFactory extends Lambda implements Function0 {
            SwipeListenerFactory() {
                super(0);
            }

            @Override
            public final SwipeTouchListener invoke() {
                // The listener only reports directions through onSwipe, which stores them in
                // swipeDirection.
                return new SwipeTouchListener(getOnSwipe(CalendarDialogFragment.this));
            }
        }
        swipeTouchListener = LazyKt.lazy(new SwipeListenerFactory());
        final class MonthSelectionHandler extends Lambda implements Function4 {
            MonthSelectionHandler() {
                super(4);
            }

            /**
             * Called by month pages when a date is picked or cleared; hasDate becomes the flag
             * that confirmSelection checks.
             */
            public final void apply(int year, int month, int day, boolean hasDate) {
                setYear(CalendarDialogFragment.this, year);
                setMonth(CalendarDialogFragment.this, month);
                setDay(CalendarDialogFragment.this, day);
                setHasCalendarDate(CalendarDialogFragment.this, hasDate);
            }

            @Override
            public Object invoke(Object first, Object second, Object third, Object fourth) {
                apply(((Number) first).intValue(), ((Number) second).intValue(), ((Number) third).intValue(), (Boolean) fourth);
                return Unit.INSTANCE;
            }
        }
        onDateChangedCallback = new MonthSelectionHandler();
        final class PageSelectionHandler extends Lambda implements Function2 {
            PageSelectionHandler() {
                super(2);
            }

            /**
             * Receives a one-based month: it stores month - 1 but matches the title with the value
             * as given. For year Y and month 3 it stores 2 and looks for the page titled from Y
             * and 3.
             */
            public final void apply(int year, int month) {
                setYear(CalendarDialogFragment.this, year);
                setMonth(CalendarDialogFragment.this, month - 1);
                Iterable iterable = getCalendars(CalendarDialogFragment.this);
                List list = null;
                if (iterable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendars");
                    iterable = null;
                }
                ArrayList matches = new ArrayList<>();
                for (Object item : iterable) {
                    Object entry = item;
                    if (Intrinsics.areEqual(((Pair) entry).getFirst(), year + "\ub144 " + month + "\uc6d4")) {
                        matches.add(entry);
                    }
                }
                // Each of the consecutive months has its own title, so at most one page matches;
                // the first match is used and an empty match list makes get(0) throw.
                Pair match = (Pair) matches.get(0);
                List list2 = getCalendars(CalendarDialogFragment.this);
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("calendars");
                } else {
                    list = list2;
                }
                int indexOf = list.indexOf(match);
                CalendarDialogFragment.this.syncFromFragment();
                // Jumps without animation; when the position changes, onPageSelected syncs the
                // fields again from the new page.
                getBindingFor(CalendarDialogFragment.this).vpCalendar.setCurrentItem(indexOf, false);
            }

            @Override
            public Object invoke(Object first, Object second) {
                apply(((Number) first).intValue(), ((Number) second).intValue());
                return Unit.INSTANCE;
            }
        }
        onMonthChanged = new PageSelectionHandler();
        final class SwipeHandler extends Lambda implements Function1 {
            SwipeHandler() {
                super(1);
            }

            public final void apply(SwipeTouchListener.SwipeDirection direction) {
                Intrinsics.checkNotNullParameter(direction, "direction");
                setSwipeDirection(CalendarDialogFragment.this, direction);
            }

            @Override
            public Object invoke(Object direction) {
                apply((SwipeTouchListener.SwipeDirection) direction);
                return Unit.INSTANCE;
            }
        }
        onSwipe = new SwipeHandler();
        // The picker reports its choice through onMonthChanged, which moves the pager.
        monthNavigator = new MonthYearPickerDialog(onMonthChanged);
    }

    /**
     * Static accessors that let the handler classes built in the constructor read and write this
     * dialog's private state.
     */
    public static final BenefitInfo getBindingFor(CalendarDialogFragment dialog) {
        return dialog.requireBinding();
    }

    public static final List getCalendars(CalendarDialogFragment dialog) {
        return dialog.calendars;
    }

    public static final int getMonth(CalendarDialogFragment dialog) {
        return dialog.month;
    }

    public static final int getYear(CalendarDialogFragment dialog) {
        return dialog.year;
    }

    public static final Function1 getOnSwipe(CalendarDialogFragment dialog) {
        return dialog.onSwipe;
    }

    public static final MonthYearPickerDialog getMonthNavigator(CalendarDialogFragment dialog) {
        return dialog.monthNavigator;
    }

    public static final SwipeTouchListener.SwipeDirection getSwipeDirection(CalendarDialogFragment dialog) {
        return dialog.swipeDirection;
    }

    public static final int getPageCount(CalendarDialogFragment dialog) {
        return dialog.pageCount;
    }

    public static final void setDay(CalendarDialogFragment dialog, int day) {
        dialog.day = day;
    }

    public static final void setMonth(CalendarDialogFragment dialog, int month) {
        dialog.month = month;
    }

    public static final void setYear(CalendarDialogFragment dialog, int year) {
        dialog.year = year;
    }

    public static final void setHasCalendarDate(CalendarDialogFragment dialog, boolean hasCalendarDate) {
        dialog.hasCalendarDate = hasCalendarDate;
    }

    public static final void setSwipeDirection(CalendarDialogFragment dialog, SwipeTouchListener.SwipeDirection swipeDirection) {
        dialog.swipeDirection = swipeDirection;
    }

    public static final void scrollPage(CalendarDialogFragment dialog, int offset) {
        dialog.refreshPage(offset);
    }

    /**
     * Reports selectedDate, not the year/month/day fields, and only when it is set. The callback
     * gets a one-based month: a Calendar month of 0 arrives as 1.
     */
    private final void confirmSelection() {
        if (hasCalendarDate) {
            Calendar calendar = selectedDate;
            if (calendar != null) {
                onCalendarListener.onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "날짜를 선택해주세요.");
        }
    }

    /**
     * Every page gets its own fragment sharing onDateChangedCallback; psIdx and telecomIdx pass
     * through unchanged and may be null.
     */
    private final CalendarFragment createMonthFragment(int year, int month, int day, boolean hasDate) {
        CalendarFragment fragment = new CalendarFragment(this, onDateChangedCallback);
        fragment.setArguments(CalendarFragment.Companion.createArgs(year, month, day, psIdx, telecomIdx, hasDate));
        return fragment;
    }

    private final BenefitInfo requireBinding() {
        // Non-null only from onCreateView until onDestroyView sets it back to null.
        BenefitInfo b = binding;
        Intrinsics.checkNotNull(b);
        return b;
    }

    private final CalendarPagerAdapter getPagerAdapter() {
        return (CalendarPagerAdapter) pagerAdapter.getValue();
    }

    /**
     * Looks up the child fragment tagged "f" plus the position current + offset; the result is
     * null when no fragment holds that tag.
     */
    private final CalendarFragment getFragmentAt(int offset) {
        return (CalendarFragment) getChildFragmentManager().findFragmentByTag("f" + (requireBinding().vpCalendar.getCurrentItem() + offset));
    }

    private final SwipeTouchListener getSwipeTouchListener() {
        return (SwipeTouchListener) swipeTouchListener.getValue();
    }

    /**
     * With no arguments the fields keep their defaults (zeros, false, nulls). hasCalendarDate is
     * only ever set to true here, and null ids leave psIdx and telecomIdx untouched.
     */
    private final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            year = bundle.getInt("KEY_CALENDAR_YEAR");
            month = bundle.getInt("KEY_CALENDAR_MONTH");
            day = bundle.getInt("KEY_CALENDAR_DAY");
            if (bundle.getBoolean("HAS_CALENDAR_DATE")) {
                hasCalendarDate = true;
            }
            String psIdxArg = bundle.getString("KEY_PS_IDX");
            if (psIdxArg != null) {
                psIdx = psIdxArg;
            }
            String telecomIdxArg = bundle.getString("KEY_TELECOM_IDX");
            if (telecomIdxArg != null) {
                telecomIdx = telecomIdxArg;
            }
        }
    }

    /**
     * Builds a midnight Calendar from the stored zero-based month. Because Calendar is lenient by
     * default, a day past the month's end rolls forward: month 1 with day 30 lands in March.
     */
    private final void setupSelectedDate() {
        if (hasCalendarDate) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(year, month, day);
            selectedDate = calendar;
        }
    }

    private final void setWindowBackground() {
        Dialog dialog = getDialog();
        // Does nothing when the dialog or its window does not exist yet.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(app.core.monkeysphone.R.drawable.bg_calendar_round);
            }
        }
    }

    private final void bindClickListeners() {
        BenefitInfo b = requireBinding();
        // One debounced listener serves title, confirm and cancel and tells them apart by view
        // identity; the arrow buttons get plain listeners.
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (Intrinsics.areEqual(view, b.tvTitle)) {
                    // Passes the current year and zero-based month so the picker opens on the page
                    // being shown.
                    getMonthNavigator(CalendarDialogFragment.this).setArguments(MonthYearPickerDialog.Companion.createArgs(getYear(CalendarDialogFragment.this), getMonth(CalendarDialogFragment.this)));
                    getMonthNavigator(CalendarDialogFragment.this).show(CalendarDialogFragment.this.getParentFragmentManager(), MonthYearPickerDialog.class.getSimpleName());
                } else if (Intrinsics.areEqual(view, b.btnConfirm)) {
                    onConfirmClick(CalendarDialogFragment.this);
                } else if (Intrinsics.areEqual(view, b.btnCancel)) {
                    CalendarDialogFragment.this.dismiss();
                }
            }
        };
        b.tvTitle.setOnClickListener(clickListener);
        b.btnConfirm.setOnClickListener(clickListener);
        b.btnCancel.setOnClickListener(clickListener);
        b.btnPrev.setOnClickListener(view -> onPrevClick(b, view));
        b.btnNext.setOnClickListener(view -> onNextClick(b, view));
    }

    /**
     * Moves one page back without animation; updatePrevButton hides this button on page 0.
     */
    private static final void onPrevClick(BenefitInfo binding, View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        ViewPager2 pager = binding.vpCalendar;
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
    }

    /**
     * Moves one page forward; updateNextButton hides this button on the last page.
     */
    private static final void onNextClick(BenefitInfo binding, View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_with");
        ViewPager2 pager = binding.vpCalendar;
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    }

    /**
     * ViewPager2 holds its pages in an inner RecyclerView as child 0; the touch listener goes
     * there to see the raw gestures. It returns null and adds nothing if that child is not a
     * RecyclerView.
     */
    private final Unit attachSwipeListener() {
        ViewPager2 pager = requireBinding().vpCalendar;
        Intrinsics.checkNotNullExpressionValue(pager, "vpCalendar");
        View view = ViewGroupKt.get(pager, 0);
        boolean isRecycler = view instanceof RecyclerView;
        Unit result = null;
        RecyclerView recycler;
        if (isRecycler) {
            recycler = (RecyclerView) view;
        } else {
            recycler = null;
        }
        if (recycler != null) {
            recycler.addOnItemTouchListener(getSwipeTouchListener());
            result = Unit.INSTANCE;
        }
        return result;
    }

    private final Object selectInitialDate() {
        BenefitInfo b = requireBinding();
        ViewPager2 pager = b.vpCalendar;
        // Reading the adapter builds it from pageCount and calendars, so buildCalendars must
        // already have run.
        pager.setAdapter(getPagerAdapter());
        // 0 is horizontal orientation; the offscreen limit equal to the page count keeps every
        // month page alive, so neighbour pages can be found by tag.
        pager.setOrientation(0);
        pager.setOffscreenPageLimit(pageCount);
        List list = null;
        Object result;
        Throwable failure = null;
        try {
            Iterable iterable = calendars;
            if (iterable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("calendars");
                iterable = null;
            }
            Iterator iterator = iterable.iterator();
            Object matched;
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                matched = candidate = iterator.next();
            } while (!Intrinsics.areEqual(((Pair) candidate).getFirst(), year + "\ub144 " + (month + 1) + "\uc6d4"));
            result = (Pair) matched;
        } catch (Throwable e) {
            result = e;
            failure = e;
        }
        if (failure == null) {
            Pair entry = (Pair) result;
            List list1 = calendars;
            if (list1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("calendars");
            } else {
                list = list1;
            }
            int indexOf = list.indexOf(entry);
            b.vpCalendar.setCurrentItem(indexOf, false);
            // Registered after the initial jump, so that jump does not trigger onPageSelected and
            // overwrite the preset date with a page's values.
            b.vpCalendar.registerOnPageChangeCallback(pageChangeCallback);
            updateTitle();
        }
        // The stored month lies outside the pages (for example when the device clock disagrees),
        // so a toast is shown and the dialog closes.
        if (failure != null) {
            ToastHelper.showCentered(requireActivity().getApplicationContext(), "휴대폰 설정에서 날짜를 확인해주세요.");
            dismiss();
        }
        // Returns either the matched pair or the caught throwable; onViewCreated ignores it.
        return result;
    }

    // Pages run from the same month a year ago through the current month.
    private final void buildCalendars() {
        // Midnight of today minus one year; adding -1 to YEAR keeps the month, moving 29 February
        // to the 28th.
        Calendar previous = Calendar.getInstance();
        previous.set(Calendar.HOUR_OF_DAY, 0);
        previous.set(Calendar.MINUTE, 0);
        previous.set(Calendar.SECOND, 0);
        previous.set(Calendar.MILLISECOND, 0);
        previous.add(Calendar.YEAR, -1);
        // Day 1 keeps later month changes from rolling over into the next month.
        previous.set(Calendar.DAY_OF_MONTH, 1);
        Calendar current = Calendar.getInstance();
        // Same reason as the start date: day 1 before the month is changed below.
        current.set(Calendar.DAY_OF_MONTH, 1);
        ArrayList list = new ArrayList<>();
        int startMonth = previous.get(Calendar.MONTH);
        // First run: from the month a year ago through December of that year.
        Iterator iterator = new IntRange(startMonth, 11).iterator();
        int count = 0;
        while (iterator.hasNext()) {
            int monthIndex = ((IntIterator) iterator).nextInt();
            previous.set(Calendar.MONTH, monthIndex);
            // Each page gets the month's last day as its day argument, and only the page matching
            // the stored year and month is marked as having a date.
            list.add(TuplesKt.to(previous.get(Calendar.YEAR) + "\ub144 " + (monthIndex + 1) + "\uc6d4",
                    createMonthFragment(previous.get(Calendar.YEAR), monthIndex, previous.getActualMaximum(Calendar.DAY_OF_MONTH), previous.get(Calendar.YEAR) == year && monthIndex == month)));
            count++;
        }
        int currentMonth = current.get(Calendar.MONTH);
        // Second run: January through the current month of this year.
        Iterator iterator1 = new IntRange(0, currentMonth).iterator();
        while (iterator1.hasNext()) {
            int monthIndex = ((IntIterator) iterator1).nextInt();
            current.set(Calendar.MONTH, monthIndex);
            list.add(TuplesKt.to(current.get(Calendar.YEAR) + "\ub144 " + (monthIndex + 1) + "\uc6d4",
                    createMonthFragment(current.get(Calendar.YEAR), monthIndex, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.YEAR) == year && monthIndex == month)));
            count++;
        }
        // In May (index 4): May–December last year gives 8 pages and January–May this year gives
        // 5, so 13.
        pageCount = count;
        calendars = list;
    }

    /**
     * The last page is the current month, so there is nothing later to move to.
     */
    private final void updateNextButton() {
        BenefitInfo b = requireBinding();
        int currentItem = b.vpCalendar.getCurrentItem();
        List list = calendars;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendars");
            list = null;
        }
        if (currentItem == list.size() - 1) {
            // INVISIBLE keeps the button's layout space.
            b.btnNext.setVisibility(View.INVISIBLE);
            return;
        }
        b.btnNext.setVisibility(View.VISIBLE);
    }

    private final void updatePrevButton() {
        BenefitInfo b = requireBinding();
        if (b.vpCalendar.getCurrentItem() == 0) {
            b.btnPrev.setVisibility(View.INVISIBLE);
            return;
        }
        b.btnPrev.setVisibility(View.VISIBLE);
    }

    /**
     * Title text is the first element of the current pair, followed by the arrow visibility
     * updates.
     */
    private final void updateTitle() {
        BenefitInfo b = requireBinding();
        TextView title = b.tvTitle;
        List list = calendars;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendars");
            list = null;
        }
        title.setText((CharSequence) ((Pair) list.get(b.vpCalendar.getCurrentItem())).getFirst());
        updatePrevButton();
        updateNextButton();
    }

    /**
     * Prepares and redraws the page at current + offset when it exists, then refreshes the title
     * and arrows for the current page.
     */
    private final void refreshPage(int offset) {
        CalendarFragment fragment = getFragmentAt(offset);
        if (fragment != null) {
            fragment.ensureInitialized();
        }
        if (fragment != null) {
            fragment.refresh();
        }
        updateTitle();
    }

    /**
     * Static bridge used by the anonymous click listener.
     */
    public static final void onConfirmClick(CalendarDialogFragment dialog) {
        dialog.confirmSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container; the dialog places the returned root itself.
        binding = BenefitInfo.inflate(inflater, group, false);
        ConstraintLayout layout = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectedDate = null;
        // Unregistered while the binding still exists, since requireBinding throws once it is
        // null.
        requireBinding().vpCalendar.unregisterOnPageChangeCallback(pageChangeCallback);
        binding = null;
    }

    /**
     * Takes the fragment from calendars at the current position to copy its year, month and day,
     * then refreshes the fragment found by tag at that same position.
     */
    public final void syncFromFragment() {
        BenefitInfo b = requireBinding();
        List list = calendars;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendars");
            list = null;
        }
        CalendarFragment fragment = (CalendarFragment) ((Pair) list.get(b.vpCalendar.getCurrentItem())).getSecond();
        year = fragment.getYear();
        month = fragment.getMonth();
        day = fragment.getDay();
        fragment.ensureInitialized();
        CalendarFragment current = getFragmentAt(0);
        if (current != null) {
            current.refresh();
        }
        updateTitle();
    }

    /**
     * Null before a date is set and again after onDestroyView clears it.
     */
    public final Calendar getSelectedDateOrNull() {
        Calendar calendar = selectedDate;
        return calendar == null ? null : calendar;
    }

    public final Calendar getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Listeners are bound before selectInitialDate, which can dismiss the dialog, and the
        // swipe listener is attached once the adapter is set.
        setWindowBackground();
        bindClickListeners();
        selectInitialDate();
        attachSwipeListener();
    }

    /**
     * Value that confirmSelection reports.
     */
    public final void setSelectedDate(Calendar calendar) {
        selectedDate = calendar;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Torn down with its screen after its state was saved (rotation, or the system ending the
        // screen to restore it later) rather than closed: the opener's view is gone already, and
        // the recreated picker closes itself.
        if (isStateSaved()) return;
        // Reached on every real close, including cancel and taps outside the dialog.
        onCalendarListener.onDismiss();
    }

    @Override
    protected int getDialogHeight() {
        Dialog dialog = getDialog();
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            windowManager = window.getWindowManager();
        } else {
            windowManager = null;
        }
        // 55% of the screen height; a null window manager is passed on when the dialog has no
        // window.
        return (int) (StringUtils.getScreenHeight(windowManager) * 0.55F);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: setupSelectedDate and buildCalendars read the year, month and day loaded
        // here, and the calendars list must exist before the view asks for the adapter.
        readArguments();
        setupSelectedDate();
        buildCalendars();
        // Recreated after rotation or process restore: the opener's callback is gone, so close.
        if (bundle != null && onCalendarListener == null) dismiss();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Keys match readArguments; null ids are left out, so the dialog keeps its null fields.
         * month is zero-based, as setupSelectedDate uses it.
         */
        public final Bundle createArgs(int year, int month, int day, String psIdx, String telecomIdx, boolean hasDate) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_CALENDAR_YEAR", year);
            bundle.putInt("KEY_CALENDAR_MONTH", month);
            bundle.putInt("KEY_CALENDAR_DAY", day);
            bundle.putBoolean("HAS_CALENDAR_DATE", hasDate);
            if (psIdx != null) {
                bundle.putString("KEY_PS_IDX", psIdx);
            }
            if (telecomIdx != null) {
                bundle.putString("KEY_TELECOM_IDX", telecomIdx);
            }
            return bundle;
        }

        private Companion() {}
    }
}

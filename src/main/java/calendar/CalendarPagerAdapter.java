/*
 * Supplies ViewPager2 pages from a list of pairs, returning each pair's second element as the
 * fragment. The page count is passed separately, so calendars must hold at least pageCount
 * entries.
 */
package calendar;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarPagerAdapter extends FragmentStateAdapter {
   private final int pageCount;
   private final List calendars;

   @Override
   public Fragment createFragment(int position) {
      // The stored fragment instance itself is returned, not a new one.
      return (Fragment)((Pair)this.calendars.get(position)).getSecond();
   }

   @Override
   public int getItemCount() {
      return this.pageCount;
   }

   public CalendarPagerAdapter(Fragment parent, int pageCount, List calendars) {
      super(parent);
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(calendars, "calendars");
      this.pageCount = pageCount;
      this.calendars = calendars;
   }
}

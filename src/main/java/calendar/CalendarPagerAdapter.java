package calendar;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import b7.r_2;

import java.util.List;

import o6.o_2;

public final class CalendarPagerAdapter extends FragmentStateAdapter {
   private final int pageCount;
   private final List calendars;

   /**
    * Each page's fragment comes from the calendars entry at the same position.
    */
   @Override
   public Fragment J(int position) {
      return (Fragment)((o_2)this.calendars.get(position)).d();
   }

   /**
    * pageCount is reported as given, so calendars must hold at least pageCount entries.
    */
   @Override
   public int h() {
      return this.pageCount;
   }

   public CalendarPagerAdapter(Fragment parent, int pageCount, List calendars) {
      super(parent);
      r_2.f(parent, "parent");
      r_2.f(calendars, "calendars");
      this.pageCount = pageCount;
      this.calendars = calendars;
   }
}

/*
 * Holds a list of numeric start and end ranges, plus an include window and an exclude window. Each
 * window is stored as a start, an end and a day, with -1 meaning unset. isBlocked combines the two
 * windows through StringUtils.isInTimeRange.
 */
package app.plan2;

import app.util.StringUtils;

public class TimeRangeFilter {
   int dayOfWeek;
   int endTime;
   int excludeDay;
   int excludeEnd;
   int excludeStart;
   TimeRange[] ranges;
   int startTime;

   /**
    * Every window field starts at -1. Only the ranges come from the caller, and a call with no
    * arguments gives an empty array, not null.
    */
   public TimeRangeFilter(TimeRange... ranges) {
      this.startTime = -1;
      this.endTime = -1;
      this.dayOfWeek = -1;
      this.excludeStart = -1;
      this.excludeEnd = -1;
      this.excludeDay = -1;
      this.ranges = ranges;
   }

   public long getEnd(int index) {
      // The fallback applies only to null ranges, in which case index is ignored and the end is
      // Integer.MAX_VALUE as a long. An empty array still throws for any index.
      if(this.ranges == null) {
         return 2147483647L;
      }

      return this.ranges[index].end;
   }

   public int getStart(int index) {
      // With null ranges the start is 0, so together with getEnd the caller sees one open range.
      if(this.ranges == null) {
         return 0;
      }

      return this.ranges[index].start;
   }

   public int getCount() {
      int count = 0;
      if(this.ranges != null) {
         count = this.ranges.length;
      }

      return count;
   }

   public boolean hasRanges() {
      return this.ranges != null && this.ranges.length > 0;
   }

   /**
    * The result is true when the include window is unset or reported in range, and the exclude
    * window is unset or reported out of range. With both windows unset, as the constructor leaves
    * them, the result is true.
    */
   public boolean isBlocked() {
      boolean inRange;
      if(this.startTime != -1 && !StringUtils.isInTimeRange(this.startTime, this.endTime, this.dayOfWeek)) {
         inRange = false;
      } else {
         inRange = true;
      }

      boolean excluded;
      if(this.excludeStart != -1 && StringUtils.isInTimeRange(this.excludeStart, this.excludeEnd, this.excludeDay)) {
         excluded = true;
      } else {
         excluded = false;
      }

      return inRange && !excluded;
   }

   public static class TimeRange {
      int end;
      int start;

      public TimeRange(int start, int end) {
         this.start = start;
         this.end = end;
      }
   }
}

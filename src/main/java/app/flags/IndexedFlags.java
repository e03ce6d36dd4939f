/*
 * Stores ten int values by index, with a bitmask recording which indexes are set. Slot getters
 * return the stored value only when its bit is set. Otherwise they return a fixed fallback: -1,
 * Integer.MAX_VALUE, 0xFFFF or the caller's default.
 */
package app.flags;

/**
 * 인덱스(0~9)별 int 값과 설정 여부를 나타내는 비트마스크
 */
public final class IndexedFlags {
    private int mask = 0;
    private final int[] values = new int[10];

    public int valueAt(int idx) {
        return values[idx];
    }

    public int getSlot1() {
        return ((mask & (1 << 1)) != 0) ? values[1] : -1;
    }

    public int getSlot4() {
        return ((mask & (1 << 4)) != 0) ? values[4] : Integer.MAX_VALUE;
    }

    public int getSlot5OrDefault(int defaultVal) {
        return ((mask & (1 << 5)) != 0) ? values[5] : defaultVal;
    }

    public int getSlot7() {
        return ((mask & (1 << 7)) != 0) ? values[7] : 0xFFFF;
    }

    public boolean hasSlot(int idx) {
        return (mask & (1 << idx)) != 0;
    }

    public void copyFrom(IndexedFlags other) {
        for (int i = 0; i < 10; i++) {
            if (other.hasSlot(i))
                setValue(i, other.valueAt(i));
        }
    }

    public IndexedFlags setValue(int idx, int value) {
        // Out-of-range indexes are ignored rather than throwing. valueAt has no such guard and
        // returns 0 for an unset slot.
        if (idx < 0 || idx >= values.length) return this;
        mask |= (1 << idx);
        values[idx] = value;
        return this;
    }

    public int count() {
        return Integer.bitCount(mask);
    }

    public static final Companion COMPANION = new Companion();
    public static final class Companion {
    }
}

/*
 * Tracks per-slot selected, paid, confirmed and cancelled flags in parallel arrays of one fixed
 * size, alongside per-slot item and option arrays whose entries start null. The aggregate checks
 * reduce each flag array through allEqual, and each setter skips the write when its array is
 * empty.
 */
package app.plan2;

public class SlotFlags {
	boolean[] selected, paid, confirmed, cancelled;
	Plan[] items;
	AmountInfo[] options;
	int size;

	public SlotFlags() {
		this(1);
	}

	/**
	 * Returns value when every entry equals it and !value at the first mismatch, so an empty array
	 * returns value and hasCancelled reports true as soon as any slot is cancelled.
	 */
	public boolean allEqual(boolean[] array, boolean value) {
		for (int i=0 ; i<array.length ; i++) {
			if (array[i] != value) {
				return !value;
			}
		}
		return value;
	}


	public int getSize() {return size;}


	public boolean isAllPaid() {
		return allEqual(paid, true);
	}

	public boolean isSelectionComplete(boolean requireConfirmed) {
		return allEqual(selected, true) && (!requireConfirmed || isAllConfirmed());
	}

	public boolean isAllConfirmed() {
		return allEqual(confirmed, true);
	}

	public boolean hasCancelled() {
		return !allEqual(cancelled, false);
	}

	/**
	 * With size 0 every slot counts as paid.
	 */
	public boolean isPaid(int index) {
		if (paid.length == 0) {
			return true;
		} else {
			return paid[index];
		}
	}

	public void setPaid(int index, boolean value) {
		if (paid.length > 0) {
			paid[index] = value;
		}
	}

	public void setSelected(int index, boolean value) {
		if (selected.length > 0) {
			selected[index] = value;
		}
	}

	/**
	 * Marks the slot selected and paid, then confirmItem confirms it and clears its cancelled
	 * flag; an index outside a non-empty array throws ArrayIndexOutOfBoundsException.
	 */
	public void selectItem(int index) {
		if (selected.length > 0) {
			selected[index] = true;
		}
		if (paid.length > 0) {
			paid[index] = true;
		}

		confirmItem(index);
	}

	public void setCancelled(int index, boolean value) {
		if (cancelled.length > 0) {
			cancelled[index] = value;
		}
	}

	public void setConfirmed(int index, boolean value) {
		if (confirmed.length > 0) {
			confirmed[index] = value;
		}
	}

	public void confirmItem(int index) {
		if (confirmed.length > 0) {
			confirmed[index] = true;
		}
		if (cancelled.length > 0) {
			cancelled[index] = false;
		}
	}

	public SlotFlags(int size) {
		this.size = size;
		selected = new boolean[size];
		paid = new boolean[size];
		confirmed = new boolean[size];
		cancelled = new boolean[size];
		items = new Plan[size];

		options = new AmountInfo[size];

	}

}

/*
 * Maps a free-text category to a discount by keyword search, with the first match winning;
 * category must be set first, because a null category throws NullPointerException.
 */
package app.plan2;

public class DiscountInfo {
	public String getLabel() {
		return label;
	}

	public DiscountUnit getDiscountType() {
		if(category.contains("장애") || category.contains("유공자") || category.contains("연금")) {
			return DiscountUnit.PERCENT;
		}
		return DiscountUnit.PRICE;
	}

	public int getDiscountAmount() {
		// The checks run in order, so a category containing both "장애" and "연금" yields 35, not 50.
		// PERCENT categories return 35 or 50, and PRICE ones return 11000, 26000 or 0.
		if(category.contains("장애") || category.contains("유공자")) {
			return 35;
		}

		if(category.contains("차상위") || category.contains("주거/교육")) {
			return 11000;
		}

		if(category.contains("생계/의료")) {
			return 26000;
		}

		if(category.contains("연금")) {
			return 50;
		}
		return 0;
	}

	public String getDetail() {
		return detail;
	}

	public String getCategory() {
		return category;
	}

	public void setLabel(String str) {
		label = str;
	}

	public void setDetail(String str) {
		detail = str;
	}

	public void setCategory(String str) {
		category = str;
	}

	String category;
	String label;
	String detail;
}

/*
 * Holds one card's number, owner, issuer, expiry and product state as settable strings, and can
 * format the number in groups of four.
 */
package app.plan2;

public class CardInfo {

	String cardNumber;

	String ownerName; 		/** 소유자 **/
	String issuerName;		/** 발행사 **/
	String expiryDate; 		/** 유효기간 **/

	ProductState state = ProductState.STATE_NORMAL; /** 제품상태 **/


	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * With insertHyphen, a hyphen goes before every character whose index is a nonzero multiple of
	 * four, so 1234567812345678 becomes 1234-5678-1234-5678 and a 15-digit number ends in a group
	 * of three; cardNumber must be set first or the loop throws NullPointerException.
	 */
	public String getFormattedCardNumber(boolean insertHyphen) {
		if (insertHyphen) {
			StringBuilder formatted = new StringBuilder();
			for (int i=0 ; i<cardNumber.length() ; i++) {
				if (i > 0) {
					if ((i % 4) == 0) {
						formatted.append("-");
					}
				}
				formatted.append(cardNumber.charAt(i));
			}
			return formatted.toString();
		} else {
			return cardNumber;
		}
	}

	public String getIssuerName() {
		return issuerName;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public ProductState getState() {
		return state;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void setIssuerName(String issuerName) {
		this.issuerName = issuerName;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setState(ProductState productState) {
		this.state = productState;
	}


}

/*
 * Enumerates four product states, each with a Korean display label read through getLabel.
 */
package app.plan2;

/**
 * 제품의 상태
 */
public enum ProductState {

	STATE_NORMAL("사용가능"),
	STATE_SHARE("선물완료"), 
	STATE_USED("사용완료"),
	STATE_OVER("기간만료");

	String label;

	ProductState(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	
	
	
}

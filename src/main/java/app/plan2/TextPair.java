/*
 * Pair of two strings, first and second, set at construction and exposed only through getters.
 */
package app.plan2;

public class TextPair {
	private String first;
	private String second;
	
	public TextPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
	
	public String getSecond() {
		return second;
	}
	
	public String getFirst() {
		return first;
	}
}

/*
 * A plain holder for a key, a string value and an enabled flag, each with a getter and setter.
 */
package app.plan2;

public class Setting {
	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled2) {
		enabled = enabled2;
	}

	public void setValue(String str) {
		value = str;
	}

	public void setKey(String str) {
		key = str;
	}

	String key;
	String value;
	boolean enabled;
}

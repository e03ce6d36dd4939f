/*
 * Holds a label and its value as two public, mutable strings.
 */
package app.storage;

class LabelValue {
    public String label;
    public String value;

    public LabelValue(final String label, final String value) {
        this.label = label;
        this.value = value;
    }


}

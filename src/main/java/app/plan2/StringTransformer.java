/*
 * Single-method interface that maps a source string to a new string, so a lambda can implement it.
 */
package app.plan2;

public interface StringTransformer {
    public String transform(String source);
}

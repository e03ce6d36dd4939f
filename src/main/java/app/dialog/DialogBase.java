/*
 * Empty abstract type in the dialog package that declares no members.
 */
package app.dialog;

public abstract class DialogBase {
}

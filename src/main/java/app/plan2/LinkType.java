/*
 * Enumerates link kinds: none, form, URL, image, and image with form.
 */
package app.plan2;

public enum LinkType {NONE, FORM, URL, IMAGE, IMAGE_FORM}

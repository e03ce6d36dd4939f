/*
 * Enumerates the service types NONE, NORMAL and SOHO, with no further data.
 */
package app.plan2;

public enum ServiceType {NONE, NORMAL, SOHO}

/*
 * Defines two constants, TIME and NUM, with no fields or methods.
 */
package app.redirect;

public enum StatType {
    TIME, NUM
}

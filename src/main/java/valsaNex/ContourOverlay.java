/*
 * Declares an empty public class with no fields or methods.
 */
package valsaNex;

public class ContourOverlay {
}

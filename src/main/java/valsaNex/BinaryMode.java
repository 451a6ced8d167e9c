/*
 * Lists whether objects are white on black or black on white.
 */
package valsaNex;

public enum BinaryMode {
    WHITE_OBJECT_ON_BLACK_BACKGROUND, BLACK_OBJECT_ON_WHITE_BACKGROUND
}

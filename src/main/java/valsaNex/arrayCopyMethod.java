/*
 * Enumerates two array copy options: sharing the same reference, or copying element values.
 */
package valsaNex;

public enum arrayCopyMethod {
    
    COPY_BY_REFRENCE,
    COPY_THE_VALUES;
}

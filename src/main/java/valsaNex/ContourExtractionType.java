/*
 * Chooses whether no contour or only the outer contour is extracted.
 */
package valsaNex;

public enum ContourExtractionType {
    EXTRACT_NO_CONTOUR, EXTRACT_JUST_OUTER_CONTOUR
}

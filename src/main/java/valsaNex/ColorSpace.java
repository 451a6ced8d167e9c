/*
 * Names RGB and the cylinder and cone forms of HSV and HSL.
 */
package valsaNex;

public enum ColorSpace {
    RGB,
    HSV_cylinder,
    HSV_cone,
    HSL_cylinder,
    HSL_cone
}

package Telratec;

/**
 * Chooses color or binary display, and whether only the eggs inside sets are shown.
 */
public enum What2Display {

	/** in case the you just want to display color image **/
	JUSTColorImage,

	/** in case the you just want to display binary in black and white **/
	JUSTBinaryImage,

	/**
	 * in case the you just want to display colored image about the eggs that
	 * are inside sets
	 **/
	ColorImage_InsideCount,

	/**
	 * in case the you just want to display binary image as black and white
	 * about the eggs that are inside sets
	 **/
	BinaryImage_InsideCount;

}

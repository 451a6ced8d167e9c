package valsaNex;

public class AImageManipulation {

	/**
	 * Luma of an RGB pixel (0.299 R + 0.587 G + 0.114 B), rounded, so 8-bit input stays within
	 * 0..255.
	 */
	public static int RGB2gray(int r, int g, int b) {
		return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
	}
}

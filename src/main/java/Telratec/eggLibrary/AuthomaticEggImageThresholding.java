/*
 * Provides two ways to binarize an image. YenThreshold clips the gray histogram at a chosen level
 * and lets Thresholding.Yen pick a global threshold. Sauvola thresholds a single-channel image
 * pixel by pixel, using the mean and variance of a window around each pixel.
 */
package Telratec.eggLibrary;

import valsaNex.ABinaryImage;
import valsaNex.AColorImage;
import valsaNex.BinaryMode;
import valsaNex.Thresholding;

public class AuthomaticEggImageThresholding {

	public int YenThreshold(AColorImage colorImage, int maxValue) {
		int[] histogram = colorImage.grayHistogram();
		// Adds the counts of all levels from maxValue upward into bin maxValue-1 and zeroes them.
		// For example, with maxValue 200, bins 200 to 255 are added into bin 199, and the
		// histogram total stays the same.
		for (int i = maxValue; i < histogram.length; i++) {
			histogram[maxValue - 1] += histogram[i];
			histogram[i] = 0;
		}
		return Thresholding.Yen(histogram);
	}

	public ABinaryImage Sauvola(AColorImage grayImage, int radius, double par1,
			double par2, BinaryMode binaryMode) {

		if (grayImage.getNumberOfComponents() != 1) {
			System.out.println("Function thresholding needs gray image.");
			return null;
		}

		ABinaryImage binaryResult = new ABinaryImage(grayImage.getHeight(),
				grayImage.getWidth(), binaryMode);

		// Zero arguments select the defaults k=0.5 and R=128.
		double k_value = 0.5;
		double r_value = 128.0;
		if (par1 != 0)
			k_value = par1;
		if (par2 != 0)
			r_value = par2;
		boolean boolean_of_background;
		if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND) {
			boolean_of_background = true;
		} else {
			boolean_of_background = false;
		}

		// Pixels within radius of the border are never visited and keep the value ABinaryImage
		// starts with.
		for (int row = radius; row < grayImage.getHeight() - radius; ++row) {

			for (int col = radius; col < grayImage.getWidth() - radius; ++col) {

				double mean = grayImage.window_filter(0, row, col, radius,
						"mean");
				double var = grayImage
						.window_filter(0, row, col, radius, "var");
				boolean pixel;
				// The threshold is mean*(1+k*(sd/R-1)), where sd is the square root of the
				// variance. With mean 100, sd 64, k 0.5 and R 128, this gives
				// 100*(1+0.5*(0.5-1))=75. A sample above 75, masked to 0..255, gets the background
				// value.
				pixel = ((grayImage.get(0, row, col) & 0xFF) > (int) (mean * (1 + k_value
						* ((Math.sqrt(var) / r_value) - 1)))) ? boolean_of_background
						: !boolean_of_background;
				binaryResult.setPixel(row, col, pixel);
			}
		}
		return binaryResult;
	}
}

package Telratec.eggLibrary;

import valsaNex.AColorImage;
import valsaNex.AColorSpaceImage;
import valsaNex.PixelCoordinate;

public class ShitDetector {

	/**
	 * Each make* call changes the total only if validity actually flips.
	 */
	public void set_LARVE_invalidObjects_byEccentricity(EggList eggList) {
		for (int i = 0; i < eggList.size(); i++) {
			// a larve is valid when its eccentricity is small enough
			boolean is_valid_LARVE = eggList.getComponents(i)
			.lessThanEccentricity_LARVE();
			if (is_valid_LARVE)
				eggList.makeValid_SpecificEgg(i);
			else
				eggList.makeInvalid_SpecificEgg(i);
		}
	}

	public void clearAutoExcrementDetection(EggList eggList) {
		for (int i = 0; i < eggList.size(); i++) {
			// make all eggs valid
			eggList.makeValid_SpecificEgg(i);
		}
	}

	public void detecShits_simpleIdeaByChromaThresold(AColorImage colorImage, EggList eggList, double chromaThreshold, double distanceRadious) {
		// Revalidates everything first, so only the current chroma threshold decides which
		// components are invalid.
		clearAutoExcrementDetection(eggList);

		AColorSpaceImage colorSpaceImage = new AColorSpaceImage();

		// calculate HSV chroma of the whole image
		double[][] HSV_Chroma = colorSpaceImage.RGB2HSV_Chroma(colorImage.getMatrix(),colorImage.getMaxIntensity(), 0, colorImage.getHeight(),0 ,colorImage.getWidth());
		// if HSV_Chroma[r][c] is greater than threshold -> invalidate the nearest egg
		int height = HSV_Chroma.length;
		int width = HSV_Chroma[0].length;
		for (int r = 0; r < height; r++) {
			for (int c = 0; c < width; c++) {
				// Each pixel above the threshold invalidates only its single nearest component,
				// and only within distanceRadious. Every such pixel searches all components.
				if (HSV_Chroma[r][c] > chromaThreshold) {
					PixelCoordinate coordinate = new PixelCoordinate(r, c);
					int minEggIndex = eggList.findNearestEggIndex(coordinate, distanceRadious);
					if (minEggIndex >= 0)
						eggList.makeInvalid_SpecificEgg(minEggIndex);
				}
			}
		}

	}

}

package Telratec.eggLibrary;

import valsaNex.ConnectedComponent;
import valsaNex.EuclideanDistance;
import valsaNex.PixelCoordinate;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Connected component with a validity flag, an optional manual egg count and a UI selection flag.
 */
public class EggComponent extends ConnectedComponent {

	private static double PARAMETER_MAX_LARVE_ECCENTRICIY = 0.85;

	private int manuallyNumberOfEggInside = 0;
	private boolean isValidEgg;
	public boolean isSelected_for_UI = false;

	/**
	 * some old sets (with large sizes) has many eggs but they area actaully
	 * several single eggs next to each others
	 * **/
	private static double PARAMETER_SetsOfEggCorrectionRatio = 0.7;

	public EggComponent(ArrayList<PixelCoordinate> pixelCordinateslist) {
		super(pixelCordinateslist);
		this.isValidEgg = true;
	}

	/**
	 * Invalidating clears the manual count, so revalidating later falls back to the computed
	 * count.
	 */
	public void setValidity(boolean validity) {
		this.isValidEgg = validity;
		if (!validity)
			this.manuallyNumberOfEggInside = 0;
	}

	public boolean getValidity() {
		return this.isValidEgg;
	}

	/**
	 * Invalid components count as size 0.
	 */
	public int getValidSize() {
		if (this.isValidEgg)
			return super.getSize();
		else
			return 0;
	}

	public PixelCoordinate[] getPixels() {
		return super.pixelCoordinates;
	}

	@Override
	public EggComponent newInstance(
			ArrayList<PixelCoordinate> pixelCordinateslist) {
		return new EggComponent(pixelCordinateslist);
	}

	public double minimumdistance(PixelCoordinate coordinate) {
		return EuclideanDistance.minimumDistance(coordinate,
				super.pixelCoordinates);
	}

	private int countEggsInside_IS_LARVE_IMAGE() {
		if (this.manuallyNumberOfEggInside > 0) {
			// if user explicitly override iforamtion
			return this.manuallyNumberOfEggInside;
		} else if (this.isValidEgg) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Eccentricity must lie in (0, 0.85]; zero is rejected.
	 */
	public boolean lessThanEccentricity_LARVE() {
		double eccent = super.eccentricity();
		if (eccent <= EggComponent.PARAMETER_MAX_LARVE_ECCENTRICIY
				&& eccent > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A positive manual count wins. Otherwise the count is pixels/sizeOfOneEgg, scaled by 0.7
	 * above twice one egg. With egg size 100, 350 pixels give round(2.45)=2 and 150 pixels give
	 * round(1.5)=2. Invalid components or an egg size of 0 give 0.
	 */
	public int countEggsInside(double sizeOfOneEgg, boolean IS_LARVE_IMAGE) {

		if (IS_LARVE_IMAGE) {
			return countEggsInside_IS_LARVE_IMAGE();
		}

		// TODO been careful when you manually change egg number and then you
		// go back to auto detected eggs, its manuallyNumberOfEggInside must be
		// set to zero.
		if (this.manuallyNumberOfEggInside > 0) { // if user explicitly override
			return manuallyNumberOfEggInside;
		} else if (this.isValidEgg && sizeOfOneEgg != 0) { // if its not false
			// detected
			if (pixelCoordinates.length > (2 * sizeOfOneEgg)) {
				return (int) Math.round(PARAMETER_SetsOfEggCorrectionRatio
						* pixelCoordinates.length / sizeOfOneEgg);
			} else {
				return (int) Math.round(pixelCoordinates.length / sizeOfOneEgg);
			}
		} else {
			return 0; // if its false detected
		}
	}

	public void setManuallyNumberOfEggInside(int manuallyNumberOfEggInside) {
		this.manuallyNumberOfEggInside = manuallyNumberOfEggInside;
	}

	/**
	 * True only if every pixel lies in rect. A null rect gives false.
	 */
	public boolean inside(Rectangle rect) {
		if (rect == null || pixelCoordinates == null) {
			return false;
		} else {
			boolean isInside = true;
			for (PixelCoordinate cor : pixelCoordinates) {
				if (rect.contains(cor) == false) {
					isInside = false;
					break;
				}
			}
			return isInside;
		}
	}
}

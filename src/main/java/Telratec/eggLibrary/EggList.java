/*
 * Holds the egg components found in a binary image together with a running total of eggs across
 * them. In non-larva mode, the constructor estimates one egg's size as the mode of the sizes of
 * components whose eccentricity lies strictly between 0.95 and 0.99. It then erases smaller
 * components from both the image and the list, and sums the per-component counts.
 * makeValid_SpecificEgg and makeInvalid_SpecificEgg adjust the total incrementally.
 * calculateNumberOfEggInside() recomputes it from scratch. addManuallyEgg and
 * SetSizeOfOneEgg_Manually leave the total unchanged until that recompute. The indexes used
 * throughout are current positions in components.
 */
package Telratec.eggLibrary;

import valsaNex.ABinaryImage;
import valsaNex.AConnectedComponents;
import valsaNex.BinaryMode;
import valsaNex.ConnectivityMode;
import valsaNex.ContourExtractionType;
import valsaNex.CustomComparator_forConnectedComponent;
import valsaNex.PixelCoordinate;

import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import std.StdStats;

public class EggList extends AConnectedComponents<EggComponent> {

	private boolean IS_LARVE_IMAGE;
	private long numberOfTotalEggInside;
	private int sizeOfOneEgg;// one egg size

	public EggList(EggComponent sampleEgg, ABinaryImage binaryImage,
			BinaryMode binaryMode, ConnectivityMode connectivityMode,
			ContourExtractionType contourExtractionType, boolean IS_LARVE_IMAGE) {
		super(sampleEgg, binaryImage, binaryMode, connectivityMode,
				contourExtractionType);
		this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
		// The size must be estimated first, because noise removal compares each component against
		// sizeOfOneEgg / 2.
		if (IS_LARVE_IMAGE == false) {// its not larve mode
			// look at first idea of egg size
			this.calculateSizeOfOneEgg();
			// remove objects smaller than half of one egg size
			this.removeNoise_LessThanHalfSize(binaryImage, binaryMode);
		}
		// calculate number of eggs inside each component
		calculateNumberOfEggInside();

	}

	/**
	 * Adds a single-pixel component carrying a manual count. The total does not include it until
	 * calculateNumberOfEggInside() runs.
	 */
	public void addManuallyEgg(PixelCoordinate coordinate,
			int manuallyNumberOfEggInside) {
		ArrayList<PixelCoordinate> pixelCordinateslist = new ArrayList<PixelCoordinate>();
		pixelCordinateslist.add(coordinate);
		EggComponent newComp = new EggComponent(pixelCordinateslist);
		newComp.setManuallyNumberOfEggInside(manuallyNumberOfEggInside);
		super.components.add(newComp);
	}

	// erase components smaller than half of one egg size from binaryImage
	private void removeNoise_LessThanHalfSize(ABinaryImage binaryImage,
			BinaryMode binaryMode) {
		// Writes true unless the mode is WHITE_OBJECT_ON_BLACK_BACKGROUND. This matches the
		// background value Sauvola uses for BLACK_OBJECT_ON_WHITE_BACKGROUND, so erased pixels
		// become background.
		boolean foreground = true;
		if (binaryMode == BinaryMode.WHITE_OBJECT_ON_BLACK_BACKGROUND) {
			foreground = false;
		}
		// for each component if less than halfSize then remove it

		for (int i = 0; i < components.size(); i++) {
			EggComponent egg = components.get(i);
			// Uses integer division: with a size of 301, components under 150 pixels are removed.
			// If the size is 0, nothing is removed.
			if (egg.getSize() < this.sizeOfOneEgg / 2) {
				PixelCoordinate[] cordinatesList = egg.getPixels();

				for (PixelCoordinate cor : cordinatesList) {
					binaryImage.setPixel(cor.y, cor.x, foreground);
				}
				// remove that egg from components list
				components.remove(egg);
				// Steps back because the removal shifts later elements down by one, and otherwise
				// the next component would be skipped.
				i--;

			}
		}

	}

	@Override
	public EggComponent getComponents(int i) {
		return super.components.get(i);
	}

	/**
	 * Recounts every component, picking up manual counts and changes to the egg size.
	 */
	public void calculateNumberOfEggInside() {
		numberOfTotalEggInside = 0;
		for (int i = 0; i < components.size(); i++)
			numberOfTotalEggInside += components.get(i).countEggsInside(
					sizeOfOneEgg, IS_LARVE_IMAGE);

	}

	public int calculateNumberOfEggInside(int index) {
		return components.get(index).countEggsInside(sizeOfOneEgg,
				IS_LARVE_IMAGE);

	}

	public long getNumberOfTotalEggInside() {
		return numberOfTotalEggInside;
	}

	public int findNearestEggIndex(PixelCoordinate selectedCoordinate) {
		return findNearestEggIndex(selectedCoordinate, Double.MAX_VALUE);
	}

	/**
	 * Picks the component with the smallest minimum pixel distance, keeping the earliest on ties.
	 * It returns that index only if the distance is strictly below radious, and -1 otherwise or
	 * when the list is empty.
	 */
	public int findNearestEggIndex(PixelCoordinate selectedCoordinate,
			double radious) {
		int minEggIndex = -1;
		if (!components.isEmpty()) {
			double mindist = Double.MAX_VALUE;
			for (int i = 0; i < components.size(); i++) {
				double tempdist = components.get(i).minimumdistance(
						selectedCoordinate);
				if (tempdist < mindist) {
					mindist = tempdist;
					minEggIndex = i;
				}
			}
			if (mindist < radious) {
				return minEggIndex;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Validity is set before counting, because an invalid component without a manual count counts
	 * as 0.
	 */
	public void makeValid_SpecificEgg(int eggIndex) {
		if ((components.get(eggIndex).getValidity() == false)) {
			components.get(eggIndex).setValidity(true);
			int numberOfEggsInside = components.get(eggIndex)
					.countEggsInside(sizeOfOneEgg, IS_LARVE_IMAGE);
			numberOfTotalEggInside += numberOfEggsInside;
		}
	}

	/**
	 * The count is taken before invalidating, because setValidity(false) clears the manual count
	 * and the count would then be 0, leaving the total too high.
	 */
	public void makeInvalid_SpecificEgg(int eggIndex) {
		if (components.get(eggIndex).getValidity()) {
			int numberOfEggsInside = components.get(eggIndex)
					.countEggsInside(sizeOfOneEgg, IS_LARVE_IMAGE);
			components.get(eggIndex).setValidity(false);
			numberOfTotalEggInside -= numberOfEggsInside;
		}
	}

	/**
	 * A component qualifies only if every one of its pixels lies in rect.
	 */
	public void makeValid(Rectangle rect) {
		for (int i = 0; i < components.size(); i++) {
			if (components.get(i).getValidity() == false
					&& components.get(i).inside(rect))
				makeValid_SpecificEgg(i);
		}
	}

	public void makeInvalid(Rectangle rect) {
		for (int i = 0; i < components.size(); i++) {
			if (components.get(i).getValidity()
					&& components.get(i).inside(rect))
				makeInvalid_SpecificEgg(i);
		}
	}

	private int calculateMeanSize(ArrayList<EggComponent> comp) {
		int mean = 0;
		for (EggComponent egg : comp) {
			mean += egg.getSize();
		}
		return mean / comp.size();
	}

	private void DELETE_printArray(ArrayList<EggComponent> candidate,
			int estimated_size) {
		Collections.sort(candidate, new CustomComparator_forConnectedComponent());

		DecimalFormat threePlaces = new DecimalFormat("0.00");

		System.out.println("======================================");
		for (EggComponent egg : candidate) {
			System.out.println("size: " + egg.getSize() + ", ecc: "
					+ threePlaces.format(egg.eccentricity()) + ",cent_x: "
					+ threePlaces.format(egg.centroid_X()) + ",cent_y: "
					+ threePlaces.format(egg.centroid_Y()));
		}
		System.out.println("copunt: " + candidate.size());
		System.out.println("size: " + estimated_size);

	}

	/**
	 * Does not recount; call calculateNumberOfEggInside() for the total to reflect the new size.
	 */
	public void SetSizeOfOneEgg_Manually(int sizeOfOneEgg) {
		this.sizeOfOneEgg = sizeOfOneEgg;
	}

	public int sizeOfOneEgg() {// this is just getter
		return this.sizeOfOneEgg;
	}

	public void calculateSizeOfOneEgg() {
		// INFO condition for eggs
		// 1- it should have good eccentricity
		// 2- it should be valid
		ArrayList<EggComponent> candidate = new ArrayList<EggComponent>();
		for (EggComponent egg : components) {
			double ecc = egg.eccentricity();
			if (egg.getValidity() && ecc > 0.95 && ecc < 0.99)
				candidate.add(egg);
		}

		// estimate size of eggs with mode
		int[] candidateEggsSize = new int[candidate.size()];
		for (int i = 0; i < candidate.size(); i++) {
			candidateEggsSize[i] = candidate.get(i).getSize();
		}

		int firstIdea = StdStats.mode(candidateEggsSize);

		sizeOfOneEgg = firstIdea;
	}

}

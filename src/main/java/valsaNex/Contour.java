package valsaNex;

import java.util.ArrayList;

/**
 * A closed chain of border pixels in tracing order.
 */
public class Contour {

	private ArrayList<PixelCoordinate> pixelCoordinates;

	Contour(int label, ArrayList<PixelCoordinate> pixelCoordinates) {
		this.pixelCoordinates = pixelCoordinates;
	}

	void moveBy(int dx, int dy) {
		for (PixelCoordinate pt : pixelCoordinates) {
			pt.translate(dx, dy);
		}
	}

	/**
	 * Sum of the steps around the closed chain, back to the first point: 1 for a straight step and
	 * sqrt(2) for a diagonal one. A single point has length 0.
	 */
	public double getLengthOfContour() {
		double length = 0;
		int n = pixelCoordinates.size();
		for (int i = 0; i < n; i++) {
			length += pixelCoordinates.get(i).distance(pixelCoordinates.get((i + 1) % n));
		}
		return length;
	}
}

/*
 * Collects contour points in order, then wraps that same list with a label into a Contour.
 */
package valsaNex;

import java.util.ArrayList;

class ContourMaker {

    private ArrayList<PixelCoordinate> pixelCoordinates = new ArrayList<>();

    void addPoint(PixelCoordinate n) {
        pixelCoordinates.add(n);
    }

    Contour resolveContour(int lable){
        return new Contour(lable, pixelCoordinates);
    }

}

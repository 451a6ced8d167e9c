/*
 * Finds the smallest Euclidean distance from one pixel to a set of pixels, returning
 * Double.MAX_VALUE for a null or empty set.
 */
package valsaNex;

public class EuclideanDistance {

    public static double minimumDistance(PixelCoordinate coordinate, PixelCoordinate[] pixelCordinates){
        if(pixelCordinates == null || pixelCordinates.length == 0)
            return Double.MAX_VALUE;

        double miimumDistance = Double.MAX_VALUE;
        for (PixelCoordinate cor : pixelCordinates) {
            double dist = coordinate.distance(cor);
            // Point.distance gives the straight-line distance; ties simply keep the same minimum.
            if (miimumDistance >= dist) {
                miimumDistance = dist;
            }
        }
        return miimumDistance;
    }
    
}

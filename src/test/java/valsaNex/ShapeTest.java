/*
 * Checks shape measures of components built from hand-placed pixels. These are a normalized
 * central moment, and the orientation of a straight bar from both EggComponent and Moments on an
 * integer image. The last is the outer contour length traced with four-neighbour connectivity.
 */
package valsaNex;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import Telratec.eggLibrary.EggComponent;

/**
 * Moments, orientation and the outer contour of connected components.
 */
public class ShapeTest
{
    /**
     * Each pair is read as row, then column.
     */
    static EggComponent pixels(int[]... rowCols)
    {
        ArrayList<PixelCoordinate> list = new ArrayList<PixelCoordinate>();
        for (int[] rowCol : rowCols)
            list.add(new PixelCoordinate(rowCol[0], rowCol[1]));
        return new EggComponent(list);
    }

    @Test
    public void normalizedMomentOfOddOrderScalesByAHalfPower()
    {
        EggComponent component = pixels(new int[] {0, 0}, new int[] {0, 1}, new int[] {0, 2}, new int[] {1, 0});
        // Four pixels and order 2 + 1 = 3 give the exponent 3 / 2 + 1 = 2.5, so the central moment
        // is divided by 4^2.5 = 32.
        assertEquals(component.centralMoment(2, 1) / Math.pow(4, 2.5), component.normalizedMoment(2, 1), 1e-12);
    }

    @Test
    public void aVerticalBarLiesAtHalfPi()
    {
        EggComponent bar = pixels(new int[] {0, 0}, new int[] {1, 0}, new int[] {2, 0}, new int[] {3, 0}, new int[] {4, 0});
        assertEquals(Math.PI / 2, bar.orientation(), 1e-9);

        int[][] image = new int[5][3];
        for (int row = 0; row < 5; row++)
            image[row][1] = 1;
        // Moments.orientation reads a row-major int image, in which the nonzero column 1 forms the
        // same five-pixel vertical bar.
        assertEquals(Math.PI / 2, Moments.orientation(image), 1e-9);
    }

    @Test
    public void fourNeighbourContourStepsAlongTheAxes()
    {
        // a plus sign of five pixels
        ABinaryImage binaryImage = new ABinaryImage(5, 5, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND);
        for (int i = 1; i < 4; i++)
        {
            // false marks object pixels; the centre (2, 2) is set by both calls.
            binaryImage.setPixel(2, i, false);
            binaryImage.setPixel(i, 2, false);
        }
        AConnectedComponents<EggComponent> components = new AConnectedComponents<EggComponent>(new EggComponent(null),
                binaryImage, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND,
                ConnectivityMode.FOUR_NEIGHBOR_CONNECTIVITY, ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR);
        assertEquals(1, components.size());
        // out along each arm and back, one straight step at a time
        assertEquals(8, components.getComponents(0).getOuterContour().getLengthOfContour(), 1e-9);
    }
}

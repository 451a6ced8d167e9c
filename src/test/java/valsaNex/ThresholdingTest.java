/*
 * Checks that Yen's threshold on a two-level histogram falls between the levels and leaves the
 * dark level as object, and that a single-level histogram gives 0.
 */
package valsaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class ThresholdingTest
{
    @Test
    public void yenKeepsTheDarkLevelOnTheObjectSide()
    {
        int[] histogram = new int[256];
        histogram[90] = 500;
        histogram[235] = 700;
        int threshold = Thresholding.Yen(histogram);
        assertTrue(threshold > 90 && threshold <= 235);

        AColorImage image = new AColorImage(3, 1, 2, 8);
        image.setOnePixelComponents(0, 0, new short[] {90, 90, 90});
        image.setOnePixelComponents(0, 1, new short[] {235, 235, 235});
        // In the copied matrix, false marks object and true marks background.
        boolean[][] pixels = new ABinaryImage(image, threshold, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND).getACopyOfMatrix();
        assertFalse("dark pixel is object", pixels[0][0]);
        assertTrue("light pixel is background", pixels[0][1]);

        // a single gray level holds nothing to separate
        int[] uniform = new int[256];
        uniform[235] = 10;
        assertEquals(0, Thresholding.Yen(uniform));
    }
}

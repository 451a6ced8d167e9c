/*
 * Checks AColorSpaceImage's RGB to HSV conversion on one pixel and on arrays indexed by component,
 * row and column.
 */
package valsaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class AColorSpaceImageTest
{
    @Test
    public void hueOfAPixelWithRedHighestAndBlueAboveGreenIsPositive()
    {
        assertEquals(300, new AColorSpaceImage().RGB2HSV_Hue((short) 255, (short) 0, (short) 255, 256), 1e-9);
    }

    @Test
    public void theWholeImageConvertsUpToItsLastRowAndColumn()
    {
        short[][][] rgb = new short[3][2][2];
        rgb[0][1][1] = 255;
        AColorSpaceImage space = new AColorSpaceImage();
        // Only red is 255, at row 1, column 1; with 256 levels, chroma and value both come to
        // 255/256 there, so bounds 0 to 2 must reach index 1.
        assertEquals(255 / 256.0, space.RGB2HSV_Chroma(rgb, 256, 0, 2, 0, 2)[1][1], 1e-9);
        assertEquals(255 / 256.0, space.RGB2HSV(rgb, 256, 0, 2, 0, 2)[2][1][1], 1e-9);
    }
}

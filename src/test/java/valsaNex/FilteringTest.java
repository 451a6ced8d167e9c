package valsaNex;

import static org.junit.Assert.*;

import org.junit.Test;

public class FilteringTest
{
    static AColorImage rowsOf(int... values)
    {
        AColorImage image = new AColorImage(1, values.length, 3, 8);
        for (int r = 0; r < values.length; r++)
            for (int c = 0; c < 3; c++)
                image.setOnePixelComponents(r, c, new short[] {(short) values[r]});
        return image;
    }

    @Test
    public void filter2DNormalizesFractionalWeightsAndTakesNonSquareKernels()
    {
        AColorImage flat = rowsOf(100, 100, 100);
        double[][] quarters = {{0.25, 0.25, 0.25}, {0.25, 0.25, 0.25}, {0.25, 0.25, 0.25}};
        flat.filter2D(quarters, true);
        assertEquals(100, flat.get(0, 1, 1));

        // three rows by one column: each pixel takes the one below it
        AColorImage rows = rowsOf(0, 50, 100);
        rows.filter2D(new double[][] {{0}, {0}, {1}}, false);
        assertEquals(100, rows.get(0, 1, 1));
    }

    @Test
    public void convolve2dTakesNonSquareKernels()
    {
        double[][] matrix = {{0, 1}, {10, 11}, {20, 21}};
        // the kernel is applied flipped, so its first row weighs the row below
        double[][] result = AGrayImage.convolve2d(new double[][] {{1}, {0}, {0}}, matrix);
        assertEquals(21, result[1][1], 0);
    }

    @Test
    public void scalingInterpolatesAlongRowsAndColumns()
    {
        double[][] scaled = new AGrayImage(new double[][] {{0, 10}, {20, 30}}, 8).getScaledMyMatrix(4).getMatrix();
        // row 2 of 8 lies 0.125 of the way down from source row 0, column 0 on source column 0
        assertEquals(2.5, scaled[2][0], 1e-9);
        assertEquals(1.25, scaled[0][2], 1e-9);
    }
}

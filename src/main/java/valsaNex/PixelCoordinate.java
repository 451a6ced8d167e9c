package valsaNex;

import java.awt.Point;

/**
 * This class is essentially a Point, however, its dimension along the x axis
 * is attached to the column index of the image matrix and the y axis to the row
 * index of the matrix.
 */
public class PixelCoordinate extends Point {

    public PixelCoordinate() {
        super();
    }

    public PixelCoordinate(Point p) {
        super(p);
    }

    /**
     * Takes the row first but stores Point(x=col, y=row). Swapping the arguments transposes the
     * coordinate.
     */
    public PixelCoordinate(int row, int col) {
        super(col, row);
    }

    public int getRow() {
        return y;
    }

    public int getColumn() {
        return x;
    }

    /**
     * Row comes first, so row 3, column 5 with "," gives "3,5".
     */
    public String toString(String delimiter) {
        return y + delimiter + x;
    }
}

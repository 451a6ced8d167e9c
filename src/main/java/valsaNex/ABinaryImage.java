/*
 * Holds a binary image as a row-major boolean grid and records which boolean value counts as
 * background: true in black-object-on-white mode, false otherwise. Images are built blank, from an
 * existing boolean grid, or by thresholding the gray level of a color image.
 * getIntegerCopyOfMatrix then turns object pixels into 1s inside a zero border, ready for
 * connected-component labelling.
 */
package valsaNex;

public class  ABinaryImage {
	
	/**
	 * Indexed [row][col]; every row is taken to have the length of row 0, as getWidth and the
	 * copying code assume.
	 */
	boolean [][] matrix = null ;
	private BinaryMode binaryMode = BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND;
	
	/**
	 * Pixels equal to this value are background; any other value is object.
	 */
	private boolean boolean_of_background = true;
	/*****************************CONSTRUCTOR***********************************/
	/**
	 * Create an empty image
	 * */
	public ABinaryImage(int nRows, int nCols, BinaryMode binaryMode) {

		matrix = new boolean [nRows][nCols];
		this.binaryMode = binaryMode;
		if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND )
			boolean_of_background = true;
		else 
			boolean_of_background = false;
		for( int r = 0; r < nRows; r++ )
			for(int c = 0; c < nCols; c++ )
				matrix[r][c]  = boolean_of_background;
	}
/**
 * Create a binary image from a boolean matrix, either keeping its reference
 * or copying it, depending on methodOfCopyArray.
 * */
	public ABinaryImage(boolean [][] mx,arrayCopyMethod methodOfCopyArray , BinaryMode binaryMode) {
		if(methodOfCopyArray == arrayCopyMethod.COPY_BY_REFRENCE)
			matrix = mx;
		else {
			// Throws if mx has no rows; each row copies mx[0].length entries.
			matrix = new  boolean [mx.length][mx[0].length];
			for( int r = 0; r < mx.length; r++ )
				System.arraycopy(mx[r], 0, matrix[r], 0, mx[0].length);
				
		}
		this.binaryMode = binaryMode;
		if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND)
			boolean_of_background = true;
		else 
			boolean_of_background = false;
	}
	/**
	 * Create a binary image from an RGB image
	 * @param colorImage an RGB image
	 * */
	public ABinaryImage(AColorImage colorImage, int thresholod,
			BinaryMode binaryMode) {

		int height = colorImage.getHeight();
		int width = colorImage.getWidth();
		matrix = new boolean[height][width];
		this.binaryMode = binaryMode;
		if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND )
			boolean_of_background = true;
		else 
			boolean_of_background = false;
		
			
		// In both modes a pixel ends up true exactly when its gray level is at least the
		// threshold. With threshold 128, gray 200 gives true and gray 50 gives false, so bright
		// pixels are background in black-on-white mode and object in the other mode.
		for( int r = 0; r < height; r++ )
			for(int c = 0; c < width; c++ )
				if (AImageManipulation.RGB2gray(
						colorImage.matrix[0][r][c], colorImage.matrix [1][r][c], colorImage.matrix [2][r][c] ) >= thresholod)
					if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND)
						matrix[r][c] = boolean_of_background;
					else
						matrix[r][c] = !boolean_of_background;
				else
					if (binaryMode == BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND)
						matrix[r][c] = !boolean_of_background;
					else
						matrix[r][c] = boolean_of_background;

	}
	/**
	 * Takes x as the column and y as the row, the reverse of setPixel's argument order.
	 */
	boolean getXY(int x, int y)
    {
		return matrix[y][x];
    }
	public void setPixel(int row, int col, boolean value)
    {
		matrix[row][col] = value;
    }
	
	/*****************************GETTER METHODS***********************************/
	BinaryMode getBinaryMode() {
		return binaryMode;
	}
	boolean   [][] getMatrix() {
		return matrix;
	}
	public boolean [][] getACopyOfMatrix() {
		boolean [][] copyMatrix = new boolean [matrix.length][matrix[0].length];
		for( int r = 0; r < matrix.length; r++ )
			System.arraycopy(matrix[r], 0, copyMatrix[r], 0, matrix[0].length);
		return copyMatrix;
		
	}
	public int getWidth() {
		return matrix[0].length;
	}

	public int getHeight() {
		return matrix.length;
	}
	public int [][] getIntegerCopyOfMatrix(int margin) {
		// With margin 1, a 3x4 image gives a 5x6 array of zeros, and an object pixel at (0,0) is
		// set to 1 at (1,1).
		int [][] copyMatrix = new int [matrix.length+2*margin][matrix[0].length+2*margin];
		for(int row = 0; row < matrix.length; row++ )
			for(int col = 0; col < matrix[0].length; col++ )
				if (matrix[row][col] != boolean_of_background) 
					copyMatrix[row+margin][col+margin] = 1;
		return copyMatrix;
		
	}
}

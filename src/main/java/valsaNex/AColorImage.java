package valsaNex;

import java.awt.Rectangle;

import std.StdStats;

public class AColorImage {
	short [][][] matrix = null ;
	/**
	 * getMaxIntensity returns 2^depth, so a depth of 8 gives 256, not 255.
	 */
	int depth = 0;//bpp
	private int numberOfComponents = 1;

	/**
	 * Create an empty image
	 * @param nComponents the number of color components
	 * @param nRows the number of rows
	 * @param nCols the number of columns
	 * @param bitDepth the bit depth
	 * */
	public AColorImage(int nComponents, int nRows, int nCols, int bitDepth) {
		matrix = new short [nComponents][nRows][nCols];
		numberOfComponents = nComponents;
		depth = bitDepth;
		
	}
	/**
	 * Create a sub-image image
	 * @param colorImage the source image
	 * @param selectionArea the copy area
	 * */
	public AColorImage(AColorImage colorImage, Rectangle selectionArea) {
		numberOfComponents = colorImage.numberOfComponents;
		depth = colorImage.depth;
		
		// There is no clamping. The selection must lie inside the source, or indexing throws
		// ArrayIndexOutOfBoundsException.
		matrix = new short [numberOfComponents][selectionArea.height][selectionArea.width];
		for( int ch = 0; ch < numberOfComponents; ch++ )
			for(int row = 0; row < selectionArea.height; row++ )
				for(int col=0; col < selectionArea.width; col++ )
					matrix[ch][row][col] =
						colorImage.matrix[ch][row+selectionArea.y][col+selectionArea.x]; 
				
	}
	/**
	 * Create an image from a matrix, either keeping its reference
	 * or copying it, depending on methodOfCopyArray.
	 * */
	public AColorImage(short[][][] mx, int bitDepth, arrayCopyMethod methodOfCopyArray) {
		depth = bitDepth;
		if(methodOfCopyArray == arrayCopyMethod.COPY_BY_REFRENCE)
			matrix = mx;
		else {
			// Assumes every channel has the same height and width as channel 0.
			matrix = new  short [mx.length][mx[0].length][mx[0][0].length];
			for( int coef = 0; coef < mx.length; coef++ )
				for( int r = 0; r < mx[0].length; r++ )
					System.arraycopy(mx[coef][r], 0, matrix[coef][r], 0, mx[0][0].length);
		} 
		// The component count always comes from mx, even when the array is kept by reference.
		numberOfComponents = mx.length;
		depth = bitDepth;
		
	}
	/**
	 * grayPixel reads channels 0, 1 and 2, so this needs at least three components.
	 */
	public AColorImage convertToGray() {
		AColorImage grayImage = new AColorImage(1, getHeight(), getWidth(), depth);
		for( int row = 0; row < matrix[0].length; row++ )
			for(int col = 0; col < matrix[0][0].length; col++ ) 
				grayImage.matrix[0][row][col] = grayPixel(row, col);
		return grayImage;		
	}
	/**
	 * 
	 * @param channel channel number of the pixel
	 * @param row row number of the pixel
	 * @param col column number of the pixel
	 * @param radious radious of the window
	 * @param type can be "mean", "var", "max", "min"
	 * 
	 * */
	public double window_filter(int channel, int row, int col, int radious, String type) {
		// Radius 1 gives a 3x3 window of 9 samples. There is no bounds check, so the window must
		// lie fully inside the image.
		double [] array = new double[(2*radious+1)*(2*radious+1)];
		int i = 0;
		for(int r=row-radious; r<=row+radious; r++)
			for(int c=col-radious; c<=col+radious; c++) {
				array[i] = matrix[channel][r][c];
				i++;
			}
		type = type.toLowerCase();
		if(type.equals("mean")) return StdStats.mean(array);
		if(type.equals("var") ) return StdStats.var(array);
		if(type.equals("max") ) return StdStats.max(array);
		if(type.equals("min") ) return StdStats.min(array);
		// Any type other than mean, var, max or min returns Double.MAX_VALUE.
		return Double.MAX_VALUE;
	}
	public double getMaxIntensity() {
		return Math.pow(2, depth);
	}
	public short [][][] getMatrix() {
		return matrix;
	}
	public int getWidth() {
		return matrix[0][0].length;
	}
	public int getHeight() {
		return matrix[0].length;
	}
	public int getNumberOfComponents () {
		return numberOfComponents;
	}
	public short[] getOnePixelComponents(int row, int col) {
		short [] components = new short[numberOfComponents];
		for(int i=0; i<numberOfComponents; i++)
			components[i] = matrix[i][row][col];
		return components;
	}
	public short get(int channel, int row, int col) {
		return matrix[channel][row][col];
	}
	public void  setOnePixelComponents(int row, int col, short[] components) {
		// A components array of the wrong length is ignored without error.
		if(components.length == numberOfComponents)
			for(int i=0; i<numberOfComponents; i++)
				 matrix[i][row][col] = components[i];
	}
	public short grayPixel(int row, int col) {
		return(short)AImageManipulation.RGB2gray(
				matrix[0][row][col], matrix[1][row][col], matrix[2][row][col]) ;
	}
	/**
	 * 256 bins, so every gray value must fall within 0..255.
	 */
	public int [] grayHistogram() {
		int [] hist = new int[256];
		for(int row = 0; row < getHeight(); row++ )
			for(int col = 0; col < getWidth(); col++ ) 
				hist[grayPixel(row, col)] = hist[grayPixel(row, col)]+1;
		
		return hist;
	}
	public void DELETE_setMaxValue(short max) {
		for( int coef = 0; coef < matrix.length; coef++ ) {
			for( int r = 0; r < matrix[0].length; r++ ) {
				for(int c=0; c < matrix[0][0].length; c++) {
					if(matrix[coef][r][c] > max)  
						matrix[coef][r][c]  = max;
				}			
			}
		}
	}
	/********************************************************************
	 * Public methods
	 *******************************************************************/
	/**
	 * Hint
	 * <ul>
	 * <li> This method can implement for a kernel with odd elements
	 * <li> u=0 at the center of kernel (u=(kernel[0].length/2) ) 
	 * <li> Kernel is row-major order
	 * </ul>
	 * 
	 * */
	public void filter2D(double [][]kernel, boolean doNormalization) {
		final int vc = kernel.length/2;  //Kernel center
		final int uc = kernel[0].length/2;
		int height = matrix[0].length;
		int width = matrix[0][0].length;
		double normalizationFactor=0.0;
		for( int i = 0; i < kernel.length; i++ )
			for( int j = 0; j < kernel[0].length; j++ )
				normalizationFactor=normalizationFactor + kernel[i][j]; 
		// Results go to a separate buffer so that every sum reads the original, unfiltered
		// neighbors.
		short[][][] newMx = new short [numberOfComponents][height][width];
		double sum =0.0;
		for( int nc = 0; nc < numberOfComponents; nc++ ) 
			for( int row = vc; row < height-vc; row++ ) 
				for(int col = uc; col < width-uc; col++ ) {
					sum = 0.0;
					for( int v=-vc; v<=vc; v++ )
					{
						for( int u=-uc; u<=uc; u++ )
						{
							sum += matrix[nc][row + v][col + u] * kernel [v+vc][u+uc];
						}
					}
					if(doNormalization)sum/=normalizationFactor;
					// Values are clamped to 0..255 before the cast to short.
					if(sum<0) sum=0;if(sum>255) sum=255;
					newMx[nc][row][col] =(short)sum;
				}
		// Only the interior is copied back. Pixels within the kernel radius of the edge keep their
		// original values.
		for( int nc = 0; nc < numberOfComponents; nc++ ) 
			for( int row = vc; row < height-vc; row++ ) 
				for(int col = uc; col < width-uc; col++) 
					matrix[nc][row][col] = newMx[nc][row][col];
	}

}

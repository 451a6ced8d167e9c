/*
 * Converts RGB intensities to HSV quantities. Each component is divided by maxIntensity to get a
 * fraction, and the max and min of the three fractions give value and chroma. Saturation is chroma
 * over value, and hue depends on which component is largest. The matrix methods work on the
 * half-open block of rows rowL..rowH-1 and columns colL..colH-1 of a [channel][row][col] array,
 * while the per-pixel methods take three shorts.
 */
package valsaNex;

/**
 * Color space conversions of RGB data, such as RGB to HSV.
 * */
public class AColorSpaceImage {
	/**
	 * Converts the given row and column range of an RGB matrix to HSV.
	 *  */
	public double [][][] RGB2HSV(short [][][]  rgbMatirx, double maxIntensity,
			int rowL, int rowH, int colL, int colH){
		// rowH and colH are exclusive bounds, so rowL equal to rowH is allowed and converts
		// nothing.
		if (rowL<0 || rowH > rgbMatirx[0].length || rowL>rowH)
			throw new RuntimeException("Row Subarray indices out of bounds");
		if (colL<0 || colH > rgbMatirx[0][0].length || colL>colH)
			throw new RuntimeException("Column Subarray indices out of bounds");
		
		// Sized to the whole source but filled from index 0, so block pixel (rowL+r, colL+c) lands
		// at [r][c] and cells past the block stay 0. Plane 0 holds hue, plane 1 saturation and
		// plane 2 value.
		double [][][] matrix = new double [3][rgbMatirx[0].length][rgbMatirx[0][0].length];
		int height = rowH - rowL;
		int width = colH - colL;
		for(int r=0; r<height; r++)
			for(int c=0; c<width;c++) {
				double R, G, B;
				R = rgbMatirx[0][rowL+r][colL+c]/maxIntensity; 
				G = rgbMatirx[1][rowL+r][colL+c]/maxIntensity; 
				B = rgbMatirx[2][rowL+r][colL+c]/maxIntensity; 
				double maxRGB = getMaxRGB(R, G, B);
				double minRGB = getMinRGB(R, G, B);			
				//Value
				matrix[2][r][c] = maxRGB;
				//Chroma
				double chroma = maxRGB - minRGB;					
				//Saturation
				if(maxRGB==0) matrix[1][r][c]=0.0;
				else          matrix[1][r][c] = chroma / maxRGB;
				//Hue
				matrix[0][r][c] = calculateHue(R, G, B, maxRGB, chroma);					
		}
		return matrix;
	}	
	/**
	 * Just return chroma and omit the other componenets
	 *  */
	public double[][] RGB2HSV_Chroma(short[][][] rgbMatirx, double maxIntensity,
			int rowL, int rowH, int colL, int colH) {
		
		if (rowL<0 || rowH > rgbMatirx[0].length || rowL>rowH)
			throw new RuntimeException("Row Subarray indices out of bounds");
		if (colL<0 || colH > rgbMatirx[0][0].length || colL>colH)
			throw new RuntimeException("Column Subarray indices out of bounds");
		
		// As in RGB2HSV, results start at [0][0] whatever rowL and colL are.
		double [][] matrix = new double [rgbMatirx[0].length][rgbMatirx[0][0].length];
		int height = rowH - rowL;
		int width = colH - colL;
		for(int r=0; r<height; r++)
			for(int c=0; c<width;c++) {	
				double R, G, B;
				R = rgbMatirx[0][rowL+r][colL+c]/maxIntensity; 
				G = rgbMatirx[1][rowL+r][colL+c]/maxIntensity; 
				B = rgbMatirx[2][rowL+r][colL+c]/maxIntensity; 
				
				double maxRGB = getMaxRGB(R, G, B);
				double minRGB = getMinRGB(R, G, B);			
				//Chroma
				matrix[r][c] = maxRGB - minRGB;					
			}
		return matrix;
	}
	public double RGB2HSV_Value(short R, short G, short B, double maxIntensity) {
		double R_double = R/maxIntensity;
		double G_double = G/maxIntensity;
		double B_double = B/maxIntensity;
		return getMaxRGB(R_double, G_double, B_double);  
	}
	public double RGB2HSV_Hue(short R, short G, short B, double maxIntensity) {
		
		double R_double = R/maxIntensity;
		double G_double = G/maxIntensity;
		double B_double = B/maxIntensity;

		double maxRGB = getMaxRGB(R_double, G_double, B_double);			
		double minRGB = getMinRGB(R_double, G_double, B_double);			
		double chroma = maxRGB - minRGB;

		return calculateHue(R_double, G_double, B_double, maxRGB, chroma);
	}
	public double RGB2HSV_Saturation(short R, short G, short B, double maxIntensity) {
		double R_double = R/maxIntensity;
		double G_double = G/maxIntensity;
		double B_double = B/maxIntensity;
		double maxRGB = getMaxRGB(R_double, G_double, B_double);			
		double minRGB = getMinRGB(R_double, G_double, B_double);			
		double chroma = maxRGB - minRGB;		
		if(maxRGB==0) return 0.0;
		else return chroma / maxRGB;
	}
	public double RGB2HSV_Chroma(short R, short G, short B, double maxIntensity) {
		double R_double = R/maxIntensity;//normalized R
		double G_double = G/maxIntensity;//normalized G
		double B_double = B/maxIntensity;//normalized B
		double maxRGB = getMaxRGB(R_double, G_double, B_double);			
		double minRGB = getMinRGB(R_double, G_double, B_double);			
		return maxRGB - minRGB;
	}

	/*****************************PRIVATE METHODS***********************************/
	/**
	 * This method is for calculating the Hue. 
	 * */
	private double calculateHue(double R, double G, double B, double maxRGB, double chroma) {
		// Gray pixels, where all components are equal, have no hue and return NaN rather than a
		// number.
		if (chroma==0) return Double.NaN;
		double h;
		// The first matching branch wins on ties, so red beats green and green beats blue. The
		// modulo keeps red hues in 0..6: R=1, G=0, B=0.5 gives ((0-0.5)/1+6)%6 = 5.5, which is 330
		// degrees.
		if(maxRGB==R) 
			h = ((G-B)/chroma+6)%6;
		else if(maxRGB==G) 
			h = ((B-R)/chroma)+2;
		else               
			h = ((R-G)/chroma)+4;			
		// Pure green (0,1,0) gives h=2, which is 120 degrees; results lie in [0,360).
		return h*60;
	}
	/**
	 * Returns the largest of the three components.
	 * */
	private double getMaxRGB(double R, double G, double B) {
		// Returns one of its arguments unchanged, which lets calculateHue compare maxRGB with R
		// and G by exact equality.
		if (R>=G)
			if (B>=R) return B;
			else      return R;
		else 
			if (B>=G) return B;
			else      return G;
	}
	/**
	 * Returns the smallest of the three components.
	 * */
	private double getMinRGB(double R, double G, double B) {
		if (R<=G)
			if (B<=R) return B;
			else      return R;
		else 
			if (B<=G) return B;
			else      return G;
		
	}
}

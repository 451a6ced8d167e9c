/*
 * Holds a grayscale image as a row-by-column matrix of doubles with a bit depth, resizes it by
 * bilinear interpolation and offers a static 2-D convolution with edge replication.
 * getScaledMyMatrix maps each output pixel back into source coordinates and asks bilinearInterp
 * for a value, which blends four neighbours through linearInterp. convolve2d reads every sample
 * through getRC, which clamps out-of-range indices. Every constructor takes the column count from
 * row 0, so rows are expected to share one length.
 */
package valsaNex;

public class AGrayImage {
    double [][] matrix=null;
    int depth=0;

    //constructors
    public AGrayImage(int nRows, int nCols, int bitDepth) {
        depth=bitDepth;
        matrix =new double[nRows][nCols];

    }

    public AGrayImage(int[][]mx, int bitDepth) {
        depth=bitDepth;
        // An empty mx fails here at mx[0]; the int values are widened to double one by one.
        matrix=new double[mx.length][mx[0].length];
        for(int r=0;r<mx.length;r++)
            for(int c=0;c< mx[0].length;c++)
                matrix[r][c]=mx[r][c];
    }

    public AGrayImage(double[][]mx, int bitDepth) {
        depth=bitDepth;
        matrix=new double[mx.length][mx[0].length];
        for(int r=0;r<mx.length;r++)
            System.arraycopy(mx[r], 0, matrix[r], 0, mx[0].length);
    }

    //getters
    double getMaxIntensity(){
        // With depth 8 this gives 256, that is 2 to the power depth.
        return Math.pow(2.0, depth);
    }
    double[][] getMatrix(){
        return matrix;
    }

    public int getwidth() {
        return matrix[0].length;
    }

    public int getheight() {
        return matrix.length;
    }

    //methods
    AGrayImage getScaledMyMatrix(double scaleFactor){
        // Output size is the source size times scaleFactor, rounded; 3 rows at 1.5 gives
        // round(4.5)=5 rows.
        double tmpMx[][]= new double[(int)Math.round(matrix.length *scaleFactor)][(int)Math.round(matrix[0].length *scaleFactor)];
        for(int r=0;r< tmpMx.length;r++)
            for(int c=0;c< tmpMx[0].length;c++){
                // Pixel centres are matched: with scale 2, output row 7 of an 8-row result maps to
                // 7.5/2-0.5=3.25, and row 0 maps to -0.25, which is clamped to 0 below.
                double u=(r+ 0.5)/scaleFactor-0.5;
                double v=(c+ 0.5)/scaleFactor-0.5;
                if(u<0) u=0;
                if(v<0) v=0;
                tmpMx[r][c]=bilinearInterp(u, v);
            }

        return new AGrayImage(tmpMx, depth);
    }

    private double bilinearInterp(double u, double v){
        // u and v are never negative here, so the int cast acts as floor.
        int r0=(int)u;
        int c0=(int)v;
        double dr=u-r0;
        double dc=v-c0;
        int r0plus1=r0+1;
        // On the last row or column the "next" neighbour is the same pixel, so source row 3 of 4
        // is blended with itself.
        if(r0plus1==matrix.length) r0plus1=r0;
        int c0plus1=c0+1;
        if(c0plus1==matrix[0].length) c0plus1=c0;
        double val1=matrix[r0][c0];
        double val2=matrix[r0][c0plus1];
        double val3=matrix[r0plus1][c0plus1];
        double val4=matrix[r0plus1][c0];

        // Blends along columns within rows r0 and r0+1 first, then between those rows; val1=0,
        // val2=10 and dc=0.5 give 5 for the top row.
        return linearInterp(linearInterp(val1, val2, dc), linearInterp(val4, val3, dc), dr);
    }

    private double linearInterp(double val1, double val2, double displacement){
        return val1*(1.0-displacement)+ val2*displacement;
    }

    void printMatrix(){
        System.out.println("printing matrix\n");
        for(int r=0;r< matrix.length;r++){
            for(int c=0;c< matrix[0].length;c++){
                System.out.printf("%5.3f; ", matrix[r][c]);
            }
            System.out.println();
        }
    }

    private static double getRC(int r, int c, double[][] matrix, double border){
        // A border of -1.0 selects edge replication, so row -2 reads row 0; any other border value
        // is returned for every outside position.
        if(border==-1.0){
            if(r<0) r=0;
            if(r>= matrix.length) r= matrix.length-1;
            if(c<0) c=0;
            if(c>= matrix[0].length) c= matrix[0].length-1;
        }
        else if (r<0 || r>= matrix.length || c<0 || c>= matrix[0].length)
            return border;
        return matrix[r][c];
    }

    public static double[][] convolve2d(double[][] kernel, double[][] matrix){
        // Kernel sides are expected odd so that -vc..vc spans exactly kernel.length rows; a 3x3
        // kernel gives vc=uc=1.
        int vc= kernel.length /2; //center row index of kernel
        int uc= kernel[0].length /2; //center column index of kernel
        int height= matrix.length;
        int width= matrix[0].length;

        double[][] newMx=new double[height][width];
        double sum=0;
        for(int row=0; row<height; row++)
            for(int col=0; col<width; col++){
                sum=0.0;
                for(int v=-vc;v<=vc;v++)
                    for(int u=-uc;u<=uc;u++)
                        sum+=getRC(row-v,col-u, matrix,-1.0)*kernel[v+vc][u+uc];
                newMx[row][col]=sum;
            }
        return newMx;
    }

}

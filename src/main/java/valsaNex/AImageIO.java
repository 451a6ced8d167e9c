/*
 * Reads an image file through ImageIO into a band-by-row-by-column short array wrapped in an
 * AColorImage, and turns an AColorImage or ABinaryImage back into a BufferedImage. readColorImage
 * accepts rasters with 1, 3 or 4 bands, always producing three bands, and returns null on any read
 * failure. The two convertJavaImage overloads write the matrices sample by sample into a newly
 * allocated raster.
 */
package valsaNex;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class AImageIO {

  public static AColorImage readColorImage(String filePathName, int bitDepth, boolean doSharping){
    File imageFile = new File(filePathName);
    try {
        BufferedImage myBufferedImage=ImageIO.read(imageFile);
        // ImageIO.read returns null when no installed reader recognises the file, so this case
        // also yields null.
        if(myBufferedImage==null) return null;
        // getSample takes the column (x) before the row (y), the reverse of the matrix index order
        // used here.
        Raster myRaster=myBufferedImage.getRaster();

        int height=myRaster.getHeight();
        int width=myRaster.getWidth();
        int nbands=myRaster.getNumBands();
        short[][][] matrix;

        switch (nbands) {
            case 1:
                // A gray image fills red, green and blue alike, as the counting reads three bands.
                matrix=new short[3][height][width];
                for(int r=0; r<height; r++){
                    for(int c=0; c<width; c++){
                        // The cast to short keeps 8-bit samples 0..255 unchanged.
                        matrix[0][r][c]=matrix[1][r][c]=matrix[2][r][c]=(short)myRaster.getSample(c, r, 0);
                    }
                }
                break;
            case 3:
                matrix=new short[nbands][height][width];
                for(int nb=0; nb<nbands; nb++){
                    for(int r=0; r<height; r++){
                        for(int c=0; c<width; c++){
                            matrix[nb][r][c]=(short)myRaster.getSample(c, r, nb);
                        }
                    }
                }
                break;
            case 4:
                // With four bands, bands 0 to 2 (red, green, blue) are kept and band 3, alpha, is dropped.
                matrix=new short[nbands-1][height][width];
                for(int nb=0; nb<nbands-1; nb++){
                    for(int r=0; r<height; r++){
                        for(int c=0; c<width; c++){
                            matrix[nb][r][c]=(short)myRaster.getSample(c, r, nb);
                        }
                    }
                }
                break;
            // Any other band count, such as a two-band gray-plus-alpha raster, is reported on
            // standard error and gives null.
            default:
                System.err.format("unexpected number of bands: %d!!!", nbands);
                return null;
        }
        // The array just built is passed in with the COPY_BY_REFRENCE mode.
        return new AColorImage(matrix, bitDepth, arrayCopyMethod.COPY_BY_REFRENCE);
    } catch (IOException ex) {
      // The exception is logged at SEVERE and execution falls through to the final return, so
      // callers get null for an I/O error as well as for an unreadable format or band count.
      Logger.getLogger(AImageIO.class.getName()).log(Level.SEVERE, null, ex);
    }

    return null;
  }

    public static Image convertJavaImage(AColorImage colorImage) {
        int width=colorImage.getWidth();
        int height=colorImage.getHeight();
        int numberOfBands=colorImage.getNumberOfComponents();
        //we just create BufferedImage as RGB colored. so we use int TYPE as identifier of the output Buffered image type.
        BufferedImage bufferedImage= new BufferedImage(width,height, BufferedImage.TYPE_INT_RGB);
        //writable raster
        WritableRaster raster=bufferedImage.getRaster();
        // TYPE_INT_RGB exposes three raster bands, red, green and blue, which receive matrix bands
        // 0, 1 and 2 in that order.
        for(int nb=0;nb<numberOfBands;nb++){
            for(int r=0;r<height;r++){
                for(int c=0;c<width;c++){
                    raster.setSample(c, r, nb, colorImage.matrix[nb][r][c]);
                }
            }
        }

        return bufferedImage;
    }

        public static Image convertJavaImage(ABinaryImage binaryImage) {
        int width=binaryImage.getWidth();
        int height=binaryImage.getHeight();
        //the binary image is written out as a single-band gray image (0 or 255)
        BufferedImage bufferedImage= new BufferedImage(width,height, BufferedImage.TYPE_BYTE_GRAY);
        //writable raster
        WritableRaster raster=bufferedImage.getRaster();
        for(int r=0;r<height;r++){
            for(int c=0;c<width;c++){
                // true pixels become 255 and false ones 0 in the single gray band.
                if(binaryImage.matrix[r][c])
                    raster.setSample(c, r, 0, 255);
                else
                    raster.setSample(c, r, 0, 0);
            }
        }
        return bufferedImage;
    }
}

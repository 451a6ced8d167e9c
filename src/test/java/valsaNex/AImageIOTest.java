/*
 * Checks that the format a PNG is stored in does not change the egg count. The count helper writes
 * an image to a PNG and reads it back as 8-bit colour. It then computes a Yen threshold, labels
 * eight-connected objects and runs colour-based invalidation. RGB, RGBA and gray versions of the
 * same drawn paper therefore pass through one identical path, and their object counts and totals
 * can be compared.
 */
package valsaNex;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import Telratec.EggImages;
import Telratec.eggLibrary.AuthomaticEggImageThresholding;
import Telratec.eggLibrary.EggComponent;
import Telratec.eggLibrary.EggList;
import Telratec.eggLibrary.ShitDetector;

public class AImageIOTest
{
    /** Reads the file and counts its eggs the way File > Open does, excrement detection included. */
    static EggList count(BufferedImage image) throws Exception
    {
        AColorImage colorImage = AImageIO.readColorImage(EggImages.write(image, "eggs.png").getPath(), 8, true);
        int threshold = new AuthomaticEggImageThresholding().YenThreshold(colorImage, 256);
        ABinaryImage binaryImage = new ABinaryImage(colorImage, threshold, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND);
        EggList eggs = new EggList(new EggComponent(null), binaryImage, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND,
                ConnectivityMode.EIGHT_NEIGHBOR_CONNECTIVITY, ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR, false);
        new ShitDetector().detecShits_simpleIdeaByChromaThresold(colorImage, eggs, 0.165, 5d);
        return eggs;
    }

    @Test
    public void rgbaPngCountsTheSameEggsAsItsRgbTwin() throws Exception
    {
        EggList rgb = count(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB));
        EggList rgba = count(EggImages.eggPaper(BufferedImage.TYPE_INT_ARGB));
        // After detection, the drawn paper totals 10; an alpha channel must change neither the
        // object count nor the total.
        assertEquals(10, rgb.getNumberOfTotalEggInside());
        assertEquals(rgb.size(), rgba.size());
        assertEquals(rgb.getNumberOfTotalEggInside(), rgba.getNumberOfTotalEggInside());
    }

    @Test
    public void grayPngFindsTheSameObjectsAsItsColourTwin() throws Exception
    {
        BufferedImage paper = EggImages.eggPaper(BufferedImage.TYPE_INT_RGB);
        BufferedImage gray = new BufferedImage(paper.getWidth(), paper.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < paper.getHeight(); y++)
            for (int x = 0; x < paper.getWidth(); x++)
            {
                Color color = new Color(paper.getRGB(x, y));
                // Each pixel is reduced to one gray sample with the library's own RGB2gray, so the
                // gray file is expected to yield the same objects.
                gray.getRaster().setSample(x, y, 0, AImageManipulation.RGB2gray(color.getRed(), color.getGreen(), color.getBlue()));
            }
        assertEquals(count(paper).size(), count(gray).size());
    }
}

/*
 * Checks, on drawn egg papers and on hand-built pixel lists, the rules by which EggComponent and
 * EggList turn objects into egg counts. The helpers form one pipeline: colorImage copies a
 * BufferedImage into an AColorImage, binary thresholds it at the fixed level 142 into black
 * objects on white, and eggList labels eight-connected objects with outer contours into an
 * EggList. The tests then follow per-object counts, validity toggles, speck removal,
 * nearest-object lookup within a radius, selection with undo, and colour-based invalidation, and
 * compare each result against the total of 12 eggs the drawn paper yields.
 */
package Telratec.eggLibrary;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Test;

import Telratec.EggImages;
import valsaNex.ABinaryImage;
import valsaNex.AColorImage;
import valsaNex.BinaryMode;
import valsaNex.ConnectivityMode;
import valsaNex.ContourExtractionType;
import valsaNex.PixelCoordinate;

/**
 * The rules that counting and correcting rest on, on drawn egg papers (eggs of 176 pixels).
 */
public class EggRulesTest
{
    /**
     * Copies pixel by pixel; getRGB takes the column before the row, so its arguments are swapped
     * against the row-major loop, and Color(int) drops any alpha, leaving three components from 0
     * to 255.
     */
    static AColorImage colorImage(BufferedImage image)
    {
        AColorImage colorImage = new AColorImage(3, image.getHeight(), image.getWidth(), 8);
        for (int r = 0; r < image.getHeight(); r++)
            for (int c = 0; c < image.getWidth(); c++)
            {
                Color color = new Color(image.getRGB(c, r));
                colorImage.setOnePixelComponents(r, c,
                        new short[] {(short) color.getRed(), (short) color.getGreen(), (short) color.getBlue()});
            }
        return colorImage;
    }

    static EggList eggList(ABinaryImage binaryImage)
    {
        // The EggComponent is given a null pixel list and passed ahead of the binary image and
        // modes; AImageIOTest builds its list with the same arguments.
        return new EggList(new EggComponent(null), binaryImage, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND,
                ConnectivityMode.EIGHT_NEIGHBOR_CONNECTIVITY, ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR, false);
    }

    static ABinaryImage binary(BufferedImage image)
    {
        return new ABinaryImage(colorImage(image), 142, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND);
    }

    /**
     * Lays the pixels out row-major, twenty columns wide (pixel 45 lands at row 2, column 5); the
     * count tests below depend only on the pixel total.
     */
    static EggComponent objectOf(int pixels)
    {
        ArrayList<PixelCoordinate> list = new ArrayList<PixelCoordinate>();
        for (int i = 0; i < pixels; i++)
            list.add(new PixelCoordinate(i / 20, i % 20));
        return new EggComponent(list);
    }

    @Test
    public void eggsInsideAnObject()
    {
        // 150 pixels over an egg of 100 is 1.5, which is reported as 2.
        assertEquals(2, objectOf(150).countEggsInside(100, false));
        // above two eggs the count is scaled by 0.7: 350/100*0.7 = 2.45
        assertEquals(2, objectOf(350).countEggsInside(100, false));
        // With an egg size of 0, no count is made.
        assertEquals(0, objectOf(150).countEggsInside(0, false));

        EggComponent object = objectOf(150);
        // A manual count overrides the computed 2, and an invalid object counts 0 whatever its
        // count. Making the object valid again yields the computed 2 rather than the manual 5.
        object.setManuallyNumberOfEggInside(5);
        assertEquals(5, object.countEggsInside(100, false));
        object.setValidity(false);
        assertEquals(0, object.countEggsInside(100, false));
        object.setValidity(true);
        assertEquals(2, object.countEggsInside(100, false));
    }

    @Test
    public void validityChangesAdjustTheTotalOnce()
    {
        EggList eggs = eggList(binary(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB)));
        // The drawn paper gives a one-egg size of 176 pixels and a total of 12; the object at row
        // 161, column 55 holds 2 of them.
        assertEquals(176, eggs.sizeOfOneEgg());
        assertEquals(12, eggs.getNumberOfTotalEggInside());
        int group = eggs.findNearestEggIndex(new PixelCoordinate(161, 55));
        // Invalidating twice must subtract only once (12 - 2 = 10), and validating twice must add
        // back only once.
        eggs.makeInvalid_SpecificEgg(group);
        eggs.makeInvalid_SpecificEgg(group);
        assertEquals(10, eggs.getNumberOfTotalEggInside());
        eggs.makeValid_SpecificEgg(group);
        eggs.makeValid_SpecificEgg(group);
        assertEquals(12, eggs.getNumberOfTotalEggInside());

        // a manual count is taken off whole when the object becomes invalid
        eggs.getComponents(group).setManuallyNumberOfEggInside(5);
        // Recalculating brings the manual 5 into the total (12 - 2 + 5 = 15), so invalidating
        // removes all 5 and leaves 10.
        eggs.calculateNumberOfEggInside();
        eggs.makeInvalid_SpecificEgg(group);
        assertEquals(10, eggs.getNumberOfTotalEggInside());
    }

    @Test
    public void specksSmallerThanHalfAnEggAreErased()
    {
        BufferedImage image = EggImages.eggPaper(BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(EggImages.EGG);
        // A 9 by 9 square is 81 pixels, under half of 176 (88), so it must be erased. The object
        // count stays at 10, and its centre pixel at row 254, column 304 reads true, the
        // background value.
        g.fillRect(300, 250, 9, 9);
        g.dispose();
        ABinaryImage binaryImage = binary(image);
        EggList eggs = eggList(binaryImage);
        assertEquals(10, eggs.size());
        assertTrue("speck erased to background", binaryImage.getACopyOfMatrix()[254][304]);
    }

    @Test
    public void withoutEggShapedObjectsNothingIsCounted()
    {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(EggImages.BACKGROUND);
        g.fillRect(0, 0, 100, 100);
        g.setColor(EggImages.EGG);
        // One circle 20 pixels across is the only object; with no egg size found, sizeOfOneEgg is
        // 0 and nothing is counted.
        g.fill(new Ellipse2D.Double(20, 20, 20, 20));
        g.dispose();
        EggList eggs = eggList(binary(image));
        assertEquals(1, eggs.size());
        assertEquals(0, eggs.sizeOfOneEgg());
        assertEquals(0, eggs.getNumberOfTotalEggInside());
    }

    @Test
    public void nearestObjectMustLieWithinTheRadius()
    {
        EggList eggs = eggList(binary(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB)));
        // the first egg spans columns 20..49 of row 24
        assertEquals(-1, eggs.findNearestEggIndex(new PixelCoordinate(24, 60), 10));
        assertTrue(eggs.findNearestEggIndex(new PixelCoordinate(24, 58), 10) >= 0);
    }

    @Test
    public void selectionTakesEachObjectOnceAndUndoDropsTheLast()
    {
        EggList eggs = eggList(binary(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB)));
        MultipleEggSelection selection = new MultipleEggSelection(eggs, 10);
        // Point takes the column before the row, so these two hit the first egg twice, which is
        // taken once. Column 330, row 280 lies near no object and adds nothing.
        selection.addSelectdPoint(new Point(35, 24));
        selection.addSelectdPoint(new Point(36, 24));
        selection.addSelectdPoint(new Point(330, 280));
        assertEquals(1, selection.size());
        selection.addSelectdPoint(new Point(95, 24));
        // Undo drops the object added at column 95 and clears its selection flag, leaving the
        // first egg selected.
        selection.undo();
        assertEquals(1, selection.size());
        assertFalse(eggs.getComponents(eggs.findNearestEggIndex(new PixelCoordinate(24, 95))).isSelected_for_UI);
    }

    @Test
    public void colouredPixelsInvalidateOnlyTheNearestObjectWithinTheRadius()
    {
        BufferedImage image = EggImages.eggPaper(BufferedImage.TYPE_INT_RGB);
        // a coloured dot 3 pixels right of the first egg, and one far from every object
        image.setRGB(52, 24, Color.RED.getRGB());
        image.setRGB(330, 280, Color.RED.getRGB());
        AColorImage colorImage = colorImage(image);
        EggList eggs = eggList(new ABinaryImage(colorImage, 142, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND));
        // Detection marks objects invalid in the list passed in; the loop then counts invalid
        // objects across the whole list.
        new ShitDetector().detecShits_simpleIdeaByChromaThresold(colorImage, eggs, 0.165, 5d);
        int invalid = 0;
        for (int i = 0; i < eggs.size(); i++)
            if (!eggs.getComponents(i).getValidity())
                invalid++;
        assertEquals(2, invalid);
        assertFalse(eggs.getComponents(eggs.findNearestEggIndex(new PixelCoordinate(24, 35))).getValidity());

        // the last column is looked at too: here the dot stands in it
        AColorImage edge = colorImage(image.getSubimage(0, 0, 53, 100));
        EggList edgeEggs = eggList(new ABinaryImage(edge, 142, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND));
        new ShitDetector().detecShits_simpleIdeaByChromaThresold(edge, edgeEggs, 0.165, 5d);
        assertFalse(edgeEggs.getComponents(edgeEggs.findNearestEggIndex(new PixelCoordinate(24, 35))).getValidity());

        // Clearing the detection restores the total to the 12 counted before it.
        new ShitDetector().clearAutoExcrementDetection(eggs);
        assertEquals(12, eggs.getNumberOfTotalEggInside());
    }
}

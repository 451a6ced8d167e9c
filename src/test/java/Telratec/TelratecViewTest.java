/*
 * Runs the main window's jobs in one program that all tests share. The program starts once, and
 * each test reopens the drawn paper through openPaper before checking totals. The tests cover
 * opening, unreadable files, cropping, saving, and excrement detection by menu and by slider. They
 * also cover zooming, point and rectangle selection with their popup menus, and hand edits of egg
 * counts. The last tests show and hide valid and invalid objects and open the About box. Mouse
 * input is given in image pixels, and GuiDriver turns it into container points.
 */
package Telratec;

import static Telratec.GuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import Telratec.eggLibrary.EggComponent;
import valsaNex.AColorImage;
import valsaNex.PixelCoordinate;

/**
 * The jobs of the main window, run in the started program. Each test opens the drawn egg paper:
 * eight single eggs, a group counted as 2 and an invalid ringed blob, 10 eggs in all.
 */
public class TelratecViewTest
{
    /**
     * Written once for the class, so every test opens the same file.
     */
    static File paper;

    @BeforeClass
    public static void startProgram() throws Exception
    {
        paper = EggImages.write(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB), "paper.png");
        start();
    }

    static void openPaper()
    {
        open(paper, "No");
        waitUntilOpened();
        // Checking the total here also confirms that opening has finished before the test
        // continues.
        assertEquals(10, total());
    }

    static EggComponent eggAt(int x, int y)
    {
        // The coordinate is built with y before x. 10 is the second argument that
        // findNearestEggIndex gets.
        return onEdt(() -> eggs().getComponents(eggs().findNearestEggIndex(new PixelCoordinate(y, x), 10)));
    }

    static int eggsInside(int x, int y)
    {
        // Uses the list's size of one egg, so the three touching eggs at (55, 161) give 2.
        return onEdt(() -> eggAt(x, y).countEggsInside(eggs().sizeOfOneEgg(), false));
    }

    static long total()
    {
        return onEdt(() -> panel().getNumberOfTotalEggsInside());
    }

    static int selected()
    {
        return onEdt(() -> panel().getMultipleEggSelected_count());
    }

    static boolean visible(String componentField)
    {
        return onEdt(() -> ((Component) field(componentField)).isVisible());
    }

    static boolean enabled(String componentField)
    {
        return onEdt(() -> ((Component) field(componentField)).isEnabled());
    }

    static JMenuItem menuItem(int menu, int item)
    {
        return onEdt(() -> ((JMenu) view.getMenuBar().getComponent(menu)).getItem(item));
    }

    /** Answers the number dialog that the clicked popup item opens. */
    static void enterEggs(String popupItem, int eggs)
    {
        clickLater(popupItem);
        JDialog dialog = dialog("Number of eggs");
        // The spinner is the second child of the panel that holds OK, after the dialog's label.
        // answer then presses OK, which commits the value.
        onEdt(() -> ((JSpinner) button(dialog, "OK").getParent().getComponent(1)).setValue(eggs));
        answer("Number of eggs", "OK");
    }

    static void setSlider(String sliderField, int value)
    {
        onEdt(() -> ((JSlider) field(sliderField)).setValue(value));
        // Moving a slider starts a recount, which is done once the threshold slider is enabled
        // again and no progress window shows.
        waitUntilSensitivityDone();
    }

    static void wheel(int rotation)
    {
        onEdt(() -> {
            JPanel container = field("PnlImageContainer");
            // A unit-scroll wheel event at (10, 10) with 3 units per notch. The zoom test passes
            // -1 among its zoom-ins and 1 among its zoom-outs.
            container.dispatchEvent(new MouseWheelEvent(container, MouseEvent.MOUSE_WHEEL,
                    System.currentTimeMillis(), 0, 10, 10, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation));
        });
    }

    static File save(String name) throws Exception
    {
        // The nanoTime prefix gives each save a new file next to the paper. The suffix differs
        // between the PNG and the JPG save.
        File file = new File(paper.getParentFile(), System.nanoTime() + name);
        file.deleteOnExit();
        clickLater("jMenuItem_Save");
        dialog("Save current result");
        onEdt(() -> {
            JFileChooser chooser = field("jFileChooser1");
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // The test waits until the file has bytes, because writing may still be running after the
        // chooser has closed.
        waitFor(() -> file.length() > 0);
        return file;
    }

    static int pixelsOf(Color color)
    {
        return onEdt(() -> {
            ImagePanel panel = panel();
            // Paints the panel off screen at its own size and counts the pixels of exactly this
            // colour. Image pixels count too, so callers assert only whether the count is zero.
            BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
            panel.paint(image.createGraphics());
            int count = 0;
            for (int y = 0; y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++)
                    if (image.getRGB(x, y) == color.getRGB())
                        count++;
            return count;
        });
    }

    @Test
    public void startShowsReadableMenusAndNoDebugMenu()
    {
        // Menu 0 is File, with Open Image first and Exit fourth. Menu 5 holds About.
        assertEquals("File", onEdt(() -> ((JMenu) view.getMenuBar().getComponent(0)).getText()));
        assertEquals("Open Image...", menuItem(0, 0).getText());
        assertEquals("Exit", menuItem(0, 3).getText());
        assertEquals("About...", menuItem(5, 0).getText());
        assertFalse(visible("JMenu_debug"));
        openPaper();
        assertFalse(visible("jPanel_debugMode"));
    }

    @Test
    public void openCountsEggsAndMarksTheRingedBlobInvalid() throws Exception
    {
        // a file that no image reader takes is reported, and another file can be opened
        File noImage = File.createTempFile("egg-", "-broken.png");
        noImage.deleteOnExit();
        Files.write(noImage.toPath(), "no image".getBytes());
        choose(noImage);
        // The modal error dialog must be closed before the open item's state can be checked.
        answer("Image not readable", "OK");
        assertTrue(enabled("MnuItm_OpenImage"));

        openPaper();
        assertEquals("Total Eggs= 10", text("LblNumberOfTotalEggs"));
        assertEquals("Finding Eggs inside: " + paper.getName(), onEdt(() -> view.getFrame().getTitle()));
        // A single egg counts 1 and the touching group counts 2. The ringed blob at (257, 157) is
        // marked invalid.
        assertEquals(1, eggsInside(35, 24));
        assertEquals(2, eggsInside(55, 161));
        assertFalse(eggAt(257, 157).getValidity());
    }

    @Test
    public void openWarnsWhenAnImageHoldsMoreThanOneEggPerThousandPixels() throws Exception
    {
        open(EggImages.write(EggImages.crowdedPaper(), "crowded.png"), "No");
        // The quality warning comes before opening finishes, so it is answered before waiting. The
        // crowded paper then totals 34.
        answer("Not enough quality detected", "OK");
        waitUntilOpened();
        assertEquals(34, total());
    }

    @Test
    public void cropFirstCountsOnlyTheSelection()
    {
        open(paper, "Yes");
        // no excrement worker may start on the panel before it is counted
        assertFalse(enabled("jChkBoxMenu_performExcrementDet"));
        // A drag while the crop question is pending selects an area and shows the crop popup
        // instead of selecting eggs.
        drag(10, 10, 130, 75);
        assertTrue(visible("jPopupMenu_CropFirst"));
        click("jMenuItem_CancelSelection");
        assertNull(field("selectionArea"));

        drag(10, 10, 130, 75);
        Rectangle selection = onEdt(() -> field("selectionArea"));
        click("jMenuItem_Crop");
        waitUntilOpened();
        AColorImage cropped = field("colorImage");
        // The cropped image has exactly the size of the dragged rectangle.
        assertEquals(selection.width, cropped.getWidth());
        assertEquals(selection.height, cropped.getHeight());
        // The area x 10..130, y 10..75 holds the eggs at x 20 and 80 in both rows, which is 4. The
        // egg at x 140 starts past 130.
        assertEquals(4, total());
        assertTrue(enabled("jChkBoxMenu_performExcrementDet"));
    }

    @Test
    public void saveWritesTheCountedImageAsPngAndJpg() throws Exception
    {
        openPaper();
        BufferedImage png = ImageIO.read(save("result.png"));
        // The saved result keeps the original 400x300 size.
        assertEquals(400, png.getWidth());
        assertEquals(300, png.getHeight());
        // the total is written in red at the top
        boolean red = false;
        // Red pixels are searched for along one row, y 25, in the left half.
        for (int x = 0; x < 200; x++)
            red |= png.getRGB(x, 25) == Color.RED.getRGB();
        assertTrue(red);
        BufferedImage jpg = ImageIO.read(save("result.jpg"));
        assertEquals(400, jpg.getWidth());
    }

    @Test
    public void excrementDetectionSwitchesOffAndOn()
    {
        openPaper();
        click("jChkBoxMenu_performExcrementDet");
        waitUntilSensitivityDone();
        // With detection off the ringed blob becomes valid and adds 2, so the total goes from 10
        // to 12.
        assertTrue(eggAt(257, 157).getValidity());
        assertEquals(12, total());

        click("jChkBoxMenu_performExcrementDet");
        waitUntilSensitivityDone();
        // Turning detection on again marks the blob invalid and restores the total of 10.
        assertFalse(eggAt(257, 157).getValidity());
        assertEquals(10, total());
    }

    @Test
    public void sensitivitySlidersRecountAndDoneHidesThem()
    {
        openPaper();
        click("jMenuItem_sensivity");
        assertTrue(visible("jPanel_sensitivity"));
        assertFalse(visible("jPanel_defaultButtons"));

        // the least sensitive excrement setting lets the pale ring pass
        setSlider("jSliderShitThresholdValue", 0);
        assertEquals(12, total());
        // 45 brings the total back to 10.
        setSlider("jSliderShitThresholdValue", 45);
        assertEquals(10, total());
        // threshold 60 is darker than the eggs
        setSlider("jSliderThresholdValue", 0);
        // Slider position 0 shows a threshold of 60, so no object is found.
        assertEquals("Threshold Value= 60", text("LblThresholdValue"));
        assertEquals(0, total());

        click("jButton_DoneSensivity");
        assertFalse(visible("jPanel_sensitivity"));
        assertTrue(visible("jPanel_defaultButtons"));
    }

    @Test
    public void zoomByButtonsMenuAndWheel()
    {
        openPaper();
        double start = onEdt(() -> panel().getZoomSize());
        // Zooming in by button, menu item and wheel, and then out by button, menu item and wheel,
        // must end at the start zoom within 1e-9.
        click("BtnZoomIn");
        click("jMenuItem1");
        wheel(-1);
        double zoomedIn = onEdt(() -> panel().getZoomSize());
        assertTrue(zoomedIn > start);
        click("BtnZoomOut");
        click("jMenuItem2");
        wheel(1);
        assertEquals(start, onEdt(() -> panel().getZoomSize()), 1e-9);

        click("BtnZoomIn");
        // The original-size button sets the zoom to exactly 1.0 from any zoom.
        click("BtnShowOriginalZoom");
        assertEquals(1.0, onEdt(() -> panel().getZoomSize()), 0);
        click("BtnZoomIn");
        click("jMenuItem3");
        assertEquals("Zoomed to 100%", text("LblZoomPercentage"));
    }

    @Test
    public void selectByClickAndCtrlClickThenInvalidValidUndoClearAndCancel()
    {
        openPaper();
        // A plain press selects one egg, and a press with Ctrl adds a second one.
        press(35, 24);
        ctrlPress(95, 24);
        assertEquals(2, selected());
        rightPress(95, 24);
        assertTrue(visible("jPopupMenu_MultiSelection"));
        // Editing the count is disabled while two objects are selected. The edit test shows it
        // enabled with one.
        assertFalse(enabled("jMenuItem_PopUp_EditNumberEggs"));
        click("jMenuItem_PopUp_MakeMultiSelectionInvalid");
        // Making both single eggs invalid gives 10 - 2 = 8 and empties the selection.
        assertEquals(8, total());
        assertEquals(0, selected());

        press(35, 24);
        ctrlPress(95, 24);
        rightPress(95, 24);
        click("jMenuItem_PopUp_MakeMultiSelectionValid");
        assertEquals(10, total());

        press(35, 24);
        ctrlPress(95, 24);
        // Undo removes the most recently added egg, the one at (95, 24), and leaves one selected.
        click("jMenuItem_MultiSelectionUndo");
        assertEquals(1, selected());
        assertFalse(eggAt(95, 24).isSelected_for_UI);
        click("jMenuItem_clearMulipleSelection");
        assertEquals(0, selected());

        press(35, 24);
        rightPress(35, 24);
        // Cancel clears the selection without changing any validity, so the total stays 10.
        click("jMenuItem_PopUp_CancelMultiSelectionInvalid");
        assertEquals(0, selected());
        assertEquals(10, total());
    }

    @Test
    public void editTheEggCountOfOneSelectedObject()
    {
        openPaper();
        press(35, 24);
        rightPress(35, 24);
        assertTrue(enabled("jMenuItem_PopUp_EditNumberEggs"));
        // Setting 3 on a single egg gives 10 - 1 + 3 = 12 and clears the selection.
        enterEggs("jMenuItem_PopUp_EditNumberEggs", 3);
        assertEquals(3, eggsInside(35, 24));
        assertEquals(12, total());
        assertEquals(0, selected());

        // zero makes the object invalid
        press(95, 24);
        rightPress(95, 24);
        // Setting 0 on another single egg makes it invalid, which gives 12 - 1 = 11.
        enterEggs("jMenuItem_PopUp_EditNumberEggs", 0);
        assertFalse(eggAt(95, 24).getValidity());
        assertEquals(11, total());
    }

    @Test
    public void addEggsByHandAtAPoint()
    {
        openPaper();
        int objects = onEdt(() -> eggs().size());
        // (320, 250) is blank background, so the right press opens the popup for adding eggs by
        // hand.
        rightPress(320, 250);
        assertTrue(visible("jPopupMenu_AddManuallyMark"));
        enterEggs("jMenuItem_AddManuallyEggHere", 2);
        assertEquals(12, total());
        assertEquals(2, eggsInside(320, 250));

        rightPress(330, 280);
        // Entering 0 leaves the total at 12. The object count then being one above the start shows
        // that only the first entry added an object.
        enterEggs("jMenuItem_AddManuallyEggHere", 0);
        assertEquals(12, total());
        assertEquals(objects + 1, onEdt(() -> eggs().size()).intValue());
    }

    @Test
    public void rectangleSelectionMakesValidAndInvalidThenBackToPoints()
    {
        openPaper();
        click("BtnAreaSelectionActive");
        // The rectangle x 10..130, y 10..40 holds the top-row eggs at x 20 and 80, so making them
        // invalid gives 8.
        drag(10, 10, 130, 40);
        assertTrue(visible("jPopupMenu_SelectionArea"));
        click("jMenuItem_PopUp_MakeSelectionInvalid");
        assertEquals(8, total());
        drag(10, 10, 130, 40);
        click("jMenuItem_PopUp_MakeSelectionValid");
        assertEquals(10, total());
        drag(10, 10, 130, 40);
        click("jMenuItem_PopUp_RectangleSelectionCancel");
        assertNull(field("selectionArea"));
        assertEquals(10, total());

        // Switching back to point selection makes a plain press select one egg again.
        click("BtnMultipleSelectionActive");
        press(35, 24);
        assertEquals(1, selected());
    }

    @Test
    public void showAndHideValidAndInvalidObjects()
    {
        openPaper();
        // Valid objects are painted in pure green and invalid ones in pure red. Each checkbox
        // hides one of these colours.
        assertTrue(pixelsOf(Color.GREEN) > 0);
        assertTrue(pixelsOf(Color.RED) > 0);
        click("jCheckBox_ShowValidObejcts");
        assertEquals(0, pixelsOf(Color.GREEN));
        assertTrue(pixelsOf(Color.RED) > 0);
        click("jCheckBox_ShowInvalidObjects");
        assertEquals(0, pixelsOf(Color.RED));
        click("jCheckBox_ShowValidObejcts");
        click("jCheckBox_ShowInvalidObjects");
        assertTrue(pixelsOf(Color.GREEN) > 0);
        assertTrue(pixelsOf(Color.RED) > 0);
    }

    @Test
    public void aboutShowsTheVersionAndCloses()
    {
        JMenuItem about = menuItem(5, 0);
        // Queued with invokeLater because the About dialog is modal and would block an onEdt call.
        SwingUtilities.invokeLater(about::doClick);
        JDialog dialog = dialog("About Egg-Counter");
        assertNotNull(onEdt(() -> button(dialog, "Close")));
        answer("About Egg-Counter", "Close");
    }
}

/*
 * Starts the program with the argument debugMode and checks the frame title and the visible debug
 * menu. It then opens the drawn egg paper without cropping and checks the debug panel and the
 * threshold label. The binary/colour menu item must switch the panel's display from colour to
 * binary and back.
 */
package Telratec;

import static Telratec.GuiDriver.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The program started with the argument debugMode: its debug menu, debug panel and the switch
 * between the binary and the colour image.
 */
public class TelratecDebugModeTest
{
    @Test
    public void debugModeShowsDebugMenuPanelAndSwitchesBinaryAndColour() throws Exception
    {
        // start runs the program in this JVM and sets the shared view that every later helper
        // reads.
        start("debugMode");
        assertEquals("Egg-Counter", onEdt(() -> view.getFrame().getTitle()));
        assertTrue(onEdt(() -> ((Component) field("JMenu_debug")).isVisible()));

        open(EggImages.write(EggImages.eggPaper(BufferedImage.TYPE_INT_RGB), "paper.png"), "No");
        waitUntilOpened();
        assertTrue(onEdt(() -> ((Component) field("jPanel_debugMode")).isVisible()));
        assertEquals("Threshold Value= 142", text("LblThresholdValue"));

        // The same item is clicked twice, and each click flips the display to the other image.
        click("jMenuItem_Binary_color_show");
        assertEquals(What2Display.BinaryImage_InsideCount, onEdt(() -> panel().getWhat2Display()));
        click("jMenuItem_Binary_color_show");
        assertEquals(What2Display.ColorImage_InsideCount, onEdt(() -> panel().getWhat2Display()));
    }
}

/*
 * A unit test that builds ImagePanel directly on a blank 40x30 image, without the running program.
 * It checks the zoom size left after zoomOut for two sets of constructor arguments.
 */
package Telratec;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImagePanelTest
{
    @Test
    public void zoomOutStopsAboveOneStep()
    {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImagePanel panel = new ImagePanel(image, 0.15, 10, false);
        panel.zoomOut();
        assertEquals(0.15, panel.getZoomSize(), 1e-9);

        // a step above 1 falls back to the original size
        panel = new ImagePanel(image, 1.5, 200, false);
        panel.zoomOut();
        assertEquals(1.0, panel.getZoomSize(), 0);
    }
}

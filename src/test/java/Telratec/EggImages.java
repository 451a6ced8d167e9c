package Telratec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Egg papers that the tests draw themselves: gray eggs of 30x8 pixels on a light background.
 */
public class EggImages
{
    public static final Color BACKGROUND = new Color(235, 235, 235);
    public static final Color EGG = new Color(90, 90, 90);
    /** chroma 70/256: above the default excrement threshold 0.165, below the lowest 0.30 */
    public static final Color RING = new Color(190, 120, 120);

    /**
     * 400x300: eight single eggs at x 20, 80, 140, 200 and y 20, 60, a touching group of three
     * at (40, 150), and a gray blob ringed with RING at (247, 147).
     */
    public static BufferedImage eggPaper(int imageType)
    {
        BufferedImage image = new BufferedImage(400, 300, imageType);
        Graphics2D g = paper(image);
        for (int row = 0; row < 2; row++)
        {
            for (int col = 0; col < 4; col++)
            {
                egg(g, 20 + col * 60, 20 + row * 40);
            }
        }
        for (int i = 0; i < 3; i++)
        {
            egg(g, 40, 150 + i * 7);
        }
        g.setColor(RING);
        g.fill(new Ellipse2D.Double(247, 147, 20, 20));
        g.setColor(EGG);
        g.fill(new Ellipse2D.Double(250, 150, 14, 14));
        g.dispose();
        return image;
    }

    /**
     * 150x100 with three single eggs and a dark block of 130x60 that holds far more eggs than
     * one per thousand pixels.
     */
    public static BufferedImage crowdedPaper()
    {
        BufferedImage image = new BufferedImage(150, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = paper(image);
        for (int i = 0; i < 3; i++)
        {
            egg(g, 10 + i * 50, 10);
        }
        g.fillRect(10, 30, 130, 60);
        g.dispose();
        return image;
    }

    public static File write(BufferedImage image, String name) throws IOException
    {
        File file = File.createTempFile("egg-", "-" + name);
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    private static Graphics2D paper(BufferedImage image)
    {
        Graphics2D g = image.createGraphics();
        g.setColor(BACKGROUND);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(EGG);
        return g;
    }

    private static void egg(Graphics2D g, int x, int y)
    {
        g.fill(new Ellipse2D.Double(x, y, 30, 8));
    }
}

package Telratec;

import Telratec.eggLibrary.EggList;
import Telratec.eggLibrary.MultipleEggSelection;

import valsaNex.PixelCoordinate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JPanel;

public class ImagePanel extends JPanel
{

    private boolean display_valid_eggs = true;
    private boolean display_invalid_eggs = true;
    // These parameters should be adjusted base on the 
    // input image size. At least when this program was 
    // developed these were ok.
    // However, this should be change by the help of user.
    private boolean IS_LARVE_IMAGE;
    private int PARAMETER_FOR_UI_SIZE_OF_FONT = 12;
    private int PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT = 20;
    private int PARAMETER_FOR_MOUSE_SELECTION_DISTANCE_RADIOUS = 10;
    
    private MultipleEggSelection multipleEggSelection;
    private int offset = 0;
    private What2Display what2Display;
    private double m_zoom = 1.0;
    private double m_zoomPercentage;
    
    private Image imageColor;
    private GraphicManger graphicManager;
    private EggList eggList;
    private boolean hasValidEggList;
    private Image imageBinary;
    private Rectangle selectionArea;
    public Point selectedPointForManuallyMarking;

    public ImagePanel(Image image, double defualtZoomSize, double zoomPercentage, boolean IS_LARVE_IMAGE)
    {
        imageColor = image;
        // The percentage becomes a step factor. Example: 10 gives 0.1 per zoomIn.
        m_zoomPercentage = zoomPercentage/100;// percentage
        m_zoom = defualtZoomSize;
        hasValidEggList = false;
        graphicManager = new GraphicManger(offset,offset);
        // start default how to display visual content
        what2Display = What2Display.JUSTColorImage;
        
        this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
    }
    
    public ImagePanel(Image imageColor, Image imageBinary, double defualtZoomSize, double zoomPercentage, boolean IS_LARVE_IMAGE)
    {
        this.imageColor = imageColor;
        this.imageBinary = imageBinary;
        m_zoomPercentage = zoomPercentage/100;// percentage
        m_zoom = defualtZoomSize;
        hasValidEggList = false;
        graphicManager = new GraphicManger(offset,offset);
        // start default how to display visual content
        what2Display = What2Display.JUSTBinaryImage;
        
        this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
    }

    /**
     * This is the only constructor that starts with a valid egg list, so counts are drawn from the
     * first paint.
     */
    public ImagePanel(Image imageColor, Image imageBinary, EggList eggList, double defualtZoomSize, double zoomPercentage, boolean IS_LARVE_IMAGE)
    {
        this.imageColor = imageColor;
        this.imageBinary = imageBinary;
        m_zoomPercentage = zoomPercentage/100;// percentage
        m_zoom = defualtZoomSize;
        graphicManager = new GraphicManger(offset,offset);
        // start default how to display visual content
        what2Display = What2Display.ColorImage_InsideCount;
        // we have a valid egg count list, so lets display egg count beside each
        // of them.
        // This is usually the case, when we want to read recently written file
        // that includes egg count or user has opened the old one that includes
        // egg count
        this.eggList = eggList;
        hasValidEggList = true;
        
        this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
    }
    
    public void setDisplay_Valid_Eggs(boolean display_valid_eggs)
    {
        this.display_valid_eggs = display_valid_eggs;
        // re-paint to update the set change
        repaint();
    }
    
    public void setDisplay_Invalid_Eggs(boolean display_invalid_eggs)
    {
        this.display_invalid_eggs = display_invalid_eggs;
        // re-paint to update the set change
        repaint();
    }

    public int getNumberOfEggsInside_FirstItemMultipleEggSelection()
    {
        if (multipleEggSelection != null)
        {
            return multipleEggSelection.getNumberOfEggsInside_FirstItem();
        }
        else
        {
            return 0;
        }
    }
    
    public void setNumberOfEggsInside_FirstItemMultipleEggSelection(int NumberOfEggsInside)
    {
        multipleEggSelection.setNumberOfEggsInside_FirstItem(NumberOfEggsInside);
    }
    
    public void setNumberOfEggsManuallyMarked(int NumberOfEggsInside)
    {
        if (selectedPointForManuallyMarking != null)
        {
            // The point is converted in place and then set to null below. A repeated call
            // therefore does nothing, and the point is never divided by the zoom twice.
            ModifyPointCoordinate(selectedPointForManuallyMarking);
            PixelCoordinate center = new PixelCoordinate(selectedPointForManuallyMarking);
            eggList.addManuallyEgg(center, NumberOfEggsInside);
            selectedPointForManuallyMarking = null;
            // update egg list calculation
            eggList.calculateNumberOfEggInside();
        }
    }
    
    public void clearMultipleEggSelection()
    {
        if (multipleEggSelection != null)
        {
            multipleEggSelection.clearSelection();
            repaint();
        }
    }
    
    /**
     * The given Point is changed in place from screen to image coordinates. Example: a click at
     * x=300 with m_zoom 1.5 becomes 200.
     */
    private void ModifyPointCoordinate(Point selectedPoint)
    {
        selectedPoint.x = (int)(selectedPoint.x/m_zoom);
        selectedPoint.y = (int)(selectedPoint.y/m_zoom);
        
    }
    
    /**
     * p is converted in place to image coordinates. The caller's Point no longer holds screen
     * coordinates afterwards.
     */
    public void addPoint2MultipleEggSelection(Point p)
    {
        if (multipleEggSelection != null)
        {
            ModifyPointCoordinate(p);
            multipleEggSelection.addSelectdPoint(p);
            repaint();
        }
    }
    
    public int getMultipleEggSelected_count()
    {
        if (multipleEggSelection != null)
        {
            return multipleEggSelection.size();
        }
        else return 0;
    }
    
    public void undoMultipleEggSelection()
    {
        if (multipleEggSelection != null)
        {
            multipleEggSelection.undo();
            repaint();
        }
    }
    
    public void setMultiSelectionValidity(boolean validity)
    {
        if (multipleEggSelection != null)
        {
            multipleEggSelection.setSelectionValidity(validity);
        }
    }
    
    public void setSelectionArea(Rectangle selectionArea)
    {
        this.selectionArea = selectionArea;
        // update selection area
        repaint();
    }

    public void clearSlectionArea()
    {
        this.selectionArea = null;
        // update selection area
        repaint();
    }
    
    
    /**
     * @return Number of Total Eggs that exist in the given Image
     */
    public long getNumberOfTotalEggsInside()
    {
        if (eggList != null)
        {
            return eggList.getNumberOfTotalEggInside();
        }
        else return 0;
    }

    /**
     * This widens sizeOfOneEgg to long, and returns 0 when no list is set.
     */
    public long getNumberSizeOfOneEgg()
    {
        if (eggList != null)
        {
            return eggList.sizeOfOneEgg();
        }
        else return 0;
    }
    
    public void setEggInvalid(int clicked_X, int clicked_Y)
    {
        if (hasValidEggList)
        {
            // find the nearest egg from the selection
            // the selection is supposed to be inside the object
            // as the selection algorithm is based on the area
            PixelCoordinate coordinate = new PixelCoordinate((int)(clicked_Y/m_zoom), (int)(clicked_X/m_zoom));
            int minEggIndex = eggList.findNearestEggIndex(coordinate, PARAMETER_FOR_MOUSE_SELECTION_DISTANCE_RADIOUS);
            if (minEggIndex >= 0)
            {
                eggList.makeInvalid_SpecificEgg(minEggIndex);
                // re-paint to update the manual annothation
                repaint();
            }
        }
    } 
    
    public void setEggsInvalid(Rectangle rect)
    {
        if (hasValidEggList)
        {
            eggList.makeInvalid(rect);
            // update displaying result will be done in the ui
            // as it has the rights to manage UI
        }
    }

    /**
     * This does not repaint, the same as setEggsInvalid; the caller triggers the repaint.
     */
    public void setEggsValid(Rectangle rect)
    {
        if (hasValidEggList)
        {
            eggList.makeValid(rect);
        }
    }    

    /**
     * A non-null list replaces the old one and switches the display to counts. It also rebuilds
     * multipleEggSelection, which drops any earlier selection. A null list keeps the old reference
     * but makes getEggList return null.
     */
    public void setEggList(EggList eggList)
    {
        if (eggList != null)
        {
            this.eggList = eggList;
            hasValidEggList = true;
            // we have a valid egg count list. So:
            // change what to display
            what2Display = What2Display.ColorImage_InsideCount;
            multipleEggSelection = new MultipleEggSelection(eggList, PARAMETER_FOR_MOUSE_SELECTION_DISTANCE_RADIOUS);
        }
        else
        {
            hasValidEggList = false;
        }
    }

    public EggList getEggList()
    {
        if (hasValidEggList && eggList != null)
        {
            return eggList;
        }
        else 
        {
            return null;
        }
    }
    
    public void clearEggList()
    {
        eggList.makeEmpty();
        what2Display = What2Display.JUSTColorImage;
    }
    
    @Override
    public void paintComponent(Graphics grp)
    {
        Graphics2D g2D = (Graphics2D) grp.create();
        // because of the side effect of scaling we should paint all area.
        g2D.setColor(Color.WHITE);
        g2D.fillRect(0, 0, this.getWidth(), this.getHeight());
        
        // by this I avoid to redifine the bfImage and related thresholds...
        g2D.scale(m_zoom, m_zoom);
        switch (what2Display)
        {
            case JUSTColorImage:
				g2D.drawImage(imageColor, 0, 0, this);
				break;
            case JUSTBinaryImage:
				g2D.drawImage(imageBinary, 0, 0, this);
				break;
            case ColorImage_InsideCount:
				g2D.drawImage(imageColor, 0, 0, this);
                // write number of eggs
                writeSizeBesideConComponents(g2D);
				break;
            case BinaryImage_InsideCount:
				g2D.drawImage(imageBinary, 0, 0, this);
                // write number of eggs
                writeSizeBesideConComponents(g2D);
				break;
        }
        if (selectionArea != null)
        {
            g2D.setColor(Color.blue);
            g2D.draw(selectionArea);
        }
        g2D.dispose();
    }
    
    /**
     * The image is rendered at its own size without the zoom. Counts are drawn only when a valid
     * egg list exists.
     */
    public void WriteCurrentTofile(String fileFullNamePath, String fileExtention) throws IOException
    {
        if (imageColor != null)
        {
            int w = imageColor.getWidth(this);
            int h = imageColor.getHeight(this);
            // because in java image is opaque, we wont have problem
            // with transparency
            BufferedImage bufferedImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

            // Create and draw the objects
            Graphics2D g2D = bufferedImage.createGraphics();
            g2D.drawImage(imageColor, 0, 0, this);
            writeSizeBesideConComponents(g2D);
            // write down final result on the final image.
            g2D.setPaint(Color.red);
            g2D.setFont(new Font(this.getFont().getName(),Font.BOLD,PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT));
            // write final result on the image
            if (IS_LARVE_IMAGE)
            {
				    g2D.drawString("Total number of Larves: "+
						    Long.toString(getNumberOfTotalEggsInside()), 10,
						    PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT + 10);
            }
            else
            {
				    g2D.drawString("Total number of eggs: "+
						    Long.toString(getNumberOfTotalEggsInside()), 10,
						    PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT + 10);
            }
            // This is the second line at 10 + 20 + 20 + 5 = 55, one font height plus a 5 pixel gap
            // below the first.
            g2D.drawString("Egg-Counter 1.0", 10, 10 + PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT + PARAMETER_FOR_UI_SIZE_OF_FONT_FOR_FINAL_RESULT_TEXT + 5);

            g2D.dispose();

            // Write out the image
            // Output file
            if (fileExtention.toLowerCase().trim().equals("jpg"))
            {
                // JPEG-encode the image and write to file.
                Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
                ImageWriter imageWriter = writers.next();
                ImageWriteParam iwp = imageWriter.getDefaultWriteParam();
                // ImageWriteParam accepts setCompressionQuality only in MODE_EXPLICIT, so this
                // mode must be set first.
                iwp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                float[] values = iwp.getCompressionQualityValues();
                // The quality used is the last value the JPEG writer reports.
                iwp.setCompressionQuality(values[values.length - 1]);
                try (FileOutputStream fileOutputStream = new FileOutputStream(fileFullNamePath);
                    ImageOutputStream imageOutputStream = ImageIO.createImageOutputStream(fileOutputStream))
                {
                    imageWriter.setOutput(imageOutputStream);

                    imageWriter.write(null, new IIOImage(bufferedImage, null, null), iwp);
                }
                imageWriter.dispose();
            }
            else
            {
                ImageIO.write(bufferedImage, fileExtention, new File(fileFullNamePath));
            }
        }
    }

    private void writeSizeBesideConComponents(Graphics2D g2D)
    {
        // write the counted numbers of eggs for every connected component
        // note that connected components are the eggs as they have been 
        // labeled by their area size, by this one knows that where one egg
        // has finished and another one has been begun
        if (hasValidEggList)
        {
            g2D.setFont(new Font(this.getFont().getName(),Font.BOLD,PARAMETER_FOR_UI_SIZE_OF_FONT));
		    ///////////////////////////////////////////////////////////////////////
		    // Attention: every Object will be classified as a egg and will be
		    // written inside this egg contain.
		    // BUT it has to be considered if the object is so big that actually
		    // contains more than one egg.
		    ///////////////////////////////////////////////////////////////////////
		    // count of eggs of each connected component
            int SizeOfOneEgg = eggList.sizeOfOneEgg();
		    for (int i = 0, size = eggList.size(); i < size; i++)
		    {
                graphicManager.writeSizeBesideConComponent(g2D, eggList.getComponents(i), SizeOfOneEgg, IS_LARVE_IMAGE, display_valid_eggs, display_invalid_eggs);
		    }
        }
    }
    
    public void wrtireString(Graphics2D g2D)
    {
        g2D.setPaint(Color.black);
    }
    
    private Ellipse2D.Double circle = new Ellipse2D.Double(10, 10, 350, 350);
    protected Ellipse2D.Double getCircle()
    {
        return circle;
    }
    private void drawCircle(Graphics2D g2D)
    {
        g2D.setPaint(Color.blue);
        g2D.setStroke(new BasicStroke(8f));
        g2D.draw(getCircle());
    }
    
    @Override
    public Dimension getPreferredSize()
    {
        // This equals width times m_zoom. Example: 800 pixels at zoom 1.5 gives 800 + 800 × 0.5 =
        // 1200. It keeps scroll panes sized to the zoomed image.
        return new Dimension((int)(imageColor.getWidth(this)+(imageColor.getWidth(this))*(m_zoom-1.0)),
			(int)(imageColor.getHeight(this)+(imageColor.getHeight(this))*(m_zoom-1.0)));
    }
    
    public void setZoomPercentage (int zoomPercentage)
    {
        // The division uses 100.0 because integer division would turn 10 into 0 and stop zooming.
        m_zoomPercentage = zoomPercentage / 100.0;
    }
    
    public void originalSize ()
    {
        m_zoom = 1.0;
    }

    public void zoomIn()
    {
        m_zoom += m_zoomPercentage;
    }
    
    /**
     * Zoom is kept from falling below one step. Example: zoom 0.15 with step 0.1 gives 0.05, which
     * is below 0.1, so zoomIn restores 0.15. With a step above 1, zoom resets to 1.0.
     */
    public void zoomOut()
    {
        m_zoom -= m_zoomPercentage;
        if (m_zoom < m_zoomPercentage)
        {
            // this occurs when m_zoomPercentage be bigger than 1
            if (m_zoomPercentage > 1)
            {
                m_zoom = 1.0;
            }
            else
            {
                zoomIn();
            }
        }
    }
    
    public double getZoomSize()
    {
        return m_zoom;
    }
    
    /**
     * Used in "Modifying egg count in a connected-component" part of the program
     * delegate visual content to show
     * @param displayMode
     */
    public void setWhat2Display(What2Display displayMode)
    {
        what2Display = displayMode;
    }

    public What2Display getWhat2Display()
    {
        return what2Display;
    }
    
    public void setBinaryImage(Image imageBinary)
    {
        this.imageBinary = imageBinary;
    }
}

/*
 * Rebuilds detection from scratch after the grey threshold changes. run binarises the colour image
 * as black objects on a white background. It extracts 8-connected components, keeping only their
 * outer contours, into a new EggList and gives the panel the new binary image. When automatic
 * removal is on, it flags non-egg objects, by chroma for egg images or by eccentricity for larva
 * images. It then stores the list on the panel, passes the panel and binary image to the main
 * frame, and disposes the progress frame.
 */
package Telratec;

import Telratec.eggLibrary.EggComponent;
import Telratec.eggLibrary.EggList;
import Telratec.eggLibrary.ShitDetector;

import valsaNex.ABinaryImage;
import valsaNex.AColorImage;
import valsaNex.AImageIO;
import valsaNex.BinaryMode;
import valsaNex.ConnectivityMode;
import valsaNex.ContourExtractionType;

public class ChangeThresholdSensitivityThread  implements Runnable
{
    private TelratecView mainFrame;
    private ProgressShowFrame progressFrame;
    private AColorImage colorImage;
    private int thresholdValue;
    private ImagePanel m_imagePanel;
    private boolean IS_LARVE_IMAGE;
    private double shitChromaThreshold;
    private boolean perforAutoExcerement;
    
    public ChangeThresholdSensitivityThread(TelratecView mainFrame,
                ProgressShowFrame progressFrame, AColorImage colorImage, 
                int thresholdValue, ImagePanel m_imagePanel, boolean IS_LARVE_IMAGE,
                double shitChromaThreshold, boolean perforAutoExcerement)
    {
        this.mainFrame = mainFrame;
        this.progressFrame = progressFrame;
        this.colorImage = colorImage;
        this.thresholdValue = thresholdValue;
        this.m_imagePanel = m_imagePanel;
        this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
        this.shitChromaThreshold = shitChromaThreshold;
        this.perforAutoExcerement = perforAutoExcerement;
    }
    
    public void run()
    {
        final int MAX_PROGRESS = 4;
        progressFrame.setProgMax(MAX_PROGRESS);
        progressFrame.setVisible(true);
        progressFrame.setAlwaysOnTop(true);
        ABinaryImage binaryImage = new ABinaryImage(colorImage,
                        thresholdValue, BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND);
        progressFrame.setProgValue(1);
        progressFrame.setProgMessage("Extracting Eggs from the image");
        EggComponent egg = new EggComponent(null);
        // A brand-new list replaces the panel's previous one at the end, so manual validity edits
        // and manually added eggs on the old list are not carried over.
        EggList eggList = new EggList(egg, binaryImage, 
                        BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND,
                        ConnectivityMode.EIGHT_NEIGHBOR_CONNECTIVITY,
                        ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR,
                        IS_LARVE_IMAGE);
        // set for display new binary image
        m_imagePanel.setBinaryImage(AImageIO.convertJavaImage(binaryImage));
        
        // Try to perform automatic removal of excrements
        if (perforAutoExcerement)
        {
            ShitDetector shitDetector = new ShitDetector();
            // Egg images use the colour-based check and advance the bar to step 2; larva images
            // only get the shape check.
            if (! IS_LARVE_IMAGE)
            {
                progressFrame.setProgValue(2);
                progressFrame.setProgMessage("Detecting non-egg particles");                
                shitDetector.detecShits_simpleIdeaByChromaThresold(colorImage, eggList, shitChromaThreshold, 5.0);
            }
            else
            {
                // No progress update on this path, so the bar goes from step 1 straight to step 3.
                shitDetector.set_LARVE_invalidObjects_byEccentricity(eggList);
            }
        }
        // When automatic removal is off, no object is flagged by this thread.
        progressFrame.setProgValue(3);
        progressFrame.setProgMessage("Finalizing");
        // setEggList switches the panel to showing the colour image with counts and resets its
        // multi-selection; this happens before the main frame is notified.
        m_imagePanel.setEggList(eggList);
        mainFrame.FinishingThresholdSensitivity(m_imagePanel, binaryImage);
        progressFrame.dispose();
    }
}

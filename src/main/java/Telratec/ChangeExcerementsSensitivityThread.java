/*
 * Re-runs only the non-egg particle step on the egg list the panel already holds, after the
 * excrement sensitivity setting changes, without building a new binary image. run shows the
 * progress frame and takes the panel's list. It then either flags particles by the chroma
 * threshold or clears the automatic flags, stores the list back on the panel, tells the main
 * frame, and disposes the progress frame.
 */
package Telratec;

import Telratec.eggLibrary.EggList;
import Telratec.eggLibrary.ShitDetector;

import valsaNex.AColorImage;

public class ChangeExcerementsSensitivityThread implements Runnable
{
    private TelratecView mainFrame;
    private ProgressShowFrame progressFrame;
    private ImagePanel m_imagePanel;
    private AColorImage colorImage;
    private double shitChromaThreshold;
    private boolean perforAutoExcerement;

    public ChangeExcerementsSensitivityThread(TelratecView mainFrame,
                ProgressShowFrame progressFrame, 
                AColorImage colorImage,
                ImagePanel m_imagePanel, double shitChromaThreshold,
                boolean perforAutoExcerement)
    {
        this.mainFrame = mainFrame;
        this.progressFrame = progressFrame;
        this.m_imagePanel = m_imagePanel;
        this.shitChromaThreshold = shitChromaThreshold;
        this.colorImage = colorImage;
        this.perforAutoExcerement = perforAutoExcerement;
    }

    public void run()
    {
        final int MAX_PROGRESS = 4;
        progressFrame.setProgMax(MAX_PROGRESS);
        progressFrame.setVisible(true);
        progressFrame.setAlwaysOnTop(true);
        // Goes straight to step 3 of 4 because binarisation and extraction are skipped here; the
        // threshold thread uses the same four-step scale.
        progressFrame.setProgValue(3);
        progressFrame.setProgMessage("Detecting non-egg particles");
        // The list is changed in place and handed back at the end; setEggList then builds a fresh
        // MultipleEggSelection, so any multi-selection in progress is dropped.
        EggList egglist = m_imagePanel.getEggList();
        ShitDetector shitDetector = new ShitDetector();
        
        if (perforAutoExcerement)
        {
            // egglist includes both eggs and shits
            shitDetector.detecShits_simpleIdeaByChromaThresold(colorImage, egglist, shitChromaThreshold, 5.0);
        }
        else
        {
            // just do not consider removed shits
            shitDetector.clearAutoExcrementDetection(egglist);
        }
        progressFrame.setProgMessage("Finalizing");
        // Storing the list before the callback means the panel already shows the updated counts
        // when the main frame is told the work is finished.
        m_imagePanel.setEggList(egglist);
        mainFrame.FinishingExcerementsSensitivity(m_imagePanel);
        progressFrame.dispose();
    }
}

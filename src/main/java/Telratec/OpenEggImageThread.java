/*
 * Runs the image-opening pipeline as a Runnable, moving the progress frame through steps 2 to 5
 * and disposing it at the end. It wraps the color image in an ImagePanel for display, picks a
 * gray-level threshold with YenThreshold and caps it, and binarizes the image. It then builds an
 * EggList from the binary image and, if requested, marks non-egg components invalid, using
 * eccentricity for larva images and chroma otherwise. Finally it gives the panel its binary image
 * and egg list and passes everything to the main frame. The constructor only stores its arguments,
 * and run reads each of them once.
 */
package Telratec;

import Telratec.eggLibrary.AuthomaticEggImageThresholding;
import Telratec.eggLibrary.EggComponent;
import Telratec.eggLibrary.EggList;
import Telratec.eggLibrary.ShitDetector;

import valsaNex.ABinaryImage;
import valsaNex.AColorImage;
import valsaNex.AImageIO;
import valsaNex.BinaryMode;
import valsaNex.ConnectivityMode;
import valsaNex.ContourExtractionType;

import java.awt.Image;

public class OpenEggImageThread implements Runnable {

	private TelratecView mainFrame;
	private ProgressShowFrame progressFrame;
	private boolean IS_LARVE_IMAGE;
	private int PARAMNETER_MOST_LIGHT;
	private AColorImage colorImage;
	private int minimumPossibleThreshold;
	private double shitChromaThreshold;
	private boolean perforAutoExcerement;

	public OpenEggImageThread(TelratecView mainFrame,
			ProgressShowFrame progressFrame, boolean IS_LARVE_IMAGE,
			int PARAMNETER_MOST_LIGHT, AColorImage colorImage,
			int minimumPossibleThreshold, double shitChromaThreshold,
			boolean perforAutoExcerement) {
		this.mainFrame = mainFrame;
		this.progressFrame = progressFrame;
		this.IS_LARVE_IMAGE = IS_LARVE_IMAGE;
		this.PARAMNETER_MOST_LIGHT = PARAMNETER_MOST_LIGHT;
		this.colorImage = colorImage;
		this.minimumPossibleThreshold = minimumPossibleThreshold;
		this.shitChromaThreshold = shitChromaThreshold;
		this.perforAutoExcerement = perforAutoExcerement;
	}

	@Override
	public void run() {
		// The maximum of 5 matches the final setProgValue(5) step.
		this.progressFrame.setProgMax(5);
		this.progressFrame.setVisible(true);
		this.progressFrame.setAlwaysOnTop(true);

		// Initial zoom size and zoom step handed to the ImagePanel constructor.
		int defualtZoomSize = 1;
		double defaultZoomPercentage_in_eachZoonInOut = 1d;

		// in color image
		Image image = AImageIO.convertJavaImage(colorImage);
		// displaying egg list
		ImagePanel m_imagePanel = new ImagePanel(image, defualtZoomSize,
				defaultZoomPercentage_in_eachZoonInOut, IS_LARVE_IMAGE);

		this.progressFrame.setProgValue(2);
		this.progressFrame.setProgMessage("Processing automatic egg detection");
		AuthomaticEggImageThresholding thresholding = new AuthomaticEggImageThresholding();
		// PARAMNETER_MOST_LIGHT becomes YenThreshold's maxValue: gray levels at or above it are
		// folded into the bin just below it before the threshold is chosen.
		int AutoThresholdYEN = thresholding.YenThreshold(colorImage,
				PARAMNETER_MOST_LIGHT);
		// Caps the threshold at 100 above the minimum; for example, with a minimum of 20 a Yen
		// result of 140 becomes 120. This capped value is also the one reported to the main frame.
		if (AutoThresholdYEN > (100 + this.minimumPossibleThreshold))
			AutoThresholdYEN = 100 + this.minimumPossibleThreshold;
		ABinaryImage binaryImage = new ABinaryImage(colorImage,
				AutoThresholdYEN,
				BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND);

		this.progressFrame.setProgValue(3);
		this.progressFrame.setProgMessage("Extracting Eggs from the image");
		// A component with no pixels, passed as the sample to EggList's base class; EggComponent
		// overrides newInstance to build new EggComponents from pixel lists.
		EggComponent egg = new EggComponent(null);
		// In non-larva mode this constructor also erases components under half the estimated egg
		// size from binaryImage, so the binary image is handed to the panel only after this call.
		EggList eggList = new EggList(egg, binaryImage,
				BinaryMode.BLACK_OBJECT_ON_WHITE_BACKGROUND,
				ConnectivityMode.EIGHT_NEIGHBOR_CONNECTIVITY,
				ContourExtractionType.EXTRACT_JUST_OUTER_CONTOUR,
				IS_LARVE_IMAGE);
		m_imagePanel.setBinaryImage(AImageIO.convertJavaImage(binaryImage));

		if (this.perforAutoExcerement) {

			ShitDetector shitDetector = new ShitDetector();
			// if its not LARVE image
			if (IS_LARVE_IMAGE == false) {
				// Only this branch reports step 4, so for larva images the progress jumps from 3
				// to 5.
				this.progressFrame.setProgValue(4);
				this.progressFrame
						.setProgMessage("Detecting non-egg particles");
				// 5d is the radius within which a high-chroma pixel invalidates its nearest
				// component. The detector first makes every component valid.
				shitDetector.detecShits_simpleIdeaByChromaThresold(colorImage,
						eggList, shitChromaThreshold, 5d);
			} else {// its larve image
				// For larva images, components are kept valid only when their eccentricity is
				// above 0 and no more than 0.85.
				shitDetector.set_LARVE_invalidObjects_byEccentricity(eggList);
			}
		}

		// The egg list is attached to the panel after detection, so the panel sees the final
		// validity flags and total.
		this.progressFrame.setProgValue(5);
		this.progressFrame.setProgMessage("Finalizing");
		// display latest information of eggList to ImagePanel
		m_imagePanel.setEggList(eggList);
		// update image panel and other labels in main frame
		this.mainFrame.FinishingOpenImage(colorImage, m_imagePanel, binaryImage,
				AutoThresholdYEN);

		// end of progressFrame
		this.progressFrame.dispose();

	}

}

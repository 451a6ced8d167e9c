/*
 * Main window of an image counting tool: it opens a picture, wraps it in an ImagePanel, and lets
 * the user zoom, select, relabel and save the detected objects. Heavy work runs on separate
 * threads (OpenEggImageThread, ChangeThresholdSensitivityThread,
 * ChangeExcerementsSensitivityThread), which receive this view, a progress frame and the current
 * settings. Before each thread starts, a disable method switches off the menus and sliders. The
 * public Finishing methods take the new panel back, re-enable those controls and refresh the
 * labels. The mouse handlers share colorImage, m_imagePanel, selectionAnchor and selectionArea,
 * and pick their behaviour from mouseActionType.
 */
package Telratec;

import Utilities.FileUtilities;

import valsaNex.ABinaryImage;
import valsaNex.AColorImage;
import valsaNex.AImageIO;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame.
 */

public class TelratecView extends FrameView {

    
    /**
     * Set once by the constructor. It decides whether the debug panel is shown and whether the
     * debug menu is enabled each time the controls are turned back on.
     */
    private boolean debugMode = false;
    /**
     * The picture that every worker thread is started with. The crop handler replaces it with the
     * cropped copy, so later threshold changes work on the cropped picture.
     */
    AColorImage colorImage;
    ABinaryImage binaryImage;
    
    
    /**
     * Stays null until an image has been opened. The handlers that test for null do nothing before
     * then. The zoom buttons and zoom menu do not test it, but their panel and menu stay hidden or
     * disabled until an image is open.
     */
    private ImagePanel m_imagePanel = null;
    private double zoomSize;
    private double zoomPercentage_in_eachZoonInOut=10;
    private boolean isShowingColorImage;
    /**
     * Chooses which branch the press, drag and release handlers take. It starts as SelectPoint. It
     * becomes SelectAreaFirstCrop when the user accepts the crop prompt, and SelectArea through
     * the area button. FinishingOpenImage sets it back to SelectPoint.
     */
    private MouseActionType mouseActionType;
    /**
     * Offset between the threshold slider and the real threshold: threshold = 60 + slider value.
     * An automatic threshold of 140 puts the slider at 80, and moving the slider to 90 then asks
     * for 150. It is also passed unchanged to OpenEggImageThread.
     */
    private static int  minimumPossibleThreshold= 60;
    /**
     * Passed as it is to OpenEggImageThread, both when an image is opened and when it is cropped.
     */
    private static int PARAMNETER_MOST_LIGHT=256;
    /**
     * Rectangle in image pixel coordinates (panel coordinates divided by the zoom factor), rebuilt
     * on every drag. Null means there is no selection, and the selection popups are only shown
     * while it is non-null. It is consumed by crop and by the valid/invalid popup items.
     */
    Rectangle selectionArea;
    /**
     * Press position, shifted into panel coordinates by getMouseClickOnImagePanle. It is null when
     * the press fell outside the image, and then every following drag clears selectionArea.
     */
    Point selectionAnchor;
    /**
     * Mirrors the check box menu item, which starts selected. It is passed to all three worker
     * threads and also gates the second slider's listener.
     */
    boolean perforAutoExcerement = true;
     
    

    
    
     /**
      * Switches off both sliders, the done button, the menus and the display check boxes while a
      * sensitivity thread runs. Without it, another slider move could start a second thread on the
      * same panel before the first finishes. Panels stay visible here, unlike
      * disableBeforeOpenImage, which also hides them.
      */
     private void disableBeforeSensitivityChange() {
        jSliderThresholdValue.setEnabled(false);
        jSliderShitThresholdValue.setEnabled(false);
        jButton_DoneSensivity.setEnabled(false);
        jPanel_sensitivity.setEnabled(false);
        MnuItm_OpenImage.setEnabled(false);
        jMenuItem_Save.setEnabled(false);
        JMenu_Edit.setEnabled(false);
        JMenu_Advanced.setEnabled(false);
        JMenu_Zoom.setEnabled(false);
        JMenu_debug.setEnabled(false);
        jMenuItem_Save.setEnabled(false);
        jCheckBox_ShowInvalidObjects.setEnabled(false);
        jCheckBox_ShowValidObejcts.setEnabled(false);
        jChkBoxMenu_performExcrementDet.setEnabled(false);
    }
     
     /**
      * Reverses disableBeforeSensitivityChange. The debug menu is enabled only when debugMode is
      * true, and the display options panel is made visible as well, which the disable method never
      * hid.
      */
     private void EnableAfterSensitivityChange() {
        jSliderThresholdValue.setEnabled(true);
        jSliderShitThresholdValue.setEnabled(true);
        jButton_DoneSensivity.setEnabled(true);
        jPanel_sensitivity.setEnabled(true);
         MnuItm_OpenImage.setEnabled(true);
        jMenuItem_Save.setEnabled(true);
        JMenu_Edit.setEnabled(true);
        JMenu_Advanced.setEnabled(true);
        JMenu_Zoom.setEnabled(true);
        JMenu_debug.setEnabled(debugMode);
        jMenuItem_Save.setEnabled(true);
        jPanel_DisplayOptions.setVisible(true);
        jCheckBox_ShowInvalidObjects.setEnabled(true);
        jCheckBox_ShowValidObejcts.setEnabled(true);
        jChkBoxMenu_performExcrementDet.setEnabled(true);
    }
     
     
      /**
       * Replaces the panel and binary image fields, turns the controls back on and refreshes
       * layout and labels. Unlike FinishingOpenImage, it does not swap the component inside
       * PnlImageContainer, so the labels are read from the given panel while the container keeps
       * the component it already holds.
       */
      public void FinishingThresholdSensitivity(ImagePanel m_imagePanel, ABinaryImage binaryImage)
     {
        this.m_imagePanel = m_imagePanel;       
        
        this.binaryImage = binaryImage;           
        
        EnableAfterSensitivityChange();
        adjustLayout();        
    }
      
      /**
       * Same as FinishingThresholdSensitivity except that the binary image field is left as it
       * was.
       */
      public void FinishingExcerementsSensitivity(ImagePanel m_imagePanel) {
        this.m_imagePanel = m_imagePanel;
        
        EnableAfterSensitivityChange();
        adjustLayout();
    }
     
     
      
      /**
       * Hides the information, debug, button and display option panels and disables every menu,
       * including the open item itself. Any path that stops before a worker finishes must
       * re-enable MnuItm_OpenImage itself, as the unreadable-file branch does.
       */
      private void disableBeforeOpenImage() {
          jPanel_Informations.setVisible(false);
          jPanel_debugMode.setVisible(false);
          jPanel_defaultButtons.setVisible(false);
          MnuItm_OpenImage.setEnabled(false); 
           jMenuItem_Save.setEnabled(false);
        JMenu_Edit.setEnabled(false);
        JMenu_Advanced.setEnabled(false);
        JMenu_Zoom.setEnabled(false);
        JMenu_debug.setEnabled(false);
        jMenuItem_Save.setEnabled(false);
        jPanel_DisplayOptions.setVisible(false);
        jChkBoxMenu_performExcrementDet.setEnabled(false);
            }
      
      /**
       * Counterpart of disableBeforeOpenImage. The debug panel and debug menu follow debugMode,
       * and everything else is shown or enabled unconditionally.
       */
      private void EnableAfterOpenImage() {
          jPanel_Informations.setVisible(true);
          jPanel_debugMode.setVisible(debugMode);
          jPanel_defaultButtons.setVisible(true);          
          MnuItm_OpenImage.setEnabled(true);
         jMenuItem_Save.setEnabled(true);
         JMenu_Edit.setEnabled(true);
         JMenu_Advanced.setEnabled(true);
         JMenu_Zoom.setEnabled(true);
         JMenu_debug.setEnabled(debugMode);
         jMenuItem_Save.setEnabled(true);
        jPanel_DisplayOptions.setVisible(true);
        jChkBoxMenu_performExcrementDet.setEnabled(true);
            }
      
   /**
    * Receives the result of opening or cropping an image. It stores the image objects, puts the
    * new panel into the container, moves the threshold slider to the automatic value, re-enables
    * the controls and sets the title. Last, it warns when the count looks too high for the picture
    * size.
    */
   public void FinishingOpenImage(AColorImage colorImage, ImagePanel m_imagePanel,  ABinaryImage binaryImage, int AutoThresholdYEN) {     
        this.colorImage = colorImage;       
        
        this.m_imagePanel = m_imagePanel;

        this.binaryImage = binaryImage;  
        
        // Only one component is kept in the container; the old panel is removed before the new one
        // is added.
        PnlImageContainer.removeAll();
        PnlImageContainer.add(m_imagePanel);
        
        adjustLayout();
    
        // The flag is cleared around setValue because setValue fires the slider's change listener
        // with a value that is not adjusting. With the flag false, that listener returns without
        // starting another threshold thread.
        CONTROLVALUE_ThresholdFound=false;     
        mouseActionType = MouseActionType.SelectPoint;
        BtnAreaSelectionActive.setEnabled(true);
        BtnMultipleSelectionActive.setEnabled(false);
        // The slider holds the threshold minus 60, so 140 gives 80. JSlider clamps values outside
        // its range, while the label below shows the unclamped number.
        jSliderThresholdValue.setValue(AutoThresholdYEN - minimumPossibleThreshold);
        LblThresholdValue.setText("Threshold Value= " + AutoThresholdYEN);
        CONTROLVALUE_ThresholdFound=true;
        
        EnableAfterOpenImage();
        
        // The title takes the file name from the file chooser's current selection, which after
        // cropping is still the file that was opened.
        this.getFrame().setTitle("Finding Eggs inside: " + jFileChooser1.getSelectedFile().getName());
        
        jCheckBox_ShowInvalidObjects.setSelected(true);
        jCheckBox_ShowValidObejcts.setSelected(true);
        
        adjustLayout();
        
        // Integer arithmetic: a 2000 by 1500 picture gives 3,000,000 / 1000 = 3000, so the warning
        // appears once the panel reports more than 3000 objects.
        if(((colorImage.getWidth()*colorImage.getHeight())/1000)<m_imagePanel.getNumberOfTotalEggsInside())
        {
             JOptionPane.showMessageDialog                
        (null, "It seems that your images does not have enough quality \n It is highly recommended to open a clear and focused image, taken with a camera at least 5M pixels", "Not enough quality detected",  JOptionPane.WARNING_MESSAGE);
        
        }
        
    }
     
    /**
     * Lays out the container and scroll pane again, repaints the panel and rewrites the three
     * labels from it. m_imagePanel must be non-null. The zoom percentage is truncated, not
     * rounded: a zoom factor of 0.857 shows 85%.
     */
    private void adjustLayout() {
        PnlImageContainer.doLayout();
        srollPaneImageContainer.doLayout();
        m_imagePanel.repaint();
        LblZoomPercentage.setText("Zoomed to " + (int)(m_imagePanel.getZoomSize()*100) + "%");
        LblNumberOfTotalEggs.setText("Total Eggs= " + m_imagePanel.getNumberOfTotalEggsInside());
        LblSizeOfoneEgg.setText("size Eggs= " + m_imagePanel.getNumberSizeOfOneEgg());
    }
     
    
    private void setBinaryImage_extractEggList() {
        
        
    }   
    
     
    

    /**
     * initComponents must run first, because everything after it uses the components it creates.
     * The status bar timers, icons and task listener come from the resource map, and the panels
     * that need an image are hidden last.
     */
    public TelratecView(SingleFrameApplication app,boolean debugMode) {
        super(app);       

        initComponents();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // The message timer clears the status text after the configured time. It does not repeat,
        // so each message is cleared once, and restarting it on a new message gives the new text
        // the full time.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fills all 15 slots from the keys StatusBar.busyIcons[0] to StatusBar.busyIcons[14].
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The modulo wraps the index from 14 back to 0, so the animation cycles through
                // the 15 icons.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        taskMonitor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // The animation is only restarted when it is not already running, so a second
                    // task starting does not reset the icon sequence.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    // A null message clears the label instead of showing the text "null".
                    String text = (String)(evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // A progress value switches the bar from indeterminate to a determinate value.
                    // The done event hides the bar and resets it to 0.
                    int value = (Integer)(evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
            
          mouseActionType = MouseActionType.SelectPoint;
          this.debugMode = debugMode;
          // The debug panel is shown here and then hidden again just below, so until an image is
          // opened it stays hidden even in debug mode. EnableAfterOpenImage shows it afterwards.
          jPanel_debugMode.setVisible(debugMode);
          JMenu_debug.setVisible(debugMode);
          jPanel_sensitivity.setVisible(false);
          
        jPanel_Informations.setVisible(false);
          jPanel_debugMode.setVisible(false);
          jPanel_defaultButtons.setVisible(false);
        jPanel_DisplayOptions.setVisible(false);
        
    }
    
    
    /**
     * Bound by name to the help menu item through the application action map built in
     * initComponents.
     */
    @Action
    public void showAboutBox() {
        // The dialog is built once on first use and reused afterwards, keeping its position
        // relative to the main frame.
        if (aboutBox == null) {
            JFrame mainFrame = TelratecApp.getApplication().getMainFrame();
            aboutBox = new TelratecAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        TelratecApp.getApplication().show(aboutBox);
    }
    
    
    private Cursor m_zoomCursor;
    /**
     * Reads a cursor picture and installs it as the container's cursor. On an IOException the
     * error is logged and the cursor stays as it was.
     */
    public void setZoomCursorImage()
    {
      
        // A relative file name, so the picture is looked up in the process's working directory.
        String cursorImage ="ZoomCursor.gif";
        
        File cursorFile=new File(cursorImage);
        try {
            Image zoomcursorImage = ImageIO.read(cursorFile);
            
            Toolkit.getDefaultToolkit().getBestCursorSize(16, 16);
            
            // Hotspot (0,0) makes the cursor's top-left corner the pointing position.
            m_zoomCursor = Toolkit.getDefaultToolkit().createCustomCursor
                   (zoomcursorImage, new Point(0,0),"");           
            
            PnlImageContainer.setCursor(m_zoomCursor);
        } catch (IOException ex) {
            Logger.getLogger(TelratecView.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        jPanel_defaultButtons = new javax.swing.JPanel();
        BtnZoomOut = new javax.swing.JButton();
        BtnZoomIn = new javax.swing.JButton();
        BtnShowOriginalZoom = new javax.swing.JButton();
        BtnMultipleSelectionActive = new javax.swing.JButton();
        BtnAreaSelectionActive = new javax.swing.JButton();
        jPanel_sensitivity = new javax.swing.JPanel();
        jLabel_SensitivityThreshold = new javax.swing.JLabel();
        jSliderThresholdValue = new javax.swing.JSlider();
        jButton_DoneSensivity = new javax.swing.JButton();
        jLabel_ShitSensitivity = new javax.swing.JLabel();
        jSliderShitThresholdValue = new javax.swing.JSlider();
        srollPaneImageContainer = new javax.swing.JScrollPane();
        PnlImageContainer = new javax.swing.JPanel();
        jPanel_Informations = new javax.swing.JPanel();
        LblZoomPercentage = new javax.swing.JLabel();
        LblNumberOfTotalEggs = new javax.swing.JLabel();
        jPanel_debugMode = new javax.swing.JPanel();
        LblThresholdValue = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        LblSizeOfoneEgg = new javax.swing.JLabel();
        jPanel_DisplayOptions = new javax.swing.JPanel();
        jCheckBox_ShowValidObejcts = new javax.swing.JCheckBox();
        jCheckBox_ShowInvalidObjects = new javax.swing.JCheckBox();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu JMenu_File = new javax.swing.JMenu();
        MnuItm_OpenImage = new javax.swing.JMenuItem();
        jChkBoxMenu_performExcrementDet = new javax.swing.JCheckBoxMenuItem();
        jMenuItem_Save = new javax.swing.JMenuItem();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
        JMenu_Edit = new javax.swing.JMenu();
        jMenuItem_clearMulipleSelection = new javax.swing.JMenuItem();
        jMenuItem_MultiSelectionUndo = new javax.swing.JMenuItem();
        JMenu_Zoom = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        JMenu_Advanced = new javax.swing.JMenu();
        jMenuItem_sensivity = new javax.swing.JMenuItem();
        JMenu_debug = new javax.swing.JMenu();
        jMenuItem_Binary_color_show = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        jFileChooser1 = new javax.swing.JFileChooser();
        jPopupMenu_SelectionArea = new javax.swing.JPopupMenu();
        jMenuItem_PopUp_MakeSelectionValid = new javax.swing.JMenuItem();
        jMenuItem_PopUp_MakeSelectionInvalid = new javax.swing.JMenuItem();
        jMenuItem_PopUp_RectangleSelectionCancel = new javax.swing.JMenuItem();
        jPopupMenu_MultiSelection = new javax.swing.JPopupMenu();
        jMenuItem_PopUp_MakeMultiSelectionValid = new javax.swing.JMenuItem();
        jMenuItem_PopUp_MakeMultiSelectionInvalid = new javax.swing.JMenuItem();
        jMenuItem_PopUp_EditNumberEggs = new javax.swing.JMenuItem();
        jMenuItem_PopUp_CancelMultiSelectionInvalid = new javax.swing.JMenuItem();
        jPopupMenu_AddManuallyMark = new javax.swing.JPopupMenu();
        jMenuItem_AddManuallyEggHere = new javax.swing.JMenuItem();
        jMenuItem_AddManuallyCancel = new javax.swing.JMenuItem();
        jPopupMenu_CropFirst = new javax.swing.JPopupMenu();
        jMenuItem_Crop = new javax.swing.JMenuItem();
        jMenuItem_CancelSelection = new javax.swing.JMenuItem();

        mainPanel.setName("mainPanel"); // NOI18N

        // Texts and colours are looked up in the resource map by keys made of the component name
        // and the property name.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(TelratecApp.class).getContext().getResourceMap(TelratecView.class);
        jPanel_defaultButtons.setBackground(resourceMap.getColor("jPanel_defaultButtons.background")); // NOI18N
        jPanel_defaultButtons.setName("jPanel_defaultButtons"); // NOI18N

        BtnZoomOut.setText(resourceMap.getString("BtnZoomOut.text")); // NOI18N
        BtnZoomOut.setName("BtnZoomOut"); // NOI18N
        // Each listener here only forwards the event to the matching handler method further down.
        BtnZoomOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnZoomOutActionPerformed(evt);
            }
        });
        jPanel_defaultButtons.add(BtnZoomOut);

        BtnZoomIn.setText(resourceMap.getString("BtnZoomIn.text")); // NOI18N
        BtnZoomIn.setName("BtnZoomIn"); // NOI18N
        BtnZoomIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnZoomInActionPerformed(evt);
            }
        });
        jPanel_defaultButtons.add(BtnZoomIn);

        BtnShowOriginalZoom.setText(resourceMap.getString("BtnShowOriginalZoom.text")); // NOI18N
        BtnShowOriginalZoom.setName("BtnShowOriginalZoom"); // NOI18N
        BtnShowOriginalZoom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnShowOriginalZoomActionPerformed(evt);
            }
        });
        jPanel_defaultButtons.add(BtnShowOriginalZoom);

        BtnMultipleSelectionActive.setText(resourceMap.getString("BtnMultipleSelectionActive.text")); // NOI18N
        // Disabled at start because the initial mouse mode is SelectPoint; the two mode buttons
        // always have opposite enabled states.
        BtnMultipleSelectionActive.setEnabled(false);
        BtnMultipleSelectionActive.setName("BtnMultipleSelectionActive"); // NOI18N
        BtnMultipleSelectionActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnMultipleSelectionActiveActionPerformed(evt);
            }
        });
        jPanel_defaultButtons.add(BtnMultipleSelectionActive);

        BtnAreaSelectionActive.setText(resourceMap.getString("BtnAreaSelectionActive.text")); // NOI18N
        BtnAreaSelectionActive.setName("BtnAreaSelectionActive"); // NOI18N
        BtnAreaSelectionActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnAreaSelectionActiveActionPerformed(evt);
            }
        });
        jPanel_defaultButtons.add(BtnAreaSelectionActive);

        jPanel_sensitivity.setBackground(resourceMap.getColor("jPanel_sensitivity.background")); // NOI18N
        jPanel_sensitivity.setName("jPanel_sensitivity"); // NOI18N
        jPanel_sensitivity.setLayout(new java.awt.GridBagLayout());

        jLabel_SensitivityThreshold.setText(resourceMap.getString("jLabel_SensitivityThreshold.text")); // NOI18N
        jLabel_SensitivityThreshold.setName("jLabel_SensitivityThreshold"); // NOI18N
        jPanel_sensitivity.add(jLabel_SensitivityThreshold, new java.awt.GridBagConstraints());

        jSliderThresholdValue.setBackground(resourceMap.getColor("jSliderThresholdValue.background")); // NOI18N
        jSliderThresholdValue.setName("jSliderThresholdValue"); // NOI18N
        // Every value change reaches jSliderThresholdValueStateChanged, including the change
        // caused by setValue in FinishingOpenImage.
        jSliderThresholdValue.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderThresholdValueStateChanged(evt);
            }
        });
        jPanel_sensitivity.add(jSliderThresholdValue, new java.awt.GridBagConstraints());

        jButton_DoneSensivity.setText(resourceMap.getString("jButton_DoneSensivity.text")); // NOI18N
        jButton_DoneSensivity.setName("jButton_DoneSensivity"); // NOI18N
        jButton_DoneSensivity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton_DoneSensivityActionPerformed(evt);
            }
        });
        jPanel_sensitivity.add(jButton_DoneSensivity, new java.awt.GridBagConstraints());

        jLabel_ShitSensitivity.setText(resourceMap.getString("jLabel_ShitSensitivity.text")); // NOI18N
        jLabel_ShitSensitivity.setName("jLabel_ShitSensitivity"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel_sensitivity.add(jLabel_ShitSensitivity, gridBagConstraints);

        jSliderShitThresholdValue.setBackground(resourceMap.getColor("jSliderShitThresholdValue.background")); // NOI18N
        // A value of 45 gives a chroma threshold of 0.30 × (100 − 45) / 100 = 0.165 through
        // convertjSliderShitThresholdValue.
        jSliderShitThresholdValue.setValue(45);
        jSliderShitThresholdValue.setName("jSliderShitThresholdValue"); // NOI18N
        jSliderShitThresholdValue.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSliderShitThresholdValueStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel_sensitivity.add(jSliderShitThresholdValue, gridBagConstraints);

        srollPaneImageContainer.setAutoscrolls(true);
        srollPaneImageContainer.setName("srollPaneImageContainer"); // NOI18N

        PnlImageContainer.setBackground(resourceMap.getColor("PnlImageContainer.background")); // NOI18N
        PnlImageContainer.setName("PnlImageContainer"); // NOI18N
        // The mouse listeners sit on the container, not on the image panel, so event coordinates
        // are container coordinates. getMouseClickOnImagePanle converts them into panel
        // coordinates.
        PnlImageContainer.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                PnlImageContainerMouseWheelMoved(evt);
            }
        });
        PnlImageContainer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                PnlImageContainerMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                PnlImageContainerMouseReleased(evt);
            }
        });
        PnlImageContainer.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                PnlImageContainerMouseDragged(evt);
            }
        });
        // A centred FlowLayout with zero gaps puts the image at the top, in the middle
        // horizontally. The margin arithmetic in getMouseClickOnImagePanle and
        // setBoundsRectangleOnImagePanle depends on this layout.
        PnlImageContainer.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
        srollPaneImageContainer.setViewportView(PnlImageContainer);

        jPanel_Informations.setBackground(resourceMap.getColor("jPanel_Informations.background")); // NOI18N
        jPanel_Informations.setName("jPanel_Informations"); // NOI18N
        jPanel_Informations.setLayout(new java.awt.GridLayout(1, 0));

        LblZoomPercentage.setText(resourceMap.getString("LblZoomPercentage.text")); // NOI18N
        LblZoomPercentage.setName("LblZoomPercentage"); // NOI18N
        jPanel_Informations.add(LblZoomPercentage);

        LblNumberOfTotalEggs.setText(resourceMap.getString("LblNumberOfTotalEggs.text")); // NOI18N
        LblNumberOfTotalEggs.setName("LblNumberOfTotalEggs"); // NOI18N
        jPanel_Informations.add(LblNumberOfTotalEggs);

        jPanel_debugMode.setBackground(resourceMap.getColor("jPanel_debugMode.background")); // NOI18N
        jPanel_debugMode.setName("jPanel_debugMode"); // NOI18N

        LblThresholdValue.setText(resourceMap.getString("LblThresholdValue.text")); // NOI18N
        LblThresholdValue.setName("LblThresholdValue"); // NOI18N
        jPanel_debugMode.add(LblThresholdValue);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel_debugMode.add(jLabel2);

        LblSizeOfoneEgg.setText(resourceMap.getString("LblSizeOfoneEgg.text")); // NOI18N
        LblSizeOfoneEgg.setName("LblSizeOfoneEgg"); // NOI18N
        jPanel_debugMode.add(LblSizeOfoneEgg);

        jPanel_DisplayOptions.setBackground(resourceMap.getColor("jPanel_DisplayOptions.background")); // NOI18N
        jPanel_DisplayOptions.setName("jPanel_DisplayOptions"); // NOI18N

        jCheckBox_ShowValidObejcts.setBackground(resourceMap.getColor("jCheckBox_ShowValidObjects.background")); // NOI18N
        jCheckBox_ShowValidObejcts.setSelected(true);
        jCheckBox_ShowValidObejcts.setText(resourceMap.getString("jCheckBox_ShowValidObjects.text")); // NOI18N
        jCheckBox_ShowValidObejcts.setName("jCheckBox_ShowValidObjects"); // NOI18N
        jCheckBox_ShowValidObejcts.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox_ShowValidObejctsActionPerformed(evt);
            }
        });
        jPanel_DisplayOptions.add(jCheckBox_ShowValidObejcts);

        jCheckBox_ShowInvalidObjects.setBackground(resourceMap.getColor("jCheckBox_ShowInvalidObjects.background")); // NOI18N
        jCheckBox_ShowInvalidObjects.setSelected(true);
        jCheckBox_ShowInvalidObjects.setText(resourceMap.getString("jCheckBox_ShowInvalidObjects.text")); // NOI18N
        jCheckBox_ShowInvalidObjects.setName("jCheckBox_ShowInvalidObjects"); // NOI18N
        jCheckBox_ShowInvalidObjects.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBox_ShowInvalidObjectsActionPerformed(evt);
            }
        });
        jPanel_DisplayOptions.add(jCheckBox_ShowInvalidObjects);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel_Informations, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addComponent(jPanel_DisplayOptions, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addComponent(jPanel_defaultButtons, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addComponent(jPanel_sensitivity, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addComponent(jPanel_debugMode, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addComponent(srollPaneImageContainer, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
        );
        // From top to bottom: display options, buttons, sensitivity, debug, the scrollable image,
        // and the information row. Only the image pane stretches vertically.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(jPanel_DisplayOptions, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel_defaultButtons, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel_sensitivity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel_debugMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(srollPaneImageContainer, javax.swing.GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel_Informations, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        menuBar.setName("menuBar"); // NOI18N

        JMenu_File.setText(resourceMap.getString("JMenu_File.text")); // NOI18N
        JMenu_File.setName("JMenu_File"); // NOI18N

        // Ctrl+O opens an image.
        MnuItm_OpenImage.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK));
        MnuItm_OpenImage.setText(resourceMap.getString("MnuItm_OpenImage.text")); // NOI18N
        MnuItm_OpenImage.setName("MnuItm_OpenImage"); // NOI18N
        MnuItm_OpenImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MnuItm_OpenImageActionPerformed(evt);
            }
        });
        JMenu_File.add(MnuItm_OpenImage);

        // Starts selected to match perforAutoExcerement, which also starts true.
        jChkBoxMenu_performExcrementDet.setSelected(true);
        jChkBoxMenu_performExcrementDet.setText(resourceMap.getString("jChkBoxMenu_performExcrementDet.text")); // NOI18N
        jChkBoxMenu_performExcrementDet.setName("jChkBoxMenu_performExcrementDet"); // NOI18N
        jChkBoxMenu_performExcrementDet.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jChkBoxMenu_performExcrementDetStateChanged(evt);
            }
        });
        jChkBoxMenu_performExcrementDet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jChkBoxMenu_performExcrementDetActionPerformed(evt);
            }
        });
        JMenu_File.add(jChkBoxMenu_performExcrementDet);

        jMenuItem_Save.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem_Save.setText(resourceMap.getString("jMenuItem_Save.text")); // NOI18N
        jMenuItem_Save.setEnabled(false);
        jMenuItem_Save.setName("jMenuItem_Save"); // NOI18N
        jMenuItem_Save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_SaveActionPerformed(evt);
            }
        });
        JMenu_File.add(jMenuItem_Save);

        // The action map resolves "quit" from the framework and "showAboutBox" from the @Action
        // method in this class.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(TelratecApp.class).getContext().getActionMap(TelratecView.class, this);
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        JMenu_File.add(exitMenuItem);

        menuBar.add(JMenu_File);

        JMenu_Edit.setText(resourceMap.getString("JMenu_Edit.text")); // NOI18N
        JMenu_Edit.setEnabled(false);
        JMenu_Edit.setName("JMenu_Edit"); // NOI18N

        // Escape clears both kinds of selection; Ctrl+Z below undoes the last multi-selection
        // step.
        jMenuItem_clearMulipleSelection.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0));
        jMenuItem_clearMulipleSelection.setText(resourceMap.getString("jMenuItem_clearMulipleSelection.text")); // NOI18N
        jMenuItem_clearMulipleSelection.setName("jMenuItem_clearMulipleSelection"); // NOI18N
        jMenuItem_clearMulipleSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_clearMulipleSelectionActionPerformed(evt);
            }
        });
        JMenu_Edit.add(jMenuItem_clearMulipleSelection);

        jMenuItem_MultiSelectionUndo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem_MultiSelectionUndo.setText(resourceMap.getString("jMenuItem_MultiSelectionUndo.text")); // NOI18N
        jMenuItem_MultiSelectionUndo.setName("jMenuItem_MultiSelectionUndo"); // NOI18N
        jMenuItem_MultiSelectionUndo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_MultiSelectionUndoActionPerformed(evt);
            }
        });
        JMenu_Edit.add(jMenuItem_MultiSelectionUndo);

        menuBar.add(JMenu_Edit);

        JMenu_Zoom.setText(resourceMap.getString("JMenu_Zoom.text")); // NOI18N
        JMenu_Zoom.setEnabled(false);
        JMenu_Zoom.setName("JMenu_Zoom"); // NOI18N

        // Ctrl+= zooms in, Ctrl+0 returns to original size, and Ctrl+- zooms out. The whole menu
        // stays disabled until an image is open.
        jMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_EQUALS, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        JMenu_Zoom.add(jMenuItem1);

        jMenuItem3.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_0, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem3.setText(resourceMap.getString("jMenuItem3.text")); // NOI18N
        jMenuItem3.setName("jMenuItem3"); // NOI18N
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        JMenu_Zoom.add(jMenuItem3);

        jMenuItem2.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_MINUS, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem2.setText(resourceMap.getString("jMenuItem2.text")); // NOI18N
        jMenuItem2.setName("jMenuItem2"); // NOI18N
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        JMenu_Zoom.add(jMenuItem2);

        menuBar.add(JMenu_Zoom);

        JMenu_Advanced.setText(resourceMap.getString("JMenu_Advanced.text")); // NOI18N
        JMenu_Advanced.setEnabled(false);
        JMenu_Advanced.setName("JMenu_Advanced"); // NOI18N

        jMenuItem_sensivity.setText(resourceMap.getString("jMenuItem_sensivity.text")); // NOI18N
        jMenuItem_sensivity.setName("jMenuItem_sensivity"); // NOI18N
        jMenuItem_sensivity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_sensivityActionPerformed(evt);
            }
        });
        JMenu_Advanced.add(jMenuItem_sensivity);

        menuBar.add(JMenu_Advanced);

        // Disabled here, and the constructor also hides the menu unless debugMode is set.
        JMenu_debug.setText(resourceMap.getString("JMenu_debug.text")); // NOI18N
        JMenu_debug.setEnabled(false);
        JMenu_debug.setName("JMenu_debug"); // NOI18N

        jMenuItem_Binary_color_show.setText(resourceMap.getString("jMenuItem_Binary_color_show.text")); // NOI18N
        jMenuItem_Binary_color_show.setName("jMenuItem_Binary_color_show"); // NOI18N
        jMenuItem_Binary_color_show.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_Binary_color_showActionPerformed(evt);
            }
        });
        JMenu_debug.add(jMenuItem_Binary_color_show);

        menuBar.add(JMenu_debug);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setText(resourceMap.getString("statusAnimationLabel.text")); // NOI18N
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(statusPanelSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 853, Short.MAX_VALUE)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(statusMessageLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 667, Short.MAX_VALUE)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusPanelSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addGroup(statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(statusMessageLabel)
                    .addComponent(statusAnimationLabel)
                    .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(3, 3, 3))
        );

        jFileChooser1.setName("jFileChooser1"); // NOI18N

        // Four popup menus are built here and shown only from the mouse handlers: area selection,
        // multi selection, manual marking, and the crop prompt.
        jPopupMenu_SelectionArea.setName("jPopupMenu_SelectionArea"); // NOI18N

        jMenuItem_PopUp_MakeSelectionValid.setText(resourceMap.getString("jMenuItem_PopUp_MakeSelectionValid.text")); // NOI18N
        jMenuItem_PopUp_MakeSelectionValid.setName("jMenuItem_PopUp_MakeSelectionValid"); // NOI18N
        jMenuItem_PopUp_MakeSelectionValid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_MakeSelectionValidActionPerformed(evt);
            }
        });
        jPopupMenu_SelectionArea.add(jMenuItem_PopUp_MakeSelectionValid);

        jMenuItem_PopUp_MakeSelectionInvalid.setText(resourceMap.getString("jMenuItem_PopUp_MakeSelectionInvalid.text")); // NOI18N
        jMenuItem_PopUp_MakeSelectionInvalid.setName("jMenuItem_PopUp_MakeSelectionInvalid"); // NOI18N
        jMenuItem_PopUp_MakeSelectionInvalid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_MakeSelectionInvalidActionPerformed(evt);
            }
        });
        jPopupMenu_SelectionArea.add(jMenuItem_PopUp_MakeSelectionInvalid);

        jMenuItem_PopUp_RectangleSelectionCancel.setText(resourceMap.getString("jMenuItem_PopUp_RectangleSelectionCancel.text")); // NOI18N
        jMenuItem_PopUp_RectangleSelectionCancel.setName("jMenuItem_PopUp_RectangleSelectionCancel"); // NOI18N
        jMenuItem_PopUp_RectangleSelectionCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_RectangleSelectionCancelActionPerformed(evt);
            }
        });
        jPopupMenu_SelectionArea.add(jMenuItem_PopUp_RectangleSelectionCancel);

        jPopupMenu_MultiSelection.setName("jPopupMenu_MultiSelection"); // NOI18N

        jMenuItem_PopUp_MakeMultiSelectionValid.setText(resourceMap.getString("jMenuItem_PopUp_MakeMultiSelectionValid.text")); // NOI18N
        jMenuItem_PopUp_MakeMultiSelectionValid.setName("jMenuItem_PopUp_MakeMultiSelectionValid"); // NOI18N
        jMenuItem_PopUp_MakeMultiSelectionValid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_MakeMultiSelectionValidActionPerformed(evt);
            }
        });
        jPopupMenu_MultiSelection.add(jMenuItem_PopUp_MakeMultiSelectionValid);

        jMenuItem_PopUp_MakeMultiSelectionInvalid.setText(resourceMap.getString("jMenuItem_PopUp_MakeMultiSelectionInvalid.text")); // NOI18N
        jMenuItem_PopUp_MakeMultiSelectionInvalid.setName("jMenuItem_PopUp_MakeMultiSelectionInvalid"); // NOI18N
        jMenuItem_PopUp_MakeMultiSelectionInvalid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_MakeMultiSelectionInvalidActionPerformed(evt);
            }
        });
        jPopupMenu_MultiSelection.add(jMenuItem_PopUp_MakeMultiSelectionInvalid);

        jMenuItem_PopUp_EditNumberEggs.setText(resourceMap.getString("jMenuItem_PopUp_EditNumberEggs.text")); // NOI18N
        jMenuItem_PopUp_EditNumberEggs.setName("jMenuItem_PopUp_EditNumberEggs"); // NOI18N
        jMenuItem_PopUp_EditNumberEggs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_EditNumberEggsActionPerformed(evt);
            }
        });
        jPopupMenu_MultiSelection.add(jMenuItem_PopUp_EditNumberEggs);

        jMenuItem_PopUp_CancelMultiSelectionInvalid.setText(resourceMap.getString("jMenuItem_PopUp_CancelMultiSelectionInvalid.text")); // NOI18N
        jMenuItem_PopUp_CancelMultiSelectionInvalid.setName("jMenuItem_PopUp_CancelMultiSelectionInvalid"); // NOI18N
        jMenuItem_PopUp_CancelMultiSelectionInvalid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_PopUp_CancelMultiSelectionInvalidActionPerformed(evt);
            }
        });
        jPopupMenu_MultiSelection.add(jMenuItem_PopUp_CancelMultiSelectionInvalid);

        jPopupMenu_AddManuallyMark.setName("jPopupMenu_AddManuallyMark"); // NOI18N

        jMenuItem_AddManuallyEggHere.setText(resourceMap.getString("jMenuItem_AddManuallyEggHere.text")); // NOI18N
        jMenuItem_AddManuallyEggHere.setName("jMenuItem_AddManuallyEggHere"); // NOI18N
        jMenuItem_AddManuallyEggHere.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_AddManuallyEggHereActionPerformed(evt);
            }
        });
        jPopupMenu_AddManuallyMark.add(jMenuItem_AddManuallyEggHere);

        jMenuItem_AddManuallyCancel.setText(resourceMap.getString("jMenuItem_AddManuallyCancel.text")); // NOI18N
        jMenuItem_AddManuallyCancel.setName("jMenuItem_AddManuallyCancel"); // NOI18N
        jMenuItem_AddManuallyCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_AddManuallyCancelActionPerformed(evt);
            }
        });
        jPopupMenu_AddManuallyMark.add(jMenuItem_AddManuallyCancel);

        jPopupMenu_CropFirst.setName("jPopupMenu_CropFirst"); // NOI18N

        jMenuItem_Crop.setText(resourceMap.getString("jMenuItem_Crop.text")); // NOI18N
        jMenuItem_Crop.setName("jMenuItem_Crop"); // NOI18N
        jMenuItem_Crop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_CropActionPerformed(evt);
            }
        });
        jPopupMenu_CropFirst.add(jMenuItem_Crop);

        jMenuItem_CancelSelection.setText(resourceMap.getString("jMenuItem_CancelSelection.text")); // NOI18N
        jMenuItem_CancelSelection.setName("jMenuItem_CancelSelection"); // NOI18N
        jMenuItem_CancelSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem_CancelSelectionActionPerformed(evt);
            }
        });
        jPopupMenu_CropFirst.add(jMenuItem_CancelSelection);

        // Hands the main panel, menu bar and status bar to the framework's frame view.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * No null test. The button panel is hidden until an image is open, so the panel exists when
     * this runs.
     */
    private void BtnZoomInActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnZoomInActionPerformed
        
        m_imagePanel.zoomIn();
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
        
    }//GEN-LAST:event_BtnZoomInActionPerformed

    private void BtnShowOriginalZoomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnShowOriginalZoomActionPerformed
        m_imagePanel.originalSize();  
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
        
    }//GEN-LAST:event_BtnShowOriginalZoomActionPerformed

    /**
     * Maps the button number to a zoom step: 1 zooms in, 2 restores original size and 3 zooms out.
     * 0 returns before any relayout, and any other number only relayouts.
     */
    private void mouseClickZoom(MouseEvent evt) {
        
        switch (evt.getButton()) {
       case 0:
               return;
               
       case 1:
           m_imagePanel.zoomIn();
                break;
       case 2:
          m_imagePanel.originalSize();
                break;
           
       case 3:              
                m_imagePanel.zoomOut();
                break;
        
        default:  

                break;
        }
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
        
        
    }
    
    
    /**
     * Lets the user pick a file, reads it and shows it at a width-fitting zoom. It then either
     * waits for a crop selection or starts the analysis thread at once.
     */
    private void MnuItm_OpenImageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MnuItm_OpenImageActionPerformed
        // Only the extensions from ImageValidate are offered, and the "all files" choice is
        // removed.
        FileNameExtensionFilter fileNameExtensionFilter=new FileNameExtensionFilter("supported images", ImageValidate.supoortedImageExtension());
        
        jFileChooser1.setFileFilter(fileNameExtensionFilter);
        jFileChooser1.setAcceptAllFileFilterUsed(false);
        jFileChooser1.setDialogType(JFileChooser.OPEN_DIALOG);
        jFileChooser1.setDialogTitle("Open an egg image");
        
        int returnVal=jFileChooser1.showOpenDialog(mainPanel);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            
            ProgressShowFrame progressFrame = new ProgressShowFrame();
            
           // The chroma threshold is read from the slider now, so the thread works with the value
           // set at this moment.
           double shitChromaThreshold = convertjSliderShitThresholdValue();
            
            String imageFileNamePath = jFileChooser1.getSelectedFile().getPath();              
                        
            // From here on, menus and panels are off. Every path through the rest of this method
            // must re-enable them, either in a Finishing method or directly.
            disableBeforeOpenImage();         
            
            colorImage = AImageIO.readColorImage(imageFileNamePath, 8,true); 
            // A file that no image reader takes gives null; only opening another file is offered.
            if (colorImage == null) {
                JOptionPane.showMessageDialog(null, "The file could not be read as an image", "Image not readable", JOptionPane.ERROR_MESSAGE);
                MnuItm_OpenImage.setEnabled(true);
                return;
            }
            Image image = AImageIO.convertJavaImage(colorImage);
            // Fits the image to the container's width: an 850 pixel wide container and a 3400
            // pixel wide picture give a factor of 0.25. The cast to double avoids integer
            // division, which would give 0 here.
            double defualtZoomSize = (PnlImageContainer.getWidth() / (double)colorImage.getWidth()) ; 
            double defaultZoomPercentage_in_eachZoonInOut=1; 
            boolean IS_LARVE_IMAGE = false;     
            m_imagePanel = new ImagePanel(image, defualtZoomSize, defaultZoomPercentage_in_eachZoonInOut, IS_LARVE_IMAGE);     
            
             // The picture is shown right away so the user can see it and draw a crop rectangle
             // before any analysis has run.
             PnlImageContainer.removeAll();
             PnlImageContainer.add(m_imagePanel); 
             PnlImageContainer.doLayout();
             srollPaneImageContainer.doLayout();
             m_imagePanel.repaint();
            int result=JOptionPane.showConfirmDialog                
        (null, "It is highly recommended to crop the image so that contains just whole of the page. \n Do you want to crop the image?", "Crop the image first", JOptionPane.YES_NO_OPTION);
            // On yes, no thread is started and the controls stay disabled. The crop popup's Crop
            // item later starts the same thread on the cropped picture.
            if(result==JOptionPane.YES_OPTION)
            {
                
                //if you want to crop first    
                mouseActionType = MouseActionType.SelectAreaFirstCrop;
                
            }
            else{                
                
            // On no, the analysis starts immediately on the full picture, with the threshold
            // parameters and the current auto-detection flag.
            Thread th = new Thread(new OpenEggImageThread(this, progressFrame, 
                    IS_LARVE_IMAGE,
                    PARAMNETER_MOST_LIGHT,
                    colorImage,  minimumPossibleThreshold, shitChromaThreshold,perforAutoExcerement));                            
            
            th.start();
            
            }
            
        }
        
    }//GEN-LAST:event_MnuItm_OpenImageActionPerformed

    /**
     * Starts a threshold thread when the user lets go of the slider, with threshold = 60 + slider
     * value.
     */
    private void jSliderThresholdValueStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderThresholdValueStateChanged
        
        // Values produced while the knob is still being dragged are ignored, so one drag starts
        // one thread.
        if (!(jSliderThresholdValue.getValueIsAdjusting())) {
            
            // False before the first image and during the programmatic setValue in
            // FinishingOpenImage. In both cases no thread is started.
            if (CONTROLVALUE_ThresholdFound) {

                int thresholdValue = minimumPossibleThreshold+jSliderThresholdValue.getValue();
                LblThresholdValue.setText("Threshold Value= " + thresholdValue);
                
                                ProgressShowFrame progressFrame = new ProgressShowFrame();
                 double shitChromaThreshold = convertjSliderShitThresholdValue();
            
                 // Controls go off before the thread starts, so the slider cannot fire again until
                 // FinishingThresholdSensitivity turns them back on.
                 disableBeforeSensitivityChange();
                                
                
                Thread th = new Thread(new ChangeThresholdSensitivityThread(this, progressFrame, 
                        colorImage, thresholdValue, m_imagePanel,false, shitChromaThreshold,perforAutoExcerement));   

                th.start();

            }
            
        }
    }//GEN-LAST:event_jSliderThresholdValueStateChanged

    /**
     * Negative rotation zooms in, and zero or positive rotation zooms out, so a scroll event
     * reporting 0 also zooms out.
     */
    private void PnlImageContainerMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_PnlImageContainerMouseWheelMoved
        
        if (m_imagePanel != null) {
            int notches = evt.getWheelRotation();
            if (notches < 0) {
                
                m_imagePanel.zoomIn();
            
            } else {
                
                m_imagePanel.zoomOut();
            }
            
            zoomSize=m_imagePanel.getZoomSize();
            adjustLayout();
            
        }  
        
    }//GEN-LAST:event_PnlImageContainerMouseWheelMoved

    /**
     * Guards the threshold slider listener against starting work. It is true only after
     * FinishingOpenImage has set the slider.
     */
    private boolean CONTROLVALUE_ThresholdFound=false;
    private javax.swing.JButton BtnAreaSelectionActive;
    private javax.swing.JButton BtnMultipleSelectionActive;
    private javax.swing.JButton BtnShowOriginalZoom;
    private javax.swing.JButton BtnZoomIn;
    private javax.swing.JButton BtnZoomOut;
    private javax.swing.JMenu JMenu_Advanced;
    private javax.swing.JMenu JMenu_Edit;
    private javax.swing.JMenu JMenu_Zoom;
    private javax.swing.JMenu JMenu_debug;
    private javax.swing.JLabel LblNumberOfTotalEggs;
    private javax.swing.JLabel LblSizeOfoneEgg;
    private javax.swing.JLabel LblThresholdValue;
    private javax.swing.JLabel LblZoomPercentage;
    private javax.swing.JMenuItem MnuItm_OpenImage;
    private javax.swing.JPanel PnlImageContainer;
    private javax.swing.JButton jButton_DoneSensivity;
    private javax.swing.JCheckBox jCheckBox_ShowInvalidObjects;
    private javax.swing.JCheckBox jCheckBox_ShowValidObejcts;
    private javax.swing.JCheckBoxMenuItem jChkBoxMenu_performExcrementDet;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel_SensitivityThreshold;
    private javax.swing.JLabel jLabel_ShitSensitivity;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem2;
    private javax.swing.JMenuItem jMenuItem3;
    private javax.swing.JMenuItem jMenuItem_AddManuallyCancel;
    private javax.swing.JMenuItem jMenuItem_AddManuallyEggHere;
    private javax.swing.JMenuItem jMenuItem_Binary_color_show;
    private javax.swing.JMenuItem jMenuItem_CancelSelection;
    private javax.swing.JMenuItem jMenuItem_Crop;
    private javax.swing.JMenuItem jMenuItem_MultiSelectionUndo;
    private javax.swing.JMenuItem jMenuItem_PopUp_CancelMultiSelectionInvalid;
    private javax.swing.JMenuItem jMenuItem_PopUp_EditNumberEggs;
    private javax.swing.JMenuItem jMenuItem_PopUp_MakeMultiSelectionInvalid;
    private javax.swing.JMenuItem jMenuItem_PopUp_MakeMultiSelectionValid;
    private javax.swing.JMenuItem jMenuItem_PopUp_MakeSelectionInvalid;
    private javax.swing.JMenuItem jMenuItem_PopUp_MakeSelectionValid;
    private javax.swing.JMenuItem jMenuItem_PopUp_RectangleSelectionCancel;
    private javax.swing.JMenuItem jMenuItem_Save;
    private javax.swing.JMenuItem jMenuItem_clearMulipleSelection;
    private javax.swing.JMenuItem jMenuItem_sensivity;
    private javax.swing.JPanel jPanel_DisplayOptions;
    private javax.swing.JPanel jPanel_Informations;
    private javax.swing.JPanel jPanel_debugMode;
    private javax.swing.JPanel jPanel_defaultButtons;
    private javax.swing.JPanel jPanel_sensitivity;
    private javax.swing.JPopupMenu jPopupMenu_AddManuallyMark;
    private javax.swing.JPopupMenu jPopupMenu_CropFirst;
    private javax.swing.JPopupMenu jPopupMenu_MultiSelection;
    private javax.swing.JPopupMenu jPopupMenu_SelectionArea;
    private javax.swing.JSlider jSliderShitThresholdValue;
    private javax.swing.JSlider jSliderThresholdValue;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JScrollPane srollPaneImageContainer;
    private javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusMessageLabel;
    private javax.swing.JPanel statusPanel;
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Must hold as many icons as the resource map defines; the animation index wraps at this
     * length.
     */
    private final Icon[] busyIcons = new Icon[15];
    /**
     * Current frame of the busy animation; reset to 0 each time the animation starts.
     */
    private int busyIconIndex = 0;

    /**
     * Created lazily by showAboutBox.
     */
    private JDialog aboutBox;

    /**
     * Turns a container point into panel coordinates, still scaled by the zoom. It returns null
     * when the point lies in the empty margin beside or below the image. When the container is not
     * wider than the image, x is used as it is.
     */
    private Point getMouseClickOnImagePanle(int selectedX, int selectedY)
    {
        //when the panel is bigger than image change (X,Y position) of selected point based on image original corner (image bound)
         //the corner of image could be anywhere in the container panel(PnlImageContainer)

        
        int X;
        if (PnlImageContainer.getWidth() > m_imagePanel.getWidth()) {
            
            int diff = (PnlImageContainer.getWidth() - m_imagePanel.getWidth());
            // FlowLayout centers the image with zero gaps, so the left margin is half the spare
            // width, rounded down. Example: a 900 wide container and an 801 wide image give diff 99
            // and margin 49. A click at x=60 maps to 11, and clicks left of 49 or right of 850
            // return null.
            int MarginDiff = diff / 2;
            
            if (selectedX < MarginDiff) {
                return null;
            }
            if (selectedX > (MarginDiff + m_imagePanel.getWidth())) {
                return null;
            }
            
            X = selectedX - MarginDiff;   
            
        }
        else { X = selectedX;}
        

        int Y;
        // The image sits at the top, so y needs no shift. Only points below the image are
        // rejected: with a 700 high container and a 500 high image, diff is 200, y 520 gives null
        // and y 480 is kept.
        if (PnlImageContainer.getHeight() > m_imagePanel.getHeight()) {
            int diff = (PnlImageContainer.getHeight() - m_imagePanel.getHeight());
            
            //y is always zero
            if (selectedY > (PnlImageContainer.getHeight()-diff))
            {
                
                return null;
            }
            
            Y = selectedY;
        }
        else { Y = selectedY; }        

        // X is accepted up to and including margin plus image width, one pixel past the last image
        // column.
        return new Point(X, Y);
    }
     
     
     
     
     
     /**
      * Builds selectionArea from the anchor and the current drag point. The drag point is clamped
      * into the image, and the rectangle is divided by the zoom to get image pixels. With anchor
      * (100,40), drag (300,140) and zoom 0.5, the result is x 200, y 80, width 400, height 200.
      */
     private void setBoundsRectangleOnImagePanle(Point draggedPosition)
     {
         
         if (selectionAnchor != null)
         {
             
             if (PnlImageContainer.getWidth() > m_imagePanel.getWidth())
             {
                 int diff = (PnlImageContainer.getWidth() - m_imagePanel.getWidth());

                 int MarginDiff = diff / 2;

                 // A drag beyond the left or right margin is pinned to the image edge, 0 or the
                 // panel width, instead of being rejected. This keeps the rectangle alive while
                 // the pointer leaves the image.
                 if (draggedPosition.x < MarginDiff)
                 {
                     draggedPosition.x = 0;
                 }
                 else if (draggedPosition.x > (MarginDiff + m_imagePanel.getWidth()))
                 {
                     draggedPosition.x = m_imagePanel.getWidth();
                 }
                 else
                 {
                     draggedPosition.x = draggedPosition.x - MarginDiff;
                 }              


             }
             
             // Below the image, y is pinned to the panel height; there is no top margin to remove.
             if (PnlImageContainer.getHeight() > m_imagePanel.getHeight())
                {
                    int diff = (PnlImageContainer.getHeight() - m_imagePanel.getHeight());
                    
                    //y is always zero
                    if (draggedPosition.y > (PnlImageContainer.getHeight() - diff))
                    {
                        draggedPosition.y = m_imagePanel.getHeight();
                    }

                }
            
            
                // The anchor only seeds the rectangle, and setBounds then overwrites all four
                // values. Min and abs let the drag go in any direction from the anchor.
                selectionArea = new Rectangle(selectionAnchor);


                selectionArea.setBounds((int)( Math.min(selectionAnchor.x, draggedPosition.x) / m_imagePanel.getZoomSize()),
                                            (int)( Math.min(selectionAnchor.y, draggedPosition.y) /  m_imagePanel.getZoomSize() ),
                                            (int)( Math.abs(draggedPosition.x - selectionAnchor.x) / m_imagePanel.getZoomSize() ),
                                            (int)( Math.abs(draggedPosition.y - selectionAnchor.y) / m_imagePanel.getZoomSize() ) ) ;
             
         }
         else
         {
             // A press outside the image left no anchor, so dragging yields no selection and the
             // release handler shows no popup.
             selectionArea = null;
         }
         
         
        
     }
     
     
     /**
      * Sets the drag start. selectionArea keeps its old value until the first drag event
      * recomputes it.
      */
     private void mouseClick_StartRectangleSlection(MouseEvent evt)
     {
         selectionAnchor = getMouseClickOnImagePanle(evt.getX(), evt.getY());
         
     }
    
    
    
    /**
     * Dispatches a press by mouse mode. In both area modes, a right press with a selection opens
     * the matching popup and any other press starts a rectangle. In SelectPoint, right presses
     * open a popup and other presses change the multi-selection.
     */
    private void PnlImageContainerMousePressed(java.awt.event.MouseEvent evt) {        
        
        
        if (m_imagePanel != null) {
            
            switch (mouseActionType) {

                case SelectAreaFirstCrop:

                    if (SwingUtilities.isRightMouseButton(evt)) {
                        if (selectionArea != null) {
                            
                            jPopupMenu_CropFirst.show(PnlImageContainer, evt.getX(), evt.getY());

                        }

                    }
                    else
                    {
                        mouseClick_StartRectangleSlection(evt);
                    }

                    break;
                
                
                case SelectArea:

                    if (SwingUtilities.isRightMouseButton(evt)) {
                        if (selectionArea != null) {
                            
                            jPopupMenu_SelectionArea.show(PnlImageContainer, evt.getX(), evt.getY());

                        }

                    }
                    else
                    {
                        mouseClick_StartRectangleSlection(evt);
                    }

                    break;


                case SelectPoint:
                    if (SwingUtilities.isRightMouseButton(evt)) {

                        // With a multi-selection, the edit-count item is offered only when exactly
                        // one object is selected. The edit handler reads the first selected item.
                        if (m_imagePanel.getMultipleEggSelected_count() > 0) {

                            if(m_imagePanel.getMultipleEggSelected_count()==1)
                            {
                                jMenuItem_PopUp_EditNumberEggs.setEnabled(true);
                                
                            }
                            else
                            {
                                jMenuItem_PopUp_EditNumberEggs.setEnabled(false);
                            }


                            jPopupMenu_MultiSelection.show(PnlImageContainer, evt.getX(), evt.getY());
                        } else {

                            // No selection: the clicked point is stored on the panel for the
                            // manual marking popup. It can be null when the click fell outside the
                            // image.
                            m_imagePanel.selectedPointForManuallyMarking = getMouseClickOnImagePanle(evt.getX(), evt.getY());
                            jPopupMenu_AddManuallyMark.show(PnlImageContainer, evt.getX(), evt.getY());
                        }

                    } else if (evt.isControlDown())
                    {
                        m_imagePanel.addPoint2MultipleEggSelection(getMouseClickOnImagePanle(evt.getX(), evt.getY()));


                    } else {
                        m_imagePanel.clearMultipleEggSelection();
                        m_imagePanel.addPoint2MultipleEggSelection(getMouseClickOnImagePanle(evt.getX(), evt.getY()));


                    }

                    break;


                default:



                    break;
            }
        }
        
    }//GEN-LAST:event_PnlImageContainerMousePressed

    /**
     * In both area modes, every drag event rebuilds selectionArea and hands it to the panel so the
     * rectangle follows the pointer. Other modes ignore drags.
     */
    private void PnlImageContainerMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_PnlImageContainerMouseDragged
         
        
        if (m_imagePanel != null) {
            
            switch (mouseActionType) {
                case SelectAreaFirstCrop:
                    
                     setBoundsRectangleOnImagePanle(evt.getPoint());
             
                     m_imagePanel.setSelectionArea(selectionArea);
                     
                     
                    break;  
                
                case SelectArea:
                    
                     setBoundsRectangleOnImagePanle(evt.getPoint());
             
                     m_imagePanel.setSelectionArea(selectionArea);
                     
                     
                    break;  
                    
                

                default:                    
                    break;
            }
        }
        
    }//GEN-LAST:event_PnlImageContainerMouseDragged

    /**
     * In both area modes, releasing the button opens the popup for the rectangle just drawn,
     * provided one exists.
     */
    private void PnlImageContainerMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_PnlImageContainerMouseReleased
        
        if (m_imagePanel != null) {
            
            switch (mouseActionType) {
                
                case SelectAreaFirstCrop:
                    if (selectionArea != null) {
                            
                            jPopupMenu_CropFirst.show(PnlImageContainer, evt.getX(), evt.getY());

                        }

                     
                    break;    
                
                
                case SelectArea:
                    if (selectionArea != null) {
                            
                            jPopupMenu_SelectionArea.show(PnlImageContainer, evt.getX(), evt.getY());

                        }

                     
                    break;
                    
                     

                default:
                    
                    
                    break;
            }
        }
        
        
    }//GEN-LAST:event_PnlImageContainerMouseReleased

    /**
     * Switches to rectangle selection and drops any point selection. The mode buttons are swapped
     * so that only the button for the other mode is enabled.
     */
    private void BtnAreaSelectionActiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnAreaSelectionActiveActionPerformed
        if (m_imagePanel != null) {
            m_imagePanel.clearMultipleEggSelection();

            this.mouseActionType = MouseActionType.SelectArea;

            BtnAreaSelectionActive.setEnabled(false);
            BtnMultipleSelectionActive.setEnabled(true);
            
            adjustLayout();
            
        } else {
        }
        
    }//GEN-LAST:event_BtnAreaSelectionActiveActionPerformed

    /**
     * Writes the panel's current picture to the chosen path. The format name is the path's suffix
     * in lower case. Both selections are cleared before writing.
     */
    private void jMenuItem_SaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_SaveActionPerformed
        
        FileNameExtensionFilter fileNameExtensionFilter=new FileNameExtensionFilter("supported images", ImageValidate.supoortedImageExtension());
        
        jFileChooser1.setFileFilter(fileNameExtensionFilter);
        jFileChooser1.setAcceptAllFileFilterUsed(false);
        jFileChooser1.setDialogType(JFileChooser.SAVE_DIALOG);
        jFileChooser1.setDialogTitle("Save current result");
        
        int returnVal=jFileChooser1.showSaveDialog(mainPanel);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                m_imagePanel.clearMultipleEggSelection();                
                m_imagePanel.clearSlectionArea();
                selectionArea = null;
                
                m_imagePanel.WriteCurrentTofile(jFileChooser1.getSelectedFile().getPath(),
                         FileUtilities.getFileNameSuffix(jFileChooser1.getSelectedFile().getPath()).toLowerCase());
            } catch (IOException ex) {
                Logger.getLogger(TelratecView.class.getName()).log(Level.SEVERE, null, ex);
                // The error text goes into the sensitivity panel's label, which can only be seen
                // while that panel is open.
                jLabel_SensitivityThreshold.setText("Error Writing Point in File");
            }
        
        }
    }//GEN-LAST:event_jMenuItem_SaveActionPerformed

    /**
     * Switches between the binary and the colour picture and keeps the count overlay setting: each
     * binary value maps to its colour twin and back. Any other display value is left alone.
     */
    private void jMenuItem_Binary_color_showActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_Binary_color_showActionPerformed
        switch (m_imagePanel.getWhat2Display()) {
            case BinaryImage_InsideCount:
                m_imagePanel.setWhat2Display(What2Display.ColorImage_InsideCount);
                break;
            case JUSTBinaryImage:
                m_imagePanel.setWhat2Display(What2Display.JUSTColorImage);
                break;
            case ColorImage_InsideCount:
                m_imagePanel.setWhat2Display(What2Display.BinaryImage_InsideCount);
                break;
            case JUSTColorImage:
                m_imagePanel.setWhat2Display(What2Display.JUSTBinaryImage);
                break;
            default:
                break;
                
        }
        adjustLayout();
        
    }//GEN-LAST:event_jMenuItem_Binary_color_showActionPerformed

    /**
     * Swaps the button row for the sensitivity panel. Done swaps them back, and the sliders inside
     * start threads on their own when moved.
     */
    private void jMenuItem_sensivityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_sensivityActionPerformed
        jPanel_sensitivity.setVisible(true);
        jPanel_defaultButtons.setVisible(false);
        
        jSliderShitThresholdValue.setEnabled(true);
        jLabel_ShitSensitivity.setEnabled(true);        
        
        jLabel_SensitivityThreshold.setText("Sensitivity of the eggs detection");
        
    }//GEN-LAST:event_jMenuItem_sensivityActionPerformed

    private void jButton_DoneSensivityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton_DoneSensivityActionPerformed
        jPanel_sensitivity.setVisible(false);
        jPanel_defaultButtons.setVisible(true);
        
    }//GEN-LAST:event_jButton_DoneSensivityActionPerformed

    /**
     * Back to point selection; the two mode buttons are swapped again.
     */
    private void BtnMultipleSelectionActiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnMultipleSelectionActiveActionPerformed
        
        if (m_imagePanel != null) {

            this.mouseActionType = MouseActionType.SelectPoint;

            BtnAreaSelectionActive.setEnabled(true);
            BtnMultipleSelectionActive.setEnabled(false);
            
            
            adjustLayout();
        } else {
        }
       
        
    }//GEN-LAST:event_BtnMultipleSelectionActiveActionPerformed

    private void jMenuItem_clearMulipleSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_clearMulipleSelectionActionPerformed
        
        if (m_imagePanel != null) {
            m_imagePanel.clearMultipleEggSelection();
            m_imagePanel.clearSlectionArea();
            selectionArea = null;

            adjustLayout();
            
        } else {
        }
    }//GEN-LAST:event_jMenuItem_clearMulipleSelectionActionPerformed

    /**
     * Unlike the other edit handlers, this one does not call adjustLayout, so the labels are not
     * refreshed here.
     */
    private void jMenuItem_MultiSelectionUndoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_MultiSelectionUndoActionPerformed
        
        if (m_imagePanel != null) {
            m_imagePanel.undoMultipleEggSelection();
            
        } else {
        }
    }//GEN-LAST:event_jMenuItem_MultiSelectionUndoActionPerformed

    /**
     * Marks every object in the multi-selection as valid; the handler below marks them invalid
     * instead.
     */
    private void jMenuItem_PopUp_MakeMultiSelectionValidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_MakeMultiSelectionValidActionPerformed

        
        if (m_imagePanel != null) {
            m_imagePanel.setMultiSelectionValidity(true);
            adjustLayout();
        } else {
        }
        
    }//GEN-LAST:event_jMenuItem_PopUp_MakeMultiSelectionValidActionPerformed

    private void jMenuItem_PopUp_MakeMultiSelectionInvalidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_MakeMultiSelectionInvalidActionPerformed
        
        if (m_imagePanel != null) {
            m_imagePanel.setMultiSelectionValidity(false);
            adjustLayout();
        } else {
        }
        
    }//GEN-LAST:event_jMenuItem_PopUp_MakeMultiSelectionInvalidActionPerformed

    /**
     * Same as the zoom in button, reached through Ctrl+= while the zoom menu is enabled.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        m_imagePanel.zoomIn();
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem2ActionPerformed
           
        m_imagePanel.zoomOut();
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();  
    }//GEN-LAST:event_jMenuItem2ActionPerformed

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem3ActionPerformed
         m_imagePanel.originalSize();  
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
    }//GEN-LAST:event_jMenuItem3ActionPerformed

    /**
     * Drops the rectangle both here and on the panel. The two must be cleared together, or the
     * panel would keep drawing a rectangle this view no longer holds.
     */
    private void jMenuItem_PopUp_RectangleSelectionCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_RectangleSelectionCancelActionPerformed
        selectionArea= null;
        m_imagePanel.clearSlectionArea();
        adjustLayout();
    }//GEN-LAST:event_jMenuItem_PopUp_RectangleSelectionCancelActionPerformed

    /**
     * selectionArea is already in image pixels, so it is passed without any scaling.
     */
    private void jMenuItem_PopUp_MakeSelectionValidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_MakeSelectionValidActionPerformed
        m_imagePanel.setEggsValid(selectionArea);
        m_imagePanel.clearSlectionArea();
        selectionArea= null;
        
        adjustLayout();
    }//GEN-LAST:event_jMenuItem_PopUp_MakeSelectionValidActionPerformed

    private void jMenuItem_PopUp_MakeSelectionInvalidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_MakeSelectionInvalidActionPerformed
        m_imagePanel.setEggsInvalid(selectionArea);
        m_imagePanel.clearSlectionArea();
        selectionArea= null;
        
        adjustLayout();
    }//GEN-LAST:event_jMenuItem_PopUp_MakeSelectionInvalidActionPerformed

    /**
     * Maps the slider's default range of 0 to 100 onto 0.30 down to 0.0, in reverse: 0 gives 0.30,
     * 45 gives 0.165 and 100 gives 0.0. The 100.0d keeps the division in floating point.
     */
    private double convertjSliderShitThresholdValue ()
    {
        return 0.30d*((100-jSliderShitThresholdValue.getValue())/100.0d);
        
        
    }
      
    
    private void jSliderShitThresholdValueStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSliderShitThresholdValueStateChanged
        
        // Intermediate drag values are ignored, and nothing runs while auto detection is off.
        // There is no image guard, but the slider is only reachable after an image is open.
        if (!(jSliderShitThresholdValue.getValueIsAdjusting()) && (perforAutoExcerement)) {
                        
             double shitChromaThreshold = convertjSliderShitThresholdValue();
            
            ProgressShowFrame progressFrame = new ProgressShowFrame();
            
            disableBeforeSensitivityChange();


            Thread th = new Thread(new ChangeExcerementsSensitivityThread(this, progressFrame,
                    colorImage,m_imagePanel, shitChromaThreshold,perforAutoExcerement));
            th.start();

        }
        
    }//GEN-LAST:event_jSliderShitThresholdValueStateChanged

    /**
     * Lets the user type a new count for the single selected object. The dialog is modal, so the
     * code after setVisible runs once it closes. Only return status 1 is acted on.
     */
    private void jMenuItem_PopUp_EditNumberEggsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_EditNumberEggsActionPerformed
        
       
       int currentNumberOfEggs= m_imagePanel.getNumberOfEggsInside_FirstItemMultipleEggSelection() ;
       
       

        SetNumberOfEggsDialog dial = new SetNumberOfEggsDialog(super.getFrame(), true,
                currentNumberOfEggs);
        dial.setVisible(true);
        if (dial.getReturnStatus() == 1) {

            // An unchanged count does nothing. A count of 0 marks the selection invalid instead of
            // storing zero, and any other count is stored on the first selected item.
            if(currentNumberOfEggs!= dial.getValue())
            {

                if(dial.getValue()==0)
                {
                    m_imagePanel.setMultiSelectionValidity(false);
                }
                else
                {
                m_imagePanel.setNumberOfEggsInside_FirstItemMultipleEggSelection(dial.getValue());
                
                m_imagePanel.clearMultipleEggSelection();
                
                }
                
                m_imagePanel.clearMultipleEggSelection();
                adjustLayout();
            }
            
        }
        
    }//GEN-LAST:event_jMenuItem_PopUp_EditNumberEggsActionPerformed

    /**
     * Counterpart of the zoom in button.
     */
    private void BtnZoomOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BtnZoomOutActionPerformed
       
        m_imagePanel.zoomOut();
        zoomSize=m_imagePanel.getZoomSize();
        adjustLayout();
    }//GEN-LAST:event_BtnZoomOutActionPerformed

    /**
     * Only forwards the check box state to the panel; an unopened image means there is nothing to
     * update.
     */
    private void jCheckBox_ShowValidObejctsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox_ShowValidObejctsActionPerformed
        if (m_imagePanel != null) {
            m_imagePanel.setDisplay_Valid_Eggs(jCheckBox_ShowValidObejcts.isSelected());
            
        }
    }//GEN-LAST:event_jCheckBox_ShowValidObejctsActionPerformed

    private void jCheckBox_ShowInvalidObjectsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBox_ShowInvalidObjectsActionPerformed
        
        if (m_imagePanel != null) {
            m_imagePanel.setDisplay_Invalid_Eggs(jCheckBox_ShowInvalidObjects.isSelected());
            
        }
        
    }//GEN-LAST:event_jCheckBox_ShowInvalidObjectsActionPerformed

    /**
     * Asks how many objects to add at the point stored by the right-click press, with 1 as the
     * suggested value. A value of 0 or less adds nothing, but the selection is still cleared and
     * the labels refreshed.
     */
    private void jMenuItem_AddManuallyEggHereActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_AddManuallyEggHereActionPerformed
        
        SetNumberOfEggsDialog dial = new SetNumberOfEggsDialog(super.getFrame(), true, 1);
        dial.setVisible(true);
        
        if (dial.getReturnStatus() == 1) {
                
                if(dial.getValue()>0)
                {
                    
                    m_imagePanel.setNumberOfEggsManuallyMarked(dial.getValue());
                    
                    m_imagePanel.clearMultipleEggSelection(); //if there is any previous selection 
                    
                }
                
                m_imagePanel.clearMultipleEggSelection();
                adjustLayout();
        
        }
        
    }//GEN-LAST:event_jMenuItem_AddManuallyEggHereActionPerformed

    /**
     * Drops the stored marking point and both selections, leaving the panel in plain SelectPoint
     * state.
     */
    private void jMenuItem_AddManuallyCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_AddManuallyCancelActionPerformed
        if (m_imagePanel != null) {
            m_imagePanel.selectedPointForManuallyMarking = null;            
            
            m_imagePanel.clearMultipleEggSelection();
            
            m_imagePanel.clearSlectionArea();
            selectionArea = null;

           
            adjustLayout();
            
        } else {
        }
        
     
    }//GEN-LAST:event_jMenuItem_AddManuallyCancelActionPerformed

    /**
     * Same clean-up as cancelling a manual mark.
     */
    private void jMenuItem_PopUp_CancelMultiSelectionInvalidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_PopUp_CancelMultiSelectionInvalidActionPerformed
        if (m_imagePanel != null) {
            m_imagePanel.selectedPointForManuallyMarking = null;            
            
            m_imagePanel.clearMultipleEggSelection();
            
            m_imagePanel.clearSlectionArea();
            selectionArea = null;

           
            adjustLayout();
            
        } else {
        }
    }//GEN-LAST:event_jMenuItem_PopUp_CancelMultiSelectionInvalidActionPerformed

    /**
     * Drops the crop rectangle but stays in SelectAreaFirstCrop with the controls still disabled,
     * so the user can draw a new crop area. The labels are not rewritten here.
     */
    private void jMenuItem_CancelSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_CancelSelectionActionPerformed
        
        selectionArea= null;
        
        
        m_imagePanel.clearSlectionArea();
        
        PnlImageContainer.doLayout();
        srollPaneImageContainer.doLayout();
        m_imagePanel.repaint();
       
    }//GEN-LAST:event_jMenuItem_CancelSelectionActionPerformed

    /**
     * The crop popup only appears while selectionArea is non-null, and that rectangle, in image
     * pixels, cuts the new picture. The same thread as the no-crop open path then runs.
     * FinishingOpenImage later sets the mouse mode back to SelectPoint.
     */
    private void jMenuItem_CropActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem_CropActionPerformed
        //crop image 
        colorImage = new AColorImage(colorImage, selectionArea);
        
                    
            ProgressShowFrame progressFrame = new ProgressShowFrame();

            double shitChromaThreshold = convertjSliderShitThresholdValue();

            disableBeforeOpenImage();

            boolean IS_LARVE_IMAGE = false;  
            
            Thread th = new Thread(new OpenEggImageThread(this, progressFrame, IS_LARVE_IMAGE, 
                    PARAMNETER_MOST_LIGHT, colorImage, 
                    minimumPossibleThreshold, shitChromaThreshold,perforAutoExcerement));

            th.start();
        
    }//GEN-LAST:event_jMenuItem_CropActionPerformed

    private void jChkBoxMenu_performExcrementDetStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jChkBoxMenu_performExcrementDetStateChanged
       
       
    }//GEN-LAST:event_jChkBoxMenu_performExcrementDetStateChanged

    /**
     * Stores the new check box state. With an image open, it reruns the auto-detection thread with
     * the current slider value, passing the new flag. Before an image is open, only the flag
     * changes.
     */
    private void jChkBoxMenu_performExcrementDetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jChkBoxMenu_performExcrementDetActionPerformed
        
         perforAutoExcerement=jChkBoxMenu_performExcrementDet.isSelected();
         if (m_imagePanel != null) {

                double shitChromaThreshold = convertjSliderShitThresholdValue();

                ProgressShowFrame progressFrame = new ProgressShowFrame();

                disableBeforeSensitivityChange();

                Thread th = new Thread(new ChangeExcerementsSensitivityThread(this, progressFrame, colorImage,
                        m_imagePanel, shitChromaThreshold,perforAutoExcerement));
                th.start();
            }
    }//GEN-LAST:event_jChkBoxMenu_performExcrementDetActionPerformed
    
}

/*
 * Shows a message label above a progress bar that paints its own percentage. A caller sets the
 * bar's range with setProgMax and then reports each step through setProgValue and setProgMessage.
 * The title-bar close button does nothing, so the window stays until its owner hides or disposes
 * it.
 */
package Telratec;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Small window that shows the step and the message of a running worker.
 */
public class ProgressShowFrame extends JFrame
{
    private JProgressBar progressBar = new JProgressBar();
    /**
     * A single space gives the label a text line's height at pack time, so the window need not
     * grow when the first message arrives.
     */
    private JLabel messageLabel = new JLabel(" ");

    public ProgressShowFrame()
    {
        setTitle("Processing");
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        messageLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        progressBar.setPreferredSize(new Dimension(360, 20));
        progressBar.setStringPainted(true);
        getContentPane().add(messageLabel, BorderLayout.NORTH);
        getContentPane().add(progressBar, BorderLayout.CENTER);
        // pack runs first because centring on the screen uses the packed size.
        pack();
        setLocationRelativeTo(null);
    }

    public void setProgMax(int max)
    {
        // JProgressBar's model clamps values to its range, so a later setProgValue above this
        // maximum shows a full bar.
        progressBar.setMaximum(max);
    }

    public void setProgValue(int value)
    {
        progressBar.setValue(value);
    }

    public void setProgMessage(String message)
    {
        messageLabel.setText(message);
    }
}

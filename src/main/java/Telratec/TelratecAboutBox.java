/*
 * Builds a modal dialog that reads the title, version and vendor strings from the application's
 * resource map. It shows them in one column above a Close button. The same title string also forms
 * the window title.
 */
package Telratec;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.application.ResourceMap;

/**
 * Help > About: the application's title, version and vendor, from TelratecApp's resources.
 */
public class TelratecAboutBox extends JDialog
{
    public TelratecAboutBox(JFrame parent)
    {
        super(parent, true);
        ResourceMap resourceMap = TelratecApp.getApplication().getContext().getResourceMap();
        setTitle("About " + resourceMap.getString("Application.title"));
        setName("aboutBox");

        JButton closeButton = new JButton("Close");
        // Close disposes the dialog, and the modal show that opened it then returns.
        closeButton.addActionListener(evt -> dispose());

        // Zero rows means as many rows as there are children, in one column with 6 pixels between
        // rows.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel(resourceMap.getString("Application.title")));
        panel.add(new JLabel("Version: " + resourceMap.getString("Application.version")));
        panel.add(new JLabel("Vendor: " + resourceMap.getString("Application.vendor")));
        panel.add(closeButton);
        getContentPane().add(panel);
        getRootPane().setDefaultButton(closeButton);
        pack();
    }
}

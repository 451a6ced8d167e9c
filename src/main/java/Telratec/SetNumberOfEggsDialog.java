/*
 * Asks for a count of zero or more with a spinner and OK and Cancel buttons. The caller builds it
 * with a start value, shows it, and once it is closed reads getValue when the status is RET_OK.
 * Both buttons go through close. On OK, close first commits any typed text, so getValue sees what
 * the user sees.
 */
package Telratec;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for a number of eggs. getReturnStatus() is RET_OK after OK and RET_CANCEL otherwise.
 */
public class SetNumberOfEggsDialog extends JDialog
{
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /**
     * Stays RET_CANCEL when the window is closed from its title bar, because only close changes
     * it.
     */
    private int returnStatus = RET_CANCEL;
    private JSpinner spinner;

    public SetNumberOfEggsDialog(Frame parent, boolean modal, int startValue)
    {
        super(parent, "Number of eggs", modal);
        // SpinnerNumberModel throws IllegalArgumentException when startValue is below 0.
        spinner = new JSpinner(new SpinnerNumberModel(startValue, 0, Integer.MAX_VALUE, 1));
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(evt -> close(RET_OK));
        cancelButton.addActionListener(evt -> close(RET_CANCEL));

        JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel("Number of eggs:"));
        panel.add(spinner);
        panel.add(okButton);
        panel.add(cancelButton);
        getContentPane().add(panel);
        // Enter anywhere in the dialog presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(parent);
    }

    private void close(int status)
    {
        if (status == RET_OK)
        {
            try
            {
                // take a number that is typed but not yet committed
                ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().commitEdit();
            }
            catch (ParseException ex)
            {
                // invalid text: the last valid number stays
            }
        }
        // The status is stored before the window is hidden, so a caller woken by the end of a
        // modal setVisible reads the final status.
        returnStatus = status;
        setVisible(false);
        dispose();
    }

    public int getReturnStatus()
    {
        return returnStatus;
    }

    public int getValue()
    {
        // The model was built from int arguments, so it holds Integer values and the cast
        // succeeds.
        return (Integer) spinner.getValue();
    }
}

/*
 * Starts the program inside the test JVM and drives it from the test thread. Every read or change
 * of Swing state goes through onEdt. waitFor polls a condition on the event thread every 50 ms and
 * fails after 60 s. start stores the main view in the shared static view, and field reads that
 * view's private fields by reflection, so start must run before any other helper. A modal dialog
 * is opened with clickLater, found by its title with dialog and closed with answer.
 */
package Telratec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import Telratec.eggLibrary.EggList;

/**
 * Drives the running program the way a user does: menu items, buttons, mouse presses on the
 * image container and the answers of its dialogs.
 */
public class GuiDriver
{
    /**
     * Set by start. field, eggs and the menu lookups in the tests all read it.
     */
    static TelratecView view;

    static TelratecView start(String... args) throws Exception
    {
        TelratecApp.main(args);
        // The view is looked up only once a frame named mainFrame is showing.
        waitFor(() -> {
            for (Frame frame : Frame.getFrames())
            {
                if ("mainFrame".equals(frame.getName()) && frame.isShowing())
                    return true;
            }
            return false;
        });
        view = onEdt(() -> (TelratecView) TelratecApp.getApplication().getMainView());
        return view;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(String name)
    {
        try
        {
            // getDeclaredField finds only fields that TelratecView declares itself. A wrong name
            // fails the test with an AssertionError.
            Field field = TelratecView.class.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(view);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new AssertionError(ex);
        }
    }

    static ImagePanel panel()
    {
        return field("m_imagePanel");
    }

    static EggList eggs()
    {
        return onEdt(() -> panel().getEggList());
    }

    static <T> T onEdt(Callable<T> task)
    {
        AtomicReference<T> result = new AtomicReference<>();
        try
        {
            // The task runs directly when the caller is already on the event thread, because
            // invokeAndWait throws an Error when called from there.
            if (SwingUtilities.isEventDispatchThread())
                return task.call();
            SwingUtilities.invokeAndWait(() -> {
                try
                {
                    result.set(task.call());
                }
                catch (Exception ex)
                {
                    // Checked exceptions are wrapped here. invokeAndWait reports them as
                    // InvocationTargetException, which the outer catch turns into an
                    // AssertionError.
                    throw new RuntimeException(ex);
                }
            });
        }
        catch (Exception ex)
        {
            throw new AssertionError(ex);
        }
        // invokeAndWait has returned by now, so the value that the event thread set is in place.
        return result.get();
    }

    static void onEdt(Runnable task)
    {
        onEdt(() -> {
            task.run();
            return null;
        });
    }

    static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 60000;
        // The condition runs on the event thread, so it reads Swing state between events rather
        // than during one.
        while (!onEdt(() -> condition.getAsBoolean()))
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException ex)
            {
                throw new AssertionError(ex);
            }
        }
    }

    /** Clicks a menu item or button as a user does; the menu closes after it. */
    static void click(String fieldName)
    {
        onEdt(() -> {
            ((AbstractButton) field(fieldName)).doClick();
            // Clearing the selected path also closes a popup menu that the clicked item belongs
            // to.
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
    }

    /** Clicks an item whose handler opens a modal dialog, without waiting for it. */
    static void clickLater(String fieldName)
    {
        // The click is queued and not waited for. A modal dialog opened inside it blocks that
        // event until it closes, and onEdt would block the test thread that must find and answer
        // the dialog.
        SwingUtilities.invokeLater(() -> ((AbstractButton) field(fieldName)).doClick());
    }

    static JDialog dialog(String title)
    {
        AtomicReference<JDialog> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window window : Window.getWindows())
            {
                // Only showing JDialogs with exactly this title match, and the first one found
                // wins.
                if (window instanceof JDialog && window.isShowing()
                        && title.equals(((Dialog) window).getTitle()))
                {
                    found.set((JDialog) window);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    static void answer(String title, String buttonText)
    {
        JDialog dialog = dialog(title);
        onEdt(() -> button(dialog, buttonText).doClick());
        // Waits until the dialog is hidden, so the next step acts on the window behind it.
        waitFor(() -> !dialog.isShowing());
    }

    static AbstractButton button(Container container, String text)
    {
        // Searches depth first through nested containers and returns null when no button has
        // exactly this text.
        for (Component component : container.getComponents())
        {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
                return (AbstractButton) component;
            if (component instanceof Container)
            {
                AbstractButton button = button((Container) component, text);
                if (button != null)
                    return button;
            }
        }
        return null;
    }

    /** File > Open Image and picks the file. */
    static void choose(File file)
    {
        clickLater("MnuItm_OpenImage");
        // Waiting for the chooser's dialog ensures the open dialog is running before
        // approveSelection, which closes it with the approve option.
        dialog("Open an egg image");
        onEdt(() -> {
            JFileChooser chooser = field("jFileChooser1");
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** File > Open Image, picks the file and answers the crop question with "Yes" or "No". */
    static void open(File file, String cropFirst)
    {
        choose(file);
        answer("Crop the image first", cropFirst);
    }

    static void waitUntilOpened()
    {
        // Opening counts as finished once the information panel is visible and no progress window
        // is showing.
        waitFor(() -> ((JPanel) field("jPanel_Informations")).isVisible() && noProgressShowing());
    }

    static void waitUntilSensitivityDone()
    {
        waitFor(() -> ((Component) field("jSliderThresholdValue")).isEnabled() && noProgressShowing());
    }

    static boolean noProgressShowing()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof ProgressShowFrame && window.isShowing())
                return false;
        }
        return true;
    }

    /** The point of the image container over image pixel (x, y). */
    static Point onImage(int x, int y)
    {
        // The point is the panel's position plus the pixel scaled by the zoom and rounded.
        // Example: a panel at (0, 0) with zoom 1.5 maps pixel x 35 to 52.5, which rounds to 53.
        return onEdt(() -> new Point(panel().getX() + (int) Math.round(x * panel().getZoomSize()),
                panel().getY() + (int) Math.round(y * panel().getZoomSize())));
    }

    static void mouse(int id, Point at, int modifiers, int button)
    {
        onEdt(() -> {
            JPanel container = field("PnlImageContainer");
            // A single click that is not a popup trigger. Its coordinates are those onImage
            // computed, in the container's space.
            container.dispatchEvent(new MouseEvent(container, id, System.currentTimeMillis(),
                    modifiers, at.x, at.y, 1, false, button));
        });
    }

    static void press(int x, int y)
    {
        mouse(MouseEvent.MOUSE_PRESSED, onImage(x, y), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
    }

    static void ctrlPress(int x, int y)
    {
        mouse(MouseEvent.MOUSE_PRESSED, onImage(x, y),
                InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1);
    }

    static void rightPress(int x, int y)
    {
        mouse(MouseEvent.MOUSE_PRESSED, onImage(x, y), InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
    }

    /** Presses at one image pixel, drags to another and releases there. */
    static void drag(int x1, int y1, int x2, int y2)
    {
        press(x1, y1);
        // As in real dragging, the drag event carries the button-down mask with NOBUTTON, and the
        // release carries no modifiers.
        mouse(MouseEvent.MOUSE_DRAGGED, onImage(x2, y2), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.NOBUTTON);
        mouse(MouseEvent.MOUSE_RELEASED, onImage(x2, y2), 0, MouseEvent.BUTTON1);
    }

    static String text(String labelField)
    {
        return onEdt(() -> ((javax.swing.JLabel) field(labelField)).getText());
    }
}

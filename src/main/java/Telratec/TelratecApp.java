package Telratec;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class TelratecApp extends SingleFrameApplication
{
    /**
     * This is left empty because initialize already creates and shows the main view.
     */
    @Override
    protected void startup()
    {
    }

    /**
     * Creates and shows the main frame of the application,
     * in debug mode when the first argument is "debugMode".
     */
    @Override
    protected void initialize(String[] args)
    {
        // Debug mode needs the exact, case-sensitive first argument "debugMode". Any other
        // arguments are ignored.
        if (args.length > 0 && args[0].equals("debugMode"))
        {
            show(new TelratecView(this, true));
        }
        else
        {
            show(new TelratecView(this, false));
        }
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this addtional configuration is not needed.
     */
    @Override
    protected void configureWindow(Window root)
    {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of TelratecApp
     */
    public static TelratecApp getApplication()
    {
        return Application.getInstance(TelratecApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args)
    {

        // Startup is handed to the application framework, which calls initialize with these
        // arguments.
        launch(TelratecApp.class, args);
    }
}

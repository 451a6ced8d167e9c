package Telratec;

import static Telratec.GuiDriver.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;

import org.junit.Test;

/**
 * File > Exit ends the program, which runs in a process of its own.
 */
public class ExitTest
{
    /** Starts the program and chooses File > Exit; exits with 3 if the program is still alive. */
    public static void main(String[] args) throws Exception
    {
        start();
        onEdt(() -> ((JMenu) view.getMenuBar().getComponent(0)).getItem(3).doClick());
        Thread.sleep(30000);
        System.exit(3);
    }

    @Test
    public void exitEndsTheProgram() throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                ExitTest.class.getName()).inheritIO().start();
        assertTrue(program.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, program.exitValue());
    }
}

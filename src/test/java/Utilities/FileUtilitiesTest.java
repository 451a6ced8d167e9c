/*
 * Checks that the suffix is taken after the last dot of the file name, ignoring dots in folder
 * names, and is empty when the name has no dot.
 */
package Utilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class FileUtilitiesTest
{
    @Test
    public void suffixIsTakenFromTheFileNameOnly()
    {
        assertEquals("PNG", FileUtilities.getFileNameSuffix("results.v2/egg.paper.PNG"));
        assertEquals("", FileUtilities.getFileNameSuffix("results.v2/egg"));
    }
}

/*
 * Checks whether a file name's suffix appears among the suffixes ImageIO can read, lower-casing
 * the suffix first, and returns false for an empty suffix. A separate method returns ImageIO's
 * reader format names, which are not the same list as its suffixes.
 */
package Telratec;

import Utilities.FileUtilities;

import javax.imageio.ImageIO;

public class ImageValidate
{
    public static boolean isSupportedFormat(String fileName)
    {
        String fileExtension = FileUtilities.getFileNameSuffix(fileName).toLowerCase().trim();
        if (!fileExtension.isEmpty())
        {
            // check supported names
            String[] validExtensions = ImageIO.getReaderFileSuffixes();
            for (String ext : validExtensions)
            {
                // For example, "photo.JPG" gives "jpg", which matches only if a registered reader
                // lists exactly "jpg".
                if (ext.equals(fileExtension))
                    return true;
            }
            return false;
        }
        else
        {
            return false;
        }
    }
    
    public static String[] supoortedImageExtension()
    {
        return ImageIO.getReaderFormatNames();
    }
}

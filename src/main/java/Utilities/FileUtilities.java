package Utilities;

import java.io.File;

public class FileUtilities
{
    /**
     * The text after the last dot of the file name, or "" when the name has no dot.
     * Example: "photos.v2/egg.JPG" gives "JPG", "photos.v2/egg" gives "".
     */
    public static String getFileNameSuffix(String filePathName)
    {
        String fileName = new File(filePathName).getName();
        int dot = fileName.lastIndexOf('.');
        if (dot < 0)
        {
            return "";
        }
        return fileName.substring(dot + 1);
    }
}

package Telratec;

import Telratec.eggLibrary.EggComponent;

import valsaNex.PixelCoordinate;

import java.awt.Color;
import java.awt.Graphics2D;

public class GraphicManger
{
    int offsetLeft_writeText;
    int offsetUp_writeText;
    
    public GraphicManger(int offsetLeft_writeText, int offsetUp_writeText)
    {
        this.offsetLeft_writeText = offsetLeft_writeText;
        this.offsetUp_writeText = offsetUp_writeText;
    }
    
    /**
     * 
     * @param g2D Graphics component
     * @param egg Connected component of the object
     * @param sizeOfOneEgg size of one egg. It would be useful if connected components represent more than one egg.
     * @param IS_LARVE_IMAGE whether image is about larves or not
     * @param display_valid_eggs should display eggs that detected as eggs
     * @param display_invalid_eggs should display eggs that detected as non-eggs
     */
    public void writeSizeBesideConComponent(Graphics2D g2D, EggComponent egg, 
                    double sizeOfOneEgg, boolean IS_LARVE_IMAGE,
                    boolean display_valid_eggs, boolean display_invalid_eggs)
    {
        // A selected object is drawn yellow even when its valid or invalid group is hidden.
        // Selection is checked before the display filters.
        if (egg.isSelected_for_UI)
        {
            g2D.setPaint(Color.YELLOW);
        }
        else if (egg.getValidity())
        {
            if (! display_valid_eggs)
            {
                return;
            }
            g2D.setPaint(Color.green);
        }
        else
        {
            if (! display_invalid_eggs)
            {
                return;
            }
            g2D.setPaint(Color.red);
        }
        // The count is only computed for objects that passed the filters above.
        int numberOfEggsInside = egg.countEggsInside(sizeOfOneEgg, IS_LARVE_IMAGE);
        // Example: a valid object holding 0 eggs draws nothing, while an invalid one still shows
        // "0".
        if (numberOfEggsInside == 0 && egg.getValidity())
        {
            // do not show zero inside for valid objects.
            // However show for Non-eggs.
            // by this you can see that program has still automatically detec
            // it as non-egg or you can for now see non-egg objects.
            return;
        }
        PixelCoordinate whereWriteText = whereWriteTextBesideConComponent(egg);
        // display the calculated number of eggs inside each connect component
        g2D.drawString(Integer.toString(numberOfEggsInside), 
                        whereWriteText.x, whereWriteText.y);
    }
    
    /**
     * The centroid's Y goes in first and X second. setEggInvalid in ImagePanel builds coordinates
     * from clicks in the same order.
     */
    private PixelCoordinate whereWriteTextBesideConComponent(EggComponent egg)
    {
        return new PixelCoordinate((int)egg.centroid_Y(), (int)egg.centroid_X());
    }    
}

package Telratec;

/**
 * This is package-private, so only classes in Telratec use these mouse modes.
 */
enum MouseActionType
{
    SelectArea,
    SelectPoint,
    SelectAreaFirstCrop
}

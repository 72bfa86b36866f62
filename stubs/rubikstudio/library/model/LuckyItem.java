/*
 * Replacement for the lucky wheel widget rubikstudio.library, which no registry here serves; own
 * code, with only the members that the app calls.
 */
package rubikstudio.library.model;

/** One slice of the wheel: its text, its icon and its colour (ARGB). */
public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}

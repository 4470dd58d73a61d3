/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no package registry serves: only the
 * members this game calls.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

    /** Sets the colour of the next drawing; the top byte is alpha, the rest 0xRRGGBB. */
    void setARGBColor(int argbColor);

    /** Fills the polygon of nPoints corners read from the arrays from the given offsets. */
    void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}

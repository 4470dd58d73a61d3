/*
 * Stand-in for the Nokia UI API's DirectUtils, which no package registry serves: hands out a
 * DirectGraphics that draws on the MIDP Graphics it wraps. MIDP draws without alpha, so a
 * colour's alpha byte is dropped and translucent fills come out opaque.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {

            public void setARGBColor(int argbColor) {
                g.setColor(argbColor & 0xffffff);
            }

            // Filled as a fan of triangles from the first corner, which covers a convex polygon.
            public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor) {
                int color = g.getColor();
                setARGBColor(argbColor);
                for (int i = 1; i < nPoints - 1; i++) {
                    g.fillTriangle(xPoints[xOffset], yPoints[yOffset], xPoints[xOffset + i], yPoints[yOffset + i],
                            xPoints[xOffset + i + 1], yPoints[yOffset + i + 1]);
                }
                g.setColor(color);
            }
        };
    }
}

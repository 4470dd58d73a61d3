/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves: written from
 * this game's calls only. It gives the whole screen to the canvas, and the soft keys come to
 * keyPressed as key codes (-6 left, -7 right), as the game's keyPressed expects.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}

/*
 * Runs the game's main loop on its own thread and switches between five screens by a numeric
 * state: 100 start screen, 200 in-game menu, 300 map, 400 shop, 500 battle. Key callbacks only
 * record a pending code. Each tick of run() passes that code to the active screen in
 * dispatchInput(), then updateState() reads that screen's result code and picks the next state,
 * and then paint() draws the active screen. index carries a shop number from the map's result into
 * the shop state's input, update and paint calls.
 */
package mivozo;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends FullCanvas implements Runnable {

    /**
     * The loop in run() keeps going only while this field holds the thread running it, so clearing
     * it in stop() ends the loop after its current tick.
     */
    public volatile Thread thread;
    /**
     * Normalized code of the last key press, consumed and cleared by dispatchInput.
     */
    private int pendingKey;
    /**
     * Last arrow code (-1 to -4). On the map it survives across ticks while the key stays held, so
     * movement repeats.
     */
    private int pendingArrow;
    private MenuScreen startScreen;
    private MenuScreen2 menuScreen;
    private int state;
    private boolean keyHeld; // 是否有按键被按住
    private int index;

    /**
     * The screen size goes into Assets before the two screens are built, and the loop then starts
     * on the start screen.
     */
    public MainCanvas() {
        Assets.screenWidth = getWidth();
        Assets.screenHeight = getHeight();
        startScreen = new MenuScreen();
        menuScreen = new MenuScreen2();
        state = 100;
        start();
    }
    /**
     * Clears the player's current map entries and character fields before the game goes back to
     * the start screen after a menu quit or a battle result of 100.
     */
    public void resetGame() {

        Game.getTileMap(Game.getPlayer(1).slot).mapId = -1;
        Game.getMap(Game.getPlayer(1).slot).dialogId = -1;
        Game.getPlayer(1).kind = -1;
        Game.getPlayer(1).bonus = 0;

    }

    public void start() {
        if (thread == null) {
            thread = new Thread(this);
        }
        thread.start();
    }

    /**
     * Pauses the application whenever the canvas stops being shown.
     */
    public void hideNotify() {
        HolySword.getInstance().pauseApp();
    }

    public void stop() {
        if (thread != null) {
            thread = null;
        }
    }

    /**
     * A new thread is built only when stop() has cleared the field, so calling this after stop()
     * resumes the loop.
     */
    public void restart() {
        if (thread == null) {
            thread = new Thread(this);
        }
        thread.start();
    }

    /**
     * Only stores a code for the next tick. Arrows fill both pending fields; select, keypad 5 and
     * the left soft key all become -5; the right soft key stays -7. Unlisted keys leave the old
     * pending code in place but still mark a key as held.
     */
    public void keyPressed(int key) {
        switch (key) {
        case -4: // right
            pendingArrow = -4;
            pendingKey = -4;
            break;

        case -3: // left
            pendingArrow = -3;
            pendingKey = -3;
            break;

        case -1: // up
            pendingArrow = -1;
            pendingKey = -1;
            break;

        case -2: // down
            pendingArrow = -2;
            pendingKey = -2;
            break;

        case -5: // select
            pendingKey = -5;
            break;
        // keypad keys other than 5 are all reported as -8
        case Canvas.KEY_POUND:
            pendingKey = -8;
            break;
        case Canvas.KEY_STAR:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM0:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM1:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM2:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM3:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM4:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM5:
            pendingKey = -5;
            break;
        case Canvas.KEY_NUM6:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM7:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM8:
            pendingKey = -8;
            break;
        case Canvas.KEY_NUM9:
            pendingKey = -8;
            break;
        case -10:
            pendingKey = -8;
            break;
        case -7: // right soft key
            pendingKey = -7;
            break;
        case -6: // left soft key
            pendingKey = -5;
            break;
        default:
            break;
        }
        keyHeld = true;
    }

    public void keyReleased(int key) {
        keyHeld = false;
    }

    /**
     * Each state hands pendingKey to its screen and then clears it, so one press acts only once.
     */
    public void dispatchInput() {
        switch (state) {
        case 100:
            startScreen.setKeyCode(pendingKey);
            pendingKey = 0;
            pendingArrow = 0;
            break;
        case 200:
            menuScreen.handleKey(pendingKey);
            pendingKey = 0;
            pendingArrow = 0;
            break;
        case 300:
            Game.getMap(Game.getPlayer(1).slot).handleInput(pendingKey,
                    pendingArrow);
            pendingKey = 0;
            // On the map the arrow is kept while held, so holding left, for example, sends -3 on
            // every tick until the key is released.
            if (!keyHeld) {
                pendingArrow = 0;
            }
            break;
        case 400:
            Game.getShop(index).setKeyCode(pendingKey);
            pendingKey = 0;
            pendingArrow = 0;
            break;
        case 500:
            Game.getBattle().handleKey(pendingKey);
            pendingKey = 0;
            pendingArrow = 0;
            break;
        }
    }

    public void updateState() {
        int result;
        switch (state) {
        case 100:
            result = startScreen.getResult();
            // Starting the game resets the menu, and the recursive call reads the map's result in
            // the same tick.
            if (result == 300) {
                menuScreen.reset();
                startScreen.state = 0;
                state = 300;
                updateState();
            } else if (result == 900) {
                HolySword.getInstance().exitGame();
            }
            break;
        case 200:
            result = menuScreen.getResult();
            if (result == 300) {
                menuScreen.reset();
                state = 300;
            }
            if (result == 100) {
                startScreen.reset();
                startScreen.state = 0;
                resetGame();
                state = 100;
            }
            break;
        case 300:
            result = Game.getMap(Game.getPlayer(1).slot).getResult();
            // Map results are ranges. 3xx switches slot, with the tens digit as slot and the units
            // digit as variant, so 325 gives slot 2 and variant 5. 6xx opens dialog xx on the same
            // map, 4xx opens shop xx, 7xx starts battle xx, and 200 opens the menu.
            if (result > 300 && result < 400) {
                Game.getPlayer(1).slot = (result - 300) / 10;
                Game.getPlayer(1).variant = (result - 300) % 10;
            }
            if (result > 600 && result < 700) {
                index = result - 600;
                Game.getMap(Game.getPlayer(1).slot).openDialog(index);
            }
            if (result > 400 && result < 500) {
                index = result - 400;
                state = 400;
            }
            if (result > 700 && result < 800) {
                index = result - 700;
                Game.getBattle().init(index);
                state = 500;
            }
            if (result == 200) {
                state = 200;
            }
            break;
        case 400:
            result = Game.getShop(index).update();
            if (result == 300) {
                Game.getShop(index).exitCode = 0;
                state = 300;
            }
            break;
        case 500:
            result = Game.getBattle().getResult();
            // A battle result of 300 returns to the map, while 100 goes back to the start screen
            // with game data cleared, as for a menu quit.
            if (result == 300) {
                state = 300;
            } else if (result == 100) {
                startScreen.reset();
                startScreen.state = 0;
                resetGame();
                state = 100;
            }
            break;
        }
    }

    public void paint(Graphics g) {
        // Every screen starts from this font; the menu sets its own inside draw().
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
        switch (state) {
        case 100:
            startScreen.paint(g);
            break;
        case 200:
            menuScreen.draw(g);
            break;
        case 300:
            Game.getMap(Game.getPlayer(1).slot).paintOverlay(g);
            break;
        case 400:
            Game.getShop(index).paint(g);
            break;
        case 500:
            Game.getBattle().paint(g);
            break;
        }
    }

    public void run() {
        Thread currentThread = Thread.currentThread();
        while (currentThread == thread) {
            dispatchInput();
            updateState();
            repaint();
            serviceRepaints();
            System.gc();
            try {
                synchronized (this) {
                    // Waiting on this object paces the loop at roughly ten ticks per second plus
                    // the time the tick itself takes. An interrupt is only logged, and the loop
                    // continues.
                    wait(100L);
                }
            } catch (InterruptedException e) {
                System.err.println(e);
            }
        }
    }
}

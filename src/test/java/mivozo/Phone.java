package mivozo;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts HolySword once in MicroEmulator without a display, then stops the canvas's own loop so
 * that a test runs its ticks one at a time: keys go in through MainCanvas.keyPressed and each
 * tick is the loop's dispatchInput, updateState and paint.
 */
final class Phone {

    static MainCanvas canvas;
    static Image screen = null;

    static synchronized MainCanvas start() throws Exception {
        if (canvas == null) {
            Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "128", "128",
                    "mivozo.HolySword" });
            while (HolySword.getInstance() == null
                    || !(Display.getDisplay(HolySword.getInstance()).getCurrent() instanceof MainCanvas)) {
                Thread.sleep(20);
            }
            canvas = (MainCanvas) Display.getDisplay(HolySword.getInstance()).getCurrent();
            stopLoop();
            screen = Image.createImage(128, 128);
        }
        return canvas;
    }

    /**
     * Back to the title's menu as MainCanvas goes there from the game, the splash screens
     * skipped.
     */
    static MenuScreen title() throws Exception {
        canvas.resetGame();
        set(canvas, "state", 100);
        MenuScreen title = (MenuScreen) get(canvas, "startScreen");
        title.reset();
        title.state = 1;
        return title;
    }

    /**
     * 新的历程, then select on the story page.
     */
    static MapScene newGame() throws Exception {
        title();
        press(-5);
        press(-5);
        return Game.getMap(Game.getPlayer(1).slot);
    }

    /**
     * A new game with the hero at the first entry of map slot, as an exit there puts it.
     */
    static MapScene enterMap(int slot) throws Exception {
        newGame();
        Game.getPlayer(1).slot = slot;
        Game.getPlayer(1).variant = 1;
        tick();
        return Game.getMap(slot);
    }

    static int state() throws Exception {
        return ((Integer) get(canvas, "state")).intValue();
    }

    static void stopLoop() throws InterruptedException {
        Thread loop = canvas.thread;
        canvas.stop();
        loop.join();
    }

    static void tick() {
        canvas.dispatchInput();
        canvas.updateState();
        canvas.paint(screen.getGraphics());
    }

    static void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
        tick();
    }

    static void press(int key, int times) {
        for (int i = 0; i < times; i++) {
            press(key);
        }
    }

    static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void set(Object owner, String name, int value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(owner, value);
    }

    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}

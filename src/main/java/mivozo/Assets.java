package mivozo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared screen, camera and map values, the images, and the drawing helpers. Sprite frame ids
 * index `images`; each image is a strip of frames of the size the caller draws.
 */
public class Assets {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * World offset of the view: Entity.screenX is x minus cameraX.
     */
    public static int cameraX;
    public static int cameraY;
    /**
     * Pixels per step. It divides the 16-px tile, so every step stays on the 8-px grid that the
     * exits and MapSprite.findCollision compare.
     */
    public static int moveStep = 8;
    /**
     * -1 asks the map to start a new game at its start entry, 0 means nothing pending.
     */
    public static int exitCode;
    public static int currentMapId;
    /**
     * The track HolySword plays, /music/<music>.mid.
     */
    public static int music = 1;
    public static Image[] images = new Image[9];
    public static Image[] tileImages;

    static {
        try {
            for (int i = 0; i < images.length; i++) {
                images[i] = Image.createImage("/image/" + i + ".png");
            }
        } catch (IOException e) {
            System.out.println("InitImageEx: " + e);
        }
    }

    public static int mainImageIndex() {
        return 0;
    }

    public static int secondImageIndex() {
        return 1;
    }

    public static int thirdImageIndex() {
        return 2;
    }

    public static int footerImageIndex() {
        return 3;
    }

    public static int cursorImageIndex() {
        return 4;
    }

    /**
     * The flash drawn over the enemy as the hero's hit lands.
     */
    public static int hitImageIndex() {
        return 5;
    }

    /**
     * The frame of a strip drawn in battle.
     */
    public static int cursorFrame() {
        return 0;
    }

    /**
     * Cuts count tiles of width x height from an image holding them in rows of cols.
     */
    public static Image[] splitImage(Image image, int cols, int count, int width, int height) {
        Image[] tiles = new Image[count];
        for (int i = 0; i < count; i++) {
            tiles[i] = Image.createImage(image, i % cols * width, i / cols * height, width, height, Sprite.TRANS_NONE);
        }
        return tiles;
    }

    public static void drawImage(Graphics g, Image image, int x, int y) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws frame `frame` of the strip images[image], each frame width x height.
     */
    public static void drawFrame(Graphics g, int x, int y, int width, int height, int image, int frame) {
        g.drawRegion(images[image], frame * width, 0, width, height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawFrameFlipped(Graphics g, int x, int y, int width, int height, int image, int frame) {
        g.drawRegion(images[image], frame * width, 0, width, height, Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The hero in battle: its right-facing frames mirrored, so that it faces the enemy on the left.
     */
    public static void drawSprite(Graphics g, int x, int y, int width, int height, int image, int frame) {
        drawFrameFlipped(g, x, y, width, height, image, frame);
    }

    public static boolean overlaps(Entity a, Entity b) {
        return a.x < b.right() && b.x < a.right() && a.y < b.bottom() && b.y < a.bottom();
    }
}

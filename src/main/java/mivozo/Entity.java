/*
 * Holds an entity's world box, a four-value edge array, facing and frame data, and maps the box to
 * screen coordinates by subtracting the shared camera offset in Assets, which inBounds also uses
 * with the Assets screen size.
 */
package mivozo;

// Position, size, edges and animation state of a game entity.
public class Entity {

    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * Order is minX, maxX, minY, maxY, as written by setEdges; collision checks read the edges by
     * these indices.
     */
    public int[] edges = new int[4];
    public int animFrame;
    public int facing;
    public byte[] frames;

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setEdges(int minX, int maxX, int minY, int maxY) {
        edges[0] = minX;
        edges[1] = maxX;
        edges[2] = minY;
        edges[3] = maxY;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void translate(int byX, int byY) {
        x += byX;
        y += byY;
    }

    public void setFrames(byte[] data) {
        frames = data;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int screenX() {
        return x - Assets.cameraX;
    }

    public int screenY() {
        return y - Assets.cameraY;
    }

    public int right() {
        return x + width;
    }

    public int bottom() {
        return y + height;
    }

    public boolean inBounds() {
        // False only when the box lies wholly outside the screen on some side; e.g. cameraX 100, x
        // 80, width 16 gives a right edge of 96 and 96 - 100 < 0, so it is off screen.
        if (right() - Assets.cameraX < 0 || x - Assets.cameraX > Assets.screenWidth) {
            return false;
        }
        if (bottom() - Assets.cameraY < 0 || y - Assets.cameraY > Assets.screenHeight) {
            return false;
        }
        return true;
    }
}

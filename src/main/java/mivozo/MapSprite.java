package mivozo;

import javax.microedition.lcdui.Graphics;

// A sprite placed on a map that moves and collides with tiles, exits and other sprites.
public class MapSprite extends Entity {

    public int spriteId;
    public int command;
    /**
     * A scratch entity moved one step ahead to test a move before the sprite itself moves.
     */
    private Entity probe = new Entity();

    // Set up sprite instance.
    public void setup(int id, int frame, int x, int y, int facing, byte[] data) {
        spriteId = id;
        setBounds(x, y, 16, 16);
        animFrame = frame;
        updateFacing(facing);
        frames = data;
    }

    // Sets the facing of the sprite and of its collision probe.
    public void updateFacing(int facing) {
        super.facing = facing;
        probe.facing = facing;
    }

    // Stores the direction key for the next move.
    public void setCommand(int direction) {
        command = direction;
    }

    // Toggles between the two walking frames of the current direction.
    private void flipFacing() {
        // Facings come in walking pairs 0/1, 2/3, 4/5, 6/7; each call swaps within the pair.
        switch (facing) {
            case 0:
                facing = 1;
                break;
            case 1:
                facing = 0;
                break;
            case 2:
                facing = 3;
                break;
            case 3:
                facing = 2;
                break;
            case 4:
                facing = 5;
                break;
            case 5:
                facing = 4;
                break;
            case 6:
                facing = 7;
                break;
            case 7:
                facing = 6;
                break;
        }
    }

    // Move the sprite.
    public int move() {
        // Stays -1 when the sprite moved or only turned.
        int collision = -1;

        probe.setBounds(x, y, width, height);
        switch (command) {
            case -4: // Right
                // A key in a new direction only turns the sprite; it moves only when already
                // facing that way. The probe's edges become the strip just past the leading side.
                if (facing == 2 || facing == 3) {
                    probe.translate(Assets.moveStep, 0);
                    int edge = right() + Assets.moveStep;
                    probe.setEdges(edge, edge, y, bottom());
                } else {
                    facing = 2;
                }
                break;
            case -3: // Left
                if (facing == 6 || facing == 7) {
                    probe.translate(-Assets.moveStep, 0);
                    int edge = x - Assets.moveStep;
                    probe.setEdges(edge, edge, y, bottom());
                } else {
                    facing = 6;
                }
                break;
            case -2: // Down
                if (facing == 4 || facing == 5) {
                    probe.translate(0, Assets.moveStep);
                    int edge = bottom() + Assets.moveStep;
                    probe.setEdges(x, right(), edge, edge);
                } else {
                    facing = 4;
                }
                break;
            case -1: // Up
                if (facing == 0 || facing == 1) {
                    probe.translate(0, -Assets.moveStep);
                    probe.setEdges(x, right(), y - Assets.moveStep, y - Assets.moveStep);
                } else {
                    facing = 1;
                }
                break;
        }

        // An unchanged probe means the key only turned the sprite, so nothing is tested.
        if (probe.x != x || probe.y != y) {
            collision = findCollision(probe);
            probe.setEdges(0, 0, 0, 0);

            if (collision == -1) {
                // On a clear path the walking frame toggles with every step.
                flipFacing();
                setPosition(probe.x, probe.y);
            }
        }

        return collision;
    }

    // Draw sprite.
    public void draw(Graphics g) {
        if (!inBounds()) {
            return;
        }

        // Facings past the stored frame sets reuse the set four lower, mirrored: with six sets,
        // facing 7 draws set 3 flipped. The image is twice the box height and raised by height so
        // its bottom meets the box bottom.
        if (facing < frames.length) {
            Assets.drawFrame(g, screenX(), screenY() - height, width, height * 2, frames[facing], animFrame);
        } else {
            Assets.drawFrameFlipped(g, screenX(), screenY() - height, width, height * 2, frames[facing - 4], animFrame);
        }
    }

    // Find collisions between bounding box for entity and solid objects in map.
    // Returns the exit's id on an exit, 300 on a blocking tile, the other sprite's id on a sprite, or -1 for none.
    public int findCollision(Entity target) {
        int slot = Game.getPlayer(1).slot;
        int[] tiles = Game.getTileMap(slot).findTiles(target);

        // Check for collision with exit.
        for (int i = 0; i < Game.getMap(slot).exits.length; ++i) {
            // An exit matches when the horizontal edges fall inside its span widened by 8 on each
            // side and the vertical edges equal its stored pair exactly.
            if (target.edges[0] >= (Game.getMap(slot).exits[i][1] - 8) && target.edges[1] <= (Game.getMap(slot).exits[i][2] + 8)) {
                if (target.edges[2] == Game.getMap(slot).exits[i][3] && target.edges[3] == Game.getMap(slot).exits[i][4]) {
                    return Game.getMap(slot).exits[i][0];
                }
            }
        }

        // Checks run as exit, tile, hero, NPC, and the first hit wins. A tile blocks when it is
        // positive and not the map's base tile.
        if ((tiles[0] != Game.getTileMap(slot).baseTile && tiles[0] > 0
                || tiles[1] != Game.getTileMap(slot).baseTile && tiles[1] > 0)) {
            return 300;
        }

        // Check for sprite collisions.
        if (spriteId != Game.getMap(slot).hero.spriteId && Assets.overlaps(target, Game.getMap(slot).hero)) {
            return Game.getMap(slot).hero.spriteId;
        }
        for (int i = 0; i < Game.getMap(slot).npcs.length; ++i) {
            if (spriteId != Game.getMap(slot).npcs[i].spriteId && Game.getMap(slot).npcs[i].spriteId != 0 && Assets.overlaps(target, Game.getMap(slot).npcs[i])) {
                return Game.getMap(slot).npcs[i].spriteId;
            }
        }

        return -1;
    }
}

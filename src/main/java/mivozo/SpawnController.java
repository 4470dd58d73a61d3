/*
 * Moves a map sprite in random directions on every third call of tick(): delay runs 2, 1, 0, and
 * the sprite acts at 0. spawnAtRandom() places it on a random tile of the current map that equals
 * the base tile.
 */
package mivozo;

import java.util.Random;

public class SpawnController extends MapSprite {

    private int direction;
    private int interval = 2;
    private int delay;
    private Random random;

    public SpawnController() {
        random = new Random();
    }

    public int tick() {
        int result = -1;
        if (delay == 0) {
            delay = interval;
        } else {
            delay--;
        }
        if (delay == 0) {
            setCommand(direction);
            if (direction == 0 || (result = move()) != -1) {
                // Picks -1 to -4, the arrow codes MainCanvas uses; a move result of -1 keeps the
                // old direction.
                direction = -(random.nextInt() >>> 1) % 4 - 1;
            }
        }
        return result;
    }

    public void spawnAtRandom() {
        int searching = 1;
        while (searching != 0) {
            x = (random.nextInt() >>> 1) % 20;
            y = (random.nextInt() >>> 1) % 20;
            int slot = Game.getPlayer(1).slot;
            // Only base tiles are accepted; x and y are tile indexes from 0 to 19, scaled to
            // pixels below.
            if (Game.getTileMap(slot).tiles[y][x] != Game.getTileMap(slot).baseTile) {
                continue;
            }
            x *= 16;
            y *= 16;
            if (inBounds()) {
                break;
            }
            searching = 0;
        }
    }
}

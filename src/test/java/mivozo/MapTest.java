/*
 * Checks the map scene through Phone. A new game lands on map 1 at its start; arrows turn the hero
 * and then step it; walls stop it and the view follows; exits carry it between maps and back. A
 * townsperson's dialog holds the hero until select, select otherwise opens the menu, and enemies
 * wander within the walls. Positions are traced by counting presses: the first press in a new
 * direction only turns, and each further press moves Assets.moveStep, 8 px.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    private static void assertAt(MapSprite sprite, int x, int y) {
        assertEquals("x", x, sprite.x);
        assertEquals("y", y, sprite.y);
    }

    @Test
    public void newGameShowsMapOneWithHeroAtItsStart() throws Exception {
        MapScene map = Phone.newGame();
        assertEquals(300, Phone.state());
        assertEquals(1, Game.getPlayer(1).slot);
        assertEquals(1, Assets.currentMapId);
        assertAt(map.hero, 192, 256);
        assertEquals(4, map.hero.facing);
        // Pixels are read from Phone's 128 x 128 screen image, painted at the end of each tick.
        assertEquals("the hero is drawn where the view puts it", 0x2040ff,
                Phone.pixel(map.hero.screenX() + 8, map.hero.screenY()));
        assertEquals("the floor is drawn", 0x2e7d32, Phone.pixel(120, 20));
    }

    @Test
    public void arrowsTurnThenMoveWallsBlockAndTheViewFollows() throws Exception {
        MapScene map = Phone.newGame();
        int cameraBefore = Assets.cameraX;
        Phone.press(-3);
        assertAt(map.hero, 192, 256);
        assertEquals("a new direction only turns", 6, map.hero.facing);
        Phone.press(-3);
        assertAt(map.hero, 192 - Assets.moveStep, 256);
        // Forty more steps from 184 would pass x 0. The wall stops the hero at 16, and follow
        // clamps cameraX at 0.
        Phone.press(-3, 40);
        assertAt(map.hero, 16, 256);
        assertTrue("the view followed the hero left", Assets.cameraX < cameraBefore);
        assertEquals(0, Assets.cameraX);
        // A turn and nine steps down would reach 328, but the wall holds the hero at 288.
        Phone.press(-2, 10);
        assertEquals("the wall below stops the hero", 288, map.hero.y);
        assertEquals(300, Phone.state());
    }

    @Test
    public void exitsLeadToTheLinkedMapAndBack() throws Exception {
        MapScene town = Phone.newGame();
        // A turn, then eight steps: 192 - 64 = 128.
        Phone.press(-3, 9);
        // A turn, then 31 steps: 256 - 248 = 8.
        Phone.press(-1, 32);
        assertAt(town.hero, 128, 8);
        // One more step up meets the exit to map 2, variant 1.
        Phone.press(-1);
        assertEquals(2, Game.getPlayer(1).slot);
        assertEquals(1, Game.getPlayer(1).variant);
        MapScene second = Game.getMap(2);
        for (int i = 0; i < second.spawns.length; i++) {
            second.spawns[i].setPosition(160, 32 + 32 * i);
        }
        // The tick runs map 2's scene, which puts the hero at that map's entry for variant 1.
        Phone.tick();
        assertEquals(2, Assets.currentMapId);
        assertAt(second.hero, 64, 296);
        assertEquals(1, second.hero.facing);
        // The first down press turns, and the second steps onto the exit back to map 1.
        Phone.press(-2);
        Phone.press(-2);
        assertEquals(1, Game.getPlayer(1).slot);
        Phone.tick();
        assertAt(town.hero, 128, 8);
        assertEquals(1, Assets.currentMapId);
    }

    @Test
    public void everyExitLeadsToAnEntryAndEveryEntryIsReached() throws Exception {
        Phone.newGame();
        PlayerState player = Game.getPlayer(1);
        ResourceLoader loader = new ResourceLoader();
        int reached = 0;
        for (int slot = 1; slot <= 4; slot++) {
            int[][] exits = Game.getMap(slot).exits;
            for (int i = 0; i < exits.length; i++) {
                // Exit codes are 3<slot><variant>: for 321, 321 - 300 = 21, so the variant is 21 %
                // 10 = 1 and the slot is 21 / 10 = 2.
                player.variant = (exits[i][0] - 300) % 10;
                AttackSet entry = new AttackSet();
                loader.loadAttackSet((exits[i][0] - 300) / 10, entry);
                assertNotNull("exit " + exits[i][0] + " has an entry", entry.heroEntry);
                reached++;
            }
        }
        assertEquals("map 1 has two entries, 2 and 3 two each, 4 one; the start needs no exit", 6, reached);
    }

    @Test
    public void townspersonTalksUntilSelectClosesTheBox() throws Exception {
        MapScene map = Phone.newGame();
        // A turn and two steps take the hero from 256 to 272, and by the third press dialog 1 is
        // open.
        Phone.press(-2, 3);
        assertEquals(1, map.dialogId);
        assertAt(map.hero, 192, 272);
        assertEquals("the box is drawn", 0xa4207e, Phone.pixel(6, 120));
        // While the box is open, arrows are ignored.
        Phone.press(-3);
        assertAt(map.hero, 192, 272);
        Phone.press(-5);
        assertEquals(-1, map.dialogId);
        assertEquals("select closed the box, not opened the menu", 300, Phone.state());
    }

    @Test
    public void selectOpensTheMenuAndBackReturnsToTheMap() throws Exception {
        Phone.newGame();
        Phone.press(-5);
        assertEquals(200, Phone.state());
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    @Test
    public void enemiesWanderInsideTheWalls() throws Exception {
        MapScene map = Phone.enterMap(2);
        // The hero goes off the map so that no spawn walks into it and starts a battle.
        map.hero.setPosition(-64, -64);
        boolean[] moved = new boolean[map.spawns.length];
        for (int i = 0; i < map.spawns.length; i++) {
            // spawnAtRandom may put two on one tile, where each blocks the other
            map.spawns[i].setPosition(32 + 96 * i, 160);
        }
        for (int t = 0; t < 60; t++) {
            // With no key and no arrow, handleInput only ticks the spawns.
            map.handleInput(0, 0);
            for (int i = 0; i < map.spawns.length; i++) {
                SpawnController spawn = map.spawns[i];
                assertTrue(spawn.x >= 16 && spawn.x <= 288 && spawn.y >= 8 && spawn.y <= 296);
                // a walk to a wall and back can end where it began, so any step counts
                moved[i] |= spawn.x != 32 + 96 * i || spawn.y != 160;
            }
        }
        for (int i = 0; i < map.spawns.length; i++) {
            assertTrue("spawn " + i + " moved", moved[i]);
        }
    }
}

/*
 * Drives battles through Phone. Each test starts a new game on a map, parks every wandering enemy
 * away from the hero, puts the chosen enemy one tile above, and presses up so the hero walks into
 * it and the canvas reaches state 500 with BattleMenu.stage set to that enemy's id. Commands go in
 * as key codes, and command ticks until the private busy flag clears. The tests then check hp,
 * gold, level, items, screenState and the state the canvas returns to. All tests share the one
 * started phone and the Game objects it fills.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class BattleTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * Finds the spawn whose id is 700 plus the enemy id, as MapScene.setup numbers them, and gives
     * null once no spawn has that id.
     */
    private static SpawnController spawn(MapScene map, int enemy) {
        for (int i = 0; i < map.spawns.length; i++) {
            if (map.spawns[i].spriteId == 700 + enemy) {
                return map.spawns[i];
            }
        }
        return null;
    }

    /**
     * A new game, the hero at map slot's first entry with the enemy just above, the others away;
     * then up walks into it.
     */
    private static BattleMenu fight(int slot, int enemy) throws Exception {
        MapScene map = awayFromTheOthers(slot);
        // Sixteen px is one tile, so the first step up reaches the enemy. Setting facing 1 first
        // lets the up press step rather than only turn.
        spawn(map, enemy).setPosition(map.hero.x, map.hero.y - 16);
        map.hero.updateFacing(1);
        Phone.press(-1);
        assertEquals(500, Phone.state());
        assertEquals(enemy, Game.getBattle().stage);
        return Game.getBattle();
    }

    private static MapScene awayFromTheOthers(int slot) throws Exception {
        MapScene map = Phone.enterMap(slot);
        for (int i = 0; i < map.spawns.length; i++) {
            // Each spawn goes to x 160 on its own row, 32 px apart, so none stands at the hero's
            // entry or on another spawn.
            map.spawns[i].setPosition(160, 32 + 32 * i);
        }
        return map;
    }

    private static int enemyHp(BattleMenu battle) throws Exception {
        return ((Integer) Phone.get(battle, "hp")).intValue();
    }

    /**
     * Presses the key, then lets the battle run until it waits for the next command.
     */
    private static void command(BattleMenu battle, int key) throws Exception {
        Phone.press(key);
        // busy is private and is read by reflection, and each tick runs one more frame of the
        // exchange.
        while (((Boolean) Phone.get(battle, "busy")).booleanValue()) {
            Phone.tick();
        }
    }

    @Test
    public void attackHitsTheEnemyAndItStrikesBack() throws Exception {
        BattleMenu battle = fight(2, 1);
        PlayerState player = Game.getPlayer(1);
        command(battle, -5);
        // The expected values restate the formula. The enemy goes from 300 hp to 300 - (20 +
        // attack - 15), and the hero from 100 to 100 - (30 + 30 - defense).
        assertEquals(300 - (20 + player.getAttack() - 15), enemyHp(battle));
        assertEquals(100 - (30 + 30 - player.getDefense()), player.hp);
        assertEquals(500, Phone.state());
    }

    @Test
    public void anEnemyWalkingIntoTheHeroStartsItsBattle() throws Exception {
        MapScene map = awayFromTheOthers(2);
        SpawnController enemy = spawn(map, 2);
        enemy.setPosition(map.hero.x, map.hero.y - 24);
        java.lang.reflect.Field direction = SpawnController.class.getDeclaredField("direction");
        direction.setAccessible(true);
        // direction is private, so reflection sets it back to -2 before each tick. The loop ends
        // once the battle starts or after 12 ticks.
        for (int i = 0; i < 12 && Phone.state() == 300; i++) {
            direction.setInt(enemy, -2);
            Phone.tick();
        }
        assertEquals(500, Phone.state());
        assertEquals(2, Game.getBattle().stage);
    }

    @Test
    public void defendTakesTheSmallerCounterOfAtLeastTwo() throws Exception {
        BattleMenu battle = fight(2, 1);
        PlayerState player = Game.getPlayer(1);
        // One -4 press picks defend, and the select after it leaves the enemy's 300 hp alone.
        Phone.press(-4);
        command(battle, -5);
        assertEquals("no hit on the enemy", 300, enemyHp(battle));
        assertEquals("30 - 43 is below the floor", 100 - 2, player.hp);
        // With power 5 the expected counter is 30 - 13 = 17, which takes hp from 98 to 81.
        player.power = 5;
        command(battle, -5);
        assertEquals(98 - (30 - 13), player.hp);
        // Without the guard the counter is 30 + 30 - 13 = 47, which leaves 34.
        Phone.press(-3);
        command(battle, -5);
        assertEquals("unguarded: 30 more", 81 - (30 + 30 - 13), player.hp);
    }

    @Test
    public void anItemIsUsedOrDroppedAndTheEnemyStrikes() throws Exception {
        BattleMenu battle = fight(2, 1);
        PlayerState player = Game.getPlayer(1);
        // Slot 0 holds item 1, which heals 30. Slot 1 holds item 10, which the second half drops.
        player.items[0] = 1;
        player.items[1] = 10;
        player.hp = 50;
        int counter = 30 + 30 - player.getDefense();
        battle.loadItemNames();
        // Two -4 presses pick items, and select opens the list at screenState 2.
        Phone.press(-4, 2);
        Phone.press(-5);
        assertEquals(2, battle.screenState);
        Phone.press(-5);
        command(battle, -5);
        assertEquals("healed by 30, then struck", 50 + 30 - counter, player.hp);
        assertEquals(0, player.items[0]);
        assertEquals(1, battle.screenState);
        // This time the cursor goes down to the second slot and -4 is pressed before the select.
        // The asserts show this drops the item, and the enemy still strikes.
        Phone.press(-4, 2);
        Phone.press(-5);
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-4);
        command(battle, -5);
        assertEquals("dropped", 0, player.items[1]);
        assertEquals(50 + 30 - 2 * counter, player.hp);
    }

    @Test
    public void escapeWorksOneTimeInThreeButNeverFromABoss() throws Exception {
        BattleMenu battle = fight(2, 3);
        // The huge hp lets twelve failed escapes, and the counters after them, pass without a
        // defeat.
        Game.getPlayer(1).hp = 100000;
        Game.getPlayer(1).maxHp = 100000;
        for (int i = 0; i < 12; i++) {
            Phone.press(-4, 3);
            Phone.press(-5);
            assertEquals(10, battle.screenState);
            Phone.press(-3);
            command(battle, -5);
            assertEquals(500, Phone.state());
            assertEquals("left on the result keeps the enemy's turn", 1, battle.screenState);
        }
        // Enemy 1 is no boss, so escape is retried until the canvas leaves 500, at most 60 times.
        fight(2, 1);
        Game.getPlayer(1).hp = 100000;
        Game.getPlayer(1).maxHp = 100000;
        int tries = 0;
        while (Phone.state() == 500 && tries++ < 60) {
            Phone.press(-4, 3);
            Phone.press(-5);
            Phone.tick();
            if (Phone.state() == 500) {
                command(battle, -5);
            }
        }
        assertEquals("got away", 300, Phone.state());
    }

    @Test
    public void winGivesGoldExpLevelAndDropAndTheEnemyStandsElsewhere() throws Exception {
        BattleMenu battle = fight(2, 1);
        PlayerState player = Game.getPlayer(1);
        // Power 200 ends enemy 1 in one hit.
        player.power = 200;
        int power = player.power;
        command(battle, -5);
        assertEquals(0, enemyHp(battle));
        assertEquals(100 + 10, player.gold);
        assertEquals("exp 1 + 30 passes 20", 2, player.level);
        assertTrue(player.power > power);
        assertEquals(1, player.items[0]);
        Phone.tick();
        assertEquals("level and drop shown", 7, battle.screenState);
        Phone.press(-4);
        Phone.press(-5);
        assertEquals(300, Phone.state());
        SpawnController enemy = spawn(Game.getMap(2), 1);
        assertNotNull("an ordinary enemy stays", enemy);
        // The fight placed it at 296 - 16 = 280, which is 8 off the 16-px grid, so y % 16 == 0
        // shows it was placed anew.
        assertEquals("placed afresh on a tile", 0, enemy.y % 16);
    }

    @Test
    public void aBossBeatenIsGoneAndTheMusicChanges() throws Exception {
        BattleMenu battle = fight(2, 3);
        PlayerState player = Game.getPlayer(1);
        // playMusic sets track to Assets.music, which is 1 after a new game, so the later change
        // to 2 shows.
        HolySword.getInstance().playMusic();
        player.power = 300;
        // With the first nine slots full there is no room for the boss's drop.
        for (int i = 0; i < 9; i++) {
            player.items[i] = 2;
        }
        command(battle, -5);
        assertFalse("装备已满", ((Boolean) Phone.get(battle, "itemGained")).booleanValue());
        Phone.press(-5);
        assertEquals(300, Phone.state());
        assertEquals(null, spawn(Game.getMap(2), 3));
        // Any key runs handleInput, which restarts the music when track differs from Assets.music.
        Phone.press(-1);
        assertEquals(2, HolySword.getInstance().track);
    }

    @Test
    public void defeatEndsWithTheAfterwordThenTheTitleAndANewGameStartsAfresh() throws Exception {
        BattleMenu battle = fight(2, 3);
        // Marks the first spawn as gone, so the last check shows that a new game brings enemies
        // back.
        Game.getMap(2).spawns[0].spriteId = 0;
        Game.getPlayer(1).hp = 1;
        command(battle, -5);
        assertEquals(9, battle.screenState);
        Phone.press(-5);
        assertEquals(12, battle.screenState);
        Phone.press(-5);
        assertEquals(100, Phone.state());
        MapScene map = Phone.newGame();
        PlayerState player = Game.getPlayer(1);
        assertEquals(100, player.hp);
        assertEquals(1, player.level);
        assertEquals(1, player.slot);
        // 192 is the x of map 1's start entry, which MapTest also checks.
        assertEquals(192, map.hero.x);
        assertNotNull("every enemy back", spawn(Game.getMap(2), 1));
    }

    @Test
    public void beatingTheQueenShowsTheEndingThenTheTitle() throws Exception {
        BattleMenu battle = fight(4, 9);
        Game.getPlayer(1).power = 1200;
        command(battle, -5);
        // Two ticks carry the win on to the ending, screenState 11.
        Phone.tick();
        Phone.tick();
        assertEquals(11, battle.screenState);
        Phone.press(-5);
        assertEquals(100, Phone.state());
    }

    @Test
    public void aHitTooWeakStillDealsTwo() throws Exception {
        BattleMenu battle = fight(4, 9);
        PlayerState player = Game.getPlayer(1);
        // With power 0 the hit falls to the floor of 2, leaving 2000 - 2.
        player.power = 0;
        player.hp = 100000;
        player.maxHp = 100000;
        command(battle, -5);
        assertEquals(2000 - 2, enemyHp(battle));
    }
}

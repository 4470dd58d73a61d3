/*
 * Drives the game through the Phone helper with key codes and checks the resulting player, shop
 * and menu state. It covers buying, selling and the bag limit in the medicine shop, the in-game
 * menu's status, item and system screens, and a save then load round trip. Each test starts its
 * own new game, after Phone.start has run once for the class. Some fields are read by name through
 * Phone.get.
 */
package mivozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopMenuSaveTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    /**
     * A new game, then up from the start into the medicine shop.
     */
    private static TradeMenu enterShop() throws Exception {
        // Ten up presses from the new game's start reach the shop, where the phone's state is 400.
        Phone.newGame();
        Phone.press(-1, 10);
        assertEquals(400, Phone.state());
        return Game.getShop(1);
    }

    /**
     * Two selects buy one item. Both buying tests press select once after entering the shop,
     * before the first buy.
     */
    private static void buy() {
        Phone.press(-5);
        Phone.press(-5);
    }

    @Test
    public void buyingSpendsThePriceIntoTheFirstEmptySlotUntilGoldRunsShort() throws Exception {
        TradeMenu shop = enterShop();
        PlayerState player = Game.getPlayer(1);
        Phone.press(-5);
        buy();
        // Starting gold is 100 and the price is 40, so 100 - 40 = 60 and the item goes into slot
        // 0.
        assertEquals(60, player.gold);
        assertEquals(1, player.items[0]);
        // Filling slot 1 by hand shows that the next purchase skips it for the first empty slot,
        // 2. Gold then falls to 60 - 40 = 20.
        player.items[1] = 11;
        buy();
        assertEquals(20, player.gold);
        assertEquals(1, player.items[2]);
        // 20 is below the price of 40, so the purchase is refused with a message, and neither gold
        // nor slot 3 changes.
        buy();
        assertEquals("金币不足", Phone.get(shop, "message"));
        assertEquals(20, player.gold);
        assertEquals(0, player.items[3]);
        // One select after the refusal brings the phone back to state 300. Walking up re-enters
        // the shop on its main menu, state 0, not where it was left.
        Phone.press(-5);
        assertEquals(300, Phone.state());
        Phone.press(-1);
        assertEquals("a second visit opens on the main menu", 0, shop.state);
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    @Test
    public void aFullBagTakesNothingMore() throws Exception {
        TradeMenu shop = enterShop();
        PlayerState player = Game.getPlayer(1);
        // With 1000 gold, money never runs short, so only the bag limit stops buying. Nine
        // purchases succeed and the tenth is refused with gold unchanged at 1000 - 360 = 640.
        player.gold = 1000;
        Phone.press(-5);
        for (int i = 0; i < 9; i++) {
            buy();
        }
        assertEquals(1000 - 9 * 40, player.gold);
        buy();
        assertEquals("装备已满", Phone.get(shop, "message"));
        assertEquals(1000 - 9 * 40, player.gold);
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    @Test
    public void sellingEmptiesTheSlotForHalfThePrice() throws Exception {
        enterShop();
        PlayerState player = Game.getPlayer(1);
        player.items[0] = 2;
        player.items[1] = 11;
        // Down and select start selling. Down moves to slot 1, and two selects sell it.
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-5);
        assertEquals(0, player.items[1]);
        assertEquals(2, player.items[0]);
        // Item 11 sells for half of 300, so gold becomes 100 + 150 = 250, and slot 0 is untouched.
        assertEquals(100 + 300 / 2, player.gold);
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    /**
     * Opens the in-game menu (state 200) from the map with select, moves down entry - 1 times,
     * selects, and returns the canvas's menuScreen field. entry counts from 1: the tests use 1 for
     * status, 2 for items and 3 for system.
     */
    private static MenuScreen2 openMenu(int entry) throws Exception {
        Phone.press(-5);
        assertEquals(200, Phone.state());
        Phone.press(-2, entry - 1);
        Phone.press(-5);
        return (MenuScreen2) Phone.get(Phone.canvas, "menuScreen");
    }

    @Test
    public void statusShowsTwoPages() throws Exception {
        Phone.newGame();
        MenuScreen2 menu = openMenu(1);
        assertEquals("状态", menu.screen);
        // Index 3 of the status values holds current over maximum HP for a fresh player.
        assertEquals("100/100", ((String[]) Phone.get(menu, "statusValues"))[3]);
        // Two downs turn to page 2 and one up turns back to page 1. Back goes first to the menu
        // screen, then to the map.
        Phone.press(-2, 2);
        assertEquals(2, ((Byte) Phone.get(menu, "page")).intValue());
        Phone.press(-1);
        assertEquals(1, ((Byte) Phone.get(menu, "page")).intValue());
        Phone.press(-7);
        assertEquals("菜单", menu.screen);
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    @Test
    public void itemsHealUpToTheLimitEquipMagicAndDrop() throws Exception {
        Phone.newGame();
        PlayerState player = Game.getPlayer(1);
        // HP 70 with the healing item 3 in slot 0 shows that the heal stops at the maximum of 100.
        player.hp = 70;
        player.items[0] = 3;
        player.items[1] = 10;
        player.items[2] = 11;
        player.items[3] = 1;
        MenuScreen2 menu = openMenu(2);
        assertEquals("物品", menu.screen);
        Phone.press(-5);
        Phone.press(-5);
        assertEquals("healed up to the limit", 100, player.hp);
        assertEquals(0, player.items[0]);
        int attack = player.getAttack();
        // Once slot 0 is empty, down moves to item 10 in slot 1. Equipping it moves it into quick
        // slot 0 and adds 10 to attack.
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-5);
        assertEquals(10, player.quickSlots[0]);
        assertEquals(0, player.items[1]);
        assertEquals(attack + 10, player.getAttack());
        // Equipping item 11 swaps it into quick slot 0 and puts item 10 back in item 11's former
        // slot 2. Attack becomes base + 25, and index 5 of the status values shows it as text.
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-5);
        assertEquals(11, player.quickSlots[0]);
        assertEquals("the replaced magic is back in the bag", 10, player.items[2]);
        assertEquals(attack + 25, player.getAttack());
        assertEquals(Integer.toString(attack + 25), ((String[]) Phone.get(menu, "statusValues"))[5]);
        // Down, select, right, select drops item 1 from slot 3 rather than using it.
        Phone.press(-2);
        Phone.press(-5);
        Phone.press(-4);
        Phone.press(-5);
        assertEquals("dropped", 0, player.items[3]);
        Phone.press(-7);
        Phone.press(-7);
        assertEquals(300, Phone.state());
    }

    @Test
    public void systemTurnsMusicOffAndOnAndExitsToTheTitle() throws Exception {
        Phone.newGame();
        HolySword game = HolySword.getInstance();
        openMenu(3);
        // The system screen's first entry toggles sound. Turning it off also stops music, and a
        // second select turns it back on.
        Phone.press(-5);
        assertFalse(game.soundOn);
        assertFalse(game.musicPlaying);
        Phone.press(-5);
        assertTrue(game.soundOn);
        // Two downs and a select leave to the title, state 100.
        Phone.press(-2, 2);
        Phone.press(-5);
        assertEquals(100, Phone.state());
    }

    @Test
    public void savedGameLoadsBackAsItWas() throws Exception {
        MapScene town = Phone.newGame();
        PlayerState player = Game.getPlayer(1);
        // Four left presses move the hero. After loading, the position checked is x = 192 - 3 *
        // moveStep, y = 256.
        Phone.press(-3, 4);
        player.gold = 345;
        player.level = 3;
        player.hp = 77;
        player.items[4] = 12;
        player.quickSlots[0] = 10;
        MenuScreen2 menu = openMenu(3);
        // Down and select on the system screen save the game, and saveOk reports that the write
        // succeeded.
        Phone.press(-2);
        Phone.press(-5);
        assertEquals("存盘", menu.screen);
        assertTrue((Boolean) Phone.get(menu, "saveOk"));
        Phone.press(-7);
        // These presses leave the save screen and exit to the title, where player 1 is fresh again
        // with 100 gold.
        Phone.press(-2, 2);
        Phone.press(-5);
        Phone.press(-2, 2);
        Phone.press(-5);
        assertEquals(100, Phone.state());
        assertEquals("the title starts afresh", 100, Game.getPlayer(1).gold);
        // Select, down, select picks the title's second entry, which loads the save and lands in
        // state 300.
        Phone.press(-5);
        Phone.press(-2);
        Phone.press(-5);
        assertEquals(300, Phone.state());
        // The player is fetched again because loading replaces it. Every saved field, including
        // slot 1, must come back, and the map must be a new object.
        player = Game.getPlayer(1);
        assertEquals(345, player.gold);
        assertEquals(3, player.level);
        assertEquals(77, player.hp);
        assertEquals(12, player.items[4]);
        assertEquals(10, player.quickSlots[0]);
        assertEquals(1, player.slot);
        MapScene map = Game.getMap(1);
        assertTrue("a map built afresh", map != town);
        assertEquals(192 - 3 * Assets.moveStep, map.hero.x);
        assertEquals(256, map.hero.y);
    }
}

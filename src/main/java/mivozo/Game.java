package mivozo;

/**
 * The game's objects, each created once and filled through ResourceLoader.
 */
public class Game {

    private static ResourceLoader loader = new ResourceLoader();
    private static PlayerState player;
    private static Item[] items = new Item[15];
    private static Enemy[] enemies = new Enemy[10];
    private static TradeMenu[] shops = new TradeMenu[3];
    private static TileMap[] tileMaps = new TileMap[5];
    private static MapScene[] maps = new MapScene[5];
    private static BattleMenu battle;

    /**
     * A new player, and one whose kind MainCanvas.resetGame set to -1, is filled from loadPlayer:
     * that starts the game afresh, every map with its enemies back and the first track.
     */
    public static PlayerState getPlayer(int id) {
        if (player == null) {
            player = new PlayerState();
        }
        if (player.kind <= 0) {
            loader.loadPlayer(id, player);
            maps = new MapScene[5];
            Assets.music = 1;
        }
        return player;
    }

    public static Item getItem(int id) {
        if (items[id] == null) {
            items[id] = new Item();
            loader.loadItem(id, items[id]);
        }
        return items[id];
    }

    public static Enemy getEnemy(int id) {
        if (enemies[id] == null) {
            enemies[id] = new Enemy();
            loader.loadEnemy(id, enemies[id]);
        }
        return enemies[id];
    }

    public static TradeMenu getShop(int id) {
        if (shops[id] == null) {
            shops[id] = new TradeMenu();
            loader.loadShop(id, shops[id]);
        }
        return shops[id];
    }

    public static BattleMenu getBattle() {
        if (battle == null) {
            battle = new BattleMenu();
        }
        return battle;
    }

    /**
     * The tiles of map slot, read again after MainCanvas.resetGame set its mapId to -1.
     */
    public static TileMap getTileMap(int slot) {
        if (tileMaps[slot] == null) {
            tileMaps[slot] = new TileMap();
        }
        if (tileMaps[slot].mapId != slot) {
            loader.loadMap(slot, tileMaps[slot]);
        }
        return tileMaps[slot];
    }

    public static MapScene getMap(int slot) {
        if (maps[slot] == null) {
            maps[slot] = new MapScene(slot);
        }
        return maps[slot];
    }
}

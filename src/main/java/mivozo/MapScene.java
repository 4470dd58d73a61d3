package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The map of one slot, MainCanvas state 300: the hero, the townspeople, the wandering enemies and
 * the exits. getResult gives what the last tick ran into: 3<slot><variant> an exit, 4xx a shop,
 * 6xx a townsperson, 7xx an enemy, 200 the menu.
 */
public class MapScene {

    /**
     * Frame ids of the townspeople's image strips.
     */
    private static final byte[] PEOPLE_FRAMES = { 7, 7, 7, 7, 7, 7 };

    public MapSprite hero = new MapSprite();
    public MapSprite[] npcs;
    public SpawnController[] spawns;
    /**
     * Each {code, minX, maxX, y1, y2}, as MapSprite.findCollision compares a probe's edges.
     */
    public int[][] exits;
    /**
     * The dialog that is open, -1 for none.
     */
    public int dialogId = -1;
    private int slot;
    private int result;
    private MapData dialog = new MapData();
    private ResourceLoader loader = new ResourceLoader();

    public MapScene(int slot) {
        this.slot = slot;
        hero.setup(1, 0, 0, 0, 4, Game.getPlayer(1).frames);
        loader.loadScene(slot, this);
    }

    /**
     * People are {id, x, y}; enemies are loadEnemy ids, each a spawn 700 + id placed at random,
     * which stands in npcs as well.
     */
    public void setup(int[][] exits, int[][] people, int[] enemies) {
        this.exits = exits;
        npcs = new MapSprite[people.length + enemies.length];
        spawns = new SpawnController[enemies.length];
        for (int i = 0; i < people.length; i++) {
            npcs[i] = new MapSprite();
            npcs[i].setup(people[i][0], 0, people[i][1], people[i][2], 4, PEOPLE_FRAMES);
        }
        for (int i = 0; i < enemies.length; i++) {
            spawns[i] = new SpawnController();
            spawns[i].setup(700 + enemies[i], 0, 0, 0, 4, Game.getEnemy(enemies[i]).frames);
            spawns[i].spawnAtRandom();
            npcs[people.length + i] = spawns[i];
        }
    }

    /**
     * A new game (Assets.exitCode -1) or an arrival from another map places the hero at the
     * entry that loadAttackSet gives for the player's variant; a loaded game keeps its place.
     */
    private void enter() {
        if (Assets.exitCode == 0 && Assets.currentMapId == slot) {
            return;
        }
        AttackSet entry = new AttackSet();
        loader.loadAttackSet(slot, entry);
        hero.setPosition(entry.heroEntry[1], entry.heroEntry[2]);
        hero.updateFacing(entry.heroEntry[0]);
        Assets.exitCode = 0;
        Assets.currentMapId = slot;
        result = 0;
    }

    public void handleInput(int key, int arrow) {
        enter();
        if (dialogId != -1) {
            // The hero waits while a dialog is open; select closes it.
            if (key == -5) {
                dialogId = -1;
            }
            return;
        }
        if (key == -5) {
            result = 200;
            return;
        }
        if (arrow != 0) {
            hero.setCommand(arrow);
            result = hero.move();
        }
        for (int i = 0; i < spawns.length; i++) {
            if (spawns[i].spriteId != 0 && spawns[i].tick() == hero.spriteId) {
                result = spawns[i].spriteId;
            }
        }
        // A boss's defeat changes Assets.music; the new track starts once the map is back.
        if (HolySword.getInstance().soundOn && HolySword.getInstance().track != Assets.music) {
            HolySword.getInstance().playMusic();
        }
    }

    /**
     * Each result is given once.
     */
    public int getResult() {
        enter();
        int last = result;
        result = 0;
        return last;
    }

    public void openDialog(int index) {
        loader.loadDialog(index, dialog);
        dialogId = index;
    }

    /**
     * The view follows the hero and stays inside the map.
     */
    private void follow(TileMap map) {
        Assets.cameraX = Math.max(0, Math.min(hero.x + hero.width / 2 - Assets.screenWidth / 2,
                map.getPixelWidth() - Assets.screenWidth));
        Assets.cameraY = Math.max(0, Math.min(hero.y + hero.height / 2 - Assets.screenHeight / 2,
                map.getPixelHeight() - Assets.screenHeight));
        map.centerCamera();
    }

    public void paint(Graphics g) {
        TileMap map = Game.getTileMap(slot);
        follow(map);
        map.paintTiles(g);
        for (int i = 0; i < npcs.length; i++) {
            if (npcs[i].spriteId != 0) {
                npcs[i].draw(g);
            }
        }
        hero.draw(g);
        map.paintOverlay(g);
    }

    /**
     * The map with the hero's bars (red hp, blue exp) and the open dialog, wrapped to the screen.
     */
    public void paintOverlay(Graphics g) {
        paint(g);
        PlayerState player = Game.getPlayer(1);
        g.setColor(0xff0000);
        g.fillRect(2, 2, player.hp * 40 / player.maxHp, 3);
        g.setColor(0x0000ff);
        g.fillRect(2, 7, player.exp * 40 / player.nextLevelExp, 3);
        if (dialogId == -1) {
            return;
        }
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        dg.setARGBColor(0x90a4207e);
        g.fillRect(2, Assets.screenHeight - 80, Assets.screenWidth - 4, 78);
        g.setColor(255, 255, 255);
        g.drawRect(4, Assets.screenHeight - 78, Assets.screenWidth - 9, 73);
        String text = dialog.music;
        Font font = g.getFont();
        int top = Assets.screenHeight - 75;
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || font.substringWidth(text, start, i + 1 - start) > Assets.screenWidth - 16) {
                g.drawString(text.substring(start, i), 8, top, Graphics.TOP | Graphics.LEFT);
                top += font.getHeight();
                start = i;
            }
        }
    }
}

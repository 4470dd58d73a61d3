package mivozo;

/**
 * An enemy's record. ResourceLoader.loadEnemy fills it through MapData's init, whose arguments
 * land here under the names BattleMenu reads.
 */
public class Enemy extends MapData {

    public int maxHp;
    public int attack;
    public int defense;
    public int gold;
    public int exp;
    public int itemDrop;
    public String name;
    /**
     * Frame ids of its image strips, as MapSprite.draw and BattleMenu.paint index them.
     */
    public byte[] frames;

    public void init(int id, int maxHp, int attack, int defense, int gold, int exp, int itemDrop, int m, String name, String tips, byte[] frames) {
        this.maxHp = maxHp;
        this.attack = attack;
        this.defense = defense;
        this.gold = gold;
        this.exp = exp;
        this.itemDrop = itemDrop;
        this.name = name;
        this.frames = frames;
    }
}

/*
 * Stores one item's id, slot, amount, price, name and description, assigned together by set; the
 * four negative constants match the direction key codes, -1 up to -4 right, that the menus and
 * sprite movement switch on.
 */
package mivozo;

// Holds an item and its properties.
public class Item {

    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public int id;
    public int slot;
    public int amount;
    public int price;
    public String name;
    public String description;

    // Update item information.
    public void set(int id, int slot, int amount, int price, String name, String description) {
        this.id = id;
        this.slot = slot;
        this.amount = amount;
        this.price = price;
        this.name = name;
        this.description = description;
    }
}

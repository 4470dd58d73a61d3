/*
 * Draws the in-game menu over the map and handles its keys. The string field screen names the
 * sub-screen shown, and both draw() and select() branch on it. handleKey() moves a 1-based cursor,
 * a page of the status list, or a five-row window over the nine item slots; on select or back it
 * calls select(), which changes screen, uses or drops items, toggles music or saves. draw() also
 * resets itemCount and the paged flag for the screen it draws, so key handling relies on the last
 * draw having run for the current screen.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuScreen2 {

    /**
     * Current sub-screen; reset() sets it to "菜单", the top menu.
     */
    public String screen;
    /**
     * Holds the screen from which a top-menu choice was made; back from sub-screens other than
     * "使用" and "存盘" returns there.
     */
    private String previousScreen;
    private String[] mainMenuItems = { "状态", "物品", "系统" };
    private String[] statusLabels = { "名    字:", "等    级:", "经验值:",
            "生命值:", "功力值:", "攻击力:", "防御力:", "金    钱:", "魔    法:" };
    /**
     * Index 0 reads "on" and index 1 reads "off". `soundIndex` indexes this array, so
     * `soundIndex == 0` means music is playing.
     */
    private String[] toggleLabels = { "[开]", "[关]" };
    private String[] systemItems = { "音乐", "存      盘", "退      出" };
    /**
     * Names of the nine inventory slots, with "---" for empty ones, filled by refreshStatus.
     */
    private String[] itemLabels = new String[9];
    private String[] itemActions = { "使用", "丢弃" };
    /**
     * Stays set until reset(). MainCanvas reads 300 as a return to the map and 100 as a return to
     * the start screen.
     */
    private int result;
    private String[] statusValues = new String[13];
    private byte cursor;
    /**
     * Upper bound for cursor and pages, refreshed by draw() for the screen drawn last.
     */
    private byte itemCount;
    private byte page;
    private byte perPage;
    private byte soundIndex;
    /**
     * Highlighted row (0 to 4) in the item window; the slot shown there is subIndex +
     * scrollOffset.
     */
    private byte subIndex;
    /**
     * Slot number shown in the top row of the item window.
     */
    private byte scrollOffset;
    /**
     * Set by drawing the item screen and cleared by reset() and on opening "使用"; it lets up and
     * down scroll the item window.
     */
    private boolean scrollable;
    private boolean saveOk = false;
    /**
     * When true, up and down change the page instead of the cursor; only the status screen's draw
     * sets it.
     */
    private boolean paged;
    private boolean needRedraw;

    public MenuScreen2() {
        reset();
    }

    public void reset() {
        screen = "菜单";
        paged = false;
        scrollable = false;
        itemCount = (byte) mainMenuItems.length;
        page = 1;
        cursor = 1;
        perPage = 5;
        result = 0;
        subIndex = 0;
        scrollOffset = 0;
        // soundIndex mirrors the application's current sound setting, so the toggle label starts
        // out correct.
        if (HolySword.getInstance().soundOn) {
            soundIndex = 0;
        } else {
            soundIndex = 1;
        }
        refreshStatus();
    }

    /**
     * Copies the player's figures into statusValues for the nine status rows and rebuilds the
     * inventory names. Item id 0 means an empty slot.
     */
    public void refreshStatus() {
        statusValues[0] = Game.getPlayer(1).name;
        statusValues[1] = Game.getPlayer(1).level + "";
        statusValues[2] = Game.getPlayer(1).exp + "/" + Game.getPlayer(1).nextLevelExp;
        statusValues[3] = Game.getPlayer(1).hp + "/" + Game.getPlayer(1).maxHp;
        statusValues[4] = Game.getPlayer(1).power + "";
        statusValues[5] = Game.getPlayer(1).getAttack() + "";
        statusValues[6] = Game.getPlayer(1).getDefense() + "";
        statusValues[7] = Game.getPlayer(1).gold + "";
        if (Game.getPlayer(1).quickSlots[0] != 0) {
            statusValues[8] = Game.getItem(Game.getPlayer(1).quickSlots[0]).name;
        } else {
            statusValues[8] = "---";
        }
        for (int i = 0; i < itemLabels.length; i++) {
            byte itemId = Game.getPlayer(1).items[i];
            if (itemId != 0)
                itemLabels[i] = Game.getItem(itemId).name;
            else
                itemLabels[i] = "---";
        }
    }

    public int getResult() {
        return result;
    }

    public void handleKey(int key) {
        switch (key) {
        case -3: // left
            if (cursor != 1) {
                cursor--;
            }
            break;

        case -4: // right
            if (cursor != itemCount) {
                cursor++;
            }
            break;

        case -2: // down
            // Pages are rounded up: nine status rows at five per page give 9 / 5 + 1 = 2 pages, so
            // down stops at page 2.
            if (paged) {
                if (page < (itemCount % perPage != 0 ? itemCount / perPage + 1
                        : itemCount / perPage)) {
                    page++;
                }
            } else {
                if (cursor != itemCount) {
                    cursor++;
                }
            }
            // The window shows five of nine slots. Down moves the highlight until row 4, then
            // shifts the window. scrollOffset can reach 5, which draw() pulls back to 4, so the
            // last slot read is 8.
            if (scrollable && scrollOffset < itemLabels.length - 4) {
                subIndex++;
                if (subIndex > 4) {
                    scrollOffset++;
                    subIndex = 4;
                }
            }
            break;

        case -1: // up
            if (paged) {
                if (page > 1) {
                    page--;
                }
            } else {
                if (cursor != 1) {
                    cursor--;
                }
            }
            // Up from row 0 with an offset shifts the window back; subIndex briefly becomes -1
            // before it is set back to 0. At offset 0 and row 0 nothing changes.
            if (scrollable && (scrollOffset > 0 || subIndex > 0)) {
                subIndex--;
                if (subIndex < 0) {
                    scrollOffset--;
                    subIndex = 0;
                }
            }
            break;

        case -5: // select
            select(screen);
            break;

        // The right soft key always goes through the back branch, whatever screen is shown.
        case -7: // back
            select("返回");
            break;
        }
    }

    /**
     * Paints the map first, then the panel for the current screen; each branch returns after
     * drawing its panel.
     */
    public void draw(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        Game.getMap(Game.getPlayer(1).slot).paintOverlay(g);

        if (screen.equals("菜单")) {
            // After a back step from a sub-screen, the map is painted a second time, once.
            if (needRedraw) {
                Game.getMap(Game.getPlayer(1).slot).paintOverlay(g);
                needRedraw = false;
            }
            dg.setARGBColor(0xff1b6e05);
            g.fillRect(1, 71, 32, 55);
            g.setColor(255, 255, 255);
            g.drawRect(3, 73, 27, 50);
            itemCount = (byte) mainMenuItems.length;
            for (int i = 0; i < mainMenuItems.length; i++) {
                if (i == cursor - 1) {
                    g.setColor(214, 246, 64);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString(mainMenuItems[i], 5, (i + 1) * 15 + 62, 0);
            }
            paged = false;
            return;
        } else if (screen.equals("状态")) {
            itemCount = (byte) statusLabels.length;
            dg.setARGBColor(0x90a4207e);
            g.fillRect(9, 14, 110, 100);
            g.setColor(255, 255, 255);
            g.drawRect(11, 16, 105, 95);
            // Draws only the rows of the current page; for page 2 that is i = 5 to 8. Each row's y
            // is (i mod perPage) * 16 + 22, so i = 7 lands at 2 * 16 + 22 = 54.
            for (int i = page * perPage - perPage; i < (page * perPage > statusLabels.length ? statusLabels.length
                    : page * perPage); i++) {
                g.setColor(255, 255, 255);
                g.drawString(statusLabels[i], 14,
                        (i >= perPage ? i - perPage * (i / perPage) : i)
                                * 16 + 22, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawString(statusValues[i], 56,
                        (i >= perPage ? i - perPage * (i / perPage) : i)
                                * 16 + 22, Graphics.TOP | Graphics.LEFT);
                // A "V" shows that more pages follow.
                if (page < (itemCount % perPage != 0 ? itemCount / perPage + 1
                        : itemCount / perPage)) {
                    g.setColor(182, 219, 255);
                    g.drawString("V", 99, 99, Graphics.TOP | Graphics.LEFT);
                }
            }
            paged = true;
            return;
        } else if (screen.equals("物品")) {
            dg.setARGBColor(0x90a4207e);
            g.fillRect(9, 14, 110, 100);
            g.setColor(255, 255, 255);
            g.drawRect(11, 16, 105, 95);
            for (int i = 0; i < 5; i++) {
                if (i == subIndex) {
                    g.setColor(214, 246, 64);
                    g.drawImage(Assets.images[Assets.cursorImageIndex()], 15, i * 16 + 22,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(255, 255, 255);
                }
                // Keeps the five-row window inside the nine slots: offset 4 shows slots 4 to 8.
                if (scrollOffset == 5) {
                    scrollOffset = 4;
                }
                g.drawString(itemLabels[i + scrollOffset], 29, i * 16 + 22,
                        Graphics.TOP | Graphics.LEFT);
            }
            scrollable = true;
            paged = false;
            return;
        } else if (screen.equals("系统")) {
            itemCount = (byte) systemItems.length;
            dg.setARGBColor(0x90a4207e);
            g.fillRect(9, 14, 110, 100);
            g.setColor(255, 255, 255);
            g.drawRect(11, 16, 105, 95);
            for (int i = 0; i < systemItems.length; i++) {
                if (i == cursor - 1) {
                    g.setColor(214, 246, 64);
                } else {
                    g.setColor(255, 255, 255);
                }
                if (i == 0) {
                    // The music row appends the label chosen by soundIndex.
                    g.drawString(systemItems[i] + toggleLabels[soundIndex], 39,
                            i * 20 + 34, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(systemItems[i], 39, i * 20 + 34, Graphics.TOP | Graphics.LEFT);
                }
            }
            paged = false;
            return;
        } else if (screen.equals("存盘")) {
            dg.setARGBColor(0x90a4207e);
            g.fillRect(9, 14, 110, 100);
            g.setColor(255, 255, 255);
            g.drawRect(11, 16, 105, 95);
            g.setColor(255, 255, 255);
            g.drawString("返回", 85, 94, Graphics.TOP | Graphics.LEFT);
            // saveOk holds the value returned by the last HolySword.saveGame call.
            if (saveOk) {
                g.drawString("存盘成功!", 34, 54, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString("存盘不成功!", 34, 54, Graphics.TOP | Graphics.LEFT);
            }
            paged = false;
            return;
        } else if (screen.equals("使用")) {
            itemCount = (byte) itemActions.length;
            dg.setARGBColor(0x90a4207e);
            g.fillRect(9, 14, 110, 100);
            g.setColor(255, 255, 255);
            g.drawRect(11, 16, 105, 95);
            g.drawRect(11, 16, 105, 70);
            // Shows the description of the item in the selected slot, subIndex + scrollOffset.
            g.drawString(Game.getItem(Game.getPlayer(1).items[subIndex + scrollOffset]).description,
                    25, 25, Graphics.TOP | Graphics.LEFT);
            for (int i = 0; i < itemActions.length; i++) {
                if (i == cursor - 1) {
                    g.setColor(214, 246, 64);
                    g.drawImage(Assets.images[Assets.cursorImageIndex()], i * 45 + 17, 92,
                            Graphics.TOP | Graphics.LEFT);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString(itemActions[i], i * 45 + 32, 92, Graphics.TOP | Graphics.LEFT);
            }
            paged = false;
            return;
        }
    }

    /**
     * Acts on the choice in the named screen. handleKey passes the current screen on select and
     * "返回" on back. Screens with no branch here, such as the status list and the save result,
     * ignore the select key.
     */
    public void select(String selectedItem) {
        if (selectedItem.equals("菜单")) {
            previousScreen = screen;
            // The cursor's row picks the sub-screen by name, so cursor 2 opens "物品".
            screen = mainMenuItems[cursor - 1];
            cursor = 1;
            refreshStatus();
            subIndex = 0;
            scrollOffset = 0;
        } else if (selectedItem.equals("物品")) {
            // An empty slot ("---") keeps the item list open instead of offering actions.
            if (!itemLabels[subIndex + scrollOffset].equals("---")) {
                screen = "使用";
                cursor = 1;
                scrollable = false;
            }
        } else if (selectedItem.equals("使用")) {
            // Cursor 1 uses the item, passing its id and slot index; cursor 2 clears the slot.
            if (cursor == 1) {
                Game.getPlayer(1).useItem(Game.getPlayer(1).items[subIndex
                        + scrollOffset], subIndex + scrollOffset);
            } else if (cursor == 2) {
                Game.getPlayer(1).clearItem(subIndex + scrollOffset);
            }
            refreshStatus();
            // After the action, the status values are rebuilt, and back returns to the item list
            // with the cursor at 1.
            select("返回");
        } else if (selectedItem.equals("系统")) {
            switch (cursor) {
            case 1:
                if (soundIndex == 0) {
                    HolySword.getInstance().stopMusic();
                    soundIndex = 1;
                } else {
                    HolySword.getInstance().playMusic();
                    soundIndex = 0;
                }
                break;
            case 2:
                // Shows the save result screen, which only the back key leaves.
                saveOk = HolySword.saveGame();
                screen = "存盘";
                break;
            case 3:
                // Asks MainCanvas to reset the game and show the start screen.
                result = 100;
                break;
            default:
                break;
            }
        } else if (selectedItem.equals("返回")) {
            // Back from the top menu sets result 300, so MainCanvas returns to the map.
            if (screen.equals("菜单") || screen.equals("返回")) {
                result = 300;
            } else {
                if (screen.equals("使用")) {
                    cursor = 1;
                    screen = "物品";
                } else if (screen.equals("存盘")) {
                    screen = "菜单";
                    cursor = 1;
                    page = 1;
                    needRedraw = true;
                } else {
                    screen = previousScreen;
                    cursor = 1;
                    page = 1;
                    needRedraw = true;
                }
            }
        }
    }
}

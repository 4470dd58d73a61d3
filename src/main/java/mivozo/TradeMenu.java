/*
 * Runs a shop screen as a small state machine: setKeyCode stores a key, update applies it through
 * handleKey and then refreshes labels and gold from player 1, and paint draws the current state
 * over the player's map. mode picks which key table applies (0 main menu, 1 buying, 2 selling),
 * while state picks the panel drawn and the step taken inside handleBuyAction or handleSellAction.
 * Lists show four rows through a window, so a selected item's index is the highlighted row plus
 * the window offset, and empty slots appear as "---". update returns exitCode, which stays 0 until
 * the shop is left and then reads 300.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public class TradeMenu {

    /**
     * The two choices of the buy and sell confirm panels, picked by subCursor 1 or 2; their length
     * also caps subCursor.
     */
    private String[] buyLabels = {"购买", "返回"};
    private String[] sellLabels = {"卖出", "返回"};
    /**
     * Main-menu rows; mainCursor 1 enters the buy list and 2 the sell list, and the length caps
     * mainCursor.
     */
    private String[] mainLabels = {"购买物品", "卖出物品"};
    /**
     * Texts for the message panel (state 3), chosen during buy confirmation.
     */
    private String[] errorMessages = {"装备已满", "金币不足"};
    /**
     * One label per shop slot: six rows, of which four are visible at once.
     */
    private String[] itemNames = new String[6];
    /**
     * One label per player inventory slot; refreshLabels reads items[0] to items[8], so player 1
     * must have at least nine slots.
     */
    private String[] sellItemNames = new String[9];
    private String message;
    /**
     * Highlighted row within the four visible buy rows, 0 to 3; the shop index it selects is
     * listCol + listOffset.
     */
    private byte listCol;
    /**
     * Index of the first shop row shown in the buy window.
     */
    private byte listOffset;
    /**
     * Highlighted row within the four visible sell rows; the inventory index is sellListCol +
     * sellListOffset.
     */
    private byte sellListCol;
    private byte sellListOffset;
    
    public byte state;  //0=主菜单,1=购买列表,2=购买确认,3=提示消息,4=出售列表,5=出售确认
    /**
     * Shop item ids; positions past the array's end are shown as empty.
     */
    private byte[] itemIds;
    /**
     * 1-based main-menu selection.
     */
    private byte mainCursor;
    /**
     * Chooses the key table in handleKey; kept apart from state so buying and selling keep their
     * own handlers across their list, confirm and message panels.
     */
    private byte mode;
    /**
     * 1-based choice on the confirm panels; the left and right keys move it between 1 and 2.
     */
    private byte subCursor;
    /**
     * Last key from setKeyCode; handleKey reads it on every update and does not clear it.
     */
    private int keyCode;
    /**
     * Copy of player 1's gold for the list panels, refreshed by refreshLabels and never written
     * back.
     */
    public int gold;
    /**
     * 0 while the shop is open; set to 300 by Back from the main menu or a list, or by Ok on the
     * message panel.
     */
    public int exitCode;
    public int shopId;
    /**
     * False while a confirm panel is open, freezing up and down list movement so the selected
     * index cannot change before Ok.
     */
    private boolean inputEnabled;

    /**
     * Resets every cursor, window and mode to the main menu with its first entry selected, then
     * builds the labels; must run before update or paint, since refreshLabels reads itemIds.
     */
    public void setup(int shopId, byte[] itemIds) {
        this.shopId = shopId;
        this.itemIds = itemIds;
        state = 0;
        mode = 0;
        mainCursor = 1;
        exitCode = 0;
        subCursor = 1;
        inputEnabled = true;
        listCol = 0;
        listOffset = 0;
        sellListCol = 0;
        sellListOffset = 0;
        refreshLabels();
    }

    /**
     * Id 0 marks an empty slot, shown as "---"; the Ok handlers ignore rows with that text. Gold
     * is copied from the player's gold on every call.
     */
    public void refreshLabels() {
        gold = Game.getPlayer(1).gold;
        for (int i = 0; i < itemNames.length; i++) {
            // E.g. with four shop ids, rows 4 and 5 become "---".
            int id = i < itemIds.length ? itemIds[i] : 0;
            if (id != 0) {
                itemNames[i] = Game.getItem(id).name;
            } else {
                itemNames[i] = "---";
            }
        }
        for (int i = 0; i < sellItemNames.length; i++) {
            int id = Game.getPlayer(1).items[i];
            if (id != 0) {
                sellItemNames[i] = Game.getItem(id).name;
            } else {
                sellItemNames[i] = "---";
            }
        }
    }

    public void setKeyCode(int code) {
        keyCode = code;
    }

    /**
     * Dispatches the stored keyCode by mode: -7 backs out, -5 confirms, -1 and -2 move up and
     * down, -3 and -4 move left and right; any other code does nothing.
     */
    public void handleKey() {
        if (mode == 0) {
            switch (keyCode) {
                default:
                    break;
                case -7:
                    // From the main menu Back only raises exitCode; state stays 0.
                    exitCode = 300;
                    break;
                case -5:
                    if (mainCursor == 1) {
                        state = 1;
                        mode = 1;
                    } else if (mainCursor == 2) {
                        state = 4;
                        mode = 2;
                    }
                    break;
                case -2:
                    // Down stops at the last entry instead of wrapping; from 2 it stays at 2.
                    mainCursor = (mainCursor != mainLabels.length) ? (byte)(mainCursor + 1) : mainCursor;
                    break;
                case -1:
                    mainCursor = (mainCursor != 1) ? (byte)(mainCursor - 1) : mainCursor;
                    break;
            }
        } else if (mode == 1) {
            switch (keyCode) {
                default:
                    break;
                case -7:
                    handleBuyAction("Back");
                    break;
                case -5:
                    handleBuyAction("Ok");
                    break;
                case -4:
                    subCursor = (subCursor != buyLabels.length) ? (byte)(subCursor + 1) : subCursor;
                    break;
                case -3:
                    subCursor = (subCursor != 1) ? (byte)(subCursor - 1) : subCursor;
                    break;
                case -2:
                    // Moves the highlight down a row; once it would pass the fourth row, the
                    // window scrolls by one and the highlight stays on the last row. E.g. listCol
                    // 3, listOffset 0 becomes listCol 3, listOffset 1, selecting shop index 4.
                    if (inputEnabled && listOffset < itemNames.length - 3) {
                        listCol++;
                        if (listCol > 3) {
                            listOffset++;
                            listCol = 3;
                        }
                    }
                    break;
                case -1:
                    // Mirror of moving down: the highlight climbs to row 0, then the window
                    // scrolls up; at offset 0 and row 0 nothing changes.
                    if (inputEnabled && (listOffset > 0 || listCol > 0)) {
                        listCol--;
                        if (listCol < 0) {
                            listOffset--;
                            listCol = 0;
                        }
                    }
                    break;
            }
        } else if (mode == 2) {
            switch (keyCode) {
                default:
                    break;
                case -7:
                    handleSellAction("Back");
                    break;
                case -5:
                    handleSellAction("Ok");
                    break;
                case -4:
                    subCursor = (subCursor != sellLabels.length) ? (byte)(subCursor + 1) : subCursor;
                    break;
                case -3:
                    subCursor = (subCursor != 1) ? (byte)(subCursor - 1) : subCursor;
                    break;
                case -2:
                    // Same scrolling rule as the buy list, applied to the inventory window.
                    if (inputEnabled && sellListOffset <= sellItemNames.length - 4) {
                        sellListCol++;
                        if (sellListCol > 3) {
                            sellListOffset++;
                            sellListCol = 3;
                        }
                    }
                    break;
                case -1:
                    if (inputEnabled && (sellListOffset > 0 || sellListCol > 0)) {
                        sellListCol--;
                        if (sellListCol < 0) {
                            sellListOffset--;
                            sellListCol = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Applies the key first, then refreshes labels and gold so that paint shows the result of any
     * purchase or sale made in this step.
     */
    public int update() {
        handleKey();
        refreshLabels();
        return exitCode;
    }

    /**
     * Back from the buy list or the message panel returns to the main menu, resets the buy window
     * and raises exitCode; Ok moves from list to confirm to purchase, and Ok on a message leaves
     * the shop.
     */
    public void handleBuyAction(String action) {
        if (action.equals("Back")) {
            if (mode == 1 && state == 1) {
                exitCode = 300;
                state = 0;
                mode = 0;
                listCol = 0;
                listOffset = 0;
            } else if (mode == 1 && state == 3) {
                exitCode = 300;
                state = 0;
                mode = 0;
                listCol = 0;
                listOffset = 0;
            }
        } else if (action.equals("Ok")) {
            if (mode == 1 && state == 1) {
                // Only a real item opens the confirm panel; list movement is frozen so listCol +
                // listOffset still names this item when the purchase is made.
                if (!itemNames[listCol + listOffset].equals("---")) {
                    state = 2;
                    subCursor = 1;
                    inputEnabled = false;
                }
            } else if (mode == 1 && state == 2) {
                if (subCursor == 1) {
                    for (int i = 0; i < Game.getPlayer(1).items.length; i++) {
                        if (Game.getPlayer(1).items[i] != 0) {
                            state = 3;
                            message = errorMessages[0];
                            inputEnabled = true;
                        } else if (Game.getPlayer(1).addItem(Game.getItem(itemIds[listCol + listOffset]).id, Game.getItem(itemIds[listCol + listOffset]).price)) {
                            refreshLabels();
                            state = 1;
                            inputEnabled = true;
                            return;
                        } else {
                            state = 3;
                            message = errorMessages[1];
                            inputEnabled = true;
                            listCol = 0;
                            listOffset = 0;
                            return;
                        }
                    }
                } else if (subCursor == 2) {
                    // The second choice cancels back to the buy list and re-enables scrolling.
                    state = 1;
                    inputEnabled = true;
                }
            } else if (mode == 1 && state == 3) {
                // Leaves like Back, raising exitCode, but keeps the buy window where it was.
                exitCode = 300;
                state = 0;
                mode = 0;
            }
        }
    }

    /**
     * Sell counterpart of handleBuyAction: Back from the inventory list leaves, resetting the sell
     * window and the main cursor; Ok opens confirmation for an occupied slot, then sells or
     * cancels.
     */
    public void handleSellAction(String action) {
        if (action.equals("Back")) {
            if (mode == 2 && state == 4) {
                exitCode = 300;
                state = 0;
                mode = 0;
                sellListCol = 0;
                sellListOffset = 0;
                mainCursor = 1;
            }
        } else if (action.equals("Ok")) {
            if (mode == 2 && state == 4) {
                if (!sellItemNames[sellListCol + sellListOffset].equals("---")) {
                    state = 5;
                    subCursor = 1;
                    inputEnabled = false;
                }
            } else if (state == 5) {
                if (subCursor == 1) {
                    // Pays half the item's price using integer division, e.g. price 25 pays 12,
                    // then clears that inventory slot.
                    Game.getPlayer(1).gainGold(Game.getItem(Game.getPlayer(1).items[sellListCol + sellListOffset]).price / 2);
                    Game.getPlayer(1).clearItem(sellListCol + sellListOffset);
                    refreshLabels();
                    state = 4;
                    inputEnabled = true;
                } else if (subCursor == 2) {
                    state = 4;
                    inputEnabled = true;
                }
            }
        }
    }

    /**
     * Draws the player's current map first, then the panel for state on top with a partly
     * transparent fill and white frames; the selected row or choice is drawn in yellow-green.
     */
    public void paint(Graphics g) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        Game.getMap(Game.getPlayer(1).slot).paint(g);

        switch (state) {
            case 0: // Main menu
                dg.setARGBColor(0x90A4207E);
                g.fillRect(19, 37, 90, 44);
                g.setColor(255, 255, 255);
                g.drawRect(21, 39, 85, 39);
                for (int i = 0; i < mainLabels.length; ++i) {
                    if (i == mainCursor - 1) {
                        g.setColor(214, 246, 64);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    // Rows are 15 pixels apart starting at y 44: row 0 at 44, row 1 at 59.
                    g.drawString(mainLabels[i], 40, (i + 1) * 15 + 29, 0);
                }
                break;
            case 1: // Buy list
                dg.setARGBColor(0x90A4207E);
                g.fillRect(9, 14, 110, 100);
                g.setColor(255, 255, 255);
                g.drawRect(11, 16, 105, 95);
                g.drawRect(11, 91, 105, 20);
                g.drawString("剩余金币：", 18, 95, Graphics.TOP | Graphics.LEFT);
                // Shows the gold copy taken by the last refreshLabels.
                g.drawString(String.valueOf(gold), 75, 97, Graphics.TOP | Graphics.LEFT);
                // Four visible rows 16 pixels apart from y 22, each drawing the label at its row
                // index plus the window offset, with the cursor image left of the highlighted one.
                for (int i = 0; i < 4; ++i) {
                    if (i == listCol) {
                        g.setColor(214, 246, 64);
                        g.drawImage(Assets.images[Assets.cursorImageIndex()], 15, i * 16 + 22, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    if (listOffset == 3) {
                        listOffset = 2;
                    }
                    g.drawString(itemNames[i + listOffset], 29, i * 16 + 22, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 2: // Buy confirm
                dg.setARGBColor(0x90A4207E);
                g.fillRect(9, 14, 110, 100);
                g.setColor(255, 255, 255);
                g.drawRect(11, 16, 105, 95);
                g.drawRect(11, 16, 105, 70);
                // Uses the same listCol + listOffset index that the Ok handler will buy.
                g.drawString(Game.getItem(itemIds[listCol + listOffset]).description, 25, 25, Graphics.TOP | Graphics.LEFT);
                g.drawString("价格：" + Game.getItem(itemIds[listCol + listOffset]).price, 25, 70, Graphics.TOP | Graphics.LEFT);
                // Choices sit 45 pixels apart, their text at x 32 and 77, with the cursor image 15
                // pixels left of the chosen one.
                for (int i = 0; i < buyLabels.length; ++i) {
                    if (i == subCursor - 1) {
                        g.setColor(214, 246, 64);
                        g.drawImage(Assets.images[Assets.cursorImageIndex()], i * 45 + 17, 92, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    g.drawString(buyLabels[i], i * 45 + 32, 92, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 3: // Message
                dg.setARGBColor(0x90A4207E);
                g.fillRect(20, 20, 70, 22);
                g.setColor(255, 255, 255);
                g.drawRect(22, 22, 65, 17);
                // Shows the text picked by handleBuyAction.
                g.drawString(message, 30, 25, Graphics.TOP | Graphics.LEFT);
                break;
            case 4: // Sell list
                dg.setARGBColor(0x90A4207E);
                g.fillRect(9, 14, 110, 100);
                g.setColor(255, 255, 255);
                g.drawRect(11, 16, 105, 95);
                g.drawRect(11, 91, 105, 20);
                g.drawString("剩余金币：", 18, 95, Graphics.TOP | Graphics.LEFT);
                g.drawString(String.valueOf(gold), 75, 97, Graphics.TOP | Graphics.LEFT);
                // Same four-row window as the buy list, over the player's inventory labels.
                for (int i = 0; i < 4; ++i) {
                    if (i == sellListCol) {
                        g.setColor(214, 246, 64);
                        g.drawImage(Assets.images[Assets.cursorImageIndex()], 15, i * 16 + 22, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    if (sellListOffset == 6) {
                        sellListOffset = 5;
                    }
                    g.drawString(sellItemNames[i + sellListOffset], 29, i * 16 + 22, Graphics.TOP | Graphics.LEFT);
                }
                break;
            case 5: // Sell confirm
                dg.setARGBColor(0x90A4207E);
                g.fillRect(9, 14, 110, 100);
                g.setColor(255, 255, 255);
                g.drawRect(11, 16, 105, 95);
                g.drawRect(11, 16, 105, 70);
                g.drawString(Game.getItem(Game.getPlayer(1).items[sellListCol + sellListOffset]).description, 25, 25, Graphics.TOP | Graphics.LEFT);
                // The price shown is halved the same way handleSellAction pays it.
                g.drawString("回收价格：" + Game.getItem(Game.getPlayer(1).items[sellListCol + sellListOffset]).price / 2, 25, 70, Graphics.TOP | Graphics.LEFT);
                for (int i = 0; i < sellLabels.length; ++i) {
                    if (i == subCursor - 1) {
                        g.setColor(214, 246, 64);
                        g.drawImage(Assets.images[Assets.cursorImageIndex()], i * 45 + 17, 92, Graphics.TOP | Graphics.LEFT);
                    } else {
                        g.setColor(255, 255, 255);
                    }
                    g.drawString(sellLabels[i], i * 45 + 32, 92, Graphics.TOP | Graphics.LEFT);
                }
                break;
        }
    }
}

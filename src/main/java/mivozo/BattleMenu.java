/*
 * Runs a turn-based battle screen against the enemy picked by stage. It tracks enemy hp, a
 * five-phase battleStep, a screenState panel and a 1-based cursor. handleKey moves the cursor or
 * the item index, and runCommand acts on the current title. Choosing attack, defend or an item
 * sets busy, and each later getResult call runs one update phase: player hit, win check, enemy
 * counter, loss check, then back to 1. paint draws the map, health bars and the sprites for the
 * phase, then the screenState panel when redraw is set. init must run before each battle.
 */
package mivozo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class BattleMenu {

	/**
	 * True only while the item list is open; the up and down keys change the item index only then.
	 */
	private boolean itemMode;
	private int cursor;
	/**
	 * Battle phase from 1 to 5, read by both update and paint, so the sprites drawn always match
	 * the last phase that ran.
	 */
	private int battleStep;
	private int lastDamage;
	private int counterDamage;
	/**
	 * Upper bound for cursor on menu panels, reset by paint for the main menu and item details.
	 */
	private byte cursorMax;
	/**
	 * The A, B and C arrays are three stacked four-point bands with the same point order, each
	 * filled in its own colour by paint.
	 */
	private int[] polyAX = { 12, 5, 123, 116};

	private int[] polyAY = { 76, 84, 84, 76};

	private int[] polyBX = { 19, 11, 115, 109};

	private int[] polyBY = { 68, 76, 76, 68};

	private int[] polyCX = { 26, 18, 108, 102};

	private int[] polyCY = { 60, 68, 68, 60};

	/**
	 * Gate for update: while false, getResult returns result without advancing the battle.
	 */
	private boolean busy;
	/**
	 * Stays 500 during a battle; runCommand sets 300 after a successful escape or a win and 100
	 * after the defeat ending.
	 */
	private int result;
	/**
	 * Current enemy hp, set from the enemy's maxHp by init and never below 0.
	 */
	private int hp;
	/**
	 * Key that runCommand matches when OK is pressed, so it must always be one of the menu, item
	 * or use labels.
	 */
	private String title;
	/**
	 * One display name per inventory slot, read with index colIndex + rowIndex.
	 */
	private String[] itemNames;
	private String[] itemActions = { "使用", "丢弃"};
	private byte rowIndex=0,colIndex=0;//用于背包索引
	/**
	 * 1:主菜单菜单，2：物品列表，3：物品详细
	 */
	public byte screenState;
	public int stage;
	private boolean defending;
	/**
	 * Return value of addItem on a win; state 7 picks the drop line or the full-inventory line
	 * from it.
	 */
	private boolean itemGained;
	/**
	 * Cleared after phases 1 and 3 so no menu panel covers the damage animation, and set again
	 * after phases 2 and 4.
	 */
	private boolean redraw;
	private static final String[] menuLabels = { "攻击", "防御", "物品", "逃跑" };

	/**
	 * Nine slots, so loadItemNames reads the player's items 0 to 8, which that array must hold.
	 */
	public BattleMenu() {
		itemNames = new String[9];
	}

	/**
	 * Resets every per-battle value, including result back to 500, and reloads item names so the
	 * list matches the current inventory.
	 */
	public void init(int stage) {
		this.stage = stage;
		redraw = true;
		itemMode = false;
		cursor = 1;
		screenState = 1;
		title = "菜单";
		cursorMax = (byte) menuLabels.length;
		battleStep = 1;
		lastDamage = 0;
		counterDamage = 0;
		hp = Game.getEnemy(stage).maxHp;
		result = 500;
		loadItemNames();
	}

	/**
	 * 载入物品名字
	 */
	public void loadItemNames() {
		for (int i = 0; i < itemNames.length; i++) {
			byte itemId = Game.getPlayer(1).items[i];
			// Item id 0 marks an empty slot, shown as the placeholder that the item command
			// refuses to open.
			if (itemId != 0) {
				itemNames[i] = Game.getItem(itemId).name;
			} else {
				itemNames[i] = "---";
			}
		}
	}

	/**
	 * Each call advances the battle one step before returning result, which runCommand sets
	 * to 300 or 100 on some outcomes.
	 */
	public int getResult() {
		update();
		return result;
	}

	/**
	 * 定点选择用于标识怪物消失状态
	 */
	private void removeDefeatedEnemy() {
		// Spawn ids are stage + 700. For example, stage 3 matches 703 and that spawn is cleared to
		// 0, while a stage-2 spawn (702) is moved with spawnAtRandom instead.
		int id = stage + 700;
		SpawnController[] spawnControllers = Game.getMap(Game.getPlayer(1).slot).spawns;
		for (int i = 0; i < spawnControllers.length; i++) {
			if (spawnControllers[i].spriteId != 0 && spawnControllers[i].spriteId == id) {
				if (spawnControllers[i].spriteId == 703
						|| spawnControllers[i].spriteId == 706
						|| spawnControllers[i].spriteId == 709) {
					spawnControllers[i].spriteId = 0;
				} else {
					Game.getMap(Game.getPlayer(1).slot).spawns[i].spawnAtRandom();
				}
			}
		}
	}

	/**
	 * 战斗管理器
	 */
	public void update() {
		// One call runs one phase and returns. Each phase sleeps 200 ms so that repeated getResult
		// calls animate the round.
		if (busy) {
			switch (battleStep) {
			case 1:
				battleStep = 2;
				// For example, attack 100 against enemy defense 90 gives 20 + 10 = 30 damage. A
				// result of zero or less still deals 2. hp is held at 0 or above, because step 2
				// tests for exactly 0.
				lastDamage = 20
						+ (Game.getPlayer(1).getAttack() - Game.getEnemy(stage).defense);
				if (lastDamage > 0) {
					hp = hp - lastDamage < 0 ? 0 : hp - lastDamage;
				} else {
					hp = hp - 2 < 0 ? 0 : hp - 2;
				}
				redraw = false;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
				break;
			case 2:
				battleStep = 3;
				// A kill ends the round here. Enemy counterattack phases 3 to 5 are skipped
				// because busy is cleared, and battleStep is left at 3.
				if (hp == 0) {
					Game.getPlayer(1).gainGold(Game.getEnemy(stage).gold);
					Game.getPlayer(1).gainExp(Game.getEnemy(stage).exp);
					itemGained = Game.getPlayer(1).addItem(
							Game.getEnemy(stage).itemDrop, 0);
					// Victory panel; cursor 5 makes the next OK run the after-win case in
					// runCommand.
					screenState = 6;
					cursor = 5;

					// 变更音乐
					if (stage == 3) {
						Assets.music = 2;
					} else if (stage == 6) {
						Assets.music = 3;
					} else if (stage == 9) {
						Assets.music = 4;
					}

					removeDefeatedEnemy();

					redraw = true;
					busy = false;
					return;
				}
				redraw = true;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
				break;
			case 3:
				battleStep = 4;
				if (defending) {
					// Defending sets this flag, so this counter uses base 0 instead of 30. For
					// example, attack 40 against defense 25 gives 15 when defending and 45
					// otherwise. Zero or less becomes 2.
					counterDamage = 0 + (Game.getEnemy(stage).attack - Game
							.getPlayer(1).getDefense());
					defending = false;
				} else {
					counterDamage = 30 + (Game.getEnemy(stage).attack - Game
							.getPlayer(1).getDefense());
				}
				if (counterDamage > 0) {
					Game.getPlayer(1).hp = Game.getPlayer(1).hp - counterDamage < 0 ? 0
							: Game.getPlayer(1).hp - counterDamage;
				} else {
					// Replaced with 2 rather than only subtracting 2, so the number painted in
					// phase 5 equals the hp actually lost.
					counterDamage = 2;
					Game.getPlayer(1).hp = Game.getPlayer(1).hp - counterDamage < 0 ? 0
							: Game.getPlayer(1).hp - counterDamage;
				}
				redraw = false;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
				break;
			case 4:
				battleStep = 5;
				if (Game.getPlayer(1).hp == 0) {
					redraw = true;
					// Defeat panel; cursor 6 makes the next OK open the closing text.
					screenState = 9;
					cursor = 6;
					busy = false;
					return;
				}
				redraw = true;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
				break;
			case 5:
				// Last phase: it returns to phase 1 and clears busy, so the next getResult waits
				// for a new command while redraw shows the menu again.
				battleStep = 1;
				redraw = true;
				busy = false;
				try {
					Thread.sleep(200);
				} catch (InterruptedException ex) {
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Uses the negative key codes handled here: -1 and -2 step the item index in item mode, -3 and
	 * -4 move the cursor, -5 confirms with the current title, -7 goes back.
	 */
	public void handleKey(int keyCode) {
		switch (keyCode) {
		case -1:
			if (itemMode) {
				if (rowIndex > 0||colIndex>0) {
					colIndex--;
					if(colIndex<0){
						rowIndex--;
						colIndex=0;
					}
				}
			}
			break;
		case -2:
			if (itemMode) {
				if (rowIndex < (itemNames.length - 4)) {
					colIndex++;
					if (colIndex > 4) {
						rowIndex++;
						colIndex=4;
					}
				}
			}
			break;
		case -3:
			if (cursor != 1 && cursor <= cursorMax) {
				cursor--;
			}
			break;
		case -4:
			// cursor is 1-based and stays within 1..cursorMax. paint sets cursorMax to 4 on the
			// main menu and to 2 on item details. The result screens park cursor above cursorMax,
			// where left and right leave it.
			if (cursor < cursorMax) {
				cursor++;
			}
			break;
		case -5:
			this.runCommand(this.title);
			break;
		case -7:
			this.runCommand("返回");
			break;
		default:
			break;
		}
	}

	/**
	 * Under the menu title, cursor values 5 to 8 are not menu items. They are set by the result
	 * panels so the same OK key moves through win, escape, defeat and ending.
	 */
	public void runCommand(String command) {
		if (command.equals("菜单")) {
			switch (cursor) {
			case 1:
				// Attack starts at phase 1, which init and phase 5 leave set.
				busy = true;
				break;
			case 2:
				busy = true;
				defending = true;
				// Defend starts at phase 3, skipping the player's hit so only the softened counter
				// runs.
				battleStep = 3;
				break;
			case 3:
				title = "物品";
				screenState = 2;
				cursor = 1;
				itemMode = true;
				break;
			case 4:
				// Shifting right by one clears the sign bit, so the remainder is 0 to 2 and escape
				// works one time in three. Stages that are multiples of 3 never allow it: for
				// stage 4 the roll decides, for stage 6 it always fails.
				if (((new Random().nextInt() >>> 1) % 3) == 0 && stage % 3 != 0) {
					result = 300;
				} else {
					screenState = 10;
					// Failed escape: cursor 7 makes the next OK give the enemy a free counter from
					// phase 3.
					cursor = 7;
				}
				break;
			case 5:
				// Stage 9 shows the ending panel after the win instead of returning 300.
				if (stage == 9) {
					screenState = 11;
				} else {
					result = 300;
				}
				break;
			case 6:
				screenState = 12;
				cursor = 8;
				break;
			case 7:
				busy = true;
				battleStep = 3;
				screenState = 1;
				cursor = 1;
				break;
			case 8:
				result = 100;
				break;
			default:
				break;
			}
		} else if (command.equals("物品")) {
			// Empty slots do not open details; the title stays on the item list.
			if (!itemNames[colIndex+rowIndex].equals("---")) {
				title = "使用";
				screenState = 3;
				cursor = 1;
				itemMode = false;
			}
		} else if (command.equals("使用")) {
			// Both use (cursor 1) and discard (cursor 2) take the turn: busy and phase 3 let the
			// enemy counter. The names are reloaded so the list matches the changed inventory.
			if (cursor == 1) {
				Game.getPlayer(1).useItem(Game.getPlayer(1).items[colIndex+rowIndex],
						colIndex+rowIndex);
				screenState = 1;
				title = "菜单";
				busy = true;
				battleStep = 3;
				rowIndex=0;
				colIndex=0;
				loadItemNames();
			} else if (cursor == 2) {
				Game.getPlayer(1).clearItem(colIndex+rowIndex);
				screenState = 1;
				title = "菜单";
				busy = true;
				battleStep = 3;
				rowIndex=0;
				colIndex=0;
				cursor = 1;
				loadItemNames();
			}
		} else if (command.equals("返回")) {
			// Back returns from the list to the menu and from details to the list; on any other
			// panel it does nothing.
			if (screenState == 2) {
				busy = false;
				screenState = 1;
				cursor = 1;
				title = "菜单";
				itemMode = false;
				rowIndex=0;
				colIndex=0;
			} else if (screenState == 3) {
				screenState = 2;
				cursor = 1;
				title = "物品";
				itemMode = true;
			}
		}
	}

	/**
	 * Names are drawn twice, black then white one pixel lower right, for a shadow.
	 */
	public void paint(Graphics g) {
		Game.getMap(Game.getPlayer(1).slot).paint(g);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		dg.fillPolygon(polyAX, 0, polyAY, 0, 4, 0xFF1B7EAA);
		dg.fillPolygon(polyBX, 0, polyBY, 0, 4, 0xFF16A2D7);
		dg.fillPolygon(polyCX, 0, polyCY, 0, 4, 0xFF16BEED);
		g.setColor(0, 0, 0);
		g.drawLine(5, 84, 123, 84);
		g.setColor(0, 0, 0);
		g.drawString(Game.getEnemy(stage).name, 3, 2, Graphics.LEFT
				| Graphics.TOP);
		g.setColor(0xFFFFFF);
		g.drawString(Game.getEnemy(stage).name, 4, 3, Graphics.LEFT
				| Graphics.TOP);
		g.setColor(0xFFFFFF);
		g.drawRect(2, 18, 45, 3);
		g.setColor(0, 0, 0);
		g.drawRect(3, 19, 43, 1);
		g.setColor(0xFF0000);
		// Enemy bar width is hp * 43 / maxHp; for example, hp 50 of maxHp 100 gives 21 pixels of
		// red.
		g.drawRect(3, 19, hp * 43 / Game.getEnemy(stage).maxHp, 1);
		g.setColor(0, 0, 0);
		g.drawString(Game.getPlayer(1).name, 83, 2, Graphics.LEFT
				| Graphics.TOP);
		g.setColor(0xFFFFFF);
		g.drawString(Game.getPlayer(1).name, 84, 3, Graphics.LEFT
				| Graphics.TOP);
		g.setColor(0xFFFFFF);
		g.drawRect(80, 18, 45, 3);
		g.setColor(0xFF0000);
		g.drawRect(81, 19, 43, 1);
		g.setColor(0);
		// The player bar is first drawn fully red, then black over the lost part. For example, hp
		// 30 of 120 gives 43 - 10 = 33 black pixels.
		g.drawRect(81, 19, 43 - (Game.getPlayer(1).hp * 43 / Game.getPlayer(1).maxHp), 1);
		// Sprite positions and frames follow battleStep. Phase 2 shows the hit image on the enemy,
		// phase 3 the enemy's loss, and phase 5 the player's loss.
		switch (battleStep) {
		case 1:
			Assets.drawFrame(g, 20, 40, 16, 32, Game.getEnemy(stage).frames[3],
					Assets.cursorFrame());
			Assets.drawSprite(g, 95, 45, 16, 32, Game.getPlayer(1).frames[2],
					Assets.cursorFrame());
			break;
		case 2:
			Assets.drawSprite(g, 85, 40, 16, 32, Game.getPlayer(1).frames[3],
					Assets.cursorFrame());
			g.drawImage(Assets.images[Assets.hitImageIndex()], 32, 46,
					Graphics.LEFT | Graphics.TOP);
			Assets.drawFrame(g, 15, 40, 16, 32, Game.getEnemy(stage).frames[2],
					Assets.cursorFrame());
			break;
		case 3:
			Assets.drawFrame(g, 20, 40, 16, 32, Game.getEnemy(stage).frames[3],
					Assets.cursorFrame());
			Assets.drawSprite(g, 95, 45, 16, 32, Game.getPlayer(1).frames[2],
					Assets.cursorFrame());
			g.setColor(0xFFFFFF);
			g.drawString(String.valueOf(-lastDamage), 19, 19 + 10,
					Graphics.LEFT | Graphics.TOP);
			g.setColor(0x000000);
			g.drawString(String.valueOf(-lastDamage), 20, 19 + 11,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 4:
			try {
				Thread.sleep(200);
			} catch (InterruptedException ex) {
			}
			Assets.drawFrame(g, 87, 42, 16, 32, Game.getEnemy(stage).frames[3],
					Assets.cursorFrame());
			Assets.drawSprite(g, 100, 45, 16, 32, Game.getPlayer(1).frames[3],
					Assets.cursorFrame());
			break;
		case 5:
			Assets.drawFrame(g, 20, 40, 16, 32, Game.getEnemy(stage).frames[3],
					Assets.cursorFrame());
			Assets.drawSprite(g, 95, 45, 16, 32, Game.getPlayer(1).frames[2],
					Assets.cursorFrame());
			g.setColor(0xFFFFFF);
			g.drawString(String.valueOf(-counterDamage), 99, 19 + 10,
					Graphics.LEFT | Graphics.TOP);
			g.setColor(0x000000);
			g.drawString(String.valueOf(-counterDamage), 100, 20 + 10,
					Graphics.LEFT | Graphics.TOP);
			break;

		default:
			break;
		}
		if (redraw) {
		// Panel chosen by screenState. The result panels 6 and 7 change screenState themselves, so
		// successive repaints step through them.
		switch (this.screenState) {
		case 1:
			cursorMax = (byte) menuLabels.length;
			dg.setARGBColor(0x90A4207E);
			g.fillRect(5, 95, 118, 25);
			g.setColor(0xFFFFFF);
			g.drawRect(7, 97, 113, 20);
			g.setColor(0xFFFFFF);
			for (int i = 0; i < menuLabels.length; i++) {
				if (i == cursor - 1) {
					g.setColor(0xD6F640);
					g.drawImage(Assets.images[Assets.cursorImageIndex()],
							i * 28, 101, Graphics.LEFT | Graphics.TOP);
				} else {
					g.setColor(0xFFFFFF);
				}
				g.drawString(menuLabels[i], i * 28 + 10, 101, Graphics.LEFT
						| Graphics.TOP);
			}
			break;
		case 2:
			dg.setARGBColor(0x90A4207E);
			g.fillRect(9, 14, 110, 100);
			g.setColor(0xFFFFFF);
			g.drawRect(11, 16, 105, 95);
			// Five rows are shown starting at slot rowIndex, with the cursor image on row
			// colIndex.
			for (int i = 0; i < 5; i++) {
				if(i==colIndex){
					g.setColor(0xD6F640);
					g.drawImage(Assets.images[Assets.cursorImageIndex()], 15, 15 + 1 + (i * 16) + 6, Graphics.LEFT
							| Graphics.TOP);
				}else{
					g.setColor(0xFFFFFF);
				}
				// 保持列表窗口不越过物品数组末尾
				if (rowIndex == 5) {
					rowIndex = 4;
				}
				 g.drawString(itemNames[i + rowIndex], 29, 15 + 1 + (i * 16) + 6, Graphics.LEFT
				 | Graphics.TOP);
			}
			break;
		case 3:
			// Details allow only the two actions, so right stops at discard.
			cursorMax = (byte) itemActions.length;
			dg.setARGBColor(0x90A4207E);
			g.fillRect(9, 14, 110, 100);
			g.setColor(0xFFFFFF);
			g.drawRect(11, 16, 105, 95);
			g.drawRect(11, 16, 105, 70);
			g.drawString(Game.getItem(Game.getPlayer(1).items[colIndex+rowIndex]).description, 25, 25,
					Graphics.LEFT | Graphics.TOP);
			for (int i = 0; i < itemActions.length; i++) {
				if (i == cursor - 1) {
					g.setColor(0xD6F640);
					g.drawImage(Assets.images[Assets.cursorImageIndex()], 15 + 2
							+ (i * 45), 86 + 6, Graphics.LEFT | Graphics.TOP);
				} else {
					g.setColor(0xFFFFFF);
				}
				g.drawString(itemActions[i], 30 + 2 + (i * 45), 86 + 6,
						Graphics.LEFT | Graphics.TOP);
			}
			break;
		case 6:
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
			Game.getMap(Game.getPlayer(1).slot).paint(g);
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 23, 90, 22);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 25, 85, 17);
			g.drawString("获得金钱：" + Game.getEnemy(stage).gold, 16 + 8, 14 + 28,
					Graphics.LEFT | Graphics.TOP);
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 55, 90, 22);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 57, 85, 17);
			g.drawString("获得经验：" + Game.getEnemy(stage).exp, 16 + 8, 14 + 60,
					Graphics.LEFT | Graphics.TOP);
			// Gold and exp are shown once, then the next paint moves on to level and drop; the 500
			// ms sleep keeps each visible.
			this.screenState = 7;
			break;

		case 7:
			try {
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}
			Game.getMap(Game.getPlayer(1).slot).paint(g);
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 23, 90, 22);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 25, 85, 17);
			g.drawString("等级为：" + Game.getPlayer(1).level, 16 + 8, 14 + 28,
					Graphics.LEFT | Graphics.TOP);
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 55, 90, 22);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 57, 85, 17);
			if (itemGained) {
			g.drawString("获得:" + Game.getItem(Game.getEnemy(stage).itemDrop).name, 16 + 8, 14 + 60,
					Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawString("装备已满", 16 + 8, 14 + 60,
						Graphics.LEFT | Graphics.TOP);
			}
			// Only stage 9 goes on to the ending text after the drop line.
			if(stage + 700==709){
				this.screenState = 11;
			}
			break;
		case 9:
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 23, 90, 44);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 25, 85, 39);
			g.drawString("任务失败", 40, 44, Graphics.LEFT | Graphics.TOP);
			g.drawString("游戏结束", 40, 44 + 18,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 10:
			dg.setARGBColor(0x90A4207E);
			g.fillRect(16 + 3, 14 + 55, 90, 22);
			g.setColor(0xFFFFFF);
			g.drawRect(16 + 5, 14 + 57, 85, 17);
			g.drawString("逃跑不成功！", 16 + 8, 14 + 60,
					Graphics.LEFT | Graphics.TOP);
			break;
		case 11:
			dg.setARGBColor(0x90A4207E);
			g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
			g.setColor(0xFFFFFF);
			g.drawRect(2, 2, Assets.screenWidth - 5, Assets.screenHeight - 5);
			g.setColor(0xFFFFFF);
			g.drawString("王后终于打死了，", 30, 5, Graphics.LEFT | Graphics.TOP);
			g.drawString("哥哥们也都安全的回来", 5, 20, Graphics.LEFT | Graphics.TOP);
			g.drawString("了。我的任务圆满的完", 5, 35, Graphics.LEFT | Graphics.TOP);
			g.drawString("成了，我也找到了我的", 5, 50, Graphics.LEFT | Graphics.TOP);
			g.drawString("爱情，萨克国王将是我", 5, 65, Graphics.LEFT | Graphics.TOP);
			g.drawString("一生爱着的人......", 5, 80, Graphics.LEFT | Graphics.TOP);
			// Cursor 8 makes OK on the ending return 100 through runCommand.
			cursor = 8;
			break;
		case 12:
			dg.setARGBColor(0x90A4207E);
			g.fillRect(0, 0, Assets.screenWidth, Assets.screenHeight);
			g.setColor(0xFFFFFF);
			g.drawRect(2, 2, Assets.screenWidth - 5, Assets.screenHeight - 5);
			g.drawString("后    语", Assets.screenWidth / 2 - 15, 5,
					Graphics.LEFT | Graphics.TOP);
			g.drawString("天空中下着雪，艾丽莎", 5, 20, Graphics.LEFT | Graphics.TOP);
			g.drawString("消失在美丽的雪花中,", 5, 35, Graphics.LEFT | Graphics.TOP);
			g.drawString("克丽斯王国从此不在平", 5, 50, Graphics.LEFT | Graphics.TOP);
			g.drawString("静，克丽斯王国的人民", 5, 65, Graphics.LEFT | Graphics.TOP);
			g.drawString("渴望着和平再次到来……", 5, 80, Graphics.LEFT | Graphics.TOP);
			g.drawString("确定", 8, (Assets.screenHeight - 18), Graphics.LEFT | Graphics.TOP);
			break;
		}
	}
	}
}

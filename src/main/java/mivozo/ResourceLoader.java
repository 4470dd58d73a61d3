/*
 * Fills caller-supplied game objects from fixed tables chosen by a numeric ID: items, the starting
 * player, shops, dialogs, enemies, scene contents and hero entry points; only map tiles come from
 * a resource file. An ID with no case leaves the object as it was, except in loadScene, which
 * still installs empty lists, and loadAttackSet, which reads player 1's variant from Game.
 */
package mivozo;

import java.io.InputStream;

public class ResourceLoader {
	public ResourceLoader() {
	}

	// 武器与道具等数值设置
	public void loadItem(int listID, Item item) {
		switch (listID) {
			case 1:
				// The IDs listed here match those stocked by loadShop: 1 to 5 in shop 1 and 10 to
				// 14 in shop 2.
				item.set(1, -3, 30, 40, "", "");
				break;
			case 2:
				item.set(2, -3, 40, 70, "", "");
				break;
			case 3:
				item.set(3, -3, 60, 100, "", "");
				break;
			case 4:
				item.set(4, -3, 100, 150, "", "");
				break;
			case 5:
				item.set(5, -3, 1000, 500, "", "补生命值全满");
				break;
			case 10:
				item.set(10, -1, 10, 80, "", "");
				break;
			case 11:
				item.set(11, -1, 25, 300, "", "");
				break;
			case 12:
				item.set(12, -1, 40, 600, "", "");
				break;
			case 13:
				item.set(13, -1, 60, 900, "", "");
				break;
			case 14:
				item.set(14, -1, 200, 3000, "", "");
				break;
		}
	}

	// 玩家数值设置
	public void loadPlayer(int listID, PlayerState playerInfo) {
		switch (listID) {
			case 1:
				// By configure's parameter order: hp and max hp 100, attributes 20, exp 1 toward a
				// first threshold of 20, MP limit 20, level 1, 100 gold, power 20, a two-entry
				// equipment array, a nine-entry inventory and six frame values of 6.
				playerInfo.configure(1, 1, 100, 20, 1, 100, 20, 20, 1, 100, 20, 0, "", new byte[2],
						new byte[9], new byte[ ]{ 6, 6, 6, 6, 6, 6 });
				break;
		}
	}

	// 地图初始化
	public void loadMap(int listID, TileMap map) {
		// getResourceAsStream returns null when no resource has that name; the exception that
		// follows is caught below, so init is skipped and only a message is printed.
		InputStream mapfile = getClass().getResourceAsStream("/data/" + listID);
		try {
			// Java evaluates arguments left to right, so the file's first byte is read as the base
			// tile before readTiles consumes the rest.
			map.init(listID, (byte) mapfile.read(), readTiles(map.tiles, mapfile));
			mapfile.close();
		} catch (Exception e) {
			System.out.println("ReadMapError: " + e);
		}
	}

	// 从资源文件中读取地图块
	private static byte[ ][ ] readTiles(byte mapdata[ ][ ], InputStream mapfile) {
		// Fills the map's existing array in place, row by row, so the file needs height times
		// width bytes after the base byte; the row count and row 0's length set the size.
		int width = mapdata[0].length;
		int height = mapdata.length;

		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				try {
					// read returns -1 at end of stream and the cast stores it as byte -1, so a
					// short file leaves the trailing cells at -1 rather than failing.
					mapdata[i][j] = (byte) mapfile.read();
				} catch (Exception e) {
					// A read that throws leaves that cell's previous value and moves to the next
					// cell.
					continue;
				}

			}

		}
		return mapdata;
	}

	// 交易菜单上的物品
	public void loadShop(int listID, TradeMenu shop) {
		switch (listID) {
			case 1:
				shop.setup(1, new byte[ ]{ 1, 2, 3, 4, 5, 0 });
				break;
			case 2:
				shop.setup(2, new byte[ ]{ 10, 11, 12, 13, 14, 0 });
				break;
		}
	}

	public void loadDialog(int listID, MapData dialog) {
		byte[ ] archive = new byte[ ]{ };
		
		String name = "";
		
		String content = "";
		switch (listID) {
			case 1:
				content = "艾丽莎公主听说您的哥哥已经被变成天鹅了，上帝一定会帮助你把王子们解救出来的。";
				// Every dialog shares the same numbers, an empty name and an empty archive; only
				// the text differs, and case 4 has no text.
				dialog.init(listID, 0, 0, 0, 0, 0, 0, 4, name, content,
						archive);
				break;
			case 2:
				content = "克里斯王国的荣衰就拜托你了，希望你能和王子们一起回来。";
				dialog.init(listID, 0, 0, 0, 0, 0, 0, 4, name, content,
						archive);
				break;
			case 3:
				content = "去吧!孩子，王后就在神灵的宫殿里，你是大家最后的希望了！";
				dialog.init(listID, 0, 0, 0, 0, 0, 0, 4, name, content,
						archive);
				break;
			case 4:
				content = "";
				dialog.init(listID, 0, 0, 0, 0, 0, 0, 4, name, content,
						archive);
				break;
		}
	}

	public void loadEnemy(int listID, MapData enemy) {
		byte[ ] archive = new byte[ ]{ 8, 8, 8, 8, 8, 8 };
		int awardID = 0;
		int element = 0;
		int HP = 0;
		int attack = 0;
		// Every case overrides this, so the default remains only when no case matches, and then
		// init is not called.
		int defence = 200;

		String tips = "";
		String title = "";
		switch (listID) {
			case 1:
				element = 10;
				HP = 300;
				attack = 30;
				defence = 15;
				awardID = 30;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 1, 4, title, tips, archive);
				break;
			case 2:
				element = 10;
				HP = 320;
				attack = 30;
				defence = 20;
				awardID = 35;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 2, 0, title, tips, archive);
				break;
			case 3:
				element = 200;
				HP = 600;
				attack = 60;
				defence = 30;
				awardID = 80;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 3, 1, title, tips, archive);
				break;
			case 4:
				element = 70;
				HP = 500;
				attack = 60;
				defence = 25;
				awardID = 45;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 2, 4, title, tips, archive);
				break;
			case 5:
				element = 75;
				HP = 520;
				attack = 65;
				defence = 20;
				awardID = 50;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 3, 4, title, tips, archive);
				break;
			case 6:
				element = 800;
				HP = 1000;
				attack = 85;
				defence = 40;
				awardID = 100;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 4, 1, title, tips, archive);
				break;
			case 7:
				element = 140;
				HP = 800;
				attack = 80;
				defence = 40;
				awardID = 80;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 3, 4, title, tips, archive);
				break;
			case 8:
				element = 135;
				HP = 820;
				attack = 85;
				defence = 45;
				awardID = 85;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 4, 4, title, tips, archive);
				break;
			case 9:
				element = 800;
				HP = 2000;
				attack = 120;
				defence = 50;
				awardID = 500;
				tips = "";
				title = "";
				enemy.init(listID, HP, attack, defence, element, awardID, 3, 1, title, tips, archive);
				break;
		}
	}

	// 地图上的出口、人物和怪物：出口为{出口码, minX, maxX, y1, y2}，人物为{id, x, y}
	public void loadScene(int listID, MapScene scene) {
		int[ ][ ] exits = new int[ ][ ]{ };
		int[ ][ ] people = new int[ ][ ]{ };
		int[ ] enemies = new int[ ]{ };
		switch (listID) {
			case 1:
				// Scene 1 has exits and people but no enemies; scenes 2 to 4 have exits and three
				// enemy IDs each, but no people.
				exits = new int[ ][ ]{ { 321, 0x80, 0x90, 0, 0 } };
				people = new int[ ][ ]{ { 401, 0xc0, 0xb0 }, { 402, 0x100, 0xb0 }, { 601, 0xc0, 0x120 },
						{ 602, 0x40, 0x80 }, { 603, 0x120, 0x80 }, { 604, 0x60, 0xf0 } };
				break;
			case 2:
				exits = new int[ ][ ]{ { 311, 0x40, 0x50, 0x140, 0x140 }, { 331, 0x120, 0x130, 0, 0 } };
				enemies = new int[ ]{ 1, 2, 3 };
				break;
			case 3:
				exits = new int[ ][ ]{ { 322, 0x20, 0x30, 0x140, 0x140 }, { 341, 0x120, 0x130, 0, 0 } };
				enemies = new int[ ]{ 4, 5, 6 };
				break;
			case 4:
				exits = new int[ ][ ]{ { 332, 0x120, 0x130, 0x140, 0x140 } };
				enemies = new int[ ]{ 7, 8, 9 };
				break;
		}
		// Runs even for an unknown ID, giving the scene empty exits, people and enemies.
		scene.setup(exits, people, enemies);
	}

	public void loadAttackSet(int listID, AttackSet entry) {
		int[ ][ ] reform = new int[ ][ ]{ };
		int[ ] heroEntry = null;
		int[ ][ ] backMoves = new int[0][ ];
		int[ ][ ] allyMoves = new int[ ][ ]{ };

		switch (listID) {
			case 1:
				// The entry depends on player 1's variant; a variant with no case leaves heroEntry
				// null, and configure is still called with it.
				switch (Game.getPlayer(1).variant) {
					case 0:
						heroEntry = new int[ ]{ 4, 0xc0, 0x100 };
						break;
					case 1:
						heroEntry = new int[ ]{ 1, 0x80, 8 };
						break;
				}

				entry.configure(listID, heroEntry, backMoves, allyMoves, reform);
				break;
			case 2:
				switch (Game.getPlayer(1).variant) {
					case 1:
						heroEntry = new int[ ]{ 1, 0x40, 0x128 };
						break;
					case 2:
						heroEntry = new int[ ]{ 4, 0x120, 0x20 };
						break;
				}
				entry.configure(listID, heroEntry, backMoves, allyMoves, reform);
				break;
			case 3:
				switch (Game.getPlayer(1).variant) {
					case 1:
						heroEntry = new int[ ]{ 4, 0x20, 0x120 };
						break;
					case 2:
						heroEntry = new int[ ]{ 1, 0x120, 0x10 };
						break;
				}

				entry.configure(listID, heroEntry, backMoves, allyMoves, reform);
				break;
			case 4:
				switch (Game.getPlayer(1).variant) {
					case 1:
						heroEntry = new int[ ]{ 4, 0x120, 0x128 };
						break;
				}

				entry.configure(listID, heroEntry, backMoves, allyMoves, reform);
		}
	}
}

/*
 * Holds one character's stats, inventory and equipped item, and applies gold, experience,
 * level-up, item-use and purchase changes to them. Attack and defense are recomputed from power
 * and bonus each time their getters run. toBytes and fromBytes move the fields in one fixed order,
 * together with the hero position and camera from Game and Assets, so the two must be changed in
 * step.
 */
package mivozo;

import java.util.Random;

public class PlayerState {
	public int level;
	public int kind;
	public int slot;
	public int variant;
	public int hp;
	public int attributes;
	public int exp;
	public int nextLevelExp;
	public int maxHp;
	public int mpLimit;
	public int gold;
	public int power;
	public int attack;
	public int bonus = 0;
	private int defense;
	public int flags = 0;
	public int nextIndex;
	public String name;
	public byte[ ] frames;
	/**
	 * Entry 0 holds the id of the equipped item; zero means nothing is equipped.
	 */
	public byte[ ] quickSlots = new byte[2];
	public byte[ ] items = new byte[10];
	private int pendingItem;

	public PlayerState() {
	}

	public void configure(int kind, int slot, int hp, int attributes, int exp, int maxHp, int mpLimit, int nextLevelExp,
			int level, int gold, int power, int index, String name, byte quickSlots[ ], byte items[ ],
			byte frames[ ]) {
		this.kind = kind;
		this.slot = slot;
		this.hp = hp;
		this.attributes = attributes;
		this.exp = exp;
		this.maxHp = maxHp;
		this.mpLimit = mpLimit;
		this.nextLevelExp = nextLevelExp;
		this.level = level;
		this.gold = gold;
		this.power = power;
		this.name = name;
		this.quickSlots = quickSlots;
		this.items = items;
		this.frames = frames;
		variant = 0;
	}

	public void gainGold(int amount) {
		gold += amount;
	}

	public void spendGold(int amount) {
		gold -= amount;
	}

	public void gainExp(int amount) {
		exp += amount;
		// Loops because one gain can cross several thresholds; levelUp lowers exp and raises the
		// threshold, so the loop ends. Example: exp 15, threshold 20, gain 10 gives 25, and one
		// level-up leaves exp 5 against 40 to 43.
		while (exp >= nextLevelExp)
			levelUp();
	}

	public void levelUp() {
		int randInt;

		Random rand = new Random();
		randInt = rand.nextInt();
		// The unsigned shift makes the value non-negative, so % 4 yields 0 to 3, never a negative
		// remainder.
		randInt = randInt >>> 1;
		level++;
		// Growth uses the new level: going from level 1 to 2 adds 14 max HP and 10 to the MP
		// limit, and power gains 2 to 5.
		maxHp = maxHp + 12 + level;
		mpLimit = mpLimit + 8 + level;
		power = power + 2 + (randInt % 4);
		if (exp >= nextLevelExp)
			exp = exp - nextLevelExp;
		randInt = rand.nextInt();
		randInt = randInt >>> 1;
		// Doubles the threshold and adds 0 to 3, so 20 becomes 40 to 43.
		nextLevelExp = nextLevelExp * 2 + (randInt % 4);
	}

	public int getDefense() {
		// power 20 gives 43.
		defense = power * 2 + 3;
		return defense;
	}

	public void useItem(int item, int index) {
		switch (Game.getItem(item).slot) {
			case -3:
				hp = hp + Game.getItem(item).amount;
				if (hp > maxHp)
					hp = maxHp;
				if (index < items.length)
					items[index] = 0;
				break;
			case -1:
				bonus = bonus + Game.getItem(item).amount;
				// Equipping swaps: the old equipped id goes into the inventory slot the new item
				// came from, and its amount is taken back out of bonus.
				pendingItem = quickSlots[0];
				if (quickSlots[0] != 0)
					bonus = bonus - Game.getItem(quickSlots[0]).amount;
				quickSlots[0] = (byte) Game.getItem(item).id;
				items[index] = (byte) pendingItem;
				pendingItem = 0;

				break;
		}
	}

	public void clearItem(int index) {
		if (index < items.length)
			items[index] = 0;
	}

	public boolean addItem(int item, int cost) {
		if (gold < cost) {
			return false;
		} else {
			// Gold is deducted only once a zero slot is found, and the first zero slot receives
			// the item.
			for (int i = 0; i < items.length; i++)
				if (items[i] == 0) {
					gold = gold - cost;
					items[i] = (byte) item;
					return true;
				}

			for (int i = 0; i < items.length; i++)
				if (items[i] != 0)
					return false;

		}
		return true;
	}

	public int getAttack() {
		attack = bonus + power * 2 + 10;
		return attack;
	}

	public byte[ ] toBytes() {
		byte result[ ] = null;
		try {
			java.io.ByteArrayOutputStream bs = new java.io.ByteArrayOutputStream();
			java.io.DataOutputStream ds = new java.io.DataOutputStream(bs);
			ds.writeInt(kind);
			ds.writeInt(slot);
			ds.writeInt(variant);
			ds.writeInt(hp);
			ds.writeInt(attributes);
			ds.writeInt(exp);
			ds.writeInt(nextLevelExp);
			ds.writeInt(maxHp);
			ds.writeInt(mpLimit);
			ds.writeInt(level);
			ds.writeInt(gold);
			ds.writeInt(power);
			ds.writeInt(getAttack());
			ds.writeInt(bonus);
			ds.writeInt(getDefense());
			ds.writeInt(nextIndex);
			ds.writeInt(Assets.currentMapId);
			ds.writeUTF(name);
			ds.writeInt(Game.getMap(slot).hero.x);
			ds.writeInt(Game.getMap(slot).hero.y);
			ds.writeInt(Assets.cameraX);
			ds.writeInt(Assets.cameraY);
			for (int i = 0; i < quickSlots.length; i++)
				ds.writeByte(quickSlots[i]);

			for (int i = 0; i < items.length; i++)
				ds.writeByte(items[i]);

			result = bs.toByteArray();
			bs.close();
			ds.close();
		} catch (Exception e) {
			return result;
		}
		return result;
	}

	public void fromBytes(byte bytes[ ]) {
		try {
			java.io.ByteArrayInputStream bs = new java.io.ByteArrayInputStream(bytes);
			java.io.DataInputStream ds = new java.io.DataInputStream(bs);
			kind = ds.readInt();
			slot = ds.readInt();
			variant = ds.readInt();
			hp = ds.readInt();
			attributes = ds.readInt();
			exp = ds.readInt();
			nextLevelExp = ds.readInt();
			maxHp = ds.readInt();
			mpLimit = ds.readInt();
			level = ds.readInt();
			gold = ds.readInt();
			power = ds.readInt();
			attack = ds.readInt();
			bonus = ds.readInt();
			defense = ds.readInt();
			nextIndex = ds.readInt();
			Assets.currentMapId = ds.readInt();
			
			name = ds.readUTF();
			// The position goes into the map chosen by the slot read earlier, so slot must come
			// before it in the stream.
			Game.getMap(slot).hero.x = ds.readInt();
			Game.getMap(slot).hero.y = ds.readInt();
			Assets.cameraX = ds.readInt();
			Assets.cameraY = ds.readInt();
			// Reads into the existing arrays, so their lengths must equal those used when the data
			// was written.
			for (int i = 0; i < quickSlots.length; i++)
				quickSlots[i] = ds.readByte();

			for (int i = 0; i < items.length; i++)
				items[i] = ds.readByte();

			bs.close();
			ds.close();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e.toString());
		}
	}
}

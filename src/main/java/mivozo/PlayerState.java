package mivozo;

import java.util.Random;

public class PlayerState {
	public int level;
	public int kind;
	public int slot;
	public int variant;
	public int hp;
	public int attributes;
	public int timer;
	public int interval;
	public int hpLimit;
	public int mpLimit;
	public int points;
	public int attack;
	public int maxHp;
	public int bonus = 0;
	private int defense;
	public int flags = 0;
	public int nextIndex;
	public String name;
	public byte[ ] extraData;
	public byte[ ] quickSlots = new byte[2];
	public byte[ ] items = new byte[10];
	private int pendingItem;

	public PlayerState() {
	}

	public void configure(int type, int slot, int hp, int attributes, int timer, int hpLimit, int mpLimit, int interval,
			int level, int points, int attack, int index, String name, byte inventory[ ], byte quickSlots[ ],
			byte itemData[ ]) {
		this.kind = type;
		this.slot = slot;
		this.hp = hp;
		this.attributes = attributes;
		this.timer = timer;
		this.hpLimit = hpLimit;
		this.mpLimit = mpLimit;
		this.interval = interval;
		this.level = level;
		this.points = points;
		this.attack = attack;
		this.name = name;
		this.quickSlots = inventory;
		this.items = quickSlots;
		this.extraData = itemData;
		variant = 0;
	}

	public void gainPoints(int amount) {
		points += amount;
	}

	public void spendPoints(int amount) {
		points -= amount;
	}

	public void tick(int period) {
		new Random();
		timer += period;
		while (timer >= interval)
			grow();
	}

	public void grow() {
		int randInt;

		Random rand = new Random();
		randInt = rand.nextInt();
		randInt = randInt >>> 1;
		level++;
		hpLimit = hpLimit + 12 + level;
		mpLimit = mpLimit + 8 + level;
		attack = attack + 2 + (randInt % 4);
		if (timer >= interval)
			timer = timer - interval;
		randInt = rand.nextInt();
		randInt = randInt >>> 1;
		interval = interval * 2 + (randInt % 4);
	}

	public int getDefense() {
		defense = attack * 2 + 3;
		return defense;
	}

	public void useItem(int item, int index) {
		switch (Game.getItem(item).slot) {
			case -3:
				hp = hp + Game.getItem(item).type;
				if (hp > hpLimit)
					hp = hpLimit;
				if (index < items.length)
					items[index] = 0;
				break;
			case -1:
				bonus = bonus + Game.getItem(item).type;
				pendingItem = quickSlots[0];
				if (quickSlots[0] != 0)
					bonus = bonus - Game.getItem(quickSlots[0]).type;
				quickSlots[0] = 0;
				quickSlots[0] = (byte) Game.getItem(item).value;
				items[index] = (byte) pendingItem;
				pendingItem = 0;

				break;
		}
	}

	public void clearItem(int item) {
		if (item < items.length)
			items[item] = 0;
	}

	public boolean addItem(int item, int cost) {
		if (points < cost) {
			return false;
		} else {
			for (int i = 0; i < items.length; i++)
				if (items[i] == 0) {
					points = points - cost;
					items[i] = (byte) item;
					return true;
				}

			for (int i = 0; i < items.length; i++)
				if (items[i] != 0)
					return false;

		}
		return true;
	}

	public int getMaxHp() {
		maxHp = bonus + attack * 2 + 10;
		return maxHp;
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
			ds.writeInt(timer);
			ds.writeInt(interval);
			ds.writeInt(hpLimit);
			ds.writeInt(mpLimit);
			ds.writeInt(level);
			ds.writeInt(points);
			ds.writeInt(attack);
			ds.writeInt(getMaxHp());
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
			timer = ds.readInt();
			interval = ds.readInt();
			hpLimit = ds.readInt();
			mpLimit = ds.readInt();
			level = ds.readInt();
			points = ds.readInt();
			attack = ds.readInt();
			maxHp = ds.readInt();
			bonus = ds.readInt();
			defense = ds.readInt();
			nextIndex = ds.readInt();
			Assets.currentMapId = ds.readInt();
			
			name = ds.readUTF();
			Game.getMap(slot).hero.x = ds.readInt();
			Game.getMap(slot).hero.y = ds.readInt();
			Assets.cameraX = ds.readInt();
			Assets.cameraY = ds.readInt();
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

/*
 * Holds a grid of tile codes and draws it from a shared tile image set, shifted by the map's own x
 * and y, which centerCamera sets to the negated camera position. Positive codes are drawn over the
 * base tile by paintTiles; zero and negative codes are drawn by absolute value in paintOverlay.
 */
package mivozo;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap extends Entity {
	public int mapId;
	public int viewCols;
	public int viewRows;
	public byte baseTile;
	public byte tiles[ ][] = new byte[20][20];

	public TileMap() {
	}
	
	public void init(int mapID, byte base, byte mapdata[ ][ ]) {
		mapId = mapID;
		setBounds(0, 0, 16, 16);
		baseTile = base;
		tiles = mapdata;
		// width and height act as the tile size in pixels, so a 176-pixel-wide screen with
		// 16-pixel tiles gives 11 visible columns.
		viewCols = Assets.screenWidth / width;
		viewRows = Assets.screenHeight / height;
		if (Assets.tileImages == null)
			loadTileImage();
	}
	public void loadTileImage() {
		try {
			Assets.tileImages = Assets.splitImage(Image.createImage("/image/map1.png"), 10, 50, 16, 16);
			System.gc();
		} catch (IOException e) {
			System.out.println("InitMapImageEx: " + e);
		}
	}
	public void centerCamera() {
		x = -Assets.cameraX;
		y = -Assets.cameraY;
	}

	public int getPixelWidth() {
		return tiles[0].length * width;
	}

	public int getPixelHeight() {
		return tiles.length * height;
	}

	// 取实体边界所在的地图块，未取到的为 -1
	public int[ ] findTiles(Entity from) {
		int tilesToCheck[ ] = { -1, -1 };
		// Example with 16-pixel tiles and edges {20, 20, 10, 30}: both x values match off a tile
		// boundary, and 30 passes the row end at 16, so tiles at row 0 column 1 and row 1 column 1
		// come back; if neither pair matches, both stay -1.
		boolean sameWidth = from.edges[0] == from.edges[1] && from.edges[0] % width > 0 && from.edges[1] % width > 0;
		boolean sameHeight = from.edges[2] == from.edges[3] && from.edges[2] % height > 0 && from.edges[3] % height > 0;
		if (sameWidth || sameHeight) {
			if (from.edges[3] > from.edges[2] / height * height + height
					|| from.edges[1] > from.edges[0] / width * width + width) {
				for (int i = 0; i < 2; i++)
					tilesToCheck[i] = tiles[from.edges[i + 2] / height][from.edges[i] / width];

				return tilesToCheck;
			} else {
				tilesToCheck[1] = tilesToCheck[0] = tiles[from.edges[2] / height][from.edges[0] / width];
			}
		}
		return tilesToCheck;
	}

	public void paintTiles(Graphics g) {
		int xOffset = Math.abs(x / width);
		int yOffset = Math.abs(y / height);
		// One extra cell is drawn before and after the visible span, clamped to the map, so partly
		// visible edge tiles appear; x of -40 gives offset 2 and a start column of 1.
		int xStart = xOffset <= 0 ? 0 : xOffset - 1;
		int yStart = yOffset <= 0 ? 0 : yOffset - 1;
		int xEnd = xOffset + viewCols >= tiles[0].length ? tiles[0].length : xOffset + viewCols + 1;
		int yEnd = yOffset + viewRows >= tiles.length ? tiles.length : yOffset + viewRows + 1;
		for (int yPos = yStart; yPos < yEnd; yPos++) {
			for (int xPos = xStart; xPos < xEnd; xPos++) {
				Assets.drawImage(g, Assets.tileImages[baseTile], xPos * width + x, yPos * height + y);
				if (tiles[yPos][xPos] > 0)
					Assets.drawImage(g, Assets.tileImages[tiles[yPos][xPos]], xPos * width + x, yPos * height + y);

			}

		}
	}

	public void paintOverlay(Graphics g) {
		int xOffset = Math.abs(x / width);
		int yOffset = Math.abs(y / height);
		int xStart = xOffset <= 0 ? 0 : xOffset - 1;
		int yStart = yOffset <= 0 ? 0 : yOffset - 1;
		int xEnd = xOffset + viewCols >= tiles[0].length ? tiles[0].length : xOffset + viewCols + 1;
		int yEnd = yOffset + viewRows >= tiles.length ? tiles.length : yOffset + viewRows + 1;
		for (int yPos = yStart; yPos < yEnd; yPos++) {
			for (int xPos = xStart; xPos < xEnd; xPos++)
				if (tiles[yPos][xPos] <= 0) {
					int overlayTile = Math.abs(tiles[yPos][xPos]);
					Assets.drawImage(g, Assets.tileImages[overlayTile], xPos * width + x, yPos * height + y);
				}

		}
	}
}

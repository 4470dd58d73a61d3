/*
 * Groups one map's id, size, spawn point, exit target (map id and coordinates), title, music name
 * and raw tile bytes, all assigned at once by init, whose x and y become the spawn point and whose
 * data becomes the tile array.
 */
package mivozo;

// Plain data holder for a map's properties.
public class MapData {

    public int mapId;
    public int width;
    public int height;
    public int spawnX;
    public int spawnY;
    public int exitMapId;
    public int exitX;
    public int exitY;
    public String title;
    public String music;
    public byte[] tiles;

    public void init(int id, int width, int height, int x, int y, int exitId, int exitX, int exitY, String title, String music, byte[] data) {
        this.mapId = id;
        this.width = width;
        this.height = height;
        this.spawnX = x;
        this.spawnY = y;
        this.exitMapId = exitId;
        this.exitX = exitX;
        this.exitY = exitY;
        this.title = title;
        this.music = music;
        this.tiles = data;
    }
}

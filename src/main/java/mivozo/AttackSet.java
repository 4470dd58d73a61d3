package mivozo;

// The entries of a map: ResourceLoader.loadAttackSet fills it for the player's variant.
public class AttackSet {

    /**
     * The hero's entry as {facing, x, y}; null when the map has no entry for that variant.
     */
    public int[] heroEntry;

    public void configure(int listID, int[] heroEntry, int[][] backMoves, int[][] allyMoves, int[][] reform) {
        this.heroEntry = heroEntry;
    }
}

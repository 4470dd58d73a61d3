package mivozo;

// The entries of a map: ResourceLoader.loadAttackSet fills it for the player's variant.
public class AttackSet {

    public int listID;
    /**
     * The hero's entry as {facing, x, y}; null when the map has no entry for that variant.
     */
    public int[] faceMoves;
    public int[][] backMoves;
    public int[][] allyMoves;
    public int[][] reform;

    public void configure(int listID, int[] faceMoves, int[][] backMoves, int[][] allyMoves, int[][] reform) {
        this.listID = listID;
        this.faceMoves = faceMoves;
        this.backMoves = backMoves;
        this.allyMoves = allyMoves;
        this.reform = reform;
    }
}

/*
 * The 16 by 16 map of the perspective view. The grid's edge walls it in on the near sides, where
 * the camera starts at 0,0; walls close the far sides, and a few pillars stand inside.
 */
package elnetix;

class World {

    static final Tile[][] tiles = new Tile[16][16];

    static {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                boolean edge = x == 15 || z == 15;
                boolean pillar = x > 0 && z > 0 && x % 5 == 0 && z % 5 == 0;
                tiles[x][z] = edge || pillar ? Tile.WALL : Tile.EMPTY;
            }
        }
    }
}

/*
 * The 16 by 16 map of the perspective view: walls all round and a few inside, with the camera's
 * start cell, the corner at 0,0, left open.
 */
package elnetix;

class World {

    static final Tile[][] tiles = new Tile[16][16];

    static {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                boolean edge = x == 0 || z == 0 || x == 15 || z == 15;
                boolean pillar = x % 5 == 0 && z % 5 == 0;
                tiles[x][z] = edge || pillar ? Tile.WALL : Tile.EMPTY;
            }
        }
        tiles[0][0] = Tile.EMPTY;
    }
}

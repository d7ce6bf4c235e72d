/*
 * One cell of a map or of the sliding puzzle. A puzzle tile carries its number.
 */
package elnetix;

class Tile {

    static final Tile EMPTY = new Tile(0);
    static final Tile WALL = new Tile(-1);

    final int number;

    Tile(int number) {
        this.number = number;
    }
}

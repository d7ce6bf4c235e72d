/*
 * Holds a pig's integer position and a health value that starts at 5.0; damage subtracts from it,
 * and the pig counts as dead once health is zero or below.
 */
package elnetix;

class Pig {
    private int x;
    private int y;
    private double health;

    public void setX(int x) {
        this.x = x;
    }


    public void setY(int y) {
        this.y = y;
    }

    public Pig(int x, int y) {
        this.x = x;
        this.y = y;
        this.health = 5.0;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void takeDamagePig(double damage) {
        health -= damage;
    }

    public boolean isDeadPig() {
        return health <= 0;
    }

}

/*
 * Holds a grid position and a health value that starts at 10.0, falls by each damage amount, and
 * counts as dead at zero or below.
 */
package elnetix;

class AICharacter {
    private int x;
    private int y;
    private double health;

    // Setter method for x
    public void setX(int x) {
        this.x = x;
    }

    // Setter method for y
    public void setY(int y) {
        this.y = y;
    }

    public AICharacter(int x, int y) {
        this.x = x;
        this.y = y;
        this.health = 10.0; // Default health value
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Health is not clamped: 4.0 then 6.0 damage leaves 0.0, and a negative amount raises health.
     */
    public void takeDamage(double damage) {
        health -= damage;
    }

    /**
     * True at exactly zero, so 10.0 total damage is enough.
     */
    public boolean isDead() {
        return health <= 0;
    }
}

/*
 * A point or direction in three dimensions.
 */
package elnetix;

class Vertex {

    final double x;
    final double y;
    final double z;

    Vertex(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    double dotProduct(Vertex other) {
        return x * other.x + y * other.y + z * other.z;
    }
}

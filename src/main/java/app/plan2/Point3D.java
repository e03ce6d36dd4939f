/*
 * Mutable holder of three double coordinates, x, y and z, each 0.0 until set through its setter.
 */
package app.plan2;

public class Point3D {
    private double x;
    private double y;
    private double z;

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public double getX() {
        return this.x;
    }

    public void setY(double d) {
        this.y = d;
    }

    public void setZ(double d) {
        this.z = d;
    }

    public void setX(double d) {
        this.x = d;
    }
}

// Stand-in for MTR's Vector.
package org.mtr.core.tool;

public class Vector {
    public final double x;
    public final double y;
    public final double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector rotateY(double angle) {
        return new Vector(x * Math.cos(angle) + z * Math.sin(angle), y, z * Math.cos(angle) - x * Math.sin(angle));
    }

    public Vector rotateX(double angle) {
        return new Vector(x, y * Math.cos(angle) + z * Math.sin(angle), z * Math.cos(angle) - y * Math.sin(angle));
    }
}

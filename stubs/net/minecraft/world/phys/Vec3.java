// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public Vec3 m_82542_(double factorX, double factorY, double factorZ) {
        return new Vec3(x * factorX, y * factorY, z * factorZ);
    }

    public Vec3 m_82549_(Vec3 other) {
        return new Vec3(x + other.x, y + other.y, z + other.z);
    }
}

// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.phys.Vec3;

public class Player {
    public double x;
    public double y;
    public double z;
    public Vec3 motion = new Vec3(0D, 0D, 0D);
    public boolean onGround = true;
    public boolean spectator;
    public boolean creative;
    public float health = 20f;
    public boolean f_19864_;
    private final Abilities abilities = new Abilities();
    private final UUID uuid = UUID.randomUUID();

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public boolean m_20096_() { return onGround; }
    public boolean m_5833_() { return spectator; }
    public boolean m_7500_() { return creative; }
    public Abilities m_150110_() { return abilities; }
    public UUID m_20148_() { return uuid; }
    public DamageSources m_269291_() { return new DamageSources(); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Always subtracts the full amount and returns true, unlike Minecraft, which can refuse or
     * reduce damage for creative players, armour or invulnerability time.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        health -= amount;
        return true;
    }
}

/*
 * Drives the client tick handler and the server packet handler through the stub game. Each test
 * places one 20-by-3 car on a track along Z beside a player and fires client ticks. It then checks
 * the client player's position and motion, or the server player's health, motion and hurt flag and
 * the level's sounds. Packets from the client reach the server handler at once, because the stub
 * channel passes each one straight to the handler registered for its class. The server player that
 * receives a packet is whatever is in CHANNEL.sender at send time.
 */
package org.bravaro;

import static net.minecraftforge.event.TickEvent.Phase.END;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

import org.bravaro.client.BravaRoHandler;
import org.bravaro.net.TrainHitPacket;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mtr.core.data.TransportMode;
import org.mtr.core.data.VehicleCar;
import org.mtr.core.tool.Vector;
import org.mtr.mod.client.MinecraftClientData;
import org.mtr.mod.client.VehicleRidingMovement;
import org.mtr.mod.data.VehicleExtension;

class BravaRoTest {

    /**
     * Static, so that each test instance, which JUnit builds afresh for every test method, gets a
     * different vehicle id.
     */
    private static long nextVehicleId = 1L;
    private final Minecraft minecraft = Minecraft.m_91087_();
    private final Player player = new Player();
    private final ServerLevel level = new ServerLevel();
    private final VehicleExtension vehicle = new VehicleExtension(nextVehicleId++, TransportMode.TRAIN);

    @BeforeEach
    void setUp() {
        new BravaRoMod();
        minecraft.f_91073_ = new Level();
        minecraft.f_91074_ = player;
        // The client data is one shared instance, so vehicles added by earlier tests are removed
        // before this test's vehicle is added.
        MinecraftClientData.getInstance().vehicles.clear();
        MinecraftClientData.getInstance().vehicles.add(vehicle);
        // The player stands beside the track at x 1.5 and z 0, on the ground, which is the stub's
        // default.
        player.m_6034_(1.5D, 64D, 0D);
    }

    // A 20 by 3 car on a track along Z, its front at frontZ.
    private void tick(double frontZ, TickEvent.Phase phase) {
        // The car is replaced rather than moved before each tick, and its back is always 20 behind
        // frontZ.
        vehicle.setCar(new VehicleCar("train", 20D, 3D), new Vector(0D, 64D, frontZ - 20D), new Vector(0D, 64D, frontZ));
        BravaRoHandler.onClientTick(new TickEvent.ClientTickEvent(phase));
    }

    private ServerPlayer send(ServerPlayer sender, TrainHitPacket packet) {
        // The stub channel reads the sender when the packet is sent, so the sender must be set
        // first.
        BravaRoMod.CHANNEL.sender = sender;
        BravaRoMod.CHANNEL.sendToServer(packet);
        return sender;
    }

    @Test
    void fastTrainHitsPlayerOnTheGroundOncePerCooldown() {
        final ServerPlayer hit = BravaRoMod.CHANNEL.sender = new ServerPlayer(level);
        player.onGround = false;
        // Between these two ticks the front jumps from z -5 to z 3, past the player at z 0;
        // because the player is airborne, the pass must do no damage.
        tick(-5D, END);
        tick(3D, END);
        assertEquals(20f, hit.health);
        player.onGround = true;
        tick(-5D, END);
        tick(3D, END);
        // On the ground the same pass costs 16 health and knocks the player along +Z and outward
        // along +X.
        assertEquals(4f, hit.health);
        assertTrue(hit.motion.z() > 1D && hit.motion.x() > 0.5D && hit.f_19864_);
        // A fresh server player catches any second hit, so an immediate repeat pass must leave it
        // at full health.
        final ServerPlayer again = BravaRoMod.CHANNEL.sender = new ServerPlayer(level);
        tick(-5D, END);
        tick(3D, END);
        assertEquals(20f, again.health);
    }

    @Test
    void stoppedTrainPushesPlayerOutOfItsSideButNotOutOfAnOpenDoorway() {
        player.motion = new Vec3(1D, 0D, 1D);
        // With its front at 10, the stopped car covers z -10 to 10 over the player. The player
        // must be pushed past x 1.8, and its Z motion must drop from 1 to 0.4.
        tick(10D, END);
        assertTrue(player.x > 1.8D);
        assertEquals(0.4D, player.motion.z(), 1e-9);
        // With the doors fully open, the player, now at z 5, must stay where it is.
        vehicle.persistentVehicleData.doorValue = 1D;
        player.m_6034_(1.5D, 64D, 5D);
        tick(10D, END);
        assertEquals(1.5D, player.x);
    }

    @Test
    void serverClampsRateLimitsAndSparesCreativeAndSpectators() {
        // The first packet's values are out of range, and the valid knock follows at once. The
        // expected end state is 18 health with X motion 2.5 and Y motion 0.1.
        final ServerPlayer hit = send(new ServerPlayer(level), new TrainHitPacket(-5f, 9D, -9D, -9D));
        final TrainHitPacket knock = new TrainHitPacket(5f, 0D, 1D, 0D);
        send(hit, knock);
        assertEquals(18f, hit.health);
        assertEquals(2.5D, hit.motion.x());
        assertEquals(0.1D, hit.motion.y());
        final ServerPlayer creative = new ServerPlayer(level);
        creative.creative = true;
        // A creative player gets the knockback, Y motion 1, but no damage.
        assertEquals(1D, send(creative, knock).motion.y());
        assertEquals(20f, creative.health);
        final ServerPlayer spectator = new ServerPlayer(level);
        spectator.spectator = true;
        // A spectator gets neither damage nor knockback.
        assertEquals(0D, send(spectator, knock).motion.y());
        // A packet with no server player must not throw, and only two sounds are played over all
        // of these sends.
        send(null, knock);
        assertEquals(2, level.playedSounds.size());
    }

    @Test
    void ridingPausedSpectatingFlyingOrStartTicksLeaveThePlayerAsItWas() {
        // With this vehicle's id set, the stub's riding lookup returns a car number and offset for
        // it.
        VehicleRidingMovement.ridingVehicleId = vehicle.getId();
        // Each case runs on its own while the train stands over the player, and its flag is
        // cleared before the next case. x still being 1.5 at the end shows that none of the five
        // ticks pushed the player.
        tick(10D, END);
        VehicleRidingMovement.ridingVehicleId = null;
        minecraft.paused = true;
        tick(10D, END);
        minecraft.paused = false;
        player.spectator = true;
        tick(10D, END);
        player.spectator = false;
        player.m_150110_().f_35935_ = true;
        tick(10D, END);
        player.m_150110_().f_35935_ = false;
        tick(10D, TickEvent.Phase.START);
        assertEquals(1.5D, player.x);
    }
}

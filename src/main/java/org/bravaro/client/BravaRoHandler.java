/*
 * Each client tick, reads every client-side train, turns each car's position into a box in the
 * car's own frame, and checks whether the player stands inside it. Car speed comes from the
 * previous tick's sample, kept in a shared map. When the player is inside a fast enough car and
 * the client cooldown has passed, it sends a knockback packet to the server. When the car is slow,
 * it instead pushes the player back out through the nearest wall, except at open doorways.
 */
package org.bravaro.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.mtr.core.data.VehicleCar;
import org.mtr.core.tool.Vector;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectArrayList;
import org.mtr.libraries.it.unimi.dsi.fastutil.objects.ObjectObjectImmutablePair;
import org.mtr.mod.client.MinecraftClientData;
import org.mtr.mod.client.VehicleRidingMovement;
import org.mtr.mod.data.VehicleExtension;
import org.mtr.mod.render.PositionAndRotation;
import org.bravaro.BravaRoMod;
import org.bravaro.net.TrainHitPacket;

/**
 * Client-side hit detection against MTR's client train positions.
 */
@Mod.EventBusSubscriber(modid = BravaRoMod.MOD_ID, value = Dist.CLIENT)
public final class BravaRoHandler {

    /**
     * Also splits the two outcomes: at or above this speed a hit is sent, below it the player is
     * pushed out of the shell.
     */
    private static final double MIN_HIT_SPEED = 2.5D;      // blocks/sec before it hurts
    /**
     * Applies across all vehicles, because the single timestamp below is shared.
     */
    private static final long HIT_COOLDOWN_MILLIS = 2000L;
    /**
     * Added to each half-extent, so the box reaches 0.3 blocks beyond the car's width and length.
     */
    private static final double WALL_MARGIN = 0.30D;

    /**
     * Keyed by vehicle id times 31 plus car number, holding {x, y, z, time in millis} from the
     * last tick that sampled that car.
     */
    private static final Map<Long, double[]> previousCarPositions = new HashMap<>();
    private static long lastHitMillis = 0L;

    private BravaRoHandler() {
    }

    /**
     * Doorway zones per car, as fractions of the car's length measured from
     * its -Z end. A player standing inside one of these zones while the doors
     * are open is not pushed out, so open doorways are walkable.
     */
    private static double[] doorFractions(VehicleCar vehicleCar) {
        // If the id lookup throws, the empty string matches no check below, so the default
        // two-door layout is used.
        String vehicleId = "";
        try {
            vehicleId = vehicleCar.getVehicleId();
        } catch (Throwable ignored) {
        }
        if (vehicleId.contains("high_speed")) {
            return new double[]{0.08D, 0.92D};
        }
        if (vehicleId.contains("light_rail") || vehicleId.contains("minecart") || vehicleId.contains("boat")) {
            return new double[]{0.5D};
        }
        return new double[]{0.25D, 0.75D}; // anything else
    }

    /** True when the car-local Z lies within one of the car's doorway zones. */
    private static boolean inDoorZone(VehicleCar vehicleCar, double localZ) {
        double length = vehicleCar.getLength();
        for (double fraction : doorFractions(vehicleCar)) {
            // A 20-block car with fraction 0.25 gives doorZ = -10 + 5 = -5, so local Z between
            // -6.3 and -3.7 counts as doorway.
            double doorZ = -length / 2 + length * fraction;
            if (Math.abs(localZ - doorZ) < 1.3D) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acting on the END phase only keeps this to one run per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        final Minecraft minecraft = Minecraft.m_91087_();
        final Player player = minecraft.f_91074_;
        if (player == null || minecraft.f_91073_ == null || minecraft.m_91104_()
                || player.m_5833_() || player.m_150110_().f_35935_) {
            return;
        }

        // Every car of every vehicle is checked with the same timestamp, so speeds use one clock
        // per tick.
        try {
            final long now = System.currentTimeMillis();
            MinecraftClientData.getInstance().vehicles.forEach(vehicle -> checkVehicle(player, vehicle, now));
        } catch (Throwable ignored) {
            // Never let a hiccup in the train data crash the tick loop.
        }
    }

    private static void checkVehicle(Player player, VehicleExtension vehicle, long now) {
        // Riding a train isn't a collision.
        try {
            if (VehicleRidingMovement.getRidingVehicleCarNumberAndOffset(vehicle.getId()) != null) {
                return;
            }
        } catch (Throwable ignored) {
        }

        boolean doorsOpen = false;
        try {
            // Any door value above zero counts as open, including doors that are only partly open.
            doorsOpen = vehicle.persistentVehicleData.getDoorValue() > 0;
        } catch (Throwable ignored) {
        }

        final ObjectArrayList<ObjectObjectImmutablePair<VehicleCar, ObjectArrayList<ObjectObjectImmutablePair<Vector, Vector>>>> carsAndPositions = vehicle.getSmoothedVehicleCarsAndPositions(0);
        final boolean hasPitch = vehicle.getTransportMode().hasPitchAscending || vehicle.getTransportMode().hasPitchDescending;

        for (int carNumber = 0; carNumber < carsAndPositions.size(); carNumber++) {
            final ObjectObjectImmutablePair<VehicleCar, ObjectArrayList<ObjectObjectImmutablePair<Vector, Vector>>> carAndBogies = carsAndPositions.get(carNumber);
            final VehicleCar vehicleCar = carAndBogies.left();

            final ObjectArrayList<PositionAndRotation> bogiePositions = new ObjectArrayList<>();
            carAndBogies.right().forEach(bogiePair -> bogiePositions.add(new PositionAndRotation(bogiePair.left(), bogiePair.right(), true)));
            final PositionAndRotation car = new PositionAndRotation(bogiePositions, vehicleCar, hasPitch);

            // Only check cars near the player.
            if (player.m_20275_(car.position.x, car.position.y, car.position.z) > 2500D) {
                continue;
            }

            final long key = vehicle.getId() * 31L + carNumber;
            final double[] previous = previousCarPositions.get(key);
            // The new sample is stored before velocity is derived, so `previous` always holds the
            // earlier tick's sample.
            previousCarPositions.put(key, new double[]{car.position.x, car.position.y, car.position.z, now});
            // Clearing wipes every sample, so every car reads speed 0 on the next tick and cannot
            // hit until it is sampled again.
            if (previousCarPositions.size() > 1024) {
                previousCarPositions.clear();
            }

            double vx = 0;
            double vz = 0;
            double speed = 0;
            if (previous != null) {
                // The 0.02 s floor limits the speed from two near-simultaneous samples. For
                // example, 0.5 blocks moved in 50 ms gives 10 blocks/s.
                final double dt = Math.max(0.02D, (now - previous[3]) / 1000D);
                vx = (car.position.x - previous[0]) / dt;
                vz = (car.position.z - previous[2]) / dt;
                // Horizontal speed only, so a car moving purely vertically never reaches the hit
                // threshold.
                speed = Math.sqrt(vx * vx + vz * vz);
            }

            final double halfWidth = vehicleCar.getWidth() / 2D + WALL_MARGIN;
            final double halfLength = vehicleCar.getLength() / 2D + WALL_MARGIN;
            // Undoing yaw and then pitch puts the player in the car's frame: X across the car, Z
            // along it, Y up.
            final Vector local = new Vector(player.m_20185_() - car.position.x, player.m_20186_() - car.position.y, player.m_20189_() - car.position.z)
                    .rotateY(-car.yaw)
                    .rotateX(-car.pitch);

            final boolean inside = Math.abs(local.x) <= halfWidth && Math.abs(local.z) <= halfLength && local.y > -0.6D && local.y < 3.4D;

            if (inside) {
                if (speed >= MIN_HIT_SPEED && player.m_20096_() && now - lastHitMillis >= HIT_COOLDOWN_MILLIS) {
                    // Knock the player along the train's motion and out towards the side they stand on.
                    final double magnitude = Math.min(2.2D, 0.6D + speed * 0.12D);
                    // Runs from 0 on the centreline to 1 at the wall. With halfWidth 1.8 and local
                    // X 0.9, it is 0.5.
                    final double lateralAmount = Math.min(1D, Math.abs(local.x) / Math.max(0.5D, halfWidth));
                    final Vector sideWorld = new Vector(Math.signum(local.x), 0D, 0D)
                            .rotateX(car.pitch)
                            .rotateY(car.yaw);
                    // At lateralAmount 0.5, forwardWeight is 0.8 and sideWeight is 0.725, so near
                    // the wall the push turns sideways.
                    final double forwardWeight = 0.6D + 0.4D * (1D - lateralAmount);
                    final double sideWeight = 0.35D + 0.75D * lateralAmount;
                    // Dividing by speed is only reached with speed of at least 2.5, so it never
                    // divides by zero.
                    final double kx = vx / speed * magnitude * forwardWeight + sideWorld.x * magnitude * sideWeight;
                    final double kz = vz / speed * magnitude * forwardWeight + sideWorld.z * magnitude * sideWeight;
                    lastHitMillis = now;
                    BravaRoMod.CHANNEL.sendToServer(new TrainHitPacket((float) speed, kx, 0.55D, kz));
                } else if (speed < MIN_HIT_SPEED) {
                    // Slow or stopped train: keep the player out of the shell,
                    // unless walking through an open doorway, which must stay
                    // passable.
                    final double penetrationX = halfWidth - Math.abs(local.x);
                    final double penetrationZ = halfLength - Math.abs(local.z);
                    // Only a player within 0.8 blocks of the nearest face is pushed. Someone
                    // deeper inside the box is left alone.
                    final boolean atShell = Math.min(penetrationX, penetrationZ) < 0.8D;
                    final boolean throughDoor = doorsOpen && inDoorZone(vehicleCar, local.z);
                    if (atShell && !throughDoor) {
                        // Pushes along the axis with the smaller penetration, 0.05 past the box
                        // edge. For example, 0.3 into the side wall moves the player 0.35 outward
                        // in X.
                        final Vector pushLocal = penetrationX <= penetrationZ
                                ? new Vector(Math.signum(local.x) * (penetrationX + 0.05D), 0D, 0D)
                                : new Vector(0D, 0D, Math.signum(local.z) * (penetrationZ + 0.05D));
                        // Rotations run in the reverse order of the world-to-local transform, to
                        // return to world space.
                        final Vector pushWorld = pushLocal.rotateX(car.pitch).rotateY(car.yaw);
                        // Only X and Z move; the player's height is kept.
                        player.m_6034_(player.m_20185_() + pushWorld.x, player.m_20186_(), player.m_20189_() + pushWorld.z);
                        // Velocity is scaled by 0.4, 1 and 0.4 on X, Y and Z.
                        player.m_20256_(player.m_20184_().m_82542_(0.4D, 1D, 0.4D));
                    }
                }

                // Stops at the first car the player is inside, so at most one car per vehicle acts
                // each tick.
                return;
            }
        }
    }
}

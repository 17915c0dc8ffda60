// Example host: plays Forge's part for a train passing a player at the speed given (blocks/s, default 20).

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;

import org.bravaro.BravaRoMod;
import org.bravaro.client.BravaRoHandler;
import org.mtr.core.data.TransportMode;
import org.mtr.core.data.VehicleCar;
import org.mtr.core.tool.Vector;
import org.mtr.mod.client.MinecraftClientData;
import org.mtr.mod.data.VehicleExtension;

public final class TrainCollisionExample {

    private static final long TICK_MILLIS = 50L;

    public static void main(String[] args) throws InterruptedException {
        final double speed = args.length > 0 ? Double.parseDouble(args[0]) : 20D;
        new BravaRoMod();
        final Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new Level();
        final Player player = minecraft.f_91074_ = new Player();
        player.m_6034_(0.5D, 64D, 0D); // on the ground, beside the middle of a track along Z
        // Whatever player is set as the channel's sender receives the server side of every packet
        // sent during the run.
        final ServerPlayer serverPlayer = BravaRoMod.CHANNEL.sender = new ServerPlayer(new ServerLevel());
        final VehicleExtension vehicle = new VehicleExtension(1L, TransportMode.TRAIN);
        MinecraftClientData.getInstance().vehicles.add(vehicle);
        final VehicleCar car = new VehicleCar("train", 20D, 3D);

        // For three seconds the car's front runs from 2 blocks short of the player on towards +Z.
        for (int tick = 0; tick < 60; tick++) {
            // The front advances speed × 0.05 blocks per tick. At 20 blocks/s that is 1 block per
            // tick, so the front reaches the player's z = 0 at tick 2 and z = 57 at tick 59.
            final double front = -2D + speed * tick * TICK_MILLIS / 1000D;
            // The back bogie sits one car length (20) behind the front, so the car spans z = front
            // − 20 to front.
            vehicle.setCar(car, new Vector(0D, 64D, front - car.getLength()), new Vector(0D, 64D, front));
            BravaRoHandler.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Thread.sleep(TICK_MILLIS);
        }

        System.out.printf("Train at %.1f blocks/s; client player at (%.2f, %.2f, %.2f)%n", speed, player.x, player.y, player.z);
        System.out.printf("Server player health %.1f, motion (%.2f, %.2f, %.2f), hurt marked %b, sounds %s%n",
                serverPlayer.health, serverPlayer.motion.x(), serverPlayer.motion.y(), serverPlayer.motion.z(),
                serverPlayer.f_19864_, serverPlayer.m_284548_().playedSounds);
    }
}

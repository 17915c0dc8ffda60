/*
 * Carries a client's train-hit claim as a float speed and three knockback doubles. The server
 * handles it on its work queue and drops claims from a player within 1500 ms of their last
 * accepted one. It clamps speed and knockback, then applies damage, velocity and a sound.
 */
package org.bravaro.net;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client reports it was just struck by a train; the server applies the hit
 * if the claim is sane (rate-limited, capped speed, knockback clamped).
 */
public record TrainHitPacket(float speed, double knockX, double knockY, double knockZ) {

    /**
     * Shared across players and packet threads, keyed by player UUID. Entries are never removed.
     */
    private static final Map<UUID, Long> LAST_HIT = new ConcurrentHashMap<>();

    /**
     * Write order must match the read order in decode.
     */
    public static void encode(TrainHitPacket packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.speed);
        buf.writeDouble(packet.knockX);
        buf.writeDouble(packet.knockY);
        buf.writeDouble(packet.knockZ);
    }

    public static TrainHitPacket decode(FriendlyByteBuf buf) {
        return new TrainHitPacket(buf.readFloat(), buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    public static void handle(TrainHitPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            final ServerPlayer player = context.get().getSender();
            if (player == null || player.m_5833_()) {
                return;
            }
            final long now = System.currentTimeMillis();
            final Long last = LAST_HIT.get(player.m_20148_());
            // A dropped claim does not update the timestamp, so a flood of claims cannot extend
            // the block.
            if (last != null && now - last < 1500L) {
                return;
            }
            LAST_HIT.put(player.m_20148_(), now);

            // Damage uses only the clamped speed. A claim of 1000 is treated as 90.
            final float speed = Mth.m_14036_(packet.speed, 0f, 90f);
            final Vec3 knock = new Vec3(
                    Mth.m_14008_(packet.knockX, -2.5D, 2.5D),
                    Mth.m_14008_(packet.knockY, 0.1D, 1.2D),
                    Mth.m_14008_(packet.knockZ, -2.5D, 2.5D)
            );

            if (!player.m_7500_()) {
                // At speed 10 the damage is 2 + 12 = 14. The cap of 16 is reached at about 11.7.
                player.m_6469_(player.m_269291_().m_269515_(), Math.min(16f, 2f + speed * 1.2f));
            }
            player.m_20256_(player.m_20184_().m_82549_(knock));
            player.f_19864_ = true;
            player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12058_, SoundSource.PLAYERS, 1f, 0.6f);
        });
        // The packet is marked handled at once, before the queued work runs.
        context.get().setPacketHandled(true);
    }
}

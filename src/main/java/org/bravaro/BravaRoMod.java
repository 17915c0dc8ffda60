package org.bravaro;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.bravaro.net.TrainHitPacket;

/**
 * Train Collision — physical train/player interaction.
 *
 * The client detects when its player is struck by a train, using the train
 * positions it already has, and asks the server to apply the hit (damage and
 * knockback) through a small packet on {@link #CHANNEL}.
 */
@Mod(BravaRoMod.MOD_ID)
public final class BravaRoMod {

    public static final String MOD_ID = "bravaro";

    private static final String PROTOCOL = "1";
    /**
     * Client and server must both report this PROTOCOL string or the channel is refused. Change it
     * whenever the packet's field layout changes.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MOD_ID, "main"),
            () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals
    );

    public BravaRoMod() {
        // Registered in the constructor so both sides map id 0 to TrainHitPacket before any
        // connection exists.
        CHANNEL.registerMessage(0, TrainHitPacket.class,
                TrainHitPacket::encode, TrainHitPacket::decode, TrainHitPacket::handle);
    }
}

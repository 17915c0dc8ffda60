// Stand-in for Forge's SimpleChannel: sendToServer plays the connection to the server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public ServerPlayer sender; // the server-side player of this connection
    private final Map<Class<?>, Consumer<Object>> messages = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        // The index is ignored, whereas Forge sends it as the packet discriminator.
        messages.put(messageType, message -> {
            final FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(messageType.cast(message), buf);
            final NetworkEvent.Context context = new NetworkEvent.Context(sender);
            messageConsumer.accept(decoder.apply(buf), () -> context);
        });
    }

    /**
     * Runs the handler at once in the caller, whereas Forge sends the packet over the network.
     */
    public void sendToServer(Object message) {
        messages.get(message.getClass()).accept(message);
    }
}

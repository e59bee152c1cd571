// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_12094 level, Consumer<class_2561> output) {
    public class_12096 method_75037() {
        return permission -> permission instanceof class_12087.class_12089 required && level.compareTo(required.level()) >= 0;
    }

    /**
     * Ignores broadcastToOps, which in Minecraft also informs operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get());
    }
}

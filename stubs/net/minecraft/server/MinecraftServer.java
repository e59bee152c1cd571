// Stand-in for Minecraft's dedicated server.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.nio.file.Path;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    public final class_3218 overworld;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(Path worldDirectory) {
        overworld = new class_3218(class_1937.field_25179, new class_26(worldDirectory.resolve("data")));
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321 key) {
        // Only the overworld exists, so any other key gives null; Minecraft's server also holds
        // the nether and the end.
        return overworld.method_27983().equals(key) ? overworld : null;
    }

    public void tick() {
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    public void save() throws IOException {
        overworld.method_17983().save();
    }
}

// Stand-in for the dedicated server's start: loads the mods, then runs console lines.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Scanner;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public class Main {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        class_3222 player = new class_3222(server.overworld, 0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
        class_2168 console = new class_2168(server, class_12094.field_63200, text -> System.out.println(text.string()));

        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine()).equals("stop"); ) {
            if (line.startsWith("tick ")) {
                // Ticks run only when a tick line asks, whereas Minecraft's dedicated server ticks
                // continuously on its own.
                for (int ticks = Integer.parseInt(line.substring(5)); ticks > 0; ticks--) {
                    server.tick();
                }
                System.out.println("Block under the player: " + server.overworld.method_8320(class_2338.method_49637(player.x, player.y - 1, player.z)).method_26204().id());
            } else {
                try {
                    server.dispatcher.execute(line, console);
                } catch (IllegalArgumentException exception) {
                    System.out.println(exception.getMessage());
                }
            }
        }
        server.save();
    }
}

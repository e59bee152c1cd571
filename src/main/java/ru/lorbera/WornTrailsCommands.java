/*
 * Registers the worntrails command behind a permission check, with subcommands that reload the
 * config file, print settings and the tracked position count, or wipe all stored wear scores. Each
 * handler reports through the command source and returns 1 as its result.
 */
package ru.lorbera;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class WornTrailsCommands {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("worntrails")
            .requires(source -> source.method_75037()
                .hasPermission(new class_12087.class_12089(class_12094.field_63198)))
            .then(class_2170.method_9247("reload")
                .executes(context -> reload(context.getSource())))
            .then(class_2170.method_9247("stats")
                .executes(context -> stats(context.getSource())))
            .then(class_2170.method_9247("clear")
                .executes(context -> clear(context.getSource())))
        );
    }

    private static int reload(class_2168 source) {
        WornTrailsConfig config = WornTrailsMod.reloadConfig();
        // Passes true as the second method_9226 argument, as clear does, while stats passes false.
        source.method_9226(() -> class_2561.method_43470("Worn Trails config reloaded. enabled=" + config.enabled), true);
        return 1;
    }

    private static int stats(class_2168 source) {
        WornTrailsConfig config = WornTrailsMod.getConfig();
        WornTrailsState state = WornTrailsState.get(source.method_9211());
        source.method_9226(() -> class_2561.method_43470(
            "Worn Trails stats: enabled=" + config.enabled
                + ", trackedPositions=" + state.getTrackedPositions()
                + ", sampleIntervalTicks=" + config.sampleIntervalTicks
                + ", maxTrackedPositions=" + config.maxTrackedPositions
        ), false);
        return 1;
    }

    private static int clear(class_2168 source) {
        WornTrailsState state = WornTrailsState.get(source.method_9211());
        // Wipes scores for every dimension at once, since one state object holds them all; blocks
        // already converted stay as they are.
        state.clear();
        source.method_9226(() -> class_2561.method_43470("Worn Trails wear score data cleared."), true);
        return 1;
    }
}

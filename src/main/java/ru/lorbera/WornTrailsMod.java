/*
 * Entry point that loads the config, creates the tracker, hooks it to the end of every server tick
 * and registers the commands.
 */
package ru.lorbera;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WornTrailsMod implements ModInitializer {
    public static final String MOD_ID = "worn-trails";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static WornTrailsConfig config;
    private static WornTrailTracker tracker;

    @Override
    public void onInitialize() {
        config = WornTrailsConfig.load();
        // The supplier reads the static field each time, so a config swapped in by reloadConfig
        // reaches the tracker on its next tick.
        tracker = new WornTrailTracker(() -> config);

        ServerTickEvents.END_SERVER_TICK.register(tracker::onEndServerTick);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            WornTrailsCommands.register(dispatcher)
        );

        LOGGER.info("Worn Trails initialized");
    }

    public static WornTrailsConfig getConfig() {
        return config;
    }

    /**
     * A failed read still replaces the config, with defaults.
     */
    public static WornTrailsConfig reloadConfig() {
        config = WornTrailsConfig.load();
        return config;
    }
}

/*
 * Every few server ticks, samples each online player and wears down the block under any eligible
 * one. Each sample adds one point to that position's score in the shared saved state. Once the
 * score reaches the matching rule's requiredScore, the block is replaced with the rule's target
 * and the score is dropped, so the next rule in a chain starts again from zero. The config is read
 * from the supplier on every tick.
 */
package ru.lorbera;

import java.util.function.Supplier;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class WornTrailTracker {
    private final Supplier<WornTrailsConfig> configSupplier;
    private int ticksUntilSample = 0;

    public WornTrailTracker(Supplier<WornTrailsConfig> configSupplier) {
        this.configSupplier = configSupplier;
    }

    public void onEndServerTick(MinecraftServer server) {
        WornTrailsConfig config = configSupplier.get();
        if (!config.enabled) {
            return;
        }

        // The counter starts at zero, so the first enabled tick samples at once; after that, with
        // sampleIntervalTicks 10, nine ticks return early and the tenth samples. The countdown
        // does not move while the mod is disabled.
        ticksUntilSample--;
        if (ticksUntilSample > 0) {
            return;
        }

        ticksUntilSample = Math.max(1, config.sampleIntervalTicks);
        WornTrailsState state = WornTrailsState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            processPlayer(player, config, state);
        }
    }

    private void processPlayer(class_3222 player, WornTrailsConfig config, WornTrailsState state) {
        if (player.method_68878() || player.method_7325() || player.method_31549().field_7479) {
            return;
        }

        if (!player.method_24828()) {
            return;
        }

        if (!config.affectSneakingPlayers && player.method_5715()) {
            return;
        }

        if (!config.affectMountedPlayers && player.method_5765()) {
            return;
        }

        if (player.method_5799() || player.method_5771()) {
            return;
        }

        class_3218 world = player.method_51469();
        String dimension = world.method_27983().method_29177().toString();
        if (!config.allowedDimensions.contains(dimension) || config.blockedDimensions.contains(dimension)) {
            return;
        }

        // The block just beneath the player's feet
        class_2338 pos = class_2338.method_49637(
            player.method_23317(),
            player.method_23318() - 0.05D,
            player.method_23321()
        );

        // Positions holding a block entity are never worn.
        if (world.method_8321(pos) != null) {
            return;
        }

        class_2680 blockState = world.method_8320(pos);
        ProgressionRule rule = config.ruleFor(blockState.method_26204());
        if (rule == null) {
            return;
        }

        class_2680 aboveState = world.method_8320(pos.method_10084());
        if (!aboveState.method_26215() && !aboveState.method_45474()) {
            return;
        }

        // Every sample counts, whether the player moved or not. With the default grass rule of 20
        // and interval 10, standing on one grass block turns it to dirt after 20 samples, about
        // 200 ticks.
        int score = state.increment(dimension, pos.method_10063(), config.maxTrackedPositions);
        if (score < rule.requiredScore) {
            return;
        }

        // If the target id does not resolve, no block is set and the score is kept.
        rule.getToBlock().ifPresent(toBlock -> {
            world.method_8652(pos, toBlock.method_9564(), 2);
            state.reset(dimension, pos.method_10063());
        });
    }
}

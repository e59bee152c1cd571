/*
 * Loads, repairs and saves the mod's JSON settings, and maps a block to its wear rule. load reads
 * the file from the Fabric config directory with Gson and falls back to defaults for a missing or
 * empty file. It then normalizes values through sanitize and writes the result back, so the file
 * is rewritten with the effective settings. The tracker calls ruleFor for each sampled block.
 */
package ru.lorbera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;

public class WornTrailsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "worn-trails.json";

    public boolean enabled = true;
    public int sampleIntervalTicks = 10;
    public int maxTrackedPositions = 50_000;
    public boolean affectSneakingPlayers = false;
    public boolean affectMountedPlayers = true;
    public List<String> allowedDimensions = new ArrayList<>(List.of("minecraft:overworld"));
    public List<String> blockedDimensions = new ArrayList<>();
    public List<ProgressionRule> progressionRules = defaultRules();

    public static WornTrailsConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE);
        if (Files.notExists(path)) {
            WornTrailsConfig config = new WornTrailsConfig();
            config.save(path);
            return config;
        }

        try (Reader reader = Files.newBufferedReader(path)) {
            // Gson builds the object through its no-argument constructor, so keys missing from the
            // file keep the field defaults; an empty file yields null.
            WornTrailsConfig config = GSON.fromJson(reader, WornTrailsConfig.class);
            if (config == null) {
                config = new WornTrailsConfig();
            }

            config.sanitize();
            config.save(path);
            return config;
        } catch (IOException | RuntimeException exception) {
            WornTrailsMod.LOGGER.warn("Failed to load Worn Trails config, using defaults", exception);
            return new WornTrailsConfig();
        }
    }

    /**
     * The first match in list order wins, and ids are resolved again on every call. A rule whose
     * fromBlock does not resolve never matches, and null means the block is not worn.
     */
    public ProgressionRule ruleFor(class_2248 block) {
        for (ProgressionRule rule : progressionRules) {
            if (rule.getFromBlock().filter(block::equals).isPresent()) {
                return rule;
            }
        }

        return null;
    }

    /**
     * Raises both counts to at least 1, so 0 or a negative value becomes 1, and replaces null
     * lists; an empty rule list also restores the defaults.
     */
    private void sanitize() {
        sampleIntervalTicks = Math.max(1, sampleIntervalTicks);
        maxTrackedPositions = Math.max(1, maxTrackedPositions);
        if (allowedDimensions == null) {
            allowedDimensions = new ArrayList<>(List.of("minecraft:overworld"));
        }
        if (blockedDimensions == null) {
            blockedDimensions = new ArrayList<>();
        }
        if (progressionRules == null || progressionRules.isEmpty()) {
            progressionRules = defaultRules();
        }
    }

    private void save(Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            WornTrailsMod.LOGGER.warn("Failed to save Worn Trails config", exception);
        }
    }

    /**
     * The first three rules chain grass to path: 20 + 45 + 80 = 145 samples on one spot, since
     * each conversion resets the score.
     */
    private static List<ProgressionRule> defaultRules() {
        return new ArrayList<>(List.of(
            new ProgressionRule("minecraft:grass_block", "minecraft:dirt", 20),
            new ProgressionRule("minecraft:dirt", "minecraft:coarse_dirt", 45),
            new ProgressionRule("minecraft:coarse_dirt", "minecraft:dirt_path", 80),
            new ProgressionRule("minecraft:podzol", "minecraft:dirt", 30),
            new ProgressionRule("minecraft:mycelium", "minecraft:dirt", 30),
            new ProgressionRule("minecraft:rooted_dirt", "minecraft:dirt", 35)
        ));
    }

}

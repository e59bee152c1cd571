/*
 * Drives the mod through the stub server and checks wear, config handling, commands and saved
 * data. Each test starts from a deleted config file, emptied static listener lists, freshly
 * initialised main entrypoints, and a server over a per-test temporary world with one player at
 * (0.5, 64, 0.5). restart() builds a new server over the same directory, so only what save() wrote
 * carries over.
 */
package ru.lorbera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WornTrailsTest {
    /**
     * Relative to the working directory, as in the stub loader; deleted before each test so the
     * mod starts with no file.
     */
    private static final Path CONFIG = Path.of("config", "worn-trails.json");
    /**
     * The grass under the player: the stub world has grass only at y 63.
     */
    private static final class_2338 GROUND = new class_2338(0, 63, 0);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3222 player;
    private String answer;

    @BeforeEach
    void start() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The lists are static; without emptying them each start() would stack another copy of the
        // mod's listeners.
        ServerTickEvents.END_SERVER_TICK.listeners.clear();
        CommandRegistrationCallback.EVENT.listeners.clear();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Comes after initialisation, because the server registers commands only from listeners
        // present when it is built.
        restart();
    }

    private void restart() {
        server = new MinecraftServer(world);
        player = new class_3222(server.overworld, 0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
    }

    /**
     * Keeps the last feedback in answer, so a command that sends none returns the earlier text.
     */
    private String run(String command, class_12094 level) {
        server.dispatcher.execute(command, new class_2168(server, level, text -> answer = text.string()));
        return answer;
    }

    private String run(String command) {
        return run(command, class_12094.field_63200);
    }

    private void config(String json) throws Exception {
        Files.writeString(CONFIG, json);
        run("worntrails reload");
    }

    private String tick(int ticks) {
        for (; ticks > 0; ticks--) {
            server.tick();
        }
        return server.overworld.method_8320(GROUND).method_26204().id().toString();
    }

    private int trackedPositions() {
        return WornTrailsState.get(server).getTrackedPositions();
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        assertTrue(Files.readString(CONFIG).contains("\"fromBlock\": \"minecraft:rooted_dirt\""));
    }

    @Test
    void grassWearsIntoDirtAtTheRequiredScoreAndTheScoreResets() {
        // The first tick samples, then every tenth: ticks 1 to 181 give 19 samples and tick 191
        // gives the 20th, which turns grass to dirt and drops the position.
        assertEquals("minecraft:grass_block", tick(190));
        assertEquals("minecraft:dirt", tick(1));
        assertEquals(0, trackedPositions());
    }

    @Test
    void nothingWearsWhereTheRulesSayNot() throws Exception {
        assertNoWear("{'enabled': false}", player -> { });
        assertNoWear("{'affectMountedPlayers': false}", player -> player.riding = true);
        assertNoWear("{'allowedDimensions': ['minecraft:the_nether']}", player -> { });
        assertNoWear("{'blockedDimensions': ['minecraft:overworld']}", player -> { });
        assertNoWear("{'progressionRules': [{'fromBlock': 'minecraft:stone', 'toBlock': 'minecraft:dirt', 'requiredScore': 1}]}",
            player -> { });
        // The last two cases put grass above GROUND, then air into GROUND.
        assertNoWear("{}", player -> player.creative = true, player -> player.spectator = true,
            player -> player.abilities.field_7479 = true, player -> player.onGround = false, player -> player.sneaking = true,
            player -> player.inWater = true, player -> player.inLava = true,
            player -> player.world.blockEntities.put(GROUND, new Object()),
            player -> player.world.method_8652(GROUND.method_10084(), player.world.method_8320(GROUND), 2),
            player -> player.world.method_8652(GROUND, player.world.method_8320(GROUND.method_10084()), 2));

        // Sneaking only counts once affectSneakingPlayers is set.
        start();
        config("{'affectSneakingPlayers': true}");
        player.sneaking = true;
        tick(1);
        assertEquals(1, trackedPositions());
    }

    @SafeVarargs
    private void assertNoWear(String json, Consumer<class_3222>... setUps) throws Exception {
        // Each case gets a fresh server and config; tick(0) reads the block without ticking, and
        // 11 ticks span the default samples at ticks 1 and 11.
        for (Consumer<class_3222> setUp : setUps) {
            start();
            config(json);
            setUp.accept(player);
            assertEquals(tick(0), tick(11));
            assertEquals(0, trackedPositions(), json);
        }
    }

    @Test
    void configValuesAreSanitizedAndWrittenBack() throws Exception {
        // Zero and negative values become 1; at one sample per tick, 20 ticks reach dirt, so a
        // null dimension list and an empty rule list still let grass wear.
        config("{'sampleIntervalTicks': 0, 'maxTrackedPositions': -5, 'allowedDimensions': null, 'progressionRules': []}");
        assertTrue(run("worntrails stats").endsWith("sampleIntervalTicks=1, maxTrackedPositions=1"));
        assertEquals("minecraft:dirt", tick(20));
        assertTrue(Files.readString(CONFIG).contains("\"sampleIntervalTicks\": 1,"));
    }

    @Test
    void anUnreadableConfigFallsBackToTheDefaults() throws Exception {
        // The defaults return, and the broken file is left untouched.
        config("{'sampleIntervalTicks': 1");
        assertTrue(run("worntrails stats").endsWith("sampleIntervalTicks=10, maxTrackedPositions=50000"));
        assertEquals("{'sampleIntervalTicks': 1", Files.readString(CONFIG));
    }

    @Test
    void reloadTakesTheEditedConfig() throws Exception {
        Files.writeString(CONFIG, "{'enabled': false}");
        assertEquals("Worn Trails config reloaded. enabled=false", run("worntrails reload"));
    }

    @Test
    void statsReportsTheConfigAndTrackedPositions() {
        tick(1);
        assertEquals("Worn Trails stats: enabled=true, trackedPositions=1, sampleIntervalTicks=10, maxTrackedPositions=50000",
            run("worntrails stats"));
    }

    @Test
    void clearDropsEveryWearScore() {
        tick(1);
        assertEquals("Worn Trails wear score data cleared.", run("worntrails clear"));
        assertEquals(0, trackedPositions());
    }

    @Test
    void commandsAreUnknownBelowGamemasters() {
        // The second-lowest level finds no such command; the third runs it.
        assertThrows(IllegalArgumentException.class, () -> run("worntrails stats", class_12094.field_63197));
        run("worntrails stats", class_12094.field_63198);
    }

    @Test
    void wearScoresAreReadBackAfterASave() throws Exception {
        // Five saved samples plus 14 after the restart make 19, still grass; the next tick makes
        // 20.
        config("{'sampleIntervalTicks': 1}");
        tick(5);
        server.save();
        restart();
        assertEquals("minecraft:grass_block", tick(14));
        assertEquals("minecraft:dirt", tick(1));
    }

    @Test
    void badSavedEntriesAreDropped() throws Exception {
        Files.createDirectories(world.resolve("data"));
        // The blank dimension and the zero score are dropped; pos 63 is (0, 63, 0) packed, and its
        // 19 reaches 20 in one tick.
        Files.writeString(world.resolve("data/worn-trails.json"), "{'entries': [{'dimension': ' ', 'pos': 1, 'score': 5},"
            + "{'dimension': 'minecraft:overworld', 'pos': 2, 'score': 0}, {'dimension': 'minecraft:overworld', 'pos': 63, 'score': 19}]}");
        restart();
        assertEquals(1, trackedPositions());
        assertEquals("minecraft:dirt", tick(1));
    }

    @Test
    void theLimitEvictsTheLowestScoreOldestFirst() throws Exception {
        config("{'sampleIntervalTicks': 1, 'maxTrackedPositions': 2}");
        // Samples at x 0, 0, 1, 2 give (0,63,0) score 2 and (1,63,0) score 1; at a limit of two,
        // adding x 2 evicts the lower score, leaving pos 63 and 2 << 38 | 63.
        for (double x : new double[] {0.5, 0.5, 1.5, 2.5}) {
            player.x = x;
            tick(1);
        }
        server.save();
        String saved = Files.readString(world.resolve("data/worn-trails.json"));
        assertTrue(saved.contains("\"pos\":63,") && saved.contains("\"pos\":" + (2L << 38 | 63)) && !saved.contains("\"pos\":" + (1L << 38 | 63)));
    }
}

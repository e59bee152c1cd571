/*
 * Stores a wear score per block position for all dimensions in the overworld's saved data, keyed
 * by dimension id plus packed position. increment raises scores, and reset drops one after a
 * conversion; clear drops them all. The map is capped by evicting low-value entries. A running
 * counter stamps each touch so entries can be ordered by recency. The codecs turn the map into a
 * flat list of entries for saving and back.
 */
package ru.lorbera;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class WornTrailsState extends class_18 {
    private static final int DATA_VERSION = 1;
    private static final String STATE_ID = "worn-trails";
    /**
     * lastTouched is optional with default 0, so an entry without it still loads.
     */
    private static final Codec<SavedWearEntry> ENTRY_CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.STRING.fieldOf("dimension").forGetter(SavedWearEntry::dimension),
            Codec.LONG.fieldOf("pos").forGetter(SavedWearEntry::pos),
            Codec.INT.fieldOf("score").forGetter(SavedWearEntry::score),
            Codec.LONG.optionalFieldOf("lastTouched", 0L).forGetter(SavedWearEntry::lastTouched)
        ).apply(instance, SavedWearEntry::new)
    );
    private static final Codec<WornTrailsState> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.INT.optionalFieldOf("version", DATA_VERSION).forGetter(state -> DATA_VERSION),
            ENTRY_CODEC.listOf().optionalFieldOf("entries", List.of()).forGetter(WornTrailsState::toSavedEntries)
        ).apply(instance, WornTrailsState::fromSavedEntries)
    );
    private static final class_10741<WornTrailsState> TYPE = new class_10741<>(
        STATE_ID,
        WornTrailsState::new,
        CODEC,
        null
    );

    private final Map<WearKey, WearData> wearScores = new HashMap<>();
    /**
     * Only grows, and is restored from the highest saved stamp on load so new touches sort after
     * loaded ones.
     */
    private long touchCounter = 0L;

    /**
     * Always goes through the overworld's storage, so every dimension shares one object; throws if
     * the overworld is not loaded.
     */
    public static WornTrailsState get(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) {
            throw new IllegalStateException("Overworld is not available");
        }

        return overworld.method_17983().method_17924(TYPE);
    }

    /**
     * A new position starts at 0, so its first call returns 1; each call marks the state changed
     * through method_80.
     */
    public int increment(String dimension, long pos, int maxTrackedPositions) {
        WearKey key = new WearKey(dimension, pos);
        WearData data = wearScores.computeIfAbsent(key, ignored -> new WearData());
        data.score++;
        data.lastTouched = ++touchCounter;
        pruneToLimit(maxTrackedPositions);
        method_80();
        return data.score;
    }

    public void reset(String dimension, long pos) {
        if (wearScores.remove(new WearKey(dimension, pos)) != null) {
            method_80();
        }
    }

    public void clear() {
        if (!wearScores.isEmpty()) {
            wearScores.clear();
            method_80();
        }
    }

    public int getTrackedPositions() {
        return wearScores.size();
    }

    // Evicts the lowest-scored entries, oldest first among equal scores
    private void pruneToLimit(int maxTrackedPositions) {
        // Each pass scans the whole map to remove one entry, so a lowered limit after a reload can
        // drop many entries in one call. Example with limit 2: A(score 3, touch 1), B(1, 2) and
        // new C(1, 3) make three, and B goes as the oldest score-1 entry. If every other entry
        // scores above 1, the new entry itself is removed and increment still returns 1.
        while (wearScores.size() > maxTrackedPositions) {
            WearKey bestKey = null;
            WearData bestData = null;

            for (Map.Entry<WearKey, WearData> entry : wearScores.entrySet()) {
                if (bestData == null
                    || entry.getValue().score < bestData.score
                    || (entry.getValue().score == bestData.score && entry.getValue().lastTouched < bestData.lastTouched)) {
                    bestKey = entry.getKey();
                    bestData = entry.getValue();
                }
            }

            if (bestKey == null) {
                return;
            }

            wearScores.remove(bestKey);
        }
    }

    private List<SavedWearEntry> toSavedEntries() {
        return wearScores.entrySet().stream()
            .map(entry -> new SavedWearEntry(
                entry.getKey().dimension,
                entry.getKey().pos,
                entry.getValue().score,
                entry.getValue().lastTouched
            ))
            .toList();
    }

    /**
     * Entries with a blank dimension or a score of 0 or less are dropped, and negative touch
     * stamps become 0.
     */
    private static WornTrailsState fromSavedEntries(int version, List<SavedWearEntry> entries) {
        WornTrailsState state = new WornTrailsState();
        long maxTouched = 0L;
        for (SavedWearEntry entry : entries) {
            if (entry.dimension == null || entry.dimension.isBlank() || entry.score <= 0) {
                continue;
            }

            long lastTouched = Math.max(0L, entry.lastTouched);
            state.wearScores.put(
                new WearKey(entry.dimension, entry.pos),
                new WearData(entry.score, lastTouched)
            );
            maxTouched = Math.max(maxTouched, lastTouched);
        }

        state.touchCounter = maxTouched;
        return state;
    }

    /**
     * Mutable, so increment updates the stored object in place without putting it back.
     */
    private static final class WearData {
        private int score;
        private long lastTouched;

        private WearData() {
            this(0, 0L);
        }

        private WearData(int score, long lastTouched) {
            this.score = score;
            this.lastTouched = lastTouched;
        }
    }

    /**
     * Record equality on dimension and pos lets it serve as the map key.
     */
    private record WearKey(String dimension, long pos) {
    }

    private record SavedWearEntry(String dimension, long pos, int score, long lastTouched) {
    }
}

// Stand-in for Minecraft's ServerWorld: flat, grass_block at y=63, air elsewhere.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 extends class_1937 {
    private final class_5321 key;
    private final class_26 persistentStateManager;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    public final Map<class_2338, Object> blockEntities = new HashMap<>();

    public class_3218(class_5321 key, class_26 persistentStateManager) {
        this.key = key;
        this.persistentStateManager = persistentStateManager;
    }

    public Object method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public class_2680 method_8320(class_2338 pos) {
        return blockStates.getOrDefault(pos, class_7923.field_41175
            .method_17966(class_2960.method_12829(pos.y() == 63 ? "grass_block" : "air")).orElseThrow().method_9564());
    }

    /**
     * Ignores the flags and only stores the state; Minecraft's setBlockState also applies the
     * updates they request.
     */
    public void method_8652(class_2338 pos, class_2680 state, int flags) {
        blockStates.put(pos, state);
    }

    public class_5321 method_27983() {
        return key;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}

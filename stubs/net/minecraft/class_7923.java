// Stand-in for Minecraft's Registries: the block registry only.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_7923 {
    public static final class_7923 field_41175 = new class_7923();
    private final Map<class_2960, class_2248> blocks = new HashMap<>();

    private class_7923() {
        for (String path : new String[] {"air", "grass_block", "dirt", "coarse_dirt", "dirt_path", "podzol", "mycelium", "rooted_dirt"}) {
            class_2960 id = class_2960.method_12829(path);
            blocks.put(id, new class_2248(id, path.equals("air")));
        }
    }

    public Optional<class_2248> method_17966(class_2960 id) {
        return Optional.ofNullable(blocks.get(id));
    }
}

// Stand-in for Minecraft's PersistentStateManager: states kept as <id>.json in the world's data folder.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class class_26 {
    private final Path directory;
    private final Map<class_10741, class_18> states = new HashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type, ignored -> {
            // Minecraft keeps these as NBT .dat files instead.
            Path file = directory.resolve(type.id() + ".json");
            try {
                return Files.exists(file) ? type.codec().decode().apply(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(directory);
        for (Map.Entry<class_10741, class_18> entry : states.entrySet()) {
            if (entry.getValue().dirty) {
                Files.writeString(directory.resolve(entry.getKey().id() + ".json"), entry.getKey().codec().encode().apply(entry.getValue()).toString());
                entry.getValue().dirty = false;
            }
        }
    }
}

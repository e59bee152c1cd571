// Stand-in for Minecraft's Block; air is the only replaceable one here.
package net.minecraft;

public record class_2248(class_2960 id, boolean air) {
    public class_2680 method_9564() {
        return new class_2680(this);
    }
}

// Stand-in for Minecraft's World.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321 field_25179 = new class_5321(class_2960.method_12829("minecraft:overworld"));
}

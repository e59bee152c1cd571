// Stand-in for Minecraft's ServerPlayerEntity: a survival player on the ground by default.
package net.minecraft;

public class class_3222 {
    public boolean creative, spectator, sneaking, riding, inWater, inLava, onGround = true;
    public final class_1656 abilities = new class_1656();
    public class_3218 world;
    public double x, y, z;

    public class_3222(class_3218 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean method_68878() { return creative; }
    public boolean method_7325() { return spectator; }
    public class_1656 method_31549() { return abilities; }
    public boolean method_24828() { return onGround; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5765() { return riding; }
    public boolean method_5799() { return inWater; }
    public boolean method_5771() { return inLava; }
    public class_3218 method_51469() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
}

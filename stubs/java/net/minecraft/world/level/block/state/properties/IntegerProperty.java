// Stand-in for Minecraft's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) {
        super(name, Integer.class);
    }

    /** The range is not checked by the stand-in. */
    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name);
    }
}

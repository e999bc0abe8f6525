// Stand-in for Minecraft's Entity: a position, a look direction and sneaking, in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    /** Eye height of a standing player, the only entity of the stand-in. */
    private static final double EYE_HEIGHT = 1.62;

    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float xRot;
    private boolean shiftKeyDown;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Pitch in degrees: 90 looks straight down. */
    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x(), position.y(), position.z());
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, EYE_HEIGHT, 0));
    }

    /** The stand-in entity always faces south; only its pitch turns. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        return new Vec3(0, -Math.sin(pitch), Math.cos(pitch));
    }
}

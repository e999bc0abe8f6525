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
    private float yRot;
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

    /** Yaw in degrees: 0 looks south, 90 west. */
    public void setYRot(float yRot) {
        this.yRot = yRot;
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

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}

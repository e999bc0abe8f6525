// Stand-in for Minecraft's ServerLevel: the level the game's logic runs in, ticked by the host.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** One game tick: time advances, then the level's post-tick event. */
    public void tick() {
        advanceTime();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}

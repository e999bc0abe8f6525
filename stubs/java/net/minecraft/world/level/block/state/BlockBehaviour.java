// Stand-in for Minecraft's BlockBehaviour: the block facts the mod asks about.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "Block{" + properties.id.identifier() + "}";
    }

    public static class Properties {
        boolean air;
        boolean replaceable;
        /**
         * Solid by default; Minecraft works solidity out from the shape.
         */
        boolean solid = true;
        ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.air = block.properties.air;
            copy.replaceable = block.properties.replaceable;
            copy.solid = block.properties.solid;
            return copy;
        }

        /**
         * Also makes the block replaceable and not solid; Minecraft's air() sets only the air
         * flag.
         */
        public Properties air() {
            this.air = true;
            return replaceable().forceSolidOff();
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties forceSolidOff() {
            this.solid = false;
            return this;
        }

        /** The stand-in has no loot tables, so there is nothing to switch off. */
        public Properties noLootTable() {
            return this;
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }
    }
}

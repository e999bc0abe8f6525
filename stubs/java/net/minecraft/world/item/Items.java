// Stand-in for Minecraft's Items: the vanilla items the mod meets.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluids;

public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item GLASS_BOTTLE = register("glass_bottle", Item::new, new Item.Properties());
    public static final Item POTION = register("potion", Item::new, new Item.Properties().stacksTo(1));
    public static final Item BUCKET = register("bucket", properties -> new BucketItem(Fluids.EMPTY, properties), new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", properties -> new BucketItem(Fluids.WATER, properties),
            new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    /**
     * A plain item here; in Minecraft the cauldron item is a block item that places the cauldron
     * block.
     */
    public static final Item CAULDRON = register("cauldron", Item::new, new Item.Properties());

    private Items() {}

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id)));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}

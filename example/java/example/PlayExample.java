// The example: boots the stand-in game as a client with Tough As Nails and TAN Fluids, and prints what loading produced.
package example;

import java.util.ArrayList;
import java.util.List;

import dev.callazo.tanfluids.TANFluids;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import toughasnails.core.ToughAsNails;

public final class PlayExample {
    private PlayExample() {}

    public static void main(String[] args) {
        FMLLoader.load(Dist.CLIENT, ToughAsNails.class, TANFluids.class);

        printEntries("fluids", BuiltInRegistries.FLUID);
        printEntries("blocks", BuiltInRegistries.BLOCK);
        printEntries("items", BuiltInRegistries.ITEM);
        System.out.println("TAN main tab: " + BuiltInRegistries.CREATIVE_MODE_TAB.getValue(tan("main")).getDisplayItems());

        ItemStack canteen = new ItemStack(BuiltInRegistries.ITEM.getValue(tan("iron_water_canteen")));
        canteen.setDamageValue(canteen.getMaxDamage() / 2);
        List<Component> tooltip = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(canteen, tooltip));
        System.out.println("tooltip of a half-full iron water canteen: " + tooltip.stream().map(Component::getString).toList());
    }

    private static <T> void printEntries(String what, Registry<T> registry) {
        List<String> ids = new ArrayList<>();
        for (T value : registry) {
            Identifier id = registry.getKey(value);
            if ("tanfluids".equals(id.getNamespace())) {
                ids.add(id.getPath());
            }
        }
        System.out.println("tanfluids " + what + " (" + ids.size() + "): " + ids);
    }

    private static Identifier tan(String path) {
        return Identifier.fromNamespaceAndPath("toughasnails", path);
    }
}

/*
 * Makes four Tough As Nails netherite canteen items fire resistant by hooking two Item methods.
 * isFireResistant is forced to true for them, and canBeHurtBy returns false for fire-tagged
 * damage; all other items keep their normal results.
 */
package dev.callazo.tanfluids.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the Tough As Nails netherite canteens fire-resistant and keeps them
 * from being hurt by fire damage.
 */
@Mixin(Item.class)
public abstract class ItemFireResistanceMixin {
    @Inject(method = "isFireResistant", at = @At("RETURN"), cancellable = true)
    private void tanf$netheriteCanteenFireResistance(CallbackInfoReturnable<Boolean> cir) {
        // Runs at RETURN and only overrides a false result, so items that are already fire
        // resistant are left alone.
        if (!cir.getReturnValue() && tanf$isNetheriteCanteen()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "canBeHurtBy", at = @At("HEAD"), cancellable = true)
    private void tanf$netheriteCanteenFireDamage(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        // Cancels at HEAD only for damage in the fire tag; other damage sources fall through to
        // the normal check.
        if (source.is(DamageTypeTags.IS_FIRE) && tanf$isNetheriteCanteen()) {
            cir.setReturnValue(false);
        }
    }

    @Unique
    private boolean tanf$isNetheriteCanteen() {
        // The cast through Object is needed because the mixin class is not an Item at compile
        // time; at runtime this is the item instance.
        Identifier id = BuiltInRegistries.ITEM.getKey((Item) (Object) this);
        // Matches exactly these four paths under the toughasnails namespace.
        return id != null && "toughasnails".equals(id.getNamespace())
                && switch (id.getPath()) {
            case "empty_netherite_canteen", "netherite_dirty_water_canteen",
                    "netherite_water_canteen", "netherite_purified_water_canteen" -> true;
            default -> false;
        };
    }
}

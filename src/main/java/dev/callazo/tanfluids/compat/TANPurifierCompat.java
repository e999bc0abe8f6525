/*
 * Lets recipes written for a full canteen also accept a partly drunk one and keep its remaining
 * drinks in the result. matchesPartialCanteen decides whether an actual input fits a recipe
 * despite a different damage value. preservePartialCanteenAmount then rewrites the result's
 * damage. Both allow only a same-tier change from dirty water to water, or from water to purified
 * water.
 */
package dev.callazo.tanfluids.compat;

import net.minecraft.world.item.ItemStack;

public final class TANPurifierCompat {
    private TANPurifierCompat() {}

    public static boolean matchesPartialCanteen(ItemStack recipeInput, ItemStack recipeResult, ItemStack actualInput) {
        // The actual input must be the same item as the recipe input before damage is looked at.
        if (recipeInput.isEmpty() || recipeResult.isEmpty() || actualInput.isEmpty() || recipeInput.getItem() != actualInput.getItem()) {
            return false;
        }

        // Only partly used canteens are handled here. A copy of the input gets the
        // recipe input's damage value, so everything but the damage is compared.
        int maxDamage = actualInput.getMaxDamage();
        int damage = actualInput.getDamageValue();
        // Damage 0 is a full canteen and damage equal to the max is an empty one. Neither counts
        // as partial, so both are rejected here.
        if (damage <= 0 || damage >= maxDamage || isUnsupportedTransition(recipeInput, recipeResult)) {
            return false;
        }

        ItemStack normalizedInput = actualInput.copy();
        // For example, with the recipe input at damage 0 and the actual input at damage 2, the
        // copy is set to 0, so only the other components decide the match.
        normalizedInput.setDamageValue(recipeInput.getDamageValue());
        return ItemStack.isSameItemSameComponents(recipeInput, normalizedInput);
    }

    public static ItemStack preservePartialCanteenAmount(ItemStack actualInput, ItemStack recipeResult) {
        if (actualInput.isEmpty() || recipeResult.isEmpty() || isUnsupportedTransition(actualInput, recipeResult)) {
            return recipeResult;
        }

        // If the input is partly used, carry its remaining drinks over to the
        // result, capped at the result canteen's capacity.
        int inputMaxDamage = actualInput.getMaxDamage();
        int inputDamage = actualInput.getDamageValue();
        if (inputDamage <= 0 || inputDamage >= inputMaxDamage) {
            return recipeResult;
        }

        // For example, input max damage 3 at damage 1 leaves 2 drinks, and a result with max
        // damage 3 then gets damage 1.
        int remainingDrinks = inputMaxDamage - inputDamage;
        ItemStack adjusted = recipeResult.copy();
        int resultMaxDamage = adjusted.getMaxDamage();
        // A result without durability cannot hold a fill level, so the recipe result is returned
        // unchanged.
        if (resultMaxDamage <= 0) {
            return recipeResult;
        }

        int preservedDrinks = Math.min(remainingDrinks, resultMaxDamage);
        adjusted.setDamageValue(resultMaxDamage - preservedDrinks);
        return adjusted;
    }

    /**
     * Returns true unless both stacks are filled canteens of the same tier whose kinds form one of
     * the two allowed pairs.
     */
    private static boolean isUnsupportedTransition(ItemStack input, ItemStack result) {
        var inputState = TANContainerMappings.getCanteenState(input);
        var resultState = TANContainerMappings.getCanteenState(result);
        if (inputState == null || resultState == null || inputState.kind() == null || resultState.kind() == null) {
            return true;
        }

        if (!inputState.tier().equals(resultState.tier())) {
            return true;
        }

        if (inputState.kind() == TANContainerMappings.DrinkKind.DIRTY_WATER
                && resultState.kind() == TANContainerMappings.DrinkKind.WATER) {
            return false;
        }

        if (inputState.kind() == TANContainerMappings.DrinkKind.WATER
                && resultState.kind() == TANContainerMappings.DrinkKind.PURIFIED_WATER) {
            return false;
        }

        return true;
    }
}

package net.raldera.mixin;

import net.raldera.config.ConfigManager;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2968;
import net.minecraft.class_3419;
import net.minecraft.class_4970;
import net.minecraft.class_6862;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to BlockBehaviour.BlockStateBase to intercept updateShape calls.
 */
@Mixin(class_4970.class_4971.class)
public abstract class BlockStateBaseMixin {

    /**
     * Built once from the block registry key; checked only when useTags is on.
     */
    private static final class_6862<class_2248> RELOCATABLE_TAG =
            class_6862.method_40092(
                    class_7923.field_41175.method_30517(),
                    class_2960.method_60654("raldera:relocatable")
            );

    /**
     * Runs at RETURN so the normal result is known first; it is replaced only when that result is
     * air.
     */
    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void dontbreakmytorch$onUpdateShape(class_2350 direction, class_2680 neighborState,
                                               class_1936 level, class_2338 currentPos, class_2338 neighborPos,
                                               CallbackInfoReturnable<class_2680> cir) {
        // Check if mod is enabled
        if (!ConfigManager.getConfig().enabled) {
            return;
        }

        // Get the returned state and the current state (the one we're checking)
        class_2680 returnState = cir.getReturnValue();
        // The double cast is needed because this mixin class is not declared as a block state
        // type.
        class_2680 currentState = (class_2680) (Object) this;

        // If the return state is air, check if this block should be relocated
        if (returnState.method_26215() && !currentState.method_26215()) {
            // Check if this block is relocatable
            if (isRelocatable(currentState)) {
                // Relocation needs a class_1937; any other class_1936 keeps the air result.
                if (level instanceof class_1937 realLevel) {
                    // Try to relocate the block
                    class_2680 newState = tryRelocate(currentState, realLevel, currentPos, direction);
                    // Null means no direction worked, so the block is removed as normal.
                    if (newState != null) {
                        cir.setReturnValue(newState);
                    }
                }
            }
        }
    }

    /**
     * Checks if a block state is considered relocatable based on config.
     */
    private boolean isRelocatable(class_2680 state) {
        ConfigManager.ModConfig config = ConfigManager.getConfig();

        if (config.useTags) {
            if (state.method_26164(RELOCATABLE_TAG)) {
                return true;
            }
        }

        // Fallback: the full id string, for example "minecraft:torch", must appear exactly in the
        // config list.
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        return config.relocatableBlocks.contains(id.toString());
    }

    /**
     * Tries to find a valid placement for a block that lost its support.
     */
    private class_2680 tryRelocate(class_2680 originalState, class_1937 level,
                                   class_2338 pos, class_2350 brokenDirection) {
        // Blocks whose item is not a class_1747 are never relocated.
        class_1792 item = originalState.method_26204().method_8389();
        if (item instanceof class_1747 blockItem) {
            class_1799 stack = new class_1799(item);

            // Try all directions except the one where support was just broken
            for (class_2350 dir : class_2350.values()) {
                // Skip the direction where support was just removed
                if (dir == brokenDirection) {
                    continue;
                }

                // Try placing against the direction 'dir'
                // We want to place ON the support block, so use the opposite direction
                class_2350 placeFace = dir.method_10153();
                // The context targets pos itself, so the block stays put and only its placement
                // state changes.
                class_1750 context = new class_2968(level, pos, dir,
                        stack, placeFace);

                class_2680 placementState = ((BlockItemAccessor) blockItem)
                    .invokeGetPlacementState(context);

                // The proposed state must also survive at pos, or the next direction is tried.
                if (placementState != null && placementState.method_26184(level, pos)) {
                    // Valid placement found! Play sound if enabled
                    if (ConfigManager.getConfig().playSound) {
                        class_2498 soundType = placementState.method_26231();
                        // Volume (v + 1) / 2 turns 0.6 into 0.8; pitch is scaled by 0.8.
                        level.method_8396(null, pos, soundType.method_10595(),
                                class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F,
                                soundType.method_10599() * 0.8F);
                        level.method_8396(null, pos, soundType.method_10598(),
                                class_3419.field_15245,
                                (soundType.method_10597() + 1.0F) / 2.0F,
                                soundType.method_10599() * 0.8F);
                    }
                    return placementState;
                }
            }
        }
        return null;
    }
}

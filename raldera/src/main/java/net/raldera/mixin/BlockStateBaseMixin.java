/*
 * Keeps supported blocks from breaking when they lose their support. After a block state computes
 * its shape update, the injected handler checks whether a non-air block is about to become air. If
 * the block is relocatable, it tries the remaining sides through the placement logic that
 * BlockItemAccessor exposes. The first state that can survive replaces the air result, so the
 * block moves instead of breaking.
 */
package net.raldera.mixin;

import net.raldera.Constants;
import net.raldera.config.ConfigManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.DirectionalPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    /**
     * Built once from the mod id, so the tag reads raldera:relocatable; it is consulted only when
     * useTags is on.
     */
    private static final TagKey<Block> RELOCATABLE_TAG = TagKey.create(
            BuiltInRegistries.BLOCK.key(),
            ResourceLocation.parse(Constants.MOD_ID + ":relocatable")
    );

    /**
     * Injecting at RETURN lets the handler see the state vanilla decided on, and cancellable
     * allows that result to be replaced.
     */
    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void dontbreakmytorch$onUpdateShape(
            Direction direction,
            BlockState neighborState,
            LevelAccessor level,
            BlockPos currentPos,
            BlockPos neighborPos,
            CallbackInfoReturnable<BlockState> cir) {

        // Read on every shape update, so toggling the config takes effect without a restart.
        if (!ConfigManager.getConfig().enabled) return;

        BlockState returnState = cir.getReturnValue();
        BlockState currentState = (BlockState) (Object) this;

        // Only the case where the block is about to turn into air is handled; every other result
        // passes through unchanged.
        if (returnState.isAir() && !currentState.isAir()) {
            // Requires a full Level, since the placement context and playSound both take one;
            // other LevelAccessor implementations keep vanilla behaviour.
            if (isRelocatable(currentState) && level instanceof Level realLevel) {
                BlockState newState = tryRelocate(currentState, realLevel, currentPos, direction);
                // Null means no side worked, so the air result stands and the block breaks
                // normally.
                if (newState != null) {
                    cir.setReturnValue(newState);
                }
            }
        }
    }

    private boolean isRelocatable(BlockState state) {
        ConfigManager.ModConfig config = ConfigManager.getConfig();

        if (config.useTags && state.is(RELOCATABLE_TAG)) {
            return true;
        }

        // Falls back to the configured list, matched by the full id string, for example
        // minecraft:torch.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return config.relocatableBlocks.contains(id.toString());
    }

    private BlockState tryRelocate(BlockState originalState, Level level, BlockPos pos, Direction brokenDirection) {
        Item item = originalState.getBlock().asItem();

        // A block without a BlockItem has no placement logic to reuse, so null is returned.
        if (item instanceof BlockItem blockItem) {
            ItemStack stack = new ItemStack(item);

            // Try attaching to every other side until a placement survives
            for (Direction dir : Direction.values()) {
                // Skips the side whose neighbor change triggered this update.
                if (dir == brokenDirection) continue;

                // Pairs each direction with its opposite as the clicked face, for example DOWN
                // with UP. Sides are tried in Direction.values() order, and the first that
                // survives wins.
                Direction placeFace = dir.getOpposite();

                BlockPlaceContext context = new DirectionalPlaceContext(
                        level, pos, dir, stack, placeFace
                );

                BlockState placementState = ((BlockItemAccessor) blockItem).invokeGetPlacementState(context);

                // getPlacementState can return null. canSurvive confirms that the chosen
                // attachment actually holds at this position.
                if (placementState != null && placementState.canSurvive(level, pos)) {
                    if (ConfigManager.getConfig().playSound) {
                        SoundType soundType = placementState.getSoundType();
                        // The break sound followed by the place sound marks the move. With a
                        // volume of 1.0 and a pitch of 1.0, both play at volume 1.0 and pitch 0.8.
                        level.playSound(null, pos, soundType.getBreakSound(), SoundSource.BLOCKS,
                                (soundType.getVolume() + 1.0f) / 2.0f,
                                soundType.getPitch() * 0.8f);
                        level.playSound(null, pos, soundType.getPlaceSound(), SoundSource.BLOCKS,
                                (soundType.getVolume() + 1.0f) / 2.0f,
                                soundType.getPitch() * 0.8f);
                    }
                    // This state becomes the shape-update result, so the block is swapped in place
                    // rather than removed.
                    return placementState;
                }
            }
        }
        return null;
    }
}

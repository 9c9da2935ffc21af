/*
 * Exposes BlockItem's getPlacementState through a Mixin invoker, so callers can cast a BlockItem
 * to this interface and ask what state a placement context yields.
 */
package net.raldera.mixin;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BlockItem.class)
public interface BlockItemAccessor {
    @Invoker("getPlacementState")
    BlockState invokeGetPlacementState(BlockPlaceContext context);
}

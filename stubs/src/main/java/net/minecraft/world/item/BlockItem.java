// Stand-in for the game's BlockItem: places its block facing back from the direction looked in.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    protected BlockState getPlacementState(BlockPlaceContext context) {
        // Unlike the game, skips getStateForPlacement and canPlace, so it never returns null.
        return block.stateFacing(context.direction.getOpposite());
    }
}

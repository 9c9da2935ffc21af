// Stand-in for the game's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public final class BlockState extends BlockBehaviour.BlockStateBase {
    /**
     * Facing is passed in directly here, whereas the game's BlockState keeps it among its property
     * values.
     */
    public BlockState(Block block, Direction facing) {
        super(block, facing);
    }
}

// Stand-in for the game's Block: the plain world's air, stone and torch.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public enum Block {
    AIR, STONE, TORCH;

    public final ResourceLocation id = ResourceLocation.parse("minecraft:" + name().toLowerCase());
    private final Item item = new BlockItem(this);

    public Item asItem() {
        return item;
    }

    /** Only a torch has a facing: the side it points out of. */
    public BlockState stateFacing(Direction facing) {
        return new BlockState(this, this == TORCH ? facing : null);
    }
}

// Stand-in for the game's BlockPos: a block's place in the world.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos relative(Direction direction) {
        return new BlockPos(x + direction.x, y + direction.y, z + direction.z);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}

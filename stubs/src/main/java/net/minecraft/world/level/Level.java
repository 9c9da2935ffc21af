// Stand-in for the game's Level: stores block states, updates neighbours and prints each change and sound.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelAccessor {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.stateFacing(null));
    }

    /**
     * No flags or return value, unlike the game; every call prints and updates all six neighbours.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        System.out.println(pos + " -> " + state);
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
            if (updated != neighbor) {
                setBlock(neighborPos, updated);
            }
        }
    }

    public void playSound(Object player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        // Prints instead of playing; player, pos and source are ignored.
        System.out.println("sound " + sound + " " + volume + " " + pitch);
    }
}

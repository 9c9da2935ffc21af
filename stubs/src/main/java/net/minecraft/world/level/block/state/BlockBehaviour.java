// Stand-in for the game's BlockBehaviour: a state with a facing needs the neighbour opposite it.
package net.minecraft.world.level.block.state;

import java.io.InputStreamReader;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private final Block block;
        private final Direction facing;

        protected BlockStateBase(Block block, Direction facing) {
            this.block = block;
            this.facing = facing;
        }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level,
                                      BlockPos pos, BlockPos neighborPos) {
            // Ignores direction and neighbour, unlike the game's per-block updateShape rules.
            return canSurvive(level, pos) ? (BlockState) this : Block.AIR.stateFacing(null);
        }

        public boolean canSurvive(LevelAccessor level, BlockPos pos) {
            return facing == null || !level.getBlockState(pos.relative(facing.getOpposite())).isAir();
        }

        public boolean isAir() {
            return block == Block.AIR;
        }

        public boolean is(TagKey<Block> tag) {
            String file = "data/" + tag.location().namespace() + "/tags/" + tag.registry() + "/"
                    + tag.location().path() + ".json";
            // Reads the tag JSON from the classpath on each call; a missing file throws and nested
            // #tag entries are not followed, unlike the game.
            return JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(file)))
                    .getAsJsonObject().getAsJsonArray("values").contains(new JsonPrimitive(block.id.toString()));
        }

        public Block getBlock() {
            return block;
        }

        public SoundType getSoundType() {
            // Every block sounds as wood here, stone too.
            return SoundType.WOOD;
        }

        @Override
        public String toString() {
            return block.id + (facing == null ? "" : "[facing=" + facing.name().toLowerCase() + "]");
        }
    }
}

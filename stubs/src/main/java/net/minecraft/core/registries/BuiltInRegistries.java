// Stand-in for the game's registries: only the block registry, whose key names its tag folder.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final BlockRegistry BLOCK = new BlockRegistry();

    public static class BlockRegistry {
        /**
         * Gives a plain string; the game's key() returns a ResourceKey naming minecraft:block.
         */
        public String key() {
            return "block";
        }

        public ResourceLocation getKey(Block block) {
            return block.id;
        }
    }
}

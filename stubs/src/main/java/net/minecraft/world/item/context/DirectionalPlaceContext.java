// Stand-in for the game's DirectionalPlaceContext: keeps only the direction looked in.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;

public class DirectionalPlaceContext extends BlockPlaceContext {
    public DirectionalPlaceContext(Object level, Object pos, Direction direction, Object stack, Direction face) {
        // Keeps only direction; level, pos, stack and face are dropped.
        this.direction = direction;
    }
}

// Stand-in for the game's SoundType.
package net.minecraft.world.level.block;

public enum SoundType {
    WOOD;

    public String getBreakSound() {
        return "block.wood.break";
    }

    public String getPlaceSound() {
        return "block.wood.place";
    }

    public float getVolume() {
        // Fixed 0.6; the game's WOOD volume is 1.0.
        return 0.6f;
    }

    public float getPitch() {
        return 1.0f;
    }
}

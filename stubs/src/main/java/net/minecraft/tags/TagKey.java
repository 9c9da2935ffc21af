// Stand-in for the game's TagKey: a tag's registry and id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
    public static <T> TagKey<T> create(String registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}

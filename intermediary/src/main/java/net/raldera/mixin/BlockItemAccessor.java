package net.raldera.mixin;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Mixed into class_1747, so its instances can be cast to this interface.
 */
@Mixin(class_1747.class)
public interface BlockItemAccessor {

    /**
     * Invokes the protected getPlacementState method in BlockItem via accessor.
     */
    @Invoker("getPlacementState")
    class_2680 invokeGetPlacementState(class_1750 context);
}

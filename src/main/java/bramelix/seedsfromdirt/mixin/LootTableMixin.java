package bramelix.seedsfromdirt.mixin;

import bramelix.seedsfromdirt.drops.SeedDrops;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2680;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_52.class)
public abstract class LootTableMixin {
    /**
     * Injected at TAIL, so the added drops reach the same consumer after everything this table
     * produced itself.
     */
    @Inject(method = "method_320(Lnet/minecraft/class_47;Ljava/util/function/Consumer;)V", at = @At("TAIL"))
    private void seedsfromdirt$addDrops(class_47 context, Consumer<class_1799> output, CallbackInfo ci) {
        class_2680 state = context.method_296(class_181.field_1224);

        // Contexts with no block state parameter get no extra drops.
        if (state == null) {
            return;
        }

        // This key selects the table compared against below and is also what SeedDrops receives.
        // Empty for a block without a loot table, which gets no extra drops.
        class_5321<class_52> key = state.method_26204().method_26162().orElse(null);

        // Only add drops when this loot table is the broken block's own loot table
        if (key != null && context.method_299().method_8503().method_58576().method_58295(key) == (class_52) (Object) this) {
            SeedDrops.addDrops(key, context, output);
        }
    }
}

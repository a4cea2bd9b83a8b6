/*
 * Before a class_1309 takes damage, takes any bonus queued for its UUID in EQBonusDamage. If the
 * bonus is positive, it re-issues the hit with the bonus added and returns that call's result in
 * place of the original.
 */
package net.eq.mixin;

import net.eq.quality.EQBonusDamage;
import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 生物受伤 Mixin
 * <p>
 * 攻击事件算出的额外伤害（EQBonusDamage）在目标下一次受伤时叠加到伤害上。
 * </p>
 */
@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "damage", at = @At("HEAD"), cancellable = true)
    private void eq_applyBonusDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        double bonus = EQBonusDamage.consume(self.method_5667());
        // consume has already removed the entry, so if the re-issued call comes back through this
        // hook it sees zero and runs the normal path.
        if (bonus > 0) {
            cir.setReturnValue(self.method_5643(source, (float) (amount + bonus)));
        }
    }
}

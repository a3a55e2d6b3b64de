/*
 * Hands the id of an OptionGroup.Builder on to the group it builds.
 */
package toni.sodiumoptionsapi.mixin;

import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

/**
 * One mixin on the group builder copies its id into every group that build returns.
 */
@Mixin(OptionGroup.Builder.class)
public abstract class OptionGroupBuilderMixin {
	/**
	 * At RETURN the built group is in hand, so it gets the builder's current id. A builder from
	 * OptionGroup.createBuilder with no id set passes on null. Both casts hold because
	 * OptionIdMixin adds the accessor to builders and groups.
	 */
	@Inject(method = "build", at = @At("RETURN"))
	private void sodiumOptionsAPI$handOnId(CallbackInfoReturnable<OptionGroup> cir) {
		((IOptionGroupIdAccessor) cir.getReturnValue()).sodiumOptionsAPI$setId(((IOptionGroupIdAccessor) this).sodiumOptionsAPI$getId());
	}
}

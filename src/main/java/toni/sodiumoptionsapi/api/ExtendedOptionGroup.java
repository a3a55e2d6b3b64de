/*
 * Creates Sodium group builders that carry an id; the group they build gets that id.
 */
package toni.sodiumoptionsapi.api;

import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;

import net.minecraft.resources.ResourceLocation;

import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

public final class ExtendedOptionGroup {
	private ExtendedOptionGroup() {
	}

	public static OptionGroup.Builder createBuilder(ResourceLocation id) {
		final OptionGroup.Builder builder = OptionGroup.createBuilder();
		((IOptionGroupIdAccessor) builder).sodiumOptionsAPI$setId(OptionIdentifier.create(id));
		return builder;
	}
}

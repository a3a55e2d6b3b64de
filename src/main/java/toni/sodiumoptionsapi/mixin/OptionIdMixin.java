/*
 * Gives Sodium's pages, groups and group builders an id field behind IOptionGroupIdAccessor.
 */
package toni.sodiumoptionsapi.mixin;

import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

import toni.sodiumoptionsapi.api.OptionIdentifier;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

/**
 * One field and one accessor pair are merged into each of the three classes, so every page, group
 * and builder instance keeps its own id, which is null until set.
 */
@Mixin({OptionPage.class, OptionGroup.class, OptionGroup.Builder.class})
public abstract class OptionIdMixin implements IOptionGroupIdAccessor {
	@Unique
	private OptionIdentifier sodiumOptionsAPI$id;

	@Override
	public void sodiumOptionsAPI$setId(OptionIdentifier id) {
		// A later call overwrites the id, and OptionGroupBuilderMixin copies a builder's id into
		// each group it builds.
		this.sodiumOptionsAPI$id = id;
	}

	@Override
	public OptionIdentifier sodiumOptionsAPI$getId() {
		return this.sodiumOptionsAPI$id;
	}
}

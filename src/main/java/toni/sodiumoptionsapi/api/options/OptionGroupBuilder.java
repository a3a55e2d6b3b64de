/*
 * Builds a group of options identified by a non-null id, keeping options in insertion order
 * without checking for duplicates.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class OptionGroupBuilder {
	private final ResourceLocation id;
	private Component name;
	private final List<OptionBuilder<?>> options = new ArrayList<>();

	OptionGroupBuilder(ResourceLocation id) {
		if (id == null) {
			throw new NullPointerException("id");
		}
		this.id = id;
	}

	public OptionGroupBuilder setName(Component name) {
		this.name = name;
		return this;
	}

	public OptionGroupBuilder addOption(OptionBuilder<?> option) {
		if (option == null) {
			throw new NullPointerException("option");
		}
		this.options.add(option);
		return this;
	}

	public ResourceLocation id() {
		return this.id;
	}

	public Component name() {
		// May return null, because unlike pages and options no fallback name is derived from the
		// id.
		return this.name;
	}

	public List<OptionBuilder<?>> options() {
		// Read-only view of the live list, so later additions show through it.
		return Collections.unmodifiableList(this.options);
	}
}

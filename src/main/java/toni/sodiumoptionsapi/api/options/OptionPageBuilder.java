/*
 * Builds a page of option groups, identified by a non-null id and keeping groups in the order they
 * were added.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class OptionPageBuilder {
	private final ResourceLocation id;
	private Component name;
	private final List<OptionGroupBuilder> groups = new ArrayList<>();

	OptionPageBuilder(ResourceLocation id) {
		if (id == null) {
			throw new NullPointerException("id");
		}
		this.id = id;
	}

	public OptionPageBuilder setName(Component name) {
		this.name = name;
		return this;
	}

	/**
	 * Rejects null up front so the group list never holds nulls.
	 */
	public OptionPageBuilder addOptionGroup(OptionGroupBuilder group) {
		if (group == null) {
			throw new NullPointerException("group");
		}
		this.groups.add(group);
		return this;
	}

	public ResourceLocation id() {
		return this.id;
	}

	public Component name() {
		// Without a set name, the id string passed to m_237113_ is used.
		return this.name != null ? this.name : Component.m_237113_(this.id.toString());
	}

	public List<OptionGroupBuilder> groups() {
		// Read-only view over the live list, so groups added later still appear through it.
		return Collections.unmodifiableList(this.groups);
	}
}

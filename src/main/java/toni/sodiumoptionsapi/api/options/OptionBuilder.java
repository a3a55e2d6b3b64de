/*
 * Base for all option builders, holding the non-null id, name, tooltip and enabled settings. SELF
 * lets each setter return the concrete subclass, so chained calls keep subclass methods available.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Common configuration shared by every option kind. Fluent.
 */
public abstract class OptionBuilder<SELF extends OptionBuilder<SELF>> {
	private final ResourceLocation id;
	private Component name;
	private Component tooltip;
	private boolean enabled = true;
	private Function<OptionState, Boolean> enabledProvider;
	private ResourceLocation[] enabledDependencies = new ResourceLocation[0];

	OptionBuilder(ResourceLocation id) {
		if (id == null) {
			throw new NullPointerException("id");
		}
		this.id = id;
	}

	/**
	 * This unchecked cast holds only when each subclass names itself as SELF.
	 */
	@SuppressWarnings("unchecked")
	final SELF self() {
		return (SELF) this;
	}

	public SELF setName(Component name) {
		this.name = name;
		return self();
	}

	public SELF setTooltip(Component tooltip) {
		this.tooltip = tooltip;
		return self();
	}

	public SELF setEnabled(boolean enabled) {
		this.enabled = enabled;
		return self();
	}

	public SELF setEnabledProvider(Function<OptionState, Boolean> provider, ResourceLocation... dependencies) {
		this.enabledProvider = provider;
		// The dependency ids are copied so the caller's array can't be changed afterwards; null
		// becomes an empty array.
		this.enabledDependencies = dependencies == null ? new ResourceLocation[0] : dependencies.clone();
		return self();
	}

	public ResourceLocation id() {
		return this.id;
	}

	public Component name() {
		// Falls back to the id string passed to m_237113_ when no name was set.
		return this.name != null ? this.name : Component.m_237113_(this.id.toString());
	}

	public Component tooltip() {
		return this.tooltip;
	}

	public boolean enabled() {
		return this.enabled;
	}

	public Function<OptionState, Boolean> enabledProvider() {
		return this.enabledProvider;
	}

	public ResourceLocation[] enabledDependencies() {
		// Returns a copy so callers can't modify the stored dependencies.
		return this.enabledDependencies.clone();
	}
}

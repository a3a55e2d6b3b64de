/*
 * Adds value handling to option builders: a binding made of a save consumer and a load supplier,
 * an optional default, a storage callback, impact, flags and a per-value tooltip. The binding must
 * be set before save(), load() or an unset defaultValue() is read, or IllegalStateException is
 * thrown.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Configuration for options that hold a value bound through save/load callbacks.
 */
public abstract class StatefulOptionBuilder<V, SELF extends StatefulOptionBuilder<V, SELF>> extends OptionBuilder<SELF> {
	private Function<V, Component> tooltipProvider;
	private OptionImpact impact;
	private final Set<OptionFlag> flags = EnumSet.noneOf(OptionFlag.class);
	private V defaultValue;
	private Consumer<V> save;
	private Supplier<V> load;
	private Runnable storageHandler;

	StatefulOptionBuilder(ResourceLocation id) {
		super(id);
	}

	/**
	 * Overloads the base setTooltip(Component) with a per-value tooltip, stored separately from
	 * the fixed one.
	 */
	public SELF setTooltip(Function<V, Component> tooltip) {
		this.tooltipProvider = tooltip;
		return self();
	}

	public SELF setImpact(OptionImpact impact) {
		this.impact = impact;
		return self();
	}

	public SELF setFlags(OptionFlag... flags) {
		// Replaces the flag set instead of adding to it; null clears it, and a null element makes
		// List.of throw.
		this.flags.clear();
		if (flags != null) {
			this.flags.addAll(List.of(flags));
		}
		return self();
	}

	public SELF setDefaultValue(V value) {
		this.defaultValue = value;
		return self();
	}

	public SELF setBinding(Consumer<V> save, Supplier<V> load) {
		this.save = save;
		this.load = load;
		return self();
	}

	public SELF setStorageHandler(Runnable afterSave) {
		this.storageHandler = afterSave;
		return self();
	}

	public Function<V, Component> tooltipProvider() {
		return this.tooltipProvider;
	}

	public OptionImpact impact() {
		return this.impact;
	}

	public Set<OptionFlag> flags() {
		return EnumSet.copyOf(this.flags);
	}

	/**
	 * Each read without a set default calls load().get(), so the binding must already exist.
	 */
	public V defaultValue() {
		// without an explicit default, the currently loaded value is used
		return this.defaultValue != null ? this.defaultValue : load().get();
	}

	public Consumer<V> save() {
		if (this.save == null) {
			throw new IllegalStateException("Option " + id() + " has no binding");
		}
		return this.save;
	}

	public Supplier<V> load() {
		if (this.load == null) {
			throw new IllegalStateException("Option " + id() + " has no binding");
		}
		return this.load;
	}

	public Runnable storageHandler() {
		// Returns a no-op when no handler was set, so callers can run it without a null check.
		return this.storageHandler != null ? this.storageHandler : () -> {
		};
	}
}

/*
 * Stand-in for the host's OptionImpl: loads its value through its binding when built, holds the
 * changed value, and writes it back through the binding when applied.
 */
package me.jellysquid.mods.sodium.client.gui.options;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import me.jellysquid.mods.sodium.client.gui.options.control.Control;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.network.chat.Component;

public final class OptionImpl<S, T> implements Option<T> {
	/**
	 * Unlike Sodium's OptionImpl, which takes name, tooltip, impact and enabled as its own fields
	 * at construction, this stub reads them from the builder on every call.
	 */
	private final Builder<S, T> builder;
	private final Control<T> control;
	private T value;
	private T modifiedValue;

	private OptionImpl(Builder<S, T> builder) {
		this.builder = builder;
		this.control = builder.control.apply(this);
		this.value = this.modifiedValue = builder.getter.apply(builder.storage.getData());
	}

	public static <S, T> Builder<S, T> createBuilder(Class<T> type, OptionStorage<S> storage) {
		return new Builder<>(storage);
	}

	@Override
	public Component getName() {
		return this.builder.name;
	}

	@Override
	public Component getTooltip() {
		return this.builder.tooltip;
	}

	@Override
	public OptionImpact getImpact() {
		return this.builder.impact;
	}

	@Override
	public Control<T> getControl() {
		return this.control;
	}

	@Override
	public T getValue() {
		return this.modifiedValue;
	}

	@Override
	public void setValue(T value) {
		this.modifiedValue = value;
	}

	@Override
	public boolean isAvailable() {
		return this.builder.enabled;
	}

	@Override
	public boolean hasChanged() {
		return !Objects.equals(this.value, this.modifiedValue);
	}

	@Override
	public void applyChanges() {
		this.builder.setter.accept(this.builder.storage.getData(), this.modifiedValue);
		this.value = this.modifiedValue;
	}

	@Override
	public Set<OptionFlag> getFlags() {
		return this.builder.flags;
	}

	@Override
	public OptionStorage<?> getStorage() {
		return this.builder.storage;
	}

	public static final class Builder<S, T> {
		private final OptionStorage<S> storage;
		private Component name;
		private Component tooltip;
		private BiConsumer<S, T> setter;
		private Function<S, T> getter;
		private boolean enabled = true;
		private OptionImpact impact;
		private Set<OptionFlag> flags = EnumSet.noneOf(OptionFlag.class);
		private Function<OptionImpl<S, T>, Control<T>> control;

		private Builder(OptionStorage<S> storage) {
			this.storage = storage;
		}

		public Builder<S, T> setName(Component name) {
			this.name = name;
			return this;
		}

		public Builder<S, T> setTooltip(Component tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public Builder<S, T> setBinding(BiConsumer<S, T> setter, Function<S, T> getter) {
			this.setter = setter;
			this.getter = getter;
			return this;
		}

		public Builder<S, T> setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder<S, T> setImpact(OptionImpact impact) {
			this.impact = impact;
			return this;
		}

		/**
		 * Replaces the flag set, where Sodium's builder adds the given flags to it.
		 */
		public Builder<S, T> setFlags(OptionFlag... flags) {
			this.flags = EnumSet.copyOf(List.of(flags));
			return this;
		}

		public Builder<S, T> setControl(Function<OptionImpl<S, T>, Control<T>> control) {
			this.control = control;
			return this;
		}

		/**
		 * Nothing is checked here; Sodium's build requires a name, tooltip, binding and control.
		 */
		public OptionImpl<S, T> build() {
			return new OptionImpl<>(this);
		}
	}
}

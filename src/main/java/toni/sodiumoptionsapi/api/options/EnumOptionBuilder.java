/*
 * Builds an enum option from an explicit enum class, an optional subset of allowed constants and
 * an optional label function, and supplies defaults when either of the last two is unset.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Generic enum option. The enum type is given as an explicit {@code Class<E>}.
 */
public final class EnumOptionBuilder<E extends Enum<E>> extends StatefulOptionBuilder<E, EnumOptionBuilder<E>> {
	private final Class<E> type;
	private Set<E> allowedValues;
	private Function<E, Component> elementNameProvider;

	EnumOptionBuilder(ResourceLocation id, Class<E> type) {
		super(id);
		if (type == null) {
			throw new NullPointerException("type");
		}
		this.type = type;
	}

	public EnumOptionBuilder<E> setAllowedValues(Set<E> values) {
		// Null or empty clears the restriction so every constant is allowed; otherwise a private
		// EnumSet copy is kept, so later changes to the caller's set have no effect here.
		this.allowedValues = (values == null || values.isEmpty()) ? null : EnumSet.copyOf(values);
		return this;
	}

	public EnumOptionBuilder<E> setElementNameProvider(Function<E, Component> names) {
		this.elementNameProvider = names;
		return this;
	}

	public Class<E> type() {
		return type;
	}

	public Set<E> allowedValues() {
		return this.allowedValues != null ? EnumSet.copyOf(this.allowedValues) : EnumSet.allOf(type);
	}

	public Function<E, Component> elementNameProvider() {
		// Without a provider, each constant is labelled by passing its name() to m_237113_.
		return this.elementNameProvider != null ? this.elementNameProvider : value -> Component.m_237113_(value.name());
	}
}

/*
 * Builds a button option that hands a Screen to a consumer; the consumer must be set before
 * screenConsumer() is read.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

public final class ExternalButtonOptionBuilder extends OptionBuilder<ExternalButtonOptionBuilder> {
	private Consumer<Screen> screenConsumer;

	ExternalButtonOptionBuilder(ResourceLocation id) {
		super(id);
	}

	public ExternalButtonOptionBuilder setScreenConsumer(Consumer<Screen> consumer) {
		this.screenConsumer = consumer;
		return this;
	}

	/**
	 * Throws IllegalStateException naming the id when no consumer was set, instead of returning
	 * null.
	 */
	public Consumer<Screen> screenConsumer() {
		if (this.screenConsumer == null) {
			throw new IllegalStateException("Button " + id() + " has no screen consumer");
		}
		return this.screenConsumer;
	}
}

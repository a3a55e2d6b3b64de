/*
 * Read access to other options' current values by id, given to enabled providers.
 */
package toni.sodiumoptionsapi.api.options;

import net.minecraft.resources.ResourceLocation;

/**
 * Read view handed to option "enabled" providers. Reads are by option id.
 */
public interface OptionState {
	boolean readBooleanOption(ResourceLocation id);

	int readIntOption(ResourceLocation id);

	<E extends Enum<E>> E readEnumOption(ResourceLocation id, Class<E> type);
}

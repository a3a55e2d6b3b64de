/*
 * Identifies a page or group of the settings screen by its resource location.
 */
package toni.sodiumoptionsapi.api;

import net.minecraft.resources.ResourceLocation;

public record OptionIdentifier(ResourceLocation id) {
	public static OptionIdentifier create(ResourceLocation id) {
		return new OptionIdentifier(id);
	}
}

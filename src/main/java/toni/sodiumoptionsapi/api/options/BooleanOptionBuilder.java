/*
 * Boolean option builder that adds nothing to the shared stateful configuration beyond fixing the
 * value type.
 */
package toni.sodiumoptionsapi.api.options;

import net.minecraft.resources.ResourceLocation;

public final class BooleanOptionBuilder extends StatefulOptionBuilder<Boolean, BooleanOptionBuilder> {
	BooleanOptionBuilder(ResourceLocation id) {
		super(id);
	}
}

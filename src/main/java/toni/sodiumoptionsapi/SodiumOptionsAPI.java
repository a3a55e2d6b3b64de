/*
 * The mod's entry point: Forge constructs it on start, and on the client it runs the client setup.
 */
package toni.sodiumoptionsapi;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("sodiumoptionsapi")
public final class SodiumOptionsAPI {
	public static final Logger LOG = LoggerFactory.getLogger("sodiumoptionsapi");

	public SodiumOptionsAPI() {
		if (FMLEnvironment.dist == Dist.CLIENT) {
			SodiumOptionsAPIClient.init();
		}
	}
}

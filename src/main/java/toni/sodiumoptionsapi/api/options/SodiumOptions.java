/*
 * Registry of the mods' option descriptions: one ModOptionsBuilder per mod id, kept in the order
 * the mods first asked for theirs.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SodiumOptions {
	private static final Map<String, ModOptionsBuilder> MODS = new LinkedHashMap<>();

	private SodiumOptions() {
	}

	/**
	 * Returns the mod's builder, registering a new one the first time the mod id is seen.
	 */
	public static synchronized ModOptionsBuilder forMod(String modId) {
		return MODS.computeIfAbsent(modId, ModOptionsBuilder::new);
	}

	public static synchronized List<ModOptionsBuilder> collect() {
		return List.copyOf(MODS.values());
	}
}

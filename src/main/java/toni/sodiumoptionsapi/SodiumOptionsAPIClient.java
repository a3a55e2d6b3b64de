/*
 * Runs client setup in order: an optional self-test page registration, then
 * LegacyOptionsBridge.init(), then a ready log line.
 */
package toni.sodiumoptionsapi;

import toni.sodiumoptionsapi.impl.legacy.LegacyOptionsBridge;

/**
 * Client-only setup.
 */
public final class SodiumOptionsAPIClient {
	private SodiumOptionsAPIClient() {
	}

	public static void init() {
		testPage();
		LegacyOptionsBridge.init();
		SodiumOptionsAPI.LOG.info("Sodium Options API client ready");
	}

	/**
	 * Registers the self-test only when comparator.playtest.mod is set or
	 * sodium_options_api.testpage is true; a missing class is ignored, and other reflection
	 * failures abort setup.
	 */
	private static void testPage() {
		if (System.getProperty("comparator.playtest.mod") == null && !Boolean.getBoolean("sodium_options_api.testpage")) {
			return;
		}
		try {
			Class.forName("toni.sodiumoptionsapi.playtest.SelfTest").getMethod("register").invoke(null);
		} catch (ClassNotFoundException expected) {
			// the self-test class is optional
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

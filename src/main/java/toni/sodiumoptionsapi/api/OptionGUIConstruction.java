/*
 * Fired once each time Sodium's settings screen is built, with the screen's page list, so
 * listeners can add pages to it.
 */
package toni.sodiumoptionsapi.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import me.jellysquid.mods.sodium.client.gui.options.OptionPage;

public final class OptionGUIConstruction {
	public static final OptionGUIConstruction EVENT = new OptionGUIConstruction();

	private final List<Consumer<List<OptionPage>>> listeners = new CopyOnWriteArrayList<>();

	private OptionGUIConstruction() {
	}

	public void register(Consumer<List<OptionPage>> listener) {
		this.listeners.add(listener);
	}

	public void fire(List<OptionPage> pages) {
		for (Consumer<List<OptionPage>> listener : this.listeners) {
			listener.accept(pages);
		}
	}
}

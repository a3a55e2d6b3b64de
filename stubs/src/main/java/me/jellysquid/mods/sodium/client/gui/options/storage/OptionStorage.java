/*
 * Stand-in for the host's OptionStorage: the data object options are bound to, saved after apply.
 */
package me.jellysquid.mods.sodium.client.gui.options.storage;

public interface OptionStorage<T> {
	T getData();

	void save();
}

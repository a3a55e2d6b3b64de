/*
 * Stand-in for the host's Option: one setting of the video-settings screen.
 */
package me.jellysquid.mods.sodium.client.gui.options;

import java.util.Set;

import me.jellysquid.mods.sodium.client.gui.options.control.Control;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.network.chat.Component;

/**
 * Sodium's Option also declares reset(), which this stub leaves out.
 */
public interface Option<T> {
	Component getName();

	Component getTooltip();

	OptionImpact getImpact();

	Control<T> getControl();

	T getValue();

	void setValue(T value);

	boolean isAvailable();

	boolean hasChanged();

	void applyChanges();

	Set<OptionFlag> getFlags();

	OptionStorage<?> getStorage();
}

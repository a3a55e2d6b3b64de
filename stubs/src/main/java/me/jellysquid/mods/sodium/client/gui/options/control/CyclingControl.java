/*
 * Stand-in for the host's CyclingControl: cycles through enum values, each shown with a name.
 * Names given with the allowed values stand at the same index.
 */
package me.jellysquid.mods.sodium.client.gui.options.control;

import me.jellysquid.mods.sodium.client.gui.options.Option;

import net.minecraft.network.chat.Component;

public record CyclingControl<T extends Enum<T>>(Option<T> option, T[] allowedValues, Component[] names) implements Control<T> {
	public CyclingControl(Option<T> option, Class<T> enumType, Component[] names) {
		this(option, enumType.getEnumConstants(), names);
	}

	public CyclingControl(Option<T> option, Class<T> enumType, Component[] names, T[] allowedValues) {
		this(option, allowedValues, names);
	}
}

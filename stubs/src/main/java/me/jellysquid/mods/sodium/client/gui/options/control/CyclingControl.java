/*
 * Stand-in for the host's CyclingControl: cycles through enum values, each shown with a name.
 * Given only the allowed values, each is named by its constant's name.
 */
package me.jellysquid.mods.sodium.client.gui.options.control;

import java.util.Arrays;

import me.jellysquid.mods.sodium.client.gui.options.Option;

import net.minecraft.network.chat.Component;

public record CyclingControl<T extends Enum<T>>(Option<T> option, T[] allowedValues, Component[] names) implements Control<T> {
	public CyclingControl(Option<T> option, Class<T> enumType, Component[] names) {
		this(option, enumType.getEnumConstants(), names);
	}

	public CyclingControl(Option<T> option, Class<T> enumType, T[] allowedValues) {
		this(option, allowedValues, Arrays.stream(allowedValues).map(value -> Component.m_237113_(value.name())).toArray(Component[]::new));
	}
}

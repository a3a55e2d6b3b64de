/*
 * Stand-in for the host's SliderControl: a range with a step, each value labelled by the formatter.
 */
package me.jellysquid.mods.sodium.client.gui.options.control;

import java.util.function.IntFunction;

import me.jellysquid.mods.sodium.client.gui.options.Option;

import net.minecraft.network.chat.Component;

public record SliderControl(Option<Integer> option, int min, int max, int interval, IntFunction<Component> formatter)
		implements Control<Integer> {
}

/*
 * Stand-in for the host's TickBoxControl: an on/off box.
 */
package me.jellysquid.mods.sodium.client.gui.options.control;

import me.jellysquid.mods.sodium.client.gui.options.Option;

public record TickBoxControl(Option<Boolean> option) implements Control<Boolean> {
}

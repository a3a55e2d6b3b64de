/*
 * Stand-in for the host's OptionImpact.
 */
package me.jellysquid.mods.sodium.client.gui.options;

public enum OptionImpact {
	LOW, MEDIUM, HIGH, VARIES
}

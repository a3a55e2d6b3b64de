/*
 * Stand-in for the host's Control: how the screen edits an option; nothing is drawn here.
 */
package me.jellysquid.mods.sodium.client.gui.options.control;

public interface Control<T> {
}

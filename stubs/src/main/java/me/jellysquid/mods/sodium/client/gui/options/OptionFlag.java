/*
 * Stand-in for the host's OptionFlag.
 */
package me.jellysquid.mods.sodium.client.gui.options;

public enum OptionFlag {
	REQUIRES_RENDERER_RELOAD, REQUIRES_RENDERER_UPDATE, REQUIRES_ASSET_RELOAD, REQUIRES_GAME_RESTART
}

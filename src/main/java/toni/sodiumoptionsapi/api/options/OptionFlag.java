/*
 * What the game must redo once a changed option is applied.
 */
package toni.sodiumoptionsapi.api.options;

public enum OptionFlag {
	REQUIRES_RENDERER_RELOAD, REQUIRES_RENDERER_UPDATE, REQUIRES_ASSET_RELOAD, REQUIRES_GAME_RESTART
}

/*
 * Fires OptionGUIConstruction.EVENT with the page list once Sodium's settings screen is built.
 */
package toni.sodiumoptionsapi.mixin;

import java.util.List;

import me.jellysquid.mods.sodium.client.gui.SodiumOptionsGUI;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import toni.sodiumoptionsapi.api.OptionGUIConstruction;

@Mixin(SodiumOptionsGUI.class)
public abstract class SodiumOptionsGUIMixin {
	@Shadow
	@Final
	private List<OptionPage> pages;

	/**
	 * TAIL runs after the constructor has added the screen's own pages, so listeners append after
	 * them. Each new screen fires the event again with its own list.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void sodiumOptionsAPI$firePages(CallbackInfo ci) {
		// Listeners get the screen's list itself, not a copy, so any pages they add appear in the
		// screen.
		OptionGUIConstruction.EVENT.fire(this.pages);
	}
}

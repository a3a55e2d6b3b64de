/*
 * Stand-in for the host's video-settings screen: builds its page list with one page of its own and
 * applies changed options, then saves each storage they touched once. Nothing is drawn here.
 */
package me.jellysquid.mods.sodium.client.gui;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SodiumOptionsGUI extends Screen {
	private final List<OptionPage> pages = new ArrayList<>();

	public SodiumOptionsGUI(Screen prevScreen) {
		this.pages.add(new OptionPage(Component.m_237113_("General"), ImmutableList.of()));
	}

	public List<OptionPage> getPages() {
		return this.pages;
	}

	public void applyChanges() {
		final Set<OptionStorage<?>> dirtyStorages = new LinkedHashSet<>();
		for (OptionPage page : this.pages) {
			for (OptionGroup group : page.getGroups()) {
				for (Option<?> option : group.getOptions()) {
					if (option.hasChanged()) {
						option.applyChanges();
						dirtyStorages.add(option.getStorage());
					}
				}
			}
		}
		dirtyStorages.forEach(OptionStorage::save);
	}
}

/*
 * Stand-in for the game, as the example start: it plays the game's part and no more. The loader
 * constructs the mod, two sample mods register their settings (the first one's can't be built),
 * the video-settings screen is opened and printed, values are changed and applied, and what the
 * sample mod received is printed. Run it with MixinClassLoader as the system class loader.
 */
package net.minecraft.client.main;

import java.util.Arrays;
import java.util.EnumSet;

import me.jellysquid.mods.sodium.client.gui.SodiumOptionsGUI;
import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.control.Control;
import me.jellysquid.mods.sodium.client.gui.options.control.CyclingControl;
import me.jellysquid.mods.sodium.client.gui.options.control.SliderControl;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import toni.sodiumoptionsapi.SodiumOptionsAPI;
import toni.sodiumoptionsapi.api.options.ModOptionsBuilder;
import toni.sodiumoptionsapi.api.options.OptionFlag;
import toni.sodiumoptionsapi.api.options.OptionGroupBuilder;
import toni.sodiumoptionsapi.api.options.OptionImpact;
import toni.sodiumoptionsapi.api.options.SodiumOptions;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

public final class Main {
	enum Quality {
		FAST, FANCY, FABULOUS
	}

	private static boolean clouds = true;
	private static int cloudDistance = 8;
	private static Quality quality = Quality.FAST;
	private static Quality leaves = Quality.FAST;
	private static int saves;

	/**
	 * Unlike Minecraft's Main, which reads launch arguments and starts the game, this main ignores
	 * args and runs the mod's settings once. It constructs the mod, registers settings, builds the
	 * screen, edits the values and applies them.
	 */
	public static void main(String[] args) {
		new SodiumOptionsAPI(); // as Forge constructs the @Mod class

		final ModOptionsBuilder broken = SodiumOptions.forMod("brokenmod");
		broken.addPage(broken.createOptionPage(id("brokenmod", "main")).addOptionGroup(broken.createOptionGroup(id("brokenmod", "main"))
				.addOption(broken.createBooleanOption(id("brokenmod", "unbound")))));

		final ModOptionsBuilder mod = SodiumOptions.forMod("samplemod").setName("Sample Mod");
		final Runnable save = () -> saves++;
		final OptionGroupBuilder sky = mod.createOptionGroup(id("samplemod", "sky"))
				.addOption(mod.createBooleanOption(id("samplemod", "clouds")).setName(text("Clouds")).setTooltip(text("Draws clouds"))
						.setImpact(OptionImpact.LOW).setBinding(value -> clouds = value, () -> clouds).setStorageHandler(save))
				.addOption(mod.createIntegerOption(id("samplemod", "cloud_distance")).setName(text("Cloud distance"))
						.setRange(2, 32, 2).setValueFormatter(value -> text(value + " chunks"))
						.setTooltip(value -> text("Now " + value + " chunks"))
						.setEnabledProvider(state -> state.readBooleanOption(id("samplemod", "clouds")), id("samplemod", "clouds"))
						.setImpact(OptionImpact.HIGH).setFlags(OptionFlag.REQUIRES_RENDERER_RELOAD)
						.setBinding(value -> cloudDistance = value, () -> cloudDistance).setStorageHandler(save));
		final OptionGroupBuilder looks = mod.createOptionGroup(id("samplemod", "looks"))
				.addOption(mod.createEnumOption(id("samplemod", "quality"), Quality.class).setName(text("Quality"))
						.setAllowedValues(EnumSet.of(Quality.FABULOUS, Quality.FAST)).setFlags(OptionFlag.REQUIRES_ASSET_RELOAD, OptionFlag.REQUIRES_GAME_RESTART)
						.setBinding(value -> quality = value, () -> quality))
				.addOption(mod.createEnumOption(id("samplemod", "leaves"), Quality.class).setName(text("Leaves"))
						.setElementNameProvider(value -> text(value.name().toLowerCase()))
						.setEnabledProvider(state -> state.readEnumOption(id("samplemod", "quality"), Quality.class) != Quality.FAST, id("samplemod", "quality"))
						.setBinding(value -> leaves = value, () -> leaves));
		final OptionGroupBuilder links = mod.createOptionGroup(id("samplemod", "links"))
				.addOption(mod.createExternalButtonOption(id("samplemod", "wiki")).setScreenConsumer(screen -> { }));
		mod.addPage(mod.createOptionPage(id("samplemod", "general")).setName(text("Sample Mod"))
				.addOptionGroup(sky).addOptionGroup(looks).addOptionGroup(links));

		final SodiumOptionsGUI screen = new SodiumOptionsGUI(null);
		for (OptionPage page : screen.getPages()) {
			System.out.println("page '" + page.getName().getString() + "' " + ((IOptionGroupIdAccessor) page).sodiumOptionsAPI$getId());
			for (OptionGroup group : page.getGroups()) {
				System.out.println("  group " + ((IOptionGroupIdAccessor) group).sodiumOptionsAPI$getId());
				for (Option<?> option : group.getOptions()) {
					System.out.println("    '" + option.getName().getString() + "' = " + option.getValue() + ", enabled " + option.isAvailable()
							+ ", tooltip '" + option.getTooltip().getString() + "', impact " + option.getImpact() + ", flags " + option.getFlags()
							+ ", " + control(option.getControl()));
					set(option, option.getValue() instanceof Boolean ? (Object) false : option.getValue() instanceof Integer ? 16 : Quality.FABULOUS);
				}
			}
		}
		screen.applyChanges();
		System.out.println("samplemod received clouds " + clouds + ", cloud distance " + cloudDistance + ", quality " + quality
				+ ", leaves " + leaves + "; its shared storage handler ran " + saves + " time(s)");
	}

	@SuppressWarnings("unchecked")
	private static <T> void set(Option<T> option, Object value) {
		option.setValue((T) value);
	}

	private static String control(Control<?> control) {
		if (control instanceof SliderControl slider) {
			return "slider " + slider.min() + ".." + slider.max() + " step " + slider.interval() + " labelled '"
					+ slider.formatter().apply(slider.min()).getString() + "'..'" + slider.formatter().apply(slider.max()).getString() + "'";
		}
		if (control instanceof CyclingControl<?> cycling) {
			return "cycling " + Arrays.toString(cycling.allowedValues()) + " named "
					+ Arrays.stream(cycling.names()).map(Component::getString).toList();
		}
		return "tick box";
	}

	private static ResourceLocation id(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	private static Component text(String text) {
		return Component.m_237113_(text);
	}
}

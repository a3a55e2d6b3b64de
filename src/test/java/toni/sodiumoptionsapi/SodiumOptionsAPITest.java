/*
 * The mod started as the loader starts it, with its mixins applied by the stand-in mixin step;
 * each test registers its own mod and builds the host's settings screen.
 */
package toni.sodiumoptionsapi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import me.jellysquid.mods.sodium.client.gui.SodiumOptionsGUI;
import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.control.CyclingControl;
import me.jellysquid.mods.sodium.client.gui.options.control.SliderControl;
import me.jellysquid.mods.sodium.client.gui.options.control.TickBoxControl;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import toni.sodiumoptionsapi.api.options.ModOptionsBuilder;
import toni.sodiumoptionsapi.api.options.OptionBuilder;
import toni.sodiumoptionsapi.api.options.OptionFlag;
import toni.sodiumoptionsapi.api.options.OptionGroupBuilder;
import toni.sodiumoptionsapi.api.options.OptionImpact;
import toni.sodiumoptionsapi.api.options.SodiumOptions;
import toni.sodiumoptionsapi.impl.legacy.LegacyOptionsBridge;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

/**
 * The SodiumOptions registry and the mod started in start() last across all tests, and every
 * screen built shows the pages of every mod registered so far. So each test uses its own mod ids
 * and finds options by id, never by position.
 */
class SodiumOptionsAPITest {
	enum Mode {
		A, B, C
	}

	private static String startLog;

	@BeforeAll
	static void start() {
		// The property is set only while the mod is constructed and is cleared at once, so no test
		// runs with it.
		System.setProperty("sodium_options_api.testpage", "true");
		startLog = log(SodiumOptionsAPI::new);
		System.clearProperty("sodium_options_api.testpage");
	}

	@Test
	void startRegistersTheBridgeSoTheScreenShowsTheModsPages() {
		register("j1", mod -> List.of(mod.createBooleanOption(id("j1", "on")).setBinding(value -> { }, () -> true)));
		// Constructing a screen fires the event, so the page list already holds the mods' pages
		// when the constructor returns.
		final List<OptionPage> pages = new SodiumOptionsGUI(null).getPages();
		// The screen's own page stays first, and the mods' pages follow it; j1's page carries the
		// id j1:page given by register.
		assertEquals("General", pages.get(0).getName().getString());
		assertTrue(pages.stream().skip(1).anyMatch(page -> id("j1", "page").equals(id(page))));
	}

	@Test
	void selfTestSwitchWithoutTheSelfTestClassStillReachesClientReady() {
		// Shows that construction still finished its client setup although the property was set.
		assertTrue(startLog.contains("Sodium Options API client ready"), startLog);
	}

	@Test
	void aModGetsOneBuilderAndCollectKeepsRegistrationOrder() {
		final ModOptionsBuilder first = SodiumOptions.forMod("j3first");
		final ModOptionsBuilder second = SodiumOptions.forMod("j3second");
		assertSame(first, SodiumOptions.forMod("j3first"));
		final List<ModOptionsBuilder> mods = SodiumOptions.collect();
		// Earlier tests may already have registered mods, so only the relative order of the two is
		// checked.
		assertTrue(mods.indexOf(first) >= 0 && mods.indexOf(first) < mods.indexOf(second));
	}

	@Test
	void eachBuildAppendsFreshPagesWithIdsAndLeavesOffButtonOnlyGroups() {
		final ModOptionsBuilder mod = SodiumOptions.forMod("j4");
		final OptionGroupBuilder values = mod.createOptionGroup(id("j4", "values"))
				.addOption(mod.createBooleanOption(id("j4", "on")).setBinding(value -> { }, () -> true));
		final OptionGroupBuilder buttons = mod.createOptionGroup(id("j4", "buttons"))
				.addOption(mod.createExternalButtonOption(id("j4", "wiki")).setScreenConsumer(screen -> { }));
		mod.addPage(mod.createOptionPage(id("j4", "first")).setName(Component.m_237113_("First")).addOptionGroup(values).addOptionGroup(buttons));
		mod.addPage(mod.createOptionPage(id("j4", "second")).addOptionGroup(buttons));

		final List<OptionPage> pages = new SodiumOptionsGUI(null).getPages();
		// Its index depends on how many mods came before it, so the page is found by id among the
		// bridge's pages and then located in the screen's list.
		final int first = pages.indexOf(LegacyOptionsBridge.lastPages.stream().filter(page -> id("j4", "first").equals(id(page))).findFirst().orElseThrow());
		// The count is one page of the screen's own plus every page the bridge added.
		assertEquals(1 + LegacyOptionsBridge.addedPages, pages.size());
		assertEquals("First", pages.get(first).getName().getString());
		// The group holding only an external button is left off, so j4:values is the only group
		// that remains.
		assertEquals(List.of(id("j4", "values")), pages.get(first).getGroups().stream().map(SodiumOptionsAPITest::id).toList());
		// Pages follow addPage order, so j4:second comes directly after j4:first.
		assertEquals(id("j4", "second"), id(pages.get(first + 1)));
		// Without setName, a page is named after its id.
		assertEquals("j4:second", pages.get(first + 1).getName().getString());
		assertTrue(pages.get(first + 1).getGroups().isEmpty());

		// Each build makes new Option objects, so the option from this build must differ from the
		// one a second build makes.
		final Option<?> before = option("j4", "on");
		new SodiumOptionsGUI(null);
		assertNotSame(before, option("j4", "on"));
		assertFalse(LegacyOptionsBridge.lastPages.contains(pages.get(first)));
	}

	@Test
	void controlsFollowTheOptionKind() {
		register("j5", mod -> List.of(
				mod.createBooleanOption(id("j5", "bool")).setBinding(value -> { }, () -> true),
				mod.createIntegerOption(id("j5", "int")).setRange(2, 10, 2).setValueFormatter(value -> Component.m_237113_(value + "x"))
						.setBinding(value -> { }, () -> 4),
				mod.createEnumOption(id("j5", "subset"), Mode.class).setAllowedValues(EnumSet.of(Mode.C, Mode.A)).setElementNameProvider(value -> Component.m_237113_("mode " + value))
						.setBinding(value -> { }, () -> Mode.A),
				mod.createEnumOption(id("j5", "all"), Mode.class).setElementNameProvider(value -> Component.m_237113_("mode " + value))
						.setBinding(value -> { }, () -> Mode.B)));
		new SodiumOptionsGUI(null);
		assertTrue(option("j5", "bool").getControl() instanceof TickBoxControl);
		final SliderControl slider = (SliderControl) option("j5", "int").getControl();
		// The range 2 to 10 with step 2 passes through unchanged, and the formatter labels 6 as
		// "6x".
		assertEquals(List.of(2, 10, 2, "6x"), List.of(slider.min(), slider.max(), slider.interval(), slider.formatter().apply(6).getString()));
		final CyclingControl<?> subset = (CyclingControl<?>) option("j5", "subset").getControl();
		// EnumSet iterates in declaration order, so the set written as {C, A} yields A and then C.
		assertArrayEquals(new Mode[] {Mode.A, Mode.C}, subset.allowedValues());
		// Each name stands at the same index as its value, so index 1 is C.
		assertEquals("mode C", subset.names()[1].getString());
		final CyclingControl<?> all = (CyclingControl<?>) option("j5", "all").getControl();
		// With no allowed set given, every constant is allowed in declaration order, so index 2 is
		// C.
		assertArrayEquals(Mode.values(), all.allowedValues());
		assertEquals("mode C", all.names()[2].getString());
	}

	@Test
	void applyWritesChangedValuesAndSavesASharedStorageOnce() {
		// The setters and the handler all append here, so the list records the written values and
		// the saves in order.
		final List<Object> saved = new ArrayList<>();
		final Runnable handler = () -> saved.add("saved");
		register("j6", mod -> List.of(
				mod.createBooleanOption(id("j6", "bool")).setBinding(saved::add, () -> true).setStorageHandler(handler),
				mod.createIntegerOption(id("j6", "int")).setBinding(saved::add, () -> 1).setStorageHandler(handler),
				mod.createIntegerOption(id("j6", "same")).setBinding(saved::add, () -> 1).setStorageHandler(handler)));
		final SodiumOptionsGUI screen = new SodiumOptionsGUI(null);
		set(option("j6", "bool"), false);
		set(option("j6", "int"), 7);
		// Only bool (true to false) and int (1 to 7) changed, so only their setters run, in group
		// order. The single "saved" shows that the shared handler ran once.
		screen.applyChanges();
		assertEquals(List.of(false, 7, "saved"), saved);
	}

	@Test
	void enabledProvidersReadTheModsOptionsAndTooltipsAreFixedPerValueOrEmpty() {
		final int[] value = {3};
		register("j7", mod -> List.of(
				mod.createBooleanOption(id("j7", "bool")).setTooltip(Component.m_237113_("fixed")).setBinding(v -> { }, () -> false),
				mod.createIntegerOption(id("j7", "int")).setTooltip(v -> Component.m_237113_("at " + v)).setBinding(v -> { }, () -> value[0])
						.setEnabledProvider(state -> !state.readBooleanOption(id("j7", "bool")) && state.readIntOption(id("j7", "int")) == 3),
				mod.createEnumOption(id("j7", "enum"), Mode.class).setBinding(v -> { }, () -> Mode.B)
						.setEnabledProvider(state -> state.readEnumOption(id("j7", "enum"), Mode.class) == Mode.A)));
		new SodiumOptionsGUI(null);
		// This changes only after the build, so the tooltip "at 3" and the availability below
		// reflect the value loaded at build, 3, not 5.
		value[0] = 5;
		assertEquals("fixed", option("j7", "bool").getTooltip().getString());
		assertEquals("at 3", option("j7", "int").getTooltip().getString());
		// An option with no tooltip set gets an empty one.
		assertEquals("", option("j7", "enum").getTooltip().getString());
		// bool reads false and int reads 3, so !false && 3 == 3 holds.
		assertTrue(option("j7", "int").isAvailable());
		// The enum option reads its own value B, which is not A.
		assertFalse(option("j7", "enum").isAvailable());
	}

	@Test
	void impactsAndFlagsMapToTheHostsOfTheSameName() {
		register("j8", mod -> {
			final List<OptionBuilder<?>> options = new ArrayList<>();
			for (OptionImpact impact : OptionImpact.values()) {
				options.add(mod.createBooleanOption(id("j8", impact.name())).setImpact(impact).setBinding(v -> { }, () -> true));
			}
			options.add(mod.createBooleanOption(id("j8", "none")).setFlags(OptionFlag.values()).setBinding(v -> { }, () -> true));
			return options;
		});
		new SodiumOptionsGUI(null);
		for (OptionImpact impact : OptionImpact.values()) {
			assertEquals(impact.name(), option("j8", impact.name()).getImpact().name());
			assertTrue(option("j8", impact.name()).getFlags().isEmpty());
		}
		// With no impact set the impact is null, and all four API flags map to the host flags of
		// the same name.
		assertNull(option("j8", "none").getImpact());
		assertEquals(Set.of("REQUIRES_RENDERER_RELOAD", "REQUIRES_RENDERER_UPDATE", "REQUIRES_ASSET_RELOAD", "REQUIRES_GAME_RESTART"),
				option("j8", "none").getFlags().stream().map(Enum::name).collect(Collectors.toSet()));
	}

	@Test
	void aModWhoseSettingsCannotBeBuiltIsLoggedAndTheNextModsPagesStillCome() {
		register("j9unknown", mod -> List.of(mod.createBooleanOption(id("j9unknown", "on")).setBinding(v -> { }, () -> true)
				.setEnabledProvider(state -> state.readBooleanOption(id("j9unknown", "missing")))));
		register("j9unbound", mod -> List.of(mod.createBooleanOption(id("j9unbound", "on"))));
		register("j9good", mod -> List.of(mod.createBooleanOption(id("j9good", "on")).setBinding(v -> { }, () -> true)));
		// Building must not throw; both failures are only written to System.err, which log
		// captures.
		final String log = log(() -> new SodiumOptionsGUI(null));
		assertTrue(log.contains("ERROR sodiumoptionsapi - The settings of 'j9unknown' could not be built"), log);
		assertTrue(log.contains("No option j9unknown:missing"), log);
		assertTrue(log.contains("The settings of 'j9unbound' could not be built"), log);
		assertTrue(LegacyOptionsBridge.lastPages.stream().anyMatch(page -> id("j9good", "page").equals(id(page))));
		// The failed mod's option is not among the options of the last build.
		assertFalse(LegacyOptionsBridge.lastOptions.containsKey(id("j9unknown", "on")));
	}

	/**
	 * Puts the options into a group <mod>:group on a page <mod>:page; each call adds one more page
	 * to that mod's shared builder.
	 */
	private static void register(String modId, Function<ModOptionsBuilder, List<? extends OptionBuilder<?>>> options) {
		final ModOptionsBuilder mod = SodiumOptions.forMod(modId);
		final OptionGroupBuilder group = mod.createOptionGroup(id(modId, "group"));
		options.apply(mod).forEach(group::addOption);
		mod.addPage(mod.createOptionPage(id(modId, "page")).addOptionGroup(group));
	}

	private static String log(Runnable action) {
		final PrintStream err = System.err;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> void set(Option<T> option, Object value) {
		option.setValue((T) value);
	}

	private static Option<?> option(String modId, String path) {
		// Looks the option up by id in the most recent build; an unknown id gives null.
		return LegacyOptionsBridge.lastOptions.get(id(modId, path));
	}

	private static ResourceLocation id(String namespace, String path) {
		return new ResourceLocation(namespace, path);
	}

	private static ResourceLocation id(Object pageOrGroup) {
		return ((IOptionGroupIdAccessor) pageOrGroup).sodiumOptionsAPI$getId().id();
	}
}

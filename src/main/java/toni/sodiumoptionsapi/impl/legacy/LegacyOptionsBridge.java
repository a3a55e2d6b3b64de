/*
 * Turns the option descriptions gathered by SodiumOptions.collect() into Sodium's own page, group
 * and option objects each time the settings screen is built, and appends them to the page list the
 * event supplies. For each mod, addPages first builds a State holding every stateful option of
 * that mod and a fresh storage map, then page, option and stateful build the objects, with
 * stateful filling the settings that every value option shares. Enabled providers read option
 * values through State. A mod whose build throws is logged and left off, and building goes on
 * with the next mod.
 * The results of the latest run are published in the static fields.
 */
package toni.sodiumoptionsapi.impl.legacy;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import me.jellysquid.mods.sodium.client.gui.options.Option;
import me.jellysquid.mods.sodium.client.gui.options.OptionFlag;
import me.jellysquid.mods.sodium.client.gui.options.OptionGroup;
import me.jellysquid.mods.sodium.client.gui.options.OptionImpact;
import me.jellysquid.mods.sodium.client.gui.options.OptionImpl;
import me.jellysquid.mods.sodium.client.gui.options.OptionPage;
import me.jellysquid.mods.sodium.client.gui.options.control.CyclingControl;
import me.jellysquid.mods.sodium.client.gui.options.control.SliderControl;
import me.jellysquid.mods.sodium.client.gui.options.control.TickBoxControl;
import me.jellysquid.mods.sodium.client.gui.options.storage.OptionStorage;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import toni.sodiumoptionsapi.SodiumOptionsAPI;
import toni.sodiumoptionsapi.api.ExtendedOptionGroup;
import toni.sodiumoptionsapi.api.OptionGUIConstruction;
import toni.sodiumoptionsapi.api.OptionIdentifier;
import toni.sodiumoptionsapi.api.options.BooleanOptionBuilder;
import toni.sodiumoptionsapi.api.options.EnumOptionBuilder;
import toni.sodiumoptionsapi.api.options.ExternalButtonOptionBuilder;
import toni.sodiumoptionsapi.api.options.IntegerOptionBuilder;
import toni.sodiumoptionsapi.api.options.ModOptionsBuilder;
import toni.sodiumoptionsapi.api.options.OptionBuilder;
import toni.sodiumoptionsapi.api.options.OptionGroupBuilder;
import toni.sodiumoptionsapi.api.options.OptionPageBuilder;
import toni.sodiumoptionsapi.api.options.OptionState;
import toni.sodiumoptionsapi.api.options.SodiumOptions;
import toni.sodiumoptionsapi.api.options.StatefulOptionBuilder;
import toni.sodiumoptionsapi.util.IOptionGroupIdAccessor;

/** Realises the new builder based API as the vanilla Sodium settings objects. */
public final class LegacyOptionsBridge {
    /** Set once the pages have been added, -1 while they have not. */
    public static volatile int addedPages = -1;

    /** The pages of the most recent build. */
    public static volatile List<OptionPage> lastPages = List.of();

    /** The options of the most recent build, keyed by identifier. */
    public static volatile Map<ResourceLocation, Option<?>> lastOptions = Map.of();

    private LegacyOptionsBridge() {
    }

    /** Registers the pages with Sodium when the settings are about to open. */
    public static void init() {
        // Each firing of the construction event runs addPages against the page list it passes in.
        OptionGUIConstruction.EVENT.register(LegacyOptionsBridge::addPages);
    }

    private static void addPages(final List<OptionPage> pages) {
        // Pages are gathered here and appended in one addAll, after every mod has been processed.
        final List<OptionPage> built = new ArrayList<>();
        final Map<ResourceLocation, Option<?>> byId = new HashMap<>();
        for (final ModOptionsBuilder mod : SodiumOptions.collect()) {
            try {
                // Built from the whole mod before any option, so an enabled provider can read any
                // option of the mod, including options on later pages.
                final State state = new State(mod);
                // Options sharing a storage handler share one storage, so the handler runs once per save.
                final Map<Runnable, OptionStorage<Object>> storages = new IdentityHashMap<>();
                // The mod's pages and options join the results only once all its pages are built.
                final List<OptionPage> modPages = new ArrayList<>();
                final Map<ResourceLocation, Option<?>> modOptions = new HashMap<>();
                for (final OptionPageBuilder page : mod.pages()) {
                    modPages.add(page(page, state, storages, modOptions));
                }
                built.addAll(modPages);
                byId.putAll(modOptions);
            } catch (final Throwable t) {
                SodiumOptionsAPI.LOG.error("The settings of '{}' could not be built", mod.modId(), t);
            }
        }
        pages.addAll(built);
        // Becomes 0 when no mod adds a page, so only -1 means addPages has not yet run.
        addedPages = built.size();
        lastPages = List.copyOf(built);
        lastOptions = byId;
    }

    private static OptionPage page(final OptionPageBuilder page, final State state,
            final Map<Runnable, OptionStorage<Object>> storages, final Map<ResourceLocation, Option<?>> byId) {
        final List<OptionGroup> groups = new ArrayList<>();
        for (final OptionGroupBuilder group : page.groups()) {
            final OptionGroup.Builder builder = ExtendedOptionGroup.createBuilder(group.id());
            int count = 0;
            for (final OptionBuilder<?> option : group.options()) {
                final Option<?> built = option(option, state, storages);
                if (built == null) {
                    continue; // External buttons are skipped.
                }
                builder.add(built);
                // A later option with the same id replaces the earlier entry.
                byId.put(option.id(), built);
                count++;
            }
            // A group with no built option, e.g. one holding only external buttons, is left off
            // the page.
            if (count > 0) {
                groups.add(builder.build());
            }
        }
        final OptionPage built = new OptionPage(page.name(), ImmutableList.copyOf(groups));
        ((IOptionGroupIdAccessor) built).sodiumOptionsAPI$setId(OptionIdentifier.create(page.id()));
        return built;
    }

    /**
     * Returns null for external buttons, which page skips, and throws IllegalArgumentException for
     * any builder kind not handled here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Option<?> option(final OptionBuilder<?> option, final State state,
            final Map<Runnable, OptionStorage<Object>> storages) {
        if (option instanceof ExternalButtonOptionBuilder) {
            return null;
        } else if (option instanceof final BooleanOptionBuilder bool) {
            return stateful(boolean.class, bool, state, storages).setControl(TickBoxControl::new).build();
        } else if (option instanceof final IntegerOptionBuilder integer) {
            // Min, max and step come straight from the builder; the formatter turns each slider
            // value into its label.
            final IntFunction<Component> formatter = integer.formatter();
            return stateful(int.class, integer, state, storages)
                    .setControl(o -> new SliderControl(o, integer.min(), integer.max(), integer.step(), formatter::apply))
                    .build();
        } else if (option instanceof final EnumOptionBuilder raw) {
            // Raw types let the wildcard enum type be passed to CyclingControl's generic
            // constructor.
            final Class type = raw.type();
            final Object[] all = type.getEnumConstants();
            final Set allowed = raw.allowedValues();
            final OptionImpl.Builder builder = stateful(type, raw, state, storages);
            // Compares only sizes: with 3 constants and 3 allowed values, every constant is shown
            // with names from elementNameProvider, computed once here in declaration order.
            if (allowed.size() == all.length) {
                final Component[] names = new Component[all.length];
                for (int i = 0; i < all.length; i++) {
                    names[i] = (Component) raw.elementNameProvider().apply(all[i]);
                }
                builder.setControl(o -> new CyclingControl((Option) o, type, names));
            } else {
                // Array of the enum's runtime type, filled in declaration order: constants A, B, C
                // with allowed {C, A} give [A, C], each named by elementNameProvider.
                final Enum[] values = (Enum[]) Array.newInstance(type, allowed.size());
                final Component[] names = new Component[allowed.size()];
                int i = 0;
                for (final Object value : all) {
                    if (allowed.contains(value)) {
                        names[i] = (Component) raw.elementNameProvider().apply(value);
                        values[i++] = (Enum) value;
                    }
                }
                builder.setControl(o -> new CyclingControl((Option) o, type, names, values));
            }
            return builder.build();
        }
        throw new IllegalArgumentException("Unknown option type " + option.getClass().getName());
    }

    private static <V> OptionImpl.Builder<Object, V> stateful(final Class<V> type,
            final StatefulOptionBuilder<V, ?> option, final State state,
            final Map<Runnable, OptionStorage<Object>> storages) {
        // Storage::new serves as the mapping function, wrapping the handler the first time it is
        // seen in this mod.
        final OptionStorage<Object> storage = storages.computeIfAbsent(option.storageHandler(), Storage::new);
        final Consumer<V> save = option.save();
        final Supplier<V> load = option.load();
        // The provider is applied once to the value loaded now, so the tooltip is fixed at build
        // time and does not follow later changes.
        final Component tooltip = option.tooltipProvider() != null
                ? option.tooltipProvider().apply(load.get())
                : option.tooltip();
        // The binding ignores the storage's data object and passes values straight to the mod's
        // save and load; enabled is likewise evaluated once, against this mod's State.
        final OptionImpl.Builder<Object, V> builder = OptionImpl.createBuilder(type, storage)
                .setName(option.name())
                .setTooltip(tooltip != null ? tooltip : Component.m_237119_())
                .setBinding((data, value) -> save.accept(value), data -> load.get())
                .setEnabled(option.enabledProvider() != null ? option.enabledProvider().apply(state) : option.enabled());
        // Without an impact the builder's own default stays in place.
        if (option.impact() != null) {
            builder.setImpact(impact(option.impact()));
        }
        // Each API flag maps to the Sodium flag of the same name; setFlags is called only when at
        // least one flag is present.
        final List<OptionFlag> flags = new ArrayList<>();
        for (final toni.sodiumoptionsapi.api.options.OptionFlag flag : option.flags()) {
            switch (flag) {
                case REQUIRES_RENDERER_RELOAD -> flags.add(OptionFlag.REQUIRES_RENDERER_RELOAD);
                case REQUIRES_RENDERER_UPDATE -> flags.add(OptionFlag.REQUIRES_RENDERER_UPDATE);
                case REQUIRES_ASSET_RELOAD -> flags.add(OptionFlag.REQUIRES_ASSET_RELOAD);
                case REQUIRES_GAME_RESTART -> flags.add(OptionFlag.REQUIRES_GAME_RESTART);
            }
        }
        if (!flags.isEmpty()) {
            builder.setFlags(flags.toArray(new OptionFlag[0]));
        }
        return builder;
    }

    /**
     * One-to-one mapping; the switch expression covers each of the four API values.
     */
    private static OptionImpact impact(final toni.sodiumoptionsapi.api.options.OptionImpact impact) {
        return switch (impact) {
            case LOW -> OptionImpact.LOW;
            case MEDIUM -> OptionImpact.MEDIUM;
            case HIGH -> OptionImpact.HIGH;
            case VARIES -> OptionImpact.VARIES;
        };
    }

    /** Storage that runs the mod's storage handler whenever Sodium saves it. */
    private record Storage(Runnable afterSave) implements OptionStorage<Object> {
        /**
         * Returns the record itself, since the bindings never use the data object.
         */
        @Override
        public Object getData() {
            return this;
        }

        /**
         * Sodium saving this storage runs the mod's handler once, however many options share it.
         */
        @Override
        public void save() {
            this.afterSave.run();
        }
    }

    /** Reads the named options of one mod for the enabled providers. */
    private static final class State implements OptionState {
        /**
         * Holds only stateful builders, keyed by option id; a duplicate id keeps the last one
         * scanned.
         */
        private final Map<ResourceLocation, StatefulOptionBuilder<?, ?>> options = new HashMap<>();

        /**
         * Scans every page and group of the mod; external buttons are not stateful, so they cannot
         * be read.
         */
        State(final ModOptionsBuilder mod) {
            for (final OptionPageBuilder page : mod.pages()) {
                for (final OptionGroupBuilder group : page.groups()) {
                    for (final OptionBuilder<?> option : group.options()) {
                        if (option instanceof final StatefulOptionBuilder<?, ?> stateful) {
                            this.options.put(option.id(), stateful);
                        }
                    }
                }
            }
        }

        /**
         * Calls the option's load supplier on every read, so the current value is returned, not a
         * cached one; an unknown id throws IllegalArgumentException.
         */
        private Object read(final ResourceLocation id) {
            final StatefulOptionBuilder<?, ?> option = this.options.get(id);
            if (option == null) {
                throw new IllegalArgumentException("No option " + id + " in this mod's settings");
            }
            return option.load().get();
        }

        @Override
        public boolean readBooleanOption(final ResourceLocation id) {
            // The cast unboxes: a value of another type throws ClassCastException, and null throws
            // NullPointerException.
            return (boolean) read(id);
        }

        @Override
        public int readIntOption(final ResourceLocation id) {
            return (int) read(id);
        }

        @Override
        public <E extends Enum<E>> E readEnumOption(final ResourceLocation id, final Class<E> type) {
            // Class.cast throws ClassCastException when the stored value is not of the requested
            // enum type.
            return type.cast(read(id));
        }
    }
}

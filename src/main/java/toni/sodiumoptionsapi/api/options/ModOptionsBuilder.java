/*
 * Collects a mod's display metadata and its ordered list of option pages. Outside code gets page,
 * group and option builders through the create methods, because those constructors are
 * package-private. Those methods only construct: a page is attached only through addPage, and
 * groups and options through their own builders' add methods. Getters expose the collected state,
 * with the page list read-only.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Mutable description of a mod's options: name, version, icon, color theme and pages.
 */
public final class ModOptionsBuilder {
	private final String modId;
	private String name;
	private String version;
	private ResourceLocation icon;
	/**
	 * Tinted by default; setIcon and setNonTintedIcon each replace the icon and set this flag, so
	 * the last call wins.
	 */
	private boolean iconTinted = true;
	/**
	 * Stays null until setColorTheme is called, so "no theme" stays distinct from black (0).
	 */
	private Integer colorTheme;
	private final List<OptionPageBuilder> pages = new ArrayList<>();

	ModOptionsBuilder(String modId) {
		this.modId = modId;
	}

	public ModOptionsBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public ModOptionsBuilder setVersion(String version) {
		this.version = version;
		return this;
	}

	public ModOptionsBuilder setIcon(ResourceLocation texture) {
		this.icon = texture;
		this.iconTinted = true;
		return this;
	}

	public ModOptionsBuilder setNonTintedIcon(ResourceLocation texture) {
		this.icon = texture;
		this.iconTinted = false;
		return this;
	}

	public ModOptionsBuilder setColorTheme(int rgb) {
		// Keeps only the low 24 RGB bits, so 0xFF336699 becomes 0x336699.
		this.colorTheme = rgb & 0xFFFFFF;
		return this;
	}

	public ModOptionsBuilder addPage(OptionPageBuilder page) {
		if (page == null) {
			throw new NullPointerException("page");
		}
		this.pages.add(page);
		return this;
	}

	public OptionPageBuilder createOptionPage(ResourceLocation id) {
		return new OptionPageBuilder(id);
	}

	public OptionGroupBuilder createOptionGroup(ResourceLocation id) {
		return new OptionGroupBuilder(id);
	}

	public BooleanOptionBuilder createBooleanOption(ResourceLocation id) {
		return new BooleanOptionBuilder(id);
	}

	public IntegerOptionBuilder createIntegerOption(ResourceLocation id) {
		return new IntegerOptionBuilder(id);
	}

	public <E extends Enum<E>> EnumOptionBuilder<E> createEnumOption(ResourceLocation id, Class<E> type) {
		return new EnumOptionBuilder<>(id, type);
	}

	public ExternalButtonOptionBuilder createExternalButtonOption(ResourceLocation id) {
		return new ExternalButtonOptionBuilder(id);
	}

	public String modId() {
		return this.modId;
	}

	public String name() {
		return this.name;
	}

	public String version() {
		return this.version;
	}

	public ResourceLocation icon() {
		return this.icon;
	}

	public boolean iconTinted() {
		return this.iconTinted;
	}

	public Integer colorTheme() {
		return this.colorTheme;
	}

	public List<OptionPageBuilder> pages() {
		// Read-only view over the live list, so pages added later still show through it.
		return Collections.unmodifiableList(this.pages);
	}
}

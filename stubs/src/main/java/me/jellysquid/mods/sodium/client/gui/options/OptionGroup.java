/*
 * Stand-in for the host's OptionGroup: the options shown together in one box.
 */
package me.jellysquid.mods.sodium.client.gui.options;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup {
	private final List<Option<?>> options;

	private OptionGroup(List<Option<?>> options) {
		this.options = options;
	}

	public static Builder createBuilder() {
		return new Builder();
	}

	public List<Option<?>> getOptions() {
		return this.options;
	}

	public static class Builder {
		private final List<Option<?>> options = new ArrayList<>();

		public Builder add(Option<?> option) {
			this.options.add(option);
			return this;
		}

		/**
		 * This builds a group with no options, where Sodium's builder rejects an empty option
		 * list.
		 */
		public OptionGroup build() {
			return new OptionGroup(List.copyOf(this.options));
		}
	}
}

/*
 * Builds an integer option with a range, step and value formatter, defaulting to 0..100 in steps
 * of 1 with plain decimal text.
 */
package toni.sodiumoptionsapi.api.options;

import java.util.function.IntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class IntegerOptionBuilder extends StatefulOptionBuilder<Integer, IntegerOptionBuilder> {
	private int min = 0;
	private int max = 100;
	private int step = 1;
	private IntFunction<Component> formatter;

	IntegerOptionBuilder(ResourceLocation id) {
		super(id);
	}

	public IntegerOptionBuilder setRange(int min, int max, int step) {
		// Rejects max below min and steps under 1, so (0, 10, 0) throws, while a single-value
		// range such as (5, 5, 1) is accepted.
		if (max < min || step < 1) {
			throw new IllegalArgumentException("Bad range " + min + ".." + max + " step " + step);
		}
		this.min = min;
		this.max = max;
		this.step = step;
		return this;
	}

	public IntegerOptionBuilder setValueFormatter(IntFunction<Component> formatter) {
		this.formatter = formatter;
		return this;
	}

	public int min() {
		return this.min;
	}

	public int max() {
		return this.max;
	}

	public int step() {
		return this.step;
	}

	public IntFunction<Component> formatter() {
		// The default formatter passes Integer.toString of the value to m_237113_.
		return this.formatter != null ? this.formatter : value -> Component.m_237113_(Integer.toString(value));
	}
}

/*
 * Stand-in for Minecraft's text Component: plain literal text.
 */
package net.minecraft.network.chat;

public final class Component {
	private final String text;

	private Component(String text) {
		this.text = text;
	}

	/** Literal text. */
	public static Component m_237113_(String text) {
		return new Component(text);
	}

	/** Empty text. */
	public static Component m_237119_() {
		return new Component("");
	}

	public String getString() {
		return this.text;
	}
}

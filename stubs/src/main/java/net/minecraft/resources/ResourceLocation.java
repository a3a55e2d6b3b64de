/*
 * Stand-in for Minecraft's ResourceLocation: a namespace and a path, written "namespace:path".
 */
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}

/*
 * Stand-in for the mod loader's mixin step. Installed as the system class loader
 * (-Djava.system.class.loader), it defines the game's, the host's and the mods' classes itself,
 * passing each through the Mixin library's transformer with this mod's mixin config applied; the
 * JDK and the libraries stay with its parent.
 */
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinClassLoader extends ClassLoader {
	private static final String[] TRANSFORMED = {"toni.", "me.jellysquid.", "net.minecraft."};

	static {
		registerAsParallelCapable();
	}

	private boolean started;

	public MixinClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String prefix : TRANSFORMED) {
			if (name.startsWith(prefix)) {
				synchronized (getClassLoadingLock(name)) {
					final Class<?> loaded = findLoadedClass(name);
					return loaded != null ? loaded : transform(name);
				}
			}
		}
		return super.loadClass(name, resolve);
	}

	private Class<?> transform(String name) throws ClassNotFoundException {
		start();
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			final byte[] bytes = MixinLoaderService.transformer.transformClassBytes(name, name, in.readAllBytes());
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	/** Boots Mixin with this mod's config and moves it to its default phase before any target loads. */
	private synchronized void start() {
		if (this.started) {
			return;
		}
		this.started = true;
		System.setProperty("mixin.service", MixinLoaderService.class.getName());
		MixinBootstrap.init();
		Mixins.addConfiguration("sodiumoptionsapi.mixins.json");
		try {
			final Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

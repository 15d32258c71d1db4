// Stand-in for Fabric's loader: the class loader that weaves the mod's mixins into the game's classes.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Child-first for the mod and the stand-in (so Mixin can transform them), parent-first for the JDK,
 * the libraries and this package. Works as the JVM's system class loader
 * ({@code -Djava.system.class.loader=standin.ModClassLoader}); Mixin starts on the first class it loads.
 */
public class ModClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.", "com.google.",
        "org.lwjgl.", "standin.loader.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.",
    };

    static {
        registerAsParallelCapable();
    }

    private final ClassLoader parent;

    public ModClassLoader(ClassLoader parent) {
        super(parent);
        this.parent = parent;
    }

    /** The loader that runs the mod: the system loader when it is this class, else a new one. */
    public static ModClassLoader get() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        return system instanceof ModClassLoader mod ? mod : Holder.OWN;
    }

    private static final class Holder {
        static final ModClassLoader OWN = new ModClassLoader(ModClassLoader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = rawBytes(name);
                if (bytes == null) return super.loadClass(name, resolve);
                bytes = MixinServiceStandIn.transform(name, bytes);
                // Defined with no code source, unlike Fabric's loader, which gives each class the
                // code source of its jar.
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** The untransformed class file from the class path, or null. */
    byte[] rawBytes(String name) {
        URL url = parent.getResource(name.replace('.', '/') + ".class");
        if (url == null) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    InputStream parentResource(String name) {
        return parent.getResourceAsStream(name);
    }
}

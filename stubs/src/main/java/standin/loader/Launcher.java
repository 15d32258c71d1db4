// Stand-in for Fabric's loader: the start, which runs the game's session through the transforming loader.
package standin.loader;

/** Loads {@code standin.Session} child-first (so the mixins are woven) and runs it. */
public final class Launcher {
    private Launcher() { }

    public static void main(String[] args) throws Exception {
        ClassLoader loader = ModClassLoader.get();
        Thread.currentThread().setContextClassLoader(loader);
        Class.forName("standin.Session", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }
}

// Stand-in for Fabric's loader: the Mixin service that hands Mixin the class bytes and applies its transformer.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * One process holds client and server, so the side is CLIENT and the client mixins apply too.
 * Mixin starts lazily on the first class the {@link ModClassLoader} defines.
 */
public class MixinServiceStandIn implements IMixinService, IClassProvider, IClassBytecodeProvider, IMixinAuditTrail {
    private static final ReEntranceLock LOCK = new ReEntranceLock(1);
    private static final Map<String, ILogger> LOGGERS = new HashMap<>();
    /** "mixin -> target" for every mixin applied so far. */
    private static final List<String> APPLIED = new ArrayList<>();
    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;
    private static boolean starting;

    /** Starts Mixin with the mod's mixin configs (once), then runs the class through the transformer. */
    static byte[] transform(String name, byte[] bytes) {
        start();
        return transformer == null ? bytes : transformer.transformClassBytes(name, name, bytes);
    }

    static synchronized void start() {
        if (starting) return;
        starting = true;
        MixinBootstrap.init();
        for (String config : ModMetadata.read().mixinConfigs()) Mixins.addConfiguration(config);
        try {
            // Without these two steps the phase stays PREINIT and nothing is applied.
            Method goTo = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            goTo.setAccessible(true);
            goTo.invoke(null, MixinEnvironment.Phase.INIT);
            goTo.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start Mixin", e);
        }
        transformer = factory.createTransformer();
    }

    /** The classes that a mixin class names in its {@code @Mixin} annotation. */
    public static List<String> targetsOf(String mixinClass) throws IOException, ClassNotFoundException {
        List<String> out = new ArrayList<>();
        ClassNode node = new MixinServiceStandIn().getClassNode(mixinClass);
        if (node.invisibleAnnotations == null) return out;
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                if (a.values.get(i).equals("value")) {
                    for (Object t : (List<?>) a.values.get(i + 1)) out.add(((Type) t).getClassName());
                }
            }
        }
        return out;
    }

    /** Every "mixin -> target" applied so far. */
    public static List<String> applied() {
        return List.copyOf(APPLIED);
    }

    @Override public String getName() { return "SellaraStandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public void prepare() { }
    @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.PREINIT; }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory f) factory = f;
    }

    @Override public void init() { }
    @Override public void beginPhase() { }
    @Override public void checkEnv(Object bootSource) { }
    @Override public ReEntranceLock getReEntranceLock() { return LOCK; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    /**
     * Returns this service, which records every applied mixin in APPLIED through onApply, whereas
     * Fabric's service returns null here and keeps no audit trail.
     */
    @Override public IMixinAuditTrail getAuditTrail() { return this; }
    /**
     * An empty list, whereas Fabric's service names Mixin's default platform agent here, so no
     * platform agent takes part when Mixin starts in this stub.
     */
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    @Override public InputStream getResourceAsStream(String name) { return ModClassLoader.get().parentResource(name); }
    @Override public String getSideName() { return "CLIENT"; }
    @Override public MixinEnvironment.CompatibilityLevel getMinCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_8; }
    @Override public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }

    @Override
    public synchronized ILogger getLogger(String name) {
        return LOGGERS.computeIfAbsent(name, Log::new);
    }

    // IClassProvider: classes come through the transforming loader.
    @Override public URL[] getClassPath() { return new URL[0]; }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, ModClassLoader.get());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ModClassLoader.get());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, MixinServiceStandIn.class.getClassLoader());
    }

    // IClassBytecodeProvider: the raw bytes of mixin and target classes.
    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        // The runTransformers flag is ignored and the raw class file is always read, whereas
        // Fabric's service applies its own pre-Mixin transforms to the bytes when the flag is
        // true.
        byte[] bytes = ModClassLoader.get().rawBytes(name.replace('/', '.'));
        if (bytes == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    // IMixinAuditTrail: counts what was applied.
    @Override
    public synchronized void onApply(String className, String mixinName) {
        APPLIED.add(mixinName + " -> " + className);
    }

    @Override public void onPostProcess(String className) { }
    @Override public void onGenerate(String className, String generatorName) { }
}

// Stand-in for Fabric's loader: a small logger for Mixin, writing warnings and errors to stderr.
package standin.loader;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

public class Log extends LoggerAdapterAbstract {
    public Log(String id) {
        super(id);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching", t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        // Drops INFO and finer levels, unlike Fabric's Mixin logger, which passes every level on
        // to its log.
        if (level.compareTo(Level.WARN) > 0) return;
        String text = message;
        for (Object p : params) {
            if (p instanceof Throwable) continue;
            text = text.replaceFirst("\\{}", java.util.regex.Matcher.quoteReplacement(String.valueOf(p)));
        }
        System.err.println("[" + getId() + "/" + level + "] " + text);
        if (params.length > 0 && params[params.length - 1] instanceof Throwable t) t.printStackTrace();
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (level.compareTo(Level.WARN) > 0) return;
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) t.printStackTrace();
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        return t;
    }
}

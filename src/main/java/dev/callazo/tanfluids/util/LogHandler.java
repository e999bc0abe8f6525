/*
 * Wraps a log4j logger named after the mod id. Info messages carry a prefix built from a fixed
 * tag, the mod's version read from the mod list, and a build tag; warn and error pass straight
 * through without it. Debug output is gated per category, and every category is currently
 * disabled, so debug and dbg emit nothing.
 */
package dev.callazo.tanfluids.util;

import net.neoforged.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LogHandler {
    private LogHandler() {
    }
    private static final String MOD_ID = "tanfluids";
    private static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    private static final String PREFIX = "TANF";
    private static final String BUILD_TAG = "P261011_release_105";

    /**
     * Looks up this mod's container and returns its version string, or "?" when the container is
     * not found.
     */
    private static String version() {
        return ModList.get().getModContainerById(MOD_ID)
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("?");
    }
    /**
     * Computed once at class initialisation, so every prefix shows the same version.
     */
    private static final String VERSION = version();

    private static String prefix() {
        // With no container found, this yields "[TANF v? @P261011_release_105]".
        return "[" + PREFIX + " v" + VERSION + " @" + BUILD_TAG + "]";
    }

    // ── Per-mod file logging ──────────────────────────────────────────────────
    private static final String FILE_APPENDER = "TANF_FILE";

    public static void initModFileLogging() {
        // Intentionally empty.
    }

    // ── Debug categories ──────────────────────────────────────────────────────
    public enum DebugCat {
        GENERAL,
        CAPABILITY,
        WORLD,
        CAULDRON,
        COMPAT
    }

    /**
     * Each category returns false, so dbg drops every message before formatting it.
     */
    private static boolean enabled(DebugCat cat) {
        return switch (cat) {
            case GENERAL    -> false;
            case CAPABILITY -> false;
            case WORLD      -> false;
            case CAULDRON   -> false;
            case COMPAT     -> false;
        };
    }

    // ── Core log methods ──────────────────────────────────────────────────────
    private static void log(boolean force, String msg) {
        // force false logs at debug level, true at info level.
        if (!force) LOGGER.debug(msg); else LOGGER.info(msg);
    }

    public static void info(String msg) {
        LOGGER.info(prefix() + " " + msg);
    }

    public static void debug(String msg) {
        dbg(DebugCat.GENERAL, msg);
    }

    public static void dbg(DebugCat cat, String msg) {
        if (!enabled(cat)) return;
        // Always passes force as false, so enabled categories log at debug level, with the
        // category name after the prefix.
        log(false, prefix() + "[" + cat.name() + "] " + msg);
    }

    /**
     * Unlike info, warn and error add no prefix.
     */
    public static void warn(String msg) {
        LOGGER.warn(msg);
    }

    public static void error(String msg) {
        LOGGER.error(msg);
    }

    public static void error(String msg, Throwable t) {
        LOGGER.error(msg, t);
    }
}

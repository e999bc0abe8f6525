package dev.callazo.tanfluids.core;

/**
 * Compile-time constants for TAN Fluids.
 */
public final class TanfDefaults {

    /**
     * Holds only compile-time constants and is never instantiated. Other classes copy these values
     * in when they are compiled, so they must be recompiled after a change.
     * CAULDRON_DIRTY_TO_PURIFIED_TIME_TICKS is 20 * 30 = 600 ticks, which is 30 seconds at 20
     * ticks per second.
     */
    private TanfDefaults() {}

    // ---- Mod identity ----

    /** Mod id. */
    public static final String MOD_ID = "tanfluids";

    /** Short display name of the mod. */
    public static final String SHORT_NAME = "TANF";

    /** Build tag of this release. */
    public static final String BUILD_TAG = "P261011_release_105";

    // ---- Debug logging ----

    /** Master debug toggle. */
    public static final boolean DEBUG = false;

    /** Whether debug output is also written to a log file. */
    public static final boolean DEBUG_LOG_FILE = false;

    // Per-category debug guards.
    /** Lifecycle, registry, broad lifecycle info. */
    public static final boolean DBG_GENERAL = false;

    /** Item / block capability inspections, registered fluid handlers. */
    public static final boolean DBG_CAPABILITY = false;

    /** Level / chunk lifecycle, world generation. */
    public static final boolean DBG_WORLD = false;

    /** Cauldron internals and interactions. */
    public static final boolean DBG_CAULDRON = false;

    /** Compatibility with other mods. */
    public static final boolean DBG_COMPAT = false;

    // ---- Compatibility targets ----

    /** Tough as Nails. */
    public static final String TAN_MOD_ID = "toughasnails";

    /** Mod id of the optional "tanca" companion mod. */
    public static final String TANCA_MOD_ID = "tanca";

    // ---- Fluid behaviour ----

    /** Volume of a single drink, in millibuckets. */
    public static final int DRINK_VOLUME_MB = 250;

    /** Ticks for a dirty water cauldron to turn into purified water. */
    public static final int CAULDRON_DIRTY_TO_PURIFIED_TIME_TICKS = 20 * 30;
}

// Stand-in for NeoForge's SoundAction: a named occasion for a fluid sound.
package net.neoforged.neoforge.common;

public final class SoundAction {
    private final String name;

    private SoundAction(String name) {
        this.name = name;
    }

    public static SoundAction get(String name) {
        return new SoundAction(name);
    }
}

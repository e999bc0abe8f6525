// Stand-in for Minecraft's MappedRegistry (and DefaultedMappedRegistry when given a default id).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    /** A registry whose unknown ids and values give the entry under {@code defaultId} (none when null). */
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public Holder.Reference<T> register(Identifier id, T value) {
        Holder.Reference<T> reference = new Holder.Reference<>(ResourceKey.create(key, id), value);
        // A repeated id or value replaces the earlier entry here. Minecraft's MappedRegistry
        // throws on duplicates and refuses registration once frozen.
        byId.put(id, reference);
        byValue.put(value, reference);
        return reference;
    }

    @Override
    public Identifier getKey(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference == null ? defaultId : reference.key().identifier();
    }

    @Override
    public T getValue(Identifier id) {
        Holder.Reference<T> reference = byId.containsKey(id) ? byId.get(id) : byId.get(defaultId);
        return reference == null ? null : reference.value();
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.identifier()));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}

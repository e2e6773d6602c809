// Stand-in for the ad SDK's dependency-injection runtime (providers, memoizers, provider sets/lists/maps), not rebuilt.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

interface Provider { Object provide(); }

interface ValueProvider { Object get(); }

interface ValueFactory extends Provider {}

/** A binding: keeps what it was built from; each provide() creates a new product from that. */
class Binding implements Provider, ValueProvider {
    final Object[] inputs;
    Binding(Object... inputs) { this.inputs = inputs; }
    @Override public Object provide() { return new Product(inputs); }
    @Override public final Object get() { return provide(); }
}

/** What a binding creates: an object holding the inputs it was built from. */
class Product {
    final Object[] inputs;
    Product(Object[] inputs) { this.inputs = inputs; }
}

class Memoizer extends Binding {
    private Object value;
    Memoizer(Provider factory) { super(factory); }
    static Memoizer memoize(Provider factory) { return new Memoizer(factory); }
    @Override public synchronized Object provide() { return once(); }
    /**
     * A null result is not kept here, so the factory runs again on every later provide(), unlike
     * Dagger's DoubleCheck and SingleCheck, which keep the first result even when it is null.
     */
    final Object once() { if (value == null) value = ((Provider) inputs[0]).provide(); return value; }
}

final class SingleMemoizer extends Memoizer {
    SingleMemoizer(Provider factory) { super(factory); }
    static Memoizer memoize(Provider factory) { return new SingleMemoizer(factory); }
    @Override public Object provide() { return once(); }
}

final class InstanceValue extends Binding {
    private final Object value;
    private InstanceValue(Object value) { this.value = value; }
    static ValueProvider of(Object value) { return new InstanceValue(Objects.requireNonNull(value)); }
    static ValueProvider ofNullable(Object value) { return new InstanceValue(value); }
    @Override public Object provide() { return value; }
}

final class LazyRef extends Binding implements ValueFactory {
    private final Object value;
    private LazyRef(Object value) { this.value = value; }
    static ValueFactory of(Object value) { return new LazyRef(Objects.requireNonNull(value)); }
    static ValueFactory ofNullable(Object value) { return new LazyRef(value); }
    @Override public Object provide() { return value; }
}

class ProviderSet {
    final List<Object> providers, collectionProviders;
    ProviderSet(List<Object> providers, List<Object> collectionProviders) { this.providers = providers; this.collectionProviders = collectionProviders; }
}

class ProviderSetBuilder {
    final List<Object> providers, collectionProviders;
    ProviderSetBuilder(int size, int collectionSize) { providers = new ArrayList<>(size); collectionProviders = new ArrayList<>(collectionSize); }
    void add(Object provider) { providers.add(provider); }
    void addAll(Object collectionProvider) { collectionProviders.add(collectionProvider); }
    ProviderSet build() { return new ProviderSet(providers, collectionProviders); }
}

final class ProviderList extends ProviderSet {
    ProviderList(List<Object> providers, List<Object> collectionProviders) { super(providers, collectionProviders); }
    static ProviderListBuilder builder(int size, int collectionSize) { return new ProviderListBuilder(size, collectionSize); }
}

final class ProviderListBuilder extends ProviderSetBuilder {
    ProviderListBuilder(int size, int collectionSize) { super(size, collectionSize); }
    void addProvider(Object provider) { add(provider); }
    void addCollectionProvider(Object collectionProvider) { addAll(collectionProvider); }
    @Override ProviderList build() { return new ProviderList(providers, collectionProviders); }
}

class ProviderMap {
    final Map<Object, Object> map;
    ProviderMap(Map<Object, Object> map) { this.map = map; }
}

final class NamedProviderMap extends ProviderMap { NamedProviderMap(Map<Object, Object> map) { super(map); } }

final class FactoryMap extends ProviderMap { FactoryMap(Map<Object, Object> map) { super(map); } }

final class ProviderMapBuilder {
    private final Map<Object, Object> map;
    ProviderMapBuilder(int size) { map = new LinkedHashMap<>(MapCapacity.forSize(size)); }
    void put(Object key, Object provider) { map.put(key, provider); }
    ProviderMap build() { return new ProviderMap(map); }
}

final class MapCapacity {
    static int forSize(int n) { return n < 3 ? n + 1 : n < (1 << 30) ? (int) (n / 0.75f + 1.0f) : Integer.MAX_VALUE; }
}

final class MapSizing { static int capacityFor(int n) { return MapCapacity.forSize(n); } }

// Stand-in for Forge 47 (1.20.1), written from the mod's calls.
package net.minecraftforge.common.util;

import java.util.function.Function;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);
    private final T value;

    private LazyOptional(T value) { this.value = value; }

    /**
     * Takes a value, not the supplier Forge's version calls lazily.
     */
    public static <T> LazyOptional<T> of(T value) { return new LazyOptional<>(value); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public T orElse(T other) { return value != null ? value : other; }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> f) { return value == null ? empty() : of(f.apply(value)); }
}

/*
 * Wraps a copy of a collection in an ArrayList whose overridden add, addAll, set, remove,
 * removeAll, removeIf, removeRange and clear methods throw instead of changing the contents, so
 * reading works as for any ArrayList.
 */
package com.sina.weibo.player.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class ImmutableList<T> extends ArrayList<T> {
    private static final String MODIFY_ERROR = "List is read only";

    /**
     * The elements are copied once here through the ArrayList copy constructor, so later changes
     * to c do not show through; c must be non-null.
     */
    public ImmutableList(@NonNull Collection<? extends T> c) {
        super(c);
    }

    @Override
    public boolean add(T t) {
        // IllegalAccessError is an Error, not an Exception, so a caller's catch (Exception e)
        // block will not catch it.
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> c) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public void clear() {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public boolean remove(@Nullable Object o) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public boolean removeIf(@NonNull Predicate<? super T> filter) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public T set(int index, T element) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public void add(int index, T element) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> c) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }

    @Override
    public T remove(int index) {
        throw new IllegalAccessError(MODIFY_ERROR);
    }
}

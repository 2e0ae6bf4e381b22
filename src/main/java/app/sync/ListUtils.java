package app.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// Provides helpers for list manipulation.

public final class ListUtils {

    /**
     * Returns an unmodifiable list containing the elements provided.
     * Throws a {@link NullPointerException} if any element is {@code null}.
     *
     * @param <E>      generic type
     * @param elements array of elements
     * @return unmodifiable list containing the elements passed
     */
    public static <E> List<E> toUnmodifiableList(final E[] elements) {
        // The elements are copied, so later changes to the array do not show in the returned list.
        // A null array throws.
        final List<E> list = new ArrayList<>(elements.length);
        for (final E element : elements) {
            list.add(Objects.requireNonNull(element));
        }
        return Collections.unmodifiableList(list);
    }
}

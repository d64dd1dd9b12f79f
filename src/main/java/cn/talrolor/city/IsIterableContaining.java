package cn.talrolor.city;

import org.hamcrest.Description;
import org.hamcrest.Factory;
import org.hamcrest.Matcher;
import org.hamcrest.TypeSafeDiagnosingMatcher;
import org.hamcrest.core.AllOf;
import org.hamcrest.core.IsEqual;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes when any element matches. On a mismatch, every element is described.
 */
public class IsIterableContaining<T> extends TypeSafeDiagnosingMatcher<Iterable<? super T>> {
    private final Matcher<? super T> elementMatcher;

    public IsIterableContaining(final Matcher<? super T> elementMatcher) {
        this.elementMatcher = elementMatcher;
    }

    @Override
    protected boolean matchesSafely(final Iterable<? super T> collection, Description mismatchDescription) {
        // isPastFirst puts ", " between element mismatches but not before the first. Three failing
        // items give "a, b, c".
        boolean isPastFirst = false;
        for (Object item : collection) {
            if (elementMatcher.matches(item)) {
                // Stops at the first match. Text already appended for earlier items stays in
                // mismatchDescription.
                return true;
            }
            if (isPastFirst) {
                mismatchDescription.appendText(", ");
            }
            elementMatcher.describeMismatch(item, mismatchDescription);
            isPastFirst = true;
        }
        // An empty iterable returns false with nothing appended.
        return false;
    }

    @Override
    public void describeTo(Description description) {
        description
                .appendText("a collection containing ")
                .appendDescriptionOf(elementMatcher);
    }

    /**
     * Creates a matcher for {@link Iterable}s that matches when at least one item is matched
     * by the specified <code>itemMatcher</code>. The traversal stops at the first matching item.
     *
     * @param itemMatcher the matcher to apply to items provided by the examined {@link Iterable}
     */
    @Factory
    public static <T> Matcher<Iterable<? super T>> hasItem(final Matcher<? super T> itemMatcher) {
        return new IsIterableContaining<>(itemMatcher);
    }

    /**
     * Creates a matcher for {@link Iterable}s that matches when at least one item equals
     * the given <code>item</code>.
     *
     * @param item the object that should be equal to an item provided by an examined {@link Iterable}
     */
    @Factory
    public static <T> Matcher<Iterable<? super T>> hasItemValue(T item) {
        return new IsIterableContaining<>(IsEqual.equalTo(item));
    }

    /**
     * Creates a matcher for {@link Iterable}s that matches when each of the specified
     * <code>itemMatchers</code> matches at least one item of the examined {@link Iterable}.
     *
     * @param itemMatchers the matchers to apply to items provided by the examined {@link Iterable}
     */
    @Factory
    public static <T> Matcher<Iterable<T>> hasItemsMatchers(final Matcher<? super T>... itemMatchers) {
        // There is one contains-matcher per item matcher, joined by allOf. Different matchers may
        // be satisfied by different elements, and one element may satisfy several.
        List<Matcher<? super Iterable<T>>> all = new ArrayList<Matcher<? super Iterable<T>>>(itemMatchers.length);

        for (Matcher<? super T> elementMatcher : itemMatchers) {
            all.add(new IsIterableContaining<>(elementMatcher));
        }

        return AllOf.allOf(all);
    }

    /**
     * Creates a matcher for {@link Iterable}s that matches when each of the specified
     * <code>items</code> equals at least one item of the examined {@link Iterable}.
     *
     * @param items the items that must equal items provided by an examined {@link Iterable}
     */
    @Factory
    public static <T> Matcher<Iterable<T>> hasItemsValues(final T... items) {
        // Same as hasItemsMatchers, with an equality matcher built for each item.
        List<Matcher<? super Iterable<T>>> all = new ArrayList<>(items.length);

        for (T item : items) {
            all.add(IsIterableContaining.hasItemValue(item));
        }

        return AllOf.allOf(all);
    }
}

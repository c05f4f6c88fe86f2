/*
 * Adds emoji handling to a TextView by filtering its input filters and its transformation method.
 * The constructor flag picks the strategy: true uses EnabledTextViewHelper directly. False uses
 * DisabledTextViewHelper, which wraps an EnabledTextViewHelper and forwards calls only while
 * EmojiRuntime reports support, otherwise returning inputs unchanged. EnabledTextViewHelper keeps
 * one EmojiInputFilter and an enabled flag. That flag decides whether the filter is added to or
 * removed from the view's filters, and whether the transformation method is wrapped in or
 * unwrapped from EmojiTransformationMethod. The host view routes its filters and transformation
 * method through the public methods.
 */
package app.emoji.widget;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Preconditions;
import emoji.EmojiRuntime;

public final class EmojiTextViewHelper {

    private final TextViewHelperBase helper;

    public EmojiTextViewHelper(@NonNull TextView textView, boolean enabled) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // Passing false does not switch emoji off. While EmojiRuntime.isSupported is true,
        // DisabledTextViewHelper still forwards to an EnabledTextViewHelper.
        if (!enabled) {
            helper = new DisabledTextViewHelper(textView);
        } else {
            helper = new EnabledTextViewHelper(textView);
        }
    }

    public @NonNull InputFilter[] filterInputFilters(@NonNull InputFilter[] filters) {
        return helper.filterInputFilters(filters);
    }

    public boolean isEnabled() {
        return helper.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    public void setTransformationEnabled(boolean enabled) {
        this.helper.setTransformationEnabled(enabled);
    }

    public @Nullable TransformationMethod filterTransformation(
            @Nullable final TransformationMethod method) {
        return this.helper.filterTransformation(method);
    }

    /**
     * Base class to be extended by individual implementations.
     */
    static class TextViewHelperBase {

        @NonNull InputFilter[] filterInputFilters(@NonNull InputFilter[] filters) {
            throw null;
        }

        public boolean isEnabled() {
            throw null;
        }

        void setEnabled(boolean enabled) {
            throw null;
        }
        void setTransformationEnabled(boolean enabled) {
            throw null;
        }

        @NonNull TransformationMethod filterTransformation(@Nullable TransformationMethod method) {
            throw null;
        }
    }

    private static class DisabledTextViewHelper extends TextViewHelperBase {

        /**
         * Created eagerly, so a flag stored while emoji are unsupported is kept and reported
         * later.
         */
        private final EnabledTextViewHelper enabledHelper;

        DisabledTextViewHelper(@NonNull TextView textView) {
            this.enabledHelper = new EnabledTextViewHelper(textView);
        }

        /**
         * Returns whether emoji processing is unavailable.
         */
        private boolean isUnsupported() {
            // Asked on every call rather than cached, so the outcome follows EmojiRuntime's
            // current state.
            return !EmojiRuntime.isSupported();
        }

        @NonNull
        @Override
        InputFilter[] filterInputFilters(@NonNull InputFilter[] filters) {
            if (isUnsupported()) {
                return filters;
            }
            return this.enabledHelper.filterInputFilters(filters);
        }

        @Override
        public boolean isEnabled() {
            // Forwards even when unsupported, so it reports the flag last stored by either
            // setTransformationEnabled path.
            return this.enabledHelper.isEnabled();
        }

        @Override
        void setEnabled(boolean enabled) {
            if (isUnsupported()) {
                return;
            }
            this.enabledHelper.setEnabled(enabled);
        }

        @Override
        void setTransformationEnabled(boolean enabled) {
            if (isUnsupported()) {
                // When unsupported, only the flag is stored, and the view's filters and
                // transformation stay untouched.
                this.enabledHelper.setEnabledWithoutUpdate(enabled);
            } else {
                this.enabledHelper.setTransformationEnabled(enabled);
            }
        }

        @NonNull
        @Override
        TransformationMethod filterTransformation(TransformationMethod method) {
            if (isUnsupported()) {
                return method;
            }
            return this.enabledHelper.filterTransformation(method);
        }
    }

    private static class EnabledTextViewHelper extends TextViewHelperBase {


        private final TextView textView;
        private final EmojiInputFilter emojiFilter;
        /**
         * Starts true. It is changed only by setTransformationEnabled and setEnabledWithoutUpdate.
         */
        private boolean enabled;

        EnabledTextViewHelper(@NonNull TextView textView) {
            this.textView = textView;
            this.enabled = true;
            // One filter per helper. addEmojiFilter compares by identity, so this exact instance
            // is what it looks for.
            this.emojiFilter = new EmojiInputFilter(textView);
        }

        @Override
        @NonNull InputFilter[] filterInputFilters(@NonNull InputFilter[] filters) {
            if (!enabled) {
                return removeEmojiFilters(filters);
            }
            return addEmojiFilter(filters);
        }

        /**
         * Adds the {@link #emojiFilter} to the {@code filters} collection only if it is not
         * already part of {@code filters}; otherwise returns back the original {@code filters}.
         *
         * @param filters the initial set of filters
         *
         * @return a new set of input filters if {@link #emojiFilter} is not added yet.
         * The original {@code filters} otherwise.
         */
        private @NonNull InputFilter[] addEmojiFilter(@NonNull InputFilter[] filters) {
            // if this instance exist in the collection, return early.
            final int length = filters.length;
            // Matches by identity, so another EmojiInputFilter instance already in the array does
            // not stop this one from being appended.
            for (int i = 0; i < length; i++) {
                if (filters[i] == emojiFilter) {
                    return filters;
                }
            }
            // For example, [A, B] becomes a new array [A, B, emojiFilter], and the input array is
            // left as it was.
            final InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, length);
            newFilters[length] = emojiFilter;
            return newFilters;
        }

        /**
         * Collects existing EmojiInputFilter and returns them as a SparseArray. returns an empty
         * collection if there is existing no EmojiInputFilter.
         *
         * @param filters InputFilter array
         * @return SparseArray of EmojiInputFilter and their indices in the array.
         */
        private @NonNull SparseArray<InputFilter> collectEmojiFilters(
                @NonNull InputFilter[] filters) {
            // Keys are the array indices of EmojiInputFilter entries, whichever instance they are.
            SparseArray<InputFilter> emojiInputFilters = new SparseArray<>(1);
            for (int i = 0; i < filters.length; i++) {
                InputFilter filter = filters[i];
                if (filter instanceof EmojiInputFilter) {
                    emojiInputFilters.put(i, filter);
                }
            }
            return emojiInputFilters;
        }

        /**
         * Removes {@link EmojiInputFilter} instances from the {@code filters} collection. If there
         * is no available EmojiInputFilter, returns the original collection.
         *
         * @param filters collection of filters to iterate over
         *
         * @return a collection of InputFilter which does not contain any EmojiInputFilter.
         */
        private @NonNull InputFilter[] removeEmojiFilters(@NonNull InputFilter[] filters) {
            final SparseArray<InputFilter> indices = collectEmojiFilters(filters);
            if (indices.size() == 0) {
                return filters; // no emoji filters exist
            }
            final int length = filters.length;
            // For example, [A, E1, B, E2] collects keys 1 and 3. The new array therefore has 4 - 2
            // = 2 slots and ends as [A, B], keeping the original order.
            final InputFilter[] newArray =
                    new InputFilter[filters.length - indices.size()];
            int newIndex = 0;
            for (int oldIndex = 0; oldIndex < length; oldIndex++) {
                if (indices.indexOfKey(oldIndex) < 0) {
                    newArray[newIndex] = filters[oldIndex];
                    newIndex++;
                }
            }
            return newArray;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        void setEnabled(boolean enabled) {
            // The argument never changes the stored flag. Passing true re-applies the
            // transformation for the flag as it stands, and passing false does nothing.
            if (enabled) {
                updateTransformation();
            }
        }

        @Override
        void setTransformationEnabled(boolean enabled) {
            // The flag is set first because updateTransformation and updateFilters both read it.
            // The view's transformation is updated before its filters.
            this.enabled = enabled;
            updateTransformation();
            updateFilters();
        }

        @Override
        @Nullable TransformationMethod filterTransformation(TransformationMethod method) {
            if (this.enabled) {
                return wrapTransformation(method);
            } else {
                return unwrapTransformation(method);
            }
        }

        private TransformationMethod unwrapTransformation(TransformationMethod method) {
            if (method instanceof EmojiTransformationMethod) {
                // Returns the method that was wrapped, so turning emoji off restores the view's
                // earlier transformation.
                return ((EmojiTransformationMethod) method).getOriginalTransformationMethod();
            } else {
                return method;
            }
        }

        private void updateFilters() {
            // Reads the view's current filters and writes back the result of filterInputFilters,
            // which adds or removes the emoji filter according to the flag.
            InputFilter[] originalFilters = this.textView.getFilters();
            this.textView.setFilters(filterInputFilters(originalFilters));
        }

        private TransformationMethod wrapTransformation(TransformationMethod method) {
            // An existing EmojiTransformationMethod is not wrapped twice, and a
            // PasswordTransformationMethod is returned as it is. Any other method, including null,
            // is wrapped.
            if (method instanceof EmojiTransformationMethod) {
                return method;
            } else if (method instanceof PasswordTransformationMethod) {
                return method;
            }
            return new EmojiTransformationMethod(method);
        }

        void setEnabledWithoutUpdate(boolean enabled) {
            // Stores the flag without touching the view. It is used while emoji are unsupported.
            this.enabled = enabled;
        }

        void updateTransformation() {
            // Works from the view's current transformation method, so calling it again with the
            // same flag leaves the view unchanged.
            TransformationMethod filterTransformationMethod = filterTransformation(
                    this.textView.getTransformationMethod());
            this.textView.setTransformationMethod(filterTransformationMethod);
        }
    }
}

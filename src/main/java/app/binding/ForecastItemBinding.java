/*
 * Wraps a forecast row whose root is a FrameLayout with children including a ConstraintLayout, a
 * Barrier, two images and two text views. Callers either inflate a fresh row through inflate or
 * bind an existing one; both end in bind, which resolves the six children in a fixed order and
 * returns a binding only if every one of them is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ForecastItemBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A ConstraintLayout Barrier is a helper view that other views are positioned against; it is
     * bound like any other view, so its lookup can fail too.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatTextView text2;

    @NonNull
    public final AppCompatImageView secondImage;

    private ForecastItemBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
            @NonNull AppCompatImageView image, @NonNull ConstraintLayout content,
            @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
            @NonNull AppCompatImageView secondImage) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.image = image;
        this.content = content;
        this.text1 = text1;
        this.text2 = text2;
        this.secondImage = secondImage;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then attaches only when
     * asked; with attachToParent false the caller must add getRoot to a hierarchy.
     */
    @NonNull
    public static ForecastItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558528, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is barrier, image, content, text1, text2, secondImage; a failure at any step
     * skips the rest, so the exception names only the first missing view. The root must be a
     * FrameLayout for the final cast to succeed.
     */
    @NonNull
    public static ForecastItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361954;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = 2131362010;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = 2131362016;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = 2131362288;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362609;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = 2131362730;
            AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            return new ForecastItemBinding((FrameLayout) rootView, barrier, image, content, text1, text2, secondImage);
        }
        // For example, if content is absent, id still holds the value set just before its lookup,
        // so the message names content, not text1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

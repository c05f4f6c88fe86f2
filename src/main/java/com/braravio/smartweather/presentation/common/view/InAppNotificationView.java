/*
 * A banner widget that shows an icon, a title and a subtitle on a colored strip, and can fade in
 * and out. The constructor reads the XML attributes into fields. onFinishInflate inflates the
 * layout and replays every field through its setter. Each setter stores its value and applies it
 * only once the child views exist, so values set before inflation are not lost. show, hide and
 * showTemporarily animate the alpha of the inflated root and keep the visible flag in step.
 */
package com.braravio.smartweather.presentation.common.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.braravio.smartweather.R;

import app.core.ui.Styleables;

public class InAppNotificationView extends LinearLayout {

    /**
     * Tracks whether the last call was show or hide, so hide only starts a fade-out when the
     * banner is shown.
     */
    private boolean visible;

    /**
     * The same object as this view, because inflate with a parent returns that parent. Because of
     * that, show and hide fade the whole widget.
     */
    private View rootView;
    private LinearLayout warningLayout;
    private AppCompatImageView iconView;
    private TypefacedTextView titleView;
    private TypefacedTextView subtitleView;
    private String title;
    private String subtitle;
    private int iconResId;
    private int backgroundColor;
    private int textColor;

    public InAppNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attributes
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, Styleables.inAppNotificationView, 0, 0);

        // Reads the attributes by index in the Styleables.inAppNotificationView array. If unset,
        // the background defaults to black, the text to white and the icon to 0. The finally block
        // recycles the TypedArray even if a read throws.
        try {
            backgroundColor = a.getColor(0, Color.BLACK);
            textColor = a.getColor(3, Color.WHITE);
            title = a.getString(4);
            subtitle = a.getString(2);
            iconResId = a.getResourceId(1, 0);
        } finally {
            a.recycle();
        }
    }

    private void bindViews() {
        // Passing this as the parent attaches the layout's views to this widget instead of
        // returning a detached tree.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_in_app_notification, this);
        warningLayout = rootView.findViewById(R.id.view_connection_state_warning);
        iconView = warningLayout.findViewById(R.id.icon);
        titleView = warningLayout.findViewById(R.id.title);
        subtitleView = warningLayout.findViewById(R.id.subtitle);
    }

    public void hide() {
        // Setting visible to false at once, before the fade ends, means a second hide call does
        // nothing instead of starting a new animation.
        if (visible && rootView != null) {
            rootView.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Sets the view to GONE only after the fade finishes, so the fade stays
                    // visible and layout space is freed at the end.
                    rootView.setVisibility(View.GONE);
                    // Clears the listener so that later animations started on this view, such as
                    // the fade-in in show, do not run this callback and set the view GONE again.
                    rootView.animate().setListener(null);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            visible = false;
        }
    }

    public void show() {
        if (rootView != null) {
            // Starting from alpha 0 makes show fade in from transparent even when the banner is
            // already on screen or half faded.
            rootView.setAlpha(0f);
            rootView.setVisibility(View.VISIBLE);
            // Clearing the listener first means that, if hide's fade is still running, its end
            // callback will not fire when this fade-in ends and hide the banner again.
            rootView.animate().setListener(null).alpha(1f);
            visible = true;
        }
    }

    /**
     * Shows the banner, then posts hide on a Handler for the calling thread, so this must run on a
     * thread with a Looper. For example, showTemporarily(3000) fades in now and starts the
     * fade-out 3000 ms later.
     */
    public void showTemporarily(int duration) {
        show();
        new Handler().postDelayed(this::hide, duration);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The views must be bound before the setters run, or their null checks would skip the
        // attribute values read in the constructor.
        bindViews();
        setTitle(title);
        setSubtitle(subtitle);
        setIcon(iconResId);
        setBackground(backgroundColor);
        setTextColor(textColor);
    }

    /**
     * Colors the inner warning layout, not this view, so the strip shows the color.
     */
    public void setBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        if (warningLayout != null) {
            this.warningLayout.setBackgroundColor(backgroundColor);
        }
    }

    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
        if (iconView != null) {
            this.iconView.setImageResource(iconResId);
        }
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        if (subtitleView != null) {
            this.subtitleView.setText(subtitle);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (titleView != null) {
            titleView.setTextColor(textColor);
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(textColor);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}

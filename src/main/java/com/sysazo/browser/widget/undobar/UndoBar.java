/*
 * Shows a message bar with one button over an Activity's content view and removes it again.
 * Builder collects the text, button colour, position, duration and listener; create inflates the
 * undo_bar layout and wires the button. show adds the view at the top or bottom and schedules
 * hideRunnable after duration ms. onHide is the single removal path for both the timer and the
 * button: it cancels the timer, detaches the view and then tells the listener.
 */
package com.sysazo.browser.widget.undobar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import phx.hot.browser.R;

/**
 * A bar with a message and one button laid over the Activity's content. It hides itself after its
 * duration; a button tap reports onUndo and hides it. Every hide reports onHide once.
 */
public class UndoBar {

    public enum Style {
        HOLO
    }

    public interface Listener {
        void onHide();

        void onUndo(Parcelable token);
    }

    /**
     * activity, view, listener, duration and alignParentBottom are all filled by Builder.create,
     * and show needs activity and view set.
     */
    public Activity activity;
    public View view;
    public Listener listener;
    public int duration;
    public boolean alignParentBottom;
    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread whichever thread called
     * show.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            onHide();
        }
    };

    /**
     * Call once per bar: the view gets a parent here, and adding a view that already has a parent
     * throws.
     */
    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, alignParentBottom ? Gravity.BOTTOM : Gravity.TOP);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        // duration is in milliseconds, e.g. 3000 removes the bar three seconds after show unless
        // the button is tapped first.
        handler.postDelayed(hideRunnable, duration);
    }

    /**
     * Removes the bar; a bar already gone is left alone.
     */
    public void onHide() {
        // Cancelling first means a tap before the timeout leaves no pending hide to fire later.
        handler.removeCallbacks(hideRunnable);
        // A repeated call finds the view detached and returns, so listener.onHide is reported once
        // per shown bar.
        if (view.getParent() == null) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        if (listener != null) {
            listener.onHide();
        }
    }

    public static class Builder {

        public Activity activity;
        public String message;
        public String button;
        public Style style;
        public int undoColor;
        public boolean alignParentBottom;
        public int duration;
        public Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setUndoColor(int color) {
            this.undoColor = color;
            return this;
        }

        public Builder setButton(String button) {
            this.button = button;
            return this;
        }

        public Builder setAlignParentBottom(boolean alignParentBottom) {
            this.alignParentBottom = alignParentBottom;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call inflates a new view and copies the builder's current values into a new bar.
         */
        public UndoBar create() {
            final UndoBar bar = new UndoBar();
            bar.activity = activity;
            bar.listener = listener;
            bar.duration = duration;
            bar.alignParentBottom = alignParentBottom;
            bar.view = View.inflate(activity, R.layout.undo_bar, null);
            ((TextView) bar.view.findViewById(R.id.undo_bar_message)).setText(message);
            TextView buttonView = bar.view.findViewById(R.id.undo_bar_button);
            buttonView.setText(button);
            buttonView.setTextColor(undoColor);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bar.listener != null) {
                        // The token passed is always null; undo is reported before the hide, so
                        // the listener hears onUndo and then onHide.
                        bar.listener.onUndo(null);
                    }
                    bar.onHide();
                }
            });
            return bar;
        }
    }
}

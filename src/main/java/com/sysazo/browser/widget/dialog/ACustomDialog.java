/*
 * A configurable dialog whose Builder collects every option in public fields and whose constructor
 * turns them into views in one pass. The constructor shows or hides the title, message, close icon
 * and buttons. It then fills the content area with the first available of a given view, a layout
 * to inflate, or a single-choice list, and finally sizes the window. Button taps go through
 * setButton and list taps through SingleChoiceAdapter. The content view listener runs last, once
 * the dialog is fully built.
 */
package com.sysazo.browser.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import phx.hot.browser.R;

/**
 * Dialog built by its Builder: title, message, a custom view or a single-choice list, and up to
 * two buttons. A button tap runs its listener, which closes the dialog itself; a button without a
 * listener just closes it. A tap on a list row reports the row and closes the dialog.
 */
public class ACustomDialog extends Dialog {

    /**
     * The listener receives the dialog because it must close it itself; setButton does not dismiss
     * when a listener is present.
     */
    public interface OnDialogClickListener {
        void onClick(ACustomDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClick {
        void onItemClick(InDialogListItem item);
    }

    /**
     * Called only for a custom view or an inflated layout, not for the list, with the view as it
     * sits in the content area.
     */
    public interface OnContentViewCreateListener {
        void onContentViewCreate(ACustomDialog dialog, View view);
    }

    public View contentView;

    public ACustomDialog(final Builder builder) {
        super(builder.context);
        // Removes the platform title bar, which has to happen before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(builder.context).inflate(R.layout.custom_dialog, null);
        setContentView(root);

        TextView title = root.findViewById(R.id.custom_dialog_title);
        if (!TextUtils.isEmpty(builder.title)) {
            title.setText(builder.title);
            // A maximum of 0 or less leaves the line count as the layout defines it.
            if (builder.titleMaxLines > 0) {
                title.setMaxLines(builder.titleMaxLines);
            }
        } else {
            title.setVisibility(View.GONE);
        }
        TextView message = root.findViewById(R.id.custom_dialog_message);
        if (!TextUtils.isEmpty(builder.message)) {
            message.setText(builder.message);
        } else {
            message.setVisibility(View.GONE);
        }
        if (builder.closeIcon) {
            View close = root.findViewById(R.id.custom_dialog_close);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon dismisses even a dialog built with setCancelable(false),
                    // because cancelable only covers back and outside taps.
                    forceDismiss();
                }
            });
        }

        FrameLayout content = root.findViewById(R.id.custom_dialog_content);
        // 1 is the only style value acted on: it removes the content area's padding so the view
        // can fill it edge to edge.
        if (builder.customStyle == 1) {
            content.setPadding(0, 0, 0, 0);
        }
        // An explicit view wins over a layout id. The inflated view is stored in builder.view so
        // both cases share the branch below. Inflating against content gives the view layout
        // params without attaching it yet.
        if (builder.view == null && builder.viewLayout != 0) {
            builder.view = LayoutInflater.from(builder.context).inflate(builder.viewLayout, content, false);
        }
        if (builder.view != null) {
            contentView = builder.view;
            if (builder.scrollSupport) {
                // Wrapping lets content taller than the screen scroll inside the dialog.
                ScrollView scrollView = new ScrollView(builder.context);
                scrollView.addView(contentView);
                content.addView(scrollView);
            } else {
                content.addView(contentView);
            }
        } else if (builder.recyclerData != null) {
            RecyclerView recyclerView = new RecyclerView(builder.context);
            recyclerView.setLayoutManager(new LinearLayoutManager(builder.context));
            recyclerView.setAdapter(new SingleChoiceAdapter(builder.context, builder.recyclerData, builder.itemClick));
            content.addView(recyclerView);
        } else {
            content.setVisibility(View.GONE);
        }

        setButton((TextView) root.findViewById(R.id.custom_dialog_positive), builder.positiveText, builder.positiveListener);
        setButton((TextView) root.findViewById(R.id.custom_dialog_negative), builder.negativeText, builder.negativeListener);
        // A colour of 0 keeps the layout's positive text colour.
        if (builder.positiveColor != 0) {
            ((TextView) root.findViewById(R.id.custom_dialog_positive)).setTextColor(builder.positiveColor);
        }
        // With neither button text set, the button row is hidden; setButtonContainerVisible below
        // can still override that choice.
        if (builder.positiveText == null && builder.negativeText == null) {
            root.findViewById(R.id.custom_dialog_buttons).setVisibility(View.GONE);
        }
        if (builder.buttonContainerVisible != null) {
            root.findViewById(R.id.custom_dialog_buttons).setVisibility(builder.buttonContainerVisible);
        }

        // cancelable defaults to true in the Builder, so back and outside taps close the dialog
        // unless this is turned off.
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Wrapped so callers get a no-argument callback instead of the DialogInterface
                    // one.
                    builder.dismissListener.onDismiss();
                }
            });
        }
        // A gravity of 0 keeps the window's default position.
        if (builder.gravity != 0) {
            getWindow().setGravity(builder.gravity);
        }
        // Width is the screen width less margin on each side: 1080 px with a margin of 60 gives
        // 960 px. The height follows the content.
        getWindow().setLayout(builder.context.getResources().getDisplayMetrics().widthPixels - 2 * builder.margin,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs after every other step, so the listener sees the finished dialog with its views,
        // buttons and window already set.
        if (contentView != null && builder.contentViewCreateListener != null) {
            builder.contentViewCreateListener.onContentViewCreate(this, contentView);
        }
    }

    public void setButton(TextView button, CharSequence text, final OnDialogClickListener listener) {
        // A null text hides the button; an empty string still shows it.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ACustomDialog.this);
                } else {
                    // Without a listener, the button just closes the dialog.
                    dismiss();
                }
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Closes the dialog also when it was made with setCancelable(false).
     */
    public void forceDismiss() {
        super.dismiss();
    }

    /**
     * The single-choice rows of setRecyclerData.
     */
    public class SingleChoiceAdapter extends CommonRecyclerAdapter implements View.OnClickListener {

        /**
         * Called with the tapped row before the dialog closes; may be null.
         */
        public OnItemClick itemClick;

        public SingleChoiceAdapter(Context context, List<InDialogListItem> list, OnItemClick itemClick) {
            super(context, list);
            this.itemClick = itemClick;
        }

        @Override
        public View.OnClickListener getClickListenser() {
            return this;
        }

        @Override
        public boolean isNeedDefaultIcon() {
            return true;
        }

        @Override
        public int layoutID() {
            return R.layout.custom_dialog_item;
        }

        @Override
        public void onClick(View v) {
            // Expects each clickable row's tag to hold its Integer position in the list data.
            InDialogListItem item = getListData().get((Integer) v.getTag());
            if (itemClick != null) {
                itemClick.onItemClick(item);
            }
            // Closes the enclosing dialog after the report, so the list works as a one-shot
            // choice.
            dismiss();
        }
    }

    /**
     * Collects options in public fields; each setter returns the Builder for chaining, and create
     * builds a new dialog without showing it.
     */
    public static class Builder {

        public Context context;
        public CharSequence title;
        /**
         * 0 means no line limit is applied.
         */
        public int titleMaxLines;
        public CharSequence message;
        public View view;
        /**
         * Layout resource id, 0 for none; ignored when view is also set.
         */
        public int viewLayout;
        public CharSequence positiveText;
        public OnDialogClickListener positiveListener;
        public CharSequence negativeText;
        public OnDialogClickListener negativeListener;
        public int positiveColor;
        public boolean cancelable = true;
        public OnDismissListener dismissListener;
        public OnContentViewCreateListener contentViewCreateListener;
        public List<InDialogListItem> recyclerData;
        public OnItemClick itemClick;
        public int customStyle;
        public boolean closeIcon;
        /**
         * Horizontal inset in pixels on each side of the window.
         */
        public int margin;
        /**
         * Null means the row's visibility follows the button texts; otherwise the value is applied
         * as given, for example View.GONE.
         */
        public Integer buttonContainerVisible;
        public boolean scrollSupport;
        public int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resource overloads resolve the string immediately with the builder's context.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleMaxLines(int maxLines) {
            this.titleMaxLines = maxLines;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setView(int layout) {
            this.viewLayout = layout;
            return this;
        }

        public Builder setPositiveButton(int text, OnDialogClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setPositiveButton(CharSequence text, OnDialogClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, OnDialogClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(CharSequence text, OnDialogClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setContentViewCreateListener(OnContentViewCreateListener listener) {
            this.contentViewCreateListener = listener;
            return this;
        }

        public Builder setRecyclerData(List<InDialogListItem> data, OnItemClick itemClick) {
            this.recyclerData = data;
            this.itemClick = itemClick;
            return this;
        }

        public Builder setCustomStyle(int style) {
            this.customStyle = style;
            return this;
        }

        public Builder setCloseIcon() {
            this.closeIcon = true;
            return this;
        }

        public Builder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder setButtonContainerVisible(int visibility) {
            this.buttonContainerVisible = visibility;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setViewScrollSupport() {
            this.scrollSupport = true;
            return this;
        }

        /**
         * Each call builds a new dialog from the current fields; the caller shows it.
         */
        public ACustomDialog create() {
            return new ACustomDialog(this);
        }
    }
}

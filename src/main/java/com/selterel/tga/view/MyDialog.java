/*
 * Builds themed dialogs from a layout resource. The Builder collects the title, message, button
 * labels, click listeners and cancelability. create() inflates the layout, fills or hides its
 * title, button and content views, and wires button clicks back to the listeners along with the
 * dialog and a button constant. The setters only store values, so they can be called in any order
 * before create(), and each create() call inflates a fresh layout and returns a new dialog.
 * createWithView() skips the layout and uses a view supplied by the caller.
 */
package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.tga.R;

public class MyDialog extends Dialog {

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private CharSequence message;
        private String title;
        private String confirmText;
        private String cancelText;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private boolean cancelable;

        /**
         * A color of 0 means the button keeps the text color from its layout; customView is used
         * only when no message is set.
         */
        private int confirmTextColor;
        private int cancelTextColor;
        private View customView;
        /**
         * Zero selects the default dialog_layout in createContentView.
         */
        private int layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence msg) {
            this.message = msg;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * getText keeps styled spans from the resource, unlike the getString calls used for the
         * title and the button labels.
         */
        public Builder setMessageRes(int msgRes) {
            this.message = context.getText(msgRes);
            return this;
        }

        public Builder setTitleRes(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Unlike the other setters, this one returns nothing, so it cannot be chained; the value
         * is applied in create() and createWithView().
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public Builder setConfirmButtonRes(int resId, DialogInterface.OnClickListener listener) {
            this.confirmText = context.getString(resId);
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelButtonRes(int resId, DialogInterface.OnClickListener listener) {
            cancelText = context.getString(resId);
            this.cancelListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        private View createContentView() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so the root's layout attributes are dropped;
            // create() supplies fill-width, wrap-height params when it adds the view.
            View v = inflater.inflate(layoutId == 0 ? R.layout.dialog_layout : layoutId, null);
            return v;
        }

        public MyDialog create() {
            final MyDialog dialog = new MyDialog(context, R.style.MyDialog);
            dialog.setCancelable(cancelable);
            View layout = createContentView();
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A layout without a title view is tolerated; when no title is set, the view is hidden
            // so it takes no space.
            TextView titleTv = (TextView) layout.findViewById(R.id.title);
            if (titleTv != null) {
                if (title != null) {
                    titleTv.setText(title);
                } else {
                    titleTv.setVisibility(View.GONE);
                }
            }

            // A null label hides the whole confirm container if the layout has one. A set label
            // requires the layout to contain confirmButton, because the button is cast and used
            // without a null check.
            if (confirmText != null) {
                Button confrimBtn = (Button) layout.findViewById(R.id.confirmButton);
                confrimBtn.setText(confirmText);
                if (confirmTextColor != 0) {
                    confrimBtn.setTextColor(confirmTextColor);
                }
                // The click only forwards to the listener with BUTTON_POSITIVE; nothing here
                // dismisses the dialog, so the listener must do that through the dialog argument.
                if (confirmListener != null) {
                    layout.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                View confirmLaytout = layout.findViewById(R.id.confirmLaytout);
                if (confirmLaytout != null) {
                    confirmLaytout.setVisibility(View.GONE);
                }
            }
            if (cancelText != null) {
                Button cancelBtn = (Button) layout.findViewById(R.id.cancelButton);
                cancelBtn.setText(cancelText);
                if (cancelTextColor != 0) {
                    cancelBtn.setTextColor(cancelTextColor);
                }
                // Works the same as the confirm button but reports BUTTON_NEGATIVE.
                if (cancelListener != null) {
                    layout.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                View cancelLaytout = layout.findViewById(R.id.cancelLaytout);
                if (cancelLaytout != null) {
                    cancelLaytout.setVisibility(View.GONE);
                }
            }

            // When neither button label is set, the button area and its separating line are
            // hidden, so a message-only dialog shows no empty bar.
            if (cancelText == null && confirmText == null) {
                View llContent = layout.findViewById(R.id.llContent);
                View line = layout.findViewById(R.id.line);
                if (llContent != null) {
                    llContent.setVisibility(View.GONE);
                }
                if (line != null) {
                    line.setVisibility(View.GONE);
                }
            }

            // A message takes precedence; customView replaces the children of the content
            // container only when the message is null. If neither is set, the layout keeps its own
            // content.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout)layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Ignores every Builder field except context and cancelable; a null view yields an empty
         * themed dialog.
         */
        public MyDialog createWithView(View view) {
            final MyDialog dialog = new MyDialog(context, R.style.MyDialog);
            dialog.setCancelable(cancelable);
            if (view != null) {
                dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(view);
            }
            return dialog;
        }

    }
}

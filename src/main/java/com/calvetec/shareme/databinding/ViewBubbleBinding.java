/*
 * Wraps the view_bubble layout, whose root is a single TextView, so binding only checks and casts
 * the root, and getRoot returns it.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ViewBubbleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewBubbleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached and added by addView only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBubbleBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation; a root that is not a
        // TextView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewBubbleBinding((TextView) rootView);
    }
}

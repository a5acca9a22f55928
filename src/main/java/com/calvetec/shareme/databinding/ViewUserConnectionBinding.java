/*
 * Binds the view_user_connection layout. inflate builds the tree and hands it to bind, which
 * resolves the user_img and user_name children under a RelativeLayout root and returns an
 * immutable holder. The root doubles as the layout field, so layout and getRoot() are the same
 * view. Lookups run in order, and the first missing one aborts binding with a NullPointerException
 * naming its id.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

public final class ViewUserConnectionBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ImageView userImg;

    @NonNull
    public final TextView userName;

    private ViewUserConnectionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull ImageView userImg, @NonNull TextView userName) {
        this.rootView = rootView;
        this.layout = layout;
        this.userImg = userImg;
        this.userName = userName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserConnectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUserConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; addView attaches it when
        // requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_user_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUserConnectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this block past the return and falls through to the error path, with id
        // still holding the failed lookup.
        missingId: {
            RelativeLayout layout = (RelativeLayout) rootView;
            
            id = R.id.user_img;
            ImageView userImg = rootView.findViewById(id);
            if (userImg == null) {
                break missingId;
            }
            
            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }
            
            return new ViewUserConnectionBinding((RelativeLayout) rootView, layout, userImg, userName);
        }
        // If both children are absent, only user_img is reported, because its lookup runs first
        // and breaks at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the transfer_info layout to typed view references. inflate builds the view tree,
 * optionally adds it to a parent, and hands it to bind. bind looks up each required child and
 * builds an immutable holder. The RelativeLayout root also fills the container field, so container
 * and getRoot() return the same view. A missing child stops construction with a
 * NullPointerException naming the absent id.
 */
package com.calvetec.shareme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TransferInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as the root view; bind casts the root rather than looking it up, so this field
     * can never be the missing view.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final CircleImageView image;

    @NonNull
    public final TextView receiveName;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView text2;

    private TransferInfoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
            @NonNull CircleImageView image, @NonNull TextView receiveName, @NonNull TextView text,
            @NonNull TextView text2) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.receiveName = receiveName;
        this.text = text;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransferInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransferInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached even when attaching, so the parent only supplies layout params;
        // addView then attaches the root, which needs a non-null parent.
        View root = inflater.inflate(R.layout.transfer_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            RelativeLayout container = (RelativeLayout) rootView;
            
            // Lookups run in this order, and the first null breaks out of the labeled block with
            // id still set to that lookup's resource id.
            id = R.id.image;
            CircleImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }
            
            id = R.id.receive_name;
            TextView receiveName = rootView.findViewById(id);
            if (receiveName == null) {
                break missingId;
            }
            
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }
            
            id = R.id.text2;
            TextView text2 = rootView.findViewById(id);
            if (text2 == null) {
                break missingId;
            }
            
            return new TransferInfoBinding((RelativeLayout) rootView, container, image, receiveName, text, text2);
        }
        // Reached only through a break, so id names the view that was not found; for example, a
        // layout without text2 reports text2's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

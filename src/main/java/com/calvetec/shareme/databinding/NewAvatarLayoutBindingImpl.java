/*
 * A concrete binding for new_avatar_layout that resolves its views once and keeps a dirty flag,
 * but binds no variables. The constructor maps the views into an array, hands three of them to the
 * parent's fields, and then marks itself dirty. executeBindings only clears that flag. The flag
 * starts as all ones when the field is initialised, becomes 1 after invalidateAll in the
 * constructor, and becomes 0 once the bindings run.
 */
package com.calvetec.shareme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewAvatarLayoutBindingImpl extends NewAvatarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a slot in the bindings array, and slot 0 is the root. That is why
        // mapBindings is called with 4 slots: one for the root plus three views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_icon, 1);
        sViewsWithIds.put(R.id.tvAvatarInitial, 2);
        sViewsWithIds.put(R.id.avatar_text, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public NewAvatarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewAvatarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes avatarIcon, avatarText and tvAvatarInitial in that order.
        // avatar_text sits in slot 3 and tvAvatarInitial in slot 2, hence the order 1, 3, 2.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's plain tag is cleared once the views have been mapped, and setRootTag then
        // records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes to mDirtyFlags happen under the instance lock, so executeBindings
                // clearing it elsewhere cannot interleave with this write.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings count as pending while any bit of mDirtyFlags is set, for example during
            // the time between invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, since the parent was given a local field count of 0,
        // so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this does, because no views are updated from variables.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

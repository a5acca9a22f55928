/*
 * Concrete binding for downloader_popular_videos over a RelativeLayout root. The static id table
 * assigns video to slot 1 and download_btn to slot 2, and mapBindings fills a three-slot array
 * from the inflated tree. The private constructor then hands those slots to the base class fields.
 * With no variables and no observed fields, invalidateAll and executeBindings only set and clear
 * the dirty flag.
 */
package com.calvetec.alldownloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

public class DownloaderPopularVideosBindingImpl extends DownloaderPopularVideosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is the root.
        sIncludes = null;
        // Keys are view ids and values are slot numbers; the size 3 passed to mapBindings must
        // exceed the highest slot, which is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video, 1);
        sViewsWithIds.put(R.id.download_btn, 2);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public DownloaderPopularVideosBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the child with id download_btn lands in bindings[2] and becomes
        // downloadBtn.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DownloaderPopularVideosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag once the root is mapped, since the tag only served to select this
        // class.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout declares no variables: one flag.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here, so repeated
        // invalidations give one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings clears the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

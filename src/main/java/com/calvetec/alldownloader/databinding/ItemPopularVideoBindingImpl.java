/*
 * Concrete binding for item_popular_video over a LinearLayout root. A static table assigns each of
 * the thirteen named views a slot from 1 to 13, and mapBindings fills a fourteen-slot array from
 * the inflated tree. The private constructor casts slots 1 to 13 into the base fields and keeps
 * slot 0 as the root. No variables or observed fields exist, so the dirty flag only moves between
 * being set by invalidateAll and cleared by executeBindings, with no view writes.
 */
package com.calvetec.alldownloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.alldownloader.R;

public class ItemPopularVideoBindingImpl extends ItemPopularVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is the root.
        sIncludes = null;
        // Slot numbers here and the bindings indexes in the private constructor must agree one for
        // one. For example, download_btn is slot 10 and is cast to AppCompatImageView for
        // downloadBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoFrame, 1);
        sViewsWithIds.put(R.id.news_item_video, 2);
        sViewsWithIds.put(R.id.playController, 3);
        sViewsWithIds.put(R.id.backwardVideo, 4);
        sViewsWithIds.put(R.id.playVideo, 5);
        sViewsWithIds.put(R.id.forwardVideo, 6);
        sViewsWithIds.put(R.id.seekbar, 7);
        sViewsWithIds.put(R.id.duration, 8);
        sViewsWithIds.put(R.id.exo_fullscreen_icon, 9);
        sViewsWithIds.put(R.id.download_btn, 10);
        sViewsWithIds.put(R.id.download_btn_progress_bar, 11);
        sViewsWithIds.put(R.id.share_btn, 12);
        sViewsWithIds.put(R.id.sharekaro_btn, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemPopularVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 14 covers slot 0 for the root plus slots 1 to 13 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemPopularVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (StyledPlayerView) bindings[2]
            , (LinearLayout) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatSeekBar) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (AppCompatImageView) bindings[10]
            , (ProgressBar) bindings[11]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[13]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag only served DataBinderMapperImpl's check and is cleared here.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The layout declares no variables: one flag.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline, so repeated invalidations yield
        // a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set and nothing is kept, since the layout declares no variables.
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
            // Only the flag is cleared; there is nothing to write to the thirteen views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

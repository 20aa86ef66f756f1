/*
 * Gives typed access to four views of the no-ads fragment layout and binds no data to them. The
 * constructor takes a close image, a title text, a subscribe text and the root RelativeLayout from
 * a four-slot array. The dirty-flag cycle still runs, but executeBindings only clears the bits.
 * Instances come from the static inflate or bind methods, which require the layout's root tag.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortano.game.R;

public class FragmentNoAdsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These are the ids of the three child views and their slots in the array; slot 0 is the
        // root, which is found by its tag.
        sViewsWithIds.put(R.id.iv_no_ads_close, 1);
        sViewsWithIds.put(R.id.tv_no_ads_title, 2);
        sViewsWithIds.put(R.id.tv_no_ads_subscribe, 3);
    }
    // views
    @NonNull
    public final ImageView ivNoAdsClose;
    @NonNull
    public final RelativeLayout layoutFragmentNewReward;
    @NonNull
    public final TextView tvNoAdsSubscribe;
    @NonNull
    public final TextView tvNoAdsTitle;

    public FragmentNoAdsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields: nothing in this layout is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivNoAdsClose = (ImageView) bindings[1];
        this.layoutFragmentNewReward = (RelativeLayout) bindings[0];
        // Clears the root's marker tag once mapBindings has found it.
        this.layoutFragmentNewReward.setTag(null);
        this.tvNoAdsSubscribe = (TextView) bindings[3];
        this.tvNoAdsTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind; it only makes
                // hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x1L;
        }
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
        // Reports every variable id as handled and drops the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so every change callback returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock is the whole bind step; no view changes.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNoAdsBinding>inflate(inflater, R.layout.fragment_no_ads, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNoAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNoAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_no_ads, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNoAdsBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNoAdsBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the root view's tag is not the fragment_no_ads layout tag.
        if (!"layout/fragment_no_ads_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentNoAdsBinding(bindingComponent, root);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

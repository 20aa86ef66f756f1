/*
 * Binds one offline-list cell, a frame holding an image, to a GameBean and a click delegate.
 * setDelegate sets 0x1, setBean sets 0x2 and invalidateAll sets 0x4, and each requests a rebind.
 * executeBindings attaches a fixed click listener on full invalidation. It loads the icon through
 * loadImageByIdName whenever the bean or everything changed. On a click, the current delegate gets
 * the bean's id, url and name, but only when both delegate and bean are set at that moment.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortano.game.BR;
import com.nortano.game.R;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.fragment.OfflineModeFragment;

public class ItemOfflineListBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // variables
    @Nullable
    private OfflineModeFragment.OnGameClickListener mDelegate;
    @Nullable
    private GameBean mBean;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;

    public ItemOfflineListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root frame and 1 is the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        // Both marker tags are cleared once the views are captured.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from the full-invalidation bit, so the first pass attaches the listener
                // and loads the icon.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Other ids return false.
        if (BR.delegate == variableId) {
            // A value of any other type makes this cast throw ClassCastException.
            setDelegate((OfflineModeFragment.OnGameClickListener) variable);
        }
        else if (BR.bean == variableId) {
            setBean((GameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDelegate(@Nullable OfflineModeFragment.OnGameClickListener Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // Replacing the delegate requests a rebind but changes no view, since the click
            // handler reads mDelegate at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegate);
        super.requestRebind();
    }
    @Nullable
    public OfflineModeFragment.OnGameClickListener getDelegate() {
        return mDelegate;
    }
    public void setBean(@Nullable GameBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }
    @Nullable
    public GameBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and reset under the lock, so updates made during the pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        com.nortano.game.fragment.OfflineModeFragment.OnGameClickListener delegate = mDelegate;
        com.nortano.game.data.bean.GameBean bean = mBean;
        java.lang.String beanGetIcon = null;

        // Example: after setDelegate alone the flags are 0x1, and 0x1 & 0x6 is zero, so the icon
        // is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {



                // Without a bean the icon name stays null, and that null is passed to the loader.
                if (bean != null) {
                    // read bean.getIcon()
                    beanGetIcon = bean.getIcon();
                }
        }
        // The listener is attached only after invalidateAll; it reads the variables at click time,
        // so it never needs resetting.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.nortano.game.adapter.ImageViewAttrAdapter.loadImageByIdName(this.mboundView1, beanGetIcon);
        }
    }

    @NonNull
    public static ItemOfflineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_offline_list and attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ItemOfflineListBinding>inflate(inflater, R.layout.item_offline_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOfflineListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without attaching, then binds after the tag check.
        return bind(inflater.inflate(R.layout.item_offline_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOfflineListBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOfflineListBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Any root not tagged for item_offline_list throws RuntimeException.
        if (!"layout/item_offline_list_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemOfflineListBinding(bindingComponent, root);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // bean != null
        boolean beanJavaLangObjectNull = false;
        // bean
        com.nortano.game.data.bean.GameBean beanGetBean = mBean;
        // delegate != null
        boolean delegateJavaLangObjectNull = false;
        // delegate
        com.nortano.game.fragment.OfflineModeFragment.OnGameClickListener delegate = mDelegate;



        // bean != null
        beanJavaLangObjectNull = (beanGetBean) != (null);
        // delegate != null
        delegateJavaLangObjectNull = (delegate) != (null);
        // Both checks are needed: a missing delegate or a missing bean silently drops the click,
        // so the bean getters are never called on null. For example, with a delegate set but no
        // bean, a tap does nothing.
        if (delegateJavaLangObjectNull) {
            if(beanJavaLangObjectNull) {

                delegate.onGameClick(beanGetBean.getId(), beanGetBean.getUrl(), beanGetBean.getName());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

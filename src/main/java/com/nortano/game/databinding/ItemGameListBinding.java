/*
 * Binds one list cell, a frame holding an image, to a GameBean and a GameViewModel. Setting either
 * variable sets a bit (0x1 for the model, 0x2 for the bean) and requests a rebind; invalidateAll
 * sets 0x4. executeBindings loads the bean's icon as a rounded image when the bean or everything
 * changed. On full invalidation it also attaches a fixed click listener. A click reads the model
 * and bean as they are at that moment and forwards the view and bean to the model's onGameClick.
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
import com.nortano.game.data.viewmodel.GameViewModel;

public class ItemGameListBinding extends ViewDataBinding implements OnClickListener.Listener {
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
    private GameViewModel mModel;
    @Nullable
    private GameBean mBean;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ItemGameListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, both found by tag: slot 0 is the root frame and slot 1 is the image.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer set every bit; this resets the flags to the
                // full-invalidation bit alone before the first bind is scheduled.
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
        if (BR.model == variableId) {
            setModel((GameViewModel) variable);
        }
        else if (BR.bean == variableId) {
            setBean((GameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable GameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // A model change alone does not redraw the image, because the click handler reads
            // mModel directly at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public GameViewModel getModel() {
        return mModel;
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
            mDirtyFlags = 0;
        }
        com.nortano.game.data.viewmodel.GameViewModel model = mModel;
        com.nortano.game.data.bean.GameBean bean = mBean;
        java.lang.String beanGetIcon = null;

        // Example: setBean gives 0x2, and 0x2 & 0x6 is non-zero, so the icon reloads; setModel
        // alone gives 0x1, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no bean the icon string stays null, and that null is passed to the image
                // loader.
                if (bean != null) {
                    // read bean.getIcon()
                    beanGetIcon = bean.getIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.nortano.game.adapter.ImageViewAttrAdapter.loadRoundedImage(this.mboundView1, beanGetIcon);
        }
        // The listener is attached only on full invalidation, since it reads the variables at
        // click time and never needs replacing.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback11);
        }
    }

    @NonNull
    public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_game_list and attaches it to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ItemGameListBinding>inflate(inflater, R.layout.item_game_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds after the tag check.
        return bind(inflater.inflate(R.layout.item_game_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGameListBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameListBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for item_game_list is accepted; any other view throws
        // RuntimeException.
        if (!"layout/item_game_list_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemGameListBinding(bindingComponent, root);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.nortano.game.data.viewmodel.GameViewModel model = mModel;
        // bean
        com.nortano.game.data.bean.GameBean bean = mBean;



        // model != null
        modelJavaLangObjectNull = (model) != (null);
        // The click is dropped when no model is set; the bean is passed on as is and may be null.
        // sourceId is not read because the image is the only click source.
        if (modelJavaLangObjectNull) {


            model.onGameClick(callbackArg_0, bean);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

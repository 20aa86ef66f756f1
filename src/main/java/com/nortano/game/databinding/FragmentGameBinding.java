/*
 * Binds the game fragment layout to a GameViewModel, with one included title layout whose binding
 * it drives. The constructor sorts views into eleven slots, and after that all work runs through
 * bits in mDirtyFlags. setModel, invalidateAll and change callbacks from the model's
 * showBannerView each set a bit and request a rebind. executeBindings then takes and clears the
 * bits under the lock, shows or hides the banner text, passes the model to the title binding and
 * flushes it. Bit 0x1 means showBannerView changed, 0x2 means the model was replaced and 0x4 means
 * a full invalidation.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortano.game.BR;
import com.nortano.game.R;
import com.nortano.game.data.viewmodel.GameViewModel;

public class FragmentGameBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(
        11);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds one include, layout_title, and its binding takes slot 3 of the eleven-slot
        // array.
        sIncludes.setIncludes(1, 
            new String[] {"layout_title"},
            new int[] {3},
            new int[] {R.layout.layout_title});
        // Views that have ids but no expressions map to slots 4 through 10, so the constructor can
        // expose them as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_main_fragment_recent, 4);
        sViewsWithIds.put(R.id.recycler_recent, 5);
        sViewsWithIds.put(R.id.recycler_game_list, 6);
        sViewsWithIds.put(R.id.ad_banner_main_root, 7);
        sViewsWithIds.put(R.id.appodealBannerView, 8);
        sViewsWithIds.put(R.id.offline_fragment_layout, 9);
        sViewsWithIds.put(R.id.no_ads_fragment_layout, 10);
    }
    // views
    @NonNull
    public final LinearLayout adBannerMainRoot;
    @NonNull
    public final com.appodeal.ads.BannerView appodealBannerView;
    @NonNull
    public final TextView bannerMain;
    @NonNull
    public final LinearLayout layoutMainFragmentRecent;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final com.nortano.game.databinding.LayoutTitleBinding mboundView11;
    @NonNull
    public final android.widget.FrameLayout noAdsFragmentLayout;
    @NonNull
    public final android.widget.FrameLayout offlineFragmentLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerGameList;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerRecent;
    // variables
    @Nullable
    private GameViewModel mModel;

    public FragmentGameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is how many observable fields this binding can watch; showBannerView is registered
        // as local field 0.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and fills an 11-entry array by slot, using view tags,
        // the id table and the include table.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.adBannerMainRoot = (LinearLayout) bindings[7];
        this.appodealBannerView = (com.appodeal.ads.BannerView) bindings[8];
        this.bannerMain = (TextView) bindings[2];
        // Clears the marker tag that mapBindings used to find this view; the two containers below
        // get the same treatment.
        this.bannerMain.setTag(null);
        this.layoutMainFragmentRecent = (LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.nortano.game.databinding.LayoutTitleBinding) bindings[3];
        // Registers the title binding as a child, so it takes part in this binding's rebinds.
        setContainedBinding(this.mboundView11);
        this.noAdsFragmentLayout = (android.widget.FrameLayout) bindings[10];
        this.offlineFragmentLayout = (android.widget.FrameLayout) bindings[9];
        this.recyclerGameList = (android.support.v7.widget.RecyclerView) bindings[6];
        this.recyclerRecent = (android.support.v7.widget.RecyclerView) bindings[5];
        setRootTag(root);
        // The field initializer set every bit; this narrows them to 0x4 and schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included title layout is invalidated too, so a full refresh reaches both bindings.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any bit is set here or in the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows it was not handled.
        if (BR.model == variableId) {
            setModel((GameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable GameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only the model bit is set here; views change later, when the rebind requested below
            // runs executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public GameViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the showBannerView registration made in executeBindings, and no
        // other id is ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeModelShowBannerView((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelShowBannerView(ObservableField<java.lang.Boolean> ModelShowBannerView, int fieldId) {
        // Only BR._all, a whole-value change of the field, marks the banner dirty. Any other id
        // is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so changes that arrive during the
            // pass set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameViewModel model = mModel;
        boolean modelShowBannerViewGet = false;
        ObservableField<java.lang.Boolean> modelShowBannerView = null;
        int ModelShowBannerViewBannerMainAndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        // Any of the three bits can change the banner's visibility, so the field is read again for
        // each of them.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.showBannerView
                    modelShowBannerView = model.showBannerView;
                }
                // Moves the change listener to the current model's field; when the model is null
                // this passes null and drops the listener on any earlier field.
                updateRegistration(0, modelShowBannerView);


                // safeUnbox turns a null Boolean into false, so a missing model, a missing field
                // or an unset value all hide the banner.
                if (modelShowBannerView != null) {
                    // read model.showBannerView.get()
                    modelShowBannerViewGet = safeUnbox(modelShowBannerView.get());
                }
            // The branch bits 0x10 for true and 0x8 for false go only into the local copy;
            // mDirtyFlags is left unchanged.
            if((dirtyFlags & 0x7L) != 0) {
                if(modelShowBannerViewGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read model.showBannerView.get() ? View.VISIBLE : View.GONE
                ModelShowBannerViewBannerMainAndroidViewViewVISIBLEAndroidViewViewGONE = ((modelShowBannerViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setting a model whose showBannerView holds true gives flags 0x2, so the
            // banner becomes VISIBLE; a later set(false) arrives as 0x1 and makes it GONE.
            this.bannerMain.setVisibility(ModelShowBannerViewBannerMainAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // The model reaches the title layout only on 0x2 or 0x4; a showBannerView change alone
        // (0x1) leaves it untouched.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView11.setModel(model);
        }
        // Runs the included binding's pending work now, so it updates in the same pass.
        executeBindingsOn(mboundView11);
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the fragment_game layout and attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<FragmentGameBinding>inflate(inflater, R.layout.fragment_game, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_game, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGameBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGameBinding bind(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the fragment_game layout tag; any other view, or one with no tag,
        // throws RuntimeException.
        if (!"layout/fragment_game_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new FragmentGameBinding(bindingComponent, root);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

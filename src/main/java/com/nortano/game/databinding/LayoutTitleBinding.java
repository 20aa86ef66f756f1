/*
 * Binds the title layout: a FrameLayout root with a Lottie animation view and two image views,
 * driven by a GameViewModel. setModel and changes to the model's observable showRate field set
 * dirty bits and request a rebind. executeBindings then re-registers the observer on showRate and
 * shows the animation view only while showRate holds true. A full invalidation also attaches the
 * three click listeners. Clicks read the current model: source ids 1 and 2 call markNavigateBack,
 * and id 3 calls reportAnalysis. The dirty-flag word is guarded by synchronizing on this.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.nortano.game.BR;
import com.nortano.game.R;
import com.nortano.game.data.viewmodel.GameViewModel;

public class LayoutTitleBinding extends ViewDataBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	public final LottieAnimationView animationView;
	@NonNull
	public final ImageView animationView2;
	@NonNull
	public final ImageView ivLayoutTitleNoAds;
	@NonNull
	private final FrameLayout mboundView0;
	// runtime
	@Nullable
	private final View.OnClickListener mCallback15;
	@Nullable
	private final View.OnClickListener mCallback13;
	@Nullable
	private final View.OnClickListener mCallback14;
	// variables
	@Nullable
	private GameViewModel mModel;
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;

	public LayoutTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		// One local field slot: slot 0 observes model.showRate.
		super(bindingComponent, root, 1);
		// Four bound views: 0 is the root FrameLayout, 1 animationView, 2 animationView2 and 3
		// ivLayoutTitleNoAds.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.animationView = (LottieAnimationView) bindings[1];
		this.animationView.setTag(null);
		this.animationView2 = (ImageView) bindings[2];
		this.animationView2.setTag(null);
		this.ivLayoutTitleNoAds = (ImageView) bindings[3];
		this.ivLayoutTitleNoAds.setTag(null);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		setRootTag(root);
		// listeners
		mCallback15 = new OnClickListener(this, 3);
		mCallback13 = new OnClickListener(this, 1);
		mCallback14 = new OnClickListener(this, 2);
		// Makes the first pass attach listeners and compute visibility.
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x4 is the full-refresh bit; it also falls inside the 0x7 mask, so the first
				// pass reads the model too.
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
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setModel(@Nullable GameViewModel Model) {
		this.mModel = Model;
		synchronized(this) {
			// Bit 0x2 makes the next pass re-read showRate from the new model and re-register the
			// observer.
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
		switch (localFieldId) {
			case 0 :
				// Slot 0 is the one registered with updateRegistration(0, ...) in executeBindings.
				return onChangeModelShowRate((ObservableField<Boolean>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeModelShowRate(ObservableField<Boolean> ModelShowRate, int fieldId) {
		// Only BR._all, meaning the observable's value changed, marks showRate dirty. Other ids
		// are ignored.
		if (fieldId == BR._all) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			// Returning true makes the base class schedule a rebind.
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		boolean showRateValue = false;
		Boolean modelShowRateGet = null;
		GameViewModel model;
		int modelShowRateViewVISIBLEViewGONE = 0;
		// The defaults stand when the model or its field is null, giving a hidden view.
		ObservableField<Boolean> modelShowRate = null;

		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Flags are snapshotted and cleared under the lock; bits set later wait for the next
			// pass.
			mDirtyFlags = 0;
		}
		model = mModel;
		// Any of showRate, model or full-refresh bits re-reads the chain model.showRate.get().
		if ((dirtyFlags & 0x7L) != 0) {


				if (model != null) {
					// read model.showRate
					modelShowRate = model.showRate;
				}
				// Moves the slot-0 observer to the current field; with a null field it only drops
				// the old one, so a replaced model's field stops triggering rebinds.
				updateRegistration(0, modelShowRate);


				// A null Boolean inside the field unboxes to false. Example: model null, or
				// showRate holding null, gives false and GONE.
				if (modelShowRate != null) {
					// read model.showRate.get()
					modelShowRateGet = modelShowRate.get();
				}


				// read model.showRate.get().booleanValue()
				showRateValue = safeUnbox(modelShowRateGet);
			if((dirtyFlags & 0x7L) != 0) {
				if(showRateValue) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}


				// shown only while model.showRate.get() is true
				modelShowRateViewVISIBLEViewGONE = ((showRateValue) ? (View.VISIBLE) : (View.GONE));
		}
		// Listeners are attached only on the full-refresh bit, not on model or field changes.
		if ((dirtyFlags & 0x4L) != 0) {
			this.animationView.setOnClickListener(mCallback13);
			this.animationView2.setOnClickListener(mCallback14);
			this.ivLayoutTitleNoAds.setOnClickListener(mCallback15);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			// GONE, not INVISIBLE, so a hidden animation view takes no space in the FrameLayout.
			this.animationView.setVisibility(modelShowRateViewVISIBLEViewGONE);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , View callbackView) {
		// Each case copies mModel first and does nothing if no model is set.
		switch (sourceId) {
			case 1: {
				// localize variables for thread safety
				GameViewModel model = mModel;
				// model != null
				boolean modelJavaLangObjectNull = false;



				modelJavaLangObjectNull = (model) != (null);
				if (modelJavaLangObjectNull) {




					model.markNavigateBack();
				}
				break;
			}
			case 2: {
				// localize variables for thread safety
				GameViewModel model = mModel;
				// model != null
				boolean modelJavaLangObjectNull = false;



				modelJavaLangObjectNull = (model) != (null);
				if (modelJavaLangObjectNull) {




					model.markNavigateBack();
				}
				break;
			}
			case 3: {
				// localize variables for thread safety
				GameViewModel model = mModel;
				// model != null
				boolean modelJavaLangObjectNull = false;



				modelJavaLangObjectNull = (model) != (null);
				if (modelJavaLangObjectNull) {




					// The no-ads image reports analysis instead of navigating back.
					model.reportAnalysis();
				}
				break;
			}
		}
	}
	/* Flag mapping
        flag 0 (0x1L): model.showRate
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): model.showRate.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.showRate.get() ? View.VISIBLE : View.GONE
	flag mapping end */

	@NonNull
	public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		// Delegates with DataBindingUtil's default component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<LayoutTitleBinding>inflate(inflater, R.layout.layout_title, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		// Unlike the overload above, this inflates directly with no parent, then validates the tag
		// in bind.
		return bind(inflater.inflate(R.layout.layout_title, null, false), component);
	}

	@NonNull
	public static LayoutTitleBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// A view whose tag is null or different fails this check, since equals on a literal is
		// false for both.
		if (!"layout/layout_title_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		// The constructor runs the first invalidation, so the binding is ready once it returns.
		return new LayoutTitleBinding(bindingComponent, view);
	}
}

/*
 * Abstract binding for the no-internet layout: it keeps the retry delegate in a protected field
 * and offers static factories that inflate or bind R.layout.layout_nointernet_view. The short
 * inflate and bind overloads pass DataBindingUtil's default component to the longer ones. Those
 * give the layout id to DataBindingUtil or ViewDataBinding.bind and cast the result. The object
 * returned is one of the subclasses, such as the Land and Port implementations, whose setDelegate
 * stores the delegate and schedules a rebind.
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

import com.nortano.game.R;
import com.nortano.game.data.viewmodel.NoInternetViewModel;

public abstract class LayoutNointernetViewBinding extends ViewDataBinding {

	/**
	 * Set by the subclasses' setDelegate and read when the retry button is clicked; while it is
	 * null, clicks do nothing.
	 */
	@Nullable
	protected NoInternetViewModel.RetryDelegate mDelegate;

	protected LayoutNointernetViewBinding(@Nullable DataBindingComponent bindingComponent,
			@Nullable View root_, int localFieldCount) {
		super(bindingComponent, root_, localFieldCount);
	}

	/**
	 * Implementations store the delegate and set a dirty bit, so a rebind is requested.
	 */
	public abstract void setDelegate(@Nullable NoInternetViewModel.RetryDelegate delegate);

	/**
	 * Retrieve the underlying data, this value is mostly useful for binding adapters
	 * and other low-level bindings.
	 * 
	 * @return The data.
	 */
	@Nullable
	public NoInternetViewModel.RetryDelegate getDelegate() {
		return mDelegate;
	}

	@NonNull
	public static LayoutNointernetViewBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutNointernetViewBinding inflate(
			@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutNointernetViewBinding bind(
			@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static LayoutNointernetViewBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<LayoutNointernetViewBinding>inflate(inflater, R.layout.layout_nointernet_view, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static LayoutNointernetViewBinding inflate(
			@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// A null parent and false return the view detached, without parent layout params.
		return DataBindingUtil.<LayoutNointernetViewBinding>inflate(inflater, R.layout.layout_nointernet_view,
				null, false, bindingComponent);
	}

	@NonNull
	public static LayoutNointernetViewBinding bind(
			@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		return (LayoutNointernetViewBinding) bind(bindingComponent, view, R.layout.layout_nointernet_view);
	}
}

/*
 * Generic ViewHolder that wraps a data-binding object, using the binding's root view as the item
 * view and giving callers typed access to the binding.
 */
package com.nortano.game.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}

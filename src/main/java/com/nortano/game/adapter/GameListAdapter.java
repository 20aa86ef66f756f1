/*
 * Shows a list of GameBean items in a RecyclerView, each row inflated from item_game_list through
 * data binding. The constructor fetches the activity-scoped GameViewModel and hands it the
 * activity, and every bound row receives its bean plus that one shared model. Items arrive through
 * replaceBeans or appendBeans, both of which end in a full refresh.
 */
package com.nortano.game.adapter;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nortano.game.R;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.viewmodel.GameViewModel;
import com.nortano.game.databinding.ItemGameListBinding;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter {
    private List<GameBean> beans;
    FragmentActivity activity;
    GameViewModel viewModel;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only GameListViewHolder instances,
        // whatever viewType is.
        bindGameViewHolder((GameListViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGameViewHolder(parent, viewType);
    }

    public GameListAdapter(FragmentActivity activity) {
        this.beans = new ArrayList<>();
        this.activity = activity;
        // The same GameViewModel instance that other callers of ViewModelProviders get for this
        // activity.
        this.viewModel = ViewModelProviders.of(activity).get(GameViewModel.class);
        this.viewModel.setContext(activity);
    }

    @NonNull
    public GameListViewHolder createGameViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemGameListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_game_list,
                parent,
                false);
        return new GameListViewHolder(binding);
    }

    public void bindGameViewHolder(@NonNull GameListViewHolder holder, int position) {
        // The tag is set again on every bind, so a recycled row always carries it.
        holder.getBinding().getRoot().setTag("game_list");
        holder.getBinding().setBean(this.beans.get(position));
        holder.getBinding().setModel(viewModel);
    }

    public void replaceBeans(List<GameBean> beans) {
        this.beans.clear();
        // appendBeans issues the single notifyDataSetChanged, so a replace triggers one full
        // refresh, and an empty list leaves the adapter empty.
        this.appendBeans(beans);
    }

    public void appendBeans(List<GameBean> beans) {
        // Copies the items into the adapter's own list, so the caller's list is not kept.
        this.beans.addAll(beans);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.beans.size();
    }

    public static class GameListViewHolder extends BindingViewHolder<ItemGameListBinding> {
        public GameListViewHolder(ItemGameListBinding binding) {
            super(binding);
        }
    }
}

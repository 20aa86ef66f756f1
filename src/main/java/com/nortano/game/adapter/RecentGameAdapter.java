/*
 * Displays recently played games in a RecyclerView, with rows inflated from item_recent_game by
 * data binding. Each row is bound to its RecentGameBean and to the activity-scoped
 * RecentGameViewModel. setRecentGames rebuilds the adapter's own list from the input with
 * duplicate ids removed, then refreshes the whole list.
 */
package com.nortano.game.adapter;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nortano.game.R;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.data.viewmodel.RecentGameViewModel;
import com.nortano.game.databinding.ItemRecentGameBinding;

import java.util.ArrayList;
import java.util.List;

public class RecentGameAdapter extends RecyclerView.Adapter {
    List<RecentGameBean> recentGames;
    RecentGameViewModel viewModel;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecentGameViewHolder((RecentGameViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecentGameViewHolder(parent, viewType);
    }

    public RecentGameAdapter(FragmentActivity activity) {
        this.recentGames = new ArrayList<>();
        this.viewModel = ViewModelProviders.of(activity).get(RecentGameViewModel.class);
        this.viewModel.setContext(activity);
    }

    @NonNull
    public RecentGameViewHolder createRecentGameViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRecentGameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_recent_game,
                parent,
                false);
        return new RecentGameViewHolder(binding);
    }

    public void bindRecentGameViewHolder(@NonNull RecentGameViewHolder holder, int position) {
        holder.getBinding().setBean(this.recentGames.get(position));
        holder.getBinding().setModel(this.viewModel);
    }

    public void setRecentGames(List<RecentGameBean> recentGames) {
        // The previous content is dropped first; the input list is only read and never stored.
        this.recentGames.clear();

        // 创建hash表
        LongSparseArray<RecentGameBean> hash = new LongSparseArray<>();
        for (RecentGameBean bean : recentGames) {
            // A later bean with the same id overwrites the earlier entry, which is why the last
            // object for an id wins.
            hash.put(bean.getId(), bean);
        }
        // 按id去重：每个id只保留最后出现的对象，位置按首次出现排列
        for (RecentGameBean bean : recentGames) {
            // Example: ids 3, 5, 3 for beans a, b, c leave the table as 3→c and 5→b. Bean a yields
            // c, which is added and removed from the table; b yields b; the second 3 finds
            // nothing. The list becomes c, b.
            RecentGameBean cmp = hash.get(bean.getId());
            if (cmp != null) {
                // Removing the id marks it as already added, so later duplicates of it are
                // skipped.
                hash.remove(cmp.getId());
                this.recentGames.add(cmp);
            }
        }

        // An empty input leaves an empty list and still triggers a refresh.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.recentGames.size();
    }

    public static class RecentGameViewHolder extends BindingViewHolder<ItemRecentGameBinding> {
        public RecentGameViewHolder(ItemRecentGameBinding binding) {
            super(binding);
        }
    }
}

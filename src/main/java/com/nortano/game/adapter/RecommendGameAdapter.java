/*
 * Supplies recommended games to a RecyclerView, with rows inflated from item_recommend_game and
 * bound to their GameBean and the activity-scoped PlayViewModel. setGames swaps in the caller's
 * list. pickRandomGame draws a random game whose position differs from that of a given game, which
 * it locates by id through indexOfGameId. It returns null unless the list holds at least two
 * games.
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
import com.nortano.game.data.viewmodel.PlayViewModel;
import com.nortano.game.databinding.ItemRecommendGameBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendGameAdapter extends RecyclerView.Adapter {
    List<GameBean> games;
    PlayViewModel viewModel;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecommendGameViewHolder((RecommendGameViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRecommendGameViewHolder(parent, viewType);
    }

    public RecommendGameAdapter(FragmentActivity activity) {
        this.games = new ArrayList<>();
        this.viewModel = ViewModelProviders.of(activity).get(PlayViewModel.class);
    }

    @NonNull
    public RecommendGameViewHolder createRecommendGameViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRecommendGameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_recommend_game,
                parent,
                false);
        return new RecommendGameViewHolder(binding);
    }

    public void bindRecommendGameViewHolder(@NonNull RecommendGameViewHolder holder, int position) {
        holder.getBinding().setBean(this.games.get(position));
        // Every row gets the same PlayViewModel instance.
        holder.getBinding().setModel(this.viewModel);
    }

    @Override
    public int getItemCount() {
        return this.games.size();
    }

    public void setGames(List<GameBean> games) {
        // Holds the given list itself, not a copy, so getItemCount and binding read whatever that
        // list contains.
        this.games = games;
        this.notifyDataSetChanged();
    }

    private int indexOfGameId(int id) {
        // Returns the index of the first game with this id, or -1 if none matches; if the id
        // appears more than once, only that first index counts.
        int ret = -1;
        for (int k = 0; k < games.size(); k++) {
            if (games.get(k).getId() == id) {
                ret = k;
                break;
            }
        }
        return ret;
    }

    public GameBean pickRandomGame(GameBean except) {
        // A null list or fewer than two games gives null, even when except is null.
        if (this.games != null && this.games.size() > 1) {
            // If except is absent or null, exceptIndex is -1 and never equals pick.
            int exceptIndex = except == null ? -1 : indexOfGameId(except.id);
            // pick is in 0..size-1 without except, else in 0..size-2. Example: size 5 gives 0..3.
            int pick = new Random().nextInt(exceptIndex < 0 ? this.games.size() : this.games.size() - 1);

            // On a clash the last game stands in for except, so each other game is as likely.
            // Example: size 5, except at index 2 and pick 2 returns index 4.
            if (pick != exceptIndex) {
                return this.games.get(pick);
            } else {
                return this.games.get(this.games.size() - 1);
            }
        } else {
            return null;
        }
    }

    public static class RecommendGameViewHolder extends BindingViewHolder<ItemRecommendGameBinding> {
        public RecommendGameViewHolder(ItemRecommendGameBinding binding) {
            super(binding);
        }
    }
}

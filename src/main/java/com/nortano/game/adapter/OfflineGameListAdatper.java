/*
 * Lists offline games in a RecyclerView. Rows are inflated through the inherited LayoutInflater
 * and bound by data binding to their GameBean and to a click delegate of type
 * OfflineModeFragment.OnGameClickListener. The game list is null until setGames is called, and
 * getItemCount reports zero in the meantime. findGameById looks a game up by id in the current
 * list.
 */
package com.nortano.game.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortano.game.R;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.databinding.ItemOfflineListBinding;
import com.nortano.game.fragment.OfflineModeFragment;

import java.util.List;

public class OfflineGameListAdatper extends BaseAdapter {
    private List<GameBean> games;
    private OfflineModeFragment.OnGameClickListener delegate;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders in this
        // adapter.
        bindItemViewHolder((OfflineGameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public OfflineGameListAdatper(Context context) {
        super(context);
    }

    public void setGames(List<GameBean> games) {
        // Keeps the caller's list itself, so later changes to that list reach the rows only after
        // another notify call.
        this.games = games;
        this.notifyDataSetChanged();
    }

    public GameBean findGameById(int id) {
        // A linear scan that returns the first game with a matching id, or null when none matches.
        GameBean bean = null;
        for (GameBean tmp : games) {
            if (tmp.getId() == id) {
                bean = tmp;
                break;
            }
        }
        return bean;
    }

    public void setDelegate(OfflineModeFragment.OnGameClickListener delegate) {
        // The delegate is read when a row is bound, so a delegate set after binding reaches only
        // rows bound later.
        this.delegate = delegate;
    }

    @NonNull
    public OfflineGameViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.getInflater().inflate(R.layout.item_offline_list, parent, false);
        return new OfflineGameViewHolder(view);
    }

    public void bindItemViewHolder(@NonNull OfflineGameViewHolder holder, int position) {
        holder.bindBean(this.games.get(position));
    }

    @Override
    public int getItemCount() {
        return this.games == null ? 0 : this.games.size();
    }

    /**
     * An inner, non-static class, so bindBean can read the adapter's current delegate.
     */
    class OfflineGameViewHolder extends RecyclerView.ViewHolder {
        ItemOfflineListBinding binding;

        OfflineGameViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds to the already inflated item_offline_list view instead of inflating a new one.
            this.binding = DataBindingUtil.bind(itemView);
        }

        void bindBean(GameBean bean) {
            this.binding.setBean(bean);
            this.binding.setDelegate(OfflineGameListAdatper.this.delegate);
        }
    }
}

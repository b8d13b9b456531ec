package app.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.DmBinding;

/**
 * A home news row (cell_home_news_item).
 */
public final class NewsViewHolder extends RecyclerView.ViewHolder {
    public DmBinding binding;

    public NewsViewHolder(View itemView) {
        super(itemView);
    }
}

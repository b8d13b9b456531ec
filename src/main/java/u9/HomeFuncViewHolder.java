package u9;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActionBtn2Views;

public final class HomeFuncViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by the adapter right after construction.
     */
    public ActionBtn2Views binding;

    public HomeFuncViewHolder(View view) {
        super(view);
    }
}

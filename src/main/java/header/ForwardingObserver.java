/*
 * Data observer that holds an integer kind and a target object; HeaderFooterAdapter registers one
 * on its wrapped adapter with kind 0 and itself as the target.
 */
package header;

import androidx.recyclerview.widget.RecyclerView;

public final class ForwardingObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final Object target;

    public ForwardingObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

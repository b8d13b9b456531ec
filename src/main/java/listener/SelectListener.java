package listener;

import dialog.SelectionListener;

/**
 * Listener given to a city/region button (Custom2ItemSelectBtn). It only carries the page that owns
 * the button; the button's picker asks that page for the regions of a city and writes the chosen
 * pair back to it. kind is only stored (22: the member profile).
 */
public final class SelectListener implements SelectionListener {
    public final int kind;
    public final Object fragment;

    public SelectListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}

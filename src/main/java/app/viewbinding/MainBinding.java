package app.viewbinding;

/**
 * Views of activity_base: the root, the progress include and the tab bar.
 */
public final class MainBinding {
    public final Object rootView;
    public final Object progressInclude;
    public final Object tabbar;
    public final int kind;

    public MainBinding(Object rootView, Object progressInclude, Object tabbar, int kind, boolean unused) {
        this.rootView = rootView;
        this.progressInclude = progressInclude;
        this.tabbar = tabbar;
        this.kind = kind;
    }
}

package app.base;

/**
 * One bottom tab: the page or activity it opens, its label and its two icons.
 */
public final class TabItem {
    public final Class targetClass;
    public final String title;
    public final int iconRes;
    public final int selectedIconRes;

    public TabItem(Class targetClass, String title, int iconRes, int selectedIconRes) {
        this.targetClass = targetClass;
        this.title = title;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }
}

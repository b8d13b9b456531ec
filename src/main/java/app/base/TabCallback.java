package app.base;

/**
 * Marks the host of a Tabbar (a BaseActivity).
 */
public interface TabCallback {
}

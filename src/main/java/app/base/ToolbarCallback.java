package app.base;

/**
 * Marks the receiver of Toolbar taps (a BaseFragment).
 */
public interface ToolbarCallback {
}

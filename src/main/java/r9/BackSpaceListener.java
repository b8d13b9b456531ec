package r9;

/**
 * Backspace callback of PwdEditText.
 */
public interface BackSpaceListener {
    void onBackSpace();
}

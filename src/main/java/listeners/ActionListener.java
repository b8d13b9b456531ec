package listeners;

/**
 * Confirm button of a BindAlertDialog.
 */
public interface ActionListener {

    void showCouponIfActive();
}

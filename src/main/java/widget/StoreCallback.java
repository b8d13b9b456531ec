package widget;

/**
 * Owner of a ShopCardView's navigation tap (the store map page).
 */
public interface StoreCallback {
}

package dialog;

/**
 * Type of the listener a city/region button holds (Custom2ItemSelectBtn.setListener).
 */
public interface SelectionListener {
}

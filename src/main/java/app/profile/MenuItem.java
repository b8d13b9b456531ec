/*
 * Mutable data for one menu row; both argument constructors start it enabled with count 0 and an
 * empty label.
 */
package app.profile;

public final class MenuItem {
    public int count;
    public boolean enabled;
    public int kind;
    public String label;
    public String title;
    public int type;

    /**
     * Leaves every field at its Java default, so enabled is false and title and label are null.
     */
    public MenuItem() {
    }

    public MenuItem(String title) {
        this.type = -1;
        this.count = 0;
        this.label = "";
        this.enabled = true;
        this.kind = 0;
        this.title = title;
    }

    public MenuItem(String title, int type) {
        this.count = 0;
        this.label = "";
        this.enabled = true;
        // Kind 1 marks the rows built with a type code, kind 0 the title-only rows whose type is
        // -1.
        this.kind = 1;
        this.type = type;
        this.title = title;
    }
}

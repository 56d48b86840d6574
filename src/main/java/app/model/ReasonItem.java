/*
 * Mutable holder for one list entry; only id is fixed at construction, and selected starts false
 * until setIsSelected changes it. The title, text and icon fields are public and can be changed
 * directly.
 */
package app.model;

/**
 * One reason of the reason list: its SMS id, title, description and icon, and whether it is
 * selected.
 */
public class ReasonItem {
    public boolean selected;
    public String text;
    private final String id;
    public String title;
    public int icon;

    public ReasonItem(String text, String id, String title, int icon) {
        this.text = text;
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}

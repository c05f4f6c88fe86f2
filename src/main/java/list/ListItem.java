package list;

/**
 * One row of a ListAdapter list: its kind (0 a section header, 1 a selectable row) and its text.
 */
public class ListItem {
    private final int type;
    private final String text;

    public ListItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}

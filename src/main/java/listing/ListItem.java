package listing;

/**
 * One row of a settings list: the stored id, the name shown, and a key (a device's serial number).
 */
public class ListItem {
    private final int id;
    private final String title;
    private final String key;

    public ListItem(int id, String title, String key) {
        this.id = id;
        this.title = title;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}

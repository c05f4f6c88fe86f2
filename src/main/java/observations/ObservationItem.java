package observations;

/**
 * A row of a dated list: view type 0 is a section header showing only its title, view type 1 an
 * entry with an icon, a title, a detail line and a subtitle (its time).
 */
public class ObservationItem {

    private final int viewType;
    private final int iconRes;
    private final String title;
    private final String detail;
    private final String subtitle;

    public ObservationItem(int viewType, String title) {
        this(viewType, 0, title, null, null);
    }

    public ObservationItem(int viewType, int iconRes, String title, String detail, String subtitle) {
        this.viewType = viewType;
        this.iconRes = iconRes;
        this.title = title;
        this.detail = detail;
        this.subtitle = subtitle;
    }

    public int getViewType() {
        return viewType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }
}

package parameter;

import list.ListItem;

/**
 * A selectable graph parameter of one device: the device id and the graph type it opens.
 */
public class ParameterItem extends ListItem {
    private final int id;
    private final String graphType;

    public ParameterItem(int type, String text, int id, String graphType) {
        super(type, text);
        this.id = id;
        this.graphType = graphType;
    }

    public int getId() {
        return id;
    }

    public String getGraphType() {
        return graphType;
    }
}

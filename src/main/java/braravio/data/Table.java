/*
 * Holds a table index, a name and rows of string cells; only the index and name can be read back.
 */
package braravio.data;

import java.util.List;

public class Table {
    private String name;
    private List<List<String>> rows;
    private int index;

    public Table(int index, String name, List<List<String>> rows) {
        this.name = name;
        this.rows = rows;
        this.index = index;
    }


    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}

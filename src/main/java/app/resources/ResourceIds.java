/*
 * Declares four public constant integers named as string identifiers; the class only groups them.
 */
package app.resources;

public final class ResourceIds {

    public static final int firstStringId = 2131951801;
    public static final int secondStringId = 2131951811;
    public static final int thirdStringId = 2131951823;
    public static final int fourthStringId = 2131951898;
}

/*
 * Immutable pair of a tab's title and index, handed to the gift strip's tap listener.
 */
package cn.calvavel.customtablayout;

/**
 * One tab of a strip: its title and its place.
 */
public class Tab {

    private final String name;
    private final int position;

    public Tab(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}

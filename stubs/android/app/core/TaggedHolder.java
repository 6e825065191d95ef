package app.core;

import android.content.Context;

/**
 * Stand-in for the PAX terminal's device-abstraction (DAL) loader, which only the terminal has:
 * one holder per process; loading the DAL proxy finds no terminal here, so primary stays empty.
 */
public class TaggedHolder {
    public static TaggedHolder instance;
    public Object primary;
    private final int tag;

    public TaggedHolder(int tag) {
        this.tag = tag;
    }

    public void loadDalProxy(Context context) {
    }
}

/*
 * Holds the four public, mutable text fields of one more-apps item, all set by the constructor.
 */
package com.melrafen.photocollage;

/** An entry of the more-apps list. */
public class MoreAppEntry {
    public String title;
    public String content;
    public String iconPath;
    public String packageName;

    public MoreAppEntry(String title, String content, String iconPath, String packageName) {
        this.title = title;
        this.content = content;
        this.iconPath = iconPath;
        this.packageName = packageName;
    }
}

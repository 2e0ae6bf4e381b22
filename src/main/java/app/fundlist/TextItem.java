/*
 * Holds a title and a subtitle, set either through the two-argument constructor or through the
 * setters, for a footer row in the fund list.
 */
package app.fundlist;

public class TextItem {
    public TextItem() {

    }

    public TextItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String subtitle;
}

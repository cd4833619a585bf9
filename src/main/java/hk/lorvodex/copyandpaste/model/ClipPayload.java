/*
 * A mutable holder for a clip's type, title, content, image and feature links, date, paste id and
 * user id.
 */
package hk.lorvodex.copyandpaste.model;

public class ClipPayload {

    public ClipType type;
    public String title;
    public String content;
    public String imageUrl;
    public String featureUrl;
    public String date;
    public int pasteId;
    public int userId;
}

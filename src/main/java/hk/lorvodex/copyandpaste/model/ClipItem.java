/*
 * A mutable record for one stored clip: its row key, text, date string and type.
 */
package hk.lorvodex.copyandpaste.model;

public class ClipItem {

    public Integer pkey;
    public String cliptext;
    public String date;
    public String cliptype;

    public String getDebugMessage() {
        return String.format("pkey: %s, clipText: %s clipType: %s", pkey, cliptext, cliptype);
    }
}

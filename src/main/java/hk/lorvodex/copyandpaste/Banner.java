/*
 * Plain holder of one banner's string fields plus a flag marking a local banner.
 */
package hk.lorvodex.copyandpaste;

class Banner
{
    public String pkey;
    public String banner;
    public String title;
    public String campaign;
    public String pic;
    public String type;
    public String banner_url;

    public boolean is_local_banner;
}

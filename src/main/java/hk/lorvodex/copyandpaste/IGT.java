package hk.lorvodex.copyandpaste;

// One app of the app-list server
class IGT
{
    public String download;
    public String appicon;
    public String appname;
    public String appdesc;
}

package cn.valrera.suozhang;

/**
 * The app's two configurations; BuildConfig.CONFIG names the one this build uses.
 */
public enum Config {
    Release("https://api.example/", "suozhang", "", ""),
    Test(BuildConfig.TEST_HOST, "suozhang", "", "");

    public final String host;
    public final String appCode;
    public final String umAppKey;
    public final String wxAppId;

    Config(String host, String appCode, String umAppKey, String wxAppId) {
        this.host = host;
        this.appCode = appCode;
        this.umAppKey = umAppKey;
        this.wxAppId = wxAppId;
    }
}

// Stand-in for the Umeng share SDK: Config.setMiniPreView() records that mini programs are
// shared as their preview build.
package com.umeng.socialize;

public class Config {
    private static boolean miniPreView;

    public static void setMiniPreView() {
        miniPreView = true;
    }
}

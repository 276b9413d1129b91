package cn.valrera.suozhang;

/**
 * Written by the build from pom.xml's app.config and app.host properties.
 */
public final class BuildConfig {
    public static final String TEST_HOST = "${app.host}";
    public static final Config CONFIG = Config.${app.config};
}

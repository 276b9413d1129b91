// Stand-in for the Alibaba live pusher SDK: the version compare the player a
// calls. a("5.10.0", "5.4.1") > 0; a missing version counts as lower than any other.
package com.alivc.live.utils;

public class a {
    public static int a(String v1, String v2) {
        if (v1 == null) return v2 == null ? 0 : -1;
        if (v2 == null) return 1;
        String[] p1 = v1.split("\\."), p2 = v2.split("\\.");
        for (int k = 0; k < Math.max(p1.length, p2.length); k++) {
            int n1 = k < p1.length ? num(p1[k]) : 0, n2 = k < p2.length ? num(p2[k]) : 0;
            if (n1 != n2) return n1 < n2 ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

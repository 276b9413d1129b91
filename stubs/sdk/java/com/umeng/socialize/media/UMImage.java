// Stand-in for the Umeng share SDK: an image from a resource id, kept as given.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}

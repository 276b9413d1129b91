// Stand-in for the Alibaba live pusher SDK: the background-music player interface that the
// players d and a implement (only the members they override).
package com.alivc.component.player.a;

interface e {
    void a();

    void a(long handler);

    void a(String dataSource);

    void a(boolean autoPlay);

    void b();

    void b(boolean loop);

    long c();

    void pause();

    void d();
}

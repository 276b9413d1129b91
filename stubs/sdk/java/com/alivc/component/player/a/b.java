// Stand-in for the Alibaba live pusher SDK: the listener adapter the player a binds to the reflected
// player. No player SDK is on the class path here, so each binding is an empty placeholder and
// the handler is only kept.
package com.alivc.component.player.a;

class b {
    private long handler;

    h a() {
        return new h(Object.class, null);
    }

    h b() {
        return new h(Object.class, null);
    }

    h c() {
        return new h(Object.class, null);
    }

    h d() {
        return new h(Object.class, null);
    }

    void a(long handler) {
        this.handler = handler;
    }
}

// Stand-in for the Alibaba live pusher SDK: a listener binding for the reflected player, the
// listener's interface (a) and the listener object (b).
package com.alivc.component.player.a;

class h {
    final Class<?> a;
    final Object b;

    h(Class<?> a, Object b) {
        this.a = a;
        this.b = b;
    }
}

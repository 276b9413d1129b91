// Stand-in for the Alibaba live pusher SDK: the reflection helper the player a
// calls. Each call returns null (or false) when the class or method is missing.
package com.alivc.component.player.a;

class i {
    static boolean a(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    static Object b(String className) {
        try {
            return Class.forName(className).getConstructor().newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    static Object a(Object target, String className, String method) {
        return a(target, className, method, new Class<?>[0], new Object[0]);
    }

    static Object a(Object target, String className, String method, Class<?> type, Object arg) {
        return a(target, className, method, new Class<?>[]{type}, new Object[]{arg});
    }

    static Object a(Object target, String className, String method, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(method, types).invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }
}

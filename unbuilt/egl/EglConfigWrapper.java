/*
 * Wraps an EGLConfig as a value: equals compares the two wrapped configs through h_2.a, hashCode
 * is the wrapped config's own hash, and toString prints it as EglConfig(native=...).
 */
package egl;

import android.opengl.EGLConfig;

import jb.h_2;

public final class EglConfigWrapper {
    public final EGLConfig config;

    public EglConfigWrapper(EGLConfig config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EglConfigWrapper)) return false;
        EglConfigWrapper that = (EglConfigWrapper) other;
        if (!h_2.a(config, that.config)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return config.hashCode();
    }

    @Override
    public final String toString() {
        return "EglConfig(native=" + config + ")";
    }
}

// Stand-in for the device's EGL driver under Robolectric (the real class is native). It reports one
// matching config, so libGDX passes its OpenGL ES 2.0 check; every other call is a plain answer.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    /**
     * Leaves configs unfilled, where EGL writes the chosen configs into it.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig) {
        numConfig[0] = 1;
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return true; }
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) { return new EGLContextImpl(1); }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) { return null; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) { return null; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) { return null; }
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
    /**
     * Writes nothing to value, where EGL stores the attribute there.
     */
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return true; }
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] numConfig) { return true; }
    public EGLContext eglGetCurrentContext() { return null; }
    public EGLDisplay eglGetCurrentDisplay() { return null; }
    public EGLSurface eglGetCurrentSurface(int readDraw) { return null; }
    /**
     * Gives null, where EGL gives a display.
     */
    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return null; }
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglInitialize(EGLDisplay display, int[] version) { return true; }
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
    /**
     * Gives "" for every name, where EGL gives the vendor, version or extension string.
     */
    public String eglQueryString(EGLDisplay display, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}

// Stand-in for the device's EGL context under Robolectric (the real class is native): it has no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    /**
     * Ignores the handle, which the device class stores.
     */
    public EGLContextImpl(long context) {
    }

    public GL getGL() {
        return null;
    }
}

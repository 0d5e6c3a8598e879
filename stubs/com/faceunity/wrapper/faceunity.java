// Stand-in for the FaceUnity beauty engine (com.faceunity.wrapper.faceunity, a native library not
// served here). It refuses every licence: fuSetup never starts the engine, so no item is created and
// a frame given to fuRenderI420 comes back unchanged.
package com.faceunity.wrapper;

public class faceunity {
    private static boolean libraryInit;

    /**
     * Starts the engine with its data and licence; returns 0 when refused. Every licence is
     * refused here.
     */
    public static synchronized int fuSetup(byte[] v3data, byte[] authpack) {
        libraryInit = false;
        return 0;
    }

    /** 1 once fuSetup has started the engine, else 0. */
    public static synchronized int fuIsLibraryInit() {
        return libraryInit ? 1 : 0;
    }

    public static synchronized void fuDestroyLibData() {
        libraryInit = false;
    }

    public static void fuSetMaxFaces(int maxFaces) {
    }

    /** The new item's handle, or 0: no item loads while the engine is not started. */
    public static synchronized int fuCreateItemFromPackage(byte[] bundle) {
        return 0;
    }

    public static void fuDestroyItem(int item) {
    }

    /** 1 when set; 0 for no such item. */
    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, String value) {
        return 0;
    }

    public static void fuOnCameraChange() {
    }

    /** Number of faces tracked in the last frame: none while the engine is not started. */
    public static int fuIsTracking() {
        return 0;
    }

    /** The engine's last error code, 0 for none. */
    public static int fuGetSystemError() {
        return 0;
    }

    public static String fuGetSystemErrorString(int code) {
        return code == 0 ? "" : "error " + code;
    }

    /**
     * Applies the items to an I420 frame in place; returns the frame id, or 0 when nothing was
     * drawn (no item loaded: the frame is left as it is).
     */
    public static int fuRenderI420(byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride,
                                   int width, int height, int frameId, int[] items) {
        return 0;
    }
}

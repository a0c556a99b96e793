// Stand-in for XCodeScanner's OldCameraScanner (cn.simonlee:xcodescanner, a camera device, not
// served): a camera without a lens. Opening it checks the CAMERA permission and reports success on
// the main thread; while it is open it hands the GraphicDecoder a preview frame every
// FRAME_INTERVAL ms. What the frames show is set by showCode(code): that is how a run (a test)
// holds a code in front of the camera; the decoder then reads it from each frame, as a real one
// does, until the camera closes (closing takes the code away).
package cn.simonlee.xcodescanner.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class OldCameraScanner implements CameraScanner {

    private static final long FRAME_INTERVAL = 100;

    /** The camera open now; there is one camera. */
    private static OldCameraScanner openScanner;
    private static String shownCode;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private CameraListener cameraListener;
    private GraphicDecoder graphicDecoder;
    private boolean opened;
    private boolean flashOpened;
    private int frameCount;
    private int previewWidth;
    private int previewHeight;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!opened) {
                return;
            }
            if (graphicDecoder != null) {
                graphicDecoder.decode(shownCode, ++frameCount);
            }
            // The listener may have closed the camera on this frame.
            if (opened) {
                handler.postDelayed(this, FRAME_INTERVAL);
            }
        }
    };

    public OldCameraScanner(Context context) {
        this.context = context;
    }

    /**
     * Holds a code in front of the camera that is open now (null takes it away). Returns false
     * when no camera is open to see it.
     */
    public static boolean showCode(String code) {
        if (openScanner == null) {
            return false;
        }
        shownCode = code;
        return true;
    }

    @Override
    public void openCamera(Context context) {
        cameraListener = context instanceof CameraListener ? (CameraListener) context
                : this.context instanceof CameraListener ? (CameraListener) this.context : null;
        if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            if (cameraListener != null) {
                cameraListener.noCameraPermission();
            }
            return;
        }
        if (openScanner != null && openScanner != this) {
            openScanner.closeCamera();
        }
        openScanner = this;
        opened = true;
        handler.removeCallbacks(frame);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!opened) {
                    return;
                }
                if (cameraListener != null) {
                    cameraListener.openCameraSuccess(previewWidth, previewHeight, 0);
                }
                handler.postDelayed(frame, FRAME_INTERVAL);
            }
        });
    }

    @Override
    public void closeCamera() {
        opened = false;
        flashOpened = false;
        handler.removeCallbacksAndMessages(null);
        if (openScanner == this) {
            openScanner = null;
            shownCode = null;
        }
    }

    @Override
    public void detach() {
        closeCamera();
        cameraListener = null;
        graphicDecoder = null;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    @Override
    public void setFrameRect(int left, int top, int right, int bottom) {
    }

    @Override
    public void setGraphicDecoder(GraphicDecoder graphicDecoder) {
        this.graphicDecoder = graphicDecoder;
    }

    @Override
    public void openFlash() {
        flashOpened = opened;
    }

    @Override
    public void closeFlash() {
        flashOpened = false;
    }

    @Override
    public boolean isFlashOpened() {
        return flashOpened;
    }
}

// Stand-in for XCodeScanner's CameraScanner (cn.simonlee:xcodescanner, a camera + decoder device,
// not served): the camera the scanner screen opens, previews into its TextureView and feeds to a
// GraphicDecoder; CameraListener hears how the camera is doing.
package cn.simonlee.xcodescanner.core;

import android.content.Context;
import android.graphics.SurfaceTexture;

public interface CameraScanner {

    interface CameraListener {
        void openCameraSuccess(int surfaceWidth, int surfaceHeight, int surfaceDegree);

        void openCameraError();

        void noCameraPermission();

        void cameraDisconnected();

        void cameraBrightnessChanged(int brightness);
    }

    /** The context is the CameraListener when it is one. */
    void openCamera(Context context);

    void closeCamera();

    void detach();

    void setPreviewTexture(SurfaceTexture surfaceTexture);

    void setPreviewSize(int width, int height);

    void setFrameRect(int left, int top, int right, int bottom);

    void setGraphicDecoder(GraphicDecoder graphicDecoder);

    void openFlash();

    void closeFlash();

    boolean isFlashOpened();
}

// Stand-in for XCodeScanner's AdjustTextureView (cn.simonlee:xcodescanner, a camera preview, not
// served): the TextureView the scanner layout previews the camera in. setImageFrameMatrix scales
// the preview so a frame of the camera's size and turn covers the view without stretching. Where
// no GPU has made the view's surface by its first draw (as on Robolectric), it makes one itself
// and tells its listener, since the lens-less stand-in camera needs a surface only to be opened.
package cn.simonlee.xcodescanner.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class AdjustTextureView extends TextureView {

    public AdjustTextureView(Context context) {
        super(context);
    }

    public AdjustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageFrameMatrix(int frameWidth, int frameHeight, int frameDegree) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (frameWidth <= 0 || frameHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        boolean turned = frameDegree % 180 != 0;
        float shownWidth = turned ? frameHeight : frameWidth;
        float shownHeight = turned ? frameWidth : frameHeight;
        float scale = Math.max(viewWidth / shownWidth, viewHeight / shownHeight);
        Matrix matrix = new Matrix();
        // The frame arrives stretched over the view; this brings back its own shape, enlarged to
        // cover the view, around the view's centre.
        matrix.setScale(shownWidth * scale / viewWidth, shownHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so it runs after the first draw, where a GPU would have made the surface.
        post(new Runnable() {
            @Override
            public void run() {
                if (isAvailable() || !isAttachedToWindow()) {
                    return;
                }
                SurfaceTexture surface = new SurfaceTexture(0);
                setSurfaceTexture(surface);
                if (getSurfaceTextureListener() != null) {
                    getSurfaceTextureListener().onSurfaceTextureAvailable(surface, getWidth(), getHeight());
                }
            }
        });
    }
}

// Stand-in for XCodeScanner's GraphicDecoder (cn.simonlee:xcodescanner, a camera + decoder
// device, not served): reads the code out of each preview frame the camera hands it and tells the
// DecodeListener, on the main thread. No symbol type or quality is measured here: both are 0.
package cn.simonlee.xcodescanner.core;

public abstract class GraphicDecoder {

    public interface DecodeListener {
        void decodeComplete(String result, int type, int quality, int requestCode);
    }

    private DecodeListener decodeListener;

    public GraphicDecoder(DecodeListener listener) {
        decodeListener = listener;
    }

    /**
     * One preview frame, here the code that stands in front of the camera (null: none).
     * requestCode numbers the frame.
     */
    void decode(String seenCode, int requestCode) {
        if (decodeListener != null && seenCode != null) {
            decodeListener.decodeComplete(seenCode, 0, 0, requestCode);
        }
    }

    public void detach() {
        decodeListener = null;
    }
}

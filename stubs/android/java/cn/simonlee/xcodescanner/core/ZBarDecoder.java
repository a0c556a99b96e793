// Stand-in for XCodeScanner's ZBarDecoder (cn.simonlee:xcodescanner, the ZBar engine, not
// served): the GraphicDecoder the scanner screen uses.
package cn.simonlee.xcodescanner.core;

public class ZBarDecoder extends GraphicDecoder {

    public ZBarDecoder(DecodeListener listener) {
        super(listener);
    }
}

// Stand-in for the Flutter engine's FlutterMain (io.flutter embedding, an engine, not rebuilt):
// there is no engine to load, so starting it does nothing.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    public static void startInitialization(Context applicationContext) {
    }
}

// Stand-in for the Flutter engine's FlutterActivity (io.flutter embedding, an engine, not
// rebuilt): a plain, empty Activity, so the app can start its Flutter module screen and go back.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}

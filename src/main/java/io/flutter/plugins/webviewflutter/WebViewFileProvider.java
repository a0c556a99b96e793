/*
 * An empty FileProvider subclass; all of its behaviour comes from androidx FileProvider.
 */
package io.flutter.plugins.webviewflutter;

import androidx.core.content.FileProvider;

public class WebViewFileProvider extends FileProvider {
}

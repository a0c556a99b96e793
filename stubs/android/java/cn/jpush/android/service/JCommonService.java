// Stand-in for the JPush client SDK's JCommonService (cn.jpush.android, a push service, not
// rebuilt): a plain Service that binds nothing, the base of the app's JPushService.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

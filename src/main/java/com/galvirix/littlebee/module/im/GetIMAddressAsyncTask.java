package com.galvirix.littlebee.module.im;

import android.os.AsyncTask;

import com.galvirix.littlebee.model.EventBusBean;
import com.galvirix.littlebee.model.IMServerAddressBean;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.util.LogUtil;
import com.galvirix.littlebee.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the IM server addresses from the backend on the AsyncTask background thread, caches them
 * and posts ET_GET_IM_ADDRESS_SUCCESS so that MainActivity connects. A failure or an empty list
 * caches nothing; the next ET_IM_NOT_CONNECTED fetches again.
 */
public class GetIMAddressAsyncTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // 同步请求
            IMServerAddressBean imServerAddressBean = Client.getInstance().getApiService().getIMServerAddress().execute().body();
            if (isCancelled() || imServerAddressBean == null
                    || imServerAddressBean.getData() == null || imServerAddressBean.getData().size() == 0) {
                LogUtil.d("GetIMAddressAsyncTask no im address");
                return null;
            }
            SharedPreferencesHelper.saveIMServerAddressBean(imServerAddressBean);
            EventBus.getDefault().post(new EventBusBean(EventBusBean.ET_GET_IM_ADDRESS_SUCCESS, imServerAddressBean));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("GetIMAddressAsyncTask fail");
        }
        return null;
    }
}

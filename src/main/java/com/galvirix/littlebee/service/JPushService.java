package com.galvirix.littlebee.service;

import cn.jpush.android.service.JCommonService;

/**
 * desc   : 极光推送自定义服务
 */
public class JPushService extends JCommonService {

}

/*
 * Subclasses the Umeng WeChat callback activity and adds no behavior of its own.
 */
package cn.valrera.suozhang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}

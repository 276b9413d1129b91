/*
 * Holds five absolute URLs as compile-time constants. Two are agreement pages, and three are
 * images its comments label as a business license and the front and back of an ID card.
 */
package cn.valrera.suozhang.http;

public class UrlUtils {
    //服务协议-隐私协议(用户)
    public final static String URL_AGREEMENT = "https://docs.example/CYSZ_agreement.htm";
    //服务协议-隐私协议(政策)
    public final static String URL_PRIVACY = "https://docs.example/CYSZ_privice.htm";
    //营业执照
    public final static String URL_YYZZ = "https://tp-public.oss-cn-shanghai.aliyuncs.com/2023/02/14/2839a60ef2704858ad2759a1b4458bda.png";
    //身份证正面
    public final static String URL_CARD_FACE = "https://tp-public.oss-cn-shanghai.aliyuncs.com/2023/02/01/7580238b4d984ebca8833860a73b2f45.png";
    //身份证反面
    public final static String URL_CARD_BACK = "https://tp-public.oss-cn-shanghai.aliyuncs.com/2023/02/01/2693704de901414388705a4cb30c0a53.png";
}

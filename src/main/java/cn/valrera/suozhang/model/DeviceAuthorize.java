/*
 * Serializable grant that lets a user operate a device. The grant is limited by its kind: long
 * term, a time window, or a count of uses. It records who granted it, who received it and how,
 * which monitoring options apply, and its lifecycle status.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class DeviceAuthorize implements Serializable {
    public Integer id;
    public String deviceSerialCode;
    public String deviceCustomName;
    public String nickNameAuth;
    public String nickNameOper;
    public String authCode;
    public Short authType; //授权类型:1-长期授权;2-授权时间段;3-授权次数
    public Integer authTimes; //总授权次数
    public Integer usedTimes; //已经用过的次数
    public Integer availableTimes; //可用次数
    public Date authBeginTime; //授权开始时间
    public Date authEndTime; //授权结束时间
    public String auth4User; //授权给指定用户:用户名可以是手机号
    public String auth4Mobile; //授权手机号
    public String authByUser; //被授权人
    public Short isAdmin; //授权给管理员: 1-标识授权用户是管理员
    public Short monitorVideo; //是否监控视频
    public Short monitorUseFlow; //是否使用流量
    /**
     * Besides the three values in the trailing note, status_finish (2) and status_expire (3) are
     * also declared below.
     */
    public Short status; //状态:-1-无效;0:待激活;1-已激活
    public static final short status_cancel = -1;
    public static final short status_active = 1;
    public static final short status_no_active = 0;
    public static final short status_finish = 2;
    public static final short status_expire = 3;
    public Date createTime;
    public String remarks;
    /**
     * Takes one of the method_ constants below: 1 WeChat, 2 mobile, 3 username.
     */
    public Short authMethod;
    public static final short method_wechat = 1;
    public static final short method_mobile = 2;
    public static final short method_username = 3;
    public Short role;

    //累计使用时间;
    public Integer authUseTime;

}

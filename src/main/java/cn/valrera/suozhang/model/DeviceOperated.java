/*
 * Serializable log of one device operation. It holds where the operation happened, its unlock, lid
 * and lock times, who operated and who authorised it, the monitoring settings and the outcome. Two
 * separate code sets track the step reached and the record's overall status, and a third set holds
 * device state codes.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class DeviceOperated implements Serializable {
    public Integer id;
    public String deviceSerialCode;
    public String deviceCustomName;
    public String addr;
    public Float longitude;
    public Float latitude;
    public Date unlockTime;
    public Date openLidTime;
    public Date closeLidTime;
    public Date lockTime;
    public Integer usedTime;
    public String nickNameOper;
    public String authByUser;
    public String nickNameAuth;
    /**
     * The operate_status_ constants below hold exactly the values in this note.
     */
    public Short operateStatus; //-1-超时;0-解锁失败;1-解锁成功;2-上锁;3-开盖；4-关盖
    public static final short operate_status_cancel = -1;
    public static final short operate_status_unlock_fail = 0;
    public static final short operate_status_unlock_ok = 1;
    public static final short operate_status_locked = 2;
    public static final short operate_status_openLid = 3;
    public static final short operate_status_closeLid = 4;
    /**
     * The status_ constants below hold exactly the values in this note.
     */
    public Short status; //-1-操作失败;0-正在操作;1-已完成;2-无效;3-未完成
    public static final short status_operating_fail = -1;
    public static final short status_operating = 0;
    public static final short status_complete = 1;
    public static final short status_invalid = 2;
    public static final short status_incomplete = 3;
    public Date createTime;
    //是否监控视频 0-不监控1-监控
    public Short monitorVideo;
    //监控视频地址
    public String monitorVideoUrl;
    public String exceptionMsg;

    //是否使用流量 0-不使用 1-使用
    public Short monitorUseFlow;
    public String remarks;

    /**
     * These device_status_ codes use different numbers from operateStatus. Here closed lid is 3,
     * open lid 4, locked 5 and unlocked 6, while operateStatus uses 2 for locked, 3 for open lid
     * and 4 for closed lid, so the two sets must not be mixed.
     */
    public static final short device_status_locked = 5;
    public static final short device_status_unlock = 6;
    public static final short device_status_closeLid = 3;
    public static final short device_status_openLid = 4;
    public Integer authId; //授权Id
    public Integer authUseTime; //累计使用时间

    public String auth4User; //授权给指定用户:用户名或者手机号


}

/*
 * Serializable record of an initialised device with its key, admin, owning company, seal image and
 * VIP term.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class DeviceInit implements Serializable {

    public Integer id;
    public String deviceSerialCode;
    public String sealTypeName;
    public String deviceCustomName;
    public String admin;
    public String deviceMac;
    public Date initializationTime;
    public String deviceKey;
    /**
     * Takes a state_ constant: 0 not active, 1 active, -1 cancelled.
     */
    public Short state;
    public final static short role_user = 0;
    public final static short role_admin = 1;
    public final static short role_manager = 2;
    public final static short state_no_active = 0;
    public final static short state_active = 1;
    public final static short state_cancel = -1;

    /**
     * Takes a role_ constant: 0 user, 1 admin, 2 manager.
     */
    public java.lang.Short role4DevUser;
    public String companyName;
    public java.lang.Integer companyId;
    public java.lang.String sealImgUrl;//印章使用图片名称
    public DeviceVip deviceVip;
    /**
     * A boxed value, so it can be null when unset, unlike a primitive flag.
     */
    public Boolean isVip;
    public Integer deviceBandingId;
}

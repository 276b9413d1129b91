/*
 * Serializable VIP term for a device, running from beginTime to endTime, with a product type and a
 * status.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class DeviceVip implements Serializable {
    public Long id;
    public String deviceSn;
    public String productType;
    public Date beginTime;
    public Date endTime;
    public Date createTime;
    public Date modifyTime;
    public Integer status; //1-正常 2-过期
    public static final int status_active = 1;
    public static final int status_expired = 2;

}

/*
 * Records when a device came online and which user, by name and nickname, was on it.
 */
package cn.valrera.suozhang.model;

import java.util.Date;

public class DeviceOnline {
    public String deviceSerialCode;
    public Date onLineTime;
    public String userName;
    public String nickName;
}

/*
 * Links a user, by name and nickname, to a device serial code, with a role and a state.
 */
package cn.valrera.suozhang.model;

import java.util.Date;

public class DeviceUserRecords {
    public Integer id;
    public String deviceSerialCode;
    public String user;
    public String nickName;
    /**
     * Primitive fields, so an unset role is 0 (role_user) and an unset state is 0, which is not
     * state_normal.
     */
    public short role;
    public short state;
    public static final short role_user = 0;
    public static final short role_admin = 1;
    public static final short role_manager = 2;
    public static final short state_normal = 1;
    public Date createTime;
    public Date updateTime;

}

/*
 * Serializable coupon record that ties a named coupon to a user and mobile, with creation, expiry
 * and usage times.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class Coupon implements Serializable {
    public static final int status_unused = 0; //未使用
    public static final int status_used = 1; //已使用
    public static final int status_expired = 2; //已过期
    public Long id;
    public String type;
    public String name;
    public String description;
    public String userName;
    public String mobile;
    public Date createTime;
    public String productType;
    public Date expireTime;
    /**
     * Takes one of the status_ constants declared above.
     */
    public Integer status;
    public Date usedTime;
    public String ext;

    /**
     * Lists the coupon kinds; VIP is its only constant.
     */
    public enum Type {
        VIP
    }
}

/*
 * One value under a dictionary key, linked by keyId and switched on or off by the status_
 * constants.
 */
package cn.valrera.suozhang.model;

public class DictValue {
    public Long id;
    public Long keyId;
    public String value;
    public String name;
    public String description;
    public Integer status;
    public static final int status_enabled = 1;
    public static final int status_disabled = 0;
}

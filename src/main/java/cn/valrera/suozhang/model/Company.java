/*
 * Company VIP flag together with the company's initialised device record.
 */
package cn.valrera.suozhang.model;

public class Company {
    public Integer status; //0:非vip企业 1:vip企业
    public DeviceInit device;
}

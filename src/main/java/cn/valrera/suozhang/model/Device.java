/*
 * Catalogue entry for one device, holding its serial code, names, maker and batch data, MAC
 * address, QR code link and warranty.
 */
package cn.valrera.suozhang.model;

import java.util.Date;

public class Device {
    public Integer id;
    public String deviceSerialCode;
    public String sealTypeName;
    public String deviceCustomName;
    public String producterCode;
    public String factory;
    public String companyName;
    public String deviceMac;
    public Date productionTime;
    public String batchCode;
    public Short deviceType;
    public String qrcodeUrl;

    public Short warrantyPeriod;
    public Short role4DevUser;

    /**
     * A primitive field, so it is false until set.
     */
    public boolean init;

}

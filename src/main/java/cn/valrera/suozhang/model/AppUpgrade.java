/*
 * Serializable record of one app upgrade package, giving its download location, size, checksum,
 * version, notes and publishing state.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class AppUpgrade implements Serializable {
    private static final long serialVersionUID = 6916949646740868562L;
    public Integer id;
    public String appInfoName;
    public Integer appInfoId;
    public String downloadUrl;
    public Integer size;
    public String md5;
    public Integer upgradeType;
    public String version;
    /**
     * Takes one of the status_ constants declared below: -1 deleted, 0 cancelled, 1 waiting, 2
     * published.
     */
    public Integer status;
    public String createUser;
    
    public String upgradeNote;
    public Date publishTime;
    public Date createTime;
    /**
     * Plain int constants, so comparing them with the boxed status field unboxes it.
     */
    public static final int status_watting = 1;
    public static final int status_del = -1;
    public static final int status_cancel = 0;
    public static final int status_publish = 2;

}

/*
 * Serializable user account holding login, profile and identity card data, a status and a client
 * type.
 */
package cn.valrera.suozhang.model;

import java.io.Serializable;
import java.util.Date;

public class User implements Serializable {
    private static final long serialVersionUID = 6916949646740868562L;
    public Integer uid; //用户ID
    public String username; //用户登录ID
    public String password; //用户密码
    public String name; //用户名
    public String nickname; //昵称
    public String avatarUrl; // 头像
    public Short gender; //性别：0-未知，1-男，2-女
    //用户状态：0-正常，1-资料完备，2-已认证，-1-停用, -2-删除
    public Short status;
    /**
     * The status field takes one of these boxed Short constants.
     */
    public static final Short status_normal = 0;
    public static final Short status_complete = 1;
    public static final Short status_certification = 2;
    public static final Short status_stop = -1;
    public static final Short status_delete = -2;


    public Short clientType;
    public static final Short clientType_ht = 99; //还听锁斫
    /**
     * These clientType constants reuse the status Short values: clientType_cyzz is 0,
     * clientType_cyzm is 1 and clientType_cysz is 2, while clientType_ht is 99. Changing a status
     * constant also changes the matching client type.
     */
    public static final Short clientType_cyzz = status_normal; //橙意锁斫
    public static final Short clientType_cyzm = status_complete; //橙意章盟
    public static final Short clientType_cysz = status_certification; //橙意守章
    public Date createTime; //创建时间
    public String mobile; //手机号
    public String idCard; //身份证号码
    public String idCardFace; //身份证正面  图片URL
    public String idCardBack; //身份证反面  图片URL

}

/*
 * Entry for one video recording, named by domain, app and stream, with its uri, duration, timings
 * and status.
 */
package cn.valrera.suozhang.model;

import java.util.Date;

public class RecordVideo {
    public Integer id;
    public String domain;
    public String mobile;
    public String app;
    public String stream;
    public String uri;
    public Float duration; //时长;
    public Date create_time;
    /**
     * The start, stop and over times are Long values, while create_time is a Date.
     */
    public Long start_time; //开始时间
    public Long stop_time; //停止录像时间
    public Long over_time; //录像写入完成时间
    public Short status; //-1已删除;0-录制中;1-录制结束
    public static final short status_deleted = -1;
    public static final short status_living = 0;
    public static final short status_finish = 1;
}

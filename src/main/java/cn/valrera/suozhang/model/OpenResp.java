/*
 * Reply to an open request, carrying a command description, operatedId and a video monitoring
 * flag.
 */
package cn.valrera.suozhang.model;

public class OpenResp {
    public String commandDes;
    public Integer operatedId;
    public java.lang.Short monitorVideo;
}

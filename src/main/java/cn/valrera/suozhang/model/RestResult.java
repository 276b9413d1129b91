/*
 * Generic response wrapper; TimerService treats a resultCode equal to OK (1) as success and then
 * reads data.
 */
package cn.valrera.suozhang.model;

public class RestResult<T> {
    public static final int OK = 1;
    public Integer resultCode;
    public String resultMessage;
    public T data;
    public Long timestamp;
}

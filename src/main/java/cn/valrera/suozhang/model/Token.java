/*
 * Access token plus the refresh_token that TimerService sends to get a new Token.
 */
package cn.valrera.suozhang.model;

public class Token {
    public String token;
    public String refresh_token;
}

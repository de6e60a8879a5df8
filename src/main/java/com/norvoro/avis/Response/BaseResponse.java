/*
 * Envelope for server replies: a result code, a message and a payload object.
 */
package com.norvoro.avis.Response;

import java.io.Serializable;

/**
 * @auto 返回数据
 */
public class BaseResponse implements Serializable {
    public int result;
    public String msg;
    public Object obj;
}

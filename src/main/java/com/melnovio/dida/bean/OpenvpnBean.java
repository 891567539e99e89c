package com.melnovio.dida.bean;

/**
 * A line config file read by Utils.parseAssertData; nothing reads its fields.
 */
public class OpenvpnBean {
}

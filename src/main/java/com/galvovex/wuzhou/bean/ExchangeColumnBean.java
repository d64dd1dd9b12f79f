package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ExchangeColumnBean, as the server's JSON sends it.
 */
public class ExchangeColumnBean implements Serializable {
    // TODO exchangeNewColumn(NewColumn)
}

package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ExchangeColumnBean, as the server's JSON sends it.
 */
public class ExchangeColumnBean implements Serializable {

    /**
     * The column bean that a column's page reads from its arguments under "column".
     */
    public static Column exchangeNewColumn(NewColumn newColumn) {
        return Column.NewColumn2ColumnBean(newColumn);
    }
}

/*
 * Serializable holder whose only content is one public generic ArrayList field.
 */
package com.galvovex.wuzhou.core.cache;

import java.io.Serializable;
import java.util.ArrayList;

public class ACacheArrayList<T> implements Serializable {
    public ArrayList<T> list;
}

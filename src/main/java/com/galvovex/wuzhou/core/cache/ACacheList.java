/*
 * Serializable holder whose only content is one public generic List field.
 */
package com.galvovex.wuzhou.core.cache;

import java.io.Serializable;
import java.util.List;

public class ACacheList<T> implements Serializable {
    public List<T> list;
}

/*
 * Empty base type whose only role is to make subclasses Serializable.
 */
package com.galvovex.wuzhou.core.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

}

/*
 * Empty abstract base that makes subclasses such as News and Region Java-serializable.
 */
package com.lanritro.boc.insurance.model;

import java.io.Serializable;

public abstract class SerializableObject implements Serializable {

}

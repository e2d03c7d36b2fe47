/*
 * Empty serializable base type; subclasses inherit Serializable so their instances can be written
 * with Java object serialization.
 */
package com.MelneRel.pad.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
}

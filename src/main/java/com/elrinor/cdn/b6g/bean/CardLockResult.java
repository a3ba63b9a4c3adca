/*
 * Empty class with no fields or behaviour of its own.
 */
package com.elrinor.cdn.b6g.bean;

public class CardLockResult {
}

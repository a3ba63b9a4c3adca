/*
 * Plain holder that pairs a date string with a count.
 */
package com.elrinor.cdn.b6g.bean;

public class RecommendResult {
    public String date;
    public int count;
}

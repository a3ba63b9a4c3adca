/*
 * Plain holder for a title, content text, a small icon int and a card type, all set by one
 * constructor that takes the icon and type first.
 */
package com.elrinor.cdn.b6g.bean;

public class ProBean {
    public String title;
    public String content;
    public int smallIcon;
    public int cardType;

    public ProBean(int  smallIcon, int cardType, String title, String content) {
        this.title = title;
        this.content = content;
        this.smallIcon = smallIcon;
        this.cardType = cardType;
    }
}

/*
 * Serializable card group: titles, image, pro flag, back card index, a card type and the list of
 * CardCategory items.
 */
package com.elrinor.cdn.b6g.bean;

import java.io.Serializable;
import java.util.List;

public class CardResult implements Serializable {
    public String groupTitle_en;
    public int isPro;
    public String groupTitle;
    public String group_img;
    public int backCardIndex;
    public int LiteracyCardType;
    public List<CardCategory> items;
}

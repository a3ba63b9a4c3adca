/*
 * Carries a single type string that is supplied at construction.
 */
package com.elrinor.cdn.b6g.bean;

public class BuyProSuccessEvent {
        public String type;

        public BuyProSuccessEvent(String type) {
            this.type = type;
        }
    }

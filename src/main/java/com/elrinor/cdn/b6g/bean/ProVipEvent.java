/*
 * Carries a single isVip boolean that is fixed at construction.
 */
package com.elrinor.cdn.b6g.bean;

public class ProVipEvent {
        public boolean isVip;

        public ProVipEvent(boolean isVip) {
            this.isVip = isVip;
        }
    }

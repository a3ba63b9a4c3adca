/*
 * Declares a Realm module limited to the CardDatabase and CardCategory model classes.
 */
package com.elrinor.cdn.b6g.util;

import com.elrinor.cdn.b6g.bean.CardCategory;
import com.elrinor.cdn.b6g.bean.CardDatabase;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {CardDatabase.class, CardCategory.class})
public class RealmDataModule {
}

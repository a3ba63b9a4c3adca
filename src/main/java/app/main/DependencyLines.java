/*
 * Holds, as a fixed array of strings, lines of text in Gradle dependency-declaration form, each
 * indented with four spaces as it would sit inside a dependencies block.
 */
package app.main;

public final class DependencyLines {
    /**
     * Most entries are implementation lines naming a library coordinate. One begins with // and so
     * is itself a commented-out Gradle line. The last is a fragment of script code with an if
     * check on the word implementation rather than a dependency. Order follows the array literal,
     * and the blank lines in the source add no elements.
     */
    public static final String[] dependencies = {
            "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.2.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:2.0.4'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.jakewharton:butterknife:10.2.3'",
            "    implementation 'com.blankj:utilcode:1.30.5'",
            "    implementation 'com.gyf.immersionbar:immersionbar:3.0.0'",
            "    implementation 'me.imid.swipebacklayout.lib:library:1.1.0'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'jp.wasabeef:glide-transformations:4.1.0'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:3.0.0'",
            "//    implementation project(':bafenyipaylib')",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.5'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:3.2.2'",
            "    implementation 'de.hdodenhof:circleimageview:3.1.0'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.android.support:multidex:1.0.3'",
            "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",

            "    implementation 'com.romandanylyk:pageindicatorview:1.0.3'",
            "    implementation 'androidx.cardview:cardview:1.0.0'",
            "    implementation 'rouchuan.viewpagerlayoutmanager:viewpagerlayoutmanager:2.0.22'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'com.youth.banner:banner:2.1.0'",
            "    implementation 'me.grantland:autofittextview:0.2.1'",

            "        if (line.contains('implementation')) {"
    };
}

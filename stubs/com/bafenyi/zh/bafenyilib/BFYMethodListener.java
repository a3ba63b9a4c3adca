// Stand-in for the maker's SDK callbacks (com.bafenyi.zh.bafenyilib, not available).
package com.bafenyi.zh.bafenyilib;

public interface BFYMethodListener {
    interface ITenseCityCallback { void onShowResult(boolean onLine, boolean enable, String source, String result); }
}

// Stand-in for the maker's SDK request callbacks (com.bafenyi.zh.bafenyilib, not available).
package com.bafenyi.zh.bafenyilib.request;

public interface BFYRequestListener {
    interface TimeStampResult { void onResult(boolean success, String timeStamp); }

    interface GetParamsResult { void onResult(boolean success); }
}

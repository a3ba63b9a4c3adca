/*
 * Fetches the device's OAID through the MdidSdkHelper identifier SDK and reports either the ID or
 * an error text to an OaidCallback. fetchDeviceIds starts the SDK with this object as listener.
 * Errors known at start come back through the init result code, while a result arriving later
 * lands in OnSupport. The callback field may be null, and every report checks it first.
 */
package app.main.support;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    public OaidCallback callback;

    public interface OaidCallback {
        void onIdSuccess(@NonNull String oaid);
        void onIdError(@NonNull String message);
    }

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * An unsupported device or a null supplier reports an error; otherwise only the OAID is passed
     * to onIdSuccess.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (!isSupport || supplier == null) {
            if (callback != null) callback.onIdError("不支持");
            return;
        }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        if (callback != null) callback.onIdSuccess(oaid);
    }

    /**
     * Passes true as the sync flag and this object as listener, returning the SDK's result code
     * unchanged.
     */
    public final int initSdk(Context context) {
        boolean isSync = true;
        return MdidSdkHelper.InitSdk(context, isSync, this);
    }

    /**
     * May report an error right away from the init code and, separately, deliver a result later
     * through OnSupport.
     */
    public void fetchDeviceIds(Context context) {
        Log.i("DemoHelper2", "getDeviceIds: ");
        // 0 matches none of the codes below, so any unknown code gives no error callback; a thrown
        // exception reports its own.
        int errCode = 0;
        try {
            errCode = initSdk(context);
        } catch (Exception e) {
            if (callback != null) callback.onIdError(String.valueOf(e));
        }
        // Each known SDK error code maps to an error message. Code 1008614 is no error: the result
        // will arrive later in OnSupport, possibly on a worker thread.
        if (errCode == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT) {
            if (callback != null) callback.onIdError("不支持的设备");
        } else if (errCode == 1008613) {
            if (callback != null) callback.onIdError("加载配置文件出错");
        } else if (errCode == 1008611) {
            if (callback != null) callback.onIdError("不支持的设备厂商");
        } else if (errCode == 1008614) {
            Log.i("DemoHelper2", "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        } else if (errCode == 1008615) {
            if (callback != null) callback.onIdError("反射调用出错");
        }
    }
}

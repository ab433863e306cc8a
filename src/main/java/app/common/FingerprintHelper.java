/*
 * Records the device's enrolled fingerprints as one string and later checks whether they have
 * changed. Below Android 10, saveFingerprintInfo builds the string from each fingerprint's name
 * and ID, using FingerprintManager methods looked up by reflection, and stores it in PrefStore
 * under "fingerprintLocalList". isFingerprintUnchanged rebuilds the string the same way and
 * compares it with the stored one. On Android 10 and later, saveFingerprintInfo instead takes a
 * cipher from FingerprintKeyManager and stores no string. A single shared instance is created
 * lazily by getInstance.
 */
package app.common;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.crypto.Cipher;

public class FingerprintHelper {
    public Context context;
    public Cipher cipher;
    /**
     * Created on the first getInstance call with that call's context; later calls return it and
     * ignore their context argument.
     */
    public static FingerprintHelper instance;

    public FingerprintHelper(Context context){
        this.context = context;
    }

    public static FingerprintHelper getInstance(Context context){
        if (instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (FingerprintHelper.class){
                if (instance == null){
                    instance = new FingerprintHelper(context);
                }
            }
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void saveFingerprintInfo(){
        try{

            StringBuilder stringBuilder = new StringBuilder();

             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The cipher is fetched before FingerprintKeyManager.init is called; this path
                // writes no fingerprint string.
                cipher = FingerprintKeyManager.getInstance().getCipher();
                FingerprintKeyManager.getInstance().init(context,true);
            } else {

                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                Method getEnrolledFingerprints = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
                Object invokeGetEnrolledFingerprints = getEnrolledFingerprints.invoke(fingerprintManager);

                //指纹列表
                if (invokeGetEnrolledFingerprints != null) {
                    Class fingerprintClass = Class.forName("android.hardware.fingerprint.Fingerprint");
                    Method getFingerIdMethod = fingerprintClass.getDeclaredMethod("getFingerId");
                    Method getNameMethod = fingerprintClass.getDeclaredMethod("getName");

                    // The string follows the list's order; for example, fingerprints named "A"
                    // with ID 7 and "B" with ID 9 give "A7B9".
                    for (int i = 0; i < ((List) invokeGetEnrolledFingerprints).size(); i++) {

                        Object fingerprint = ((List) invokeGetEnrolledFingerprints).get(i);

                        if (fingerprint != null) {
                            // 获取指纹名称内容，此处暂时用于区分指纹
                            Object fingerprintName = getNameMethod.invoke(fingerprint);
                            Object fingerId = getFingerIdMethod.invoke(fingerprint);
                            stringBuilder.append(fingerprintName);
                            stringBuilder.append(fingerId);
                            Log.i("HomeHeadBarBiometric", "指纹" + i + "的名字:" + getNameMethod.invoke(fingerprint) + " 指纹ID:" + getFingerIdMethod.invoke(fingerprint));
                        }
                    }

                    // This key must match the one read in isFingerprintUnchanged.
                    PrefStore.put("fingerprintLocalList", stringBuilder.toString());
                }

            }
        } catch (NoSuchMethodException e) {
            // The store call comes after the loop, so any reflection failure caught here leaves
            // nothing saved.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地保存的指纹信息与当前已录入的指纹一致时返回 true
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isFingerprintUnchanged(){
        boolean unchanged = false;
        try{
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            Method getEnrolledFingerprints = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object invokeGetEnrolledFingerprints = getEnrolledFingerprints.invoke(fingerprintManager);

            //指纹列表
            if (invokeGetEnrolledFingerprints != null) {
                Class fingerprintClass = Class.forName("android.hardware.fingerprint.Fingerprint");
                Method getFingerIdMethod = fingerprintClass.getDeclaredMethod("getFingerId");
                Method getNameMethod = fingerprintClass.getDeclaredMethod("getName");
                String localFingerprintIds = PrefStore.get("fingerprintLocalList", String.class);
                StringBuilder stringBuilder = new StringBuilder();
                // Built exactly as in saveFingerprintInfo, so an added, removed or renamed
                // fingerprint changes the string and the comparison fails.
                for (int i = 0; i < ((List) invokeGetEnrolledFingerprints).size(); i++) {

                    Object fingerprint = ((List) invokeGetEnrolledFingerprints).get(i);

                    if (fingerprint != null) {
                        // 获取指纹名称内容，此处暂时用于区分指纹
                        Object fingerprintName = getNameMethod.invoke(fingerprint);
                        Object fingerId = getFingerIdMethod.invoke(fingerprint);
                        stringBuilder.append(fingerprintName);
                        stringBuilder.append(fingerId);
                    }
                }
                // With no stored string the result stays false, as it does after a caught
                // reflection failure or a null list.
                if (localFingerprintIds != null){
                    unchanged = localFingerprintIds.equals(stringBuilder.toString());
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return unchanged;
    }

    /**
     * Returns the cipher set by saveFingerprintInfo on Android 10 and later or by setCipher, and
     * null before either.
     */
    public Cipher getCipher() {
        return cipher;
    }

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

}

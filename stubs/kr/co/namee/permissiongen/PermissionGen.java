/*
 * Stand-in for PermissionGen (not served by a registry): a small working replacement.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionGen {

	private final Activity mActivity;
	private int mRequestCode;
	private String[] mPermissions = new String[0];

	private PermissionGen(Activity activity) {
		mActivity = activity;
	}

	public static PermissionGen with(Activity activity) {
		return new PermissionGen(activity);
	}

	public PermissionGen addRequestCode(int requestCode) {
		mRequestCode = requestCode;
		return this;
	}

	public PermissionGen permissions(String... permissions) {
		mPermissions = permissions;
		return this;
	}

	/** Asks for the permissions not yet granted; with none left, the success method runs at once. */
	public void request() {
		List<String> denied = new ArrayList<>();
		for (String permission : mPermissions)
			if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				denied.add(permission);
		if (denied.isEmpty())
			call(mActivity, PermissionSuccess.class, mRequestCode);
		else
			mActivity.requestPermissions(denied.toArray(new String[0]), mRequestCode);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				call(activity, PermissionFail.class, requestCode);
				return;
			}
		}
		call(activity, PermissionSuccess.class, requestCode);
	}

	private static void call(Object target, Class<? extends Annotation> type, int requestCode) {
		for (Method method : target.getClass().getDeclaredMethods()) {
			Annotation mark = method.getAnnotation(type);
			int code = mark instanceof PermissionSuccess ? ((PermissionSuccess) mark).requestCode()
					: mark instanceof PermissionFail ? ((PermissionFail) mark).requestCode() : -1;
			if (mark != null && code == requestCode) {
				try {
					method.setAccessible(true);
					method.invoke(target);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
	}
}

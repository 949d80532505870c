/*
 * Stand-in for the Mono for Android runtime and the managed game (the host, not rebuilt here).
 * register binds each listed native n_* method of a peer, through stubs/native/monostub.c, to
 * dispatch, where the managed overrides stand in plainly: n_onCreate runs the base onCreate and
 * n_onReceive logs the broadcast.
 */
package mono.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Runtime {

	/** "peer class/argument count" to the n_* method registered under it. */
	private static final Map<String, String> methods = new ConcurrentHashMap<>();

	static {
		System.loadLibrary("monostub");
	}

	public static void register(String managedType, Class<?> peer, String methodList) {
		for (String line : methodList.split("\n")) {
			if (line.isEmpty())
				continue;
			String[] parts = line.split(":");
			String args = parts[1].substring(1, parts[1].indexOf(')'));
			int arity = args.length() - args.replace(";", "").length();
			methods.put(peer.getName() + "/" + arity, parts[0]);
			bind(peer, parts[0], parts[1], arity);
		}
	}

	private static native void bind(Class<?> peer, String name, String signature, int arity);

	/** Called by the native trampolines with the peer and the n_* method's arguments. */
	static void dispatch(Object peer, Object[] args) throws Throwable {
		Class<?> peerClass = peer.getClass();
		String name = methods.get(peerClass.getName() + "/" + args.length);
		if ("n_onCreate".equals(name)) {
			MethodHandles.privateLookupIn(peerClass, MethodHandles.lookup())
					.findSpecial(peerClass.getSuperclass(), "onCreate", MethodType.methodType(void.class, Bundle.class), peerClass)
					.invoke(peer, (Bundle) args[0]);
		} else if ("n_onReceive".equals(name)) {
			Intent intent = (Intent) args[1];
			Log.i(TypeManager.managedType(peer), "onReceive " + intent.getAction() + " action="
					+ intent.getIntExtra("action", -1) + " data=" + intent.getStringExtra("data"));
		}
	}
}

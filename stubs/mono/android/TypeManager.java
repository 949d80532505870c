/*
 * Stand-in for the Mono for Android runtime (the host, not rebuilt here): activation of the
 * managed object behind a Java peer. It only keeps the peer's managed type name.
 */
package mono.android;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class TypeManager {

	private static final Map<Object, String> managedTypes = Collections.synchronizedMap(new WeakHashMap<Object, String>());

	public static void Activate(String typeName, String signature, Object instance, Object[] parameterList) {
		managedTypes.put(instance, typeName);
	}

	static String managedType(Object instance) {
		return managedTypes.get(instance);
	}
}

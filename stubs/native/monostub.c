/*
 * Stand-in for the Mono runtime's native side (the host, not rebuilt here): binds a peer's
 * native n_* method to a trampoline that hands the peer and its arguments to
 * mono.android.Runtime.dispatch.
 */
#include <jni.h>

static void dispatch(JNIEnv *env, jobject peer, jint count, jobject a, jobject b)
{
	/* Looked up on each call: FindClass here uses the peer's class loader. */
	jclass runtime = (*env)->FindClass(env, "mono/android/Runtime");
	jclass object = (*env)->FindClass(env, "java/lang/Object");
	jmethodID method = (*env)->GetStaticMethodID(env, runtime, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)V");
	jobjectArray args = (*env)->NewObjectArray(env, count, object, NULL);
	if (count > 0)
		(*env)->SetObjectArrayElement(env, args, 0, a);
	if (count > 1)
		(*env)->SetObjectArrayElement(env, args, 1, b);
	(*env)->CallStaticVoidMethod(env, runtime, method, peer, args);
}

static void call1(JNIEnv *env, jobject peer, jobject a)
{
	dispatch(env, peer, 1, a, NULL);
}

static void call2(JNIEnv *env, jobject peer, jobject a, jobject b)
{
	dispatch(env, peer, 2, a, b);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass peer, jstring name, jstring signature, jint arity)
{
	JNINativeMethod method;
	method.name = (char *) (*env)->GetStringUTFChars(env, name, NULL);
	method.signature = (char *) (*env)->GetStringUTFChars(env, signature, NULL);
	method.fnPtr = arity == 1 ? (void *) call1 : (void *) call2;
	(*env)->RegisterNatives(env, peer, &method, 1);
	(*env)->ReleaseStringUTFChars(env, name, method.name);
	(*env)->ReleaseStringUTFChars(env, signature, method.signature);
}

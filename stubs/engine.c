/*
 * Stand-in for the game engine's native library "game": SDKProtocol's six native callbacks. Each
 * hands engine.Engine one line: the callback's name, its error code if any, its key=value pairs.
 */
#include <jni.h>
#include <string.h>

#define LINE 4096

static void add(char *line, const char *before, JNIEnv *env, jstring s)
{
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	strncat(line, before, LINE - 1 - strlen(line));
	strncat(line, c, LINE - 1 - strlen(line));
	(*env)->ReleaseStringUTFChars(env, s, c);
}

static void hand_on(JNIEnv *env, const char *name, jstring code, jobjectArray params)
{
	char line[LINE];
	strcpy(line, name);
	if (code)
		add(line, " ", env, code);
	jsize count = params ? (*env)->GetArrayLength(env, params) : 0;
	for (jsize i = 0; i < count; i++) {
		jobject p = (*env)->GetObjectArrayElement(env, params, i);
		jclass c = (*env)->GetObjectClass(env, p);
		add(line, " ", env, (*env)->GetObjectField(env, p, (*env)->GetFieldID(env, c, "key", "Ljava/lang/String;")));
		add(line, "=", env, (*env)->GetObjectField(env, p, (*env)->GetFieldID(env, c, "value", "Ljava/lang/String;")));
	}
	jclass engine = (*env)->FindClass(env, "engine/Engine");
	jmethodID print = (*env)->GetStaticMethodID(env, engine, "print", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, engine, print, (*env)->NewStringUTF(env, line));
}

#define CALLBACK(name) JNIEXPORT void JNICALL Java_platform_sdk_jni_SDKProtocol_native##name

CALLBACK(OnLoginSuccess)(JNIEnv *env, jclass c, jobjectArray p) { hand_on(env, "onLoginSuccess", NULL, p); }
CALLBACK(OnLoginFailed)(JNIEnv *env, jclass c, jstring code, jobjectArray p) { hand_on(env, "onLoginFailed", code, p); }
CALLBACK(OnChargeSuccess)(JNIEnv *env, jclass c, jobjectArray p) { hand_on(env, "onChargeSuccess", NULL, p); }
CALLBACK(OnChargeFailed)(JNIEnv *env, jclass c, jstring code, jobjectArray p) { hand_on(env, "onChargeFailed", code, p); }
CALLBACK(OnLogoff)(JNIEnv *env, jclass c) { hand_on(env, "onLogoff", NULL, NULL); }
CALLBACK(OnPageClosed)(JNIEnv *env, jclass c, jobjectArray p) { hand_on(env, "onPageClosed", NULL, p); }

/*
 * Stand-in for the app's native library libweather (JNILogic). The real library holds the
 * backend's addresses; this one holds none. It answers from settings that point the app at a
 * server on this machine: the system property "weather.server" (or the environment variable
 * WEATHER_SERVER), a base URL such as http://127.0.0.1:8080, and "weather.loginkey" (or
 * WEATHER_LOGIN_KEY) for the login key. Every domain is that base URL; the login URL is base + "/login".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *property, const char *variable, const char *suffix) {
	char buf[1024] = "";
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
	if (value != NULL) {
		const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
		snprintf(buf, sizeof buf, "%s", chars);
		(*env)->ReleaseStringUTFChars(env, value, chars);
	} else if (getenv(variable) != NULL) {
		snprintf(buf, sizeof buf, "%s", getenv(variable));
	}
	if (buf[0] == '\0')
		return NULL;
	strncat(buf, suffix, sizeof buf - strlen(buf) - 1);
	return (*env)->NewStringUTF(env, buf);
}

#define DOMAIN(name) JNIEXPORT jstring JNICALL Java_cn_drarito_weather_api_util_JNILogic_##name(JNIEnv *env, jobject self) { \
	return setting(env, "weather.server", "WEATHER_SERVER", ""); }

DOMAIN(getSubmitDomain)
DOMAIN(getPushDomain)
DOMAIN(getWeatherDomain)

JNIEXPORT jstring JNICALL Java_cn_drarito_weather_api_util_JNILogic_getLoginUsertocken(JNIEnv *env, jobject self) {
	return setting(env, "weather.loginkey", "WEATHER_LOGIN_KEY", "");
}

JNIEXPORT jstring JNICALL Java_cn_drarito_weather_api_util_JNILogic_getLoginURL(JNIEnv *env, jobject self, jboolean isTest) {
	return setting(env, "weather.server", "WEATHER_SERVER", "/login");
}

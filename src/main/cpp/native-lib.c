#include <jni.h>
#include <stdlib.h>

/* The server address comes from the BASE_URL setting of the environment; empty when unset. */
JNIEXPORT jstring JNICALL
Java_com_ralmevia_hdcover_wallpaper_Splash_BaseUrl(JNIEnv *env, jclass clazz) {
    const char *url = getenv("BASE_URL");
    return (*env)->NewStringUTF(env, url != NULL ? url : "");
}

/* Stand-in for the game engine's native library megjb (Cocos2d-x), which cannot be had here.
 * Each JNI function of com.td.PlatformUtils prints its name and arguments and does nothing else. */
#include <jni.h>
#include <stdio.h>

static void print_call(JNIEnv *env, const char *name, int count, jstring *args) {
    printf("megjb %s(", name);
    for (int i = 0; i < count; i++) {
        const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
        printf("%s%s", i ? ", " : "", text ? text : "null");
        if (text) (*env)->ReleaseStringUTFChars(env, args[i], text);
    }
    printf(")\n");
    fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeSetPlatform(JNIEnv *env, jclass cls, jstring platformId) {
    print_call(env, "nativeSetPlatform", 1, &platformId);
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeLogin(JNIEnv *env, jclass cls, jstring name, jstring password, jstring session) {
    jstring args[] = {name, password, session};
    print_call(env, "nativeLogin", 3, args);
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeLoginout(JNIEnv *env, jclass cls) {
    print_call(env, "nativeLoginout", 0, NULL);
}

JNIEXPORT void JNICALL Java_com_td_PlatformUtils_nativeSaveScreen(JNIEnv *env, jclass cls, jstring fileName) {
    print_call(env, "nativeSaveScreen", 1, &fileName);
}

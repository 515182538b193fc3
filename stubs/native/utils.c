/*
 * Stand-in for the testing tool's native library jadin_utils: the natives of TestingToolIf,
 * Utils and WinsunUtils, and (exported here because tool 2 never loads jadin_wr) those of
 * Description and EventQueueUtils. There are no Windows windows here: the window calls give plain
 * answers, the host's switches are off and no OS input is synthesised.
 */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>

#define PKG(name) Java_com_melsaro_ftjadin_##name

JNIEXPORT void JNICALL PKG(infra_TestingToolIf_highlighRectangle)(JNIEnv *env, jobject o, jint l, jint t, jint r, jint b)
{
}

/* The pointer position from AWT; no native window handle under it. */
JNIEXPORT jobject JNICALL PKG(infra_TestingToolIf_queryPointerNative)(JNIEnv *env, jobject o)
{
    jclass mi = (*env)->FindClass(env, "java/awt/MouseInfo");
    jclass osl = (*env)->FindClass(env, "com/melsaro/ftjadin/utils/OnScreenLocation");
    jobject info, p;
    jclass pc;
    if (!mi || !osl)
        return NULL;
    info = (*env)->CallStaticObjectMethod(env, mi,
            (*env)->GetStaticMethodID(env, mi, "getPointerInfo", "()Ljava/awt/PointerInfo;"));
    if ((*env)->ExceptionCheck(env) || !info)
        return NULL;
    p = (*env)->CallObjectMethod(env, info, (*env)->GetMethodID(env,
            (*env)->GetObjectClass(env, info), "getLocation", "()Ljava/awt/Point;"));
    if ((*env)->ExceptionCheck(env))
        return NULL;
    pc = (*env)->GetObjectClass(env, p);
    return (*env)->NewObject(env, osl, (*env)->GetMethodID(env, osl, "<init>", "(III)V"), 0,
            (*env)->GetIntField(env, p, (*env)->GetFieldID(env, pc, "x", "I")),
            (*env)->GetIntField(env, p, (*env)->GetFieldID(env, pc, "y", "I")));
}

JNIEXPORT jboolean JNICALL PKG(utils_Utils_isWindowActive)(JNIEnv *env, jclass c, jint hwnd)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL PKG(utils_Utils_activateWindow)(JNIEnv *env, jclass c, jint hwnd)
{
}

/* Nothing tells of the JVM's end here: the (daemon) caller waits until it stops. */
JNIEXPORT void JNICALL PKG(utils_Utils_waitForJVMExit)(JNIEnv *env, jclass c)
{
    for (;;)
        pause();
}

JNIEXPORT jint JNICALL PKG(utils_Utils_isAlterHash)(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT jint JNICALL PKG(utils_Utils_trackInvisibleWnd)(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT jint JNICALL PKG(utils_Utils_isLateListenersRegistration)(JNIEnv *env, jclass c)
{
    return 0;
}

JNIEXPORT jint JNICALL PKG(utils_Utils_isNotRepostEventsIfTimeout)(JNIEnv *env, jclass c)
{
    return 0;
}

#define WINSUN_STATE(name) \
    JNIEXPORT jboolean JNICALL PKG(utils_WinsunUtils_##name)(JNIEnv *env, jclass c, jint hwnd) \
    { \
        return JNI_FALSE; \
    }
WINSUN_STATE(nativeIsMaximized)
WINSUN_STATE(nativeIsMinimized)
WINSUN_STATE(nativeIsMaximizable)
WINSUN_STATE(nativeIsMinimizable)

JNIEXPORT void JNICALL PKG(utils_WinsunUtils_nativeSetWindowState)(JNIEnv *env, jclass c, jint hwnd, jint state)
{
}

JNIEXPORT jint JNICALL PKG(utils_WinsunUtils_nativeGetWindowHwnd)(JNIEnv *env, jclass c, jint parent, jint index)
{
    return 0;
}

/* Below 0 = no handle found. */
JNIEXPORT jint JNICALL PKG(utils_WinsunUtils_nativeGetHwndWithJAWT)(JNIEnv *env, jclass c, jstring jawt, jobject w)
{
    return -1;
}

JNIEXPORT jint JNICALL PKG(utils_WinsunUtils_internalGetNativeWindowParent)(JNIEnv *env, jobject o, jint hwnd)
{
    return 0;
}

JNIEXPORT jboolean JNICALL PKG(utils_EventQueueUtils_postAnalogMouseEvent)(JNIEnv *env, jclass c,
        jint id, jint x, jint y, jint modifiers, jint clicks)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL PKG(utils_EventQueueUtils_postAnalogKeyEvent)(JNIEnv *env, jclass c,
        jint id, jint code, jchar ch, jint modifiers)
{
    return JNI_FALSE;
}

static const jchar *skip(const jchar *s, const jchar *e)
{
    while (s < e && (*s == ' ' || *s == '\t' || *s == '\r' || *s == '\n'))
        s++;
    return s;
}

/* Copies [s, to) without its trailing blanks. */
static jsize copy(jchar *out, const jchar *s, const jchar *to)
{
    jsize k = 0;
    while (to > s && (to[-1] == ' ' || to[-1] == '\t'))
        to--;
    while (s < to)
        out[k++] = *s++;
    return k;
}

/*
 * A textual description { tag: "T", name: "value", count: 3 } becomes
 * "tag\x1BT\x1Cname\x1Bvalue\x1Ccount\x1B3"; quoted values take backslash escapes. Blank text is
 * the empty description; null on a syntax error.
 */
JNIEXPORT jstring JNICALL PKG(infra_mic_1if_Description_parseDescriptionInternal)(JNIEnv *env, jclass c, jstring desc)
{
    jsize n = (*env)->GetStringLength(env, desc), k = 0, m;
    jchar *in = malloc((n + 1) * sizeof(jchar)), *out = malloc((n + 1) * sizeof(jchar));
    const jchar *s = in, *e = in + n, *v;
    jstring res = NULL;
    (*env)->GetStringRegion(env, desc, 0, n, in);
    s = skip(s, e);
    if (s == e) {
        res = (*env)->NewString(env, out, 0);
    } else if (*s == '{') {
        for (s = skip(s + 1, e); s < e && *s != '}'; s = skip(s, e)) {
            if (k)
                out[k++] = 0x1C;
            for (v = s; s < e && *s != ':' && *s != ',' && *s != '}'; s++)
                ;
            if (!(m = copy(out + k, v, s)) || s == e || *s++ != ':')
                goto done;
            k += m;
            out[k++] = 0x1B;
            s = skip(s, e);
            if (s < e && *s == '"') {
                for (s++; s < e && *s != '"'; s++)
                    out[k++] = *s == '\\' && s + 1 < e ? *++s : *s;
                if (s++ == e)
                    goto done;
            } else {
                for (v = s; s < e && *s != ',' && *s != '}'; s++)
                    ;
                k += copy(out + k, v, s);
            }
            s = skip(s, e);
            if (s < e && *s == ',')
                s++;
            else if (s == e || *s != '}')
                goto done;
        }
        if (s < e && skip(s + 1, e) == e)
            res = (*env)->NewString(env, out, k);
    }
done:
    free(in);
    free(out);
    return res;
}

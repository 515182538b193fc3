/*
 * Stand-in for the testing tool's native library jadin_qt: the natives of
 * com.melsaro.ftjadin.agents.quicktest.QTToolIf. Requests of the host stand-in become VARIANT
 * trees handed to the organizer's handleMessage(long); replies and recorded steps go back as text
 * lines ("reply <tree>", "step <type> <tree>"). While a step of type 2 waits for the host's
 * "done", requests forwarded to the recording thread (the Windows APC) run on it.
 */
#include "jadin.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define QT(name) Java_com_melsaro_ftjadin_agents_quicktest_QTToolIf_##name

static jobject organizer;
static jmethodID handle_mid, forwarded_mid;

/* A thread that takes forwarded requests while it waits in _sendMessage. */
typedef struct Target { int waiting, done; jlong job; } Target;
static __thread Target *self;

JNIEXPORT jlong JNICALL QT(MicInit)(JNIEnv *env, jclass c, jobject org, jboolean mirror)
{
    if (!organizer) {
        jclass oc = (*env)->GetObjectClass(env, org);
        organizer = (*env)->NewGlobalRef(env, org);
        handle_mid = (*env)->GetMethodID(env, oc, "handleMessage", "(J)J");
        forwarded_mid = (*env)->GetMethodID(env, oc, "handleForwardedMessageInCorrectThread", "(J)V");
    }
    return conn_start() ? 0 : 1;
}

static void clear_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* Serves the host until the JVM ends. */
JNIEXPORT void JNICALL QT(MicHandleFunc)(JNIEnv *env, jclass c, jlong agent)
{
    for (;;) {
        unsigned long gen;
        char *text = conn_next(&gen);
        VAR *req = calloc(1, sizeof(VAR)), *reply = NULL;
        Buf b = { 0 };
        const char *rest = var_parse(text, req);
        if (rest && !*rest) {
            reply = (VAR *)(intptr_t)(*env)->CallLongMethod(env, organizer, handle_mid, (jlong)(intptr_t)req);
            if ((*env)->ExceptionCheck(env))
                reply = NULL;
            clear_exception(env);
        } else {
            fprintf(stderr, "jadin: cannot read message: %s\n", text);
        }
        if (reply) {
            var_text(&b, reply);
            var_free(reply);
        }
        conn_send(gen, "reply", b.p ? b.p : "[I2(-10001), E]");
        var_free(req);
        free(b.p);
        free(text);
    }
}

JNIEXPORT jint JNICALL QT(_1getVmId)(JNIEnv *env, jclass c, jlong agent)
{
    return (jint)getpid();
}

JNIEXPORT void JNICALL QT(_1sendMessage)(JNIEnv *env, jclass c, jlong record, jint type)
{
    Target *me = self;
    unsigned long acks, gen;
    Buf b = { 0 };
    var_text(&b, (VAR *)(intptr_t)record);
    var_free((VAR *)(intptr_t)record);
    pthread_mutex_lock(&conn_mu);
    acks = conn_acks;
    gen = conn_gen;
    if (me && type == 2)
        me->waiting = 1;
    pthread_mutex_unlock(&conn_mu);
    conn_send(gen, type == 2 ? "step 2" : "step 3", b.p);
    free(b.p);
    pthread_mutex_lock(&conn_mu);
    for (;;) {
        if (me && me->job) {
            pthread_mutex_unlock(&conn_mu);
            (*env)->CallVoidMethod(env, organizer, forwarded_mid, me->job);
            clear_exception(env);
            pthread_mutex_lock(&conn_mu);
            me->job = 0;
            me->done = 1;
            pthread_cond_broadcast(&conn_cv);
        } else if (type == 2 && conn_up && gen == conn_gen && acks == conn_acks) {
            pthread_cond_wait(&conn_cv, &conn_mu);
        } else {
            break;
        }
    }
    if (me)
        me->waiting = 0;
    pthread_mutex_unlock(&conn_mu);
}

JNIEXPORT jlong JNICALL QT(getThreadWin32Handle)(JNIEnv *env, jobject tool)
{
    return (jlong)(intptr_t)(self = calloc(1, sizeof(Target)));
}

JNIEXPORT void JNICALL QT(closeThreadWin32Handle)(JNIEnv *env, jobject tool, jlong handle)
{
    if (self == (Target *)(intptr_t)handle)
        self = NULL;
    free((Target *)(intptr_t)handle);
}

/* Runs the request on the target thread while it waits for its step; otherwise here. */
JNIEXPORT void JNICALL QT(forwardMessageToCorrectThreadAPC)(JNIEnv *env, jobject tool, jlong msg, jlong handle)
{
    Target *t = (Target *)(intptr_t)handle;
    pthread_mutex_lock(&conn_mu);
    if (t && t->waiting) {
        t->job = msg;
        t->done = 0;
        pthread_cond_broadcast(&conn_cv);
        while (!t->done)
            pthread_cond_wait(&conn_cv, &conn_mu);
        pthread_mutex_unlock(&conn_mu);
        return;
    }
    pthread_mutex_unlock(&conn_mu);
    (*env)->CallVoidMethod(env, organizer, forwarded_mid, msg);
}

/* No message windows here: forwarded requests run on the calling thread. */
JNIEXPORT jint JNICALL QT(createWindow)(JNIEnv *env, jobject tool)
{
    return 1;
}

JNIEXPORT void JNICALL QT(forwardMessageToCorrectThreadSM)(JNIEnv *env, jobject tool, jlong msg, jlong handle)
{
    (*env)->CallVoidMethod(env, organizer, forwarded_mid, msg);
}

JNIEXPORT void JNICALL QT(closeWindow)(JNIEnv *env, jobject tool, jint handle)
{
}

/* The toolkit extensions the host did not load: $JADIN_UNLOADED_ADDINS, names joined by ";" (none
   when unset). */
JNIEXPORT jstring JNICALL QT(getUnsupportedExts)(JNIEnv *env, jclass c)
{
    const char *names = getenv("JADIN_UNLOADED_ADDINS");
    return (*env)->NewStringUTF(env, names ? names : "");
}

/* Utils.activateWindow (jadin_utils, where the X calls are) raises and focuses the window. */
JNIEXPORT void JNICALL QT(_1activateWindow)(JNIEnv *env, jclass c, jint hwnd)
{
    jclass u = (*env)->FindClass(env, "com/melsaro/ftjadin/utils/Utils");
    (*env)->CallStaticVoidMethod(env, u, (*env)->GetStaticMethodID(env, u, "activateWindow", "(I)V"), hwnd);
}

/* The SWT support marks its widgets for the host, which alone reads the mark; their handles here
   are GTK widgets, not X windows. */
JNIEXPORT void JNICALL QT(setProp)(JNIEnv *env, jclass c, jint hwnd, jstring name, jstring value)
{
}

JNIEXPORT jint JNICALL QT(ChildWindowFromPointEx)(JNIEnv *env, jclass c, jint parent, jint x, jint y, jint flags)
{
    return 0;
}

/* Passwords travel hex-encoded (hex_encode); decoding text that is not such gives null. */
JNIEXPORT jstring JNICALL QT(encodeString)(JNIEnv *env, jobject tool, jstring str)
{
    return hex_encode(env, str);
}

JNIEXPORT jstring JNICALL QT(decodeString)(JNIEnv *env, jobject tool, jstring str)
{
    return hex_decode(env, str);
}

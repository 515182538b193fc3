/*
 * Stand-in for the testing tool's native library jadin_wr: the natives of
 * com.melsaro.ftjadin.agents.winrunner.WRToolIf (tool 1), which speaks strings. A request line of
 * the host stand-in (stubs.host.WRHost) is [S(function), S(param), ...], each param with its
 * one-character prefix ("O" = out); it goes to genericCall and the reply is [I4(code), S(param), ...]
 * with the params as the call left them. [I2(mode)] goes to modeHandler. Recorded statements go
 * to the host as "record S(...)", new windows as "window S(...)".
 */
#include "jadin.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define WR(name) Java_com_melsaro_ftjadin_agents_winrunner_WRToolIf_##name

static jobject tool;
static jmethodID generic_mid, mode_mid, busy_mid;

JNIEXPORT jlong JNICALL WR(MicInit)(JNIEnv *env, jclass c, jobject base, jboolean loopback)
{
    if (!tool) {
        jclass tc = (*env)->GetObjectClass(env, base);
        tool = (*env)->NewGlobalRef(env, base);
        generic_mid = (*env)->GetMethodID(env, tc, "genericCall", "(Ljava/lang/String;[Ljava/lang/String;)I");
        mode_mid = (*env)->GetMethodID(env, tc, "modeHandler", "(I)V");
        busy_mid = (*env)->GetMethodID(env, tc, "setRpcBusy", "(Z)V");
    }
    return conn_start() ? 0 : 1;
}

static jstring new_string(JNIEnv *env, const VAR *v)
{
    return v->vt == VT_BSTR ? (*env)->NewString(env, v->u.s.p, v->u.s.n) : NULL;
}

/* Appends S("...") for a string, E for null. */
static void add_string(JNIEnv *env, Buf *b, jstring s)
{
    VAR v = { 0 };
    if (s) {
        v.vt = VT_BSTR;
        v.u.s.n = (*env)->GetStringLength(env, s);
        v.u.s.p = malloc((v.u.s.n + 1) * sizeof(jchar));
        (*env)->GetStringRegion(env, s, 0, v.u.s.n, v.u.s.p);
    }
    var_text(b, &v);
    var_clear(&v);
}

static int failed(JNIEnv *env)
{
    if (!(*env)->ExceptionCheck(env))
        return 0;
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

/* Serves the host until the JVM ends. */
JNIEXPORT void JNICALL WR(MicHandleFunc)(JNIEnv *env, jclass c)
{
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    for (;;) {
        unsigned long gen;
        char *text = conn_next(&gen), t[40];
        VAR req = { 0 };
        Buf b = { 0 };
        const char *rest = var_parse(text, &req);
        SA *a = rest && !*rest && req.vt == VT_ARRAY_VARIANT && req.u.a->dims == 1 ? req.u.a : NULL;
        int i, n = a ? a->n[0] : 0;
        (*env)->PushLocalFrame(env, 2 * n + 8);
        if (n == 1 && a->v[0].vt == VT_I2) {
            (*env)->CallVoidMethod(env, tool, mode_mid, (jint)a->v[0].u.i);
            buf_str(&b, failed(env) ? "[I4(-10001)]" : "[I4(0)]");
        } else if (n && a->v[0].vt == VT_BSTR) {
            jobjectArray params = (*env)->NewObjectArray(env, n - 1, string_class, NULL);
            jint rc;
            for (i = 1; i < n; i++)
                (*env)->SetObjectArrayElement(env, params, i - 1, new_string(env, &a->v[i]));
            (*env)->CallVoidMethod(env, tool, busy_mid, JNI_TRUE);
            rc = failed(env) ? -10001 : (*env)->CallIntMethod(env, tool, generic_mid, new_string(env, &a->v[0]), params);
            rc = failed(env) ? -10001 : rc;
            (*env)->CallVoidMethod(env, tool, busy_mid, JNI_FALSE);
            failed(env);
            snprintf(t, sizeof t, "[I4(%d)", (int)rc);
            buf_str(&b, t);
            for (i = 1; i < n; i++) {
                buf_str(&b, ", ");
                add_string(env, &b, (*env)->GetObjectArrayElement(env, params, i - 1));
            }
            buf_str(&b, "]");
        } else {
            fprintf(stderr, "jadin: cannot read call: %s\n", text);
        }
        (*env)->PopLocalFrame(env, NULL);
        conn_send(gen, "reply", b.p ? b.p : "E");
        var_clear(&req);
        free(b.p);
        free(text);
    }
}

/* Sends "<kind> S(text)" to the host that is connected now. */
static void notify(JNIEnv *env, const char *kind, jstring s)
{
    Buf b = { 0 };
    unsigned long gen;
    pthread_mutex_lock(&conn_mu);
    gen = conn_gen;
    pthread_mutex_unlock(&conn_mu);
    add_string(env, &b, s);
    conn_send(gen, kind, b.p);
    free(b.p);
}

JNIEXPORT void JNICALL WR(MicRecord)(JNIEnv *env, jclass c, jstring tsl)
{
    notify(env, "record", tsl);
}

JNIEXPORT void JNICALL WR(doNotifyWindow)(JNIEnv *env, jclass c, jstring id)
{
    notify(env, "window", id);
}

/* Utils.activateWindow (jadin_utils, where the X calls are) raises and focuses the window. */
JNIEXPORT void JNICALL WR(_1activateWindow)(JNIEnv *env, jclass c, jint wid)
{
    jclass u = (*env)->FindClass(env, "com/melsaro/ftjadin/utils/Utils");
    (*env)->CallStaticVoidMethod(env, u, (*env)->GetStaticMethodID(env, u, "activateWindow", "(I)V"), wid);
}

/* The SWT support marks its widgets through tool 2's QTToolIf.setProp under either tool; as in
   jadin_qt, nothing here reads the mark. */
JNIEXPORT void JNICALL Java_com_melsaro_ftjadin_agents_quicktest_QTToolIf_setProp(JNIEnv *env, jclass c, jint hwnd,
    jstring name, jstring value)
{
}

/* Passwords travel as four hex digits a character (hex_encode); other text decodes as it is. */
JNIEXPORT jstring JNICALL WR(encodePassword0)(JNIEnv *env, jobject o, jstring s)
{
    return hex_encode(env, s);
}

JNIEXPORT jstring JNICALL WR(decodePassword0)(JNIEnv *env, jobject o, jstring s)
{
    jstring r = hex_decode(env, s);
    return r ? r : s;
}

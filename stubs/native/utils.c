/*
 * Stand-in for the testing tool's native library jadin_utils: the natives of TestingToolIf and
 * Utils, and (exported here because tool 2 never loads jadin_wr) those of Description and
 * EventQueueUtils; also those of UnixUtils, the X11 handles of windows. There are no Windows
 * windows here: window activation and the active state are the X server's (the input focus),
 * the host's switches are off and no OS input is synthesised.
 */
#include <jni.h>
#include <stdlib.h>
#include <unistd.h>
#include <X11/Xlib.h>
#include <X11/Xutil.h>

#define PKG(name) Java_com_melsaro_ftjadin_##name

static Display *display(void)
{
    static Display *d;
    if (!d) {
        XInitThreads();
        d = XOpenDisplay(NULL);
    }
    return d;
}

/* Flashes a red frame around the rectangle that the agent passes (x, y, width, height): four thin
   windows above all others for 300 ms, then a pause of 100 ms, so calls in a row blink. */
JNIEXPORT void JNICALL PKG(infra_TestingToolIf_highlighRectangle)(JNIEnv *env, jobject o, jint x, jint y, jint w, jint h)
{
    Display *d = display();
    XSetWindowAttributes a;
    XColor red, exact;
    Window side[4];
    int sx[4] = {x - 3, x - 3, x - 3, x + w}, sy[4] = {y - 3, y + h, y, y};
    int sw[4] = {w + 6, w + 6, 3, 3}, sh[4] = {3, 3, h, h}, i, s;
    if (!d || w <= 0 || h <= 0)
        return;
    s = DefaultScreen(d);
    a.override_redirect = True;
    a.background_pixel = XAllocNamedColor(d, DefaultColormap(d, s), "red", &red, &exact) ? red.pixel : BlackPixel(d, s);
    for (i = 0; i < 4; i++) {
        side[i] = XCreateWindow(d, RootWindow(d, s), sx[i], sy[i], sw[i], sh[i], 0, CopyFromParent,
                InputOutput, CopyFromParent, CWOverrideRedirect | CWBackPixel, &a);
        XMapRaised(d, side[i]);
    }
    XFlush(d);
    usleep(300000);
    for (i = 0; i < 4; i++)
        XDestroyWindow(d, side[i]);
    XFlush(d);
    usleep(100000);
}

/* The pointer's screen position and the deepest X window under it. */
JNIEXPORT jobject JNICALL PKG(infra_TestingToolIf_queryPointerNative)(JNIEnv *env, jobject o)
{
    jclass osl = (*env)->FindClass(env, "com/melsaro/ftjadin/utils/OnScreenLocation");
    Display *d = display();
    Window root, child, w;
    int rx = 0, ry = 0, wx, wy;
    unsigned int mask;
    if (!osl)
        return NULL;
    w = d ? DefaultRootWindow(d) : 0;
    while (w && XQueryPointer(d, w, &root, &child, &rx, &ry, &wx, &wy, &mask) && child)
        w = child;
    if (d && w == DefaultRootWindow(d))
        w = 0;
    return (*env)->NewObject(env, osl, (*env)->GetMethodID(env, osl, "<init>", "(III)V"),
            (jint)w, rx, ry);
}

/* UnixUtils: the X window holding a window's content, as its peer names it. */
JNIEXPORT jint JNICALL PKG(utils_UnixUtils_nativeFindHwnd)(JNIEnv *env, jclass c, jobject win)
{
    jclass comp = (*env)->FindClass(env, "java/awt/Component");
    jobject peer = (*env)->GetObjectField(env, win, (*env)->GetFieldID(env, comp, "peer", "Ljava/awt/peer/ComponentPeer;"));
    jmethodID m;
    jlong h;
    if (!peer)
        return 0;
    m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, peer), "getContentWindow", "()J");
    if (!m) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    h = (*env)->CallLongMethod(env, peer, m);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return 0;
    }
    return (jint)h;
}

/* UnixUtils: the X parent, 0 at the root. */
JNIEXPORT jint JNICALL PKG(utils_UnixUtils_internalGetNativeWindowParent)(JNIEnv *env, jobject o, jint hwnd)
{
    Display *d = display();
    Window root, parent = 0, *children = NULL;
    unsigned int n;
    if (!d || !hwnd || !XQueryTree(d, (Window)(unsigned int)hwnd, &root, &parent, &children, &n))
        return 0;
    if (children)
        XFree(children);
    return parent == root ? 0 : (jint)parent;
}

/* Whether w is t or lies below it. */
static int holds(Display *d, Window t, Window w)
{
    Window root, parent, *children = NULL;
    unsigned int n, i;
    int found = t == w;
    if (!found && XQueryTree(d, t, &root, &parent, &children, &n))
        for (i = 0; i < n && !found; i++)
            found = holds(d, children[i], w);
    if (children)
        XFree(children);
    return found;
}

/* The top-level window (a child of the root) that holds hwnd; 0 when hwnd is no X window (an SWT
   handle is none), found from the root down so that no X error can arise. */
static Window top(Display *d, Window hwnd)
{
    Window root, parent, *children = NULL, t = 0;
    unsigned int n, i;
    if (hwnd && XQueryTree(d, DefaultRootWindow(d), &root, &parent, &children, &n))
        for (i = 0; i < n && !t; i++)
            if (holds(d, children[i], hwnd))
                t = children[i];
    if (children)
        XFree(children);
    return t;
}

/* Active: the input focus lies in the window's top-level window. */
JNIEXPORT jboolean JNICALL PKG(utils_Utils_isWindowActive)(JNIEnv *env, jclass c, jint hwnd)
{
    Display *d = display();
    Window focus, t;
    int revert;
    if (!d || !(t = top(d, (Window)(unsigned int)hwnd)))
        return JNI_FALSE;
    XGetInputFocus(d, &focus, &revert);
    return top(d, focus) == t;
}

/* Raises the window's top-level window and gives it the input focus the way ICCCM says: set when
   it takes input, asked for by WM_TAKE_FOCUS when it asks for that (as AWT windows do). QTToolIf
   and WRToolIf activate windows through this. */
JNIEXPORT void JNICALL PKG(utils_Utils_activateWindow)(JNIEnv *env, jclass c, jint hwnd)
{
    Display *d = display();
    Window t;
    XWMHints *hints;
    XEvent e = { 0 };
    Atom *p;
    int n, i;
    if (!d || !(t = top(d, (Window)(unsigned int)hwnd)))
        return;
    XRaiseWindow(d, t);
    hints = XGetWMHints(d, t);
    if (!hints || !(hints->flags & InputHint) || hints->input)
        XSetInputFocus(d, t, RevertToParent, CurrentTime);
    if (hints)
        XFree(hints);
    e.xclient.type = ClientMessage;
    e.xclient.window = t;
    e.xclient.message_type = XInternAtom(d, "WM_PROTOCOLS", False);
    e.xclient.format = 32;
    e.xclient.data.l[0] = XInternAtom(d, "WM_TAKE_FOCUS", False);
    e.xclient.data.l[1] = CurrentTime;
    if (XGetWMProtocols(d, t, &p, &n)) {
        for (i = 0; i < n; i++)
            if (p[i] == (Atom)e.xclient.data.l[0])
                XSendEvent(d, t, False, NoEventMask, &e);
        XFree(p);
    }
    XFlush(d);
}

/* Returns when the JVM ends: a shutdown hook runs the (empty) task that this thread waits for. */
JNIEXPORT void JNICALL PKG(utils_Utils_waitForJVMExit)(JNIEnv *env, jclass c)
{
    jclass ft = (*env)->FindClass(env, "java/util/concurrent/FutureTask");
    jclass th = (*env)->FindClass(env, "java/lang/Thread"), rt = (*env)->FindClass(env, "java/lang/Runtime");
    jmethodID thread = (*env)->GetMethodID(env, th, "<init>", "(Ljava/lang/Runnable;)V");
    jobject task = (*env)->NewObject(env, ft, (*env)->GetMethodID(env, ft, "<init>", "(Ljava/lang/Runnable;Ljava/lang/Object;)V"),
            (*env)->NewObject(env, th, thread, NULL), NULL);
    jobject runtime = (*env)->CallStaticObjectMethod(env, rt, (*env)->GetStaticMethodID(env, rt, "getRuntime", "()Ljava/lang/Runtime;"));
    (*env)->CallVoidMethod(env, runtime, (*env)->GetMethodID(env, rt, "addShutdownHook", "(Ljava/lang/Thread;)V"),
            (*env)->NewObject(env, th, thread, task));
    if (!(*env)->ExceptionCheck(env))
        (*env)->CallObjectMethod(env, task, (*env)->GetMethodID(env, ft, "get", "()Ljava/lang/Object;"));
    (*env)->ExceptionClear(env);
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
 * "tag\x1BT\x1Cname\x1Bvalue\x1Ccount\x1B3"; quoted values take the escapes that
 * TextUtils.adjustString writes (\\, \", \n, \t; any other \x is x). Blank text is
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
                for (s++; s < e && *s != '"'; s++) {
                    if (*s == '\\' && s + 1 < e)
                        s++, out[k++] = *s == 'n' ? '\n' : *s == 't' ? '\t' : *s;
                    else
                        out[k++] = *s;
                }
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

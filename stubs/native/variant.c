/*
 * Stand-in for the COM VARIANT and SAFEARRAY that the testing tool's native library jadin_qt
 * gives com.melsaro.ftjadin.utils.Variant and SafeArray: real containers (1-D and 2-D arrays of
 * variants, lower bounds 0), their text form on the wire to the host stand-in, and the
 * passwords' encoding on that wire (shared by jadin_qt and jadin_wr).
 */
#include "jadin.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define VARIANT(name) Java_com_melsaro_ftjadin_utils_Variant_##name
#define SAFEARRAY(name) Java_com_melsaro_ftjadin_utils_SafeArray_##name

static void fail(JNIEnv *env, const char *msg)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/RuntimeException"), msg);
}

static SA *sa_new(int dims, int n0, int n1)
{
    SA *a = calloc(1, sizeof(SA));
    a->dims = dims;
    a->n[0] = n0;
    a->n[1] = n1;
    a->v = calloc((size_t)n0 * n1 + 1, sizeof(VAR));
    return a;
}

static void sa_free(SA *a)
{
    int i;
    for (i = 0; i < a->n[0] * a->n[1]; i++)
        var_clear(&a->v[i]);
    free(a->v);
    free(a);
}

void var_clear(VAR *v)
{
    if (v->vt == VT_BSTR)
        free(v->u.s.p);
    else if (v->vt == VT_ARRAY_VARIANT)
        sa_free(v->u.a);
    memset(v, 0, sizeof(VAR));
}

void var_free(VAR *v)
{
    var_clear(v);
    free(v);
}

static void var_copy(VAR *to, const VAR *from)
{
    int i;
    var_clear(to);
    *to = *from;
    if (from->vt == VT_BSTR) {
        to->u.s.p = malloc((from->u.s.n + 1) * sizeof(jchar));
        memcpy(to->u.s.p, from->u.s.p, from->u.s.n * sizeof(jchar));
    } else if (from->vt == VT_ARRAY_VARIANT) {
        SA *a = from->u.a;
        to->u.a = sa_new(a->dims, a->n[0], a->n[1]);
        for (i = 0; i < a->n[0] * a->n[1]; i++)
            var_copy(&to->u.a->v[i], &a->v[i]);
    }
}

/* ---- Variant ---- */

static VAR *var_of(JNIEnv *env, jlong p)
{
    if (!p)
        fail(env, "null VARIANT");
    return (VAR *)(intptr_t)p;
}

JNIEXPORT jlong JNICALL VARIANT(CreateVariant)(JNIEnv *env, jclass c)
{
    return (jlong)(intptr_t)calloc(1, sizeof(VAR));
}

JNIEXPORT void JNICALL VARIANT(dispose0)(JNIEnv *env, jclass c, jlong p)
{
    VAR *v = var_of(env, p);
    if (v)
        var_free(v);
}

JNIEXPORT void JNICALL VARIANT(clear0)(JNIEnv *env, jclass c, jlong p)
{
    VAR *v = var_of(env, p);
    if (v)
        var_clear(v);
}

JNIEXPORT jshort JNICALL VARIANT(vt0)(JNIEnv *env, jclass c, jlong p)
{
    VAR *v = var_of(env, p);
    return v ? v->vt : 0;
}

/* The numbers are read across I2, I4 and R8 (R8 truncated). */
static jdouble num(VAR *v)
{
    return !v ? 0 : v->vt == VT_I4 ? v->u.l : v->vt == VT_I2 ? v->u.i : v->vt == VT_R8 ? v->u.d : 0;
}

JNIEXPORT jint JNICALL VARIANT(lVal0)(JNIEnv *env, jclass c, jlong p)
{
    return (jint)num(var_of(env, p));
}

JNIEXPORT jshort JNICALL VARIANT(iVal0)(JNIEnv *env, jclass c, jlong p)
{
    return (jshort)(jint)num(var_of(env, p));
}

JNIEXPORT jdouble JNICALL VARIANT(dblVal0)(JNIEnv *env, jclass c, jlong p)
{
    return num(var_of(env, p));
}

JNIEXPORT jstring JNICALL VARIANT(bstrVal0)(JNIEnv *env, jclass c, jlong p)
{
    VAR *v = var_of(env, p);
    return v && v->vt == VT_BSTR ? (*env)->NewString(env, v->u.s.p, v->u.s.n) : NULL;
}

/* Borrowed: the variant stays the owner of its array. */
JNIEXPORT jlong JNICALL VARIANT(parray0)(JNIEnv *env, jclass c, jlong p)
{
    VAR *v = var_of(env, p);
    return v && v->vt == VT_ARRAY_VARIANT ? (jlong)(intptr_t)v->u.a : 0;
}

JNIEXPORT void JNICALL VARIANT(set0)(JNIEnv *env, jclass c, jlong p, jint val)
{
    VAR *v = var_of(env, p);
    if (v) {
        var_clear(v);
        v->vt = VT_I4;
        v->u.l = val;
    }
}

JNIEXPORT void JNICALL VARIANT(set1)(JNIEnv *env, jclass c, jlong p, jshort val)
{
    VAR *v = var_of(env, p);
    if (v) {
        var_clear(v);
        v->vt = VT_I2;
        v->u.i = val;
    }
}

/* A null string leaves the variant empty. */
JNIEXPORT void JNICALL VARIANT(set2)(JNIEnv *env, jclass c, jlong p, jstring val)
{
    VAR *v = var_of(env, p);
    if (!v)
        return;
    var_clear(v);
    if (val) {
        v->vt = VT_BSTR;
        v->u.s.n = (*env)->GetStringLength(env, val);
        v->u.s.p = malloc((v->u.s.n + 1) * sizeof(jchar));
        (*env)->GetStringRegion(env, val, 0, v->u.s.n, v->u.s.p);
    }
}

/* The variant takes the array over. */
JNIEXPORT void JNICALL VARIANT(setArray0)(JNIEnv *env, jclass c, jlong p, jlong arr)
{
    VAR *v = var_of(env, p);
    if (v && !arr)
        fail(env, "null SAFEARRAY");
    else if (v) {
        var_clear(v);
        v->vt = VT_ARRAY_VARIANT;
        v->u.a = (SA *)(intptr_t)arr;
    }
}

/* ---- SafeArray ---- */

JNIEXPORT jlong JNICALL SAFEARRAY(CreateArray0)(JNIEnv *env, jclass c, jint n)
{
    if (n < 0) {
        fail(env, "negative SAFEARRAY size");
        return 0;
    }
    return (jlong)(intptr_t)sa_new(1, n, 1);
}

/* new SafeArray(rows, cols): dimension 2 has the rows, dimension 1 the columns. */
JNIEXPORT jlong JNICALL SAFEARRAY(CreateArray1)(JNIEnv *env, jclass c, jint rows, jint cols)
{
    if (rows < 0 || cols < 0) {
        fail(env, "negative SAFEARRAY size");
        return 0;
    }
    return (jlong)(intptr_t)sa_new(2, cols, rows);
}

static SA *sa_of(JNIEnv *env, jlong p)
{
    if (!p)
        fail(env, "null SAFEARRAY");
    return (SA *)(intptr_t)p;
}

/* The cell at ix[0] in dimension 1 and ix[1] in dimension 2, or NULL with an exception. */
static VAR *cell(JNIEnv *env, jlong p, int k, const int *ix)
{
    char msg[80];
    SA *a = sa_of(env, p);
    if (!a)
        return NULL;
    if (k != a->dims) {
        snprintf(msg, sizeof msg, "%d indexes for a %d-D SAFEARRAY", k, a->dims);
        fail(env, msg);
        return NULL;
    }
    if (ix[0] < 0 || ix[0] >= a->n[0] || (k == 2 && (ix[1] < 0 || ix[1] >= a->n[1]))) {
        fail(env, "SAFEARRAY index out of bounds");
        return NULL;
    }
    return &a->v[(k == 2 ? ix[1] * a->n[0] : 0) + ix[0]];
}

JNIEXPORT jint JNICALL SAFEARRAY(getDim0)(JNIEnv *env, jclass c, jlong p)
{
    SA *a = sa_of(env, p);
    return a ? a->dims : 0;
}

static jint bound(JNIEnv *env, jlong p, jint dim, int upper)
{
    SA *a = sa_of(env, p);
    if (a && (dim < 1 || dim > a->dims))
        fail(env, "no such SAFEARRAY dimension");
    else if (a)
        return upper ? a->n[dim - 1] - 1 : 0;
    return 0;
}

JNIEXPORT jint JNICALL SAFEARRAY(getLBound0)(JNIEnv *env, jclass c, jlong p, jint dim)
{
    return bound(env, p, dim, 0);
}

JNIEXPORT jint JNICALL SAFEARRAY(getUBound0)(JNIEnv *env, jclass c, jlong p, jint dim)
{
    return bound(env, p, dim, 1);
}

JNIEXPORT jint JNICALL SAFEARRAY(rows0)(JNIEnv *env, jclass c, jlong p)
{
    SA *a = sa_of(env, p);
    return a ? a->n[1] : 0;
}

JNIEXPORT jint JNICALL SAFEARRAY(cols0)(JNIEnv *env, jclass c, jlong p)
{
    SA *a = sa_of(env, p);
    return a ? a->n[0] : 0;
}

JNIEXPORT void JNICALL SAFEARRAY(dispose0)(JNIEnv *env, jclass c, jlong p)
{
    SA *a = sa_of(env, p);
    if (a)
        sa_free(a);
}

/* get copies the cell into the variant, set copies the variant into the cell. */
static jlong get(JNIEnv *env, jlong p, jlong v, int k, const int *ix)
{
    VAR *from = cell(env, p, k, ix), *to = from ? var_of(env, v) : NULL;
    if (to)
        var_copy(to, from);
    return v;
}

static void set(JNIEnv *env, jlong p, jlong v, int k, const int *ix)
{
    VAR *to = cell(env, p, k, ix), *from = to ? var_of(env, v) : NULL;
    if (from && from != to)
        var_copy(to, from);
}

JNIEXPORT jlong JNICALL SAFEARRAY(getElement0)(JNIEnv *env, jclass c, jlong p, jlong v, jint x)
{
    return get(env, p, v, 1, &x);
}

/* x is the index in dimension 2 (the row), y in dimension 1 (the column). */
JNIEXPORT jlong JNICALL SAFEARRAY(getElement1)(JNIEnv *env, jclass c, jlong p, jlong v, jint x, jint y)
{
    int ix[2] = { y, x };
    return get(env, p, v, 2, ix);
}

JNIEXPORT void JNICALL SAFEARRAY(setElement0)(JNIEnv *env, jclass c, jlong p, jlong v, jint x)
{
    set(env, p, v, 1, &x);
}

JNIEXPORT void JNICALL SAFEARRAY(setElement1)(JNIEnv *env, jclass c, jlong p, jlong v, jint x, jint y)
{
    int ix[2] = { y, x };
    set(env, p, v, 2, ix);
}

/* coord[i] is the index in dimension i + 1. */
static int coords(JNIEnv *env, jintArray coord, int *ix)
{
    int k = (*env)->GetArrayLength(env, coord);
    if (k < 1 || k > 2)
        return 0;
    (*env)->GetIntArrayRegion(env, coord, 0, k, ix);
    return k;
}

JNIEXPORT jlong JNICALL SAFEARRAY(getElement2)(JNIEnv *env, jclass c, jlong p, jlong v, jintArray coord)
{
    int ix[2];
    return get(env, p, v, coords(env, coord, ix), ix);
}

JNIEXPORT void JNICALL SAFEARRAY(setElement2)(JNIEnv *env, jclass c, jlong p, jlong v, jintArray coord)
{
    int ix[2];
    set(env, p, v, coords(env, coord, ix), ix);
}

/* ---- text form ---- */

void buf_add(Buf *b, const char *s, size_t n)
{
    if (b->n + n + 1 > b->cap) {
        b->cap = (b->n + n + 1) * 2;
        b->p = realloc(b->p, b->cap);
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = 0;
}

void buf_str(Buf *b, const char *s)
{
    buf_add(b, s, strlen(s));
}

void var_text(Buf *b, const VAR *v)
{
    char t[40];
    int i, j;
    SA *a;
    switch (v->vt) {
    case VT_I2: snprintf(t, sizeof t, "I2(%d)", v->u.i); break;
    case VT_I4: snprintf(t, sizeof t, "I4(%d)", (int)v->u.l); break;
    case VT_R8: snprintf(t, sizeof t, "R8(%.17g)", v->u.d); break;
    case VT_BSTR:
        buf_str(b, "S(\"");
        for (i = 0; i < v->u.s.n; i++) {
            jchar ch = v->u.s.p[i];
            if (ch == '"' || ch == '\\')
                snprintf(t, sizeof t, "\\%c", ch);
            else if (ch < 0x20 || ch >= 0x7f)
                snprintf(t, sizeof t, "\\u%04x", ch);
            else
                snprintf(t, sizeof t, "%c", ch);
            buf_str(b, t);
        }
        strcpy(t, "\")");
        break;
    case VT_ARRAY_VARIANT:
        a = v->u.a;
        if (a->dims == 1) {
            buf_str(b, "[");
            for (i = 0; i < a->n[0]; i++) {
                buf_str(b, i ? ", " : "");
                var_text(b, &a->v[i]);
            }
            strcpy(t, "]");
            break;
        }
        snprintf(t, sizeof t, "%dx%d{", a->n[1], a->n[0]);
        buf_str(b, t);
        for (i = 0; i < a->n[1]; i++) {
            buf_str(b, i ? "; (" : "(");
            for (j = 0; j < a->n[0]; j++) {
                buf_str(b, j ? ", " : "");
                var_text(b, &a->v[i * a->n[0] + j]);
            }
            buf_str(b, ")");
        }
        strcpy(t, "}");
        break;
    case VT_EMPTY: strcpy(t, "E"); break;
    default: snprintf(t, sizeof t, "VT%d", v->vt);
    }
    buf_str(b, t);
}

static const char *ws(const char *s)
{
    while (*s == ' ' || *s == '\t')
        s++;
    return s;
}

static const char *lit(const char *s, const char *word)
{
    s = ws(s);
    return strncmp(s, word, strlen(word)) ? NULL : s + strlen(word);
}

/* Reads the elements of a 1-D array up to "]". */
static const char *list(const char *s, VAR *v)
{
    SA *a = sa_new(1, 0, 1);
    v->vt = VT_ARRAY_VARIANT;
    v->u.a = a;
    for (s = ws(s); *s != ']'; s = ws(s)) {
        if (a->n[0] && !(s = lit(s, ",")))
            return NULL;
        a->v = realloc(a->v, (a->n[0] + 2) * sizeof(VAR));
        memset(&a->v[a->n[0]++], 0, sizeof(VAR));
        if (!(s = var_parse(s, &a->v[a->n[0] - 1])))
            return NULL;
    }
    return s + 1;
}

const char *var_parse(const char *s, VAR *v)
{
    const char *t;
    char *end;
    int r, c, i, j;
    s = ws(s);
    if ((t = lit(s, "E"))) {
        return t;
    } else if ((t = lit(s, "I2(")) || (t = lit(s, "I4("))) {
        long n = strtol(t, &end, 10);
        v->vt = s[1] == '2' ? VT_I2 : VT_I4;
        if (s[1] == '2')
            v->u.i = (jshort)n;
        else
            v->u.l = (jint)n;
        return end == t ? NULL : lit(end, ")");
    } else if ((t = lit(s, "R8("))) {
        v->vt = VT_R8;
        v->u.d = strtod(t, &end);
        return end == t ? NULL : lit(end, ")");
    } else if ((t = lit(s, "S(\""))) {
        v->vt = VT_BSTR;
        v->u.s.p = malloc((strlen(t) + 1) * sizeof(jchar));
        for (; *t && *t != '"'; t++) {
            jchar ch = (unsigned char)*t;
            if (ch == '\\' && t[1] == 'u' && sscanf(t + 2, "%4x", &i) == 1) {
                ch = (jchar)i;
                t += 5;
            } else if (ch == '\\' && t[1]) {
                ch = (unsigned char)*++t;
            }
            v->u.s.p[v->u.s.n++] = ch;
        }
        return *t ? lit(t + 1, ")") : NULL;
    } else if (*s == '[') {
        return list(s + 1, v);
    } else if (*s >= '0' && *s <= '9') {
        r = (int)strtol(s, &end, 10);
        if (*end != 'x' || (c = (int)strtol(end + 1, &end, 10)) < 0 || !(t = lit(end, "{")))
            return NULL;
        v->vt = VT_ARRAY_VARIANT;
        v->u.a = sa_new(2, c, r);
        for (i = 0; i < r; i++) {
            if ((i && !(t = lit(t, ";"))) || !(t = lit(t, "(")))
                return NULL;
            for (j = 0; j < c; j++)
                if ((j && !(t = lit(t, ","))) || !(t = var_parse(t, &v->u.a->v[i * c + j])))
                    return NULL;
            if (!(t = lit(t, ")")))
                return NULL;
        }
        return lit(t, "}");
    }
    return NULL;
}

/* Passwords travel hex-encoded: each UTF-16 unit as 4 hex digits ("ab" -> "00610062"). */
jstring hex_encode(JNIEnv *env, jstring str)
{
    jsize n = (*env)->GetStringLength(env, str), i;
    const jchar *s = (*env)->GetStringChars(env, str, NULL);
    char *out = malloc(4 * n + 1);
    jstring res;
    for (i = 0; i < n; i++)
        sprintf(out + 4 * i, "%04x", s[i]);
    out[4 * n] = 0;
    (*env)->ReleaseStringChars(env, str, s);
    res = (*env)->NewStringUTF(env, out);
    free(out);
    return res;
}

/* The inverse; null when the text is not such an encoding. */
jstring hex_decode(JNIEnv *env, jstring str)
{
    const char *s = (*env)->GetStringUTFChars(env, str, NULL);
    size_t n = strlen(s), i;
    jchar *out = malloc((n / 4 + 1) * sizeof(jchar));
    jstring res = NULL;
    unsigned int c;
    for (i = 0; i + 4 <= n && strspn(s + i, "0123456789abcdefABCDEF") >= 4 && sscanf(s + i, "%4x", &c) == 1; i += 4)
        out[i / 4] = (jchar)c;
    if (i == n)
        res = (*env)->NewString(env, out, (jsize)(n / 4));
    (*env)->ReleaseStringUTFChars(env, str, s);
    free(out);
    return res;
}

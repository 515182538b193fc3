/*
 * Stand-in for the testing tool's native libraries (jadin_utils, jadin_qt, jadin_wr), which exist
 * only for Windows. Shared declarations: the VARIANT/SAFEARRAY containers (variant.c), their text
 * form on the wire, and the loopback channel to the host stand-in (conn.c).
 */
#ifndef JADIN_H
#define JADIN_H

#include <jni.h>
#include <pthread.h>
#include <stddef.h>
#include <stdint.h>

#define VT_EMPTY 0
#define VT_I2 2
#define VT_I4 3
#define VT_R8 5
#define VT_BSTR 8
#define VT_ARRAY_VARIANT 0x200C

typedef struct SA SA;

typedef struct VAR {
    jshort vt;
    union {
        jint l;
        jshort i;
        jdouble d;
        struct { jchar *p; jsize n; } s;
        SA *a;
    } u;
} VAR;

/* n[0] = length of dimension 1 (columns), n[1] = length of dimension 2 (rows); lower bounds 0.
 * Cell (r, c) of a 2-D array is v[r * n[0] + c]. */
struct SA {
    int dims;
    int n[2];
    VAR *v;
};

typedef struct { char *p; size_t n, cap; } Buf;

void buf_add(Buf *b, const char *s, size_t n);
void buf_str(Buf *b, const char *s);

void var_clear(VAR *v);
void var_free(VAR *v);
/* Appends the text form: E, I2(n), I4(n), R8(x), S("..."), [a, b], RxC{(a, b); (c, d)}. */
void var_text(Buf *b, const VAR *v);
/* Reads one value of the text form into v (empty before); returns the rest or NULL. */
const char *var_parse(const char *s, VAR *v);
/* Passwords on the wire: each UTF-16 unit as four hex digits ("ab" <-> "00610062"); hex_decode
 * gives NULL for text that is not such an encoding. */
jstring hex_encode(JNIEnv *env, jstring str);
jstring hex_decode(JNIEnv *env, jstring str);

/* The channel: the agent listens on 127.0.0.1, port $JADIN_PORT, one host at a time, one line a
 * message. The host's "done" lines (acknowledged steps) are counted in conn_acks; conn_gen
 * changes whenever a host goes away. conn_mu guards both; conn_cv is signalled on each change. */
extern pthread_mutex_t conn_mu;
extern pthread_cond_t conn_cv;
extern unsigned long conn_acks, conn_gen;
extern int conn_up;

int conn_start(void);
/* Blocks until the next request line of a host; *gen tells which connection sent it. */
char *conn_next(unsigned long *gen);
/* Writes "<kind> <text>" to the host of connection gen, if it is still there. */
void conn_send(unsigned long gen, const char *kind, const char *text);

#endif

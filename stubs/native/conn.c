/*
 * Stand-in for the testing tool's connection inside its native libraries: the agent side serves
 * the host stand-in (stubs.host.Host) on the loopback port named by the environment variable
 * JADIN_PORT, one host at a time, one line a message. A reader thread takes the host's lines:
 * "done" acknowledges a recorded step, any other line is a request for conn_next.
 */
#include "jadin.h"
#include <arpa/inet.h>
#include <netinet/in.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

pthread_mutex_t conn_mu = PTHREAD_MUTEX_INITIALIZER;
pthread_cond_t conn_cv = PTHREAD_COND_INITIALIZER;
unsigned long conn_acks, conn_gen;
int conn_up;

static pthread_mutex_t write_mu = PTHREAD_MUTEX_INITIALIZER;
static int listen_fd = -1, host_fd = -1;

typedef struct Line { struct Line *next; char *text; unsigned long gen; } Line;
static Line *first, *last;

static void take(char *text)
{
    Line *l;
    pthread_mutex_lock(&conn_mu);
    if (!strcmp(text, "done")) {
        conn_acks++;
        free(text);
    } else {
        l = calloc(1, sizeof(Line));
        l->text = text;
        l->gen = conn_gen;
        if (last)
            last->next = l;
        else
            first = l;
        last = l;
    }
    pthread_cond_broadcast(&conn_cv);
    pthread_mutex_unlock(&conn_mu);
}

static void *reader(void *arg)
{
    char chunk[4096];
    Buf line = { 0 };
    ssize_t n, i;
    for (;;) {
        int fd = accept(listen_fd, NULL, NULL);
        if (fd < 0)
            continue;
        pthread_mutex_lock(&write_mu);
        host_fd = fd;
        pthread_mutex_unlock(&write_mu);
        pthread_mutex_lock(&conn_mu);
        conn_up = 1;
        pthread_mutex_unlock(&conn_mu);
        while ((n = read(fd, chunk, sizeof chunk)) > 0) {
            for (i = 0; i < n; i++) {
                if (chunk[i] != '\n') {
                    if (chunk[i] != '\r')
                        buf_add(&line, chunk + i, 1);
                } else if (line.n) {
                    take(line.p);
                    memset(&line, 0, sizeof line);
                }
            }
        }
        line.n = 0;
        pthread_mutex_lock(&write_mu);
        host_fd = -1;
        close(fd);
        pthread_mutex_unlock(&write_mu);
        pthread_mutex_lock(&conn_mu);
        conn_up = 0;
        conn_gen++;
        pthread_cond_broadcast(&conn_cv);
        pthread_mutex_unlock(&conn_mu);
    }
    return NULL;
}

int conn_start(void)
{
    struct sockaddr_in a;
    pthread_t t;
    int one = 1;
    const char *port = getenv("JADIN_PORT");
    if (listen_fd >= 0)
        return 0;
    if (!port || atoi(port) <= 0) {
        fprintf(stderr, "jadin: JADIN_PORT is not set, no host can connect\n");
        return -1;
    }
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(atoi(port));
    a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    listen_fd = socket(AF_INET, SOCK_STREAM, 0);
    setsockopt(listen_fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (bind(listen_fd, (struct sockaddr *)&a, sizeof a) || listen(listen_fd, 1)) {
        perror("jadin: cannot listen on JADIN_PORT");
        close(listen_fd);
        listen_fd = -1;
        return -1;
    }
    pthread_create(&t, NULL, reader, NULL);
    pthread_detach(t);
    return 0;
}

char *conn_next(unsigned long *gen)
{
    Line *l;
    char *text;
    pthread_mutex_lock(&conn_mu);
    while (!first)
        pthread_cond_wait(&conn_cv, &conn_mu);
    l = first;
    if (!(first = l->next))
        last = NULL;
    pthread_mutex_unlock(&conn_mu);
    text = l->text;
    *gen = l->gen;
    free(l);
    return text;
}

void conn_send(unsigned long gen, const char *kind, const char *text)
{
    Buf b = { 0 };
    size_t off = 0;
    ssize_t n;
    buf_str(&b, kind);
    buf_str(&b, " ");
    buf_str(&b, text);
    buf_str(&b, "\n");
    pthread_mutex_lock(&write_mu);
    pthread_mutex_lock(&conn_mu);
    if (gen != conn_gen)
        off = b.n;
    pthread_mutex_unlock(&conn_mu);
    while (host_fd >= 0 && off < b.n && (n = send(host_fd, b.p + off, b.n - off, MSG_NOSIGNAL)) > 0)
        off += n;
    pthread_mutex_unlock(&write_mu);
    free(b.p);
}

/*
 * STAND-IN for the native library "g2d" that com.rallemex.g2d.internal.G2D loads (the renderer
 * itself is not in the repo). Written from the Java call sites only: it follows them where the
 * declared parameter names differ (createDataBuffer(width, height, bg), createNativeImage(buffer),
 * drawPath(numTypes, ...), setClip(numTypes, types, coords, windingRule), setGradient(..., ratios,
 * colours, ...)).
 *
 * What is real: pixel memory (premultiplied ARGB ints) behind data buffers and images, handle
 * tables, clear/convert/copy/set data, drawing of native, AWT and SWT images, the blits into an
 * SWT GC (GC.handle is a cairo_t on GTK; cairo is looked up in the process at run time), the
 * graphics state (colour, gradients, textures, transform, rectangle and path clips, Porter-Duff
 * composites) and the raster operations.
 * What is plain: no antialiasing (a pixel is covered when its centre is inside), strokes are one
 * quad per segment (caps, joins and dashes ignored), curves are flattened into 16 lines, images
 * are sampled nearest-neighbour, hints are stored but change nothing, the blend modes from
 * MULTIPLY on draw as SRC_OVER, a line pattern paints like a tiled texture, and applyLut (whose
 * call carries no table) leaves the pixels as they are.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dlfcn.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define J(name) Java_com_rallemex_g2d_internal_G2D_##name
typedef uint32_t px;

/* ---- handles: small ints naming slots, so no pointer is ever cut to 32 bits ---- */

enum { T_BUF = 1, T_IMG, T_GFX };
typedef struct { int kind; void *p; } Slot;
static Slot *slots;
static int nslots;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static jint put(int kind, void *p) {
	int i;
	pthread_mutex_lock(&lock);
	for (i = 0; i < nslots && slots[i].kind; i++);
	if (i == nslots) {
		slots = realloc(slots, sizeof(Slot) * (nslots = nslots * 2 + 16));
		memset(slots + i, 0, sizeof(Slot) * (nslots - i));
	}
	slots[i].kind = kind;
	slots[i].p = p;
	pthread_mutex_unlock(&lock);
	return i + 1;
}

static void *get(jint h, int kind, int remove) {
	void *p = NULL;
	pthread_mutex_lock(&lock);
	if (h > 0 && h <= nslots && slots[h - 1].kind == kind) {
		p = slots[h - 1].p;
		if (remove) slots[h - 1].kind = 0;
	}
	pthread_mutex_unlock(&lock);
	return p;
}

/* ---- pixels ---- */

typedef struct { int w, h; px *data; } Pix;   /* a data buffer, or a copy of image pixels */
typedef struct { jint buf; } Img;

static inline int A(px p) { return p >> 24; }
static inline int R(px p) { return (p >> 16) & 255; }
static inline int G(px p) { return (p >> 8) & 255; }
static inline int B(px p) { return p & 255; }
static inline px pack(int a, int r, int g, int b) { return (px) a << 24 | r << 16 | g << 8 | b; }

static px premul(px p) {
	int a = A(p);
	if (a == 255) return p;
	return pack(a, R(p) * a / 255, G(p) * a / 255, B(p) * a / 255);
}

static px unpremul(px p) {
	int a = A(p);
	if (a == 255 || a == 0) return a ? p : 0;
	return pack(a, R(p) * 255 / a, G(p) * 255 / a, B(p) * 255 / a);
}

static Pix *buf_of_image(jint img) {
	Img *i = get(img, T_IMG, 0);
	return i ? get(i->buf, T_BUF, 0) : NULL;
}

/* ---- graphics state ---- */

typedef struct {
	jint img;
	double m[6];                        /* user -> device, as AffineTransform.getMatrix */
	int cx1, cy1, cx2, cy2;             /* pixel clip box, end exclusive */
	unsigned char *mask;                /* path clip coverage over the image, or NULL */
	int rule; float alpha;
	float width; int hints;
	int paint;                          /* 0 colour, 1 gradient, 2 texture */
	px color;
	int gtype, gcycle, gn; double gc[6], gtx[6]; px *gcol; int *gfrac;
	Pix tex; double tmat[6]; int trepx, trepy;
	double inv[6];                      /* device -> paint space, set before each drawing */
} Gfx;

static const double ID[6] = {1, 0, 0, 1, 0, 0};

static void mul(const double *a, const double *b, double *out) {  /* out = a after b */
	double r[6];
	r[0] = a[0] * b[0] + a[2] * b[1];
	r[1] = a[1] * b[0] + a[3] * b[1];
	r[2] = a[0] * b[2] + a[2] * b[3];
	r[3] = a[1] * b[2] + a[3] * b[3];
	r[4] = a[0] * b[4] + a[2] * b[5] + a[4];
	r[5] = a[1] * b[4] + a[3] * b[5] + a[5];
	memcpy(out, r, sizeof r);
}

static int invert(const double *m, double *out) {
	double det = m[0] * m[3] - m[1] * m[2], r[6];
	if (det == 0) return 0;
	r[0] = m[3] / det; r[1] = -m[1] / det; r[2] = -m[2] / det; r[3] = m[0] / det;
	r[4] = -(r[0] * m[4] + r[2] * m[5]);
	r[5] = -(r[1] * m[4] + r[3] * m[5]);
	memcpy(out, r, sizeof r);
	return 1;
}

static inline void apply(const double *m, double x, double y, double *ox, double *oy) {
	*ox = m[0] * x + m[2] * y + m[4];
	*oy = m[1] * x + m[3] * y + m[5];
}

static void prepare_paint(Gfx *g) {
	double t[6];
	if (g->paint == 1) mul(g->m, g->gtx, t);
	else if (g->paint == 2) mul(g->m, g->tmat, t);
	else return;
	if (!invert(t, g->inv)) memcpy(g->inv, ID, sizeof ID);
}

static px gradient_at(Gfx *g, double x, double y) {
	double *c = g->gc, dx = x - c[0], dy = y - c[1], ex = c[2] - c[0], ey = c[3] - c[1];
	double len = sqrt(ex * ex + ey * ey), t;
	switch (g->gtype) {
		case 2: t = (dx * ex + dy * ey) / (len * len); break;                  /* LINEAR */
		case 3: t = (fabs(dx) > fabs(dy) ? fabs(dx) : fabs(dy)) / len; break;  /* DIAMOND */
		case 4: t = (atan2(dy, dx) + M_PI) / (2 * M_PI); break;                /* CONIC */
		case 5: t = fabs(dx * dy) / (len * len); break;                        /* XY */
		case 6: t = sqrt(fabs(dx * dy)) / len; break;                          /* SQRT_XY */
		default: t = sqrt(dx * dx + dy * dy) / len;                            /* RADIAL */
	}
	if (g->gcycle == 1) t -= floor(t);
	else if (g->gcycle == 2) { t = fmod(fabs(t), 2); if (t > 1) t = 2 - t; }
	double r = (t < 0 ? 0 : t > 1 ? 1 : t) * 255;
	int i = 0;
	while (i < g->gn - 2 && r > g->gfrac[i + 1]) i++;
	double span = g->gfrac[i + 1] - g->gfrac[i], f = span > 0 ? (r - g->gfrac[i]) / span : 0;
	f = f < 0 ? 0 : f > 1 ? 1 : f;
	px a = g->gcol[i], b = g->gcol[i + 1];
#define MIX(C) (int) (C(a) + (C(b) - C(a)) * f + 0.5)
	return premul(pack(MIX(A), MIX(R), MIX(G), MIX(B)));
#undef MIX
}

static px paint_at(Gfx *g, int x, int y) {
	double ux, uy;
	if (g->paint == 0) return g->color;
	apply(g->inv, x + 0.5, y + 0.5, &ux, &uy);
	if (g->paint == 1) return gradient_at(g, ux, uy);
	int tx = (int) floor(ux), ty = (int) floor(uy);
	if (g->trepx) tx = ((tx % g->tex.w) + g->tex.w) % g->tex.w;
	if (g->trepy) ty = ((ty % g->tex.h) + g->tex.h) % g->tex.h;
	if (tx < 0 || ty < 0 || tx >= g->tex.w || ty >= g->tex.h) return 0;
	return g->tex.data[ty * g->tex.w + tx];
}

/* Porter-Duff: the factors of source and destination, 0..255, for the AlphaComposite rules. */
static void factors(int rule, int as, int ad, int *fa, int *fb) {
	switch (rule) {
		case 1: *fa = 0; *fb = 0; break;                  /* CLEAR */
		case 2: *fa = 255; *fb = 0; break;                /* SRC */
		case 9: *fa = 0; *fb = 255; break;                /* DST */
		case 4: *fa = 255 - ad; *fb = 255; break;         /* DST_OVER */
		case 5: *fa = ad; *fb = 0; break;                 /* SRC_IN */
		case 6: *fa = 0; *fb = as; break;                 /* DST_IN */
		case 7: *fa = 255 - ad; *fb = 0; break;           /* SRC_OUT */
		case 8: *fa = 0; *fb = 255 - as; break;           /* DST_OUT */
		case 10: *fa = ad; *fb = 255 - as; break;         /* SRC_ATOP */
		case 11: *fa = 255 - ad; *fb = as; break;         /* DST_ATOP */
		case 12: *fa = 255 - ad; *fb = 255 - as; break;   /* XOR */
		case 13: *fa = 255; *fb = 255; break;             /* PLUS */
		default: *fa = 255; *fb = 255 - as;               /* SRC_OVER and the rest */
	}
}

static px compose_px(int rule, float alpha, px s, px d) {
	if (alpha < 1) {
		int k = (int) (alpha * 255 + 0.5);
		s = pack(A(s) * k / 255, R(s) * k / 255, G(s) * k / 255, B(s) * k / 255);
	}
	int fa, fb;
	factors(rule, A(s), A(d), &fa, &fb);
#define CH(C) ((C(s) * fa + C(d) * fb) / 255 > 255 ? 255 : (C(s) * fa + C(d) * fb) / 255)
	if (rule == 14) /* MINUS */
		return pack(A(d), R(d) > R(s) ? R(d) - R(s) : 0, G(d) > G(s) ? G(d) - G(s) : 0, B(d) > B(s) ? B(d) - B(s) : 0);
	return pack(CH(A), CH(R), CH(G), CH(B));
#undef CH
}

static void blend(Gfx *g, px *d, px s, int x, int y, int w) {
	int cov = g->mask ? g->mask[y * w + x] : 255;
	if (!cov) return;
	px r = compose_px(g->rule, g->alpha, s, *d);
	if (cov < 255) {
#define LERP(C) (C(*d) + (C(r) - C(*d)) * cov / 255)
		r = pack(LERP(A), LERP(R), LERP(G), LERP(B));
#undef LERP
	}
	*d = r;
}

/* ---- polygons and the scanline filler ---- */

typedef struct { double *v; int n, cap; int *sub; unsigned char *closed; int nsub, subcap; } Poly;

static void p_point(Poly *p, double x, double y) {
	if (p->n == p->cap) p->v = realloc(p->v, sizeof(double) * 2 * (p->cap = p->cap * 2 + 32));
	p->v[2 * p->n] = x;
	p->v[2 * p->n + 1] = y;
	p->n++;
}

static void p_move(Poly *p, double x, double y) {
	if (p->nsub == p->subcap) {
		p->subcap = p->subcap * 2 + 8;
		p->sub = realloc(p->sub, sizeof(int) * p->subcap);
		p->closed = realloc(p->closed, p->subcap);
	}
	p->sub[p->nsub] = p->n;
	p->closed[p->nsub++] = 0;
	p_point(p, x, y);
}

static void p_line(Poly *p, double x, double y) {
	if (!p->nsub) p_move(p, x, y); else p_point(p, x, y);
}

static void p_close(Poly *p) {
	if (p->nsub) p->closed[p->nsub - 1] = 1;
}

static void p_free(Poly *p) {
	free(p->v); free(p->sub); free(p->closed);
}

static int sub_end(Poly *p, int i) {
	return i + 1 < p->nsub ? p->sub[i + 1] : p->n;
}

/* Points of an elliptic arc (degrees, counter-clockwise as in AWT with y down). */
static void p_arc(Poly *p, double x, double y, double w, double h, double start, double len, int move) {
	double cx = x + w / 2, cy = y + h / 2;
	for (int i = 0; i <= 32; i++) {
		double a = (start + len * i / 32) * M_PI / 180;
		double px_ = cx + w / 2 * cos(a), py_ = cy - h / 2 * sin(a);
		if (i == 0 && move) p_move(p, px_, py_); else p_line(p, px_, py_);
	}
}

typedef struct { double x0, y0, x1, y1; int dir; } Edge;
typedef struct { Edge *e; int n, cap; } Edges;

static void edge(Edges *es, double x0, double y0, double x1, double y1) {
	if (y0 == y1) return;
	if (es->n == es->cap) es->e = realloc(es->e, sizeof(Edge) * (es->cap = es->cap * 2 + 64));
	Edge *e = &es->e[es->n++];
	e->dir = y0 < y1 ? 1 : -1;
	if (y0 > y1) { double t = x0; x0 = x1; x1 = t; t = y0; y0 = y1; y1 = t; }
	e->x0 = x0; e->y0 = y0; e->x1 = x1; e->y1 = y1;
}

typedef struct { double x; int dir; } Cross;

static int cmp_cross(const void *a, const void *b) {
	double d = ((const Cross *) a)->x - ((const Cross *) b)->x;
	return d < 0 ? -1 : d > 0;
}

typedef void (*SpanFn)(void *ctx, int y, int x1, int x2);

/* Fills pixels whose centre is inside, row by row, between box (x1, y1) and (x2, y2). */
static void fill_edges(Edges *es, int evenodd, int bx1, int by1, int bx2, int by2, SpanFn fn, void *ctx) {
	Cross *cs = malloc(sizeof(Cross) * (es->n + 1));
	for (int y = by1; y < by2; y++) {
		double yc = y + 0.5;
		int n = 0;
		for (int i = 0; i < es->n; i++) {
			Edge *e = &es->e[i];
			if (yc >= e->y0 && yc < e->y1) {
				cs[n].x = e->x0 + (yc - e->y0) * (e->x1 - e->x0) / (e->y1 - e->y0);
				cs[n++].dir = e->dir;
			}
		}
		qsort(cs, n, sizeof(Cross), cmp_cross);
		int wind = 0;
		for (int i = 0; i + 1 < n; i++) {
			wind += evenodd ? 1 : cs[i].dir;
			if (evenodd ? (wind & 1) : wind != 0) {
				int xa = (int) ceil(cs[i].x - 0.5), xb = (int) ceil(cs[i + 1].x - 0.5);
				if (xa < bx1) xa = bx1;
				if (xb > bx2) xb = bx2;
				if (xa < xb) fn(ctx, y, xa, xb);
			}
		}
	}
	free(cs);
}

/* Edges of a polygon (already in device space): filled as is, or stroked as one quad per side. */
static void poly_edges(Poly *p, int stroke, double width, Edges *es) {
	for (int s = 0; s < p->nsub; s++) {
		int a = p->sub[s], b = sub_end(p, s), n = b - a;
		double *v = p->v + 2 * a;
		if (!stroke) {
			for (int i = 0; i < n; i++) {
				int j = (i + 1) % n;
				edge(es, v[2 * i], v[2 * i + 1], v[2 * j], v[2 * j + 1]);
			}
			continue;
		}
		int segs = p->closed[s] ? n : n - 1;
		for (int i = 0; i < segs; i++) {
			int j = (i + 1) % n;
			double x0 = v[2 * i], y0 = v[2 * i + 1], x1 = v[2 * j], y1 = v[2 * j + 1];
			double dx = x1 - x0, dy = y1 - y0, l = sqrt(dx * dx + dy * dy);
			if (l == 0) { dx = 1; dy = 0; l = 1; x0 -= 0.5; x1 += 0.5; }
			/* half width across, and half width along so the ends meet at corners */
			double nx = -dy / l * width / 2, ny = dx / l * width / 2, ax = dx / l * width / 2, ay = dy / l * width / 2;
			double q[8] = {x0 - ax + nx, y0 - ay + ny, x1 + ax + nx, y1 + ay + ny, x1 + ax - nx, y1 + ay - ny, x0 - ax - nx, y0 - ay - ny};
			for (int k = 0; k < 4; k++) {
				int m = (k + 1) % 4;
				edge(es, q[2 * k], q[2 * k + 1], q[2 * m], q[2 * m + 1]);
			}
		}
	}
}

typedef struct { Gfx *g; Pix *dst; } PaintCtx;

static void paint_span(void *ctx, int y, int x1, int x2) {
	PaintCtx *c = ctx;
	for (int x = x1; x < x2; x++) blend(c->g, &c->dst->data[y * c->dst->w + x], paint_at(c->g, x, y), x, y, c->dst->w);
}

/* Draws a user-space polygon: fill (even-odd or non-zero) or stroke with the current width. */
static void render(Gfx *g, Poly *p, int stroke, int evenodd) {
	Pix *dst = buf_of_image(g->img);
	if (!dst || !p->n) return;
	for (int i = 0; i < p->n; i++) apply(g->m, p->v[2 * i], p->v[2 * i + 1], &p->v[2 * i], &p->v[2 * i + 1]);
	double scale = sqrt(fabs(g->m[0] * g->m[3] - g->m[1] * g->m[2])), width = g->width * scale;
	Edges es = {0};
	poly_edges(p, stroke, width < 1 ? 1 : width, &es);
	PaintCtx c = {g, dst};
	prepare_paint(g);
	fill_edges(&es, stroke ? 0 : evenodd, g->cx1, g->cy1, g->cx2, g->cy2, paint_span, &c);
	free(es.e);
}

/* Java2D path arrays (PathIterator segment codes, 2/2/4/6/0 coordinates) to a polygon. */
static void path_poly(JNIEnv *env, jint ntypes, jbyteArray types, jdoubleArray coords, Poly *p) {
	jbyte *t = (*env)->GetByteArrayElements(env, types, NULL);
	jdouble *c = (*env)->GetDoubleArrayElements(env, coords, NULL);
	double x = 0, y = 0, sx = 0, sy = 0;
	int k = 0;
	for (int i = 0; i < ntypes; i++) {
		switch (t[i]) {
			case 0: p_move(p, x = sx = c[k], y = sy = c[k + 1]); k += 2; break;
			case 1: p_line(p, x = c[k], y = c[k + 1]); k += 2; break;
			case 2: case 3: {
				int n = t[i] == 2 ? 2 : 3;
				double *q = c + k;
				for (int s = 1; s <= 16; s++) {
					double u = s / 16.0, v = 1 - u, ox, oy;
					if (n == 2) {
						ox = v * v * x + 2 * v * u * q[0] + u * u * q[2];
						oy = v * v * y + 2 * v * u * q[1] + u * u * q[3];
					} else {
						ox = v * v * v * x + 3 * v * v * u * q[0] + 3 * v * u * u * q[2] + u * u * u * q[4];
						oy = v * v * v * y + 3 * v * v * u * q[1] + 3 * v * u * u * q[3] + u * u * u * q[5];
					}
					p_line(p, ox, oy);
				}
				x = q[2 * n - 2]; y = q[2 * n - 1]; k += 2 * n;
			} break;
			case 4: p_close(p); x = sx; y = sy; break;
		}
	}
	(*env)->ReleaseByteArrayElements(env, types, t, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, coords, c, JNI_ABORT);
}

/* ---- timer, buffers, images, graphics ---- */

JNIEXPORT jlong JNICALL J(queryPerformanceCounter)(JNIEnv *env, jclass cls) {
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (jlong) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

JNIEXPORT jlong JNICALL J(queryPerformanceFrequency)(JNIEnv *env, jclass cls) {
	return 1000000000LL;
}

static void fill_pix(Pix *b, px v) {
	for (long i = 0; i < (long) b->w * b->h; i++) b->data[i] = v;
}

JNIEXPORT jint JNICALL J(createDataBuffer)(JNIEnv *env, jclass cls, jint width, jint height, jint bg) {
	if (width <= 0 || height <= 0) return 0;
	Pix *b = malloc(sizeof(Pix));
	b->w = width;
	b->h = height;
	b->data = malloc(sizeof(px) * width * height);
	if (!b->data) { free(b); return 0; }
	fill_pix(b, premul(bg));
	return put(T_BUF, b);
}

JNIEXPORT void JNICALL J(deleteDataBuffer)(JNIEnv *env, jclass cls, jint handle) {
	Pix *b = get(handle, T_BUF, 1);
	if (b) { free(b->data); free(b); }
}

JNIEXPORT void JNICALL J(clearDataBuffer)(JNIEnv *env, jclass cls, jint handle, jint pixel) {
	Pix *b = get(handle, T_BUF, 0);
	if (b) fill_pix(b, premul(pixel));
}

JNIEXPORT jint JNICALL J(createNativeImage__I)(JNIEnv *env, jclass cls, jint buffer) {
	if (!get(buffer, T_BUF, 0)) return 0;
	Img *i = malloc(sizeof(Img));
	i->buf = buffer;
	return put(T_IMG, i);
}

JNIEXPORT void JNICALL J(deleteNativeImage)(JNIEnv *env, jclass cls, jint handle) {
	free(get(handle, T_IMG, 1));
}

static void set_clip_box(Gfx *g, double x1, double y1, double x2, double y2) {
	Pix *b = buf_of_image(g->img);
	int w = b ? b->w : 0, h = b ? b->h : 0;
	g->cx1 = (int) ceil(x1 - 0.5); g->cy1 = (int) ceil(y1 - 0.5);
	g->cx2 = (int) ceil(x2 - 0.5); g->cy2 = (int) ceil(y2 - 0.5);
	if (g->cx1 < 0) g->cx1 = 0;
	if (g->cy1 < 0) g->cy1 = 0;
	if (g->cx2 > w) g->cx2 = w;
	if (g->cy2 > h) g->cy2 = h;
}

JNIEXPORT jint JNICALL J(createGraphics)(JNIEnv *env, jclass cls, jint image) {
	Pix *b = buf_of_image(image);
	if (!b) return 0;
	Gfx *g = calloc(1, sizeof(Gfx));
	g->img = image;
	memcpy(g->m, ID, sizeof ID);
	g->rule = 3;
	g->alpha = 1;
	g->width = 1;
	g->color = 0xFF000000;
	set_clip_box(g, 0, 0, b->w, b->h);
	return put(T_GFX, g);
}

static void free_paint(Gfx *g) {
	free(g->gcol); free(g->gfrac); free(g->tex.data);
	g->gcol = NULL; g->gfrac = NULL; g->tex.data = NULL;
}

static void *copyof(const void *p, size_t n) {
	return p ? memcpy(malloc(n), p, n) : NULL;
}

JNIEXPORT jint JNICALL J(cloneGraphics)(JNIEnv *env, jclass cls, jint handle) {
	Gfx *g = get(handle, T_GFX, 0);
	if (!g) return 0;
	Gfx *c = copyof(g, sizeof(Gfx));
	Pix *b = buf_of_image(g->img);
	c->mask = b ? copyof(g->mask, (size_t) b->w * b->h) : NULL;
	c->gcol = copyof(g->gcol, sizeof(px) * g->gn);
	c->gfrac = copyof(g->gfrac, sizeof(int) * g->gn);
	c->tex.data = copyof(g->tex.data, sizeof(px) * g->tex.w * g->tex.h);
	return put(T_GFX, c);
}

JNIEXPORT void JNICALL J(deleteGraphics)(JNIEnv *env, jclass cls, jint handle) {
	Gfx *g = get(handle, T_GFX, 1);
	if (!g) return;
	free_paint(g);
	free(g->mask);
	free(g);
}

JNIEXPORT void JNICALL J(setHint)(JNIEnv *env, jclass cls, jint handle, jint key, jint value) {
	Gfx *g = get(handle, T_GFX, 0);
	if (g) g->hints = (g->hints & ~key) | value;
}

JNIEXPORT void JNICALL J(setPaint)(JNIEnv *env, jclass cls, jint handle, jint pixel) {
	Gfx *g = get(handle, T_GFX, 0);
	if (!g) return;
	free_paint(g);
	g->paint = 0;
	g->color = premul(pixel);
}

JNIEXPORT void JNICALL J(setTransform)(JNIEnv *env, jclass cls, jint handle, jdoubleArray matrix) {
	Gfx *g = get(handle, T_GFX, 0);
	if (g) (*env)->GetDoubleArrayRegion(env, matrix, 0, 6, g->m);
}

JNIEXPORT void JNICALL J(setComposite)(JNIEnv *env, jclass cls, jint handle, jint rule, jfloat alpha) {
	Gfx *g = get(handle, T_GFX, 0);
	if (g) { g->rule = rule; g->alpha = alpha; }
}

typedef struct { unsigned char *mask; int w; } MaskCtx;

static void mask_span(void *ctx, int y, int x1, int x2) {
	MaskCtx *c = ctx;
	memset(c->mask + (size_t) y * c->w + x1, 255, x2 - x1);
}

/* Called as (numTypes, types, coords, windingRule); no types with a box is a rectangle clip
 * (x1, y1, x2, y2), no types and no coords is no clip. The shape is already in device space. */
JNIEXPORT void JNICALL J(setClip)(JNIEnv *env, jclass cls, jint handle, jint ntypes, jbyteArray types, jdoubleArray coords, jint rule) {
	Gfx *g = get(handle, T_GFX, 0);
	Pix *b = g ? buf_of_image(g->img) : NULL;
	if (!b) return;
	free(g->mask);
	g->mask = NULL;
	if (!coords) { set_clip_box(g, 0, 0, b->w, b->h); return; }
	if (!types) {
		double r[4];
		(*env)->GetDoubleArrayRegion(env, coords, 0, 4, r);
		set_clip_box(g, r[0], r[1], r[2], r[3]);
		return;
	}
	Poly p = {0};
	Edges es = {0};
	path_poly(env, ntypes, types, coords, &p);
	poly_edges(&p, 0, 0, &es);
	set_clip_box(g, 0, 0, b->w, b->h);
	MaskCtx c = {g->mask = calloc((size_t) b->w * b->h, 1), b->w};
	fill_edges(&es, rule == 0, 0, 0, b->w, b->h, mask_span, &c);
	free(es.e);
	p_free(&p);
}

/* Called as (type, cycle, coords, ratios 0..255, ARGB colours, matrix or null). */
JNIEXPORT void JNICALL J(setGradient)(JNIEnv *env, jclass cls, jint handle, jbyte type, jbyte cycle, jdoubleArray options, jintArray fractions, jintArray colors, jdoubleArray matrix) {
	Gfx *g = get(handle, T_GFX, 0);
	if (!g) return;
	free_paint(g);
	g->paint = 1;
	g->gtype = type;
	g->gcycle = cycle;
	g->gn = (*env)->GetArrayLength(env, colors);
	g->gcol = malloc(sizeof(px) * g->gn);
	g->gfrac = malloc(sizeof(int) * g->gn);
	(*env)->GetIntArrayRegion(env, colors, 0, g->gn, (jint *) g->gcol);
	(*env)->GetIntArrayRegion(env, fractions, 0, g->gn, g->gfrac);
	int n = (*env)->GetArrayLength(env, options);
	(*env)->GetDoubleArrayRegion(env, options, 0, n > 6 ? 6 : n, g->gc);
	if (matrix) (*env)->GetDoubleArrayRegion(env, matrix, 0, 6, g->gtx);
	else memcpy(g->gtx, ID, sizeof ID);
}

JNIEXPORT void JNICALL J(setStroke)(JNIEnv *env, jclass cls, jint handle, jfloat width, jint cap, jint join, jfloat limit, jfloatArray dashes, jfloat phase) {
	Gfx *g = get(handle, T_GFX, 0);
	if (g) g->width = width;
}

/* Sets a copy of an image's pixels as the paint; matrix maps image pixels to user space. */
static void set_texture(JNIEnv *env, Gfx *g, jint image, const double *m, int repx, int repy) {
	Pix *src = buf_of_image(image);
	if (!src) return;
	free_paint(g);
	g->paint = 2;
	g->tex.w = src->w;
	g->tex.h = src->h;
	g->tex.data = copyof(src->data, sizeof(px) * src->w * src->h);
	memcpy(g->tmat, m, sizeof(double) * 6);
	g->trepx = repx;
	g->trepy = repy;
}

JNIEXPORT void JNICALL J(setTexture)(JNIEnv *env, jclass cls, jint handle, jint image, jdoubleArray matrix, jshort options) {
	Gfx *g = get(handle, T_GFX, 0);
	double m[6];
	if (!g) return;
	(*env)->GetDoubleArrayRegion(env, matrix, 0, 6, m);
	set_texture(env, g, image, m, (options >> 8) & 0xFF, options & 0xFF);
}

/* Called as (image, sx, sy, offset): the pattern tiles along both axes, scaled, shifted by offset. */
JNIEXPORT void JNICALL J(setLinePattern)(JNIEnv *env, jclass cls, jint handle, jint image, jdouble sx, jdouble sy, jdouble offset) {
	Gfx *g = get(handle, T_GFX, 0);
	double m[6] = {sx, 0, 0, sy, -offset * sx, 0};
	if (g) set_texture(env, g, image, m, 1, 1);
}

/* ---- shapes ---- */

static Gfx *gfx(jint handle) {
	return get(handle, T_GFX, 0);
}

static void rect_poly(Poly *p, double x, double y, double w, double h) {
	p_move(p, x, y); p_line(p, x + w, y); p_line(p, x + w, y + h); p_line(p, x, y + h); p_close(p);
}

static void draw_poly(Gfx *g, Poly *p, int stroke, int evenodd) {
	if (g) render(g, p, stroke, evenodd);
	p_free(p);
}

JNIEXPORT void JNICALL J(drawLine)(JNIEnv *env, jclass cls, jint h, jint x1, jint y1, jint x2, jint y2) {
	Poly p = {0};
	p_move(&p, x1, y1); p_line(&p, x2, y2);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(drawRect)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh) {
	Poly p = {0};
	rect_poly(&p, x, y, w, hh);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(fillRect)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh) {
	Poly p = {0};
	rect_poly(&p, x, y, w, hh);
	draw_poly(gfx(h), &p, 0, 0);
}

JNIEXPORT void JNICALL J(drawOval)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh) {
	Poly p = {0};
	p_arc(&p, x, y, w, hh, 0, 360, 1); p_close(&p);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(fillOval)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh) {
	Poly p = {0};
	p_arc(&p, x, y, w, hh, 0, 360, 1);
	draw_poly(gfx(h), &p, 0, 0);
}

static void points_poly(JNIEnv *env, Poly *p, jint n, jintArray xs, jintArray ys) {
	jint *x = (*env)->GetIntArrayElements(env, xs, NULL), *y = (*env)->GetIntArrayElements(env, ys, NULL);
	for (int i = 0; i < n; i++) p_line(p, x[i], y[i]);
	(*env)->ReleaseIntArrayElements(env, xs, x, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, ys, y, JNI_ABORT);
}

JNIEXPORT void JNICALL J(drawPolygon)(JNIEnv *env, jclass cls, jint h, jint n, jintArray xs, jintArray ys) {
	Poly p = {0};
	points_poly(env, &p, n, xs, ys); p_close(&p);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(fillPolygon)(JNIEnv *env, jclass cls, jint h, jint n, jintArray xs, jintArray ys) {
	Poly p = {0};
	points_poly(env, &p, n, xs, ys);
	draw_poly(gfx(h), &p, 0, 1);
}

JNIEXPORT void JNICALL J(drawPolyline)(JNIEnv *env, jclass cls, jint h, jint n, jintArray xs, jintArray ys) {
	Poly p = {0};
	points_poly(env, &p, n, xs, ys);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(drawArc)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh, jint start, jint len) {
	Poly p = {0};
	p_arc(&p, x, y, w, hh, start, len, 1);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(fillArc)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh, jint start, jint len) {
	Poly p = {0};
	p_move(&p, x + w / 2.0, y + hh / 2.0);
	p_arc(&p, x, y, w, hh, start, len, 0);
	draw_poly(gfx(h), &p, 0, 0);
}

static void round_poly(Poly *p, double x, double y, double w, double h, double aw, double ah) {
	p_arc(p, x + w - aw, y, aw, ah, 0, 90, 1);
	p_arc(p, x, y, aw, ah, 90, 90, 0);
	p_arc(p, x, y + h - ah, aw, ah, 180, 90, 0);
	p_arc(p, x + w - aw, y + h - ah, aw, ah, 270, 90, 0);
	p_close(p);
}

JNIEXPORT void JNICALL J(drawRoundRect)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh, jint aw, jint ah) {
	Poly p = {0};
	round_poly(&p, x, y, w, hh, aw, ah);
	draw_poly(gfx(h), &p, 1, 0);
}

JNIEXPORT void JNICALL J(fillRoundRect)(JNIEnv *env, jclass cls, jint h, jint x, jint y, jint w, jint hh, jint aw, jint ah) {
	Poly p = {0};
	round_poly(&p, x, y, w, hh, aw, ah);
	draw_poly(gfx(h), &p, 0, 0);
}

/* Called as (numTypes, types, coords, windingRule, mode): mode 1 fills, 2 strokes, 32 marks glyphs. */
JNIEXPORT void JNICALL J(drawPath)(JNIEnv *env, jclass cls, jint h, jint ntypes, jbyteArray types, jdoubleArray coords, jint rule, jint mode) {
	Poly p = {0};
	path_poly(env, ntypes, types, coords, &p);
	draw_poly(gfx(h), &p, (mode & 2) != 0, rule == 0);
}

/* ---- images ---- */

/* Draws premultiplied pixels; matrix maps image pixels to user space. */
static void draw_pix(Gfx *g, Pix *src, const double *matrix) {
	Pix *dst = g ? buf_of_image(g->img) : NULL;
	double m[6], inv[6], xs[4], ys[4];
	if (!dst || !src || src == dst) return;
	mul(g->m, matrix, m);
	if (!invert(m, inv)) return;
	double x1 = 1e18, y1 = 1e18, x2 = -1e18, y2 = -1e18;
	for (int k = 0; k < 4; k++) {
		apply(m, (k & 1) ? src->w : 0, (k & 2) ? src->h : 0, &xs[k], &ys[k]);
		x1 = fmin(x1, xs[k]); x2 = fmax(x2, xs[k]); y1 = fmin(y1, ys[k]); y2 = fmax(y2, ys[k]);
	}
	int bx1 = fmax(g->cx1, floor(x1)), by1 = fmax(g->cy1, floor(y1));
	int bx2 = fmin(g->cx2, ceil(x2)), by2 = fmin(g->cy2, ceil(y2));
	for (int y = by1; y < by2; y++) {
		for (int x = bx1; x < bx2; x++) {
			double u, v;
			apply(inv, x + 0.5, y + 0.5, &u, &v);
			int sx = (int) floor(u), sy = (int) floor(v);
			if (sx < 0 || sy < 0 || sx >= src->w || sy >= src->h) continue;
			blend(g, &dst->data[y * dst->w + x], src->data[sy * src->w + sx], x, y, dst->w);
		}
	}
}

JNIEXPORT void JNICALL J(drawImage__II_3D)(JNIEnv *env, jclass cls, jint h, jint image, jdoubleArray matrix) {
	double m[6];
	(*env)->GetDoubleArrayRegion(env, matrix, 0, 6, m);
	draw_pix(gfx(h), buf_of_image(image), m);
}

/* AWT info: [1, width, height, bits per pixel, bytes per row, premultiplied, BufferedImage type].
 * elem reads element i of the Java array (int, short or byte). */
static px awt_pixel(const jint *info, const void *data, int esize, int x, int y) {
	int stride = info[4] / esize, type = info[6];
	if (esize == 4) {
		px v = ((const jint *) data)[y * stride + x];
		switch (type) {
			case 1: return v | 0xFF000000;
			case 4: return 0xFF000000 | (v & 255) << 16 | (v & 0xFF00) | ((v >> 16) & 255);
			case 3: return v;
			default: return premul(v);
		}
	}
	if (esize == 2) {
		int v = ((const jshort *) data)[y * stride + x] & 0xFFFF;
		if (type == 9) return pack(255, (v >> 10 & 31) * 255 / 31, (v >> 5 & 31) * 255 / 31, (v & 31) * 255 / 31);
		return pack(255, (v >> 11 & 31) * 255 / 31, (v >> 5 & 63) * 255 / 63, (v & 31) * 255 / 31);
	}
	const unsigned char *b = (const unsigned char *) data + y * stride + x * (type == 5 ? 3 : 4);
	if (type == 5) return pack(255, b[2], b[1], b[0]);
	px v = pack(b[0], b[3], b[2], b[1]);
	return type == 7 ? v : premul(v);
}

static void draw_awt(JNIEnv *env, jint h, jintArray jinfo, jdoubleArray matrix, jarray pixels, int esize) {
	jint info[7];
	double m[6];
	(*env)->GetIntArrayRegion(env, jinfo, 0, 7, info);
	(*env)->GetDoubleArrayRegion(env, matrix, 0, 6, m);
	Pix src = {info[1], info[2], malloc(sizeof(px) * info[1] * info[2])};
	void *data = (*env)->GetPrimitiveArrayCritical(env, pixels, NULL);
	for (int y = 0; y < src.h; y++)
		for (int x = 0; x < src.w; x++) src.data[y * src.w + x] = awt_pixel(info, data, esize, x, y);
	(*env)->ReleasePrimitiveArrayCritical(env, pixels, data, JNI_ABORT);
	draw_pix(gfx(h), &src, m);
	free(src.data);
}

JNIEXPORT void JNICALL J(drawAWTImage__I_3I_3D_3I)(JNIEnv *env, jclass cls, jint h, jintArray info, jdoubleArray m, jintArray px_) {
	draw_awt(env, h, info, m, px_, 4);
}

JNIEXPORT void JNICALL J(drawAWTImage__I_3I_3D_3S)(JNIEnv *env, jclass cls, jint h, jintArray info, jdoubleArray m, jshortArray px_) {
	draw_awt(env, h, info, m, px_, 2);
}

JNIEXPORT void JNICALL J(drawAWTImage__I_3I_3D_3B)(JNIEnv *env, jclass cls, jint h, jintArray info, jdoubleArray m, jbyteArray px_) {
	draw_awt(env, h, info, m, px_, 1);
}

static int shift_of(int mask) {
	int s = 0;
	if (!mask) return 0;
	while (!(mask & 1)) { mask = (unsigned) mask >> 1; s++; }
	return s;
}

static int channel(int v, int mask) {
	int max = (unsigned) mask >> shift_of(mask);
	return max ? (((unsigned) (v & mask) >> shift_of(mask)) * 255 / max) : 0;
}

/* SWT info (SWTImage.getImageInfo): [2, width, height, depth, bytes per line, red mask, green
 * mask, blue mask, transparent pixel, global alpha, direct]. Returns ARGB, not premultiplied. */
static px swt_pixel(const jint *info, const unsigned char *data, const jint *palette, int npal, const unsigned char *alphas, int x, int y) {
	int depth = info[3];
	const unsigned char *row = data + y * info[4];
	unsigned v;
	switch (depth) {
		case 32: v = row[4 * x] << 24 | row[4 * x + 1] << 16 | row[4 * x + 2] << 8 | row[4 * x + 3]; break;
		case 24: v = row[3 * x] << 16 | row[3 * x + 1] << 8 | row[3 * x + 2]; break;
		case 16: v = row[2 * x + 1] << 8 | row[2 * x]; break;
		case 8: v = row[x]; break;
		default: v = (row[x * depth / 8] >> (8 - depth - (x * depth) % 8)) & ((1 << depth) - 1);
	}
	int a = alphas ? alphas[y * info[1] + x] : info[9] != -1 ? info[9] : (int) v == info[8] ? 0 : 255;
	if (info[10]) return pack(a, channel(v, info[5]), channel(v, info[6]), channel(v, info[7]));
	return (px) a << 24 | ((int) v < npal ? palette[v] & 0xFFFFFF : 0);
}

static void swt_convert(JNIEnv *env, jintArray jinfo, jbyteArray jdata, jintArray jpal, jbyteArray jalpha, px *out, int pre) {
	jint info[11];
	(*env)->GetIntArrayRegion(env, jinfo, 0, 11, info);
	jbyte *data = (*env)->GetByteArrayElements(env, jdata, NULL);
	jint *pal = jpal ? (*env)->GetIntArrayElements(env, jpal, NULL) : NULL;
	jbyte *al = jalpha ? (*env)->GetByteArrayElements(env, jalpha, NULL) : NULL;
	int npal = jpal ? (*env)->GetArrayLength(env, jpal) : 0;
	for (int y = 0; y < info[2]; y++)
		for (int x = 0; x < info[1]; x++) {
			px v = swt_pixel(info, (unsigned char *) data, pal, npal, (unsigned char *) al, x, y);
			out[y * info[1] + x] = pre ? premul(v) : v;
		}
	(*env)->ReleaseByteArrayElements(env, jdata, data, JNI_ABORT);
	if (pal) (*env)->ReleaseIntArrayElements(env, jpal, pal, JNI_ABORT);
	if (al) (*env)->ReleaseByteArrayElements(env, jalpha, al, JNI_ABORT);
}

JNIEXPORT void JNICALL J(drawSWTImage)(JNIEnv *env, jclass cls, jint h, jintArray info, jdoubleArray matrix, jbyteArray data, jintArray rgbs, jbyteArray alphas) {
	jint wh[3];
	double m[6];
	(*env)->GetIntArrayRegion(env, info, 0, 3, wh);
	(*env)->GetDoubleArrayRegion(env, matrix, 0, 6, m);
	Pix src = {wh[1], wh[2], malloc(sizeof(px) * wh[1] * wh[2])};
	swt_convert(env, info, data, rgbs, alphas, src.data, 1);
	draw_pix(gfx(h), &src, m);
	free(src.data);
}

JNIEXPORT void JNICALL J(convertData)(JNIEnv *env, jclass cls, jintArray dest, jintArray info, jbyteArray data, jintArray palette, jbyteArray alpha) {
	jint *out = (*env)->GetIntArrayElements(env, dest, NULL);
	swt_convert(env, info, data, palette, alpha, (px *) out, 0);
	(*env)->ReleaseIntArrayElements(env, dest, out, 0);
}

/* ---- blits into an SWT GC: GC.handle is a cairo_t on GTK ---- */

static struct {
	void *(*create)(unsigned char *, int, int, int, int);
	void (*source)(void *, void *, double, double);
	void (*rect)(void *, double, double, double, double);
	void (*fill)(void *), (*save)(void *), (*restore)(void *), (*destroy)(void *);
	void (*op)(void *, int);
} cairo;

static int cairo_ready(void) {
	if (cairo.create) return 1;
	void *lib = dlopen("libcairo.so.2", RTLD_LAZY);
	if (!lib) return 0;
	cairo.source = dlsym(lib, "cairo_set_source_surface");
	cairo.rect = dlsym(lib, "cairo_rectangle");
	cairo.fill = dlsym(lib, "cairo_fill");
	cairo.save = dlsym(lib, "cairo_save");
	cairo.restore = dlsym(lib, "cairo_restore");
	cairo.destroy = dlsym(lib, "cairo_surface_destroy");
	cairo.op = dlsym(lib, "cairo_set_operator");
	cairo.create = dlsym(lib, "cairo_image_surface_create_for_data");
	return cairo.create != NULL;
}

/* Copies (srcX, srcY, w, h) of a w x h array of ARGB32 (format 0) or RGB24 (format 1) ints to
 * (outX, outY), replacing what is there, as SetDIBitsToDevice does. */
static void blit(jlong gc, px *data, int format, int width, int height, int outX, int outY, int outW, int outH, int srcX, int srcY) {
	if (!gc || !cairo_ready()) return;
	void *cr = (void *) (intptr_t) gc;
	void *surface = cairo.create((unsigned char *) data, format, width, height, width * 4);
	cairo.save(cr);
	cairo.op(cr, 1 /* SOURCE */);
	cairo.source(cr, surface, outX - srcX, outY - srcY);
	cairo.rect(cr, outX, outY, outW, outH);
	cairo.fill(cr);
	cairo.restore(cr);
	cairo.destroy(surface);
}

JNIEXPORT void JNICALL J(SetDIBitsToDevice)(JNIEnv *env, jclass cls, jlong gc, jint image, jint outX, jint outY, jint outW, jint outH, jint srcX, jint srcY) {
	Pix *b = buf_of_image(image);
	if (b) blit(gc, b->data, 0, b->w, b->h, outX, outY, outW, outH, srcX, srcY);
}

/* AWT arrays carry no type: ints are taken as xRGB, shorts as 565 RGB, bytes by their count per
 * pixel (1 grey, 3 BGR, 4 ABGR); the result is opaque, as on a device without alpha. */
static void blit_array(JNIEnv *env, jlong gc, jarray arr, int esize, int outX, int outY, int outW, int outH, int srcX, int srcY, int w, int h) {
	px *rgb = malloc(sizeof(px) * w * h);
	int len = (*env)->GetArrayLength(env, arr), bpp = esize == 1 && w * h > 0 ? len / (w * h) : esize;
	unsigned char *d = (*env)->GetPrimitiveArrayCritical(env, arr, NULL);
	for (int i = 0; i < w * h; i++) {
		if (esize == 4) rgb[i] = ((px *) d)[i] | 0xFF000000;
		else if (esize == 2) {
			int v = ((uint16_t *) d)[i];
			rgb[i] = pack(255, (v >> 11 & 31) * 255 / 31, (v >> 5 & 63) * 255 / 63, (v & 31) * 255 / 31);
		} else if (bpp >= 3) {
			unsigned char *p = d + i * bpp + bpp - 3;
			rgb[i] = pack(255, p[2], p[1], p[0]);
		} else rgb[i] = pack(255, d[i], d[i], d[i]);
	}
	(*env)->ReleasePrimitiveArrayCritical(env, arr, d, JNI_ABORT);
	blit(gc, rgb, 1, w, h, outX, outY, outW, outH, srcX, srcY);
	free(rgb);
}

JNIEXPORT void JNICALL J(SetDIBitsToDeviceInt)(JNIEnv *env, jclass cls, jlong gc, jint outX, jint outY, jint outW, jint outH, jint srcX, jint srcY, jintArray data, jint w, jint h) {
	blit_array(env, gc, data, 4, outX, outY, outW, outH, srcX, srcY, w, h);
}

JNIEXPORT void JNICALL J(SetDIBitsToDeviceByte)(JNIEnv *env, jclass cls, jlong gc, jint outX, jint outY, jint outW, jint outH, jint srcX, jint srcY, jbyteArray data, jint w, jint h) {
	blit_array(env, gc, data, 1, outX, outY, outW, outH, srcX, srcY, w, h);
}

JNIEXPORT void JNICALL J(SetDIBitsToDeviceShort)(JNIEnv *env, jclass cls, jlong gc, jint outX, jint outY, jint outW, jint outH, jint srcX, jint srcY, jshortArray data, jint w, jint h) {
	blit_array(env, gc, data, 2, outX, outY, outW, outH, srcX, srcY, w, h);
}

/* ---- raster operations: info is [x, y, width, height, model width, model height] ---- */

typedef struct { px *p; int stride, w, h; } Area;

static int area(JNIEnv *env, jint handle, jintArray jinfo, Area *a) {
	jint info[6];
	Pix *b = get(handle, T_BUF, 0);
	if (!b) return 0;
	(*env)->GetIntArrayRegion(env, jinfo, 0, 6, info);
	if (info[0] < 0 || info[1] < 0 || info[0] + info[2] > b->w || info[1] + info[3] > b->h) return 0;
	a->p = b->data + info[1] * b->w + info[0];
	a->stride = b->w;
	a->w = info[2];
	a->h = info[3];
	return 1;
}

#define EACH(a, v) for (int y_ = 0; y_ < (a).h; y_++) for (px *v = (a).p + y_ * (a).stride, *e_ = v + (a).w; v < e_; v++)

JNIEXPORT void JNICALL J(setData__I_3II)(JNIEnv *env, jclass cls, jint handle, jintArray info, jint color) {
	Area a;
	px v = premul(color);
	if (area(env, handle, info, &a)) EACH(a, p) *p = v;
}

/* Keeps only the alpha channel (black with the source alpha). */
JNIEXPORT void JNICALL J(filterAlpha__I_3I)(JNIEnv *env, jclass cls, jint handle, jintArray info) {
	Area a;
	if (area(env, handle, info, &a)) EACH(a, p) *p &= 0xFF000000;
}

JNIEXPORT void JNICALL J(copyData__II_3I_3I)(JNIEnv *env, jclass cls, jint h1, jint h2, jintArray info1, jintArray info2) {
	Area s, d;
	if (!area(env, h1, info1, &s) || !area(env, h2, info2, &d)) return;
	for (int y = 0; y < s.h && y < d.h; y++) memmove(d.p + y * d.stride, s.p + y * s.stride, sizeof(px) * (s.w < d.w ? s.w : d.w));
}

JNIEXPORT void JNICALL J(coerceData__I_3IZ)(JNIEnv *env, jclass cls, jint handle, jintArray info, jboolean pre) {
	Area a;
	if (area(env, handle, info, &a)) EACH(a, p) *p = pre ? premul(*p) : unpremul(*p);
}

/* The Java array form: the row stride is the model width. */
JNIEXPORT void JNICALL J(coerceData___3I_3IZ)(JNIEnv *env, jclass cls, jintArray data, jintArray jinfo, jboolean pre) {
	jint info[6];
	(*env)->GetIntArrayRegion(env, jinfo, 0, 6, info);
	jint *d = (*env)->GetIntArrayElements(env, data, NULL);
	Area a = {(px *) d + info[1] * info[4] + info[0], info[4], info[2], info[3]};
	EACH(a, p) *p = pre ? premul(*p) : unpremul(*p);
	(*env)->ReleaseIntArrayElements(env, data, d, 0);
}

static int clamp(double v) {
	return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5);
}

/* Rows of (r, g, b, a, offset), on 0..1 values, as an SVG colour matrix. */
JNIEXPORT void JNICALL J(colorMatrix)(JNIEnv *env, jclass cls, jint handle, jintArray info, jfloatArray flat, jboolean unpre) {
	Area a;
	float m[20];
	if (!area(env, handle, info, &a)) return;
	(*env)->GetFloatArrayRegion(env, flat, 0, 20, m);
	EACH(a, p) {
		px v = unpre ? unpremul(*p) : *p;
		double c[4] = {R(v), G(v), B(v), A(v)}, o[4];
		for (int r = 0; r < 4; r++) o[r] = m[5 * r] * c[0] + m[5 * r + 1] * c[1] + m[5 * r + 2] * c[2] + m[5 * r + 3] * c[3] + m[5 * r + 4] * 255;
		v = pack(clamp(o[3]), clamp(o[0]), clamp(o[1]), clamp(o[2]));
		*p = unpre ? premul(v) : v;
	}
}

JNIEXPORT void JNICALL J(applyLut__I_3IZZ)(JNIEnv *env, jclass cls, jint handle, jintArray info, jboolean add, jboolean pre) {
}

/* Each table that is given maps its channel (on unpremultiplied values). */
JNIEXPORT void JNICALL J(transColor__I_3I_3B_3B_3B_3BZ)(JNIEnv *env, jclass cls, jint handle, jintArray info, jbyteArray r, jbyteArray g, jbyteArray b, jbyteArray al, jboolean clut) {
	Area a;
	jbyteArray arrs[4] = {al, r, g, b};
	unsigned char t[4][256];
	if (!area(env, handle, info, &a)) return;
	for (int k = 0; k < 4; k++) {
		int n = arrs[k] ? (*env)->GetArrayLength(env, arrs[k]) : 0;
		jbyte tmp[256];
		if (n > 256) n = 256;
		if (n) (*env)->GetByteArrayRegion(env, arrs[k], 0, n, tmp);
		for (int i = 0; i < 256; i++) t[k][i] = n ? (unsigned char) tmp[i * (n - 1) / 255] : i;
	}
	EACH(a, p) {
		px v = unpremul(*p);
		*p = premul(pack(t[0][A(v)], t[1][R(v)], t[2][G(v)], t[3][B(v)]));
	}
}

static void blur_pass(px *p, int count, int step, const double *k, int rad, px *tmp) {
	for (int i = 0; i < count; i++) tmp[i] = p[i * step];
	for (int i = 0; i < count; i++) {
		double s[4] = {0};
		for (int j = -rad; j <= rad; j++) {
			int q = i + j < 0 ? 0 : i + j >= count ? count - 1 : i + j;
			px v = tmp[q];
			s[0] += k[j + rad] * A(v); s[1] += k[j + rad] * R(v); s[2] += k[j + rad] * G(v); s[3] += k[j + rad] * B(v);
		}
		p[i * step] = pack(clamp(s[0]), clamp(s[1]), clamp(s[2]), clamp(s[3]));
	}
}

static double *kernel(double sigma, int *rad) {
	*rad = sigma > 0 ? (int) ceil(sigma * 3) : 0;
	double *k = malloc(sizeof(double) * (2 * *rad + 1)), sum = 0;
	for (int i = -*rad; i <= *rad; i++) sum += k[i + *rad] = sigma > 0 ? exp(-i * i / (2 * sigma * sigma)) : 1;
	for (int i = 0; i <= 2 * *rad; i++) k[i] /= sum;
	return k;
}

/* Separable blur on premultiplied pixels, edges repeated. */
JNIEXPORT void JNICALL J(gaussianBlur__I_3IDDZ)(JNIEnv *env, jclass cls, jint handle, jintArray info, jdouble sx, jdouble sy, jboolean pre) {
	Area a;
	int rx, ry;
	if (!area(env, handle, info, &a)) return;
	double *kx = kernel(sx, &rx), *ky = kernel(sy, &ry);
	px *tmp = malloc(sizeof(px) * (a.w > a.h ? a.w : a.h));
	for (int y = 0; y < a.h; y++) blur_pass(a.p + y * a.stride, a.w, 1, kx, rx, tmp);
	for (int x = 0; x < a.w; x++) blur_pass(a.p + x, a.h, a.stride, ky, ry, tmp);
	free(tmp); free(kx); free(ky);
}

static void compose_area(JNIEnv *env, int rule, float alpha, jint h1, jint h2, jintArray info1, jintArray info2) {
	Area s, d;
	if (!area(env, h1, info1, &s) || !area(env, h2, info2, &d)) return;
	for (int y = 0; y < s.h && y < d.h; y++)
		for (int x = 0; x < s.w && x < d.w; x++) d.p[y * d.stride + x] = compose_px(rule, alpha, s.p[y * s.stride + x], d.p[y * d.stride + x]);
}

/* Source over destination, with extraAlpha[0] (when given) applied to the source. */
JNIEXPORT void JNICALL J(compose__II_3I_3I_3F)(JNIEnv *env, jclass cls, jint h1, jint h2, jintArray info1, jintArray info2, jfloatArray extra) {
	float alpha = 1;
	if (extra && (*env)->GetArrayLength(env, extra) > 0) (*env)->GetFloatArrayRegion(env, extra, 0, 1, &alpha);
	compose_area(env, 3, alpha, h1, h2, info1, info2);
}

JNIEXPORT void JNICALL J(compose__III_3I_3I)(JNIEnv *env, jclass cls, jint rule, jint h1, jint h2, jintArray info1, jintArray info2) {
	compose_area(env, rule, 1, h1, h2, info1, info2);
}

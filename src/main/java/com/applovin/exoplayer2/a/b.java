/*
 * Declares a callback interface together with the two value types its methods receive. Every
 * method but one takes an a as its first parameter, followed by values that differ per overload;
 * the remaining method takes an an and a b_2. a is an immutable ten-field value with
 * field-by-field equality, and b_2 pairs an l.m with a SparseArray of a values limited to the
 * integer keys that l.m lists. The interface declares no default methods, so a concrete
 * implementation must supply every overload, the @Deprecated ones included.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.common.base.Objects;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.j;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.h.p;
import com.applovin.exoplayer2.j.h;
import com.applovin.exoplayer2.m.o;
import com.applovin.exoplayer2.v;

import java.io.IOException;

public interface b {

    /**
     * Keeps the given l.m and a copy of eventTimes narrowed to the keys that l.m reports. Entries
     * stored under any other key are left out, and the caller's SparseArray is only read, never
     * changed.
     */
    public static final class b_2 {
        private final com.applovin.exoplayer2.l.m a_9;
        private final SparseArray<a> b;

        public b_2(com.applovin.exoplayer2.l.m flags, SparseArray<a> eventTimes) {
            this.a_9 = flags;
            // Sized to flags.a(), the number of keys read below; keys come from flags.b(0) up to
            // flags.b(flags.a() - 1). SparseArray.append is fastest when keys arrive in ascending
            // order and otherwise falls back to put, so a repeated key keeps only the value
            // appended last.
            SparseArray<a> sparseArray = new SparseArray<>(flags.a());
            for (int i = 0; i < flags.a(); i++) {
                int key = flags.b(i);
                // A key with no entry in eventTimes yields null here, and that null is passed on
                // to l.a.b unchanged.
                a eventTime = eventTimes.get(key);
                sparseArray.append(key, com.applovin.exoplayer2.l.a.b(eventTime));
            }
            this.b = sparseArray;
        }
    }

    /**
     * Immutable value made of two groups, a to d and e to h, each holding a long, a ba, an int and
     * a nullable p.a, followed by two more longs, i and j.
     */
    public static final class a {
        public final long a;
        public final ba b;
        public final int c;
        @Nullable
        public final p.a d;
        public final long e;
        public final ba f;
        public final int g;
        @Nullable
        public final p.a h;
        public final long i;
        public final long j;

        public a(long a, ba b, int c, @Nullable p.a d, long e, ba f, int g, @Nullable p.a h, long i, long j) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
            this.j = j;
        }

        /**
         * Requires the exact class a, then compares the six primitive fields with == before the
         * four object fields, so a mismatch in a cheap field returns before any Objects.equal
         * call; d and h may be null.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || a.class != obj.getClass()) {
                return false;
            }
            a eventTime = (a) obj;
            return this.a == eventTime.a &&
                    this.c == eventTime.c &&
                    this.e == eventTime.e &&
                    this.g == eventTime.g &&
                    this.i == eventTime.i &&
                    this.j == eventTime.j &&
                    Objects.equal(this.b, eventTime.b) &&
                    Objects.equal(this.d, eventTime.d) &&
                    Objects.equal(this.f, eventTime.f) &&
                    Objects.equal(this.h, eventTime.h);
        }

        /**
         * Covers the same ten fields that equals compares, so equal instances get equal hash
         * codes; primitives are boxed only to pass them through the varargs call.
         */
        @Override
        public int hashCode() {
            return Objects.hashCode(
                    Long.valueOf(this.a),
                    this.b,
                    Integer.valueOf(this.c),
                    this.d,
                    Long.valueOf(this.e),
                    this.f,
                    Integer.valueOf(this.g),
                    this.h,
                    Long.valueOf(this.i),
                    Long.valueOf(this.j)
            );
        }
    }

    @Deprecated
    void a(a eventTime);

    void a(a eventTime, float f);

    void a(a eventTime, int i);

    void a(a eventTime, int i, int i2);

    @Deprecated
    void a(a eventTime, int i, int i2, int i3,
           float f);

    void a(a eventTime, int i,
           long j);

    void a(a eventTime, int i,
           long j, long j2);

    @Deprecated
    void a(a eventTime, int i,
           e counters);

    @Deprecated
    void a(a eventTime, int i,
           v format);

    @Deprecated
    void a(a eventTime, int i,
           String str, long j);

    void a(a eventTime, long j);

    void a(a eventTime, long j, int i);

    void a(a eventTime, @Nullable ab item, int i);

    void a(a eventTime, ac details);

    void a(a eventTime, ak metadata);

    void a(a eventTime, am state);

    void a(a eventTime, an.a options);

    void a(a eventTime, an.e previous,
           an.e current, int i);

    void a(a eventTime, e counters);

    void a(a eventTime, a_2 entry);

    void a(a eventTime, ad groups,
           h selection);

    void a(a eventTime,
           j info,
           m data);

    void a(a eventTime, j info,
           m data, IOException error,
           boolean isRedirected);

    void a(a eventTime,
           m data);

    void a(a eventTime, o size);

    @Deprecated
    void a(a eventTime, v format);

    void a(a eventTime, v format,
           @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation);

    void a(a eventTime, Exception exception);

    void a(a eventTime,
           Object output, long r_output_render_start_ms);

    void a(a eventTime,
           String outputFormat);

    @Deprecated
    void a(a eventTime, String str,
           long j);

    void a(a eventTime, String str, long j,
           long j2);

    void a(a eventTime,
           boolean playing);

    @Deprecated
    void a(a eventTime, boolean playing,
           int i);

    /**
     * The only method whose first parameter is not an a; its b_2 argument carries the keyed a
     * values assembled in the b_2 constructor.
     */
    void a(an player,
           b_2 events);

    @Deprecated
    void b(a eventTime);

    void b(a eventTime, int i);

    void b(a eventTime, int i, long j,
           long j2);

    @Deprecated
    void b(a eventTime,
           int i, e counters);

    void b(a eventTime, e counters);

    void b(a eventTime, j info,
           m data);

    @Deprecated
    void b(a eventTime, v format);

    void b(a eventTime, v format,
           @Nullable com.applovin.exoplayer2.c.h decoderReuseEvaluation);

    void b(a eventTime, Exception exception);

    void b(a eventTime, String str);

    @Deprecated
    void b(a eventTime, String str, long j);

    void b(a eventTime, String str, long j,
           long j2);

    void b(a eventTime,
           boolean playing);

    void b(a eventTime, boolean playing,
           int i);

    @Deprecated
    void c(a eventTime);

    void c(a eventTime, int i);

    void c(a eventTime, e counters);

    void c(a eventTime, j info,
           m data);

    void c(a eventTime, Exception exception);

    void c(a eventTime,
           boolean isPlaying);

    void d(a eventTime);

    @Deprecated
    void d(a eventTime, int i);

    void d(a eventTime, e counters);

    void d(a eventTime, Exception exception);

    @Deprecated
    void d(a eventTime,
           boolean shuffleModeEnabled);

    void e(a eventTime);

    void e(a eventTime, int i);

    void e(a eventTime, boolean loading);

    void f(a eventTime);

    void f(a eventTime, int i);

    void g(a eventTime);

    void h(a eventTime);
}

/*
 * Checks that b.a's equals and hashCode react to each of its ten constructor arguments, including
 * the two that base passes as null.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.h.p;

import org.junit.Test;

/** b.a (the event time): equals and hashCode over its ten fields. */
public class bTest {

    @Test
    public void equalsAndHashCodeCoverAllTenFieldsWithDAndHNull() {
        ba t = new ba(), t2 = new ba();
        p.a id = new p.a();
        // Built separately from identical arguments, so equality has to come from comparing
        // fields, not from reference identity.
        b.a base = new b.a(1, t, 2, null, 3, t, 4, null, 5, 6);
        b.a same = new b.a(1, t, 2, null, 3, t, 4, null, 5, 6);
        assertEquals(base, same);
        assertEquals(base.hashCode(), same.hashCode());
        // Each variant alters exactly one argument: numbers become 9, t becomes t2, and the null
        // fourth and eighth slots get id, so a null-versus-object difference is covered too.
        b.a[] changed = {
            new b.a(9, t, 2, null, 3, t, 4, null, 5, 6), new b.a(1, t2, 2, null, 3, t, 4, null, 5, 6),
            new b.a(1, t, 9, null, 3, t, 4, null, 5, 6), new b.a(1, t, 2, id, 3, t, 4, null, 5, 6),
            new b.a(1, t, 2, null, 9, t, 4, null, 5, 6), new b.a(1, t, 2, null, 3, t2, 4, null, 5, 6),
            new b.a(1, t, 2, null, 3, t, 9, null, 5, 6), new b.a(1, t, 2, null, 3, t, 4, id, 5, 6),
            new b.a(1, t, 2, null, 3, t, 4, null, 9, 6), new b.a(1, t, 2, null, 3, t, 4, null, 5, 9)};
        for (b.a c : changed) {
            assertNotEquals(base, c);
            // Stricter than the equals contract, which lets unequal objects share a hash.
            assertNotEquals(base.hashCode(), c.hashCode());
        }
    }
}

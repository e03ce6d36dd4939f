/*
 * Static default callbacks that each take an f_2 receiver and an s_2 argument and return without
 * touching either.
 */
package androidx.lifecycle;

/**
 * Callbacks with empty bodies.
 */
public abstract class e_2 {

    public static void a(f_2 $this, s_2 state) { }

    public static void b(f_2 $this, s_2 state) { }

    public static void c(f_2 $this, s_2 state) { }

    public static void d(f_2 $this, s_2 state) { }

    public static void e(f_2 $this, s_2 state) { }

    public static void f(f_2 $this, s_2 state) { }

}
